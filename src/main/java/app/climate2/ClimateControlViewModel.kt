/*
 * Drives the climate-control screen. On creation it registers on EventBus and asks the service
 * layer, via getServiceManager, for the HVAC status and the repeat schedules, and it reads the
 * cached vehicle. Answers arrive as tagged GetDataEvent, ActionMatchEvent and PushMatchEvent
 * objects, and the handlers turn them into LiveData values and calls on the attached
 * HvacSettingsContract. Schedules live in three containers: schedules is the shown list, padded to
 * the five ScheduleId ids and sorted by id; initialSchedules is a separate copy; changedSchedules
 * holds the user's edits by id. postScheduleChange announces whether edits are pending. Outgoing
 * requests are built by resetSchedule, showTemperatureStatus, applyTemperature and
 * setTargetTemperature.
 */
package app.climate2

import app.analytics7.HvacAnalytics
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseApplication
import map.camera.MapCameraListener
import app.climate.ClimateUtils
import pager.HvacSettingsContract
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.lifecycle.DashboardHelper
import app.bottomsheet.GetDataEvent
import app.hvac.ClimateCallbacks
import app.logging.NciLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.climate.model.HvacRepeatStatus
import org.valmedex.service.nci.climate.model.HvacScheduleRepeatDay
import org.valmedex.service.nci.climate.model.HvacSchedulesRepeat
import org.valmedex.service.nci.climate.view.HVACSettingsActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.garritix.model.ScheduleDay
import org.valmedex.service.nci.garritix.model.ScheduleId
import org.valmedex.service.nci.garritix.model.SelectedSchedule
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent
import org.valmedex.service.nci.remote.model.temperature.Temperature
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import resources.R
import app.di.registry.ServiceRegistry
import ui.slider.SliderCardView
import app.analytics.EventTracker
import app.util.DateTimeUtils
import app.util.Result2 as Result
import app.listener.ValueChangeListener
import java.io.IOException
import java.lang.reflect.Type

/**
 * Implements ValueChangeListener so the slider bound in bindView reports moves back through
 * onValueChanged. Most view-facing work is skipped while mView is null.
 */
class ClimateControlViewModel : CoreViewModel<ScreenContract>(), HvacControlView, ValueChangeListener {

    /**
     * Compared against the result of DateTimeUtils.compareDates. A result of 1 moves a weekday to
     * the next day, and -1 moves it to the previous day.
     */
    private val stepForward = 1
    private val stepBackward = -1

    /**
     * Changed in the shown code only by updateCardView, which sets it to 104 when sleep mode is
     * on.
     */
    private var cardMode = 102
    /**
     * Assigned 3 at start, on a failed status fetch and when no status is held; 1 or 2 from
     * isHvacStatusOn; 4 after a start/adjust/stop post; 6 under sleep mode. It is logged on every
     * status answer.
     */
    private var hvacState = 3
    /**
     * Created lazily by the slider callback applyTemperature. Once set, showTemperatureStatus
     * sends its target instead of the saved temperature.
     */
    private var temperature: Temperature? = null
    /**
     * Set from the cache in loadCachedVehicles and from a successful EVENT_GET_USER_VEHICLES
     * answer.
     */
    private var vehicle: Vehicle? = null
    /**
     * Payload of the last successful EVENT_GET_HVAC_STATUS answer. It keeps its old value when a
     * fetch fails.
     */
    private var temperatureStatus: TemperatureStatus? = null

    // Performance tracking
    private var loadStartTime: Long = 0L
    /**
     * Stamped with elapsedRealtime each time showTemperatureStatus posts a request.
     */
    private var applyStartTime: Long = 0L
    /**
     * Set only by requestHvacStatus and cleared by reportElapsedTime. Re-fetches triggered by
     * action confirmations go straight to the service, so they log no timing.
     */
    private var isTracking = false

    // Schedules
    private val schedules = ArrayList<SelectedSchedule>()
    /**
     * Returned as-is by getRepeatOptions. It is built only in onResultHvacSchedule, with copied
     * entries and its own fillers.
     */
    private val initialSchedules = ArrayList<SelectedSchedule>()
    /**
     * Last payload handled by onResultHvacSchedule. It may be null on a failed fetch.
     */
    private var scheduleStatus: HvacRepeatStatus? = null

    /**
     * Moshi round-trip copy of the fetched settings, returned by getRepeatStatus. It is distinct
     * from savedSettings, so editing one never alters the other.
     */
    private var currentSettings: HvacRepeatStatus = HvacRepeatStatus()
    /**
     * Second independent copy of the fetched settings. It is replaced by setRepeatStatus and read
     * through getSelectedRepeat.
     */
    private var savedSettings: HvacRepeatStatus = HvacRepeatStatus()
    private var climateView: SliderCardView? = null
    /**
     * Pending schedule edits keyed by schedule id. A non-empty map is what postScheduleChange
     * reports as true. It is cleared after a final successful HvacSchedule confirmation and by
     * hideLoading.
     */
    private val changedSchedules = HashMap<Int, SelectedSchedule>()

    //State management
    private var fetchedStatus: HvacRepeatStatus? = null
    /**
     * Exposed as getCompletedLive and fed only by updateCardView.
     */
    private val statusLiveData: MutableLiveData<TemperatureStatus> = MutableLiveData()
    private val hvacLiveData: MutableLiveData<Any?> = MutableLiveData()
    /**
     * Exposed as getCurrentTemperatureLive.
     */
    private val vehicleLiveData: MutableLiveData<Vehicle?> = MutableLiveData()
    /**
     * Exposed as getPendingLive. It is true from a request until its answer or its final
     * confirmation clears it.
     */
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Exposed as getDialogLive. It receives the raw fetched settings payload.
     */
    private val scheduleSettingsLiveData: MutableLiveData<Any?> = MutableLiveData()
    /**
     * Exposed as getScheduleLive. It holds the same list instance as schedules, so later in-place
     * edits show through it without a new emission.
     */
    private val schedulesLiveData: MutableLiveData<ArrayList<SelectedSchedule>?> = MutableLiveData()
    /**
     * Exposed as getLoadingLive, although it carries the remote-start flag set by setRemoteStart.
     */
    private val flagLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Exposed as getErrorLive and set by showRepeatDialog.
     */
    private val settingsLiveData: MutableLiveData<HvacRepeatStatus?> = MutableLiveData()
    private var defaultTemperatureStatus = TemperatureStatus()
    /**
     * Starts as Loading. Only vehicles with isCcs2Vehicle get Success or Error here, in
     * onResultOneTime.
     */
    private val oneTimeResultLiveData = MutableLiveData<Result?>(Result.Loading)

