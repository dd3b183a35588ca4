/*
 * Keeps the charge-schedule list for a view in step with the vehicle's stored settings. initView
 * requests the current settings, and the GetDataEvent reply fills schedules with the fetched
 * entries plus defaults up to the allowed count. Selection and toggle callbacks record pending
 * edits in changedSchedules, keyed by id, and onCancel turns them into a ChargeScheduleSettings
 * and sends it. The post reply and the final "ChargeSchedule" match events then either refetch and
 * drop the pending edits, or report that edits are still pending and stop the loading indicator.
 * Weekday slots shift by one day, in opposite directions, between the sent form and the displayed
 * form, driven by DateTimeUtils.compareDates.
 */
package app.battery.viewmodel

import android.text.TextUtils
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import org.valmedex.service.nci.service.manager.INCIServiceManager
import app.util.DateTimeUtils
import battery.ui.ChargeScheduleView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.battery.model.ChargeScheduleDay
import org.valmedex.service.nci.battery.model.ChargeScheduleSettings
import org.valmedex.service.nci.battery.model.ChargeSchedules
import org.valmedex.service.nci.battery.view.activity.ChargeScheduleActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent
import org.valmedex.service.nci.garritix.model.ScheduleDay
import org.valmedex.service.nci.garritix.model.ScheduleId
import org.valmedex.service.nci.garritix.model.SelectedSchedule
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent

/**
 * Receives list edits through ScheduleSelectionListener. Every mView cast expects a
 * ChargeScheduleView, and onDayRemoved also expects a ChargeScheduleActivity; any other view type
 * throws ClassCastException.
 */
class ChargeScheduleViewModel : CoreViewModel<ScreenContract>(), ScheduleSelectionListener {

    /**
     * Set to true by onCancel's submit. It is reset by notifyScheduleChanged or by a fetch result.
     */
    private var saving = false
    /**
     * Allows 5 schedule slots when the app is cross-badged and 3 otherwise. This matches the id
     * list built in onResultChargeSchedule and limits the padding in buildChargeSettings.
     */
    private val maxSchedules = if (NCIApplication.getInstance2().isCrossBadgedCcs) 5 else 3
    /**
     * Holds every schedule shown, fetched ones plus defaults, ordered by id after each fetch.
     * onScheduleSelected replaces entries in place, and onDayToggled changes them directly.
     */
    private val schedules = mutableListOf<SelectedSchedule>()
    /**
     * Pending edits keyed by schedule id. A non-empty map makes isEditable true and is what
     * onCancel sends.
     */
    private val changedSchedules = hashMapOf<Int, SelectedSchedule>()
    /**
     * These are compared against DateTimeUtils.compareDates results: 1 moves a weekday forward, -1
     * moves it back, and any other value keeps it.
     */
    private val nextDay = 1
    private val previousDay = -1
    /**
     * The last fetched settings, which stay null until a fetch delivers data. Their dateTime and
     * mode are copied into every settings object that is sent.
     */
    private var scheduleSettings: ChargeScheduleSettings? = null

    /**
     * Both overloads cast to ChargeScheduleView and hand off to initView.
     */
    override fun onViewCreated(view: Any) {
        this.initView(view as ChargeScheduleView)
    }

    override fun onViewCreated(view: ScreenContract) {
        this.initView(view as ChargeScheduleView)
    }

