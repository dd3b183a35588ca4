/*
 * Shows and edits a charging window as a start time and an end time of day, seeded from the
 * ScheduleAttributes passed in the launching intent and mirrored into XddSchedulesViewModel. The
 * two times live in Compose state that the setContent block reads, so changing them redraws the
 * screen, and they are saved as strings when the activity is recreated. Each time-picker
 * confirmation first strips any next-day label from the end time. It then pushes the plain HH:mm
 * values to the view model and re-adds the label when the end does not fall after the start.
 * Leaving by back press or by the content's finish action saves the view model and returns its
 * updated schedules with RESULT_OK.
 */
package org.valmedex.service.nci.xddschedules.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.IntentCompat
import app.logging.NciLog
import resources.R
import app.util.DateTimeUtils
import api.text.ActivityTransitions
import analytics3.AnalyticsScreen
import app.bottomnavigation.BottomNavigationAddon
import app.ui.binding.PanelBinding
import app.xdd.schedules.XddSchedulesViewModel
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.MaterialTimePicker.INPUT_MODE_CLOCK
import com.google.android.material.timepicker.TimeFormat
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes
import java.util.Calendar
import java.util.concurrent.TimeUnit

class XddChargeActivity : BaseToolBarActivity() {

    companion object {
        private const val TAG = "XddChargeActivity"
    }

    private lateinit var xddChargeActivityBinding: PanelBinding

    //Variables
    private var scheduleAttributes: ScheduleAttributes? = null
    private val viewModel: XddSchedulesViewModel by viewModels()
    /**
     * Both times start at 00:00 and hold the displayed text, so endTime may carry the next-day
     * prefix added by refreshEndTimeLabel.
     */
    private val startTime = mutableStateOf("00:00")
    private val endTime = mutableStateOf("00:00")

    override fun getContentLayout(): View {
        xddChargeActivityBinding = PanelBinding.inflate(layoutInflater)
        return xddChargeActivityBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.PROGRAM_CHARGE
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A view model kept across a recreation still holds the edits, so only the times shown
        // are restored; after a process restart it is new and the attributes are loaded again.
        if (savedInstanceState == null || viewModel.programSchedulesResponse.value == null) {
            loadScheduleAttributes()
        } else {
            // The current value is the fallback when a key is absent, so a missing entry keeps
            // 00:00.
            startTime.value = savedInstanceState.getString("START_TIME", startTime.value)
            endTime.value = savedInstanceState.getString("END_TIME", endTime.value)
        }
        observeSchedules()
        registerBackCallback()

        setContent {
            ChargeContent(
                title.toString(),
                startTime.value,
                endTime.value,
                ::launchTargetActivity,
                ::showStartTimePicker,
                ::showEndTimePicker,
                ::finishActivity,
                getScreenName()
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved strings are the displayed ones, so the end may include the next-day label.
        outState.putString("START_TIME", startTime.value)
        outState.putString("END_TIME", endTime.value)
    }

    // PRIVATE METHODS
    private fun loadScheduleAttributes() {
        // A missing extra yields null, and the rest of this method then does nothing.
        scheduleAttributes = IntentCompat.getParcelableExtra(
            intent,
            "SCHEDULE_ATTRIBUTES",
            ScheduleAttributes::class.java
        )

        NciLog.warn(TAG, "scheduleAttributes = ${scheduleAttributes}")

        // The view model is seeded only when the extra was present; without it both times stay at
        // 00:00.
        scheduleAttributes?.let { attrs ->
            viewModel.setProgramSchedulesResponse(attrs)
        }

        scheduleAttributes?.let { attrs ->
            val chargeStart = attrs.chargeTimeStart
            val chargeDuration = attrs.chargeDuration

            if (chargeStart != null && chargeDuration != null) {
                // The lambda joins start and end with a dash, so a window of 22:00 and 06:00
                // yields 22:00-06:00. The window is formatted once for each piece, and the first
                // piece becomes the start and the second the end.
                startTime.value = viewModel.formatChargeWindow(
                    this@XddChargeActivity,
                    attrs
                ) { start, end -> "$start-$end" }.split("-")[0]
                endTime.value = viewModel.formatChargeWindow(
                    this@XddChargeActivity,
                    attrs
                ) { start, end -> "$start-$end" }.split("-")[1]

                // This runs after both times are set, so the comparison sees the loaded pair.
                refreshEndTimeLabel()

            }
        }
    }

    private fun observeSchedules() {
        // The observer only logs each response and drives no UI.
        viewModel.programSchedulesResponse.observe(this) { response ->
            NciLog.warn(TAG, "programSchedulesResponse = ${response}")
        }
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The system back action goes through finishActivity, so the edits are saved and
                // returned rather than dropped by a plain finish.
                override fun handleOnBackPressed() {
                    finishActivity()
                }
            }
        )
    }