    /**
     * Last slider value. dismissDialog persists it, and it stays null until the slider moves.
     */
    private var pendingTemperature: Double? = null
    private val targetTemperatureLiveData = MutableLiveData<Double?>()

    init {
        // On the bus before the requests go out: their answers may come back before the screen's
        // start would register the model, and a posted event reaches only those registered then.
        EventBus.getDefault().register(this)
        // Stamps the load start and raises the pending flag before the service call. The status
        // answer then clears the flag and reports the elapsed time.
        requestHvacStatus()
        loadSettings()
        loadCachedVehicles()
    }

    /**
     * Both overloads cast to HvacSettingsContract. A non-null view of any other type throws
     * ClassCastException.
     */
    override fun onViewCreated(view: Any?) {
        attachView(view as HvacSettingsContract?)
    }

    override fun onViewCreated(view: ScreenContract?) {
        attachView(view as HvacSettingsContract?)
    }

    /**
     * Drops every pending edit without posting a ScheduleChangeEvent.
     */
    override fun hideLoading() {
        changedSchedules.clear()
    }

    /**
     * Unlike showLoading(flag), this only re-registers the model as the slider listener.
     */
    override fun showLoading() {
        climateView?.setListener(this)
    }

    /**
     * The view must be stored before initTemperatureView runs, because that method reads
     * climateView.
     */
    override fun bindView(view: SliderCardView?) {
        climateView = view
        initTemperatureView()
    }

    /**
     * Acts on the first shown schedule with this id. It flips isActivated on that schedule in
     * place. An existing edit is dropped when the schedule is not user-changed; otherwise the edit
     * is rebuilt with the new flag and keeps its days and times. With no edit yet, it records a
     * copy of the shown schedule carrying the new flag. The return inside the inline forEach
     * leaves the whole method. An unknown id changes nothing and posts nothing.
     */
    override fun setZoneEnabled(zoneId: Int, enabled: Boolean) {
        schedules.forEach { schedule ->
            if (zoneId == schedule.id) {
                schedule.isActivated = enabled
                if (changedSchedules.containsKey(zoneId)) {
                    if (!schedule.isUserChanged) {
                        changedSchedules.remove(zoneId)
                    } else {
                        // When the stored edit has no scheduledDays, the edit stays as it was, but
                        // the change is still posted below.
                        changedSchedules[zoneId]?.scheduledDays?.let { ScheduleDay ->
                            changedSchedules[zoneId] = SelectedSchedule(
                                zoneId, ScheduleDay, changedSchedules[zoneId]!!.dayString,
                                changedSchedules[zoneId]!!.selectedTime, changedSchedules[zoneId]!!.selectedEndTime,
                                enabled, changedSchedules[zoneId]!!.isUserChanged
                            )
                        }
                    }
                } else {
                    changedSchedules[zoneId] = SelectedSchedule(
                        zoneId, schedule.scheduledDays, schedule.dayString,
                        schedule.selectedTime, schedule.selectedEndTime,
                        enabled, schedule.isUserChanged
                    )
                }
                postScheduleChange()
                return
            }
        }
    }


    /**
     * Persists the slider value only if the slider moved. Otherwise the saved temperature is
     * untouched.
     */
    override fun dismissDialog() {
        pendingTemperature?.let { temp ->
            ClimateUtils.saveTemperature(temp)
        }

    }

    /**
     * Passes the cast view to the base class's onViewCreated. The mView checks in this class
     * depend on that call.
     */
    fun attachView(mViewBottomSheet: HvacSettingsContract?) {
        super.onViewCreated(mViewBottomSheet)
    }

    /**
     * Gets the current vehicle live data.
     *
     * @return The LiveData object containing the current vehicle
     */
    override fun getCurrentTemperatureLive(): LiveData<Vehicle?> {
        // Only loadCachedVehicles publishes here. The EVENT_GET_USER_VEHICLES handler updates the
        // vehicle field but not this LiveData.
        return vehicleLiveData
    }

    override fun getDialogLive(): LiveData<Any?> {
        return scheduleSettingsLiveData
    }

    /**
     * True when at least one shown schedule is activated and has at least one scheduled day. It
     * iterates a snapshot copy of the list.
     */
    override fun isScheduleActive(): Boolean {
        val scheduleItems = ArrayList(
            getScheduleItems()
        )
        if (scheduleItems.isEmpty()) return false

        return scheduleItems.any { schedule ->
            schedule.isActivated &&
                    schedule.scheduledDays.isNotEmpty()
        }
    }

    override fun getScheduleItems(): ArrayList<SelectedSchedule> {
        // Returns the live list, not a copy, so callers that mutate it change what this model
        // shows and uploads.
        return schedules
    }

    /**
     * Records the given schedule as an edit when it differs, by !=, from the shown schedule with
     * the same id. The shown entry itself is not replaced. A null argument or an unknown id does
     * nothing. The return leaves the method at the first id match, whether or not anything
     * changed.
     */
    override fun showSchedule(schedule: SelectedSchedule?) {
        schedules.forEach { selectedSchedule ->
            if (schedule != null) {
                if (selectedSchedule.id == schedule.id) {
                    if (selectedSchedule != schedule) {
                        changedSchedules[schedule.id] = schedule
                        postScheduleChange()

                    }
                    return
                }
            }
        }
    }

    override fun getRepeatOptions(): ArrayList<SelectedSchedule>? {
        return initialSchedules
    }

    override fun showRepeatDialog(hvacSettings: HvacRepeatStatus) {
        // The value reaches observers of getErrorLive.
        settingsLiveData.value = hvacSettings
    }

    override fun getLoadingLive(): LiveData<Boolean> {
        return flagLiveData
    }

    override fun setRemoteStart(remoteStart: Boolean) {
        flagLiveData.value = remoteStart
    }

    override fun getTargetTemperatureLive(): LiveData<Double?> {
        return targetTemperatureLiveData
    }

