/*
 * Matches IHealthActivityModel, except that the status card list is returned by a function, not a
 * property.
 */
package org.valmedex.service.nci.health.viewmodel.activity

import card.CardContract
import org.valmedex.service.nci.health.view.activity.status.StatusCardViewData

interface IVehicleHealthActivityModel : CardContract {
    fun getStatusCardViewDataList(): List<StatusCardViewData>


    fun pullDownRefresh()
    override fun startRefresh()
    fun updateMilOnNotifReceivedStatus(status: Boolean)
    fun hasMilOnNotificationReceived(): Boolean
}
