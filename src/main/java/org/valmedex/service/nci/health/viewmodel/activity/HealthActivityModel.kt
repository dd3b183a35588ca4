/*
 * Builds the vehicle health screen's list of warning cards from one of two health-status payloads,
 * chosen by FeatureToggle. A fetch is started by onViewCreated or a refresh, and the service call
 * is picked by vehicle type and toggle. The result comes back as a GetDataEvent on the main
 * thread, is cached in healthStatus or healthStatusV2, and is turned into cards. Each redraw first
 * tells the adapter to remove every card, then clears the shared status list and adds cards only
 * for signals that are not reported as absent. It then moves cards with warnings to the top and
 * tells the adapter to add the new range, or shows the error view when no card was built.
 * Pull-down refreshes are timed through startTime, and the elapsed time is logged when a
 * successful response arrives.
 */
package org.valmedex.service.nci.health.viewmodel.activity

import app.util.BrandRegion
import org.valmedex.service.core.view.ScreenContract
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import analytics3.AnalyticsScreen
import api.text.FeatureToggle
import app.bottomsheet.GetDataEvent
import app.bottomsheet.MilOnNotificationEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import resources.R
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.health.analytics.HealthAnalytics
import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.HealthStatusV2
import org.valmedex.service.nci.health.model.MalfunctionIndicatorLamps
import org.valmedex.service.nci.health.model.Pressure
import org.valmedex.service.nci.health.model.Warning
import org.valmedex.service.nci.health.model.XFKTyrPressure
import org.valmedex.service.nci.health.view.activity.HealthActivity
import org.valmedex.service.nci.health.view.activity.IHealthActivity
import org.valmedex.service.nci.health.view.activity.status.StatusCardViewData

class HealthActivityModel : CoreViewModel<IHealthActivity>(), IHealthActivityModel {

    /**
     * Only one cache is read at a time: healthStatus when FeatureToggle is off (the
     * tyre-pressure-only response is also wrapped into it), healthStatusV2 when it is on. Keeping
     * them lets onViewCreated redraw from memory instead of fetching again; onCleared resets both.
     */
    private var healthStatus: HealthStatus? = null
    private var healthStatusV2: HealthStatusV2? = null

    /**
     * Changed only through updateMilOnNotifReceivedStatus, which onReceiveMilOnNotification calls
     * with true; nothing in this class sets it back to false.
     */
    private var hasMilOnNotificationReceived: Boolean = false
    /**
     * Holds SystemClock.elapsedRealtime() from the last pull-down refresh. Zero means no timed
     * refresh is pending. Each success handler logs the elapsed time once and resets this to 0, so
     * refreshes from startRefresh or onViewCreated alone are never timed.
     */
    private var startTime: Long = 0

    /**
     * The capacity is sized to the number of Warning entries because each redraw adds at most one
     * card per warning after clearing.
     */
    private var status: MutableList<StatusCardViewData> = ArrayList(Warning.values().size)
    /**
     * Exposes the same list instance as status, not a copy. The adapter therefore sees every
     * change to status directly, which is why the adapter is notified with the old size before
     * clearing and with the new size after adding.
     */
    override val statusCardViewDataList: List<StatusCardViewData> = status
    /**
     * Read once when the view model is created and passed to the V2 tyre card; the V1 path reads
     * isN18Vehicle again on every redraw.
     */
    val isTPMSEquippedVehicle = NCIApplication.getInstance().isN18Vehicle

    override fun hasMilOnNotificationReceived() = hasMilOnNotificationReceived

    /**
     * For C1a-type vehicles, any wheel status of 1 or 2 counts as an issue. For example, flStatus
     * = 2 gives true, and all four at 0 give false; a null pressure also gives false, because null
     * never equals 1 or 2. Other vehicles, including when no current vehicle exists, use the lamp
     * tyrePressureWarning through hasIssue, and missing lamps give false.
     */
    private fun hasTyrePressureIssue(healthStatus: HealthStatus?): Boolean {
        val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
        if (currentVehicle != null && currentVehicle.isVehicleC1aType) {
            val pressure = healthStatus?.pressure
            return pressure?.rlStatus == 1
                || pressure?.rlStatus == 2
                || pressure?.rrStatus == 1
                || pressure?.rrStatus == 2
                || pressure?.flStatus == 1
                || pressure?.flStatus == 2
                || pressure?.frStatus == 1
                || pressure?.frStatus == 2
        } else {
            healthStatus?.malfunctionIndicatorLamps?.let {
                return hasIssue(it.tyrePressureWarning)
            }
        }

        return false
    }

