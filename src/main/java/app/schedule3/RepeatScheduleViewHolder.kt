/*
 * Binds one repeating schedule row in a RecyclerView: it shows the start time (and, for battery
 * schedules, the end time and a start/end warning), an activation switch and seven day toggles,
 * and reports every edit to a ScheduleItemListener. bindSchedule must run before any handler,
 * because it sets the lateinit schedule, clears the pending edits, fills the views with listeners
 * detached, then attaches them. Edits are collected in holder fields (dayStates, scheduledDays,
 * startTime, dayString), and buildSchedule overlays them on the bound schedule to make the
 * snapshot sent to the listener. Day toggles flow through updateDayState, updateDaySummary and
 * notifyScheduleChanged. A time edit flows from showStartTimePicker to showTimePicker and back
 * through onTimeSet.
 */
package app.schedule3

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import app.logging.NciLog
import resources.R
import app.util.DateTimeUtils
import app.util.LocaleHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import java.util.Calendar
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent
import org.valmedex.service.nci.garritix.model.ScheduleDay
import org.valmedex.service.nci.garritix.model.SelectedSchedule

/**
 * The row stays read-only when readOnly is true: the switch, the day name, the repeat summary and
 * the item itself become non-clickable or disabled. type is copied into both scheduleType and
 * displayType, and string comparisons on those fields choose the battery or HVAC layout.
 */