    private fun showStartTimePicker(hour: Int, minute: Int) {
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setInputMode(INPUT_MODE_CLOCK)
            .setHour(hour)
            .setMinute(minute)
            .setTitleText(getString(R.string.select_time_title)).build()

        picker.show(supportFragmentManager, "MATERIAL_TIME_PICKER")

        picker.addOnPositiveButtonClickListener {
            val newHour = picker.hour
            val newMin = picker.minute

            startTime.value = String.format(getString(R.string.time_format), newHour, newMin)

            // The end is normalized before logging and pushing the duration so those steps get a
            // bare HH:mm value. refreshEndTimeLabel then restores the prefix if it still applies.
            normalizeEndTime()
            logDurationMinutes()
            viewModel.updateChargeTimeStart(startTime.value)
            viewModel.updateChargeDuration(startTime.value, endTime.value)

            refreshEndTimeLabel()
        }
    }

    private fun refreshEndTimeLabel() {
        // When DateTimeUtils.isFirstNotBeforeSecond holds for start and end, for example 22:00 to
        // 06:00, the end is shown with the next-day label in front; otherwise it is only
        // reformatted.
        endTime.value =
            if (DateTimeUtils.isFirstNotBeforeSecond(startTime.value, endTime.value)) {
                "${getString(R.string.next_day_label)} ${formatEndTime()}"
            } else {
                formatEndTime()
            }
    }

    private fun formatEndTime(): String {
        // Splits the end on the colon and reformats hour and minute with the time_format resource,
        // so endTime must be a bare time here, not one already carrying the label.
        return String.format(
            getString(R.string.time_format),
            endTime.value.split(":")[0].toIntOrNull(),
            endTime.value.split(":")[1].toIntOrNull()
        )
    }

    private fun showEndTimePicker(hour: Int, minute: Int) {
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setInputMode(INPUT_MODE_CLOCK)
            .setHour(hour)
            .setMinute(minute)
            .setTitleText(getString(R.string.select_time_title)).build()

        picker.show(supportFragmentManager, "MATERIAL_TIME_PICKER")

        picker.addOnPositiveButtonClickListener {
            val newHour = picker.hour
            val newMin = picker.minute

            endTime.value = String.format(getString(R.string.time_format), newHour, newMin)

            // The start is sent again even though only the end changed.
            viewModel.updateChargeTimeStart(startTime.value)

            normalizeEndTime()
            logDurationMinutes()
            viewModel.updateChargeDuration(startTime.value, endTime.value)
            refreshEndTimeLabel()
        }
    }

    private fun normalizeEndTime() {
        // The label is stripped by splitting on spaces. Exactly three tokens keep the third as the
        // time, and any other count sets the end to an empty string.
        if (endTime.value.contains(NCIApplication.getStringFromResource(R.string.next_day_label))) {
            endTime.value.split(" ")[1]
            val tokens = endTime.value.split(" ")

            endTime.value = if (tokens.size == 3) tokens[2] else ""
        }
    }

    private fun launchTargetActivity(targetActivity: Class<*>?) {
        targetActivity?.let {
            NciLog.warn(TAG, "launchTargetActivity() ${it.name}")
            // The two flags are combined with a bitwise or, and a null class skips the launch
            // entirely.
            val intent = Intent(this@XddChargeActivity, it).apply {
                flags =
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            ActivityTransitions.overrideTransition(this, 0, 0)
        }

    }

    private fun finishActivity() {
        // Saving comes first so that updatedSchedules reflects the latest edits before it is
        // copied into the result.
        viewModel.saveChanges()
        returnScheduleResult()
    }

    private fun returnScheduleResult() {
        val resultIntent =
            Intent().apply {
                putExtra(
                    "UPDATED_SCHEDULE_ATTRIBUTES",
                    viewModel.updatedSchedules
                )
            }

        // The caller receives RESULT_OK with the updated schedules under
        // UPDATED_SCHEDULE_ATTRIBUTES, and then the activity closes.
        setResult(RESULT_OK, resultIntent)
        finish()
    }


    private fun logDurationMinutes() {
        val format = DateTimeUtils.newEnglishFormat("HH:mm")

        val start = format.parse(startTime.value)
        var end = format.parse(endTime.value)

        // An end that does not fall after the start is treated as the next day. For 22:00 to 06:00
        // the end moves forward one date, giving 8 hours, or 480 minutes.
        if (DateTimeUtils.isFirstNotBeforeSecond(startTime.value, endTime.value)) {
            val calendar = Calendar.getInstance()
            if (end != null) {
                calendar.time = end
            }
            calendar.add(Calendar.DATE, 1)
            end = calendar.time
        }

        val diffMillis = if (start != null && end != null) {
            end.time - start.time
        } else {
            null
        }

        // A null from either parse leaves minutes null. The value is only logged and never stored.
        val minutes = diffMillis?.let { TimeUnit.MILLISECONDS.toMinutes(it).toInt() }

        NciLog.warn(TAG, "result = $minutes")
    }
}
