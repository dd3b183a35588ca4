/*
 * Drives the vehicle health page. It asks the health service for the current vehicle's status,
 * receives the answer as an EventBus event on the main thread, keeps it in healthStatus and turns
 * it into one StatusCardViewData for each warning that applies. The list in status is the one
 * piece of shared state the view reads. Each rebuild first tells HealthViewGroup to remove the old
 * cards, then refills the list, sorts it and announces the new range. Raw codes go through small
 * checks: 1 or 2 is an issue, -1 or -2 means the signal is absent, and the oil pressure switch
 * treats 0 or 2 as an issue. A refresh starts on first attach, on startRefresh or on
 * pullDownRefresh, and only a pull-down refresh times the round trip for analytics.
 */
package org.valmedex.service.nci.health.viewmodel.page

import org.valmedex.service.core.view.ScreenContract
import analytics3.AnalyticsScreen
import android.os.SystemClock
import org.greenrobot.eventbus.Subscribe
import app.bottomsheet.GetDataEvent
import app.bottomsheet.MilOnNotificationEvent
import app.logging.NciLog
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.health.analytics.HealthAnalytics
import org.valmedex.service.nci.health.model.Pressure
import org.valmedex.service.nci.health.model.VehicleStatus
import org.valmedex.service.nci.health.model.Warning
import org.valmedex.service.nci.health.view.activity.status.StatusCardViewData
import org.valmedex.service.nci.health.view.page.HealthViewGroup
import org.valmedex.service.nci.health.viewmodel.activity.IHealthActivityModel
import org.valmedex.service.nci.service.manager.INCIServiceManager
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import resources.R
import app.viewgroup.ViewGroupViewModel
import java.util.ArrayList
import java.util.Locale

/**
 * Every view call goes through a safe cast of viewGroup to HealthViewGroup, so the call is skipped
 * when no view group, or a different kind, is attached.
 */
class HealthPageViewmodel : ViewGroupViewModel(), IHealthActivityModel {

    /**
     * Set by onReceiveMilOnNotification or updateMilOnNotifReceivedStatus and read back only
     * through hasMilOnNotificationReceived; refreshes and onCleared leave it untouched.
     */
    private var hasMilOnNotificationReceived: Boolean = false

    /**
     * Last successful response; null until the first one arrives and again after onCleared, which
     * lets onViewGroupAttached fetch again.
     */
    private var healthStatus: VehicleStatus? = null

    /**
     * Holds the elapsedRealtime of the last pull-down refresh, or 0 when no timed refresh is
     * pending.
     */
    private var startTime: Long = 0

    /**
     * Capacity is the number of Warning values because a rebuild adds at most one card per
     * warning.
     */
    private val status: MutableList<StatusCardViewData> = ArrayList(Warning.values().size)

    /**
     * Returns the same mutable list, not a copy, so readers see each clear and rebuild at once,
     * and the adapter ranges sent to HealthViewGroup index into it.
     */
    override val statusCardViewDataList: List<StatusCardViewData>
        get() = status

    override fun onViewGroupAttached(viewGroup: ScreenContract?) {
        super.onViewGroupAttached(viewGroup)
        // Fetches only when nothing is cached, so reattaching after a successful load reuses the
        // cards without a new request.
        if (healthStatus == null) launchGetHealthStatus(true)
    }

