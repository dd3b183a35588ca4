package schedule

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.climate.ClimateUtils
import app.climate2.HvacControlView
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import pager.ClimateScheduleBinding
import resources.R
import ui.slider.SliderViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picks the departure date and time of a one-time climate start. On OK the start is sent through
 * the climate view model with the slider's target temperature, and the listener confirms it.
 */
class DepartureTimePickerDialog(
    private val hostContext: Context,
    private val presenter: HvacControlView?,
    private val slider: SliderViewModel?,
    private val temperatureStatus: TemperatureStatus?,
) : DialogFragment() {

    private var listener: ClimateScheduleBinding? = null
    private val calendar: Calendar = Calendar.getInstance()

    fun setScheduleListener(listener: ClimateScheduleBinding) {
        this.listener = listener
    }

    /** date as "yyyy/M/d" (zero-padded or not), time as "HH:mm"; an unreadable value keeps now. */
    fun setDateTime(date: String, time: String) {
        try {
            SimpleDateFormat("yyyy/M/d HH:mm", Locale.ENGLISH).parse("$date $time")?.let { calendar.time = it }
        } catch (e: ParseException) {
            calendar.time = Calendar.getInstance().time
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val datePicker = DatePicker(hostContext)
        datePicker.minDate = System.currentTimeMillis() - 1000
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        val timePicker = TimePicker(hostContext)
        timePicker.setIs24HourView(true)
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = calendar.get(Calendar.MINUTE)
        val layout = LinearLayout(hostContext)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(datePicker)
        layout.addView(timePicker)
        return AlertDialog.Builder(hostContext)
            .setTitle(R.string.departureTimePlaceholder)
            .setView(layout)
            .setPositiveButton(R.string.ok) { _, _ ->
                calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.hour, timePicker.minute, 0)
                confirm()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    private fun confirm() {
        // The same pattern as the next start date that the vehicle reports.
        val startDateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(calendar.time)
        presenter?.applyTemperature(temperatureStatus, slider?.value ?: ClimateUtils.getSavedTemperature(), startDateTime)
        listener?.onConfirm()
    }
}
