/*
 * Defines the health activity model, which exposes status card data, pull-down and regular
 * refresh, and a flag for a received MIL-on notification.
 */
package org.valmedex.service.nci.health.viewmodel.activity

import card.CardContract
import org.valmedex.service.nci.health.view.activity.status.StatusCardViewData

interface IHealthActivityModel : CardContract {
    val statusCardViewDataList: List<StatusCardViewData>

    fun pullDownRefresh()
    override fun startRefresh()
    fun updateMilOnNotifReceivedStatus(status: Boolean)
    fun hasMilOnNotificationReceived(): Boolean
}
