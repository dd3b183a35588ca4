/*
 * Shows a dialog that picks a time and then, optionally, a date, and reports the result through
 * PickerListener. The constructor builds a ViewSwitcher holding the time picker (child 0) and the
 * date picker (child 1), a tappable date label, and cancel/OK buttons, all routed to onClick by
 * view id. Callers set a preselected instant and date bounds before show(), which seeds the
 * working calendar and pickers and always opens on the time picker. OK on the date view stores the
 * date and returns to the time view; OK on the time view delivers the calendar and dismisses.
 */
package app.ui.datetime

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import android.widget.TimePicker
import android.widget.ViewSwitcher
import androidx.appcompat.view.ContextThemeWrapper
import resources.R
import app.util.DateTimeUtils
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.Date

class DateTimePickerDialog(
    activity: Activity?,
    dateTimePickerListener: PickerListener,
) : View.OnClickListener {

    private val dialog: Dialog
    private var timePicker: TimePicker? = null
    private var datePicker: DatePicker? = null
    private var viewSwitcher: ViewSwitcher? = null
    private var dateText: TextView? = null
    private var okButton: Button? = null
    private var cancelButton: Button? = null
    /**
     * Set by setSelectedTime. When present, it takes precedence over calendar for the initial
     * hour, minute and date and for the label text.
     */
    private var selectedMillis: Long? = null
    /**
     * The working calendar is created by show() if absent and overwritten on OK. The dismiss
     * listener sets it back to null, so a later show() starts from the current time.
     */
    private var calendar: Calendar? = null
    private var minDateMillis: Long? = null
    private var maxDateMillis: Long? = null
    private var hour = 0
    private var minute = 0
    private var activity: Activity? = null
    private var allowBack = true
    private var minOffsetMinutes: Int? = null
    private var listener: PickerListener? = null

    init {
        this.activity = activity
        allowBack = true
        listener = dateTimePickerListener
        // A null activity throws here. Any dismissal, by whatever path, drops the working
        // calendar.
        dialog = Dialog(activity!!)
        dialog.setOnDismissListener { calendar = null }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(buildLayout())
    }

    private fun buildLayout(): View {
        val matchParent = LayoutParams.MATCH_PARENT
        val wrapContent = LayoutParams.WRAP_CONTENT
        val mainLayoutParams = LayoutParams(matchParent, matchParent)
        val childLayoutParams = LayoutParams(wrapContent, wrapContent)
        val viewSwitcherLayoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
        val buttonLayoutParams = LinearLayout.LayoutParams(0, wrapContent, 1f)
        val mainLayout = LinearLayout(activity)
        mainLayout.setLayoutParams(mainLayoutParams)
        mainLayout.setOrientation(LinearLayout.VERTICAL)
        mainLayout.setGravity(Gravity.CENTER)
        val childLayout = LinearLayout(activity)
        childLayout.setLayoutParams(childLayoutParams)
        childLayout.setOrientation(LinearLayout.VERTICAL)
        val dateTimeLabelLinearLayout = LinearLayout(activity)
        // mainLayoutParams is one shared object, so mainLayout, the label row and the button row
        // all end up with both margins set to MINIMUM_PICKER_PADDING.
        mainLayoutParams.bottomMargin = MINIMUM_PICKER_PADDING
        dateTimeLabelLinearLayout.setLayoutParams(mainLayoutParams)
        viewSwitcher = ViewSwitcher(activity)
        viewSwitcher!!.setLayoutParams(viewSwitcherLayoutParams)
        datePicker = DatePicker(ContextThemeWrapper(activity, R.style.pickerTheme))
        timePicker = TimePicker(ContextThemeWrapper(activity, R.style.pickerTheme)).apply {
            setIs24HourView(true)
        }
        // Orientation is read only once, at construction.
        hideSpinnerField(activity!!.resources.configuration.orientation, timePicker!!)
        // Child order matters: with exactly two children, showNext and showPrevious both toggle
        // between the pickers, wrapping at either end.
        viewSwitcher!!.addView(timePicker)
        viewSwitcher!!.addView(datePicker)
        val buttonLinearLayout = LinearLayout(activity)
        mainLayoutParams.topMargin = MINIMUM_PICKER_PADDING
        buttonLinearLayout.setLayoutParams(mainLayoutParams)
        okButton = Button(ContextThemeWrapper(activity, R.style.okButtonStyle)).apply {
            setLayoutParams(buttonLayoutParams)
            setText(activity?.getString(android.R.string.ok))
            // Ids 102, 103 and 104 are the values onClick switches on, so a change here needs the
            // same change there.
            setId(102)
            setAllCaps(false)
            setBackground(ContextCompat.getDrawable(getContext(), android.R.color.transparent))
            setOnClickListener(this@DateTimePickerDialog)
        }
        cancelButton = Button(ContextThemeWrapper(activity, R.style.cancelButtonStyle)).apply {
            setLayoutParams(buttonLayoutParams)
            setText(activity?.getString(android.R.string.cancel))
            setId(103)
            setAllCaps(true)
            setBackground(ContextCompat.getDrawable(getContext(), android.R.color.transparent))
            setOnClickListener(this@DateTimePickerDialog)
        }
        dateText = TextView(activity).apply {
            layoutParams = buttonLayoutParams
            id = 104
            gravity = Gravity.CENTER_HORIZONTAL
            setOnClickListener(this@DateTimePickerDialog)
            setTextAppearance(R.style.dateTextAppearance)
        }
        dateTimeLabelLinearLayout.addView(dateText)
        buttonLinearLayout.addView(cancelButton)
        buttonLinearLayout.addView(okButton)
        childLayout.addView(viewSwitcher)
        childLayout.addView(dateTimeLabelLinearLayout)
        childLayout.addView(buttonLinearLayout)
        mainLayout.addView(childLayout)
        return mainLayout
    }

    private fun syncDatePicker() {
        // If selectedMillis is null, calendar must be non-null; show() ensures this before
        // calling.
        val selectedDate = selectedMillis?.let { DateTimeUtils.calendarFromMillis(it) }
        datePicker?.updateDate(
            selectedDate?.get(Calendar.YEAR) ?: calendar!!.get(Calendar.YEAR),
            selectedDate?.get(Calendar.MONTH) ?: calendar!!.get(Calendar.MONTH),
            selectedDate?.get(Calendar.DAY_OF_MONTH) ?: calendar!!.get(Calendar.DAY_OF_MONTH)
        )
        // Bounds are applied on each sync, so values given to setDateRange take effect at the next
        // show().
        maxDateMillis?.let { datePicker?.setMaxDate(it) }
        minDateMillis?.let { datePicker?.setMinDate(it) }
        updateDateText()
    }

    private fun syncTimePicker() {
        timePicker?.apply {
            setIs24HourView(is24HourView())
            // Inside apply, minute and hour are the TimePicker's properties; the right-hand sides
            // name the dialog's fields explicitly.
            minute = this@DateTimePickerDialog.minute
            hour = this@DateTimePickerDialog.hour
        }
        updateDateText()
    }

    private fun updateDateText() {
        // The label prefers selectedMillis, then the working calendar formatted as a local date,
        // then minDateMillis, which must be non-null when both earlier values are null.
        dateText?.text = selectedMillis?.let {
            DateTimeUtils.formatMillis(it, DateTimeUtils.displayDatePattern)
        } ?: calendar?.time?.let { DateTimeUtils.formatDateLocal(it, DateTimeUtils.displayDatePattern) } ?: DateTimeUtils.formatMillis(minDateMillis!!, DateTimeUtils.displayDatePattern)
    }

    interface PickerListener {
        fun onDateTimeSet(dialog: Dialog, newDate: Calendar, time: Date)
        fun onCancel()
    }

    private fun setPickedTime(hour: Int, minute: Int) {
        if (minOffsetMinutes != null) {
            val calendar = Calendar.getInstance()
            calendar[datePicker!!.year, datePicker!!.month, datePicker!!.dayOfMonth, hour] = minute
            if (calendar.timeInMillis - Calendar.getInstance().timeInMillis >= minOffsetMinutes!! * 60000) {
                this.hour = hour
                this.minute = minute
            } else {
                this.hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                this.minute = Calendar.getInstance()[Calendar.MINUTE] + minOffsetMinutes!!
            }
        } else {
            this.hour = hour
            this.minute = minute
        }
        syncTimePicker()
    }

    fun setSelectedTime(millis: Long?) {
        selectedMillis = millis
    }

    /**
     * A null argument leaves the previous bound in place, so a bound cannot be cleared through
     * this method.
     */
    fun setDateRange(minMillis: Long?, maxMillis: Long?) {
        minMillis?.let { minDateMillis = it }
        maxMillis?.let { maxDateMillis = it }
    }

    fun show() {
        if (!dialog.isShowing) {
            val calendar: Calendar = Calendar.getInstance()
            selectedMillis?.let {
                calendar.timeInMillis = it

            }
            if (this.calendar == null) this.calendar = Calendar.getInstance()
            // Example: a selectedMillis at 14:05 local gives setPickedTime(14, 5). With no
            // selectedMillis, the working calendar's current hour and minute are used.
            setPickedTime(
                if (selectedMillis != null) calendar[Calendar.HOUR_OF_DAY] else this.calendar!![Calendar.HOUR_OF_DAY],
                if (selectedMillis != null) calendar[Calendar.MINUTE] else this.calendar!![Calendar.MINUTE]
            )
            syncDatePicker()
            dialog.show()
            // If the switcher was left on the date picker, showNext wraps back to the time picker.
            if (viewSwitcher!!.currentView === datePicker) {
                viewSwitcher!!.showNext()
            }
            // On system cancellation, such as Back, the listener hears onCancel and the activity
            // reference is dropped.
            dialog.setOnCancelListener {
                listener?.onCancel()
                if (activity != null) activity = null
            }
        }
    }

    // Hides the first child of the picker's inner hour/minute row; its position depends on the orientation.
    private fun hideSpinnerField(orientation: Int, timePicker: TimePicker) {
        // This walks the TimePicker's internal view hierarchy. Any failed lookup or cast is caught
        // and printed, leaving the field visible and construction unaffected.
        try {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                val hourMinutePickerPortrait =
                    (timePicker.getChildAt(0) as LinearLayout).getChildAt(4) as LinearLayout
                hourMinutePickerPortrait.getChildAt(0).visibility = View.GONE
            } else {
                val hourMinutePicker =
                    ((timePicker.getChildAt(0) as LinearLayout).getChildAt(2) as LinearLayout).getChildAt(
                        2
                    ) as LinearLayout
                hourMinutePicker.getChildAt(0).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // onCancel is reported even when the press only steps back from the date picker to the
            // time picker, and the activity reference is dropped in both cases.
            103 -> {
                if (listener != null) {
                    listener!!.onCancel()
                }
                if (dialog.isShowing) {
                    if (viewSwitcher!!.currentView === datePicker) {
                        viewSwitcher!!.showPrevious()
                        dateText?.visibility = View.VISIBLE
                        updateDateText()
                    } else dialog.dismiss()
                }
                if (activity != null) activity = null
            }

            102 -> {
                if (listener != null) {
                    val month = datePicker!!.month
                    val year = datePicker!!.year
                    val day = datePicker!!.dayOfMonth
                    // The time picker's values pass through setPickedTime, so hour and minute are
                    // current before the calendar is written.
                    setPickedTime(timePicker!!.hour, timePicker!!.minute)
                    // This maps to Calendar.set(year, month, day, hour, minute). Seconds and
                    // milliseconds keep whatever the working calendar already held from its
                    // creation in show().
                    calendar!![year, month, day, hour] = minute
                    // OK on the date view only stores the date. The listener receives the calendar
                    // only when OK is pressed on the time view.
                    if (viewSwitcher!!.currentView === timePicker) {
                        listener!!.onDateTimeSet(
                            dialog,
                            calendar!!,
                            calendar!!.time
                        )
                    }
                }
                if (dialog.isShowing && allowBack) {
                    if (viewSwitcher!!.currentView === datePicker) {
                        viewSwitcher!!.showPrevious()
                        dateText?.visibility = View.VISIBLE
                        updateDateText()
                    } else {
                        // Dismissing triggers the dismiss listener, which clears the working
                        // calendar; the listener has already received that Calendar object.
                        dateText?.visibility = View.GONE
                        dialog.dismiss()
                        if (activity != null) activity = null
                    }
                }
            }

            104 -> {
                // Tapping the label hides it and, if the time picker is in front, flips to the
                // date picker. Cancel or OK on the date view shows the label again.
                dateText?.visibility = View.GONE
                if (viewSwitcher!!.currentView !== datePicker) {
                    viewSwitcher!!.showPrevious()
                }
            }
            else -> { /* No action required */
            }
        }
    }

    companion object {
        /**
         * The margin, in raw pixels, that buildLayout applies to the shared layout params.
         */
        const val MINIMUM_PICKER_PADDING = 8
    }
}
