/*
 * Edits one timer of a climate (HVAC) or battery-charging schedule: which days it runs, a start
 * time and, for battery timers, an end time. The incoming selectedSchedule and scheduleType must
 * be set before onCreate runs. Time edits come from the inline NumberPickers or the dialog time
 * picker and go through updateStartTime or updateEndTime. Those store a value formatted with the
 * 'T'HH:mm'Z' pattern in both the local fields and selectedSchedule. Day toggles update
 * dayToggleStates and the heading summary. Back or Home either warns when no day is on, or returns
 * a rebuilt SelectedSchedule under EXTRA_UPDATED_SCHEDULE and finishes.
 */
package org.valmedex.service.nci.garritix.view.scheduler

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.base.BaseApplication
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import api.text.ActivityTransitions
import app.logging.NciLog
import app.systemnotice.ScheduleViewModel
import app.ui.binding.NumberPickerPanelBinding
import app.util.DateTimeUtils
import app.util.LocaleHelper
import analytics3.AnalyticsScreen
import org.valmedex.service.core.view.BaseActivity
import org.valmedex.service.nci.garritix.NCIApplication
import resources.R
import org.valmedex.service.nci.garritix.model.ScheduleDay
import org.valmedex.service.nci.garritix.model.SelectedSchedule
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.garritix.view.DowntimeActivity
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class PlanScheduleActivity : BaseToolBarActivity() {

    /**
     * Assigned only in getContentLayout; every view lookup in this class reads it.
     */
    private lateinit var schedulePlanBinding: NumberPickerPanelBinding

    /**
     * Set from the "selectedSchedule" intent extra by the extra injector; as a lateinit field,
     * reading it before that assignment throws UninitializedPropertyAccessException. Time edits
     * write their new values back into it.
     */
    lateinit var selectedSchedule: SelectedSchedule

    /**
     * The branches below know only "SCHEDULER_TYPE_HVAC" and "SCHEDULER_TYPE_BATTERY"; any other
     * value gets neither type's title, hidden views, end time or activation rule.
     */
    lateinit var scheduleType: String
    private lateinit var planScheduleViewModel: ScheduleViewModel

    /**
     * Formatted start time, null until the user picks one; buildUpdatedSchedule then falls back to
     * the schedule's own selectedTime.
     */
    private var startTimeUtc: String? = null
    /**
     * Formatted end time, null until the user picks one; buildUpdatedSchedule then falls back to
     * the schedule's own selectedEndTime.
     */
    private var endTimeUtc: String? = null
    /**
     * Summary of the checked days built by refreshDaySummary; it stays null until a day toggle
     * changes, and ensureActivated and buildUpdatedSchedule both check it.
     */
    private var dayString: String? = null
    private var lastStartTime: String? = null
    private var lastEndTime: String? = null
    /**
     * Filled only by the back handler, with the days whose toggle is on, just before
     * buildUpdatedSchedule copies it.
     */
    private var scheduledDays: List<ScheduleDay> = ArrayList()
    /**
     * Maps each day to its on/off state and is written by onDayToggled; only entries with the
     * value true are ever read, so a day that was never added counts as off.
     */
    private var dayToggleStates: HashMap<ScheduleDay, Boolean> = HashMap()

    override fun getContentLayout(): View {
        schedulePlanBinding = NumberPickerPanelBinding.inflate(layoutInflater)
        return schedulePlanBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.CLIMATE
    }

    /**
     * Configures the dialog but does not show it; the caller adds or shows the fragment. Because
     * it is not cancelable, OK is the only way to close it.
     */
    private fun showInfoDialog(title: String, message: String, dialogFragment: AlertDialogFragment) {
        dialogFragment.setTitleAndMessage(title, message)
        dialogFragment.setDialogType(1)
        dialogFragment.isCancelable = false
        dialogFragment.setPositiveButtonRes(android.R.string.ok)
        dialogFragment.setListener(dialogListener)
    }

    /**
     * OK only dismisses the dialog, so after the no-days warning the user stays on this screen to
     * pick a day.
     */
    private val dialogListener = object : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, tag: Int) {
            dialog.dismiss()
            return
        }
        override fun onNegativeClicked(di: DialogInterface, tag: Int) {
            return
        }
    }

    /**
     * Takes only the days toggled on, sorts them by ScheduleDay's own ordering, formats them and
     * shows the locale-specific text. For example, with Monday and Friday on and Sunday off, only
     * Monday and Friday are passed to formatScheduleDays.
     */
    private fun refreshDaySummary() {
        val daysToShow = dayToggleStates.filter { it.value }.keys.toMutableList()
        daysToShow.sort()
        dayString = DateTimeUtils.formatScheduleDays(daysToShow)
        schedulePlanBinding.headingText.text = dayString?.let {
            ScheduleDay.computeLocaleSpecificDayString(it)
        }
    }
    /**
     * Current start and end time as 24-hour values; kept in step with the pickers and the dialog
     * picker, and read by refreshPeriodVisibility.
     */
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0
    /**
     * Twelve picker steps, where index i stands for minute 5*i; for example, index 6 is minute 30.
     */
    private val minuteValues = (0..55 step 5).toList().toIntArray()
    /**
     * The index equals the hour, so a picker value can be set straight from an hour.
     */
    private val hourValues = (0..23).toList().toIntArray()


    /**
     * Fills the four NumberPickers from the schedule's start and end times. minutePicker and
     * hourPicker list the hours 0-23, and secondPicker and amPmPicker list the five-minute steps.
     * The pickers work on indexes, so each minute is mapped to an index with indexOfMinute. When
     * that gives -1 (a minute not in the list, such as 7), the picker keeps its index and
     * startMinute or endMinute is left unchanged.
     */
    private fun initializePickers() {
        // The end-time panel starts hidden; toggleTimePanel opens it.
        schedulePlanBinding.clContainsEndTimePicker.isVisible = false
        var parts = planScheduleViewModel.splitTime(selectedSchedule.selectedTime)
        val endParts = planScheduleViewModel.splitTime(selectedSchedule.selectedEndTime)
        schedulePlanBinding.minutePicker.minValue = 0
        // minutePicker holds the start hour, so its range covers the 24 hour entries.
        schedulePlanBinding.minutePicker.maxValue = hourValues.size - 1
        schedulePlanBinding.minutePicker.displayedValues = hourValues.map { ActivityTransitions.formatTwoDigits(it) }.toTypedArray()

        if (parts.size >= 2) {
            val hour = parts[0].toInt()
            schedulePlanBinding.minutePicker.value = hour
            startHour = hour
        }

        // secondPicker holds the start minute as an index into minuteValues.
        schedulePlanBinding.secondPicker.minValue = 0
        schedulePlanBinding.secondPicker.maxValue = minuteValues.size - 1
        schedulePlanBinding.secondPicker.displayedValues = minuteValues.map { ActivityTransitions.formatTwoDigits(it) }.toTypedArray()

        val defaultMinuteIndex = planScheduleViewModel.indexOfMinute(parts[1].toInt(),minuteValues)
        if (parts.size >= 2 && defaultMinuteIndex != -1) {
            schedulePlanBinding.secondPicker.value = defaultMinuteIndex
            // Store the minute value, not the index: index 3 stores 15.
            startMinute = minuteValues[defaultMinuteIndex]
        }

        // hourPicker holds the end hour and amPmPicker the end minute, mirroring the two start
        // pickers.
        schedulePlanBinding.hourPicker.minValue = 0
        schedulePlanBinding.hourPicker.maxValue = hourValues.size - 1
        schedulePlanBinding.hourPicker.displayedValues = hourValues.map { ActivityTransitions.formatTwoDigits(it) }.toTypedArray()

        // Because the end-hour index equals the hour, the parsed end hour is used directly as the
        // picker value.
        if (endParts.size >= 2) {
            val endHourFinal = endParts[0].toInt()
            schedulePlanBinding.hourPicker.value = endHourFinal
            endHour = endHourFinal
        }

        schedulePlanBinding.amPmPicker.minValue = 0
        schedulePlanBinding.amPmPicker.maxValue = minuteValues.size - 1
        schedulePlanBinding.amPmPicker.displayedValues = minuteValues.map { ActivityTransitions.formatTwoDigits(it) }.toTypedArray()

        val defaultEndMinuteIndex = planScheduleViewModel.indexOfMinute(endParts[1].toInt(),minuteValues)
        if (endParts.size >= 2 && defaultEndMinuteIndex != -1) {
            schedulePlanBinding.amPmPicker.value = defaultEndMinuteIndex
            endMinute = minuteValues[defaultEndMinuteIndex]
        }
    }


    /**
     * Sets each type's view visibility and title, shows the current start time (and, for battery
     * timers, the end time), seeds startHour/startMinute and endHour/endMinute, and sets each day
     * toggle's state and label. It runs before initializeListeners, so setting isChecked here does
     * not reach onDayToggled.
     */
    private fun initializeViews() {
        when (scheduleType) {
            "SCHEDULER_TYPE_HVAC" -> {
                schedulePlanBinding.startGuideline.isVisible = false
                schedulePlanBinding.endTimeText.isVisible = false
                schedulePlanBinding.bodyLayout.isVisible = false
                schedulePlanBinding.footnoteText.text = resources.getString(R.string.CL_CLIMATIZTIMER_TIME_FOOTNOTE)
                schedulePlanBinding.captionText.isVisible = false
                // The title is the timer label, a space, then the schedule id.
                title = resources.getString(R.string.CL_CLIMATIZTIMER_TIME_TIMER) + " " + selectedSchedule.id
            }
            "SCHEDULER_TYPE_BATTERY" -> {
                title = resources.getString(R.string.EV_CHARGTIMER_TIME_TIMER) + " " + selectedSchedule.id
            }
        }

        schedulePlanBinding.helperText.text = ":"
        schedulePlanBinding.errorText.text = ":"

        // Unless the vehicle is cross-badged CCS or CCS2xf, the stored time is converted to locale
        // time for display; otherwise it is formatted as stored UTC. The same split decides the
        // initial value in showTimePicker.
        if (!NCIApplication.getInstance().isCrossBadgedCcs && !NCIApplication.getInstance().isCcs2xfVehicle) {
            schedulePlanBinding.startTimeText.text = DateTimeUtils.getFormattedDateTimesUTCtoLocale(
                selectedSchedule.selectedTime,
                "'T'HH:mm'Z'",
                DateTimeUtils.dayMonthPattern
            )
        } else {
            schedulePlanBinding.startTimeText.text = DateTimeUtils.getFormattedDateTimesUTC(
                selectedSchedule.selectedTime,
                "'T'HH:mm'Z'",
                DateTimeUtils.dayMonthPattern
            )
        }

        // Drop the "T" before splitting. A part that won't parse falls back to 0, so the period
        // check still has numbers.
        val parts = planScheduleViewModel.splitTime(selectedSchedule.selectedTime.replace("T", ""))
        if (parts.size >= 2) {
            startHour = parts[0].toIntOrNull() ?: 0
            startMinute = parts[1].toIntOrNull() ?: 0
        }

        // Only battery timers show and seed an end time; for climate timers, endHour and endMinute
        // stay 0 unless the pickers set them.
        if (scheduleType == "SCHEDULER_TYPE_BATTERY") {

            if (!NCIApplication.getInstance().isCrossBadgedCcs && !NCIApplication.getInstance().isCcs2xfVehicle) {
                schedulePlanBinding.endTimeText.text = DateTimeUtils.getFormattedDateTimesUTCtoLocale(
                    selectedSchedule.selectedEndTime, "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern
                )
            } else {
                schedulePlanBinding.endTimeText.text = DateTimeUtils.getFormattedDateTimesUTC(
                    selectedSchedule.selectedEndTime, "'T'HH:mm'Z'",DateTimeUtils.dayMonthPattern
                )
            }
            // The end time is parsed the same way as the start time, with each unparsable part
            // becoming 0.
            val endParts = planScheduleViewModel.splitTime(selectedSchedule.selectedEndTime.replace("T", ""))
            if (endParts.size >= 2) {
                endHour = endParts[0].toIntOrNull() ?: 0
                endMinute = endParts[1].toIntOrNull() ?: 0
            }
        }

        // The heading starts from the stored day string; after the first toggle, refreshDaySummary
        // rebuilds it from dayToggleStates.
        schedulePlanBinding.headingText.text = ScheduleDay.computeLocaleSpecificDayString(selectedSchedule.dayString)
        schedulePlanBinding.sundayToggle.isChecked = selectedSchedule.scheduledDays.contains(ScheduleDay.SUNDAY)
        schedulePlanBinding.fridayToggle.isChecked = selectedSchedule.scheduledDays.contains(ScheduleDay.FRIDAY)
        schedulePlanBinding.saturdayToggle.isChecked = selectedSchedule.scheduledDays.contains(ScheduleDay.SATURDAY)
        schedulePlanBinding.thursdayToggle.isChecked = selectedSchedule.scheduledDays.contains(ScheduleDay.THURSDAY)
        schedulePlanBinding.mondayToggle.isChecked = selectedSchedule.scheduledDays.contains(ScheduleDay.MONDAY)
        schedulePlanBinding.tuesdayToggle.isChecked = selectedSchedule.scheduledDays.contains(ScheduleDay.TUESDAY)
        schedulePlanBinding.wednesdayToggle.isChecked = selectedSchedule.scheduledDays.contains(ScheduleDay.WEDNESDAY)


        // Each toggle shows the first letter of its localized day name for its text, on and off
        // labels, so the label doesn't change with the state.
        schedulePlanBinding.sundayToggle.text = getString(R.string.common_sunday_capital)[0].toString()
        schedulePlanBinding.sundayToggle.textOff = getString(R.string.common_sunday_capital)[0].toString()
        schedulePlanBinding.sundayToggle.textOn = getString(R.string.common_sunday_capital)[0].toString()

        schedulePlanBinding.fridayToggle.text = getString(R.string.common_friday_capital)[0].toString()
        schedulePlanBinding.fridayToggle.textOff = getString(R.string.common_friday_capital)[0].toString()
        schedulePlanBinding.fridayToggle.textOn = getString(R.string.common_friday_capital)[0].toString()

        schedulePlanBinding.saturdayToggle.text = getString(R.string.common_saturday_capital)[0].toString()
        schedulePlanBinding.saturdayToggle.textOff = getString(R.string.common_saturday_capital)[0].toString()
        schedulePlanBinding.saturdayToggle.textOn = getString(R.string.common_saturday_capital)[0].toString()

        schedulePlanBinding.thursdayToggle.text = getString(R.string.common_thursday_capital)[0].toString()
        schedulePlanBinding.thursdayToggle.textOff = getString(R.string.common_thursday_capital)[0].toString()
        schedulePlanBinding.thursdayToggle.textOn = getString(R.string.common_thursday_capital)[0].toString()


        schedulePlanBinding.mondayToggle.text = getString(R.string.common_monday_capital)[0].toString()
        schedulePlanBinding.mondayToggle.textOff = getString(R.string.common_monday_capital)[0].toString()
        schedulePlanBinding.mondayToggle.textOn = getString(R.string.common_monday_capital)[0].toString()


        schedulePlanBinding.tuesdayToggle.text = getString(R.string.common_tuesday_capital)[0].toString()
        schedulePlanBinding.tuesdayToggle.textOff = getString(R.string.common_tuesday_capital)[0].toString()
        schedulePlanBinding.tuesdayToggle.textOn = getString(R.string.common_tuesday_capital)[0].toString()

        schedulePlanBinding.wednesdayToggle.text = getString(R.string.common_wednesday_capital)[0].toString()
        schedulePlanBinding.wednesdayToggle.textOff = getString(R.string.common_wednesday_capital)[0].toString()
        schedulePlanBinding.wednesdayToggle.textOn = getString(R.string.common_wednesday_capital)[0].toString()

    }

    /**
     * Registers a Back callback bound to this activity's lifecycle. It replaces the default
     * finish, so a schedule with no days can't be returned.
     */
    private fun onBackOrSave() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NciLog.warn("ClimateScheduleRepeatActivity", "I am pressed")

                // Only days toggled on count; an empty result keeps the screen open and shows a
                // warning.
                scheduledDays =  dayToggleStates.filter { it.value }.keys.toMutableList()
                if (scheduledDays.isEmpty()) {
                    showTimeDialogForTime("", "Please select days")
                } else {
                    val resultIntent = Intent()
                    // The caller reads the rebuilt schedule under this key, together with
                    // RESULT_OK.
                    resultIntent.putExtra("EXTRA_UPDATED_SCHEDULE", buildUpdatedSchedule())
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            }
        })
    }


    /**
     * Order matters here. The ViewModel must exist before initializeViews calls splitTime. The
     * toggles get their checked state in initializeViews before listeners are attached. Only after
     * that is fillScheduledDays given dayToggleStates and the schedule.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        planScheduleViewModel = ViewModelProvider(this).get(ScheduleViewModel::class.java)
        initializeViews()
        initializeListeners() // we initialize toggle listeners here
        planScheduleViewModel.fillScheduledDays(dayToggleStates,selectedSchedule)
        onBackOrSave()

        // Inline pickers are used only for CCS gen "1" EV vehicles; all other vehicles hide both
        // panels and rely on the dialog picker opened from toggleTimePanel. The period warning is
        // refreshed in both cases.
        if (NCIApplication.isCcsEnabled() && NCIApplication.getInstance().currentVehicle2?.ccsGen == "1" && NCIApplication.getInstance().currentVehicle2?.isEvVehicle == true) {
            initializePickers()
            initializePickerListeners()
            refreshPeriodVisibility()
        } else {
            schedulePlanBinding.clContainsStartTimePicker.isVisible = false
            schedulePlanBinding.clContainsEndTimePicker.isVisible = false
            refreshPeriodVisibility()
        }
    }

    /**
     * Home goes through the back dispatcher, so it runs the same day check and result handling as
     * Back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the warning on the application's current activity, which need not be this one, and
     * only when that activity is a BaseActivity other than DowntimeActivity; otherwise nothing is
     * shown. A fragment already under tag "info" is reconfigured and shown; if there is none, a
     * new one is created and added.
     */
    private fun showTimeDialogForTime(title: String, message: String) {
        val activity = BaseApplication.getInstance().currentActivity as Activity?
        if (activity is BaseActivity &&
            activity !is DowntimeActivity
        ) {
            val hostActivity = activity
            var dialogFragment = hostActivity.supportFragmentManager.findFragmentByTag(
                "info"
            ) as AlertDialogFragment?
            if (dialogFragment == null) {
                dialogFragment =
                    AlertDialogFragment.newInstance()
                showInfoDialog(title, message, dialogFragment)
                hostActivity.supportFragmentManager.beginTransaction()
                    .add(dialogFragment, "info").commit()
            } else {
                showInfoDialog(title, message, dialogFragment)
                hostActivity.supportFragmentManager.beginTransaction()
                    .show(dialogFragment).commit()
            }
        }
    }

    /**
     * Builds a new SelectedSchedule with the same id instead of changing the one passed in.
     * ensureActivated runs first, so the copied isActivated and isUserChanged flags include this
     * edit. A day string or time that was never set falls back to the original value.
     */
    private fun buildUpdatedSchedule(): SelectedSchedule {
        val updated = SelectedSchedule(selectedSchedule.id)
        ensureActivated()
        updated.isActivated = selectedSchedule.isActivated
        updated.isUserChanged = selectedSchedule.isUserChanged
        updated.dayString = dayString ?: selectedSchedule.dayString
        updated.scheduledDays = scheduledDays

        updated.selectedTime = startTimeUtc ?: selectedSchedule.selectedTime
        updated.selectedEndTime = endTimeUtc ?: selectedSchedule.selectedEndTime
        startTimeUtc?.let { updated.selectedTime = it }
        return updated
    }

    /**
     * Each picker reports its new index, and onPickerChanged maps that index to the hour or minute
     * of the start or end time.
     */
    private fun initializePickerListeners() {
        schedulePlanBinding.minutePicker.setOnValueChangedListener { _, _, newVal ->
            onPickerChanged(newVal = newVal, isStart = true, isHour = true)
        }
        schedulePlanBinding.secondPicker.setOnValueChangedListener { _, _, newVal ->
            onPickerChanged(newVal, isStart = true, isHour = false)
        }
        schedulePlanBinding.hourPicker.setOnValueChangedListener { _, _, newVal ->
            onPickerChanged(newVal, isStart = false, isHour = true)
        }
        schedulePlanBinding.amPmPicker.setOnValueChangedListener { _, _, newVal ->
            onPickerChanged(newVal, isStart = false, isHour = false)
        }
    }

    /**
     * Example: with startHour 7, moving secondPicker to index 6 sets startMinute to 30 and passes
     * the two formatted parts, joined by a colon, to updateStartTime.
     */
    private fun onPickerChanged(newVal: Int, isStart: Boolean, isHour: Boolean) {
        if (isStart) {
            if (isHour) {
                startHour = hourValues[newVal]
            } else {
                startMinute = minuteValues[newVal]
            }
            updateStartTime(ActivityTransitions.formatTwoDigits(startHour) + ":" + ActivityTransitions.formatTwoDigits(startMinute))
        } else {
            if (isHour) {
                endHour = hourValues[newVal]
            } else {
                endMinute = minuteValues[newVal]
            }
            updateEndTime(ActivityTransitions.formatTwoDigits(endHour) + ":" + ActivityTransitions.formatTwoDigits(endMinute))
        }
    }


    /**
     * Opens the dialog time picker on the current start or end time. Both branches use the same
     * callback and differ only in how the initial time is formatted, following the display rule in
     * initializeViews. onTimeSet stores the hours and minutes and forwards the time string to
     * updateEndTime or updateStartTime.
     */
    private fun showTimePicker(isEndTime: Boolean) {
        val time = if (isEndTime) selectedSchedule.selectedEndTime else selectedSchedule.selectedTime
        if (!NCIApplication.getInstance().isCrossBadgedCcs && !NCIApplication.getInstance().isCcs2xfVehicle) {
            val timeCallback = object : DateTimeUtils.TimeSetListener {
                override fun onTimeSet(time: String?, hours: Int, minutes: Int) {
                    if (isEndTime) {
                        endHour = hours
                        endMinute = minutes
                        updateEndTime(time)
                    } else {
                        startHour = hours
                        startMinute = minutes
                        updateStartTime(time)
                    }
                }

                override fun onTimeCalendarSet(calendar: Calendar?) {}
            }
            openTimePicker(timeCallback, DateTimeUtils.getFormattedDateTimesUTCtoLocale(time, "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern))
        } else {
            val timeCallback = object : DateTimeUtils.TimeSetListener {
                override fun onTimeSet(time: String?, hours: Int, minutes: Int) {
                    if (isEndTime) {
                        endHour = hours
                        endMinute = minutes
                        updateEndTime(time)
                    } else {
                        startHour = hours
                        startMinute = minutes
                        updateStartTime(time)
                    }
                }

                override fun onTimeCalendarSet(calendar: Calendar?) {}
            }
            openTimePicker(timeCallback, DateTimeUtils.getFormattedDateTimesUTC(time, "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern))
        }
    }



    // Instantiate the TimePicker dialog and Set the elements as per the duration.
    private fun openTimePicker(timeCallback: DateTimeUtils.TimeSetListener, naviDate: String) {
        // Switches to English before the picker is built: for Arabic it changes the JVM default
        // locale, and for other languages the resources configuration locale. Neither change is
        // undone in this method.
        if (LocaleHelper.isArabic()) {
            Locale.setDefault(Locale.ENGLISH)
        } else {
            resources.configuration.setLocale(Locale.ENGLISH)
        }
        // The picker is seeded with the hour of day and minute parsed from the formatted time.
        val numberTimeAmPmFormatCal = DateTimeUtils.calendarFromString(naviDate, DateTimeUtils.dayMonthPattern)
        val timePickerFragment = DateTimeUtils.TimePickerFragment.newInstanceForTime(
            numberTimeAmPmFormatCal[Calendar.HOUR_OF_DAY],
            numberTimeAmPmFormatCal[Calendar.MINUTE]
        )
        // The picker reports the chosen time to the callback passed in, which updates the start or
        // end time.
        timePickerFragment.listener = timeCallback
        timePickerFragment.show(supportFragmentManager, "TimePickerFragment")
    }

    /**
     * Maps the toggle's view id to its day and records the state; an id outside the seven leaves
     * the map unchanged. The summary is rebuilt on every change.
     */
    private fun onDayToggled(id: Int, isChecked: Boolean) {
        schedulePlanBinding.headingText.isVisible = false
        schedulePlanBinding.headingText.isVisible = true
        when (id) {
            R.id.monday_toggle -> dayToggleStates[ScheduleDay.MONDAY] = isChecked
            R.id.tuesday_toggle -> dayToggleStates[ScheduleDay.TUESDAY] = isChecked
            R.id.wednesday_toggle -> dayToggleStates[ScheduleDay.WEDNESDAY] = isChecked
            R.id.thursday_toggle -> dayToggleStates[ScheduleDay.THURSDAY] = isChecked
            R.id.friday_toggle -> dayToggleStates[ScheduleDay.FRIDAY] = isChecked
            R.id.saturday_toggle -> dayToggleStates[ScheduleDay.SATURDAY] = isChecked
            R.id.sunday_toggle -> dayToggleStates[ScheduleDay.SUNDAY] = isChecked
        }
        refreshDaySummary()
    }

    /**
     * Battery timers only. periodText is shown when DateTimeUtils.isFirstNotBeforeSecond returns
     * true for the start and end strings. Otherwise it is kept invisible, but it still takes
     * layout space. Climate timers leave it unchanged.
     */
    private fun refreshPeriodVisibility() {
        if (scheduleType == "SCHEDULER_TYPE_BATTERY") {
            val start = "${ActivityTransitions.formatTwoDigits(startHour)}:${ActivityTransitions.formatTwoDigits(startMinute)}"
            val end = "${ActivityTransitions.formatTwoDigits(endHour)}:${ActivityTransitions.formatTwoDigits(endMinute)}"
            val invalid = DateTimeUtils.isFirstNotBeforeSecond(start, end)
            schedulePlanBinding.periodText.isInvisible = !invalid
        }
    }


    /**
     * A null time changes nothing except the period check. Otherwise the shown text and endTimeUtc
     * are updated, and endTimeUtc is written back into selectedSchedule so a later showTimePicker
     * opens on it. Cross-badged CCS vehicles use formatTimeOfDayLocal and all others use
     * formatTimeOfDayUtc; isCcs2xfVehicle plays no part here, unlike in the display code.
     */
    private fun updateEndTime(endTime: String?) {
        endTime?.let {
            schedulePlanBinding.endTimeText.text = it
            lastEndTime = it
            endTimeUtc = if (NCIApplication.getInstance().isCrossBadgedCcs) {
                DateTimeUtils.formatTimeOfDayLocal(it, "'T'HH:mm'Z'")
            } else {
                DateTimeUtils.formatTimeOfDayUtc(it, "'T'HH:mm'Z'")
            }
            selectedSchedule.selectedEndTime = endTimeUtc!!
        }
        refreshPeriodVisibility()
    }

    /**
     * Same steps as updateEndTime, applied to the start time and selectedSchedule.selectedTime.
     */
    private fun updateStartTime(time: String?) {
        time?.let {
            schedulePlanBinding.startTimeText.text = it
            lastStartTime = it
            startTimeUtc = if (NCIApplication.getInstance().isCrossBadgedCcs) {
                DateTimeUtils.formatTimeOfDayLocal(it, "'T'HH:mm'Z'")
            } else {
                DateTimeUtils.formatTimeOfDayUtc(it, "'T'HH:mm'Z'")
            }
            selectedSchedule.selectedTime = startTimeUtc!!
        }
        refreshPeriodVisibility()
    }

    /**
     * Each toggle passes its own view id so onDayToggled can tell the days apart; tapping a time
     * text opens the panel or dialog for that time.
     */
    private fun initializeListeners() {

        schedulePlanBinding.sundayToggle.setOnCheckedChangeListener { _, checked -> onDayToggled(schedulePlanBinding.sundayToggle.id, checked) }
        schedulePlanBinding.fridayToggle.setOnCheckedChangeListener { _, checked -> onDayToggled(schedulePlanBinding.fridayToggle.id, checked) }
        schedulePlanBinding.saturdayToggle.setOnCheckedChangeListener { _, checked -> onDayToggled(schedulePlanBinding.saturdayToggle.id, checked) }
        schedulePlanBinding.thursdayToggle.setOnCheckedChangeListener { _, checked -> onDayToggled(schedulePlanBinding.thursdayToggle.id, checked) }
        schedulePlanBinding.mondayToggle.setOnCheckedChangeListener { _, checked -> onDayToggled(schedulePlanBinding.mondayToggle.id, checked) }
        schedulePlanBinding.tuesdayToggle.setOnCheckedChangeListener { _, checked -> onDayToggled(schedulePlanBinding.tuesdayToggle.id, checked) }
        schedulePlanBinding.wednesdayToggle.setOnCheckedChangeListener { _, checked -> onDayToggled(schedulePlanBinding.wednesdayToggle.id, checked) }

        schedulePlanBinding.endTimeText.setOnClickListener {
            toggleTimePanel(isMinuteBox = false)
        }

        schedulePlanBinding.startTimeText.setOnClickListener {
            toggleTimePanel(isMinuteBox = true)
        }
    }

    // isMinuteBox is true for the start time, false for the end time.
    private fun toggleTimePanel(isMinuteBox: Boolean) {
        // CCS gen "1" EV vehicles show or hide the inline panel for the chosen time. All others
        // close both panels and open the dialog picker, where isEndTime is the opposite of
        // isMinuteBox.
        if (NCIApplication.isCcsEnabled() && NCIApplication.getInstance().currentVehicle2?.ccsGen == "1" && NCIApplication.getInstance().currentVehicle2?.isEvVehicle == true) {
            val panel = if (isMinuteBox) schedulePlanBinding.clContainsStartTimePicker else schedulePlanBinding.clContainsEndTimePicker
            val visibility = panel.isVisible
            panel.isVisible = !visibility
        } else {
            schedulePlanBinding.clContainsStartTimePicker.isVisible = false
            schedulePlanBinding.clContainsEndTimePicker.isVisible = false
            showTimePicker(!isMinuteBox)
        }
    }

    /**
     * Marks the schedule as activated and user-changed when this screen produced a value: for
     * climate timers a start time or day summary, and for battery timers also an end time. It
     * never clears the flags and leaves other schedule types as they are.
     */
    private fun ensureActivated() {
        when (scheduleType) {
            "SCHEDULER_TYPE_HVAC" -> {
                // Mark as activated once a start time or a day selection exists.
                val hasTime = !startTimeUtc.isNullOrEmpty() || !dayString.isNullOrEmpty()
                if (hasTime) {
                    selectedSchedule.isActivated = true
                    selectedSchedule.isUserChanged = true
                }
            }
            "SCHEDULER_TYPE_BATTERY" -> {
                val hasTime = !startTimeUtc.isNullOrEmpty() || !endTimeUtc.isNullOrEmpty() || !dayString.isNullOrEmpty()
                if (hasTime) {
                    selectedSchedule.isActivated = true
                    selectedSchedule.isUserChanged = true
                }
            }
        }
    }

}
