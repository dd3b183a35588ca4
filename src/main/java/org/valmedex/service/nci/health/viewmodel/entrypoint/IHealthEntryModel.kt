/*
 * Contract for the health card model: boolean getters for warning lamps and for luggage, sunroof,
 * lock and hazard states, LiveData counts of open doors and windows, and methods that start health
 * or vehicle status requests.
 */
package org.valmedex.service.nci.health.viewmodel.entrypoint

import card.CardContract
import androidx.lifecycle.LiveData

interface IHealthEntryModel : CardContract {
    fun getEngineMil(): Boolean

    fun getBrake(): Boolean

    fun getAbs(): Boolean

    fun getPowerSteeringWarning(): Boolean

    fun getBatteryWarning(): Boolean

    fun getAirBagWarning(): Boolean

    fun getTyrePressureWarning(): Boolean

    fun getOilPressureWarning(): Boolean

    fun getElectricShiftControl(): Boolean

    fun getPowerLimitationIndicatorWarning(): Boolean

    fun launchGetHealth()

    fun launchGetVehicleStatus()

    fun getLuggageCompartmentStatus(): Boolean

    fun getSunroofStatus(): Boolean

    fun getLockStatus(): Boolean

    fun getHazardLampStatus(): Boolean

    /**
     * A null value means no count has been posted yet.
     */
    fun getDoorOpenStatusCount(): LiveData<Int?>

    fun getWindowOpenStatusCount(): LiveData<Int?>

    override fun startRefresh()
}