    /**
     * Builds the request payload from the given schedules. When fewer than maxSchedules are
     * passed, the missing ids are filled from the displayed list and the result is sorted by id;
     * otherwise the given order is kept. The argument list itself is extended, because
     * savedSchedules is the same reference. Example: with maxSchedules 3 and only id 2 passed, ids
     * 1 and 3 are appended from schedules, so three schedules are sent in the order 1, 2, 3.
     */
    private fun buildChargeSettings(schedules: ArrayList<SelectedSchedule>): ChargeScheduleSettings {

        val newSchedules = mutableListOf<ChargeSchedules>()
        val savedSchedules = schedules

        if (savedSchedules.size < maxSchedules) {
            val activeIds = mutableListOf<Int>()
            for (selectedSchedule in savedSchedules) {
                activeIds.add(selectedSchedule.id)
            }
            for (i in 0 until this.schedules.size) {
                val item = this.schedules[i]

                if (!activeIds.contains(item.id)) {
                    savedSchedules.add(item)
                }
            }
            if (savedSchedules.size > 1) {
                savedSchedules.sortWith(SortByIdComparator())
            }
        }

        // Each schedule becomes one ChargeSchedules whose weekday fields hold a ChargeScheduleDay.
        // Weekdays that are not selected stay unset.
        for (selectedSchedule in savedSchedules) {
            val scheduleId = selectedSchedule.id
            val selectedDays = selectedSchedule.scheduledDays
            val startTime = selectedSchedule.selectedTime
            val endTime = selectedSchedule.selectedEndTime
            val activated = selectedSchedule.isActivated

            val scheduleObj = ChargeSchedules(scheduleId)
            scheduleObj.activated = activated

            for (selectedDay in selectedDays) {
                // Day shift of the start time: previousDay, nextDay or same day
                val offset = DateTimeUtils.compareDates(startTime, true)
                // The duration is the minutes between start and end. The same start, duration and
                // offset apply to every selected day.
                val duration = DateTimeUtils.minutesBetweenTimes(startTime, endTime)
                val day = ChargeScheduleDay(startTime, duration.toInt())
                // Every day uses the same offset, so distinct selected days land in distinct
                // slots. Example: offset -1 with Monday and Friday selected fills sunday and
                // thursday, and offset 1 with Sunday fills monday, wrapping the week.
                when (selectedDay) {
                    ScheduleDay.MONDAY -> {
                        when (offset) {
                            previousDay -> scheduleObj.sunday = day
                            nextDay -> scheduleObj.tuesday = day
                            else -> scheduleObj.monday = day
                        }
                    }
                    ScheduleDay.TUESDAY -> {
                        when (offset) {
                            previousDay -> scheduleObj.monday = day
                            nextDay -> scheduleObj.wednesday = day
                            else -> scheduleObj.tuesday = day
                        }
                    }
                    ScheduleDay.WEDNESDAY -> {
                        when (offset) {
                            previousDay -> scheduleObj.tuesday = day
                            nextDay -> scheduleObj.thursday = day
                            else -> scheduleObj.wednesday = day
                        }
                    }
                    ScheduleDay.THURSDAY -> {
                        when (offset) {
                            previousDay -> scheduleObj.wednesday = day
                            nextDay -> scheduleObj.friday = day
                            else -> scheduleObj.thursday = day
                        }
                    }
                    ScheduleDay.FRIDAY -> {
                        when (offset) {
                            previousDay -> scheduleObj.thursday = day
                            nextDay -> scheduleObj.saturday = day
                            else -> scheduleObj.friday = day
                        }
                    }
                    ScheduleDay.SATURDAY -> {
                        when (offset) {
                            previousDay -> scheduleObj.friday = day
                            nextDay -> scheduleObj.sunday = day
                            else -> scheduleObj.saturday = day
                        }
                    }
                    ScheduleDay.SUNDAY -> {
                        when (offset) {
                            previousDay -> scheduleObj.saturday = day
                            nextDay -> scheduleObj.monday = day
                            else -> scheduleObj.sunday = day
                        }
                    }
                }
            }
            newSchedules.add(scheduleObj)
        }

        // If nothing has been fetched yet, dateTime and mode are sent as null.
        val dateTime = scheduleSettings?.dateTime
        val mode = scheduleSettings?.mode

        return ChargeScheduleSettings(dateTime, mode, newSchedules)
    }

    /**
     * Creates a placeholder for an id that has no stored schedule; onResultChargeSchedule flags it
     * isDefaultSchedule.
     */
    private fun createDefaultSchedule(id: Int): SelectedSchedule {
        return SelectedSchedule(id = id)
    }

    /**
     * Tells listeners whether edits are still pending and ends the saving state. It runs after
     * each toggle and after any failed submit.
     */
    private fun notifyScheduleChanged() {
        EventBus.getDefault().post(ScheduleChangeEvent(changedSchedules.isNotEmpty()));
        saving = false
    }

