/*
 * Edits the begin and end times of a time restriction with two time pickers and returns the
 * restriction to the caller. The times are stored as UTC strings in "HH:mm'Z'" form and shown as
 * local text in dayMonthPattern. Each picked time is converted back to UTC before it goes to the
 * view model. onCreate reads the restriction and postType from the intent and wires the rows, and
 * onStart passes the restriction to the view model. The finishing callbacks return the restriction
 * with action code 10001 or 10002 under the same extra keys as the speed screen.
 */
package org.valmedex.service.nci.restrictions.view.time

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics3.AnalyticsScreen
import api.text.ActivityTransitions
import resources.R
import app.restrictions.ui.BaseRestrictionActivity
import timeviewmodel.ITimeRestrictionViewModel
import timeviewmodel.TimeRestrictionViewModel
import app.ui.SnackBarUtil
import app.ui.binding.SummaryRowsBinding
import app.util.DateTimeUtils
import app.util.LocaleHelper
import androidx.core.content.IntentCompat
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction
import java.util.Calendar
import java.util.Locale

class TimeRestrictionActivity : BaseRestrictionActivity() {

    /**
     * Set from the "timeRestriction" extra. While it is null the pickers do not open and
     * updateTimeLabels leaves the labels as they are.
     */
    private var restriction: TimeRestriction? = null

    /**
     * Assigned in getContentLayout, and any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SummaryRowsBinding

    override fun getModelClass(): Class<*> {
        return TimeRestrictionViewModel::class.java
    }

    /**
     * Sets RESULT_OK with the restriction and the action code, applies the enterAnim transition
     * and finishes.
     */
    private fun finishWithResult(actionType: Int) {
        val returnIntent = Intent().apply {
            putExtra("extra.restrictions", restriction)
            putExtra("extra.action_type", actionType)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        ActivityTransitions.overrideTransition(this, R.anim.enterAnim, 0)
        finish()
    }

    /**
     * Stamps the personalisation name and icon onto the restriction and closes with code 10002.
     * onDataLoaded does the same with code 10001.
     */
    override fun onDeleteRequested() {
        restriction?.name = personalisationName
        restriction?.emoji = personalisationIcon
        finishWithResult(10002)
    }

    override fun onDataLoaded() {
        restriction?.name = personalisationName
        restriction?.emoji = personalisationIcon
        finishWithResult(10001)
    }
    
    override fun getContentLayout(): View {
        binding = SummaryRowsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        // A repeatValue of 1, which is also the default when "postType" is missing, means adding.
        // Any other value means editing.
        return if (repeatValue == 1) {
            AnalyticsScreen.ADD_CURFEW_RESTRICTION
        } else {
            AnalyticsScreen.EDIT_CURFEW_RESTRICTION
        }
    }

    override fun onErrorData() {
        super.onErrorData()
        // Shows a snack bar with timeRestrictionError after the base error handling has run.
        SnackBarUtil.getInstance().showTextMessage(false, getString(R.string.timeRestrictionError))
    }

    override fun onRetry() {
        super.onRetry()
        // Redraws both labels from the restriction's stored times after the base retry.
        updateTimeLabels()
    }

    override fun isValidData(): Boolean {
        return true
    }

    private fun updateTimeLabels() {
        restriction?.let {
            // The stored times are parsed with "HH:mm'Z'" and shown in dayMonthPattern.
            // subtitleText holds the begin time and titleText holds the end time.
            binding.subtitleText.text = DateTimeUtils.getFormattedDateTimesUTCtoLocale(it.parameters?.beginTime, "HH:mm'Z'", DateTimeUtils.dayMonthPattern)
            binding.titleText.text = DateTimeUtils.getFormattedDateTimesUTCtoLocale(it.parameters?.endTime, "HH:mm'Z'", DateTimeUtils.dayMonthPattern)
        }
    }

    private fun bindClickListeners() {
        binding.summary.divider.visibility = View.GONE
        // thirdRow opens the begin-time picker and secondRow opens the end-time picker.
        binding.thirdRow.setOnClickListener { view -> onBeginTimeClick(this, view) }
        binding.secondRow.setOnClickListener { view -> onEndTimeClick(this, view) }
        binding.summary.personalisationButton.setOnClickListener { view -> onBackClick(this, view) }
        // The delete button shows only when editing, that is when repeatValue is not 1.
        binding.summary.deleteButton.visibility = if (repeatValue != 1) View.VISIBLE else View.GONE
        // deleteButton is wired to onSaveClick, which closes the screen through onDeleteRequested
        // with code 10002.
        binding.summary.deleteButton.setOnClickListener { view -> onSaveClick(this, view) }
        binding.summary.repeatButton.setOnClickListener { view -> onDeleteClick(this, view) }
    }

    private fun showEndTimePicker() {
        // Opens nothing unless the restriction, its parameters and endTime are all non-null.
        restriction?.parameters?.endTime?.let { endTime ->
            val endListener = object : DateTimeUtils.TimeSetListener {
                override fun onTimeSet(time: String, hour: Int, minute: Int) {
                    onEndTimeSelected(this@TimeRestrictionActivity, time)
                }

                override fun onTimeCalendarSet(s: Calendar) {
                    //Not Implemented
                }
            }
                // The stored UTC end time is turned into local dayMonthPattern text, which
                // showTimePicker parses again to preset the picker's hour and minute.
                showTimePicker(
                    endListener,
                    DateTimeUtils.getFormattedDateTimesUTCtoLocale(
                        endTime,
                        "HH:mm'Z'",
                        DateTimeUtils.dayMonthPattern
                    )
                )
        }
    }

    /**
     * Expects the picked time as dayMonthPattern text, since it is parsed with that pattern. The
     * label gets it reformatted with the same pattern, and the view model gets it converted to the
     * UTC "HH:mm'Z'" form.
     */
    private fun setEndTime(time: String) {
        // Reformat the picked time for display
        val beginTime = DateTimeUtils.reformatDate(time,DateTimeUtils.dayMonthPattern, DateTimeUtils.dayMonthPattern)
        // Update label
        binding.titleText.text = beginTime
        // Update view model
        getViewModel().updateEndTime(DateTimeUtils.formatTimeOfDayUtc(time, "HH:mm'Z'"))
    }

     private fun showBeginTimePicker() {
        restriction?.parameters?.beginTime?.let { beginTime ->
            val beginListener = object : DateTimeUtils.TimeSetListener {
                override fun onTimeSet(time: String, hour: Int, minute: Int) {
                    onBeginTimeSelected(this@TimeRestrictionActivity, time)
                }

                override fun onTimeCalendarSet(s: Calendar) {}
            }
                showTimePicker(
                    beginListener,
                    DateTimeUtils.getFormattedDateTimesUTCtoLocale(
                        beginTime,
                        "HH:mm'Z'",
                        DateTimeUtils.dayMonthPattern
                    )
                )
        }
    }

    /**
     * Switches to English before parsing the time. Under Arabic it calls Locale.setDefault, which
     * changes the default locale for the whole process. Otherwise it only sets the locale on this
     * activity's resources configuration.
     */
    private fun showTimePicker(timeCallback: DateTimeUtils.TimeSetListener,time: String) {
        val listener: DateTimeUtils.TimeSetListener = timeCallback

        if (LocaleHelper.isArabic()) {
            Locale.setDefault(Locale.ENGLISH)
        } else {
            resources.configuration.setLocale(Locale.ENGLISH)
        }
        // Parses the local time text so HOUR_OF_DAY and MINUTE can preset the picker.
        val calendar = DateTimeUtils.calendarFromString(
            time,
            DateTimeUtils.dayMonthPattern)
        val timePickerFragment: DateTimeUtils.TimePickerFragment =
            DateTimeUtils.TimePickerFragment.newInstanceForTime(
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE]
            )
        // The picker reports through onTimeSet, which goes on to setBeginTime or setEndTime
        // through the companion functions.
        timePickerFragment.listener = listener

        timePickerFragment.show(supportFragmentManager, "TimePickerFragment")
    }

