/*
 * Drives a health card: it asks the health service for health or vehicle status, receives the
 * results as EventBus events on the main thread, caches them, and passes them to the attached
 * IHealthEntryCardView. The request and the cached object used depend on three things: whether the
 * current vehicle has the vehicle status feature, whether FeatureToggle is on, and whether the app
 * reports a CCS2xf vehicle. Vehicle status results go through updateCCS2View, which turns them
 * into boolean lamp and lock flags plus LiveData counts of open doors and windows, all exposed
 * through IHealthEntryModel getters. Health results go through updateView, which only forwards the
 * cached object or an error to the card.
 */
package org.valmedex.service.nci.health.viewmodel.entrypoint

import org.valmedex.service.core.view.cardview.CardViewLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.text.FeatureToggle
import app.bottomsheet.GetDataEvent
import app.bottomsheet.MilOnNotificationEvent
import org.valmedex.service.nci.garritix.event.DashboardRefreshEvent
import app.logging.NciLog
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.cardview.CardViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.HealthStatusV2
import org.valmedex.service.nci.health.model.Pressure
import org.valmedex.service.nci.health.model.VehicleStatus
import org.valmedex.service.nci.health.model.XFKTyrPressure
import org.valmedex.service.nci.health.view.entrypoint.IHealthEntryCardView
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault

class HealthEntryModel : CardViewModel(),
    IHealthEntryModel {
    /**
     * Last successful results, kept so that a reattached card can be redrawn without a new
     * request; each is replaced by its matching event handler.
     */
    private var healthStatus: HealthStatus? = null
    private var healthStatusV2: HealthStatusV2? = null
    private var vehicleStatus: VehicleStatus? = null

    /**
     * Warning lamp flags; updateCCS2View is the only method that assigns them, so on the health
     * status path they stay false.
     */
    private var engineMil: Boolean = false
    private var brake: Boolean = false
    private var abs: Boolean = false
    private var powerSteering: Boolean = false
    private var batteryWarning: Boolean = false
    private var oilPressureWarning: Boolean = false
    private var tyrePressureWarning: Boolean = false
    private var airbagWarning: Boolean = false
    private var parkingLightWarning: Boolean = false
    private var powerLimitationIndicator: Boolean = false

    private var luggageCompartmentStatus: Boolean = false
    private var sunroofStatus: Boolean = false
    private var vehicleLockStatus: Boolean = false
    private var hazardLampStatus: Boolean = false
    /**
     * Raw per-door and per-window open states, with filtered copies that hold only the true
     * entries, so a filtered list's size is the number of open doors or windows.
     */
    var openDoorList: MutableList<Boolean> = mutableListOf()
    private var filteredList: MutableList<Boolean> = mutableListOf()
    var openWindowList: MutableList<Boolean> = mutableListOf()
    var filteredWindowList: MutableList<Boolean> = mutableListOf()
    /**
     * Stay null until the first vehicle status with lock attributes arrives; afterwards they keep
     * their last value.
     */
    private val liveDataIsDoorCount = MutableLiveData<Int?>()
    private val liveDataWindowCount = MutableLiveData<Int?>()

    /**
     * The branch mirrors startRefresh: vehicles with the vehicle status feature use the vehicle
     * status path, others the health path, and cached data is drawn at once instead of being
     * fetched.
     */
    override fun onCardViewAttached(view: CardViewLayout?) {
        super.onCardViewAttached(view)
        if (NCIApplication.hasVehicleVin()) {
            if (NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.hasFeatureVehicleStatus() == true) {
                if (vehicleStatus == null) {
                    launchGetVehicleStatus()
                } else {
                    updateCCS2View()
                }
            } else {
                if (getHealthStatusData() == null) {
                    launchGetHealth()
                } else {
                    updateView()
                }
            }
        }

        // Runs even when cached data was just drawn, so a fresh request follows the redraw; with
        // no VIN it still tries, and each launch method then checks the VIN itself.
        startRefresh()
    }

    /**
     * Picks the same cache that updateView renders, so the null check above matches what would be
     * drawn; the value is only compared with null.
     */
    private fun getHealthStatusData(): Any? {
        return if (FeatureToggle.INSTANCE.isEnabled() && !NCIApplication.getInstance2().isCcs2xfVehicle()) {
            healthStatusV2
        } else {
            healthStatus
        }
    }

    private fun updateCCS2View() {
        vehicleStatus?.let {
            // Cleared first so that repeated vehicle status events do not append to the previous
            // counts.
            openDoorList.clear()
            filteredList.clear()
            openWindowList.clear()
            filteredWindowList.clear()
            it?.lockStatus?.attributes?.apply {
                openDoorList.addAll(addDoorList())
                // Example: door states [true, false, true, false] leave two entries in
                // filteredList, so the door count becomes 2.
                openDoorList.forEach { if (it) filteredList.add(it) }
                liveDataIsDoorCount.value = filteredList.size
                luggageCompartmentStatus = isLuggageCompartmentOpened()
                // The window order is front left, front right, rear left, rear right; the count is
                // the number of true entries among the four.
                openWindowList.add(isWindowFrontLeftOpen())
                openWindowList.add(isWindowFrontRightOpen())
                openWindowList.add(isWindowRearLeftOpen())
                openWindowList.add(isWindowRearRightOpen())
                openWindowList.forEach { if (it) filteredWindowList.add(it) }
                liveDataWindowCount.value = filteredWindowList.size
                // The qualifier writes this view model's field rather than any same-named member
                // of the attributes receiver.
                this@HealthEntryModel.sunroofStatus = isSunroofOpen()
                vehicleLockStatus = isVehicleUnlocked()
                this@HealthEntryModel.hazardLampStatus = isHazardLampOn()
            }

            it?.healthStatus?.malfunctionIndicatorLamps?.attributes?.apply {
                engineMil = hasIssues(lampRequest)
                // Brake is set when either the brake fluid lamp or the emergency braking lamp
                // reports issues.
                brake = hasIssues(brakeFluidWarning) || hasIssues(emergencyBrakingWarning)
                abs = hasIssues(absWarning)
                powerSteering = hasIssues(powerSteeringWarning)
                this@HealthEntryModel.airbagWarning = hasIssues(airbagWarning)
                // Elvis binds tighter than ||, so each side is false when its lamp is null or has
                // no issues, and the flag is true when either the low or the high battery lamp has
                // issues.
                batteryWarning =
                    batteryLowWarning?.let { hasIssues(it) }?.takeIf { it } ?: false ||
                            batteryHighWarning?.let { hasIssues(it) }?.takeIf { it } ?: false

                // Here it is still the vehicle status from the outer let, not the lamp attributes;
                // the tyre flag keeps its old value when the tyre pressure attributes are null.
                it.tyrePressure?.let { tyrePressureLamp ->
                    if (tyrePressureLamp.attributes != null) {
                        this@HealthEntryModel.tyrePressureWarning = it.hasTyrePressureIssue()
                    }
                }
                this@HealthEntryModel.oilPressureWarning = hasOilPressureSwitchIssue(oilPressureSwitch) || hasIssues(oilPressureWarning)
                this@HealthEntryModel.parkingLightWarning= parkingLightWarning?.let { hasIssues(it) }?.takeIf { it } ?: false
                powerLimitationIndicator = hasIssues(powerLimitationAlert)
            }

            // Lock and window data above are published even without health data, but the card
            // itself is only redrawn when healthStatus is present.
            when (it.healthStatus) {
                null -> {

                }
                else -> {
                    (mCardView as IHealthEntryCardView?)?.updateHealthStatusCCS2(it)
                }
            }
        }
    }

    private fun updateView() {
        // Same selection as getHealthStatusData: the V2 object for toggled, non-CCS2xf vehicles,
        // otherwise the plain health status.
        if (FeatureToggle.INSTANCE.isEnabled() && !NCIApplication.getInstance2().isCcs2xfVehicle()) {
            // An error appears only when neither part succeeded; for example, a failed health
            // status with a successful tyre pressure status still draws the card.
            if (healthStatusV2?.healthStatus?.status != "success" &&
                healthStatusV2?.tyrePressure?.status != "success"
            ) {
                (mCardView as IHealthEntryCardView?)?.updateHealthStatusError()
            } else {
                healthStatusV2?.let {
                    ((mCardView as IHealthEntryCardView?)?.updateHealthStatus(it)) ?: (mCardView as IHealthEntryCardView?)?.updateHealthStatusError()
                } ?: (mCardView as IHealthEntryCardView?)?.updateHealthStatusError()
            }
        } else {
            healthStatus?.let {
                ((mCardView as IHealthEntryCardView?)?.updateHealthStatus(it))
                    ?: (mCardView as IHealthEntryCardView?)?.updateHealthStatusError()
            } ?: (mCardView as IHealthEntryCardView?)?.updateHealthStatusError()
        }
    }

    /**
     * No request runs without a VIN, with features privacy on, or when SvtManager.isSvtOn2()
     * is true. Loading is cleared by the matching event handler.
     */
    override fun launchGetHealth() {
        // For CCS2xf vehicles the XFK call is made, otherwise the V2 or the plain health call,
        // depending on FeatureToggle.
        if (NCIApplication.hasVehicleVin() && !PrivacyManager.isFeaturesPrivacyOn() && !SvtManager.isSvtOn2()) {

            // tell the UI to show loading
            (mCardView as IHealthEntryCardView?)?.setIndeterminateState(true)

            // do health status network request
            if (NCIApplication.getInstance2().isCcs2xfVehicle()) {
                // A ClassCastException is thrown if appComponent does not implement
                // INCIServiceManager.
                NCIApplication.getInstance2().appComponent.let {
                    val serviceManager = it as INCIServiceManager
                    NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.vin?.let { vin ->
                        serviceManager.getHealthService().getXFKHealthStatusAsync(vin)
                    }
                }
            } else {
                if (FeatureToggle.INSTANCE.isEnabled()) {
                    // Only the V2 request moves to the IO dispatcher inside viewModelScope, so it
                    // is cancelled when the view model is cleared; the other requests start on the
                    // calling thread.
                    viewModelScope.launch(Dispatchers.IO) {
                        NCIApplication.getInstance2().appComponent.let {
                            val serviceManager = it as INCIServiceManager
                            NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.vin?.let { vin ->
                                serviceManager.getHealthService().getHealthStatusV2Async(vin)
                            }
                        }
                    }
                } else {
                    NCIApplication.getInstance2().appComponent.let {
                        val serviceManager = it as INCIServiceManager
                        NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.vin?.let { vin ->
                            serviceManager.getHealthService().getAllHealthStatusAsync(vin)
                        }
                    }
                }

            }
        }

    }

    override fun launchGetVehicleStatus() {
        // Unlike launchGetHealth, this also stops when stored privacy is on.
        if (NCIApplication.hasVehicleVin() && !PrivacyManager.isStoredPrivacyOn() && !PrivacyManager.isFeaturesPrivacyOn() && !SvtManager.isSvtOn2()) {

            // tell the UI to show loading
            (mCardView as IHealthEntryCardView?)?.setIndeterminateState(true)

            // do health status network request
            NCIApplication.getInstance2().appComponent.let {
                val serviceManager = it as INCIServiceManager
                NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.vin?.let { vin ->
                    serviceManager.getHealthService().getVehicleHealthStatusAsync(vin)
                }
            }
        }

    }

    /**
     * Refreshes the health data when the dashboard asks for a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDashboradRefreshEvent(dashboardRefreshEvent: DashboardRefreshEvent?) {
        // This event only logs and refreshes; the cached data stays until new results arrive.
        NciLog.warn("HealthEntryModel", dashboardRefreshEvent.toString())

        // refresh the health status
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventHealthStatus(healthStatusEvent: GetDataEvent) {
        // Every GetDataEvent reaches all four handlers, so each filters by its own tag before
        // clearing loading and casting the data.
        if (healthStatusEvent.matchesTag("EVENT_GET_HEALTH_STATUS")) {
            (mCardView as IHealthEntryCardView?)?.setIndeterminateState(false)
            if (healthStatusEvent.isSuccess()) {
                healthStatus = healthStatusEvent.getData() as HealthStatus?
                updateView()
            } else (mCardView as IHealthEntryCardView?)?.updateHealthStatusError()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventHealthStatusV2(healthStatusEvent: GetDataEvent) {
        if (healthStatusEvent.matchesTag("EVENT_GET_HEALTH_STATUS_V2")) {
            (mCardView as IHealthEntryCardView?)?.setIndeterminateState(false)
            if (healthStatusEvent.isSuccess()) {
                healthStatusV2 = healthStatusEvent.getData() as HealthStatusV2?
                updateView()
            } else (mCardView as IHealthEntryCardView?)?.updateHealthStatusError()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVehicleStatus(vehicleStatusEvent: GetDataEvent) {
        if (vehicleStatusEvent.matchesTag("EVENT_GET_VEHICLE_HEALTH_STATUS")) {
            (mCardView as IHealthEntryCardView?)?.setIndeterminateState(false)
            if (vehicleStatusEvent.isSuccess()) {
                vehicleStatus = vehicleStatusEvent.getData() as VehicleStatus?
                updateCCS2View()
            } else (mCardView as IHealthEntryCardView?)?.updateHealthStatusError()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventXFKHealthStatus(healthStatusEvent: GetDataEvent) {
        // The XFK request returns only tyre pressure, which is wrapped into a HealthStatus with
        // the other four slots null, so updateView can draw it through the plain health status
        // path.
        if (healthStatusEvent.matchesTag("GET_TYRE_PRESSURE")) {
            (mCardView as IHealthEntryCardView?)?.setIndeterminateState(false)
            if (healthStatusEvent.isSuccess()) {
                val data: Pressure? = (healthStatusEvent.getData() as XFKTyrPressure?)?.data?.attributes
                healthStatus = HealthStatus(null, null, null, data, null)
                updateView()
            } else (mCardView as IHealthEntryCardView?)?.updateHealthStatusError()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMilOnNotification(milOnNotificationEvent: MilOnNotificationEvent) {
        (mCardView as IHealthEntryCardView?)?.setIndeterminateState(false)
        // Loading is cleared in every case, but a refresh follows only when VehicleActivityDefault
        // is the current activity.
        NciLog.warn("HealthEntryModel", milOnNotificationEvent.toString())
        // if this happens and the currently visible activity is VehicleActivityDefault then we should refresh
        if (NCIApplication.getInstance2().getCurrentActivity() is VehicleActivityDefault) {
            startRefresh()
        }
    }

    override fun startRefresh() {
        // With features privacy on, nothing is requested and the cached values remain in place.
        if (!PrivacyManager.isFeaturesPrivacyOn()) {
            if (NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.hasFeatureVehicleStatus() == true) {
                launchGetVehicleStatus()
            } else {
                launchGetHealth()
            }
        }
    }

    override fun getEngineMil(): Boolean = engineMil

    override fun getBrake(): Boolean = brake

    override fun getAbs(): Boolean = abs

    override fun getPowerSteeringWarning(): Boolean = powerSteering

    override fun getBatteryWarning(): Boolean = batteryWarning

    override fun getOilPressureWarning(): Boolean = oilPressureWarning

    override fun getTyrePressureWarning(): Boolean = tyrePressureWarning

    override fun getAirBagWarning(): Boolean = airbagWarning

    /**
     * Returns the flag derived from the parking light warning lamp.
     */
    override fun getElectricShiftControl(): Boolean = parkingLightWarning

    override fun getPowerLimitationIndicatorWarning(): Boolean = powerLimitationIndicator

    override fun getLuggageCompartmentStatus(): Boolean = luggageCompartmentStatus

    override fun getSunroofStatus(): Boolean = sunroofStatus

    override fun getLockStatus(): Boolean = vehicleLockStatus

    override fun getHazardLampStatus(): Boolean = hazardLampStatus

    /**
     * Exposed as read-only LiveData so that only updateCCS2View can post counts.
     */
    override fun getDoorOpenStatusCount(): LiveData<Int?> = liveDataIsDoorCount

    override fun getWindowOpenStatusCount(): LiveData<Int?> = liveDataWindowCount

}