    /**
     * Converts a stored schedule back to display form, reversing the shift done in
     * buildChargeSettings. Each set weekday slot adds the day moved by compareDates(startTime,
     * false). Example: a tuesday slot reported as nextDay becomes WEDNESDAY, and a monday slot
     * reported as previousDay becomes SUNDAY.
     */
    private fun toSelectedSchedule(schedules: ChargeSchedules): SelectedSchedule {

        var days = arrayListOf<ScheduleDay>()
        // These midnight defaults survive only when no weekday slot is set.
        var startTime: String? = DateTimeUtils.formatMidnight("'T'HH:mm'Z'")
        var endTime: String? = DateTimeUtils.formatMidnight("'T'HH:mm'Z'")

        schedules.monday?.let {
            when (DateTimeUtils.compareDates(it.startTime, false)) {
                nextDay -> days.add(ScheduleDay.TUESDAY)
                previousDay -> days.add(ScheduleDay.SUNDAY)
                else -> days.add(ScheduleDay.MONDAY)
            }
            // Each set slot overwrites start and end, so the last set slot in Monday-to-Sunday
            // order decides both. The end is the start plus that slot's duration in minutes.
            startTime = schedules.monday?.startTime
            endTime = DateTimeUtils.addMinutesToTime(it.startTime, it.duration)
        }
        schedules.tuesday?.let {
            when (DateTimeUtils.compareDates(it.startTime, false)) {
                nextDay -> days.add(ScheduleDay.WEDNESDAY)
                previousDay -> days.add(ScheduleDay.MONDAY)
                else -> days.add(ScheduleDay.TUESDAY)
            }
            startTime = schedules.tuesday?.startTime
            endTime = DateTimeUtils.addMinutesToTime(it.startTime, it.duration)
        }
        schedules.wednesday?.let {
            when (DateTimeUtils.compareDates(it.startTime, false)) {
                nextDay -> days.add(ScheduleDay.THURSDAY)
                previousDay -> days.add(ScheduleDay.TUESDAY)
                else -> days.add(ScheduleDay.WEDNESDAY)
            }
            startTime = schedules.wednesday?.startTime
            endTime = DateTimeUtils.addMinutesToTime(it.startTime, it.duration)
        }
        schedules.thursday?.let {
            when (DateTimeUtils.compareDates(it.startTime, false)) {
                nextDay -> days.add(ScheduleDay.FRIDAY)
                previousDay -> days.add(ScheduleDay.WEDNESDAY)
                else -> days.add(ScheduleDay.THURSDAY)
            }
            startTime = schedules.thursday?.startTime
            endTime = DateTimeUtils.addMinutesToTime(it.startTime, it.duration)
        }
        schedules.friday?.let {
            when (DateTimeUtils.compareDates(it.startTime, false)) {
                nextDay -> days.add(ScheduleDay.SATURDAY)
                previousDay -> days.add(ScheduleDay.THURSDAY)
                else -> days.add(ScheduleDay.FRIDAY)
            }
            startTime = schedules.friday?.startTime
            endTime = DateTimeUtils.addMinutesToTime(it.startTime, it.duration)
        }
        schedules.saturday?.let {
            when (DateTimeUtils.compareDates(it.startTime, false)) {
                nextDay -> days.add(ScheduleDay.SUNDAY)
                previousDay -> days.add(ScheduleDay.FRIDAY)
                else -> days.add(ScheduleDay.SATURDAY)
            }
            startTime = schedules.saturday?.startTime
            endTime = DateTimeUtils.addMinutesToTime(it.startTime, it.duration)
        }
        schedules.sunday?.let {
            when (DateTimeUtils.compareDates(it.startTime, false)) {
                nextDay -> days.add(ScheduleDay.MONDAY)
                previousDay -> days.add(ScheduleDay.SATURDAY)
                else -> days.add(ScheduleDay.SUNDAY)
            }
            startTime = schedules.sunday?.startTime
            endTime = DateTimeUtils.addMinutesToTime(it.startTime, it.duration)
        }

        startTime?.replace("T", "")
        endTime?.replace("T", "")

        // A schedule with no set slot is shown as Monday to Friday.
        if (days.isEmpty()) {
            days = arrayListOf<ScheduleDay>(
                ScheduleDay.MONDAY,
                ScheduleDay.TUESDAY,
                ScheduleDay.WEDNESDAY,
                ScheduleDay.THURSDAY,
                ScheduleDay.FRIDAY
            )
        }
        val formattedDays = DateTimeUtils.formatScheduleDays(days)

        // The !! operators throw if the formatted days or either time is null.
        return SelectedSchedule(schedules.id, days, formattedDays!!, startTime!!, endTime!!, schedules.activated)
    }

    /**
     * Submits the pending edits. The map's values are copied into a new list, so
     * buildChargeSettings pads that copy rather than the map. The call throws if there is no user
     * context or current vehicle. The map is not cleared here; only a successful final match event
     * or onDismiss clears it, so a failed submit keeps the edits.
     */
    override fun onCancel() {
        (mView as ChargeScheduleView).setLoading(true)
        val settings = buildChargeSettings(arrayListOf(*changedSchedules.values.toTypedArray()))
        (NCIApplication.getInstance2().serviceManager as INCIServiceManager).downloadService.setChargeSchedule(
            NCIApplication.getCurrentUserContext()!!.currentVehicle!!.vin, settings)
        // Listeners are told that no edits are pending while the request runs. A failure later
        // posts the real state through notifyScheduleChanged.
        EventBus.getDefault().post(ScheduleChangeEvent(false));
        saving = true
        NciLog.error("ChargeScheduleViewModel", settings.toString())
    }