    /**
     * Decides whether the tyre card is shown at all. C1a-type vehicles need only a non-null
     * pressure object; others need a tyrePressureWarning that is not -1 or -2. A null payload or
     * missing lamps return false.
     */
    fun isTyrePressureApplicable(healthStatus: HealthStatus?): Boolean {
        val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
        if (currentVehicle != null && currentVehicle.isVehicleC1aType) {
            return healthStatus?.pressure != null
        } else {
            healthStatus?.malfunctionIndicatorLamps?.let {
                return !isAbsent(it.tyrePressureWarning)
            }
        }

        return false
    }

    /**
     * Same rules as the HealthStatus overload, but reads wheel states from tyrePressure.attributes
     * and the lamp value from healthStatus.malfunctionIndicatorLamps.attributes of the V2 payload.
     */
    private fun hasTyrePressureIssue(healthStatus: HealthStatusV2?): Boolean {
        val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
        if (currentVehicle != null && currentVehicle.isVehicleC1aType) {
            val attributes = healthStatus?.tyrePressure?.attributes
            return attributes?.rlStatus == 1
                || attributes?.rlStatus == 2
                || attributes?.rrStatus == 1
                || attributes?.rrStatus == 2
                || attributes?.flStatus == 1
                || attributes?.flStatus == 2
                || attributes?.frStatus == 1
                || attributes?.frStatus == 2
        } else {
            healthStatus?.healthStatus?.malfunctionIndicatorLamps?.attributes?.let {
                return hasIssue(it.tyrePressureWarning)
            }
        }

        return false
    }

    /**
     * V2 counterpart of the check above: attributes must be non-null for C1a-type vehicles,
     * otherwise the lamp tyrePressureWarning must not be -1 or -2.
     */
    fun isTyrePressureApplicable(healthStatus: HealthStatusV2?): Boolean {
        val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
        if (currentVehicle != null && currentVehicle.isVehicleC1aType) {
            return healthStatus?.tyrePressure?.attributes != null

        } else {
            healthStatus?.healthStatus?.malfunctionIndicatorLamps?.attributes?.let {
                return !isAbsent(it.tyrePressureWarning)
            }
        }

        return false
    }

    /**
     * Picks the cache that matches the current FeatureToggle state. If that cache is empty, it
     * clears the list and fetches with the spinner; otherwise it redraws from the cached payload
     * without any network call.
     */
    override fun onViewCreated(view: ScreenContract) {
        super.onViewCreated(view)
        if (!FeatureToggle.INSTANCE.isEnabled()) {
            if (healthStatus == null) {
                clearAndUpdateHealthStatus(true)
            } else {
                updateViewForHealthStatus()
            }
        } else if (healthStatusV2 == null) {
            clearAndUpdateHealthStatus(true)
        } else {
            updateViewForHealthStatusV2()
        }
    }

    /**
     * Clearing before the request removes stale cards while the loader shows. The response
     * handlers clear again before drawing, so the list never holds cards from two responses.
     */
    private fun clearAndUpdateHealthStatus(showSpinnerLoading: Boolean) {
        clearHealthStatus()
        launchGetHealthStatus(showSpinnerLoading)
    }

    private fun clearHealthStatus() {
        // Command code handled by the view's adapter
        mView.updateAdapter(HealthActivity.REMOVE_CARD, 0, status.size)
        // Must run after the REMOVE_CARD notification, because that notification computes its
        // range from the current size; on an empty list the count is simply 0.
        status.clear()
    }

    /**
     * Returns the active text if either signal is 1 or 2; for example, brakeFluidWarning 0 with
     * emergencyBrakingWarning 2 still gives active.
     */
    private fun getBrakeStatus(
        brakeFluidWarning: Int,
        emergencyBrakingWarning: Int,
    ): Int {
        return if (hasIssue(brakeFluidWarning) || hasIssue(emergencyBrakingWarning)
        ) R.string.active else R.string.normal
    }

    /**
     * The int checked here is the card's own signal value, whatever the parameter is named. Values
     * 1 or 2 pick the detail text per warning, anything else gives normal. The when lists every
     * Warning entry with no else, so a new Warning entry needs a branch here and in
     * getMilStatusV2.
     */
    private fun getMilStatus(
        warning: Warning,
        tyrePressureWarning: Int,
    ): Int {
        return if (hasIssue(tyrePressureWarning)) {
            when (warning) {
                Warning.TYRE_PRESSURE -> getTyrePressureStatus()
                Warning.POWER_LIMITATION_INDICATOR -> R.string.restricted
                Warning.MIL -> getLampRequestStatus()
                Warning.POWER_STEERING, Warning.BRAKE, Warning.ABS, Warning.AIRBAG, Warning.OIL_PRESSURE,
                Warning.ELECTRIC_SHIFT_CONTROL, Warning.BATTERY_WARNING -> R.string.active
            }
        } else {
            R.string.normal
        }
    }

