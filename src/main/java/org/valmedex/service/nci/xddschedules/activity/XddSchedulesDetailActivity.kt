/*
 * Shows and edits one charging program taken from the ScheduleAttributes in the launching intent,
 * with the program chosen by the schedule_id extra. onCreate reads the attributes, initializeViews
 * hands them to XddSchedulesViewModel and binds its LiveData to the switches, day toggles and time
 * row, and initializeListeners then sends user edits back into the program object and the view
 * model's working copy. Every edit reruns updateSaveButtonState, which decides whether the save
 * button is enabled. Saving logs analytics, calls saveChanges and returns
 * viewModel.updatedSchedules as the activity result. The switch observers and switch handlers
 * share suppressListeners so that programmatic switch updates are not handled as user edits.
 */
package org.valmedex.service.nci.xddschedules.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import analytics3.AnalyticsScreen
import app.analytics2.EldaZo
import app.bottomnavigation.BottomNavigationAddon
import app.charging.ChargeMode
import app.logging.NciLog
import resources.R
import app.ui.binding.SettingsScreenBinding
import app.xdd.schedules.XddSchedulesViewModel
import com.google.android.material.timepicker.MaterialTimePicker
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes
import org.valmedex.service.nci.xddschedules.model.ScheduleProgram

class XddSchedulesDetailActivity : BaseToolBarActivity() {

    /**
     * Lateinit and first assigned in getContentLayout; every other member reads it, so none of
     * them may run before that inflation.
     */
    private lateinit var xddSchedulesDetailActivityBinding: SettingsScreenBinding
    /**
     * Read from the extras in initializeViews. It is null only when the intent has no extras at
     * all; extras that lack the key give Bundle.getInt's default of 0.
     */
    private var scheduleId: Int? = null
    private var scheduleAttributes: ScheduleAttributes? = null
    private val viewModel: XddSchedulesViewModel by viewModels()
    /**
     * Source of the hour and minute that the time picker opens with. The default "00:00" opens it
     * at 0 and 0.
     */
    private val departureTimeState = mutableStateOf("00:00")
    private val departureTime: String get() = departureTimeState.value
    /**
     * Filled from viewModel.activeDaysAnalytics and read only to build the analytics label in
     * onSaveClicked.
     */
    private var cachedDepartureTime: String? = null
    /**
     * While true, both switch handlers return at once. The chargeProgramFlag and
     * preconditioningEnabled observers raise it around their isChecked writes, so restoring stored
     * states neither rewrites programType nor logs analytics.
     */
    private var suppressListeners = true

    override fun getContentLayout(): View {
        xddSchedulesDetailActivityBinding = SettingsScreenBinding.inflate(layoutInflater)
        return xddSchedulesDetailActivityBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.PROGRAM_YOUR_PROGRAM

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NciLog.warn("XddSchedulesDetailActivity", "scheduleAttributes = " + scheduleAttributes)
        // A missing extra falls back to ScheduleAttributes(""), so later code never sees a null
        // scheduleAttributes. It must be set before initializeViews, which pushes it into the view
        // model.
        scheduleAttributes = IntentCompat.getParcelableExtra(
            intent, "scheduleAttributes", ScheduleAttributes::class.java
        ) ?: ScheduleAttributes("")
        // LiveData delivers to these observers only once the activity is at least STARTED. Their
        // first values therefore arrive after initializeListeners has attached the handlers, which
        // is why the switch observers toggle suppressListeners.
        initializeViews()
        initializeListeners()
    }