    /**
     * Returns true while at least one edit is waiting to be sent.
     */
    override fun isEditable(): Boolean = changedSchedules.isNotEmpty()

    /**
     * Opens the schedule activity for the schedule with this id, passing the battery scheduler
     * type. The result comes back through the activity's resultLauncher. An unknown id does
     * nothing.
     */
    override fun onDayRemoved(id: Int) {
        val item = schedules.firstOrNull { it.id == id }

        item?.let {
            val intent = Henson.with(mView as ChargeScheduleActivity).gotoScheduleActivity()
                .scheduleType("SCHEDULER_TYPE_BATTERY")
                .selectedSchedule(item)
                .build()

            (mView as ChargeScheduleActivity).resultLauncher.launch(intent!!)
        }

    }

    /**
     * Applies an activation change to the shown schedule and records it as a pending edit. It then
     * posts whether any edits remain pending.
     */
    override fun onDayToggled(id: Int, activated: Boolean) {

        schedules.forEach {
            if (it.id == id) {
                it.isActivated = activated
                // An existing entry for a schedule not flagged isUserChanged is removed, so
                // toggling such a schedule twice leaves no pending edit. A flagged entry is
                // replaced by a copy that keeps its days and times but carries the new activation.
                if (changedSchedules.containsKey(id)) {
                    if (!it.isUserChanged) {
                        changedSchedules.remove(id)
                    } else {
                        changedSchedules[id]!!.let { found ->
                            changedSchedules[id] =
                                SelectedSchedule(
                                    id,
                                    found.scheduledDays,
                                    found.dayString, found.selectedTime, found.selectedEndTime,
                                    activated, found.isUserChanged
                                )
                        }
                    }
                } else {
                    // Stores a copy, so later edits to the shown entry do not reach the map.
                    changedSchedules[id] = SelectedSchedule(
                        id, it.scheduledDays, it.dayString, it.selectedTime,
                        it.selectedEndTime, activated, it.isUserChanged
                    )
                }
                // Only the first schedule with a matching id is handled.
                this.notifyScheduleChanged()
                return
            }
        }
    }

    /**
     * Requests settings under the tag EVENT_GET_CHARGING_SETTINGS; a GetDataEvent with that tag is
     * handled in onResultChargeSchedule. Nothing is requested when there is no current vehicle.
     */
    fun fetchChargingSettings() {
        val serviceManager = NCIApplication.getInstance2().serviceManager as INCIServiceManager
        NCIApplication
            .getCurrentUserContext()?.currentVehicle
            ?.let { vehicle ->
                serviceManager.downloadService
                    .setChargeMode(vehicle.vin, "EVENT_GET_CHARGING_SETTINGS")
            }
    }

    /**
     * Replaces the shown schedule that has the same id and marks it pending, but only when it
     * differs by equals. A null schedule or an unknown id is ignored. Unlike a toggle, this posts
     * no ScheduleChangeEvent.
     */
    override fun onScheduleSelected(schedule: SelectedSchedule?) {
        schedule?.let {
            schedules.forEachIndexed { index, selectedSchedule ->
                if (it.id == selectedSchedule.id) {
                    if (selectedSchedule != it) {
                        schedules[index] = it
                        changedSchedules[it.id] = it
                    }
                    return
                }
            }
        }
    }

    /**
     * Shows loading and fetches only while schedules is empty. A view created again with a list
     * already loaded triggers no request.
     */
    fun initView(view: ChargeScheduleView) {
        super.onViewCreated(view)
        if (schedules.isEmpty()) {
            (mView as ChargeScheduleView).setLoading(true)
            fetchChargingSettings()
        }
    }

    /**
     * Drops the pending edits without sending them.
     */
    override fun onDismiss() {
        changedSchedules.clear()
    }

