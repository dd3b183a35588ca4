/*
 * Loads the HVAC schedule slots into an item list and reacts to save results, both through
 * EventBus events handled on the main thread. Attaching the view calls onClimateStarted on the
 * climate service from the registry. A GET event rebuilds the schedule list: each known repeat
 * entry becomes a SelectedSchedule, empty slots get defaults, and the list is sorted by id. A POST
 * event either passes the response to the push manager or, on failure, posts a ScheduleChangeEvent
 * and clears the loading state. The pending flag, set by setLoading, is shared by both paths so
 * that a GET only clears a loading state that was turned on.
 */
package app.climate2

import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import app.hvac.ClimateCallbacks
import app.logging.NciLog
import app.util.DateTimeUtils
import app.viewgroup.ViewGroupViewModel
import listview.ItemListView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.climate.model.HvacRepeatStatus
import org.valmedex.service.nci.climate.model.HvacSchedulesRepeat
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent
import org.valmedex.service.nci.garritix.model.ScheduleDay
import org.valmedex.service.nci.garritix.model.ScheduleId
import org.valmedex.service.nci.garritix.model.SelectedSchedule
import java.util.Comparator

/**
 * Holds the schedules shown to the view between GET events and rebuilds the list from scratch on
 * each one.
 */
class HvacSchedulePresenter : ViewGroupViewModel() {

    private val schedules = ArrayList<SelectedSchedule>()
    /**
     * Only its emptiness is read, as the flag carried by ScheduleChangeEvent.
     */
    private val edits = HashMap<String, Any>()
    private var repeatStatus: HvacRepeatStatus? = null
    /**
     * Matched against the result of DateTimeUtils.compareDates: 1 moves a day's setting to the
     * following weekday and previousOffset (-1) moves it to the preceding one.
     */
    private val nextOffset = 1
    private val previousOffset = -1
    /**
     * True while the view shows loading, so a GET response clears loading only when it was turned
     * on.
     */
    private var pending = false

    override fun onViewGroupAttached(view: ScreenContract) {
        // The cast throws ClassCastException for any ScreenContract that is not an ItemListView.
        attachView(view as ItemListView)
    }

    /**
     * Orders schedules by ascending id.
     */
    class ScheduleIdComparator : Comparator<SelectedSchedule> {
        override fun compare(s1: SelectedSchedule, s2: SelectedSchedule): Int = compareValues(s1.id, s2.id)
    }

    private fun getServiceManager(): ClimateCallbacks? {
        // The as cast throws if the app component is not a ServiceRegistry. A null service makes
        // callers skip their call.
        val registry = NCIApplication.getInstance2().appComponent as ServiceRegistry
        return registry.getVehicleInfoService()
    }

    /**
     * An empty slot carries only its id, and every other field takes SelectedSchedule's defaults.
     */
    private fun defaultSchedule(scheduleNumber: Int) = SelectedSchedule(id = scheduleNumber)

    private fun notifyScheduleChanged() {
        EventBus.getDefault().post(ScheduleChangeEvent(edits.isNotEmpty()))
    }