    /**
     * Identical to getMilStatus except that the tyre and MIL texts come from the V2 payload
     * through getTyrePressureStatusV2 and getLampRequestStatusV2.
     */
    private fun getMilStatusV2(
        warning: Warning,
        tyrePressureWarning: Int,
    ): Int {
        return if (hasIssue(tyrePressureWarning)) {
            when (warning) {
                Warning.TYRE_PRESSURE -> getTyrePressureStatusV2()
                Warning.POWER_LIMITATION_INDICATOR -> R.string.restricted
                Warning.MIL -> getLampRequestStatusV2()
                Warning.POWER_STEERING, Warning.BRAKE, Warning.ABS, Warning.AIRBAG, Warning.OIL_PRESSURE,
                Warning.ELECTRIC_SHIFT_CONTROL, Warning.BATTERY_WARNING -> R.string.active
            }
        } else {
            R.string.normal
        }
    }


    /**
     * The switch counts as an issue at 0 or 2, the warning at 1 or 2. So switch 0 with warning 0
     * already gives active, while switch 1 with warning 0 gives normal.
     */
    private fun getOilStatus(
        oilPressureWarning: Int,
        oilPressureSwitch: Int,
    ): Int {
        return if (hasOilPressureSwitchIssue(oilPressureSwitch) || hasIssue(oilPressureWarning)) {
            R.string.active
        } else {
            R.string.normal
        }
    }

    /**
     * Only C1a, C1a HS, C1a HS Evo and C1a H2 generations get per-wheel text; others, or a null
     * pressure, fall through to the generic low-tyre text. The checks run in order, so every flat
     * check beats every low check: with the first two checks false, flStatus low and rrStatus flat
     * give the flat RR text. When nothing matches, the RR low text is the default.
     */
    private fun getTyrePressureStatus(): Int {
        val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
        if (currentVehicle != null) {
            with(currentVehicle) {
                if (isCanGenerationC1a || isCanGenerationC1aHs || isCanGenerationC1aHsEvo || isCanGenerationC1aH2) { // this check for c1a/c1a hs/ c1a hs evo/ c1a H2
                    // The !! throws if healthStatus is null. It is only reached from getMilStatus
                    // while updateViewForHealthStatus draws the tyre card, which requires a
                    // non-null payload.
                    val pressure = this@HealthActivityModel.healthStatus!!.pressure
                    pressure?.let {
                        return when {
                            it.hasMultipleTypePressureIssue() -> R.string.invalid_reading
                            it.isTyreAbsent() -> R.string.tyre_pressure_absent
                            Pressure.isTyreFlat(it.flStatus) -> R.string.warning_flat_tyre_fl
                            Pressure.isTyreFlat(it.frStatus) -> R.string.warning_flat_tyre_fr
                            Pressure.isTyreFlat(it.rlStatus) -> R.string.warning_flat_tyre_rl
                            Pressure.isTyreFlat(it.rrStatus) -> R.string.warning_flat_tyre_rr
                            Pressure.isTyreLow(it.flStatus) -> R.string.low_pressure_fl
                            Pressure.isTyreLow(it.frStatus) -> R.string.warning_low_tyre_fr
                            Pressure.isTyreLow(it.rlStatus) -> R.string.warning_low_tyre_rl
                            else -> R.string.warning_low_tyre_rr
                        }
                    }
                }
            }
        }
        return R.string.warning_low_tyre
    }

