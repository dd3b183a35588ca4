/*
 * Declares what a vehicle health screen must accept: health status in three model shapes, tyre
 * pressure with a warning code, per-warning indicator state, an error signal, loader visibility
 * and adapter updates.
 */
package org.valmedex.service.nci.health.view.activity

import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.HealthStatusAttributes
import org.valmedex.service.nci.health.model.HealthStatusV2
import org.valmedex.service.nci.health.model.Pressure
import org.valmedex.service.nci.health.model.Warning

interface IHealthActivity : ScreenContract {
    fun updateHealthStatus(healthStatus: HealthStatus)
    fun updateHealthStatusCCS2(healthStatus: HealthStatusAttributes)
    fun updateTyrePressure(pressure: Pressure?, tyrePressureWarning: Int)
    /**
     * Takes the same isExpand and hasIssue flags that OnItemClick.onItemClick reports, plus an
     * isFaded flag.
     */
    fun updateWarningsIndicators(warning: Warning, isExpand: Boolean, hasIssue: Boolean, isFaded: Boolean)
    fun updateHealthStatusError()
    fun updateHealthStatusV2(healthStatus: HealthStatusV2)
    fun showLoader(show: Boolean)
    fun updateAdapter(type: Int, start: Int, end: Int)
}
