/*
 * Drives the vehicle security page: it asks the health service for the vehicle's health status and
 * waits for the answer as a tagged GetDataEvent on the main thread. From that answer it builds one
 * card per security aspect (door, trunk, window, sunroof, lock, hazard), sorts warning cards first
 * and hands the list and headline status to SecurityViewGroup. Vehicle spec data, read from stored
 * JSON or from its own event, decides whether the trunk, window and hazard cards appear, so its
 * value at build time matters. Final LockUnlock events from polling or push clear the lock-running
 * flag and trigger a fresh fetch, which rebuilds all cards.
 */
package org.valmedex.service.nci.health.viewmodel.page

import org.valmedex.service.core.view.ScreenContract
import android.os.SystemClock
import android.text.TextUtils
import analytics3.AnalyticsScreen
import app.base.BaseApplication
import app.bottomsheet.BottomSheetLockEvent
import app.bottomsheet.GetDataEvent
import card.CardContract
import org.greenrobot.eventbus.Subscribe
import org.valmedex.service.nci.service.manager.INCIServiceManager
import resources.R
import app.ui.SnackBarUtil
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import app.viewgroup.ViewGroupViewModel
import com.squareup.moshi.Moshi
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.health.analytics.HealthAnalytics
import org.valmedex.service.nci.health.model.VehicleStatus
import org.valmedex.service.nci.health.view.activity.status.SecurityCardViewData
import org.valmedex.service.nci.health.view.activity.status.SecurityWarning
import org.valmedex.service.nci.health.view.page.SecurityViewGroup
import org.valmedex.service.nci.health.viewmodel.activity.ISecurityModel
import org.valmedex.service.nci.remote.model.LockStatus
import org.valmedex.service.nci.remote.model.VehicleControls
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent
import java.io.IOException

@Suppress("TooManyFunctions", "TooGenericExceptionCaught", "SwallowedException")
internal class SecurityPageViewmodel : ViewGroupViewModel(), ISecurityModel, CardContract {
    /**
     * Holds at most one card per SecurityWarning value per build, because each build clears it
     * first. The same list object is exposed as securityCardViewDataList, so clearing or adding
     * here changes what the view reads.
     */
    private val status: MutableList<SecurityCardViewData> = ArrayList(SecurityWarning.values().size)
    /**
     * Last status from a successful fetch event. While it is null, attaching the view group starts
     * a fetch.
     */
    private var healthStatus: VehicleStatus? = null
    /**
     * Elapsed-realtime stamp set by startRefresh. A value of 0 means no refresh duration is
     * waiting to be logged.
     */
    private var startTime: Long = 0
    private var hasMilOnNotificationReceived: Boolean = false
    /**
     * Copied into the LOCK card on each build. It is set true by checkSilentPush or by the
     * ISecurityModel setter, and set false when a final LockUnlock event arrives.
     */
    private var isLockSilentPushRunning: Boolean = false
    /**
     * Re-read from the bridge each time a single door or window text is chosen. Only 0 and 1 map
     * the front left and right sides to driver or passenger.
     */
    private var driverSeatPosition = 0
    /**
     * Spec entry for the current VIN. When it is null, no trunk, window or hazard card is added
     * unless the vehicle is a P33B1 model.
     */
    private var vehicleSpecdata: Vehicle? = null
    override val securityCardViewDataList = status
    private var sunroofAvailability: Boolean = false


    companion object {
        /**
         * Compared with lockStatus.status. On a match the page shows the error state instead of
         * cards.
         */
        const val FAILED = "failed"
        var lockBtnStateOn = 1
        var lockBtnStateOff = 0

    }

    /**
     * Needs an exact match. A null or differently cased actionType returns false, so such events
     * are ignored.
     */
    fun isPushStatusRelatedToFeature(actionType: String?): Boolean {
        return TextUtils.equals(
            actionType,
            "LockUnlock"
        )
    }