    /**
     * Same priority order as getTyrePressureStatus, but reads the V2 cache with safe calls, so a
     * missing cache or missing attributes gives the generic low-tyre text instead of throwing.
     */
    private fun getTyrePressureStatusV2(): Int {
        val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
        if (currentVehicle != null) {
            with(currentVehicle) {
                if (isCanGenerationC1a || isCanGenerationC1aHs || isCanGenerationC1aHsEvo || isCanGenerationC1aH2) { // this check for c1a/c1a hs/ c1a hs evo/ c1a H2
                    val attributes = this@HealthActivityModel.healthStatusV2?.tyrePressure?.attributes
                    attributes?.let {
                        return when {
                            it.hasMultipleTypePressureIssue() -> R.string.invalid_reading
                            it.isTyreAbsent() -> R.string.tyre_pressure_absent
                            Pressure.isTyreFlat(it.flStatus) -> R.string.warning_flat_tyre_fl
                            Pressure.isTyreFlat(it.frStatus) -> R.string.warning_flat_tyre_fr
                            Pressure.isTyreFlat(it.rlStatus) -> R.string.warning_flat_tyre_rl
                            Pressure.isTyreFlat(it.rrStatus) -> R.string.warning_flat_tyre_rr
                            Pressure.isTyreLow(it.flStatus) -> R.string.low_pressure_fl
                            Pressure.isTyreLow(it.frStatus) -> R.string.warning_low_tyre_fr
                            Pressure.isTyreLow(it.rlStatus) -> R.string.warning_low_tyre_rl
                            else -> R.string.warning_low_tyre_rr
                        }
                    }
                }
            }
        }
        return R.string.warning_low_tyre
    }

    /**
     * 1 and 2 mean the lamp or signal is reporting a problem; 0 and any other value count as no
     * issue.
     */
    private fun hasIssue(value: Int): Boolean {
        return value == 1 || value == 2
    }

    /**
     * -1 and -2 mean the signal is not reported, and the matching card is left out of the list.
     */
    private fun isAbsent(value: Int): Boolean {
        return value == -1 || value == -2
    }

    /**
     * The oil pressure switch uses a different coding from the other signals: 0 or 2 is an issue,
     * so 0 does not mean normal here.
     */
    private fun hasOilPressureSwitchIssue(value: Int): Boolean {
        return value == 0 || value == 2
    }

    /**
     * Reached only for the MIL card after hasIssue passed, so lampRequest is 1 or 2 here: 2 gives
     * the lamp-requested text and 1 gives active. The !! operators throw if the payload or
     * lampRequest is null.
     */
    private fun getLampRequestStatus(): Int {
        return if (healthStatus!!.malfunctionIndicatorLamps?.lampRequest!! == 2) {
            R.string.mil_lamp_requested
        } else {
            R.string.active
        }
    }

    /**
     * The !! applies to the whole safe-call chain, so a null link anywhere from the cache down to
     * lampRequest throws rather than falling back.
     */
    private fun getLampRequestStatusV2(): Int {
        return if (healthStatusV2?.healthStatus?.malfunctionIndicatorLamps?.attributes?.lampRequest!! == 2) {
            R.string.mil_lamp_requested
        } else {
            R.string.active
        }
    }


    /**
     * Drops the cards and both caches when the view model is destroyed; no adapter notification is
     * sent at this point.
     */
    override fun onCleared() {
        super.onCleared()

        status.clear()
        healthStatus = null
        healthStatusV2 = null
    }

    /**
     * Does nothing, and shows no loader, unless a VIN exists and both privacy and SVT modes are
     * off. The three branches are tried in order, so a Ccs2xf vehicle always uses the
     * tyre-pressure-only call even when FeatureToggle is on. No branch returns data: each result
     * arrives later as a GetDataEvent handled by the tag-matching subscriber below.
     */
    private fun launchGetHealthStatus(showSpinnerLoading: Boolean) {
        if (NCIApplication.hasVehicleVin() && !PrivacyManager.isFeaturesPrivacyOn() && !SvtManager.isSvtOn2()) {
            mView.showLoader(showSpinnerLoading)
            if (NCIApplication.getInstance().isCcs2xfVehicle) {
                val registry = NCIApplication.getInstance().appComponent as ServiceRegistry
                NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let {
                    registry.healthService.getXFKHealthStatusAsync(it)
                }
            } else if (FeatureToggle.INSTANCE.isEnabled()) {
                // The V2 request is started on Dispatchers.Default inside viewModelScope, so it is
                // cancelled with the view model. Its result is still delivered on the main thread
                // through ThreadMode.MAIN.
                viewModelScope.launch(Dispatchers.Default) {
                    val registry = NCIApplication.getInstance().appComponent as ServiceRegistry
                    NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let {
                        registry.healthService.getHealthStatusV2Async(it)
                    }
                }
            } else {
                val registry = NCIApplication.getInstance().appComponent as ServiceRegistry
                NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let {
                    registry.healthService.getAllHealthStatusAsync(it)
                }
            }
        }
    }