    /**
     * Same flow as setEndTime, but for the begin time: subtitleText shows it and the view model
     * gets the UTC form.
     */
    private fun setBeginTime(time: String) {
        val beginTime = DateTimeUtils.reformatDate(time,DateTimeUtils.dayMonthPattern, DateTimeUtils.dayMonthPattern)
        binding.subtitleText.text = beginTime
        // Update view model
        getViewModel().updateBeginTime(DateTimeUtils.formatTimeOfDayUtc(time, "HH:mm'Z'"))
    }

    companion object {
        /**
         * Callback targets for the picker listeners. Each takes the activity and the picked time
         * string and passes them on to the matching setter.
         */
        fun onEndTimeSelected(self: TimeRestrictionActivity, time: String) {
            self.setEndTime(time)
        }

        fun onBeginTimeSelected(self: TimeRestrictionActivity, time: String) {
            self.setBeginTime(time)
        }

        private fun onBeginTimeClick(self: TimeRestrictionActivity, view: View) {
            self.showBeginTimePicker()
        }

        private fun onEndTimeClick(self: TimeRestrictionActivity, view: View) {
            self.showEndTimePicker()
        }

        private fun onBackClick(self: TimeRestrictionActivity, view: View) {
            self.launchPersonalization()
        }

        private fun onSaveClick(self: TimeRestrictionActivity, view: View) {
            self.onDeleteRequested()
        }

        private fun onDeleteClick(self: TimeRestrictionActivity, view: View) {
            self.launchRepeatSettings()
        }
    }

    /**
     * Casts the model found for TimeRestrictionViewModel to ITimeRestrictionViewModel.
     */
    override fun getViewModel(): ITimeRestrictionViewModel {
        return nViewModelAddon.getModel(getModelClass()) as ITimeRestrictionViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get restriction object from intent
        IntentCompat.getParcelableExtra(intent, "timeRestriction", TimeRestriction::class.java)?.let {
             restriction = it
         }

        // Read before bindClickListeners, which uses it to decide whether the delete button is
        // visible.
        repeatValue = intent.getIntExtra("postType", 1)
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Hands the restriction to the view model each time the activity starts.
        restriction?.let {
            getViewModel().setRestriction(it)
        }
    }
}