    /**
     * Replaces tabTitle's layout params with new WRAP_CONTENT params pinned to the parent's top
     * and end. Any other constraints from the layout are dropped each time activeDays emits.
     */
    private fun adjustLayoutMargins() {
            xddSchedulesDetailActivityBinding.tabTitle.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = resources.getDimensionPixelSize(R.dimen.o)
                marginEnd = resources.getDimensionPixelSize(R.dimen.n)
            }

    }

    private fun showTimePicker() {
        // Expects departureTime as two colon-separated integers, for example "07:30" gives hour 7
        // and minute 30. Text without a colon, or non-numeric parts, throws here.
        val hour = departureTime.split(":")[0]
        val minute = departureTime.split(":")[1]

        val timeDialog = MaterialTimePicker.Builder()
            .setTimeFormat(1)
            .setInputMode(0)
            .setHour(hour.toInt())
            .setMinute(minute.toInt())
            .setTitleText(getString(R.string.ff))
            .build()
            .apply { show(supportFragmentManager, "MATERIAL_TIME_PICKER") }

        // Only the positive button applies the choice; dismissing the dialog leaves the time
        // unchanged.
        timeDialog.addOnPositiveButtonClickListener { onTimePicked(timeDialog, this, it) }
    }

    private fun initializeListeners() {
        // Initialize day toggle listeners using helper method
        bindDayToggle(xddSchedulesDetailActivityBinding.toggleFour, NCIApplication.getStringFromResource(R.string.Yh))
        // The string passed for each toggle must match the key that the dayActivation and
        // dayLabels observers use for that same toggle, or edits and displayed state would refer
        // to different days.
        bindDayToggle(xddSchedulesDetailActivityBinding.toggleTwo, NCIApplication.getStringFromResource(R.string.ya))
        bindDayToggle(xddSchedulesDetailActivityBinding.toggleSix, NCIApplication.getStringFromResource(R.string.oj))
        bindDayToggle(xddSchedulesDetailActivityBinding.toggleSeven, NCIApplication.getStringFromResource(R.string.zv))
        bindDayToggle(xddSchedulesDetailActivityBinding.toggleFive, NCIApplication.getStringFromResource(R.string.Li))
        bindDayToggle(xddSchedulesDetailActivityBinding.toggleOne, NCIApplication.getStringFromResource(R.string.g7))
        bindDayToggle(xddSchedulesDetailActivityBinding.toggleThree, NCIApplication.getStringFromResource(R.string.Ce))

        xddSchedulesDetailActivityBinding.toggleButton.setOnClickListener { onSaveClicked(this, it) }

        // Cleared before the switch listeners are attached. From then on only the observers'
        // explicit raise-and-clear suppresses the handlers.
        suppressListeners = false
        // Charging Program switch
        xddSchedulesDetailActivityBinding.notifySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onPrimaryToggleChanged(this, xddSchedulesDetailActivityBinding, buttonView, isChecked)
        }

        // Climate Control switch
        xddSchedulesDetailActivityBinding.emailSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onSecondaryToggleChanged(this, xddSchedulesDetailActivityBinding, buttonView, isChecked)
        }

        // Departure time
        xddSchedulesDetailActivityBinding.row4Text.setOnClickListener { onDepartureTimeClicked(this, it) }
    }

    /**
     * A null toggle is skipped. The day toggles never check suppressListeners, so programmatic
     * isChecked writes from the dayActivation observer also reach onDayToggled.
     */
    private fun bindDayToggle(toggle: AppCompatToggleButton?, day: String) {
        toggle?.setOnCheckedChangeListener { buttonView, isChecked ->
            onDayToggled(this, day, buttonView, isChecked)
        }
    }

    /**
     * Sets text, textOn and textOff alike so the label stays the same whether the toggle is
     * checked or not. A null label leaves the toggle untouched.
     */
    private fun setDayLabel(toggle: AppCompatToggleButton?, label: String?) {
        if (toggle == null || label == null) return
        toggle.text = label
        toggle.textOff = label
        toggle.textOn = label
    }

    private fun onDayToggled(activity: XddSchedulesDetailActivity, day: String, buttonView: CompoundButton, isChecked: Boolean) {
        // Without a scheduleId nothing is forwarded to the view model, but the save button is
        // still re-evaluated whenever a program is found.
        val programId = activity.scheduleId ?: return
        activity.scheduleAttributes?.programs?.get(programId)?.let {
            activity.viewModel.setDayActivation(day, isChecked, it)
        }
        activity.updateSaveButtonState()
    }

    private fun updateSaveButtonState() {
        // The time counts as set unless the row is empty or reads exactly "00:00", so choosing
        // midnight keeps saving disabled.
        val timeOk = !(xddSchedulesDetailActivityBinding.row4Text.text.isNullOrEmpty() || xddSchedulesDetailActivityBinding.row4Text.text.toString() == "00:00")
        val anyDayChecked = listOf(
            xddSchedulesDetailActivityBinding.toggleTwo,
            xddSchedulesDetailActivityBinding.toggleSix,
            xddSchedulesDetailActivityBinding.toggleSeven,
            xddSchedulesDetailActivityBinding.toggleFive,
            xddSchedulesDetailActivityBinding.toggleOne,
            xddSchedulesDetailActivityBinding.toggleThree,
            xddSchedulesDetailActivityBinding.toggleFour,
        ).any { it.isChecked }

        val anyFlagChecked = xddSchedulesDetailActivityBinding.notifySwitch.isChecked || xddSchedulesDetailActivityBinding.emailSwitch.isChecked
        // Even with a valid time, one day and one switch on, the button stays disabled until the
        // working copy differs from programSchedulesResponse.
        val hasChanged = viewModel.hasScheduleChanged(viewModel.tempProgramSchedules, viewModel.programSchedulesResponse.value)

        // Example: time "07:30", one day checked, charge switch on, but hasChanged false gives a
        // disabled button.
        xddSchedulesDetailActivityBinding.toggleButton.isEnabled = timeOk && anyDayChecked && anyFlagChecked && hasChanged
    }

    private fun initializeViews() {
        scheduleId = intent?.extras?.getInt("schedule_id")
        // The attributes are registered as the loaded response before the working copy receives
        // the same programs. hasScheduleChanged compares these two.
        scheduleAttributes?.let(viewModel::setProgramSchedulesResponse)
        // The day toggles and the time picker edit these program objects, so the working copy
        // holds them; the switch handlers, silent while the stored states are shown, did it before.
        viewModel.updateTempAttribute("programs", scheduleAttributes?.programs)

        // iconFrame is visible only while pendingChanges is true.
        viewModel.pendingChanges.observe(this) { pending ->
            xddSchedulesDetailActivityBinding.iconFrame.visibility = if (pending) View.VISIBLE else View.GONE
        }

        // A true actionCompleted closes the screen without setting a result here.
        viewModel.actionCompleted.observe(this) { completed ->
            if (completed) {
                finish()
            }
        }

        // Feeds the selected program to the view model; nothing happens if the id or the program
        // lookup gives null.
        scheduleId?.let { scheduleAttributes?.programs?.get(it)?.let(viewModel::updateProgramFields) }

        // The time row is set both from this LiveData and directly in onTimePicked.
        viewModel.departureTime.observe(this) { time ->
            xddSchedulesDetailActivityBinding.row4Text.text = time
        }

        viewModel.activeDays.observe(this) { days ->
            xddSchedulesDetailActivityBinding.tabTitle.text = days
            adjustLayoutMargins()
        }

        viewModel.activeDaysAnalytics.observe(this) { days ->
            cachedDepartureTime = days
        }

        viewModel.chargeProgramFlag.observe(this) { enabled ->
            suppressListeners = true
            // Writing isChecked fires onPrimaryToggleChanged, which returns early because
            // suppressListeners is true.
            xddSchedulesDetailActivityBinding.notifySwitch.isChecked = enabled
            suppressListeners = false
        }

        viewModel.preconditioningEnabled.observe(this) { enabled ->
            suppressListeners = true
            xddSchedulesDetailActivityBinding.emailSwitch.isChecked = enabled
            suppressListeners = false
        }

        viewModel.dayActivation.observe(this) { activation ->
            xddSchedulesDetailActivityBinding.toggleFour.isChecked = activation[getString(R.string.Yh)] == true
            xddSchedulesDetailActivityBinding.toggleTwo.isChecked = activation[getString(R.string.ya)] == true
            xddSchedulesDetailActivityBinding.toggleSix.isChecked = activation[getString(R.string.oj)] == true
            xddSchedulesDetailActivityBinding.toggleSeven.isChecked = activation[getString(R.string.zv)] == true
            xddSchedulesDetailActivityBinding.toggleFive.isChecked = activation[getString(R.string.Li)] == true
            xddSchedulesDetailActivityBinding.toggleOne.isChecked = activation[getString(R.string.g7)] == true
            xddSchedulesDetailActivityBinding.toggleThree.isChecked = activation[getString(R.string.Ce)] == true
        }

        viewModel.dayLabels.observe(this) { labels ->
            setDayLabel(xddSchedulesDetailActivityBinding.toggleFour, labels[getString(R.string.Yh)])
            setDayLabel(xddSchedulesDetailActivityBinding.toggleTwo, labels[getString(R.string.ya)])
            setDayLabel(xddSchedulesDetailActivityBinding.toggleSix, labels[getString(R.string.oj)])
            setDayLabel(xddSchedulesDetailActivityBinding.toggleSeven, labels[getString(R.string.zv)])
            setDayLabel(xddSchedulesDetailActivityBinding.toggleFive, labels[getString(R.string.Li)])
            setDayLabel(xddSchedulesDetailActivityBinding.toggleOne, labels[getString(R.string.g7)])
            setDayLabel(xddSchedulesDetailActivityBinding.toggleThree, labels[getString(R.string.Ce)])
        }

        xddSchedulesDetailActivityBinding.titleText.text = viewModel.getChargeWindowLabel(this, scheduleAttributes)
        xddSchedulesDetailActivityBinding.row7Text.text = viewModel.getPreconditioningStatusText(this, scheduleAttributes)
        // Seeds departureTimeState from the stored program so the picker opens at the saved time
        // rather than the default.
        scheduleId?.let { id -> scheduleAttributes?.programs?.get(id)?.let { program -> setDepartureTime(program.programDepartureTime.toString()) } }
        // The charge switch is locked when the charge window label equals the R.string.Ef
        // string.
        xddSchedulesDetailActivityBinding.notifySwitch.isEnabled = viewModel.getChargeWindowLabel(this, scheduleAttributes) != getString(R.string.Ef)
        // Initial evaluation; later evaluations come from each edit handler.
        updateSaveButtonState()
    }

    private fun setDepartureTime(time: String) {
        // Updates only the picker's source value; the time row and the program are written
        // separately by the caller.
        departureTimeState.value = time
    }

    private fun returnUpdatedSchedule() {
        val resultIntent = Intent().apply {
            // Reads updatedSchedules after onSaveClicked has called saveChanges, so the result
            // carries whatever saveChanges produced.
            putExtra("UPDATED_SCHEDULE_ATTRIBUTES", viewModel.updatedSchedules)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The handlers take the activity explicitly because the companion has no instance; being in
     * the same class, they can reach its private members.
     */
    companion object {
        private fun onSaveClicked(activity: XddSchedulesDetailActivity, v: View) {
            // Before activeDaysAnalytics has emitted, the template yields "days_null".
            val daysLabel = "days_${activity.cachedDepartureTime}"
            EldaZo.INSTANCE.logContinueTap()
            EldaZo.INSTANCE.logProgramSettings(daysLabel)
            activity.viewModel.saveChanges()
            activity.returnUpdatedSchedule()
        }

        private fun onTimePicked(
            timeDialog: MaterialTimePicker,
            activity: XddSchedulesDetailActivity,
            v: View,
        ) {
            val hour = timeDialog.hour
            val minute = timeDialog.minute
            // The format string comes from R.string.W5, so the exact text depends on that
            // resource.
            val formattedTime = String.format(activity.getString(R.string.W5), hour, minute)
            activity.setDepartureTime(formattedTime)
            // Only an exact "0:0" result is rewritten. Either way, a midnight value of "00:00"
            // later fails timeOk in updateSaveButtonState.
            if (activity.departureTime == "0:0") {
                activity.setDepartureTime("00:00")
            }
            activity.xddSchedulesDetailActivityBinding.row4Text.text = activity.departureTime
            // Writes the time straight into the program object in scheduleAttributes. Unlike the
            // switch handlers, it makes no updateTempAttribute call here.
            activity.scheduleId?.let { programId: Int -> activity.scheduleAttributes?.programs?.get(programId)?.programDepartureTime = activity.departureTime }
            activity.updateSaveButtonState()
        }

        private fun onSecondaryToggleChanged(
            activity: XddSchedulesDetailActivity,
            binding: SettingsScreenBinding,
            buttonView: CompoundButton,
            isChecked: Boolean,
        ) {
            if (activity.suppressListeners) return
            // programType follows both switches. Charge on with climate on gives
            // CHARGE_AND_PRECONDITIONING, charge on alone gives CHARGE, climate on alone gives
            // PRECONDITIONING, and both off gives null.
            val chargeState = when {
                binding.notifySwitch.isChecked && isChecked -> ChargeMode.CHARGE_AND_PRECONDITIONING.value
                binding.notifySwitch.isChecked && !isChecked -> ChargeMode.CHARGE.value
                !binding.notifySwitch.isChecked && isChecked -> ChargeMode.PRECONDITIONING.value
                else -> null
            }

            (activity.scheduleId)?.let { activity.scheduleAttributes?.programs?.get(it)?.programType = chargeState }
            // The programs are resubmitted after programType changed so the hasScheduleChanged
            // check in the next call can see the edit.
            activity.viewModel.updateTempAttribute(
                "programs", activity.scheduleAttributes?.programs
            )

            activity.updateSaveButtonState()
            // Logs the new climate switch state as "on" or "off" only for user changes, since
            // suppressed changes returned earlier.
            if (isChecked) {
                val on = "on"
                EldaZo.INSTANCE.logClimateEnabler(on)
            } else {
                val off = "off"
                EldaZo.INSTANCE.logClimateEnabler(off)
            }
        }

        private fun onPrimaryToggleChanged(
            activity: XddSchedulesDetailActivity,
            binding: SettingsScreenBinding,
            buttonView: CompoundButton,
            isChecked: Boolean,
        ) {
            if (activity.suppressListeners) return
            // Mirror of the climate handler with the roles swapped. For example, climate on and
            // charge just turned off gives PRECONDITIONING, and both on gives
            // CHARGE_AND_PRECONDITIONING.
            val chargeState = when {
                binding.emailSwitch.isChecked && isChecked -> ChargeMode.CHARGE_AND_PRECONDITIONING.value
                binding.emailSwitch.isChecked && !isChecked -> ChargeMode.PRECONDITIONING.value
                !binding.emailSwitch.isChecked && isChecked -> ChargeMode.CHARGE.value
                else -> null
            }

            (activity.scheduleId)?.let { activity.scheduleAttributes?.programs?.get(it)?.programType = chargeState }
            // Resubmits the edited programs before the save button is re-evaluated, for the same
            // reason as in the climate handler.
            activity.viewModel.updateTempAttribute(
                "programs", activity.scheduleAttributes?.programs
            )
            activity.updateSaveButtonState()
            if (isChecked) {
                val on = "on"
                EldaZo.INSTANCE.logChargeEnabler(on)
            } else {
                val off = "off"
                EldaZo.INSTANCE.logChargeEnabler(off)
            }
        }

        /**
         * Logs the tap first, then opens the picker seeded from departureTimeState.
         */
        private fun onDepartureTimeClicked(activity: XddSchedulesDetailActivity, v: View) {
            EldaZo.INSTANCE.logSetTimeTap()
            activity.showTimePicker()
        }
    }
}