    /**
     * The V2 helpers each append exactly one card and update that warning's indicator, so calling
     * one twice in a redraw would create duplicate cards. Their wrapped arguments come from the
     * value classes at the end of the class.
     */
    private fun updateABSWarnings(absWarning: ABSWarning) {
        Warning.ABS.let {
            status.add(
                StatusCardViewData(
                    it,
                    false,
                    hasIssue(absWarning.value),
                    getMilStatusV2(it, absWarning.value),
                    absWarning.value,
                    false,
                )
            )

            mView.updateWarningsIndicators(
                it,
                isExpand = false, hasIssue(absWarning.value), false,
            )

        }
    }

    private fun updateAirbagWarning(airbagWarning: AirBagWarning) {
        Warning.AIRBAG.let {
            status.add(
                StatusCardViewData(
                    it,
                    false,
                    hasIssue(airbagWarning.value),
                    getMilStatusV2(it, airbagWarning.value),
                    airbagWarning.value,
                    false,
                )
            )
            mView.updateWarningsIndicators(
                it,
                isExpand = false, hasIssue(airbagWarning.value), false,
            )
        }
    }

    /**
     * The card's issue flag and text consider both brake signals, but the stored value is
     * brakeFluidWarning only.
     */
    private fun updateBrakeWarnings(
        brakeFluidWarning: BrakeFluidWarning,
        emergencyBrakingWarning: EmergencyBrakingWarning,
    ) {
        Warning.BRAKE.let {
            status.add(
                StatusCardViewData(
                    it,
                    false,
                    hasIssue(brakeFluidWarning.value) || hasIssue(emergencyBrakingWarning.value),
                    getBrakeStatus(brakeFluidWarning.value, emergencyBrakingWarning.value),
                    brakeFluidWarning.value,
                    false,
                )
            )

            mView.updateWarningsIndicators(
                it,
                isExpand = false,
                hasIssue(brakeFluidWarning.value) || hasIssue(emergencyBrakingWarning.value),
                false,
            )
        }
    }

    private fun updateLampWarnings(lampRequest: LampRequest) {
        Warning.MIL.let {
            status.add(
                StatusCardViewData(
                    it,
                    false,
                    hasIssue(lampRequest.value),
                    getMilStatusV2(it, lampRequest.value),
                    lampRequest.value,
                    false,
                )
            )
            mView.updateWarningsIndicators(
                it,
                isExpand = false, hasIssue(lampRequest.value), false,

            )
        }
    }

    private fun updateOilWarnings(
        oilPressureWarning: OilPressureWarning,
        oilPressureSwitch: OilPressureSwitch,
    ) {
        Warning.OIL_PRESSURE.let {
            status.add(
                StatusCardViewData(
                    it,
                    false,
                    hasIssue(oilPressureWarning.value) || hasOilPressureSwitchIssue(oilPressureSwitch.value),
                    getOilStatus(oilPressureWarning.value, oilPressureSwitch.value),
                    oilPressureWarning.value,
                    false,
                )
            )

            mView.updateWarningsIndicators(
                it,
                isExpand = false,
                hasOilPressureSwitchIssue(oilPressureSwitch.value) || hasIssue(oilPressureWarning.value),
                false,
            )
        }
    }

    /**
     * The Boolean is turned into 1 or 0 so that getMilStatusV2's hasIssue check selects the
     * per-wheel tyre text only when a warning exists. The same 1 or 0 is passed to
     * updateTyrePressure.
     */
    private fun updateTyrePressureWarnings(
        pressureWarning: Boolean,
        pressures: Pressure?,
    ) {
        Warning.TYRE_PRESSURE.let {
            val warningVale = if (pressureWarning) 1 else 0
            status.add(
                StatusCardViewData(
                    it,
                    false,
                    pressureWarning,
                    getMilStatusV2(it, warningVale),
                    warningVale,
                    hasNote = true,
                    isTPMSEquippedVehicle
                )
            )
            mView.updateTyrePressure(pressures, warningVale)
            mView.updateWarningsIndicators(it, isExpand = false, pressureWarning, false)
        }
    }

