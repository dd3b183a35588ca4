/*
 * A bottom sheet where the user chooses whether a route time is a departure or an arrival time and
 * then picks its date and time. The choice is written into a working copy of the incoming
 * attributes, and that copy is handed to a listener. onCreateView closes the sheet when it has no
 * attributes. bindViews clones them, picks the starting tab, resolves selectedDate and
 * selectedTime, and fills the notification hints. Each later tab switch, picker result or reset
 * updates those two strings and then copies them into both the departure and arrival fields and
 * both estimates. The apply button passes the copy to ConfirmListener, the selection button to
 * SelectionListener, and both then dismiss.
 */
package app.climate.preset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.charger.ui.ChargingUtils
import app.charger.ui.TimePickerDialogFragment
import app.charger.ui.VehicleFeatureGate
import app.lifecycle.DashboardHelper
import app.logging.NciLog
import resources.R
import app.util.ArabicNumeralUtil
import app.util.DateTimeUtils
import app.util.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.view.activity.RouteSearchActivity

/**
 * routeSearchActivity must be non-null before either picker is opened, because both pickers are
 * shown through its fragment manager with !!. isReturnTrip chooses which notification settings
 * ChargingUtils reads for the duration and arrival hints.
 */
class DepartureArrivalBottomSheet(
    private var routeSearchActivity: RouteSearchActivity? = null,
    private var initialAttributes: DepartureArrivalAttributes? = null,
    private var isReturnTrip: Boolean = false
) : BottomSheetDialogFragment() {

    private var departureIndicator: View? = null
    private var arrivalIndicator: View? = null
    private var departureTab: MaterialTextView? = null
    private var arrivalTab: MaterialTextView? = null
    private var dateView: MaterialTextView? = null
    private var timeView: MaterialTextView? = null
    private var durationView: MaterialTextView? = null
    private var resetButton: MaterialTextView? = null
    private var selectionButton: MaterialTextView? = null
    private var applyButton: MaterialTextView? = null
    private var closeButton: MaterialTextView? = null
    private var arrivalHintView: MaterialTextView? = null
    private var chargingHintView: MaterialTextView? = null

    /**
     * Both listeners are optional; while one is null, its button just dismisses the sheet.
     */
    private var confirmListener: ConfirmListener? = null
    private var selectionListener: SelectionListener? = null

    /**
     * Working copy cloned from initialAttributes in bindViews; all edits go here rather than to
     * initialAttributes. Being lateinit, it must not be touched before bindViews has run.
     */
    private lateinit var routePlanAttributes: DepartureArrivalAttributes
    /**
     * setModeFlags keeps departureMode and arrivalMode opposite to each other.
     */
    private var departureMode: Boolean = true
    private var arrivalMode: Boolean = false
    /**
     * selectedDate ("yyyy/MM/dd") and selectedTime ("HH:mm") are kept in Western digits and are
     * the single source copied into both the departure and arrival fields.
     */
    private var selectedDate: String? = null
    private var selectedTime: String? = null
    /**
     * Fallback timings used when ChargingUtils returns none; the time_unit string is appended when
     * shown, so 20 becomes "20" plus the unit.
     */
    private var defaultDuration = 20
    private var defaultBuffer = 10

    fun setSelectionListener(listener: SelectionListener) {
        selectionListener = listener
    }

    fun setConfirmListener(listener: ConfirmListener) {
        confirmListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created again by the fragment manager (rotation, process restore), the sheet has neither
        // the route's attributes nor its listeners, so it closes.
        if (initialAttributes == null) {
            dismiss()
            return null
        }
        val view = inflater.inflate(R.layout.departure_arrival_bottom_sheet, container, false)
        // bindViews also builds routePlanAttributes, so it runs before any click listener can
        // reach the working copy.
        bindViews(view)
        bindClickListeners()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view.parent is only the bottom sheet container once the dialog has attached the view;
        // posting waits for that.
        view.post {
            val sheet = view.parent as View
            // Open the sheet fully expanded
            BottomSheetBehavior.from(sheet).state = 3
        }
    }

    private fun bindViews(root: View) {
        departureTab = root.findViewById(R.id.departure_tab)
        arrivalTab = root.findViewById(R.id.arrival_tab)
        dateView = root.findViewById(R.id.date_text)
        timeView = root.findViewById(R.id.time_text)
        durationView = root.findViewById(R.id.duration_text)
        resetButton = root.findViewById(R.id.reset_button)
        selectionButton = root.findViewById(R.id.selection_button)
        applyButton = root.findViewById(R.id.apply_button)
        closeButton = root.findViewById(R.id.close_button)
        arrivalHintView = root.findViewById(R.id.arrival_hint_text)
        chargingHintView = root.findViewById(R.id.charging_hint_text)
        departureIndicator = root.findViewById(R.id.departure_indicator)
        arrivalIndicator = root.findViewById(R.id.arrival_indicator)

        val attrs = initialAttributes
        if (attrs != null) {
            routePlanAttributes = attrs.clone()
        }

        // The starting tab follows the incoming arrivalFlag. selectedDate and selectedTime are not
        // resolved yet here, so the estimate is computed again after refreshTimes below.
        if (initialAttributes?.arrivalFlag == true) {
            showArrivalMode()
            updateArrivalEstimate()
        } else {
            showDepartureMode()
            updateDepartureEstimate()
        }

        refreshDateTimeViews()
        bindChargeStateVisibility()
        bindPlugStateVisibility()
        // refreshTimes takes the stored value for the current mode or falls back to now. For
        // example, with arrivalFlag true, arrivalTime "18:30" and departureTime null, selectedTime
        // becomes "18:30", and applyTimes then sets both departureTime and arrivalTime to "18:30".
        refreshTimes()
        applyDates()
        applyTimes()
        updateDepartureEstimate()
        updateDurationHint()
        updateArrivalHint()
        updateVehicleHint()
    }

    private fun bindClickListeners() {
        // Switching tabs keeps the current selectedDate and selectedTime; it only redraws them and
        // rewrites them into the attributes under the new mode.
        departureTab?.setOnClickListener {
            showDepartureMode()
            refreshDateTimeViews()
            applyDates()
            applyTimes()
            updateDepartureEstimate()
        }

        arrivalTab?.setOnClickListener {
            showArrivalMode()
            refreshDateTimeViews()
            applyDates()
            applyTimes()
            updateArrivalEstimate()
        }

        dateView?.setOnClickListener {
            openDatePicker()
        }

        timeView?.setOnClickListener {
            openTimePicker()
        }

        resetButton?.setOnClickListener {
            // Only the stored values are cleared. refreshTimes then finds nothing stored and falls
            // back to the current date and time. The result is written back to the attributes
            // straight away.
            clearDates()
            refreshTimes()
            applyDates()
            applyTimes()
            updateDepartureEstimate()
        }

        // Hands over the working copy as it stands; the mode flags were already mirrored into it
        // by setModeFlags.
        selectionButton?.setOnClickListener {
            selectionListener?.onSelected(routePlanAttributes)
            dismiss()
        }

        // Writes the date, time and both estimates again, then copies the mode booleans into the
        // flags before the confirm listener receives the copy.
        applyButton?.setOnClickListener {
            applyDates()
            applyTimes()
            updateDepartureEstimate()
            updateArrivalEstimate()
            routePlanAttributes.departureFlag = departureMode
            routePlanAttributes.arrivalFlag = arrivalMode
            confirmListener?.onConfirmed(routePlanAttributes)
            dismiss()
        }

        closeButton?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Preference order: the stored date for the current mode, then today's date from
     * ChargingUtils. An arrival-mode sheet with no arrivalDate ignores any departureDate and uses
     * today.
     */
    private fun resolveDepartureDate() {
        selectedDate = when {
            departureMode && routePlanAttributes.departureDate != null -> routePlanAttributes.departureDate
            arrivalMode && routePlanAttributes.arrivalDate != null -> routePlanAttributes.arrivalDate
            else -> ChargingUtils.currentDate()
        }
    }

    /**
     * Same preference order as resolveDepartureDate, applied to the time.
     */
    private fun resolveDepartureTime() {
        selectedTime = when {
            departureMode && routePlanAttributes.departureTime != null -> routePlanAttributes.departureTime
            arrivalMode && routePlanAttributes.arrivalTime != null -> routePlanAttributes.arrivalTime
            else -> ChargingUtils.currentTime()
        }
    }

    // Resets the selection when the chosen time of today has already passed
    private fun checkPastDeparture() {
        // Both sides are compared as minutes since midnight. With now at 09:05 (545), a selection
        // of 09:00 (540) on today's date counts as past. The same time on any other day does not.
        val calendar = Calendar.getInstance()
        val minutesNow = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        // With no selected time there is nothing to compare, so nothing is reset.
        val time = selectedTime ?: return
        val selectedTime = ChargingUtils.parseTimeOfDay(time)
        val selectedMinutes = selectedTime.first * 60 + selectedTime.second

        val selectedCalendar = selectedDate?.let { parseCalendar(it) }
        val isToday = selectedCalendar != null &&
                selectedCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                selectedCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)

        // After clearDates nothing is stored, so refreshTimes resolves the current date and time
        // and redraws them.
        if (isToday && selectedMinutes < minutesNow) {
            clearDates()
            refreshTimes()
        }
    }

    /**
     * When the pre-departure AC feature is available its hint text takes precedence over the
     * traffic text. Only when neither feature is present are the hint and the selection button
     * hidden.
     */
    private fun updateVehicleHint() {
        val vehicle = NCIApplication.getInstance().getCurrentVehicle()
        val gate = VehicleFeatureGate.instance
        when {
            gate.isPreDepartureAcAvailable(vehicle) && gate.hasTrafficSettings(vehicle) ->
                chargingHintView?.text = NCIApplication.getStringFromResource(R.string.pre_departure_ac_hint)

            gate.isPreDepartureAcAvailable(vehicle) ->
                chargingHintView?.text = NCIApplication.getStringFromResource(R.string.pre_departure_ac_hint)

            gate.hasTrafficSettings(vehicle) ->
                chargingHintView?.text = NCIApplication.getStringFromResource(R.string.traffic_settings_hint)

            else -> {
                chargingHintView?.visibility = View.GONE
                selectionButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Joins selectedDate and selectedTime with a space to match the "yyyy/MM/dd HH:mm" pattern.
     * DateTimeUtils turns that into an ISO string with offset, which is stored as both the
     * estimated departure and the estimated arrival.
     */
    private fun updateDepartureEstimate() {
        val normalized = DateTimeUtils.convertToIsoWithOffset(
            "$selectedDate $selectedTime",
            "yyyy/MM/dd HH:mm"
        )
        routePlanAttributes.estimatedTimeOfDeparture = normalized
        routePlanAttributes.estimatedTimeOfArrival = normalized
        NciLog.warn("DepartureArrivalBottomSheet", "estimatedTimeOfDeparture = $normalized")
    }

    /**
     * Stores the same converted value into both estimates as updateDepartureEstimate does; only
     * the log label differs.
     */
    private fun updateArrivalEstimate() {
        val normalized = DateTimeUtils.convertToIsoWithOffset(
            "$selectedDate $selectedTime",
            "yyyy/MM/dd HH:mm"
        )
        routePlanAttributes.estimatedTimeOfArrival = normalized
        routePlanAttributes.estimatedTimeOfDeparture = normalized
        NciLog.warn("DepartureArrivalBottomSheet", "estimatedTimeOfArrival = $normalized")
    }

    /**
     * true gives the active color resolved from the theme attribute; false gives the fixed
     * inactive color.
     */
    private fun getTextColor(useThemeColor: Boolean): Int {
        return if (useThemeColor) {
            DashboardHelper.resolveThemeAttribute(requireContext(), R.attr.activeTabTextColor)
        } else {
            ContextCompat.getColor(requireContext(), R.color.inactive_tab_text)
        }
    }

    /**
     * The arrival hint is visible only when the current vehicle has the pre-departure AC feature.
     */
    private fun bindChargeStateVisibility() {
        VehicleFeatureGate.instance.ifPreDepartureAcAvailable(
            NCIApplication.getInstance().getCurrentVehicle(),
            {
                arrivalHintView?.visibility = View.VISIBLE
            },
            {
                arrivalHintView?.visibility = View.GONE
            }
        )
    }

    /**
     * The duration line is visible only when the current vehicle has traffic settings.
     */
    private fun bindPlugStateVisibility() {
        VehicleFeatureGate.instance.ifHasTrafficSettings(
            NCIApplication.getInstance().getCurrentVehicle(),
            {
                durationView?.visibility = View.VISIBLE
            },
            {
                durationView?.visibility = View.GONE
            }
        )
    }

    /**
     * Only a setting of exactly 1 shows the timing text, built as title, label, " : ", timing plus
     * unit, and suffix (for example "20" when no timing is stored). null or any other value shows
     * the title joined with the disabled text.
     */
    private fun updateDurationHint() {
        val notificationSetting = ChargingUtils.getDepartureNotificationSetting(
            isReturnTrip,
            routePlanAttributes
        )
        if (notificationSetting == null || notificationSetting != 1) {
            durationView?.text = ChargingUtils.joinResources(
                R.string.departure_notification_title,
                R.string.notification_disabled
            )
        } else {
            val timing = ChargingUtils.getDepartureNotificationTiming(
                isReturnTrip,
                routePlanAttributes
            ) ?: defaultDuration
            val timingText = "$timing${NCIApplication.getStringFromResource(R.string.time_unit)}"
            durationView?.text = ChargingUtils.concatAll(
                NCIApplication.getStringFromResource(R.string.departure_notification_title),
                " ",
                NCIApplication.getStringFromResource(R.string.notification_timing_label),
                " ",
                ":",
                " ",
                timingText,
                " ",
                NCIApplication.getStringFromResource(R.string.notification_timing_suffix)
            )
        }
    }

    /**
     * This check runs the other way from updateDurationHint: only a setting of exactly 0 shows the
     * disabled text. null or any other value shows the timing, defaulting to 10.
     */
    private fun updateArrivalHint() {
        val timing = ChargingUtils.getReservationNotificationTiming(
            isReturnTrip,
            routePlanAttributes
        ) ?: defaultBuffer
        val timingText = "$timing${NCIApplication.getStringFromResource(R.string.time_unit)}"
        val notificationSetting = ChargingUtils.getReservationNotificationSetting(
            isReturnTrip,
            routePlanAttributes
        )
        if (notificationSetting == null || notificationSetting != 0) {
            arrivalHintView?.text = ChargingUtils.concatAll(
                NCIApplication.getStringFromResource(R.string.reservation_notification_title),
                " ",
                NCIApplication.getStringFromResource(R.string.notification_timing_label),
                " ",
                ":",
                " ",
                timingText,
                " ",
                NCIApplication.getStringFromResource(R.string.notification_timing_suffix)
            )
        } else {
            arrivalHintView?.text = ChargingUtils.joinResources(
                R.string.reservation_notification_title,
                R.string.notification_disabled
            )
        }
    }

    private fun showDatePicker(
        listener: DateTimeUtils.DateSetListener,
        initialDate: String?
    ) {
        if (LocaleHelper.isArabic()) {
            NCIApplication.getInstance().getResources().configuration.setLocale(Locale.ENGLISH)
        }

        val format = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val defaultDate = format.format(Date())
        // A non-empty initialDate is parsed as given. An empty one falls back to today's date,
        // formatted and then parsed back. openDatePicker passes "" instead of null, so an unset
        // date takes the today fallback. Text that fails to parse prints the stack trace, and no
        // picker is shown.
        val parsedDate = try {
            when {
                initialDate != null && initialDate.isNotEmpty() -> format.parse(initialDate)
                initialDate != null -> format.parse(defaultDate)
                else -> null
            } as Date
        } catch (e: ParseException) {
            e.printStackTrace()
            return
        }

        val calendar = Calendar.getInstance()
        calendar.setTime(parsedDate)

        NciLog.warn("DepartureArrivalBottomSheet", "date = $parsedDate")
        NciLog.warn("DepartureArrivalBottomSheet", "selectedDate = $initialDate")

        // The picker gets year, zero-based Calendar.MONTH and day of month; if the factory returns
        // null, a default instance is used instead.
        var picker: DateTimeUtils.DatePickerFragment? =
            DateTimeUtils.DatePickerFragment.newInstanceForDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                false
            )
        if (picker == null) {
            picker = DateTimeUtils.DatePickerFragment.newInstance()
        }
        picker.listener = listener
        picker.show(routeSearchActivity!!.getSupportFragmentManager(), "DatePickerFragment")
    }

    /**
     * The picked date is formatted as "yyyy/MM/dd" with Western digits. checkPastDeparture may
     * then replace it with now when it is today and the selected time has passed. The result is
     * written to both fields and both estimates.
     */
    private fun openDatePicker() {
        val listener = object : DateTimeUtils.DateSetListener {
            override fun onDatePicked(date: Date?) {
                selectedDate = DateTimeUtils.formatDateLocal(date, "yyyy/MM/dd")
                if (LocaleHelper.isArabic()) {
                    selectedDate = selectedDate?.let {
                        ArabicNumeralUtil.toWesternDigits(it)
                    }
                }
                dateView?.text = selectedDate
                checkPastDeparture()
                applyDates()
                applyTimes()
                updateDepartureEstimate()
                updateArrivalEstimate()
            }
        }
        showDatePicker(listener, selectedDate ?: "")
    }

    /**
     * The picker starts from the time currently shown, read in Western digits. Nothing opens while
     * selectedDate is null.
     */
    private fun openTimePicker() {
        val calendar = selectedDate?.let { parseCalendar(it) }
        val currentTime = when {
            LocaleHelper.isArabic() -> ArabicNumeralUtil.toWesternDigits(timeView?.text.toString())
            else -> timeView?.text.toString()
        }
        if (calendar != null) {
            // The result is formatted as two-digit hour and minute, so 7 and 5 become "07:05".
            // With the default locale this can produce non-Western digits, which the Arabic branch
            // converts back.
            val picker = TimePickerDialogFragment(
                currentTime,
                calendar,
                { hour, minute ->
                    var selected = String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        hour,
                        minute
                    )
                    if (LocaleHelper.isArabic()) {
                        selected = ArabicNumeralUtil.toWesternDigits(selected)
                    }
                    timeView?.text = selected
                    selectedTime = selected
                    applyDates()
                    applyTimes()
                    updateDepartureEstimate()
                    updateArrivalEstimate()
                }
            )
            picker.show(routeSearchActivity!!.getSupportFragmentManager(), "timePicker")
        }
    }

    /**
     * Text not matching "yyyy/MM/dd" makes SimpleDateFormat.parse throw ParseException, which
     * propagates to the caller. A null result leaves the calendar at the current moment.
     */
    private fun parseCalendar(dateText: String): Calendar {
        val date = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(dateText)
        val calendar = Calendar.getInstance()
        if (date != null) {
            calendar.setTime(date)
        }
        return calendar
    }

    /**
     * Clears the stored values for both modes; selectedDate and selectedTime keep their values
     * until refreshTimes resolves them again.
     */
    private fun clearDates() {
        routePlanAttributes.departureDate = null
        routePlanAttributes.departureTime = null
        routePlanAttributes.arrivalDate = null
        routePlanAttributes.arrivalTime = null
    }

    /**
     * Shows the arrival indicator, colors the arrival tab as active, and switches the mode to
     * arrival in both the booleans and the attributes.
     */
    private fun showArrivalMode() {
        departureIndicator?.visibility = View.GONE
        arrivalIndicator?.visibility = View.VISIBLE
        departureTab?.setTextColor(getTextColor(false))
        arrivalTab?.setTextColor(getTextColor(true))
        setModeFlags(false)
    }

    /**
     * Date, then time, then redraw, so the views show the freshly resolved pair.
     */
    private fun refreshTimes() {
        resolveDepartureDate()
        resolveDepartureTime()
        refreshDateTimeViews()
    }

    /**
     * In Arabic, digits are converted back so the strings keep matching the patterns that
     * parseCalendar and the estimate conversion parse.
     */
    private fun refreshDateTimeViews() {
        if (LocaleHelper.isArabic()) {
            selectedDate = selectedDate?.let { ArabicNumeralUtil.toWesternDigits(it) }
            selectedTime = selectedTime?.let { ArabicNumeralUtil.toWesternDigits(it) }
        }
        dateView?.text = selectedDate
        timeView?.text = selectedTime
    }

    /**
     * The flags are mirrored into the attributes at once, so the selection button, which does not
     * set them itself, passes on the current mode.
     */
    private fun setModeFlags(isDeparture: Boolean) {
        if (isDeparture) {
            departureMode = true
            arrivalMode = false
            routePlanAttributes.departureFlag = true
            routePlanAttributes.arrivalFlag = false
        } else {
            departureMode = false
            arrivalMode = true
            routePlanAttributes.departureFlag = false
            routePlanAttributes.arrivalFlag = true
        }
    }

    /**
     * The same date goes to both departure and arrival, so the caller gets the selection whichever
     * field its mode reads.
     */
    private fun applyDates() {
        routePlanAttributes.departureDate = selectedDate
        routePlanAttributes.arrivalDate = selectedDate
    }

    /**
     * The same time goes to both departure and arrival, for the same reason as applyDates.
     */
    private fun applyTimes() {
        routePlanAttributes.departureTime = selectedTime
        routePlanAttributes.arrivalTime = selectedTime
    }

    /**
     * Shows the departure indicator, colors the departure tab as active, and switches the mode to
     * departure in both the booleans and the attributes.
     */
    private fun showDepartureMode() {
        departureIndicator?.visibility = View.VISIBLE
        arrivalIndicator?.visibility = View.GONE
        departureTab?.setTextColor(getTextColor(true))
        arrivalTab?.setTextColor(getTextColor(false))
        setModeFlags(true)
    }

    companion object

    /**
     * Receives the working copy from the apply button, called just before the sheet dismisses.
     */
    interface ConfirmListener {
        fun onConfirmed(attributes: DepartureArrivalAttributes)
    }

    /**
     * Receives the working copy from the selection button, called just before the sheet dismisses.
     */
    interface SelectionListener {
        fun onSelected(attributes: DepartureArrivalAttributes)
    }
}