    override fun getStatusLive(): LiveData<Result?> {
        return oneTimeResultLiveData
    }

    fun loadSettings() {
        getServiceManager()?.onClimateStarted()
    }

    override fun getScheduleLive(): LiveData<ArrayList<SelectedSchedule>?> {
        return schedulesLiveData
    }


    /**
     * True only when there is at least one schedule and none is activated. For example, five
     * schedules all off give true, one on gives false, and an empty list gives false.
     */
    override fun isSettingChanged(): Boolean {
        return if (getScheduleItems().isNotEmpty()) {
            val scheduleItems = ArrayList(getScheduleItems())
            if (scheduleItems.isEmpty()) true else !scheduleItems.any {
                it.isActivated
            }
        } else false
    }

    /**
     * Joins the enabled features with " | ". For example, hvacStatus 1, temperature 22.0 and rear
     * defrost 1 give the target label plus ": 22.0 ℃ ", then " | ", then the window-heating label.
     * Settings that fail isRepeatEnabled, including null, give the disabled label.
     */
    override fun formatRepeat(settings: HvacRepeatStatus?): String {
        val formatted = if (isRepeatEnabled(settings)) {
            val details = mutableListOf<String>()
            settings?.also { hvacRepeatStatus ->
                if (hvacRepeatStatus.hvacStatus == 1) {
                    details.add("${NCIApplication.getInstance2().resources.getString(R.string.mma_climate_target_temperature)}: " + settings.globalTargetTemperature + " \u2103 ")
                }
            }
            // The comparison with 1 already fails for null, so the null check adds no separate
            // case.
            val isFrontWindow = settings?.let { hvacRepeatSettings ->
                hvacRepeatSettings.frontDefrostMode != null && hvacRepeatSettings.frontDefrostMode == 1
            } ?: false
            val isRearWindow = settings?.let { hvacRepeatSettings ->
                hvacRepeatSettings.rearDefrostMode != null && hvacRepeatSettings.rearDefrostMode == 1
            } ?: false
            if (isFrontWindow || isRearWindow) {
                details.add(NCIApplication.getInstance2().resources.getString(R.string.mma_climate_window_heating_status))
            }

            settings?.also { hvacRepeatStatus ->
                if (hvacRepeatStatus.steeringHeaterControl == 1) {
                    details.add(NCIApplication.getInstance2().resources.getString(R.string.mma_climate_steering_heater_enabled))
                }
            }

            settings?.also { hvacRepeatStatus ->
                if (hvacRepeatStatus.containsHeatedSeats()) {
                    details.add(NCIApplication.getInstance2().resources.getString(R.string.mma_climate_seat_heating_enabled))
                }
            }

            settings?.also { hvacRepeatStatus ->
                if (hvacRepeatStatus.containsCooledSeats()) {
                    details.add(NCIApplication.getInstance2().resources.getString(R.string.mma_climate_seat_cooling_enabled))
                }
            }

            var formatResult = ""
            if (details.isNotEmpty()) {
                formatResult = details.joinToString(" | ")
            }
            // Falls back to the disabled label when the flags above added no detail.
            if (formatResult.isEmpty()) NCIApplication.getInstance2().resources.getString(R.string.mma_global_disabled) else formatResult
        } else NCIApplication.getInstance2().resources.getString(R.string.mma_global_disabled)
        return formatted
    }

    override fun getPendingLive(): LiveData<Boolean> {
        return loadingLiveData
    }

    override fun getErrorLive(): LiveData<HvacRepeatStatus?> {
        return settingsLiveData
    }

    /**
     * Sends a new TemperatureStatus whose only set field is action "cancel", under the one-time
     * tag. onResultOneTime then sees the cancel action and publishes HvacStartData(false) for
     * isCcs2Vehicle vehicles.
     */
    override fun setTargetTemperature(itemValue: Double) {
        showLoading(true)
        loadingLiveData.value = true
        val tempStatus = TemperatureStatus()
        tempStatus.action = "cancel"
        getServiceManager()?.onTemperatureStatusUpdated(tempStatus, "EVENT_POST_HVAC_SCHEDULE_ONETIME")
        return
    }