    /**
     * Cards are added in this order: tyre, brake, ABS, airbag, MIL, oil; a ZE1-P model
     * (isB12P20Model) gets only the tyre card. Any absent signal, or a null lamps object, simply
     * skips its card.
     */
    private fun updateViewForHealthStatus() {
        clearHealthStatus()

        if (isTyrePressureApplicable(healthStatus)) {
            val pressure = healthStatus?.pressure
            val isN18Vehicle = NCIApplication.getInstance().isN18Vehicle
            // Stored as 1 or 0 rather than the raw wheel states, so getMilStatus sees an issue
            // exactly when hasTyrePressureIssue did.
            val warningValue = if (hasTyrePressureIssue(healthStatus)) 1 else 0
            Warning.TYRE_PRESSURE.let {
                status.add(
                    StatusCardViewData(
                        it,
                        false,
                        warningValue != 0,
                        getMilStatus(it, warningValue),
                        warningValue,
                        hasNote = true,
                        isN18Vehicle
                    )
                )
                mView.updateTyrePressure(pressure, warningValue)
                mView.updateWarningsIndicators(it, isExpand = false, warningValue != 0, false)
            }
        }
        healthStatus?.malfunctionIndicatorLamps?.let { lamps ->

            if (!isB12P20Model) {
                if (!isAbsent(lamps.brakeFluidWarning) || !isAbsent(lamps.emergencyBrakingWarning)) {
                    Warning.BRAKE.let {
                        status.add(
                            StatusCardViewData(
                                it,
                                false,
                                hasIssue(lamps.brakeFluidWarning) || hasIssue(lamps.emergencyBrakingWarning),
                                getBrakeStatus(lamps.brakeFluidWarning, lamps.emergencyBrakingWarning),
                                lamps.brakeFluidWarning,
                                false,
                            )
                        )
                        mView.updateWarningsIndicators(
                            it,
                            isExpand = false,
                            hasIssue(lamps.brakeFluidWarning) || hasIssue(lamps.emergencyBrakingWarning),
                            false,
                        )
                    }
                }

                // The ABS card is hidden only when the vehicle is a J55 and the alternate brand is
                // active; either condition alone still shows it.
                if (!(NCIApplication.getInstance().isJ55Vehicle && BrandRegion.isAlternateBrand())
                    && !isAbsent(lamps.absWarning)
                ) {
                    Warning.ABS.let {
                        status.add(
                            StatusCardViewData(
                                it,
                                false,
                                hasIssue(lamps.absWarning),
                                getMilStatus(it, lamps.absWarning),
                                lamps.absWarning,
                                false,
                            )
                        )
                        mView.updateWarningsIndicators(
                            it,
                            isExpand = false, hasIssue(lamps.absWarning), false,
                        )
                    }
                }
                //for SA special vehicle hide
                if (!NCIApplication.getInstance().isSpecialVehicleSa && !isAbsent(lamps.airbagWarning)) {
                    Warning.AIRBAG.let {
                        status.add(
                            StatusCardViewData(
                                it,
                                false,
                                hasIssue(lamps.airbagWarning),
                                getMilStatus(it, lamps.airbagWarning),
                                lamps.airbagWarning,
                                false,
                            )
                        )
                        mView.updateWarningsIndicators(
                            it,
                            isExpand = false, hasIssue(lamps.airbagWarning), false,
                        )
                    }
                }
                // Warning light and oil pressure cards are skipped for EVs
                if (NCIApplication.getInstance().currentVehicle2?.isEvVehicle() != true) {
                    if (!isAbsent(lamps.lampRequest)) {
                        Warning.MIL.let {
                            status.add(
                                StatusCardViewData(
                                    it,
                                    false,
                                    hasIssue(lamps.lampRequest),
                                    getMilStatus(it, lamps.lampRequest),
                                    lamps.lampRequest,
                                    false,
                                )
                            )
                            mView.updateWarningsIndicators(
                                it,
                                isExpand = false, hasIssue(lamps.lampRequest), false,
                            )
                        }
                    }

                    if (!isAbsent(lamps.oilPressureWarning) || !isAbsent(lamps.oilPressureSwitch)) {
                        Warning.OIL_PRESSURE.let {
                            status.add(
                                StatusCardViewData(
                                    it,
                                    false,
                                    hasIssue(lamps.oilPressureWarning) || hasOilPressureSwitchIssue(lamps.oilPressureSwitch),
                                    getOilStatus(lamps.oilPressureWarning, lamps.oilPressureSwitch),
                                    lamps.oilPressureWarning,
                                    false,
                                )
                            )
                            mView.updateWarningsIndicators(
                                it,
                                isExpand = false,
                                hasOilPressureSwitchIssue(lamps.oilPressureSwitch) || hasIssue(lamps.oilPressureWarning),
                                false,
                            )
                        }
                    }
                }
            }
            // Sorting the warning list to have warning icon in top
            if (status.size > 1) status.sortBy { !it.hasWarning }
        }
        // The payload is handed to the view only when at least one card exists; an empty list,
        // including a null payload, shows the error view instead.
        if (status.isNotEmpty()) {
            healthStatus?.let { mView.updateHealthStatus(it) }
            mView.updateAdapter(HealthActivity.ADD_CARD, 0, status.size)
        } else {
            mView.updateHealthStatusError()
        }
    }