    /**
     * Acts only on the final status of "ChargeSchedule" actions. On success it refetches and drops
     * the pending edits, and the loading indicator stays on until the fetch result turns it off.
     * On failure the edits are kept, listeners learn they are still pending, and loading stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallbackActionMatchConfirmation(event: ActionMatchEvent) {
        NciLog.warnDefault("ChargeScheduleViewModel  onCallbackActionMatchConfirmation()" + event);
        if (event.actionType != "ChargeSchedule") {
            return
        }
        if (!event.isFinalStatus) {
            return
        }
        NciLog.warnDefault("ChargeScheduleViewModel  onCallbackActionMatchConfirmation() is success()" + event + ".isSuccess");
        if (event.isSuccess) {
            fetchChargingSettings()
            changedSchedules.clear()
        } else {
            this.notifyScheduleChanged()
            (mView as ChargeScheduleView).setLoading(false)
        }
    }

    /**
     * Handles PushMatchEvent the same way as the ActionMatchEvent callback. TextUtils.equals
     * accepts a null action type without throwing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallbackSilentPushActionConfirmation(event: PushMatchEvent) {
        NciLog.warnDefault("ChargeScheduleViewModel  onCallbackSilentPushActionConfirmation_core()" + event);
        if (!TextUtils.equals(event.actionType ,"ChargeSchedule")) {
            return
        }
        if (!event.isFinalStatus) {
            return
        }
        NciLog.warnDefault("ChargeScheduleViewModel  onCallbackSilentPushActionConfirmation_core() is success()" + event + ".isSuccess");
        if (event.isSuccess) {
            fetchChargingSettings()
            changedSchedules.clear()
        } else {
            this.notifyScheduleChanged()
            (mView as ChargeScheduleView).setLoading(false)
        }
    }

    /**
     * Handles two reply tags. A settings fetch rebuilds the whole list. A schedule post either
     * registers the response or reports failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultChargeSchedule(event: GetDataEvent) {

        if (event.matchesTag("EVENT_GET_CHARGING_SETTINGS")) {
            // The list is rebuilt from scratch, so a refetch discards local edits to the shown
            // entries.
            schedules.clear()
            scheduleSettings = (event.data as ChargeScheduleSettings?)
            val items = if (NCIApplication.getInstance2().isCrossBadgedCcs) {
                arrayListOf(
                    ScheduleId.One,
                    ScheduleId.Two,
                    ScheduleId.Three,
                    ScheduleId.Four,
                    ScheduleId.Five
                )
            } else {
                arrayListOf(ScheduleId.One, ScheduleId.Two, ScheduleId.Three)
            }

            // Stored schedules whose ids are not in the allowed list are dropped.
            scheduleSettings?.schedules?.let {
                val ids = mutableListOf<Int>()
                for (item in items) {
                    ids.add(item.id)
                }
                for (schedule in it) {
                    if (ids.contains(schedule.id)) {
                        schedules.add(toSelectedSchedule(schedule))
                    }
                }
            }

            // Pads with defaults up to the allowed ids. Example: without cross-badging, if only
            // the schedule with ScheduleId.Two's id is stored, defaults for One and Three are
            // added and all three are ordered by id.
            if (schedules.size < maxSchedules) {
                val activeIds = mutableListOf<Int>()
                for (selectedSchedule in schedules) {
                    activeIds.add(selectedSchedule.id)
                }
                for (item in items) {
                    val itemId = item.id
                    if (!activeIds.contains(itemId)) {
                        val temp = createDefaultSchedule(itemId)
                        temp.isDefaultSchedule = true
                        schedules.add(temp)
                    }
                }
                if (schedules.size > 1) {
                    schedules.sortWith(SortByIdComparatorCopy())
                }
            }
            // A completed fetch ends any saving state.
            if (saving) {
                saving = false
            }
            (mView as ChargeScheduleView).showChargeSchedules(
                schedules.toList() as ArrayList<SelectedSchedule>, !event.isSuccess)
            (mView as ChargeScheduleView).setLoading(false)
        } else if (event.matchesTag("EVENT_POST_CHARGE_SCHEDULE")) {
            // On success with data, the response is handed to the push manager and nothing is
            // refetched here; the list refreshes only when a final "ChargeSchedule" match event
            // reports success.
            if (event.isSuccess && event.data != null) {
                BaseApplication.getPushManagerInstance()
                    .addRequestResponse(event.data!! as BaseResponseData, false)
            } else {
                notifyScheduleChanged()
                (mView as ChargeScheduleView).setLoading(false)
            }
        }
    }

    /**
     * Orders schedules by id. compareValues sorts a null schedule or null id before any value.
     */
    class SortByIdComparator : Comparator<SelectedSchedule> {
        override fun compare(first: SelectedSchedule?, second: SelectedSchedule?): Int {
            return compareValues(first?.id, second?.id)
        }
    }

    /**
     * Uses the same ordering as SortByIdComparator and sorts the displayed list after a fetch.
     */
    class SortByIdComparatorCopy : Comparator<SelectedSchedule> {
        override fun compare(first: SelectedSchedule?, second: SelectedSchedule?): Int {
            return compareValues(first?.id, second?.id)
        }
    }

}
