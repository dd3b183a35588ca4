/*
 * Defines the security screen view, which shows health status attributes or an error and turns a
 * loader on or off.
 */
package org.valmedex.service.nci.health.view.page

import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.health.model.HealthStatusAttributes

interface ISecurityViewGroup : ScreenContract {
    fun updateHealthStatus(healthStatus: HealthStatusAttributes)

    fun updateHealthStatusError()
    fun showLoader(show: Boolean)
}