    /**
     * Picks the target from the slider value when temperature exists, otherwise from the saved
     * temperature, and saves it again. The action string is copied only for "start", "adjust" or
     * "stop", each logging HVAC on or off. Any other action leaves status.action as it was. A null
     * status is still posted. The request goes out under EVENT_POST_HVAC_START.
     */
    override fun showTemperatureStatus(status: TemperatureStatus?, action: String?) {
        if (temperature == null) {
            status?.targetTemperature = ClimateUtils.getSavedTemperature()
        } else {
            status?.targetTemperature = temperature?.targetTemperature
        }
        status?.targetTemperature?.let { temp ->
            ClimateUtils.saveTemperature(temp.toDouble())
        }
        action?.also { action ->
            when (action) {
                "start" -> {
                    status?.action = "start"
                    EventTracker.INSTANCE.logHvacOn()
                }

                "adjust" -> {
                    status?.action = "adjust"
                    EventTracker.INSTANCE.logHvacOn()
                }

                "stop" -> {
                    status?.action = "stop"
                    EventTracker.INSTANCE.logHvacOff()
                }
            }
        }
        NciLog.warn("ClimateControlViewModelPZ1D", "applyChanges :: temperatureStatus = $status")
        getServiceManager()?.onTemperatureStatusUpdated(status, "EVENT_POST_HVAC_START")
        hvacState = 4
        applyStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * Starts a one-time run at startDateTime with the adjusted target. The answer comes back to
     * onResultOneTime under the same tag.
     */
    override fun applyTemperature(status: TemperatureStatus?, adjusted: Double, startDateTime: String?) {
        showLoading(true)
        loadingLiveData.value = true
        status?.action = "start"
        status?.targetTemperature = adjusted
        status?.startDateTime = startDateTime
        getServiceManager()?.onTemperatureStatusUpdated(status, "EVENT_POST_HVAC_SCHEDULE_ONETIME")
    }

    /**
     * Merges the edits with the untouched shown schedules through buildRepeatStatus. It then
     * overwrites every climate field with the presets from HVACSettingsActivity.getPreSettings(),
     * or with a default HvacRepeatStatus when there are none. ScheduleChangeEvent(false) is posted
     * at once, but changedSchedules stays until the final HvacSchedule confirmation. On failure,
     * that confirmation re-announces the pending edits.
     */
    override fun resetSchedule() {
        loadingLiveData.value = true
        // The map's values go into a new list because buildRepeatStatus appends to and sorts its
        // argument.
        var currentStatus = buildRepeatStatus(ArrayList(changedSchedules.values))
        val preDefaultStatus = HvacRepeatStatus()
        val hvacRepeatPre = HVACSettingsActivity.getPreSettings()
        val hvacRepeatSettingsPre = hvacRepeatPre ?: preDefaultStatus
        currentStatus.hvacStatus = hvacRepeatSettingsPre.hvacStatus
        currentStatus.globalTargetTemperature = hvacRepeatSettingsPre.globalTargetTemperature
        currentStatus.frontDefrostMode = hvacRepeatSettingsPre.frontDefrostMode
        currentStatus.rearDefrostMode = hvacRepeatSettingsPre.rearDefrostMode
        currentStatus.steeringHeaterControl =  hvacRepeatSettingsPre.steeringHeaterControl
        currentStatus.frontLeftSeatControl = hvacRepeatSettingsPre.frontLeftSeatControl
        currentStatus.frontRightSeatControl =  hvacRepeatSettingsPre.frontRightSeatControl
        currentStatus.rearLeftSeatControl = hvacRepeatSettingsPre.rearLeftSeatControl
        currentStatus.rearCenterSeatControl = hvacRepeatSettingsPre.rearCenterSeatControl
        currentStatus.rearRightSeatControl = hvacRepeatSettingsPre.rearRightSeatControl
        currentStatus.thirdLeftSeatControl = hvacRepeatSettingsPre.thirdLeftSeatControl
        currentStatus.thirdRightSeatControl = hvacRepeatSettingsPre.thirdRightSeatControl
        getServiceManager()?.onRepeatStatusUpdated(currentStatus)
        EventBus.getDefault().post(ScheduleChangeEvent(false))
        showLoading(true)
        return
    }

    override fun setRepeatStatus(hvacSettings: HvacRepeatStatus) {
        savedSettings = hvacSettings
    }

    override fun getRepeatStatus(): HvacRepeatStatus? {
        return currentSettings
    }

    override fun getSelectedRepeat(): HvacRepeatStatus? {
        return savedSettings
    }

    /**
     * True when either argument equals 1, with null counting as not 1. For example, (null, 1)
     * gives true and (0, 2) gives false.
     */
    override fun isSameTimeSlot(a: Int?, b: Int?): Boolean =
        (a != null && a == 1) || (b != null && b == 1)

    /**
     * Because && binds tighter than ||, the last term reads (hvacStatus == 1 &&
     * globalTargetTemperature != 0.0). Any defrost, seat or steering flag equal to 1 is enough on
     * its own. hvacStatus 1 with a target of 0.0 and nothing else set gives false. Null settings
     * are checked as a default HvacRepeatStatus.
     */
    override fun isRepeatEnabled(hvacRepeatSettings: HvacRepeatStatus?): Boolean {
        val safeSettings = hvacRepeatSettings ?: HvacRepeatStatus()
        return safeSettings.frontDefrostMode == 1 ||
                safeSettings.rearDefrostMode == 1 ||
                safeSettings.frontLeftSeatControl == 1 ||
                safeSettings.frontRightSeatControl == 1 ||
                safeSettings.rearLeftSeatControl == 1 ||
                safeSettings.rearCenterSeatControl == 1 ||
                safeSettings.rearRightSeatControl == 1 ||
                safeSettings.thirdLeftSeatControl == 1 ||
                safeSettings.thirdRightSeatControl == 1 ||
                safeSettings.steeringHeaterControl == 1 ||
                safeSettings.hvacStatus == 1 &&
                safeSettings.globalTargetTemperature != 0.0
    }

    /**
     * Returns true when any listed field differs and false only when all are equal. The schedules
     * field is compared with !=, that is equals.
     */
    override fun isSameRepeat(original: HvacRepeatStatus, current: HvacRepeatStatus): Boolean =
        original.globalTargetTemperature != current.globalTargetTemperature
                || original.hvacStatus != current.hvacStatus
                || original.schedules != current.schedules
                || original.frontDefrostMode != current.frontDefrostMode
                || original.rearDefrostMode != current.rearDefrostMode
                || original.steeringHeaterControl != current.steeringHeaterControl
                || original.frontLeftSeatControl != current.frontLeftSeatControl
                || original.rearLeftSeatControl != current.rearLeftSeatControl
                || original.frontRightSeatControl != current.frontRightSeatControl
                || original.rearRightSeatControl != current.rearRightSeatControl
                || original.rearCenterSeatControl != current.rearCenterSeatControl
                || original.thirdLeftSeatControl != current.thirdLeftSeatControl
                || original.thirdRightSeatControl != current.thirdRightSeatControl

    /**
     * Copies a value by writing it to JSON and reading it back with a fresh Moshi that uses Kotlin
     * reflection, so the result is a new object. When the read gives null, as with a null value
     * written as JSON null, it throws IllegalArgumentException.
     */
    override fun convertValue(value: Any?, clazz: Class<*>): Any {
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build();
        val jsonAdapter: JsonAdapter<Any> = moshi.adapter(clazz as Type)
        return jsonAdapter.fromJson(jsonAdapter.toJson(value)) ?: throw IllegalArgumentException("Cloning failed")
    }

    /**
     * The answer is handled in onResultClimateStatus under EVENT_GET_HVAC_STATUS, which clears the
     * pending flag and logs the elapsed time.
     */
    private fun requestHvacStatus() {
        loadingLiveData.value = true
        loadStartTime = SystemClock.elapsedRealtime()
        isTracking = true
        getServiceManager()?.onClimateError("get_hvac_status")
    }

    /**
     * Throws NullPointerException for a null list. With fewer than five entries, it appends each
     * shown schedule whose id is not already present and sorts by id. Edits therefore replace the
     * shown versions: an edit for id 2 plus shown ids 1 to 5 gives [1, edited 2, 3, 4, 5]. With
     * five or more entries, the order is kept as given. The caller's list is modified.
     */
    private fun buildRepeatStatus(changes: ArrayList<SelectedSchedule>?): HvacRepeatStatus {
        val settings = ArrayList<HvacSchedulesRepeat>()
        NciLog.warn("ClimateControlViewModelPZ1D", "Change Schedules>>>$changes")

        if (changes!!.size < 5) {
            val alreadySaved = ArrayList(changes.map { it.id })

            schedules.forEachIndexed { index, currentSchedule ->
                if (!alreadySaved.contains(currentSchedule.id)) {
                    changes.add(currentSchedule)
                }
            }
            changes.sortWith(Comparator { left, right -> ScheduleIdOrdering.compareById(left, right) })
        }
        changes.forEachIndexed { index, selectedSchedule ->
            val element = HvacSchedulesRepeat(selectedSchedule.id)
            element.activated = selectedSchedule.isActivated
            // Without an attached view, each element's target temperature is null, and so is the
            // temperature passed to HvacRepeatStatus at the end.
            element.targetTemperature = (mView as HvacSettingsContract?)?.getCurrentTemperatureValue()

            for (scheduledDays in selectedSchedule.scheduledDays) {
                // The shift result from compareDates moves each weekday into the neighbouring
                // slot. For example, MONDAY with 1 fills tuesday, and SUNDAY with 1 wraps to
                // monday. When two days land on the same slot, the later assignment wins.
                val timeZoneDiffSign = DateTimeUtils.compareDates(selectedSchedule.selectedTime, true)
                when (scheduledDays) {
                    ScheduleDay.MONDAY -> when (timeZoneDiffSign) {
                        stepForward -> element.tuesday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        stepBackward -> element.sunday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        else -> element.monday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                    }

                    ScheduleDay.TUESDAY -> when (timeZoneDiffSign) {
                        stepForward -> element.wednesday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        stepBackward -> element.monday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        else -> element.tuesday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                    }

                    ScheduleDay.WEDNESDAY -> when (timeZoneDiffSign) {
                        stepForward -> element.thursday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        stepBackward -> element.tuesday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        else -> element.wednesday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                    }

                    ScheduleDay.THURSDAY -> when (timeZoneDiffSign) {
                        stepForward -> element.friday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        stepBackward -> element.wednesday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        else -> element.thursday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                    }

                    ScheduleDay.FRIDAY -> when (timeZoneDiffSign) {
                        stepForward -> element.saturday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        stepBackward -> element.thursday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        else -> element.friday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                    }

                    ScheduleDay.SATURDAY -> when (timeZoneDiffSign) {
                        stepForward -> element.sunday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        stepBackward -> element.friday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        else -> element.saturday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                    }

                    ScheduleDay.SUNDAY -> when (timeZoneDiffSign) {
                        stepForward -> element.monday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        stepBackward -> element.saturday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                        else -> element.sunday = HvacScheduleRepeatDay(selectedSchedule.selectedTime)
                    }

                }
            }
            settings.add(element)
        }
        return HvacRepeatStatus(
            (mView as HvacSettingsContract?)?.getCurrentTemperatureValue(), settings)
    }

    /**
     * Orders schedules by ascending id for the merge in buildRepeatStatus. The result is negative,
     * zero or positive as the left id is lower, equal or higher.
     */
    private object ScheduleIdOrdering {
        fun compareById(left: SelectedSchedule, right: SelectedSchedule): Int {
            return left.id - right.id
        }
    }

    /**
     * Throws ClassCastException if the service manager is not a ServiceRegistry. A null
     * vehicleInfoService makes every ?. request in this class a silent no-op.
     */
    private fun getServiceManager(): ClimateCallbacks? {
        val registry = NCIApplication.getInstance2().serviceManager as ServiceRegistry
        return registry.vehicleInfoService
    }

    /**
     * Filler for a missing id. Only the id is given to the constructor.
     */
    private fun emptySchedule(position: Int): SelectedSchedule {
        return SelectedSchedule(position)
    }

    /**
     * EventBus hands every GetDataEvent to all four GetDataEvent handlers in this class, and each
     * filters by tag. MAIN mode delivers on the main thread, which the setValue calls require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVehicleSpecDataStatus(vehicleDataEvent: GetDataEvent) {
        if (vehicleDataEvent.matchesTag("EVENT_GET_USER_VEHICLES")) {
            if (vehicleDataEvent.isSuccess) {
                // Only the field changes here; vehicleLiveData keeps its cached value.
                val vehicleInformation = vehicleDataEvent.data as Vehicle?
                vehicle = vehicleInformation
            }
        }
    }

    /**
     * On success it stores the status and updates hvacState only for a known vehicle without the
     * HVAC preset feature. It then logs the timing and publishes the status when a view is
     * attached. A failure sets hvacState to 3. The pending flag is cleared in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultClimateStatus(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_HVAC_STATUS")) {
            NciLog.error(
                "ClimateControlViewModelPZ1D",
                "Receieving the RemoteEventType.TEMPERATURE_STATUS eventIsSucces=" + event.isSuccess + " current state=" + hvacState
            )
            if (event.isSuccess) {

                this.temperatureStatus = event.data as TemperatureStatus?
                NciLog.error(
                    "ClimateControlViewModelPZ1D",
                    "Receieving the RemoteEventType.TEMPERATURE_STATUS tempStatus is=" + this.temperatureStatus
                )
                val vehicleInformation = NCIApplication.getInstance2().currentVehicle2
                // When no current vehicle is known, hvacState keeps its previous value.
                if (vehicleInformation != null && !vehicleInformation.hasFeatureHvacPreSettings()) {
                    updateHvacState()
                }

                // Report elapsed time
                reportElapsedTime()
                // A successful answer with null data stores null and publishes nothing.
                temperatureStatus?.let { updateCardView(it) }
            } else {
                hvacState = 3
            }
            loadingLiveData.value = false
        }
    }

    /**
     * Maps the stored status to 1 when on, 2 when off, and 3 when none is held.
     */
    private fun updateHvacState() {
        hvacState = (if (temperatureStatus != null)
            if (temperatureStatus!!.isHvacStatusOn) 1
            else 2
        else 3)
    }

    /**
     * Logs once per requestHvacStatus call. For example, a start at 10,000 ms and an answer at
     * 10,850 ms log 850. Resetting both fields stops later answers from logging again.
     */
    private fun reportElapsedTime() {
        if (loadStartTime != 0L && isTracking) {
            val elapsedMs = SystemClock.elapsedRealtime() - loadStartTime
            HvacAnalytics.INSTANCE.logRefreshHvacComplete(elapsedMs)
            loadStartTime = 0L
            isTracking = false
        }
    }

    /**
     * A status that arrives before a view is attached is stored but never published, and attaching
     * later does not republish it.
     */
    private fun updateCardView(temperatureStatus: TemperatureStatus) {
        if (mView != null) {
            if (DashboardHelper.isSleepModeEnabled()) {
                hvacState = 6
                cardMode = 104
            }

            temperatureStatus.let { hvacStat ->
                statusLiveData.setValue(hvacStat)
                NciLog.warn("ClimateControlViewModelPZ1D", "updateCardView :: hvacStat = $hvacStat")
            }
        }
    }

    /**
     * Handles "HvacStart" and "HvacStartOneTIme" by fetching a fresh status once the status is
     * final. Handles "HvacSchedule" by reloading settings and dropping edits on success, or
     * re-announcing the edits on failure. A non-final status returns early and leaves the loading
     * indicators on. Any other action type still clears both indicators at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionStatusEvent(actionStatusEvent: ActionMatchEvent) {
        if (TextUtils.equals("HvacStart", actionStatusEvent.actionType) ||
            TextUtils.equals("HvacStart", actionStatusEvent.actionType) ||
            TextUtils.equals("HvacStartOneTIme", actionStatusEvent.actionType)
        ) {
            NciLog.warnDefault("ClimateControlViewModelPZ1D onCallbackSilentPushActionConfirmationCore() $actionStatusEvent")
            if (!actionStatusEvent.isFinalStatus) {
                return
            }
            // Goes straight to the service rather than through requestHvacStatus, so the timing
            // fields stay untouched.
            getServiceManager()?.onClimateError("get_hvac_status")
        } else {
            if (TextUtils.equals("HvacSchedule", actionStatusEvent.actionType)) {
                NciLog.warnDefault("ClimateControlViewModelPZ1D onCallbackSilentPushActionConfirmationCore() $actionStatusEvent")
                if (!actionStatusEvent.isFinalStatus) {
                    return
                }
                if (actionStatusEvent.isSuccess) {
                    loadSettings()
                    changedSchedules.clear()
                } else {
                    postScheduleChange()
                }
            }
        }
        loadingLiveData.value = false
        showLoading(false)
    }

    /**
     * Applies the same branching as onActionStatusEvent to PushMatchEvent confirmations, including
     * the early return on non-final statuses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallbackSilentPushActionConfirmationCore(event: PushMatchEvent) {
        if (TextUtils.equals("HvacStart", event.actionType) ||
            TextUtils.equals("HvacStart", event.actionType) ||
            TextUtils.equals("HvacStartOneTIme", event.actionType)
        ) {
            NciLog.warnDefault("ClimateControlViewModelPZ1D onCallbackSilentPushActionConfirmationCore() $event")
            if (!event.isFinalStatus) {
                return
            }
            getServiceManager()?.onClimateError("get_hvac_status")
        } else {
            if (TextUtils.equals("HvacSchedule", event.actionType)) {
                NciLog.warnDefault("ClimateControlViewModelPZ1D onCallbackSilentPushActionConfirmationCore() $event")
                if (!event.isFinalStatus) {
                    return
                }
                if (event.isSuccess) {
                    loadSettings()
                    changedSchedules.clear()
                } else {
                    postScheduleChange()
                }
            }
        }
        loadingLiveData.value = false
        showLoading(false)
    }

    /**
     * Same effect as showLoading(false), kept for the schedule-upload failure path.
     */
    private fun hidePanelLoading() {
        if (mView != null) {
            val view = mView as HvacSettingsContract?
            view?.setLoading(false)
        }
    }

    /**
     * Without an attached view, the panel indicator is left unchanged.
     */
    private fun showLoading(flag: Boolean) {
        if (mView != null) {
            val view = mView as HvacSettingsContract?
            view?.setLoading(flag)
        }
    }

    /**
     * Runs for every answer under this tag, including failures, and clears both lists first, so
     * repeated answers do not pile up. Only ids from ScheduleId One to Five are kept. When fewer
     * than five remain, missing ids get fillers and both lists are sorted. For example, server ids
     * 1 and 3 give [1, filler 2, 3, filler 4, filler 5]. Duplicate server ids are each kept and
     * count toward the five.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultHvacSchedule(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_HVAC_SCHEDULE_FOR_REPEAT")) {
            schedules.clear()
            initialSchedules.clear()
            // On a failed fetch the payload is typically null, which leaves only the fillers.
            scheduleStatus = event.data as HvacRepeatStatus?
            val zonesRange = listOf(
                ScheduleId.One,
                ScheduleId.Two,
                ScheduleId.Three,
                ScheduleId.Four,
                ScheduleId.Five,
            )
            if (scheduleStatus != null && scheduleStatus!!.schedules != null) {
                val scheduleIds = ArrayList<Any>()
                zonesRange.forEach { scheduleIds.add(it.id) }
                scheduleStatus?.schedules?.forEach { repeat ->
                    if (scheduleIds.contains<Any?>(repeat.id)) {
                        val selectedSchedule = convertToSelected(repeat)
                        if (selectedSchedule != null) {
                            schedules.add(selectedSchedule)
                            // A copy, as the empty fillers below are separate instances: in-place
                            // edits of the shown schedules (a row's switch, setZoneEnabled) leave
                            // initialSchedules as loaded.
                            initialSchedules.add(selectedSchedule.copy())
                        }
                    }
                }
            }
            // Sorting happens only after padding. Five or more server entries keep the order they
            // arrived in.
            if (schedules.size < 5) {
                val scheduleIds = ArrayList<Any>()
                schedules.forEach {
                    scheduleIds.add(it.id)
                }
                zonesRange.forEach { scheduleFilter ->
                    if (!scheduleIds.contains(scheduleFilter.id)) {
                        schedules.add(emptySchedule(scheduleFilter.id))
                        // Fillers are created separately for each list, so the two lists never
                        // share an instance.
                        initialSchedules.add(emptySchedule(scheduleFilter.id))
                    }
                }
                if (schedules.size > 1) {
                    schedules.sortWith(ScheduleByIdComparator())
                }
                if (initialSchedules.size > 1) {
                    initialSchedules.sortWith(ScheduleByIdSortComparator())
                }
            }
            // The second argument tells the view the fetch failed, so it may show the fillers as
            // an error state.
            if (mView != null) {
                val view = mView as HvacSettingsContract?
                view?.showItems(schedules, !event.isSuccess)
            }
        } else if (event.matchesTag("EVENT_POST_HVAC_SCHEDULE")) {
            if (event.isSuccess) {
                BaseApplication.getPushManagerInstance()
                    .addRequestResponse(event.data as BaseResponseData?, false)
            } else {
                postScheduleChange()
                hidePanelLoading()
            }
        }
    }

    /**
     * Runs for the same events as onResultHvacSchedule, but rebuilds schedules only on success and
     * leaves initialSchedules alone. Both handlers clear the list before adding, so the shown list
     * is not doubled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultHvacScheduleSettings(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_HVAC_SCHEDULE_FOR_REPEAT")) {
            if (event.isSuccess) {
                schedules.clear()
                fetchedStatus = event.data as HvacRepeatStatus?
                scheduleSettingsLiveData.setValue(event.data)
                // Two separate convertValue calls give two independent objects, so currentSettings
                // and savedSettings can drift apart and be compared.
                currentSettings = convertValue(event.data, HvacRepeatStatus ::class.java) as HvacRepeatStatus
                savedSettings = convertValue(event.data, HvacRepeatStatus ::class.java) as HvacRepeatStatus
                val zonesRange = listOf(
                    ScheduleId.One,
                    ScheduleId.Two,
                    ScheduleId.Three,
                    ScheduleId.Four,
                    ScheduleId.Five,
                )
                // fetchedStatus being non-null is what makes the non-null cast of event.data here
                // hold.
                if (fetchedStatus != null && (event.data as HvacRepeatStatus).schedules != null) {
                    val scheduleIds = ArrayList<Any>()
                    zonesRange.forEach { scheduleIds.add(it.id) }
                    (event.data as HvacRepeatStatus).schedules?.forEach { schedule ->
                        if (scheduleIds.contains<Any?>(schedule.id)) {
                            val converted = convertToSelected(schedule)
                            if (converted != null) {
                                this.schedules.add(converted)
                            }
                        }
                    }
                }
                if (schedules.size < 5) {
                    val scheduleIds = ArrayList<Any>()
                    schedules.forEach {
                        scheduleIds.add(it.id)
                    }
                    zonesRange.forEach { scheduleFilter ->
                        if (!scheduleIds.contains(scheduleFilter.id)) {
                            this.schedules.add(emptySchedule(scheduleFilter.id))
                        }
                    }
                    if (schedules.size > 1) {
                        schedules.sortWith(ScheduleByIdOrderComparator())
                    }
                }
                if (mView != null) {
                    val view = mView as HvacSettingsContract?
                    view?.showItems(schedules, !event.isSuccess)
                }

                // Publishes the same list instance, so observers see later in-place edits without
                // a new emission.
                schedulesLiveData.value = schedules
            }
            // Stops a fetch answer from reaching the upload branch below.
            return
        }
        // Unlike the other handler's failure path, this one also clears the pending flag.
        if (event.matchesTag("EVENT_POST_HVAC_SCHEDULE")) {
            if (event.isSuccess) {
                BaseApplication.getPushManagerInstance()
                    .addRequestResponse(event.data as BaseResponseData?, false)
            } else {
                postScheduleChange()
                showLoading(false)
                loadingLiveData.value = false
            }
        }
    }

    /**
     * For isCcs2Vehicle vehicles, success publishes HvacStartData(true) after a start and
     * HvacStartData(false) after a cancel, and failure publishes an Error. A successful payload is
     * relabelled and handed to the push manager. The pending flag stays on until the action
     * confirmation clears it. A failure clears it here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultOneTime(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_HVAC_SCHEDULE_ONETIME")) {
            if (event.isSuccess) {
                NciLog.warn("ClimateControlViewModelPZ1D", "onResultHvacScheduleSettings_EVENT_POST_HVAC_SCHEDULE_ONETIME :: event.data = ${event.data}")
                NCIApplication.getInstance2()?.currentVehicle2?.let {
                    if (it.isCcs2Vehicle) {
                        // An answer whose action is "cancel" comes from setTargetTemperature. Any
                        // other action counts as a start.
                        val isActionCancel = (event.data as Temperature?)?.action == "cancel"
                        oneTimeResultLiveData.value = Result.Success(
                            HvacStartData(!isActionCancel)
                        )
                    }
                }
                val posteventResponse = event.data as Temperature
                posteventResponse.actionType = "HvacStartOneTime"
                BaseApplication.getPushManagerInstance().addRequestResponse(posteventResponse, false)
            } else {
                NCIApplication.getInstance2()?.currentVehicle2?.let {
                    if (it.isCcs2Vehicle) {
                        oneTimeResultLiveData.value = Result.Error(HvacStartData(true))
                    }
                }
                loadingLiveData.value = false
            }
        }
    }


    /**
     * Reads the cached vehicle JSON and picks the entry whose vin matches the current user's
     * current vehicle. When several match, the last one wins. Malformed JSON raises an IOException
     * subtype and is swallowed, leaving vehicle unset. No cache means nothing happens.
     */
    private fun loadCachedVehicles() {
        val moshi: Moshi = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<CarsModel> = moshi.adapter(
            CarsModel::class.java)
        val flashCachedVehicles = BaseApplication.getInstance().getBridge().vehicleSpecData
        try {
            flashCachedVehicles?.let { carsModelJSON->
            val jsonAdapterParsed = jsonAdapter.fromJson(carsModelJSON)
            jsonAdapterParsed?.let { carsModel->
                carsModel.data?.forEach { vehicle ->
                    if (vehicle.vin == NCIApplication.getCurrentUserContext()?.currentVehicle?.vin) {
                        this.vehicle = vehicle
                        vehicleLiveData.setValue(vehicle)
                    }
                }
            }
            }
        } catch (e: IOException) {
        }
    }

    /**
     * Reverses the shift done in buildRepeatStatus, using compareDates with false. Days are
     * collected in Monday-to-Sunday source order. The time becomes the readyAtTime of the last day
     * present, or a formatted midnight when no day is present. For example, monday and friday both
     * shifted by 1 give [TUESDAY, SATURDAY] with friday's time. A null repeat or a null id returns
     * null.
     */
    private fun convertToSelected(repeat: HvacSchedulesRepeat?): SelectedSchedule? {
        val days = ArrayList<ScheduleDay>()
        var duration = DateTimeUtils.formatMidnight("'T'HH:mm'Z'")
        if (repeat?.monday != null) {
            when (DateTimeUtils.compareDates(repeat.monday!!.readyAtTime, false)) {
                stepBackward -> days.add(ScheduleDay.SUNDAY)
                stepForward -> days.add(ScheduleDay.TUESDAY)
                else -> days.add(ScheduleDay.MONDAY)
            }
            duration = repeat.monday!!.readyAtTime
        }
        if (repeat?.tuesday != null) {
            when (DateTimeUtils.compareDates(repeat.tuesday!!.readyAtTime, false)) {
                stepBackward -> days.add(ScheduleDay.MONDAY)
                stepForward -> days.add(ScheduleDay.WEDNESDAY)
                else -> days.add(ScheduleDay.TUESDAY)
            }
            duration = repeat.tuesday!!.readyAtTime
        }
        if (repeat?.wednesday != null) {
            when (DateTimeUtils.compareDates(repeat.wednesday!!.readyAtTime, false)) {
                stepBackward -> days.add(ScheduleDay.TUESDAY)
                stepForward -> days.add(ScheduleDay.THURSDAY)
                else -> days.add(ScheduleDay.WEDNESDAY)
            }
            duration = repeat.wednesday!!.readyAtTime
        }
        if (repeat?.thursday != null) {
            when (DateTimeUtils.compareDates(repeat.thursday!!.readyAtTime, false)) {
                stepBackward -> days.add(ScheduleDay.WEDNESDAY)
                stepForward -> days.add(ScheduleDay.FRIDAY)
                else -> days.add(ScheduleDay.THURSDAY)
            }
            duration = repeat.thursday!!.readyAtTime
        }
        if (repeat?.friday != null) {
            when (DateTimeUtils.compareDates(repeat.friday!!.readyAtTime, false)) {
                stepBackward -> days.add(ScheduleDay.THURSDAY)
                stepForward -> days.add(ScheduleDay.SATURDAY)
                else -> days.add(ScheduleDay.FRIDAY)
            }
            duration = repeat.friday!!.readyAtTime
        }
        if (repeat?.saturday != null) {
            when (DateTimeUtils.compareDates(repeat.saturday!!.readyAtTime, false)) {
                stepBackward -> days.add(ScheduleDay.FRIDAY)
                stepForward -> days.add(ScheduleDay.SUNDAY)
                else -> days.add(ScheduleDay.SATURDAY)
            }
            duration = repeat.saturday!!.readyAtTime
        }
        if (repeat?.sunday != null) {
            when (DateTimeUtils.compareDates(repeat.sunday!!.readyAtTime, false)) {
                stepBackward -> days.add(ScheduleDay.SATURDAY)
                stepForward -> days.add(ScheduleDay.MONDAY)
                else -> days.add(ScheduleDay.SUNDAY)
            }
            duration = repeat.sunday!!.readyAtTime
        }
        val text = DateTimeUtils.formatScheduleDays(days)
        return if (repeat == null || repeat.id == null) {
            null
        } else SelectedSchedule(
            repeat.id!!.toInt(),
            days,
            text!!,
            duration,
            "",
            repeat.activated
        )
    }

    /**
     * Tells subscribers whether any edit is still pending.
     */
    private fun postScheduleChange() {
        EventBus.getDefault().post(ScheduleChangeEvent(changedSchedules.isNotEmpty()))
    }

    /**
     * Slider callback that also stores the value in temperature, creating it if needed, so the
     * next showTemperatureStatus sends it. postValue delivers later on the main thread, and rapid
     * moves can merge into the latest value. For example, sliding to 22.5 sets the target, the
     * pending value and the live value to 22.5.
     */
    fun applyTemperature(hvacControlView: MapCameraListener?, itemValue: Double, forceReload: Boolean) {
        targetTemperatureLiveData?.postValue(itemValue)
        pendingTemperature = itemValue
        if (temperature == null) {
            temperature = Temperature()
        }
        temperature?.targetTemperature = itemValue
    }

    override fun getCompletedLive(): LiveData<TemperatureStatus> {
        return statusLiveData
    }

    companion object

    /**
     * Orders the shown schedules by ascending id after padding in onResultHvacSchedule.
     */
    private class ScheduleByIdComparator : Comparator<SelectedSchedule> {
        override fun compare(o1: SelectedSchedule, o2: SelectedSchedule): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    /**
     * Orders initialSchedules by ascending id after its own padding.
     */
    private class ScheduleByIdSortComparator : Comparator<SelectedSchedule> {
        override fun compare(o1: SelectedSchedule, o2: SelectedSchedule): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    /**
     * Orders the list rebuilt in onResultHvacScheduleSettings by ascending id.
     */
    private class ScheduleByIdOrderComparator : Comparator<SelectedSchedule> {
        override fun compare(o1: SelectedSchedule, o2: SelectedSchedule): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    /**
     * Does nothing until bindView supplies a view. A vehicle with a VIN that reports
     * isB12PModelVehicle gets a 16 to 26 range; every other vehicle gets the Temperature bounds.
     * The start value is the saved temperature passed through formatDouble and parsed back.
     */
    fun initTemperatureView() {
        val sliderCardView = climateView
        if (sliderCardView != null) {
            sliderCardView.setListener(this)
            if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().currentVehicle2?.isB12PModelVehicle == true
            ) {
                climateView?.setRange(16.0, 26.0)
            } else {
                climateView?.setRange(
                    Temperature.minTemperature,
                    Temperature.getMaxTemperature()
                )
            }
            climateView?.setValue(NCIApplication.getInstance2().formatDouble(ClimateUtils.getSavedTemperature()).toDouble())
            climateView?.setInteractive(true)
        }
    }

    /**
     * updateNow must be non-null, because the !! throws NullPointerException otherwise.
     */
    override fun onValueChanged(sliderView: MapCameraListener?, value: Double, updateNow: Boolean?) {
        applyTemperature(sliderView,value,updateNow!!)
    }

}
