/*
 * Defines the card view for the health entry point. It takes health status in three model shapes
 * (HealthStatus, HealthStatusV2, and VehicleStatus for CCS2), or an error. It also takes a loading
 * state and an integer card state, which it returns through getCardViewState.
 */
package org.valmedex.service.nci.health.view.entrypoint

import org.valmedex.service.core.view.cardview.CardViewStateListener
import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.HealthStatusV2
import org.valmedex.service.nci.health.model.VehicleStatus

interface IHealthEntryCardView : CardViewStateListener {
    fun updateHealthStatus(mHealthStatus: HealthStatus)

    fun updateHealthStatus(mHealthStatus: HealthStatusV2)

    fun updateHealthStatusError()
    fun updateHealthStatusCCS2(healthStatus: VehicleStatus)
    fun launchHealthActivity()
    fun setIndeterminateState(indeterminate: Boolean)
    override fun changeCardViewState(cardViewState: Int)
    fun getCardViewState(): Int
}