    /**
     * This method is executed on main thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionStatusSetLockUnlock(actionStatusEvent: ActionMatchEvent) {

        // safety check
        if (!isPushStatusRelatedToFeature(actionStatusEvent.actionType)) {
            return
        }

        // Intermediate statuses leave the running flag and cards as they are until the final
        // status arrives.
        if (!actionStatusEvent.isFinalStatus) {
            return
        }

        // A failed final status shows no snackbar, but it still clears the flag and refetches
        // below.
        if (actionStatusEvent.isSuccess) {
                SnackBarUtil.getInstance().showLongResStyled(true, false, R.string.doors_locked)
            }

        // Cleared before the rebuild so the LOCK card drops its running state, unless
        // checkSilentPush finds stored "lock" controls again.
        isLockSilentPushRunning = false
        // clear and update
        clearAndUpdateHealthStatus()
    }

    /**
     * This method is executed on main thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallActionSetLockUnlock(event: PushMatchEvent) {
        // safety check
        if (!isPushStatusRelatedToFeature(event.actionType)) {
            // Same filtering and reset as onActionStatusSetLockUnlock, for events that arrive by
            // push instead of polling.
            return
        }

        if (!event.isFinalStatus) {
            return
        }

        if (event.isSuccess) {
                SnackBarUtil.getInstance().showLongResStyled(true, false, R.string.doors_locked)
            }

        isLockSilentPushRunning = false
        // clear and update
        clearAndUpdateHealthStatus()
    }

    /**
     * If set Lock Unlock is running
     */
    override fun isLockSilentPushRunning(isRunning: Boolean) {
        // Only records the flag. The LOCK card picks it up on the next rebuild.
        isLockSilentPushRunning = isRunning
    }