    /**
     * Unlike the V1 path, the tyre card does not depend on the response status. The lamp cards
     * need healthStatus.status equal to "success" and non-null lamp attributes.
     */
    private fun updateViewForHealthStatusV2() {
        clearHealthStatus()

        val isTyrePressureApplicable = isTyrePressureApplicable(healthStatusV2)
        if (isTyrePressureApplicable) {
            val tyrePressure = healthStatusV2?.tyrePressure
            val attributes = tyrePressure?.attributes
            updateTyrePressureWarnings(hasTyrePressureIssue(healthStatusV2), attributes)
        }
        // The attributes are copied to a local var so that the following let can work on a single
        // non-null snapshot of the lamp attributes.
        var malfunctionIndicatorLampsAttributes: MalfunctionIndicatorLamps? = null
        if (healthStatusV2?.healthStatus?.status == "success") {
            with(healthStatusV2) {
                this?.let {
                    it.healthStatus?.malfunctionIndicatorLamps?.let { malfunctionIndicatorLamps ->
                        malfunctionIndicatorLampsAttributes =
                            malfunctionIndicatorLamps.attributes
                    }
                }
            }
            malfunctionIndicatorLampsAttributes?.let {

                if (!isB12P20Model) {
                    if (!isAbsent(it.brakeFluidWarning) || !isAbsent(it.emergencyBrakingWarning)) {
                        updateBrakeWarnings(
                            BrakeFluidWarning(it.brakeFluidWarning),
                            EmergencyBrakingWarning(it.emergencyBrakingWarning)
                        )
                    }

                    if (!(NCIApplication.getInstance().isJ55Vehicle && BrandRegion.isAlternateBrand())
                        && !isAbsent(it.absWarning)
                    ) {
                        updateABSWarnings(ABSWarning(it.absWarning))
                    }
                    //for SA special vehicle hide
                    if (!NCIApplication.getInstance().isSpecialVehicleSa) {
                        if (!isAbsent(it.airbagWarning)) {
                            updateAirbagWarning(AirBagWarning(it.airbagWarning))
                        }
                    }
                    // Warning light and oil pressure cards are skipped for EVs
                    if (NCIApplication.getInstance().currentVehicle2?.isEvVehicle() != true) {
                        if (!isAbsent(it.lampRequest))
                            updateLampWarnings(LampRequest(it.lampRequest))

                        if (!isAbsent(it.oilPressureWarning) || !isAbsent(it.oilPressureSwitch)
                        ) {
                            updateOilWarnings(
                                OilPressureWarning(it.oilPressureWarning),
                                OilPressureSwitch(it.oilPressureSwitch)
                            )
                        }
                    }
                }
                // Sorting the warning list to have warning icon in top
                if (status.size > 1) status.sortBy { !it.hasWarning }
            }
        }
        if (status.isNotEmpty()) {
            healthStatusV2?.let { mView.updateHealthStatusV2(it) }
            mView.updateAdapter(HealthActivity.ADD_CARD, 0, status.size)
        } else {
            mView.updateHealthStatusError()
        }
    }