class RepeatScheduleViewHolder(
    itemView: View,
    private val listener: ScheduleItemListener,
    private val readOnly: Boolean,
    type: String
) : RecyclerView.ViewHolder(itemView) {
    private val dayNameView: MaterialTextView = itemView.findViewById(R.id.day_name)
    private val detailsLayout: ConstraintLayout = itemView.findViewById(R.id.details_container)
    private val startTimeView: MaterialTextView = itemView.findViewById(R.id.start_time)
    private val labelView: MaterialTextView = itemView.findViewById(R.id.label)
    private val endTimeView: MaterialTextView = itemView.findViewById(R.id.end_time)
    private val warningView: MaterialTextView = itemView.findViewById(R.id.warning)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val summaryView: MaterialTextView = itemView.findViewById(R.id.summary)
    private val idView: MaterialTextView = itemView.findViewById(R.id.title_id)
    private val timeRangeView: MaterialTextView = itemView.findViewById(R.id.time_range)
    private val startLabelView: MaterialTextView = itemView.findViewById(R.id.start_label)

    private val sundayButton: AppCompatToggleButton = itemView.findViewById(R.id.day_sunday)
    private val mondayButton: AppCompatToggleButton = itemView.findViewById(R.id.day_monday)
    private val tuesdayButton: AppCompatToggleButton = itemView.findViewById(R.id.day_tuesday)
    private val wednesdayButton: AppCompatToggleButton = itemView.findViewById(R.id.day_wednesday)
    private val thursdayButton: AppCompatToggleButton = itemView.findViewById(R.id.day_thursday)
    private val fridayButton: AppCompatToggleButton = itemView.findViewById(R.id.day_friday)
    private val saturdayButton: AppCompatToggleButton = itemView.findViewById(R.id.day_saturday)
    /**
     * Set only by bindSchedule; every handler below reads it, so none may run before the first
     * bind.
     */
    private lateinit var schedule: SelectedSchedule
    /**
     * updateTimeLabels reads this copy, while onTimeSet and bindSchedule read displayType; both
     * start equal to the constructor type.
     */
    private val scheduleType = type
    private var displayType = type
    private val repeatSummaryView: MaterialTextView = itemView.findViewById(R.id.repeat_summary_field)
    private val activeSwitch: SwitchMaterial = itemView.findViewById(R.id.schedule_on_off)
    private val expandButton: AppCompatImageButton = itemView.findViewById(R.id.expand_button)
    /**
     * This is null when the item context is not an AppCompatActivity, and in that case
     * showTimePicker silently shows nothing.
     */
    private val fragmentManager: FragmentManager? = (itemView.context as? AppCompatActivity)?.supportFragmentManager
    /**
     * Replaced by notifyScheduleChanged with the currently checked days; buildSchedule always
     * copies this list rather than schedule.scheduledDays.
     */
    private var scheduledDays: List<ScheduleDay> = ArrayList()

    /**
     * Maps each day to its toggle state. loadDayStates writes all seven keys at bind, so lookups
     * never miss afterwards. HashMap iteration order is not day order, which is why
     * updateDaySummary sorts the keys.
     */
    private val dayStates = HashMap<ScheduleDay, Boolean>()
    /**
     * Pending edits that override the bound schedule in buildSchedule while non-null; bindSchedule
     * resets startTime, startTimeText and dayString to null for each new row.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    private var dayString: String? = null
    private var startTimeText: String? = null
    private var endTimeText: String? = null

    /**
     * Each day handler runs the same sequence. It records the state, posts a change event, has
     * notifyScheduleChanged rebuild scheduledDays and report with flag true, then reports again
     * with the toggle's own checked value. The listener therefore receives two
     * onSchedulePreferenceChanged calls per toggle, and the second carries the refreshed day list.
     */
    private fun onMondayToggled(v: CompoundButton?, isCheckedNow: Boolean) {
        updateDayState(mondayButton.id, isCheckedNow)
        EventBus.getDefault().post(ScheduleChangeEvent(true))
        buildSchedule()
        notifyScheduleChanged()
        listener.onSchedulePreferenceChanged(isCheckedNow, buildSchedule())
    }

    /**
     * The stored selectedTime is reformatted into a dayMonthPattern string so that showTimePicker
     * can parse hour and minute back out of it. The zone is the default one for cross-badged
     * builds and the fixed one otherwise, matching the label formatting.
     */
    private fun showStartTimePicker() {
        NciLog.warnDefault("CLICKED!!!" + schedule.selectedTime)
        val selectedTime: String = schedule.selectedTime
        val listener: DateTimeUtils.TimeSetListener = object : DateTimeUtils.TimeSetListener {
            // Only the string callback is used; the Calendar variant is ignored.
            override fun onTimeCalendarSet(timeOfDayCal: Calendar?) {}

            override fun onTimeSet(timeString: String?, hourOfDay: Int, minute: Int) {
                // The time is stored first so that the buildSchedule snapshot sent just below
                // already contains the new startTime.
                this@RepeatScheduleViewHolder.onTimeSet(timeString)
                val id: Int = schedule.id
                // Activation is reported unchanged; only the time differs.
                this@RepeatScheduleViewHolder.listener.onActivationChanged(id, schedule.isActivated)
                this@RepeatScheduleViewHolder.listener.onSchedulePreferenceChanged(
                    schedule.isActivated, buildSchedule()
                )
                // Runs after onTimeSet has written schedule.selectedTime, so the summary label
                // shows the new start.
                updateTimeLabels()
                buildSchedule()
            }
        }
        val newStartDate: String = if (NCIApplication.getInstance().isCrossBadgedCcs) {
            DateTimeUtils.reformatDateInDefaultZone(
                selectedTime.replace("T", ""), "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern
            )
        } else {
            DateTimeUtils.reformatDateInFixedZone(
                selectedTime.replace("T", ""), "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern
            )
        }
        showTimePicker(listener, newStartDate)
    }

    /**
     * Maps a toggle's view id to its day. An unknown id changes no state, but the summary is still
     * recomputed from the current dayStates.
     */
    private fun updateDayState(viewId: Int, checked: Boolean) {
        // Hide and show the summary again before it is updated
        summaryView.visibility = View.GONE
        summaryView.visibility = View.VISIBLE
        if (viewId == R.id.day_monday) {
            dayStates[ScheduleDay.MONDAY] = checked
        } else if (viewId == R.id.day_tuesday) {
            dayStates[ScheduleDay.TUESDAY] = checked
        } else if (viewId == R.id.day_wednesday) {
            dayStates[ScheduleDay.WEDNESDAY] = checked
        } else if (viewId == R.id.day_thursday) {
            dayStates[ScheduleDay.THURSDAY] = checked
        } else if (viewId == R.id.day_friday) {
            dayStates[ScheduleDay.FRIDAY] = checked
        } else if (viewId == R.id.day_saturday) {
            dayStates[ScheduleDay.SATURDAY] = checked
        } else if (viewId == R.id.day_sunday) {
            dayStates[ScheduleDay.SUNDAY] = checked
        }
        updateDaySummary()
    }

    /**
     * Rebuilds dayStates from the bound schedule; days missing from scheduledDays are stored as
     * false rather than left absent.
     */
    private fun loadDayStates() {
        dayStates[ScheduleDay.MONDAY] = schedule.scheduledDays.contains(ScheduleDay.MONDAY)
        dayStates[ScheduleDay.TUESDAY] = schedule.scheduledDays.contains(ScheduleDay.TUESDAY)
        dayStates[ScheduleDay.WEDNESDAY] = schedule.scheduledDays.contains(ScheduleDay.WEDNESDAY)
        dayStates[ScheduleDay.THURSDAY] = schedule.scheduledDays.contains(ScheduleDay.THURSDAY)
        dayStates[ScheduleDay.FRIDAY] = schedule.scheduledDays.contains(ScheduleDay.FRIDAY)
        dayStates[ScheduleDay.SATURDAY] = schedule.scheduledDays.contains(ScheduleDay.SATURDAY)
        dayStates[ScheduleDay.SUNDAY] = schedule.scheduledDays.contains(ScheduleDay.SUNDAY)
    }

    /**
     * Only checked days are kept and sorted by ScheduleDay's natural order before formatting. For
     * example, if Friday and Monday are checked, the list is [MONDAY, FRIDAY] whatever order the
     * map yields. The formatted string becomes dayString, which buildSchedule prefers over
     * schedule.dayString. If formatScheduleDays returns null, both text views are cleared and
     * buildSchedule falls back to the bound dayString.
     */
    private fun updateDaySummary() {
        val filteredMap = LinkedHashMap<ScheduleDay, Boolean>()
        for (entry in dayStates.entries) {
            if (entry.value) {
                filteredMap[entry.key] = entry.value
            }
        }
        val list: MutableList<ScheduleDay> = filteredMap.keys.sorted().toMutableList()
        val toFormat = DateTimeUtils.formatScheduleDays(list)
        dayString = toFormat
        summaryView.text = toFormat?.let { ScheduleDay.computeLocaleSpecificDayString(it) }
        dayNameView.text = dayString?.let { ScheduleDay.computeLocaleSpecificDayString(it) }
    }

    /**
     * Sets an English locale before parsing: the process default when the app is Arabic, otherwise
     * the Configuration object returned by the item's resources. The startTime string is then
     * parsed with dayMonthPattern, and only its HOUR_OF_DAY and MINUTE seed the picker.
     */
    private fun showTimePicker(listener: DateTimeUtils.TimeSetListener, startTime: String?) {
        if (LocaleHelper.isArabic()) {
            Locale.setDefault(Locale.ENGLISH)
        } else {
            val config: Configuration = itemView.context.resources.configuration
            config.setLocale(Locale.ENGLISH)
        }
        val timePickerCal: Calendar = DateTimeUtils.calendarFromString(
            startTime,
            DateTimeUtils.dayMonthPattern
        )
        val fragment: DateTimeUtils.TimePickerFragment = DateTimeUtils.TimePickerFragment.newInstanceForTime(
            timePickerCal[Calendar.HOUR_OF_DAY],
            timePickerCal[Calendar.MINUTE]
        )
        fragment.listener = listener
        // Without a fragment manager the picker is never shown, so the listener's callbacks never
        // run.
        if (fragmentManager != null) {
            fragment.show(fragmentManager, "TimePickerFragment")
        }
    }

    /**
     * Sets the repeat summary from schedule.selectedTime, using the same zone choice as the
     * picker.
     */
    private fun updateTimeLabels() {
        val pattern: String
        if (NCIApplication.getInstance().isCrossBadgedCcs) {
            pattern = DateTimeUtils.reformatDateInDefaultZone(
                schedule.selectedTime.replace("T", ""), "'T'HH:mm'Z'",
                DateTimeUtils.dayMonthPattern
            )
        } else {
            pattern = DateTimeUtils.reformatDateInFixedZone(
                schedule.selectedTime.replace("T", ""), "'T'HH:mm'Z'",
                DateTimeUtils.dayMonthPattern
            )
        }
        // Battery schedules show a range once the schedule is user-changed, activated or
        // non-default. For example, a formatted start "08:00" and end "17:00" display as "08:00 -
        // 17:00"; otherwise only the start is shown.
        if (scheduleType == "SCHEDULER_TYPE_BATTERY") {
            if ((schedule.isUserChanged || schedule.isActivated) || !schedule.isDefaultSchedule) {
                val endPattern: String
                if (NCIApplication.getInstance().isCrossBadgedCcs) {
                    endPattern = DateTimeUtils.reformatDateInDefaultZone(
                        schedule.selectedEndTime.replace("T", ""), "'T'HH:mm'Z'",
                        DateTimeUtils.dayMonthPattern
                    )
                } else {
                    endPattern = DateTimeUtils.reformatDateInFixedZone(
                        schedule.selectedEndTime.replace("T", ""), "'T'HH:mm'Z'",
                        DateTimeUtils.dayMonthPattern
                    )
                }
                repeatSummaryView.text = TextUtils.concat(pattern, " - ", endPattern)
            } else {
                repeatSummaryView.text = pattern
            }
        } else {
            repeatSummaryView.text = pattern
        }
    }

    /**
     * Converts the picked display time into the stored 'T'HH:mm'Z' form and writes it both to
     * startTime and to the bound schedule. The !! requires formatTimeOfDayUtc to return a value
     * for any non-null picker string.
     */
    private fun onTimeSet(timeString: String?) {
        EventBus.getDefault().post(ScheduleChangeEvent(true))
        if (timeString != null) {
            startTimeView.text = timeString
            startTimeText = timeString
            val formatTimeOfDayUtc: String? =
                DateTimeUtils.formatTimeOfDayUtc(timeString, "'T'HH:mm'Z'")
            startTime = formatTimeOfDayUtc
            schedule.selectedTime = formatTimeOfDayUtc!!
        }
        // For battery rows, the check is skipped while there is no end text and the user has not
        // changed the schedule. Otherwise the warning becomes visible when the start is not before
        // the shown end time.
        if (displayType == "SCHEDULER_TYPE_BATTERY") {
            if (TextUtils.isEmpty(endTimeText) && !schedule.isUserChanged) {
                return
            }
            val isBefore: Boolean =
                DateTimeUtils.isFirstNotBeforeSecond(startTimeText!!, endTimeView.text as String)
            warningView.visibility = if (isBefore) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Creates a new SelectedSchedule with the bound id and never mutates schedule. Flags are
     * copied as they are; day string, start and end take the pending holder value when it is
     * non-null, and the bound value otherwise. scheduledDays always comes from the holder field,
     * which bindSchedule fills through notifyScheduleChanged.
     */
    private fun buildSchedule(): SelectedSchedule {
        val newSchedule: SelectedSchedule = SelectedSchedule(schedule.id)
        newSchedule.isActivated = schedule.isActivated
        newSchedule.isUserChanged = schedule.isUserChanged
        if (dayString != null) {
            newSchedule.dayString = dayString as String
        } else {
            newSchedule.dayString = schedule.dayString
        }
        newSchedule.scheduledDays = scheduledDays
        if (startTime != null) {
            newSchedule.selectedTime = startTime as String
        } else {
            newSchedule.selectedTime = schedule.selectedTime
        }
        if (endTime != null) {
            newSchedule.selectedEndTime = endTime as String
        } else {
            newSchedule.selectedEndTime = schedule.selectedEndTime
        }
        if (startTime != null) {
            newSchedule.selectedTime = startTime as String
        }
        return newSchedule
    }

    /**
     * schedule.isActivated is written before anything else, so the snapshot and updateTimeLabels
     * see the new state. The id comes from s, the same object bindSchedule stored in schedule.
     */
    private fun onActiveChanged(
        s: SelectedSchedule,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        schedule.isActivated = isChecked
        listener.onActivationChanged(s.id, isChecked)
        listener.onSchedulePreferenceChanged(isChecked, buildSchedule())
        updateTimeLabels()
        buildSchedule()
        // The details area is shown only for active schedules, matching what bindSchedule sets
        // initially.
        if (isChecked) {
            detailsLayout.visibility = View.VISIBLE
        } else {
            detailsLayout.visibility = View.GONE
        }
    }

    private fun onTimeClick(view: View) {
        showStartTimePicker()
    }

    /**
     * Unlike updateDaySummary, this does not sort, so scheduledDays follows HashMap iteration
     * order. The report always passes true, whatever the activation switch state.
     */
    private fun notifyScheduleChanged() {
        val filteredMap = LinkedHashMap<ScheduleDay, Boolean>()
        for (entry in dayStates.entries) {
            if (entry.value) {
                filteredMap[entry.key] = entry.value
            }
        }
        val updatedScheduleDays: MutableList<ScheduleDay> = filteredMap.keys.toMutableList()
        scheduledDays = updatedScheduleDays
        NciLog.warn("RepeatScheduleViewHolder", "updatedScheduleDays = " + updatedScheduleDays.toString())
        listener.onSchedulePreferenceChanged(true, buildSchedule())
    }

    /**
     * Called by bindSchedule only after the toggles' checked states have been set, so binding does
     * not trigger these handlers.
     */
    private fun bindDayListeners() {
        mondayButton.setOnCheckedChangeListener { buttonView, isCheckedNow -> onMondayToggled(buttonView, isCheckedNow) }
        tuesdayButton.setOnCheckedChangeListener { buttonView, isCheckedNow -> onTuesdayToggled(buttonView, isCheckedNow) }
        wednesdayButton.setOnCheckedChangeListener { buttonView, isCheckedNow -> onWednesdayToggled(buttonView, isCheckedNow) }
        thursdayButton.setOnCheckedChangeListener { buttonView, isCheckedNow -> onThursdayToggled(buttonView, isCheckedNow) }
        fridayButton.setOnCheckedChangeListener { buttonView, isCheckedNow -> onFridayToggled(buttonView, isCheckedNow) }
        saturdayButton.setOnCheckedChangeListener { buttonView, isCheckedNow -> onSaturdayToggled(buttonView, isCheckedNow) }
        sundayButton.setOnCheckedChangeListener { buttonView, isCheckedNow -> onSundayToggled(buttonView, isCheckedNow) }
    }

    private fun onTuesdayToggled(v: CompoundButton?, isCheckedNow: Boolean) {
        updateDayState(tuesdayButton.getId(), isCheckedNow)
        EventBus.getDefault().post(ScheduleChangeEvent(true))
        buildSchedule()
        notifyScheduleChanged()
        listener.onSchedulePreferenceChanged(isCheckedNow, buildSchedule())
    }

    private fun onWednesdayToggled(v: CompoundButton?, isCheckedNow: Boolean) {
        updateDayState(wednesdayButton.getId(), isCheckedNow)
        EventBus.getDefault().post(ScheduleChangeEvent(true))
        buildSchedule()
        notifyScheduleChanged()
        listener.onSchedulePreferenceChanged(isCheckedNow, buildSchedule())
    }

    private fun onThursdayToggled(v: CompoundButton?, isCheckedNow: Boolean) {
        updateDayState(thursdayButton.getId(), isCheckedNow)
        EventBus.getDefault().post(ScheduleChangeEvent(true))
        buildSchedule()
        notifyScheduleChanged()
        listener.onSchedulePreferenceChanged(isCheckedNow, buildSchedule())
    }

    private fun onFridayToggled(v: CompoundButton?, isCheckedNow: Boolean) {
        updateDayState(fridayButton.getId(), isCheckedNow)
        EventBus.getDefault().post(ScheduleChangeEvent(true))
        buildSchedule()
        notifyScheduleChanged()
        listener.onSchedulePreferenceChanged(isCheckedNow, buildSchedule())
    }

    private fun onSaturdayToggled(v: CompoundButton?, isCheckedNow: Boolean) {
        updateDayState(saturdayButton.getId(), isCheckedNow)
        EventBus.getDefault().post(ScheduleChangeEvent(true))
        buildSchedule()
        notifyScheduleChanged()
        listener.onSchedulePreferenceChanged(isCheckedNow, buildSchedule())
    }

    private fun onSundayToggled(v: CompoundButton?, isChecked: Boolean) {
        updateDayState(sundayButton.getId(), isChecked)
        EventBus.getDefault().post(ScheduleChangeEvent(true))
        buildSchedule()
        notifyScheduleChanged()
        listener.onSchedulePreferenceChanged(isChecked, buildSchedule())
    }

    /**
     * Order matters: pending edits are cleared first so a recycled holder does not carry the
     * previous row's values into buildSchedule.
     */
    fun bindSchedule(s: SelectedSchedule) {
        this.schedule = s
        startTime = null
        startTimeText = null
        dayString = null
        updateTimeLabels()
        dayNameView.text = ScheduleDay.computeLocaleSpecificDayString(s.dayString)
        // The old listener is removed before setChecked, so binding does not run onActiveChanged
        // or report a change.
        activeSwitch.setOnCheckedChangeListener(null)
        activeSwitch.setChecked(s.isActivated)
        activeSwitch.isClickable = !readOnly
        dayNameView.isEnabled = !readOnly
        repeatSummaryView.isEnabled = !readOnly
        itemView.isClickable = !readOnly
        activeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onActiveChanged(
                s,
                buttonView,
                isChecked
            )
        }
        // A scale of -1 on both axes mirrors the expand icon for right-to-left layouts.
        if (NCIApplication.getInstance().isRightToLeft) {
            expandButton.scaleX = -1f
            expandButton.scaleY = -1f
        }
        // HVAC rows hide every end-time element and relabel the row.
        if (displayType == "SCHEDULER_TYPE_HVAC") {
            startLabelView.visibility = View.GONE
            endTimeView.visibility = View.GONE
            divider.visibility = View.GONE
            labelView.text = itemView.context.getString(R.string.hvac_cop)
            timeRangeView.visibility = View.GONE
        }
        if (NCIApplication.getInstance().isCrossBadgedCcs) {
            startTimeView.text = DateTimeUtils.reformatDateInDefaultZone(
                s.selectedTime.replace("T", ""), "'T'HH:mm'Z'",
                DateTimeUtils.dayMonthPattern
            )
        } else {
            startTimeView.text = DateTimeUtils.reformatDateInFixedZone(
                s.selectedTime.replace("T", ""), "'T'HH:mm'Z'",
                DateTimeUtils.dayMonthPattern
            )
        }
        // Only battery rows fill the end label. The warning is computed only for user-changed or
        // activated schedules, from the two label texts just set.
        if (displayType == "SCHEDULER_TYPE_BATTERY") {
            if (NCIApplication.getInstance().isCrossBadgedCcs) {
                endTimeView.text = DateTimeUtils.reformatDateInDefaultZone(
                    s.selectedEndTime.replace("T", ""), "'T'HH:mm'Z'",
                    DateTimeUtils.dayMonthPattern
                )
            } else {
                endTimeView.text = DateTimeUtils.reformatDateInFixedZone(
                    s.selectedEndTime.replace("T", ""), "'T'HH:mm'Z'",
                    DateTimeUtils.dayMonthPattern
                )
            }
            if (s.isUserChanged || s.isActivated) {
                val isBefore: Boolean = DateTimeUtils.isFirstNotBeforeSecond(
                    startTimeView.text as String,
                    endTimeView.text as String
                )
                warningView.visibility = if (isBefore) View.VISIBLE else View.INVISIBLE
            }
        }
        // Formatted with the default locale, so digits follow the device locale.
        idView.text = String.format(Locale.getDefault(), "%d", s.id)
        if (s.isActivated) {
            detailsLayout.visibility = View.VISIBLE
        } else {
            detailsLayout.visibility = View.GONE
        }
        summaryView.text = ScheduleDay.computeLocaleSpecificDayString(s.dayString)
        // All day listeners are detached before isChecked is set, because setting it would
        // otherwise run the toggle handlers and report changes.
        listOf(mondayButton, tuesdayButton, wednesdayButton, thursdayButton, fridayButton, saturdayButton, sundayButton).forEach { it.setOnCheckedChangeListener(null) }
        mondayButton.isChecked = s.scheduledDays.contains(ScheduleDay.MONDAY)
        tuesdayButton.isChecked = s.scheduledDays.contains(ScheduleDay.TUESDAY)
        wednesdayButton.isChecked = s.scheduledDays.contains(ScheduleDay.WEDNESDAY)
        thursdayButton.isChecked = s.scheduledDays.contains(ScheduleDay.THURSDAY)
        fridayButton.isChecked = s.scheduledDays.contains(ScheduleDay.FRIDAY)
        saturdayButton.isChecked = s.scheduledDays.contains(ScheduleDay.SATURDAY)
        sundayButton.isChecked = s.scheduledDays.contains(ScheduleDay.SUNDAY)
        // Each toggle shows the first character of its localized day name in every state.
        mondayButton.setText(itemView.context.getString(R.string.day_monday)[0].toString())
        mondayButton.setTextOff(itemView.context.getString(R.string.day_monday)[0].toString())
        mondayButton.setTextOn(itemView.context.getString(R.string.day_monday)[0].toString())
        tuesdayButton.setText(itemView.context.getString(R.string.day_tuesday)[0].toString())
        tuesdayButton.setTextOff(itemView.context.getString(R.string.day_tuesday)[0].toString())
        tuesdayButton.setTextOn(itemView.context.getString(R.string.day_tuesday)[0].toString())
        wednesdayButton.setText(itemView.context.getString(R.string.day_wednesday)[0].toString())
        wednesdayButton.setTextOff(itemView.context.getString(R.string.day_wednesday)[0].toString())
        wednesdayButton.setTextOn(itemView.context.getString(R.string.day_wednesday)[0].toString())
        thursdayButton.setText(itemView.context.getString(R.string.day_thursday)[0].toString())
        thursdayButton.setTextOff(itemView.context.getString(R.string.day_thursday)[0].toString())
        thursdayButton.setTextOn(itemView.context.getString(R.string.day_thursday)[0].toString())
        fridayButton.setText(itemView.context.getString(R.string.day_friday)[0].toString())
        fridayButton.setTextOff(itemView.context.getString(R.string.day_friday)[0].toString())
        fridayButton.setTextOn(itemView.context.getString(R.string.day_friday)[0].toString())
        saturdayButton.setText(itemView.context.getString(R.string.day_saturday)[0].toString())
        saturdayButton.setTextOff(itemView.context.getString(R.string.day_saturday)[0].toString())
        saturdayButton.setTextOn(itemView.context.getString(R.string.day_saturday)[0].toString())
        sundayButton.setText(itemView.context.getString(R.string.day_sunday)[0].toString())
        sundayButton.setTextOff(itemView.context.getString(R.string.day_sunday)[0].toString())
        sundayButton.setTextOn(itemView.context.getString(R.string.day_sunday)[0].toString())
        startTimeView.setOnClickListener { view -> onTimeClick(view) }
        // Listeners are attached only now that all states are set. loadDayStates must run before
        // notifyScheduleChanged so that scheduledDays reflects this schedule. Binding therefore
        // ends by reporting the bound schedule to the listener once.
        bindDayListeners()
        loadDayStates()
        notifyScheduleChanged()
    }
}