    override fun onViewGroupAttached(view: ScreenContract?) {
        super.onViewGroupAttached(view)
        // Avoids refetching when a status is already held. startRefresh forces a new fetch.
        if (healthStatus == null) {
            launchGetHealthStatus()
        }
        // Runs on every attach, so spec data is reloaded from stored JSON even when health status
        // is cached.
        onEventVehicleSpecificationDataSharedPref()
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Init the status from the Push Response
     */
    private fun checkSilentPush() {

        // Reads the stored LockUnlock controls. This only ever sets the flag to true; it never
        // clears it, so a stored "lock" value keeps the card in the running state on every
        // rebuild.
        val silentResponse: VehicleControls? = BaseApplication.getPushManagerInstance()
                .getControls("LockUnlock") as VehicleControls?

        silentResponse?.component2()?.let {
            val startButtonPressed = TextUtils.equals(it, "lock")
            if (startButtonPressed) {
                isLockSilentPushRunning = true
            }
        }

    }

    private fun clearAndUpdateHealthStatus() {
        // The card list stays empty from here until the fetch result event rebuilds it.
        clearHealthStatus()
        launchGetHealthStatus()
    }

    private fun clearHealthStatus() {
        status.clear()
    }

    /**
     * Returns a string resource id for the card text. Because the when has no else branch, it must
     * cover every SecurityWarning entry, and adding an entry requires a new branch here. The four
     * eager values are computed on every call; for example, TRUNK gives mil_icon_open when the
     * luggage compartment is open and mil_closed otherwise.
     */
    private fun getMilStatus(warning: SecurityWarning, lockStatus: LockStatus): Int {
        // Door and window texts are resolved only when their own card is built, so their analytics run only for that card
        val hazardIcon = if(lockStatus.isHazardLampOn()) R.string.mil_icon_help else R.string.mil_icon_engine
        val sunroofIcon = if(lockStatus.isSunroofOpen()) R.string.mil_icon_open else R.string.mil_closed
        val doorIcon by lazy { isSecurityDoorOpened(lockStatus) }
        val windowIcon by lazy { isSecurityWindowOpened(lockStatus) }
        val trunkIcon = if(lockStatus.isLuggageCompartmentOpened()) R.string.mil_icon_open else R.string.mil_closed
        val lockIcon = if(lockStatus.isVehicleUnlocked()) R.string.mil_icon_lock_open else R.string.mil_icon_lock_alert
        return when (warning) {
            SecurityWarning.DOOR -> doorIcon
            SecurityWarning.LOCK -> lockIcon
            SecurityWarning.TRUNK -> trunkIcon
            SecurityWarning.WINDOW -> windowIcon
            SecurityWarning.SUNROOF -> sunroofIcon
            SecurityWarning.HAZARD -> hazardIcon
        }
    }

    private fun isSecurityDoorOpened(lockStat: LockStatus): Int {
        // Door texts are resolved only when the aggregate door-open flag is set. Otherwise the
        // card shows closed even if a single door flag is true.
        if (lockStat.isCCS2DoorOpened()) {
            // Read only when at least one door is open by the aggregate flag.
            driverSeatPosition = NCIApplication.getInstance().bridge.getDriverPosition()
            val listVal = listOf(lockStat.isFrontLeftDoorOpen(),
                lockStat.isFrontRightDoorOpen(),
                lockStat.isRearLeftDoorOpen(),
                lockStat.isRearRightDoorOpen())
            // The number of open doors picks the text. A single open door is named by position.
            // Counts of 2, 3 and 4 use the grouped texts, and 0 falls through to R.string.mil_closed.
            when(countFunctions(listVal)) {
                // The door tap analytic is logged on every build that resolves a single open door,
                // not only when the user taps.
                1 -> {HealthAnalytics.logDoorOnTap()
                    if (driverSeatPosition == 0){
                        if (lockStat.isFrontLeftDoorOpen()) return R.string.mil_driver_door_open
                        if (lockStat.isFrontRightDoorOpen()) return R.string.mil_passenger_door_open
                    }
                    // Example: driverSeatPosition 1 with only the front-left door open gives
                    // mil_passenger_door_open. With a position other than 0 or 1, a lone open
                    // front door matches no check, leaves the when and returns mil_closed.
                    if (driverSeatPosition == 1){
                        if (lockStat.isFrontLeftDoorOpen()) return R.string.mil_passenger_door_open
                        if (lockStat.isFrontRightDoorOpen()) return R.string.mil_driver_door_open
                    }
                               if (lockStat.isRearLeftDoorOpen()) return R.string.mil_leftrear_door_open
                               if (lockStat.isRearRightDoorOpen()) return R.string.mil_rightrear_door_open}
                2 -> return R.string.mil_multiple_doors_open
                3 -> return R.string.mil_three_doors_open
                4 -> return R.string.mil_all_door_open
            }
        }
        return R.string.mil_closed
    }

    /**
     * Counts true entries. For example, [true, false, true, false] gives 2.
     */
    fun countFunctions(functions: List<Boolean>) = functions.count { it == true }

    private fun isSecurityWindowOpened(lockStat: LockStatus): Int {
        // Unlike doors, there is no aggregate gate here: the count comes straight from the four
        // window flags, and their order does not affect it.
        val listVal = listOf(lockStat.isWindowFrontRightOpen(),
                lockStat.isWindowFrontLeftOpen(),
                lockStat.isWindowRearRightOpen(),
                lockStat.isWindowRearLeftOpen())
        driverSeatPosition = NCIApplication.getInstance().bridge.getDriverPosition()
        when(countFunctions(listVal)) {
            // Single-window resolution follows the same driver-position mapping and fall-through
            // to mil_closed as the door case.
            1 -> { HealthAnalytics.logWindowOnTap()
                if (driverSeatPosition == 0){
                    if (lockStat.isWindowFrontLeftOpen()) return R.string.mil_driver_window_open
                    if (lockStat.isWindowFrontRightOpen()) return R.string.mil_passenger_window_open
                }
                if (driverSeatPosition == 1){
                    if (lockStat.isWindowFrontLeftOpen()) return R.string.mil_passenger_window_open
                    if (lockStat.isWindowFrontRightOpen()) return R.string.mil_driver_window_open
                }
                if (lockStat.isWindowRearLeftOpen()) return R.string.mil_leftrear_window_open
                if (lockStat.isWindowRearRightOpen()) return R.string.mil_rightrear_window_open
            }
            2 -> return R.string.mil_multiple_windows_open
            3 -> return R.string.mil_three_window_open
            4 -> return R.string.mil_all_window_open
        }
        return R.string.mil_closed
    }

    /**
     * Launch the determination of the health status
     */
    private fun launchGetHealthStatus() {
        // The fetch runs only with a VIN, privacy off and SvtManager.isSvtOn2() false. The result arrives
        // later through onEventHealthStatus.
        if (NCIApplication.hasVehicleVin() && !PrivacyManager.isStoredPrivacyOn() && !SvtManager.isSvtOn2()) {
        (NCIApplication.getInstance().appComponent as INCIServiceManager).apply {
            // With no current vehicle or VIN nothing is requested, so no result event follows.
            NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
                healthService.getVehicleHealthStatusAsync(vin)
            }
        }
        }
    }