    /**
     * EventBus delivers every GetDataEvent to all three subscribers on the main thread, so the tag
     * check decides which handler acts. On success the payload is cached and redrawn, and a
     * pending pull-down timer is logged and reset; on failure the cards are cleared and the error
     * view is shown. The loader is hidden in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventHealthStatus(healthStatusEvent: GetDataEvent) {
        if (healthStatusEvent.matchesTag("EVENT_GET_HEALTH_STATUS")) {
            if (healthStatusEvent.isSuccess) {
                this.healthStatus = healthStatusEvent.data as HealthStatus?
                updateViewForHealthStatus()
                if (startTime != 0L) {
                    val duration = SystemClock.elapsedRealtime() - startTime
                    HealthAnalytics.logRefreshComplete(AnalyticsScreen.VEHICLE_HEALTH, duration)
                    startTime = 0
                }
            } else {
                clearHealthStatus()
                mView.updateHealthStatusError()
            }
            mView.showLoader(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventHealthStatusV2(healthStatusEvent: GetDataEvent) {
        if (healthStatusEvent.matchesTag("EVENT_GET_HEALTH_STATUS_V2")) {
            if (healthStatusEvent.isSuccess) {
                this.healthStatusV2 = healthStatusEvent.data as HealthStatusV2?
                updateViewForHealthStatusV2()
                if (startTime != 0L) {
                    val duration = SystemClock.elapsedRealtime() - startTime
                    HealthAnalytics.logRefreshComplete(AnalyticsScreen.VEHICLE_HEALTH, duration)
                    startTime = 0
                }
            } else {
                clearHealthStatus()
                mView.updateHealthStatusError()
            }
            mView.showLoader(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventXFKHealthStatus(healthStatusEvent: GetDataEvent) {
        if (healthStatusEvent.matchesTag("GET_TYRE_PRESSURE")) {
            if (healthStatusEvent.isSuccess) {

                // The tyre-pressure-only response is wrapped into a HealthStatus whose only
                // non-null constructor argument is the fourth one, taken from
                // xfkTyrePressure.data.attributes. This lets updateViewForHealthStatus draw it
                // with the V1 rules; all other constructor arguments stay null.
                val xfkTyrePressure = healthStatusEvent.data as XFKTyrPressure?
                this.healthStatus = HealthStatus(
                    null,
                    null,
                    null,
                    xfkTyrePressure?.data?.attributes,
                    null
                )

                updateViewForHealthStatus()
                if (startTime != 0L) {
                    val duration = SystemClock.elapsedRealtime() - startTime
                    HealthAnalytics.logRefreshComplete(AnalyticsScreen.VEHICLE_HEALTH, duration)
                    startTime = 0
                }
            } else {

                // On failure this handler only clears the cards; it does not call
                // updateHealthStatusError as the other two handlers do.
                clearHealthStatus()
            }
            mView.showLoader(false)
        }
    }

    override fun updateMilOnNotifReceivedStatus(status: Boolean) {
        hasMilOnNotificationReceived = status
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMilOnNotification(milOnNotificationEvent: MilOnNotificationEvent) {
        // The whole event is logged at warn level before the flag is set.
        NciLog.warn(
            "HealthActivityModel", "$milOnNotificationEvent"
        )
        updateMilOnNotifReceivedStatus(true)
    }

    override fun pullDownRefresh() {
        // The refresh is started before startTime is recorded, and the duration is logged by
        // whichever success handler runs next. The refresh runs with showSpinnerLoading false.
        startRefresh()
        HealthAnalytics.logPullDownRefresh(AnalyticsScreen.VEHICLE_HEALTH)
        startTime = SystemClock.elapsedRealtime()
    }

    override fun startRefresh() {
        clearAndUpdateHealthStatus(false)
    }

    /**
     * Returns true only when a VIN exists, currentVehicle2 and its modelName are non-null, and
     * modelCode, uppercased with Locale.ROOT so the comparison does not depend on the device
     * locale, equals "ZE1-P". When true, both redraw paths skip every lamp-based card.
     */
    private val isB12P20Model: Boolean
        get() {
            if (NCIApplication.hasVehicleVin()) {
                val vehicle = NCIApplication.getInstance().currentVehicle2
                if (vehicle != null && vehicle.modelName != null) {
                    if (vehicle.modelCode.uppercase(Locale.ROOT) == "ZE1-P") {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * True when a current vehicle exists and none of the four C1a generation flags that
     * getTyrePressureStatus checks is set; a null vehicle gives false.
     */
    private val isGen5OrGen3: Boolean
        get() {
            val vehicle = NCIApplication.getInstance().currentVehicle2
            return vehicle != null && !vehicle.isCanGenerationC1a && !vehicle.isCanGenerationC1aHs
                && !vehicle.isCanGenerationC1aHsEvo && !vehicle.isCanGenerationC1aH2
        }

    /**
     * These inline value classes give each raw signal its own type, so the V2 helpers cannot
     * accept, for example, an oil switch value where the oil warning is expected. At runtime they
     * are normally represented by the underlying Int.
     */
    @JvmInline
    value class AirBagWarning(val value: Int)

    @JvmInline
    value class BrakeFluidWarning(val value: Int)

    @JvmInline
    value class EmergencyBrakingWarning(val value: Int)

    @JvmInline
    value class LampRequest(val value: Int)

    @JvmInline
    value class OilPressureSwitch(val value: Int)

    @JvmInline
    value class OilPressureWarning(val value: Int)

    @JvmInline
    value class ABSWarning(val value: Int)

}
