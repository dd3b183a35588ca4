/*
 * Declares what a vehicle health tab screen must accept: security issues from a HealthStatus, tab
 * issue status with an optional VehicleStatus, errors, loader visibility and bottom-sheet
 * expansion.
 */
package org.valmedex.service.nci.health.view.activity

import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.VehicleStatus

interface IVehicleHealthActivity : ScreenContract {
    fun updateSecurityHealthIssue(healthStatus: HealthStatus)
    fun updateTabHealthStatus(issueStatus: Int, vehicleStatus: VehicleStatus?)
    fun updateHealthStatusError()
    fun showLoader(show: Boolean)
    fun expandBottomSheet()
}