    /**
     * Update the view with the health status
     */
    private fun updateViewForHealthStatus() {
        // check push request
        checkSilentPush()
        // Cleared before rebuilding so repeated updates do not duplicate cards. No card is added
        // if lockStatus is null.
        clearHealthStatus()
        healthStatus?.lockStatus?.apply the@{
            if (attributes?.isDoorValueAvailable() == true) {
                attributes?.apply the@{
                    SecurityWarning.DOOR.apply {
                        // The card's warning flag is the aggregate door flag, the same one that
                        // gates the door text.
                        this@SecurityPageViewmodel.status += SecurityCardViewData(this, isCCS2DoorOpened(), getMilStatus(SecurityWarning.DOOR,this@the))
                    }
                }
            }
            val currentVehicle = NCIApplication.getInstance().currentVehicle
            // Because && binds tighter than ||, a P33B1 model alone adds the trunk card. Otherwise
            // the spec must report hatch availability and the attributes must carry a hatchStatus.
            if (currentVehicle?.isP33B1ModelVehicle == true || vehicleSpecdata?.vehicleStatus?.available?.hatchStatus == true && attributes?.hatchStatus != null) {
                attributes?.apply the@{
                    SecurityWarning.TRUNK.apply {
                        this@SecurityPageViewmodel.status += SecurityCardViewData(this, isLuggageCompartmentOpened(),getMilStatus(SecurityWarning.TRUNK,this@the))

                    }
                }
            }
            // Both the spec and the attributes must report window data before the window card is
            // added.
            if (vehicleSpecdata?.windowStatus?.available == true && attributes?.isWindowValueAvailable() == true) {
                attributes?.apply the@{
                    SecurityWarning.WINDOW.apply {
                        this@SecurityPageViewmodel.status += SecurityCardViewData(this, isWindowOpened(), getMilStatus(SecurityWarning.WINDOW,this@the))
                    }
                }
            }
            // The sunroof card depends on the global pending-polling flag and a non-null
            // sunroofStatus, not on spec data.
            if (NCIApplication.hasPendingPolling && (attributes?.sunroofStatus !=null)){
                attributes?.apply the@{
                    SecurityWarning.SUNROOF.apply {
                        this@SecurityPageViewmodel.status += SecurityCardViewData(this, isSunroofOpen(), getMilStatus(SecurityWarning.SUNROOF,this@the))
                    }
                }
            }
            // A LOCK card is added whenever attributes exist. When the lock value is unavailable,
            // it gets the unknown status and no button.
            if (attributes?.isLockValueAvailable() == true) {
                attributes?.apply the@{
                    SecurityWarning.LOCK.apply {
                        // The lock button is enabled only when the vehicle is unlocked and no door
                        // is open. For example, an unlocked car with one open door shows a
                        // disabled button.
                        this@SecurityPageViewmodel.status += SecurityCardViewData(this, isVehicleUnlocked(), getMilStatus(SecurityWarning.LOCK,this@the),
                                isEnableLock = isVehicleUnlocked() && !(isAnyDoorOpened()),
                                isLockSilentPushRunning = isLockSilentPushRunning)
                    }
                }
            } else {
                attributes?.apply the@{
                    SecurityWarning.LOCK.apply {
                        this@SecurityPageViewmodel.status += SecurityCardViewData(this, isVehicleUnlocked(), R.string.mil_lock_unknown,
                                isEnableLock = false, isLockSilentPushRunning = isLockSilentPushRunning)
                    }
                }
            }
            // Same operator precedence as the trunk check: a P33B1 model alone adds the hazard
            // card.
            if (NCIApplication.getInstance().currentVehicle?.isP33B1ModelVehicle == true || vehicleSpecdata?.vehicleStatus?.available?.hazardLampStatus == true && attributes?.hazardLampStatus != null) {
                attributes?.apply the@{
                    SecurityWarning.HAZARD.apply {
                        this@SecurityPageViewmodel.status += SecurityCardViewData(this, isHazardLampOn(),getMilStatus(SecurityWarning.HAZARD,this@the))
                    }
                }
            }
            // The view gets the attributes together with the spec only when spec data is loaded.
            attributes?.apply {
                vehicleSpecdata?.let{ info ->
                    (viewGroup as? SecurityViewGroup)?.updateUI(this, info)
                }
            }
                }

        // Sort key !hasWarning puts false first, so warning cards come first. sortBy is stable, so
        // each group keeps the insertion order DOOR, TRUNK, WINDOW, SUNROOF, LOCK, HAZARD.
        if (status.size > 1) {
            status.sortBy { !(it.hasWarning) }
        }
        healthStatus?.healthStatus?.let {
            (viewGroup as? SecurityViewGroup)?.updateHealthStatus(it)
        }
    }
    /**
     * This method is executed on main thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventHealthStatus(healthStatusEvent: GetDataEvent) {
        // Both subscribers get every GetDataEvent. The tag decides which one handles it.
        if (healthStatusEvent.matchesTag("EVENT_GET_VEHICLE_HEALTH_STATUS")) {
            if (healthStatusEvent.isSuccess) {
                // Null data leaves healthStatus null. Neither error check then matches, so the
                // build below runs and adds no cards.
                healthStatus = healthStatusEvent.data as VehicleStatus?
                if (healthStatus?.lockStatus?.status == FAILED) {
                    (viewGroup as? SecurityViewGroup)?.updateHealthStatusError()
                } else {
                    // This path hides the loader itself because the return skips the shared
                    // showLoader call below.
                    if((healthStatus?.lockStatus?.attributes?.isRequiredParameterAvailable() == false)) {
                        clearHealthStatus()
                        (viewGroup as? SecurityViewGroup)?.updateHealthStatusError()
                        (viewGroup as? SecurityViewGroup)?.showLoader(false)
                        return
                    }
                    updateViewForHealthStatus()
                    // Only refreshes started by startRefresh are timed, and resetting to 0 logs
                    // each one once. After a failed refresh the stamp stays set, so the next
                    // successful fetch measures from that earlier start.
                    if(startTime != 0L) {
                        val duration = SystemClock.elapsedRealtime() - startTime
                        HealthAnalytics.logRefreshComplete(AnalyticsScreen.VEHICLE_HEALTH, duration)
                        startTime = 0
                    }
                }
            } else {
                // A failed fetch removes all cards, but healthStatus keeps its previous value.
                clearHealthStatus()
                (viewGroup as? SecurityViewGroup)?.updateHealthStatusError()
            }
            (viewGroup as? SecurityViewGroup)?.showLoader(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVehicleSpecDataStatus(healthStatusEvent: GetDataEvent) {
        if (healthStatusEvent.matchesTag("EVENT_GET_VEHICLE_SPEC_DATA")) {
            if (healthStatusEvent.isSuccess) {
                // Only the spec-driven UI updates here. Cards gated by spec data change on the
                // next health status build.
                vehicleSpecdata = healthStatusEvent.data as Vehicle?
                updateViewForVehicleSpecDataStatus()
            } else {
                (viewGroup as? SecurityViewGroup)?.updateRoofVisibility()
                (viewGroup as? SecurityViewGroup)?.updateHealthStatusError()
            }
            (viewGroup as? SecurityViewGroup)?.showLoader(false)
        }
    }

    override fun startRefresh() {
        // The stamp is taken before fetching so the logged duration covers the whole round trip.
        startTime = SystemClock.elapsedRealtime()
        clearAndUpdateHealthStatus()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setLock(lockEvent: BottomSheetLockEvent) {
        // The view group runs the lock action only when the bottom sheet reports that one was
        // performed.
        if (lockEvent.isLockPerformed) {
            (viewGroup as? SecurityViewGroup)?.performLock()
        }
    }

    /**
     * Determine and get the VehicleSpec data from sharedpref
     */
    fun onEventVehicleSpecificationDataSharedPref() {
        // A new Moshi instance and adapter are built on every call.
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(CarsModel::class.java)
        // No stored JSON shows the error state, and vehicleSpecdata keeps its previous value.
        val jsonText : String? = BaseApplication.getInstance().bridge.vehicleSpecData
        try {
           if (jsonText != null) {
               // Malformed JSON that Moshi reports as an IOException ends in the catch below and
               // shows the error state.
               val model = jsonAdapter.fromJson(jsonText) as CarsModel?
                model?.data?.apply the@{
                    if (this.isNotEmpty()){
                        for (vehicle in this){
                            // Every entry with a matching VIN is applied and pushed to the view.
                            // With duplicate VINs, the last match wins.
                            if(vehicle.vin.equals(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin)) {
                                vehicleSpecdata = vehicle
                                updateViewForVehicleSpecDataStatus()
                            }
                        }
                    }
                }
            } else {
               (viewGroup as? SecurityViewGroup)?.updateHealthStatusError()
           }
        } catch (ex: IOException) {
            (viewGroup as? SecurityViewGroup)?.updateHealthStatusError()
        }
    }

    /**
     * Update the view with the vehicle spec data
     */
    fun updateViewForVehicleSpecDataStatus() {
        // Passes only the spec. The two-argument updateUI with lock attributes is called from the
        // health status build.
        vehicleSpecdata?.apply {
            (viewGroup as? SecurityViewGroup)?.updateUI(this)
        }
    }
}