    /**
     * True only with a VIN and a current vehicle whose model code, upper-cased with the root
     * locale, equals ZE1-P; a null model code gives false. It hides the MIL, brake, ABS, airbag
     * and oil cards.
     */
    private fun b12PMY20(): Boolean {
        if (NCIApplication.hasVehicleVin()) {
            NCIApplication.getInstance().currentVehicle2?.let {
                if (it.modelCode?.uppercase(Locale.ROOT) == "ZE1-P") {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Used only when lamp data is missing or failed. For a non-C1a vehicle, tyre attributes merely
     * being present return true; otherwise the tyre status must equal FAILED. Example: a C1a car
     * with tyre status "ok" returns false, so the page is built from tyre data alone.
     */
    private fun checkPressureStatusFailure(): Boolean {
        val isC1aCar = NCIApplication.getCurrentUserContext()?.currentVehicle?.isVehicleC1aType() ?: false
        if (!isC1aCar && healthStatus?.tyrePressure?.attributes != null) {
            return true
        }
        return healthStatus?.tyrePressure?.status == FAILED
    }

    private fun clearAndUpdateHealthStatus() {
        clearHealthStatus()
        launchGetHealthStatus(true)
    }

    /**
     * The removal range is sent before clearing so it covers the old size; after clear the size
     * would be 0.
     */
    private fun clearHealthStatus() {
        (viewGroup as? HealthViewGroup)?.updateAdapter(HealthViewGroup.REMOVE_CARD, 0, status.size)
        status.clear()
    }

    /**
     * Gives the warning text when either the brake fluid or the emergency braking code is 1 or 2,
     * and OK otherwise; an absent -1 counts as OK here.
     */
    private fun getBrakeStatus(brakeFluidWarning: Int, emergencyBrakingWarning: Int): Int {
        return if (!(hasIssue(value = brakeFluidWarning) || hasIssue(value = emergencyBrakingWarning))) {
            R.string.statusOk
        } else {
            R.string.statusWarning
        }
    }

    /**
     * Reached only through getMilStatus for Warning.MIL when the lamp request is 1 or 2. That
     * happens inside updateViewForHealthStatus, where the lamp attributes are already known to be
     * non-null, and the non-null assertions rely on that. A request of 2 gives the service text
     * and 1 gives the warning text.
     */
    private fun getLampRequestStatus(): Int {
        val lampRequest = healthStatus?.healthStatus?.malfunctionIndicatorLamps!!.attributes!!.lampRequest
        return if (lampRequest == 2) {
            R.string.statusService
        } else {
            R.string.statusWarning
        }
    }

    /**
     * When value is 1 or 2 the text depends on the warning: tyre pressure and MIL look up more
     * detail, power limitation has its own text, and the rest show the warning text. Any other
     * value falls through to getMilStatusNoWarning. The when is exhaustive, so a new Warning entry
     * must be added here.
     */
    private fun getMilStatus(warning: Warning, value: Int): Int = if (hasIssue(value)) {
        when (warning) {
            Warning.TYRE_PRESSURE -> getTyrePressureStatus()
            Warning.POWER_STEERING,
            Warning.BRAKE,
            Warning.ABS,
            Warning.AIRBAG,
            Warning.OIL_PRESSURE,
            Warning.ELECTRIC_SHIFT_CONTROL,
            Warning.BATTERY_WARNING -> R.string.statusWarning
            Warning.MIL -> getLampRequestStatus()
            Warning.POWER_LIMITATION_INDICATOR -> R.string.statusPowerLimitation
        }
    } else {
        getMilStatusNoWarning(warning)
    }

    /**
     * Every warning maps to OK; listing them all keeps the when exhaustive, so a new Warning entry
     * fails to compile until it is handled.
     */
    private fun getMilStatusNoWarning(warning: Warning): Int {
        return when (warning) {
            Warning.TYRE_PRESSURE,
            Warning.POWER_STEERING,
            Warning.BRAKE,
            Warning.ABS,
            Warning.AIRBAG,
            Warning.OIL_PRESSURE,
            Warning.ELECTRIC_SHIFT_CONTROL,
            Warning.BATTERY_WARNING,
            Warning.MIL,
            Warning.POWER_LIMITATION_INDICATOR -> R.string.statusOk
        }
    }

    /**
     * The switch and the warning use different issue codes. Example: switch 1 with warning 0 gives
     * OK, while switch 0 gives the warning text whatever the warning code is.
     */
    private fun getOilStatus(oilPressureWarning: Int, oilPressureSwitch: Int): Int {
        return if (!(hasOilPressureSwitchIssue(value = oilPressureSwitch) || hasIssue(value = oilPressureWarning))) {
            R.string.statusOk
        } else {
            R.string.statusWarning
        }
    }

    /**
     * Needs a current vehicle, otherwise the result is unavailable. The checks run in strict
     * priority: multiple issues, an absent tyre, flat wheels in FL, FR, RL, RR order, then low
     * wheels in the same order. So when the earlier checks are false, a flat rear-left outranks a
     * low front-left.
     */
    private fun getTyrePressureStatus(): Int {
        NCIApplication.getCurrentUserContext()?.currentVehicle?.let {
            val pressures = healthStatus?.tyrePressure?.attributes
            return if (pressures != null) {
                when {
                    pressures.hasMultipleTypePressureIssue() -> R.string.tyreMultipleIssues
                    pressures.isTyreAbsent() -> R.string.tyreAbsent
                    Pressure.isTyreFlat(pressures.flStatus) -> R.string.tyreFrontLeftFlat
                    Pressure.isTyreFlat(pressures.frStatus) -> R.string.tyreFrontRightFlat
                    Pressure.isTyreFlat(pressures.rlStatus) -> R.string.tyreRearLeftFlat
                    Pressure.isTyreFlat(pressures.rrStatus) -> R.string.tyreRearRightFlat
                    Pressure.isTyreLow(pressures.flStatus) -> R.string.tyreFrontLeftLow
                    Pressure.isTyreLow(pressures.frStatus) -> R.string.tyreFrontRightLow
                    Pressure.isTyreLow(pressures.rlStatus) -> R.string.tyreRearLeftLow
                    Pressure.isTyreLow(pressures.rrStatus) -> R.string.tyreRearRightLow
                    else -> R.string.statusOk
                }
            } else {
                R.string.tyreStatusUnavailable
            }
        }
        return R.string.tyreStatusUnavailable
    }

    /**
     * Only 1 and 2 count as an issue, so 0, negative codes and any other value read as no issue.
     */
    private fun hasIssue(value: Int): Boolean = (value == 1 || value == 2)

    private fun hasOilPressureSwitchIssue(value: Int): Boolean =
        value == 0 || value == 2

    /**
     * C1a vehicles skip the lamp check; other vehicles need the MIL tyre pressure warning at 1 or
     * 2, and without lamp attributes the result is false. After that, any wheel at 1 or 2 makes
     * the result true. Example: non-C1a, tyrePressureWarning 2 and rear-right status 1 give true;
     * the same wheels with tyrePressureWarning 0 give false.
     */
    private fun hasTyrePressureIssue(pressure: Pressure): Boolean {
        val isC1aCar = NCIApplication.getCurrentUserContext()?.currentVehicle?.isVehicleC1aType() ?: false
        val hasPressureWarning = isC1aCar || healthStatus?.healthStatus?.malfunctionIndicatorLamps?.attributes?.let { hasIssue(value = it.tyrePressureWarning) } ?: false
        var issueCount = 0
        if (hasPressureWarning) {
            if (pressure.rlStatus == 1 || pressure.rlStatus == 2) issueCount++
            if (pressure.rrStatus == 1 || pressure.rrStatus == 2) issueCount++
            if (pressure.flStatus == 1 || pressure.flStatus == 2) issueCount++
            if (pressure.frStatus == 1 || pressure.frStatus == 2) issueCount++
        }
        return issueCount > 0
    }

    /**
     * Codes -1 and -2 suppress a card; every other value, including 0, lets it show.
     */
    private fun isAbsent(value: Int): Boolean {
        return value == -1 || value == -2
    }

    /**
     * The flag only picks the loader style; onEventHealthStatus hides the loader again once the
     * tagged result arrives.
     */
    private fun launchGetHealthStatus(showSpinnerLoading: Boolean) {
        // No request is made, and no loader is shown, without a VIN, with privacy on, or when
        // SvtManager.isSvtOn2() is true.
        if (NCIApplication.hasVehicleVin() && PrivacyManager.isStoredPrivacyOn().not() && SvtManager.isSvtOn2().not()) {
            (viewGroup as? HealthViewGroup)?.showLoader(showSpinnerLoading)
            // The request gives nothing back here; its result arrives as a GetDataEvent handled by
            // onEventHealthStatus.
            val serviceManager = NCIApplication.getInstance().serviceManager as INCIServiceManager
            NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let {
                serviceManager.healthService.getVehicleHealthStatusAsync(it)
            }
        }
    }

    /**
     * Adds the tyre card only when isTyrePressureApplicable is true and attributes exist.
     * warningStatus is 1 or 0 from hasTyrePressureIssue, so getMilStatus returns detailed tyre
     * text on 1 and OK on 0.
     */
    private fun updateTyrePressureAttributes() {
        if (isTyrePressureApplicable()) {
            healthStatus?.tyrePressure?.attributes?.let {
                val hasTyrePressureIssue = hasTyrePressureIssue(pressure = it)
                Warning.TYRE_PRESSURE.let { warning ->
                    status.add(
                        StatusCardViewData(
                            warningType = warning,
                            isExpanded = false,
                            hasWarning = hasTyrePressureIssue,
                            statusText = getMilStatus(warning, if (hasTyrePressureIssue) 1 else 0),
                            warningStatus = if (hasTyrePressureIssue) 1 else 0,
                            hasNote = true,
                        )
                    )
                    // The indicator is pushed only when there is an issue, unlike the other cards,
                    // which always push their state; the wheel view below is refreshed either way.
                    if (hasTyrePressureIssue) {
                        (viewGroup as? HealthViewGroup)?.updateWarningsIndicators(warning, false, hasTyrePressureIssue(pressure = it), false)
                    }
                }
                (viewGroup as? HealthViewGroup)?.updateTyrePressure(it, if (hasTyrePressureIssue) 1 else 0)
            }
        }
    }

    /**
     * Rebuilds the list from scratch. With lamp attributes, cards are added in a fixed order and
     * then sorted; without them, only the tyre card can appear, through the elvis branch. The
     * rebuild ends with either the header plus an add range, or the error view when no card was
     * added.
     */
    private fun updateViewForHealthStatus() {
        clearHealthStatus()
        healthStatus?.healthStatus?.malfunctionIndicatorLamps?.attributes?.let {
            // ZE1-P vehicles skip the MIL, brake and ABS cards.
            if (!b12PMY20()) {
                val isEv = NCIApplication.getInstance().currentVehicle2?.isEvVehicle ?: false
                // The MIL card is also skipped for EVs.
                if (!isEv && !isAbsent(value = it.lampRequest)) {
                    Warning.MIL.let { warning ->
                        status.add(
                            StatusCardViewData(
                                warningType = warning,
                                isExpanded = false,
                                hasWarning = hasIssue(value = it.lampRequest),
                                statusText = getMilStatus(warning, it.lampRequest),
                                warningStatus = it.lampRequest,
                                hasNote = false,
                            )
                        )
                        (viewGroup as? HealthViewGroup)?.updateWarningsIndicators(warning, false, hasIssue(value = it.lampRequest), false)
                    }
                }
                // One brake card covers two codes. It shows when either code is present and warns
                // when either is 1 or 2, but warningStatus carries only the brake fluid code.
                // Example: fluid -1 and emergency 2 give a shown card with warning text and
                // warningStatus -1.
                if (!isAbsent(value = it.brakeFluidWarning) || !isAbsent(value = it.emergencyBrakingWarning)) {
                    Warning.BRAKE.let { warning ->
                        val hasWarning = hasIssue(value = it.brakeFluidWarning) || hasIssue(value = it.emergencyBrakingWarning)
                        status.add(
                            StatusCardViewData(
                                warningType = warning,
                                isExpanded = false,
                                hasWarning = hasWarning,
                                hasNote = false,
                                statusText = getBrakeStatus(
                                    brakeFluidWarning = it.brakeFluidWarning,
                                    emergencyBrakingWarning = it.emergencyBrakingWarning,
                                ),
                                warningStatus = it.brakeFluidWarning,
                            )
                        )
                        (viewGroup as? HealthViewGroup)?.updateWarningsIndicators(
                            warning,
                            false,
                            hasIssue(value = it.brakeFluidWarning) || hasIssue(value = it.emergencyBrakingWarning),
                            false
                        )
                    }
                }
                // The ABS card is hidden for J55 vehicles.
                if (!NCIApplication.getInstance().isJ55Vehicle && !isAbsent(value = it.absWarning)) {
                    Warning.ABS.let { warning ->
                        status
                            .add(
                                StatusCardViewData(
                                warningType = warning,
                                isExpanded = false,
                                hasWarning = hasIssue(value = it.absWarning),
                                hasNote = false,
                                statusText = getMilStatus(warning, it.absWarning),
                                warningStatus = it.absWarning,
                                )
                            )
                        (viewGroup as? HealthViewGroup)?.updateWarningsIndicators(warning, false, hasIssue(value = it.absWarning), false)
                    }
                }
            }
            if (!isAbsent(value = it.powerSteeringWarning)) {
                Warning.POWER_STEERING.let { warning ->
                    status
                        .add(
                            StatusCardViewData(warningType = warning,
                                isExpanded = false,
                                hasWarning = hasIssue(value = it.powerSteeringWarning),
                                hasNote = false,
                                statusText = getMilStatus(warning, it.powerSteeringWarning),
                                warningStatus = it.powerSteeringWarning
                            )
                        )
                    (viewGroup as? HealthViewGroup)?.updateWarningsIndicators(warning, false, hasIssue(value = it.powerSteeringWarning), false)
                }
            }
            // The airbag card is hidden for ZE1-P and special SA vehicles.
            if (!(b12PMY20() || NCIApplication.getInstance().isSpecialVehicleSa) && !isAbsent(value = it.airbagWarning)) {
                Warning.AIRBAG.let { warning ->
                    status
                        .add(
                            StatusCardViewData(warningType = warning,
                                isExpanded = false,
                                hasWarning = hasIssue(value = it.airbagWarning),
                                hasNote = false,
                                statusText = getMilStatus(warning, it.airbagWarning),
                                warningStatus = it.airbagWarning
                            )
                        )
                    (viewGroup as? HealthViewGroup)?.updateWarningsIndicators(warning, false, hasIssue(value = it.airbagWarning), false)
                }
            }
            // with makes the combined low/high issue flag the receiver, so this below is that
            // Boolean. Both battery codes are asserted non-null. The card code is the low value
            // when it has an issue, else the high value: low 0 and high 2 give warningStatus 2 and
            // the warning text.
            with(hasIssue(value = it.batteryLowWarning!!) || hasIssue(value = it.batteryHighWarning!!)) {
                val milOnStatus = if (hasIssue(value = it.batteryLowWarning)) {
                    it.batteryLowWarning
                } else {
                    it.batteryHighWarning!!
                }
                if (!isAbsent(value = it.batteryLowWarning) || !isAbsent(value = it.batteryHighWarning!!)) {
                    Warning.BATTERY_WARNING.let { warning ->
                        status.add(
                            StatusCardViewData(
                                warningType = warning,
                                isExpanded = false,
                                hasWarning = this,
                                statusText = getMilStatus(warning, milOnStatus),
                                hasNote = false,
                                warningStatus = milOnStatus
                            )
                        )
                        (viewGroup as? HealthViewGroup)?.updateWarningsIndicators(warning, false, this, false)
                    }
                }
            }
            // The tyre card goes in here, between battery and oil, before sorting.
            updateTyrePressureAttributes()
            val isEv = NCIApplication.getInstance().currentVehicle2?.isEvVehicle ?: false
            // The oil card is hidden for ZE1-P and EVs, and shows if either oil code is present.
            // Example: switch 0 and warning -1 give a shown card with a warning, because switch 0
            // counts as an issue.
            if (!(b12PMY20() || isEv) && (!isAbsent(value = it.oilPressureWarning) || !isAbsent(value = it.oilPressureSwitch))) {
                Warning.OIL_PRESSURE.let { warning ->
                    status
                        .add(
                            StatusCardViewData(warningType = warning,
                                isExpanded = false,
                                hasWarning = hasOilPressureSwitchIssue(value = it.oilPressureSwitch) || hasIssue(value = it.oilPressureWarning),
                                hasNote = false,
                                statusText = getOilStatus(it.oilPressureWarning, it.oilPressureSwitch),
                                warningStatus = it.oilPressureWarning
                            )
                        )
                    (viewGroup as? HealthViewGroup)?.updateWarningsIndicators(warning, false, hasOilPressureSwitchIssue(value = it.oilPressureSwitch) || hasIssue(value = it.oilPressureWarning), false)
                }
            }
            // The ELECTRIC_SHIFT_CONTROL card is driven by parkingLightWarning, which is asserted
            // non-null.
            if (!isAbsent(value = it.parkingLightWarning!!)) {
                Warning.ELECTRIC_SHIFT_CONTROL.let { warning ->
                    status
                        .add(
                            StatusCardViewData(warningType = warning,
                                isExpanded = false,
                                hasWarning = hasIssue(value = it.parkingLightWarning),
                                hasNote = false,
                                statusText = getMilStatus(warning, it.parkingLightWarning),
                                warningStatus = it.parkingLightWarning
                            )
                        )
                    (viewGroup as? HealthViewGroup)?.updateWarningsIndicators(warning, false, hasIssue(value = it.parkingLightWarning), false)
                }
            }
            // This isEv is recomputed from currentVehicle2, since the one above lives only inside
            // the ZE1-P block; power limitation shows only for EVs.
            if (isEv && !isAbsent(value = it.powerLimitationAlert)) {
                Warning.POWER_LIMITATION_INDICATOR.let { warning ->
                    status
                        .add(
                            StatusCardViewData(warningType = warning,
                                isExpanded = false,
                                hasWarning = hasIssue(value = it.powerLimitationAlert),
                                hasNote = false,
                                statusText = getMilStatus(warning, it.powerLimitationAlert),
                                warningStatus = it.powerLimitationAlert
                            )
                        )
                    (viewGroup as? HealthViewGroup)?.updateWarningsIndicators(warning, false, hasIssue(value = it.powerLimitationAlert), false)
                }
            }
            // Sorting by hasWarning.not() puts false, meaning the warning cards, first. sortBy is
            // stable, so each group keeps the insertion order above.
            if (status.size > 1) {
                status.sortBy { statusCardViewData -> statusCardViewData.hasWarning.not() }
            }
        } ?: updateTyrePressureAttributes()
        // The header is updated only when healthStatus.healthStatus is non-null; an empty list
        // shows the error view instead of an empty page.
        if (status.isNotEmpty()) {
            healthStatus?.healthStatus?.let {
                (viewGroup as? HealthViewGroup)?.updateHealthStatusCCS2(healthStatus = it)
            }
            (viewGroup as? HealthViewGroup)?.updateAdapter(HealthViewGroup.ADD_CARD, 0, status.size)
        } else {
            (viewGroup as? HealthViewGroup)?.updateHealthStatusError()
        }
    }

    /**
     * For C1a vehicles this depends on the tyre attributes. For others, the lamp
     * tyrePressureWarning must not be absent, and the result is false without lamp attributes.
     */
    fun isTyrePressureApplicable(): Boolean {
        if (NCIApplication.getCurrentUserContext()?.currentVehicle?.isVehicleC1aType() == true) {
            return healthStatus?.tyrePressure?.attributes != null
        }
        return healthStatus?.healthStatus?.malfunctionIndicatorLamps?.attributes?.let { !isAbsent(value = it.tyrePressureWarning) } ?: false
    }

    override fun hasMilOnNotificationReceived(): Boolean {
        return hasMilOnNotificationReceived
    }

    /**
     * Drops the cards and the cached response; the MIL flag and startTime are kept.
     */
    override fun onCleared() {
        super.onCleared()
        status.clear()
        healthStatus = null
    }

    /**
     * GetDataEvent is shared with other requests, so only events with the health tag are handled;
     * the others are ignored, and the loader is not touched for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventHealthStatus(healthStatusEvent: GetDataEvent) {
        if (healthStatusEvent.matchesTag("EVENT_GET_VEHICLE_HEALTH_STATUS")) {
            if (healthStatusEvent.isSuccess) {
                // Null data is accepted. A null status passes the error check because
                // checkPressureStatusFailure returns false, then the rebuild adds no card and ends
                // in the error view.
                healthStatus = healthStatusEvent.getData() as VehicleStatus?

                // Missing or failed lamp data only counts as an error when the tyre pressure check fails too
                if ((healthStatus?.healthStatus?.malfunctionIndicatorLamps?.attributes == null || healthStatus?.healthStatus?.status == FAILED) && checkPressureStatusFailure()) {
                    (viewGroup as? HealthViewGroup)?.updateHealthStatusError()
                } else {
                    updateViewForHealthStatus()
                    // Analytics are logged only after a successful rebuild that follows a
                    // pull-down refresh. Resetting to 0 keeps later plain refreshes from being
                    // timed; an error response leaves startTime set.
                    if (startTime != 0L) {
                        HealthAnalytics.logRefreshComplete(AnalyticsScreen.VEHICLE_HEALTH, SystemClock.elapsedRealtime() - startTime)
                        startTime = 0L
                    }
                }
            } else {
                // On failure the old cards are removed before the error view is shown.
                clearHealthStatus()
                (viewGroup as? HealthViewGroup)?.updateHealthStatusError()
            }
            (viewGroup as? HealthViewGroup)?.showLoader(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMilOnNotification(milOnNotificationEvent: MilOnNotificationEvent) {
        // Logs the event and sets the flag; it starts no refresh.
        NciLog.warn("HealthPageViewModel", milOnNotificationEvent.toString())
        updateMilOnNotifReceivedStatus(true)
    }

    override fun pullDownRefresh() {
        // Refreshes first, then logs and records the start time that onEventHealthStatus compares
        // against.
        startRefresh()
        HealthAnalytics.logPullDownRefresh(AnalyticsScreen.VEHICLE_HEALTH)
        startTime = SystemClock.elapsedRealtime()
    }

    override fun startRefresh() {
        clearAndUpdateHealthStatus()
    }

    override fun updateMilOnNotifReceivedStatus(status: Boolean) {
        // The parameter shadows the status list; only the flag is set.
        hasMilOnNotificationReceived = status
    }

    companion object {
        /**
         * Compared case-sensitively with both healthStatus.status and tyrePressure.status.
         */
        const val FAILED = "failed"
    }
}