    /**
     * Returns null when the repeat has no id, so the caller drops it and a default fills that
     * slot.
     */
    private fun toSelectedSchedule(scheduleRepeat: HvacSchedulesRepeat): SelectedSchedule? {
        val scheduleDays = mutableListOf<ScheduleDay>()
        // Starts as midnight in the 'T'HH:mm'Z' pattern. Each day that is present overwrites it,
        // so the last non-null day in Monday-to-Sunday order sets the time.
        var hhmm = DateTimeUtils.formatMidnight("'T'HH:mm'Z'")

        // Each day maps its ready time through compareDates: -1 records the previous weekday, 1
        // the next, and anything else the day itself. For example, a Monday entry returning -1 is
        // listed as SUNDAY, and Sunday returning 1 wraps to MONDAY.
        scheduleRepeat.monday?.let { setting ->
            when (DateTimeUtils.compareDates(setting.readyAtTime, false)) {
                previousOffset -> scheduleDays.add(ScheduleDay.SUNDAY)
                nextOffset -> scheduleDays.add(ScheduleDay.TUESDAY)
                else -> scheduleDays.add(ScheduleDay.MONDAY)
            }
            hhmm = setting.readyAtTime
        }
        scheduleRepeat.tuesday?.let { setting ->
            when (DateTimeUtils.compareDates(setting.readyAtTime, false)) {
                previousOffset -> scheduleDays.add(ScheduleDay.MONDAY)
                nextOffset -> scheduleDays.add(ScheduleDay.WEDNESDAY)
                else -> scheduleDays.add(ScheduleDay.TUESDAY)
            }
            hhmm = setting.readyAtTime
        }
        scheduleRepeat.wednesday?.let { setting ->
            when (DateTimeUtils.compareDates(setting.readyAtTime, false)) {
                previousOffset -> scheduleDays.add(ScheduleDay.TUESDAY)
                nextOffset -> scheduleDays.add(ScheduleDay.THURSDAY)
                else -> scheduleDays.add(ScheduleDay.WEDNESDAY)
            }
            hhmm = setting.readyAtTime
        }
        scheduleRepeat.thursday?.let { setting ->
            when (DateTimeUtils.compareDates(setting.readyAtTime, false)) {
                previousOffset -> scheduleDays.add(ScheduleDay.WEDNESDAY)
                nextOffset -> scheduleDays.add(ScheduleDay.FRIDAY)
                else -> scheduleDays.add(ScheduleDay.THURSDAY)
            }
            hhmm = setting.readyAtTime
        }
        scheduleRepeat.friday?.let { setting ->
            when (DateTimeUtils.compareDates(setting.readyAtTime, false)) {
                previousOffset -> scheduleDays.add(ScheduleDay.THURSDAY)
                nextOffset -> scheduleDays.add(ScheduleDay.SATURDAY)
                else -> scheduleDays.add(ScheduleDay.FRIDAY)
            }
            hhmm = setting.readyAtTime
        }
        scheduleRepeat.saturday?.let { setting ->
            when (DateTimeUtils.compareDates(setting.readyAtTime, false)) {
                previousOffset -> scheduleDays.add(ScheduleDay.FRIDAY)
                nextOffset -> scheduleDays.add(ScheduleDay.SUNDAY)
                else -> scheduleDays.add(ScheduleDay.SATURDAY)
            }
            hhmm = setting.readyAtTime
        }
        scheduleRepeat.sunday?.let { setting ->
            when (DateTimeUtils.compareDates(setting.readyAtTime, false)) {
                previousOffset -> scheduleDays.add(ScheduleDay.SATURDAY)
                nextOffset -> scheduleDays.add(ScheduleDay.MONDAY)
                else -> scheduleDays.add(ScheduleDay.SUNDAY)
            }
            hhmm = setting.readyAtTime
        }
        // With no day set, the schedule counts as Monday to Friday, and those days also drive the
        // label.
        if (scheduleDays.isEmpty())
            scheduleDays.addAll(listOf(
                            ScheduleDay.MONDAY,
                            ScheduleDay.TUESDAY,
                            ScheduleDay.WEDNESDAY,
                            ScheduleDay.THURSDAY,
                            ScheduleDay.FRIDAY))
        val label = DateTimeUtils.formatScheduleDays(scheduleDays)
        // The slot number comes from id.toInt(), and activated is copied from the repeat entry.
        return scheduleRepeat.id?.let { SelectedSchedule(it.toInt(), scheduleDays, label, hhmm, "", scheduleRepeat.activated) }
    }

    private fun setLoading(isLoading: Boolean) {
        // The flag is updated even when no view is attached, because the view call is null-safe.
        pending = isLoading
        (viewGroup as ItemListView?)?.setLoading(isLoading)
    }

    fun attachView(view: ItemListView) {
        super.onViewGroupAttached(view)
        getServiceManager()?.onClimateStarted()
    }

    /**
     * Runs on the main thread, so the view calls here happen on the UI thread. Both tags arrive as
     * the same GetDataEvent type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultHvacSchedule(responseData: GetDataEvent) {
        when {
            responseData.matchesTag("EVENT_GET_HVAC_SCHEDULE") -> {
                // Rebuilt on every GET, so slots from an earlier response never remain.
                schedules.clear()
                // A null payload is allowed, and any other payload type makes this cast throw.
                repeatStatus = responseData.data as HvacRepeatStatus?

                val scheduleIds = listOf( ScheduleId.One, ScheduleId.Two, ScheduleId.Three, ScheduleId.Four, ScheduleId.Five, )

                if(repeatStatus!= null && repeatStatus?.schedules!= null) {
                    val keys: List<Number> = scheduleIds.map { it.id }
                    repeatStatus?.schedules?.forEach {
                        // Entries whose id is not one of the five slot ids are ignored.
                        if (keys.contains<Number?>(it.id)) {
                            val schedule = toSelectedSchedule(it)
                            if (schedule != null) schedules.add(schedule)
                        }
                    }
                }
                // Missing slots get an empty default schedule
                if (schedules.size < 5) {
                    // For example, if the response yields slots Two and Four, the ids of One,
                    // Three and Five get defaults, and the sort puts all five in id order. Sorting
                    // runs only in this branch, so five converted entries keep the response order.
                    val foundIds: List<Number> = schedules.map { it.id }
                    scheduleIds.forEach { scheduleID ->
                        if (!foundIds.contains(scheduleID.id)) schedules.add(defaultSchedule(scheduleID.id))
                    }
                    if (schedules.size > 1) schedules.sortWith(ScheduleIdComparator())
                }
                NciLog.warnDefault("popzzz = updateSchedulesView = $schedules")
                // Items are shown even on failure, when all five slots may be defaults, and the
                // error flag tells the view.
                val error = !responseData.isSuccess()
                (viewGroup as ItemListView?)?.showItems(schedules, error)
                if(pending) setLoading(false)
            }

            responseData.matchesTag("EVENT_POST_HVAC_SCHEDULE") -> {
                // On success the response goes to the push manager, and the loading state is left
                // unchanged here.
                if(responseData.isSuccess()) {
                    (BaseApplication.getPushManagerInstance().addRequestResponse(responseData.data as BaseResponseData?, false))
                }
                else {
                    // On failure, listeners learn whether local edits exist, and then loading is
                    // cleared.
                    notifyScheduleChanged()
                    setLoading(false)
                }
            }
        }
    }

    companion object
}
