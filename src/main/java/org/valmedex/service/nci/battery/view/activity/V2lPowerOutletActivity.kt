/*
 * A settings screen with a slider for choosing a battery limit for V2L power outlets, from the
 * intent's "display" value up to 95 in steps of 5. readIntent fills the screen's fields from
 * intent extras, then initializeViews sets up the slider, then setupListeners wires the slider,
 * the save button and back navigation; each step reads state the one before it set. Saving
 * compares the chosen value with the current battery level and may ask for confirmation before
 * passing the value to the view model. Back navigation compares the slider with the last committed
 * value and offers a discard dialog when they differ.
 */
package org.valmedex.service.nci.battery.view.activity

import app.analytics4.PowerAnalytics
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.SliderPanelBinding
import java.util.Locale
import app.logging.NciLog
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import resources.R
import app.location2.SpannableTextFactory
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import app.battery.viewmodel.BatteryStatusViewModel
import app.battery.viewmodel.BatteryStatusViewModelHolder

internal open class V2lPowerOutletActivity : BaseToolBarActivity() {

    private lateinit var layoutV2lPowerOutletBinding: SliderPanelBinding

    private var slider: Slider? = null
    private var currentLevelText: MaterialTextView? = null
    private lateinit var viewModel: BatteryStatusViewModel
    /**
     * Last value treated as committed: set from the initial slider value and on each sendValue;
     * backPressed compares it with the live slider value to detect unsaved changes.
     */
    private var lastSliderValue: Float? = null
    private var selectedValue = " "
    private var currentBatteryLevel = ""
    private var displayValue = ""
    /**
     * Upper bound of the slider and the cap applied to the incoming charge demand in readIntent.
     */
    private val maxLimit = 95.0
    private val stepSize = 5.0

    override fun getContentLayout(): View = SliderPanelBinding.inflate(layoutInflater).apply {
            layoutV2lPowerOutletBinding = this
        }.root

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.SET_LIMIT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before readIntent, which calls setChargeMode on this view model.
        viewModel = BatteryStatusViewModelHolder.getViewModel(this)

        readIntent()
        initializeViews()
        setupListeners()

        AnalyticsTracker.logScreen(AnalyticsScreen.V2L_POWER_OUTLETS, true)
    }

    /**
     * Compares numerically when both strings parse, else falls back to string comparison; e.g.
     * selected "80" against current "62" gives 80 > 62, so the confirmation path runs, while "50"
     * against "62" sends the value directly.
     */
    private fun confirmChange() {
        val selectedNumber = selectedValue.toDoubleOrNull()
        val currentNumber = currentBatteryLevel.toDoubleOrNull()
        val aboveCurrent = if (selectedNumber != null && currentNumber != null) {
            selectedNumber > currentNumber
        } else {
            selectedValue > currentBatteryLevel
        }
        if (aboveCurrent) {
            showConfirmationDialog()
        } else {
            sendValue()
        }
    }

    /**
     * Confirms only in V2L mode; the dialog is opened with fromBackClick false, so its positive
     * button calls sendValue, and its negative button re-enables the save button so the user can
     * try again.
     */
    private fun showConfirmationDialog() {
        if (viewModel.isVehicleInV2lMode()) {
            val title = getString(R.string.confirmTitle)
            val description = getString(R.string.confirmDescription)
            val positiveButton = getString(R.string.confirmPositive)
            val negativeButton = getString(R.string.confirmNegative)
            showConfirmDialog(title, description, positiveButton, negativeButton, false) {
                setHeaderButtonEnabled(true)
            }
        } else {
            sendValue()
        }
    }

    private fun setupListeners() {
        if (!TextUtils.isEmpty(selectedValue)) {
            // Shows the initial limit label before any slider movement; the listener added next
            // replaces it as the user drags.
            showLimitLabel(stateOfChargeLimit)
            slider?.addOnChangeListener { changedSlider, value, fromUser ->
                onSliderChanged(changedSlider, value, fromUser)
            }
        }
        // Saving runs only when both selectedValue and displayValue are non-empty, but the
        // timestamp below is recorded on every click.
        headerButton?.setOnClickListener {
            if (!TextUtils.isEmpty(selectedValue) && !TextUtils.isEmpty(displayValue)) {
                confirmChange()
            }
            val time = SystemClock.elapsedRealtime()
            PowerAnalytics.INSTANCE.saveMinimumBatteryLevel(time)
        }
        layoutV2lPowerOutletBinding.detailsSection.toolbar.setNavigationOnClickListener { backPressed() }
        // Sends the system back gesture through the same backPressed as the toolbar arrow, so both
        // paths show the same discard check.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = backPressed() },
        )
    }

    /**
     * Truncates the slider float to a whole number, e.g. 65.0 becomes "65"; the save button is
     * enabled only while that differs from stateOfChargeLimit.
     */
    fun onSliderChanged(slider: Slider, value: Float, fromUser: Boolean) {
        selectedValue = value.toInt().toString()
        showLimitLabel(selectedValue)
        updateSliderTint()
        if (selectedValue == stateOfChargeLimit) {
            setHeaderButtonEnabled(false)
        } else {
            setHeaderButtonEnabled(true)
        }
    }

    private fun showErrorAndFinish() {
        viewModel.showError()
        finish()
    }

    override fun onDestroy() {
        // The button is held in the companion, so it is cleared only when it still points at this
        // activity's view; a reference set by another instance stays untouched.
        if (headerButton != null && headerButton === findViewById<MaterialTextView>(R.id.headerButton)) {
            headerButton = null
        }
        super.onDestroy()
    }

    private fun sendValue() {
        // Recording the slider value here makes a later back press see no unsaved change and
        // finish without the discard dialog.
        lastSliderValue = slider?.value
        viewModel.setV2lState(selectedValue)
        setHeaderButtonEnabled(false)
    }

    private fun setHeaderButtonEnabled(enabled: Boolean) {
        headerButton?.isEnabled = enabled
        if (enabled) {
            headerButton?.setTextColor(ResourcesCompat.getColor(resources, R.color.enabledText, null))
        } else {
            headerButton?.setTextColor(ResourcesCompat.getColor(resources, R.color.disabledText, null))
        }
    }

    /**
     * Reads the extras "state", "display", "current_battery_level" and "systemStatusDisplay"
     * (default -1), and stores the charge demand as stateOfChargeLimit, capped at 95.
     */
    private fun readIntent() {
        intent.apply {
            val chargeDemand = getStringExtra("state")
            val stateOfChargeLimitedLevel = getStringExtra("display")
            currentBatteryLevel = getStringExtra("current_battery_level").toString()
            viewModel.setChargeMode(getIntExtra("systemStatusDisplay", -1))

            // A numeric demand is capped, e.g. "100" gives "95" and "80" stays "80"; a missing
            // extra becomes the string "null", which compares above "95.0" because 'n' sorts after
            // '9', so it also yields "95".
            val demandNumber = chargeDemand?.toDoubleOrNull()
            val atOrAboveMax = if (demandNumber != null) {
                demandNumber >= maxLimit
            } else {
                chargeDemand.toString() >= maxLimit.toString()
            }
            stateOfChargeLimit = if (atOrAboveMax) {
                maxLimit.toInt().toString()
            } else {
                chargeDemand.toString()
            }

            displayValue = stateOfChargeLimitedLevel.toString()
            // displayValue and selectedValue start equal; selectedValue then follows the slider
            // while displayValue stays the slider's lower bound.
            selectedValue = stateOfChargeLimitedLevel.toString()

            NciLog.warnDefault("VALUE>> $chargeDemand, $stateOfChargeLimitedLevel")
            NciLog.warn("V2lPowerOutletActivity", "max = $maxLimit")
            NciLog.warn(
                "V2lPowerOutletActivity",
                "stateOfChargeLimitationLevelState = $stateOfChargeLimit",
            )
            NciLog.warn(
                "V2lPowerOutletActivity",
                "value <= max = ${chargeDemand.toString() <= maxLimit.toString()}",
            )
        }
    }

    private fun showLimitLabel(label: String) {
        // Formats the label as an integer with the English locale and styles it as the value, then
        // appends a space and the styled unit text into errorText.
        val value = SpannableTextFactory.createFormattedStyledSpan(
            this,
            R.style.valueStyle,
            R.string.textAppearance,
            String.format(Locale.ENGLISH, "%d", label.toInt()),
            0,
            label.length,
            0,
        )
        val unit = SpannableTextFactory.createFormattedStyledSpan(
            this,
            R.style.unitStyle,
            R.string.textAppearance,
            getString(R.string.unitText),
            0,
            getString(R.string.unitText).length,
            0,
        )
        val textConcat = TextUtils.concat(value, " ", unit)
        layoutV2lPowerOutletBinding.errorText.text = textConcat
    }

    /**
     * Uses the active track tint only when the current user context has a current vehicle for
     * which isCurrentVehicle(TYPE) returns true; every other case falls back to the default tint.
     */
    private fun updateSliderTint() {
        val TYPE = "FE0"
        val tinitColor =
            if (NCIApplication.getCurrentUserContext() != null &&
                NCIApplication.getCurrentUserContext()?.currentVehicle != null
            ) {
                NCIApplication.getCurrentUserContext()?.let { context ->
                    if (context.currentVehicle?.isCurrentVehicle(TYPE) == true) {
                        R.color.activeTint
                    } else {
                        R.color.defaultTint
                    }
                } ?: R.color.defaultTint
            } else {
                R.color.defaultTint
            }
        slider?.trackActiveTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                NCIApplication.getInstance(),
                tinitColor,
            ),
        )
    }

    /**
     * Shared by save confirmation and discard prompts; fromBackClick decides whether the positive
     * button runs the full save flow or sends directly.
     */
    private fun showConfirmDialog(
        title: String,
        description: String,
        positiveButton: String,
        negativeButton: String,
        fromBackClick: Boolean,
        onNegativeButtonClicked: () -> Unit,
    ) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialogLayout, null)
        val dialogTitle = dialogView.findViewById<MaterialTextView>(R.id.dialogTitle)
        val dialogDescription = dialogView.findViewById<MaterialTextView>(R.id.dialogDescription)
        val dialogPositiveButton = dialogView.findViewById<MaterialTextView>(R.id.dialogPositiveButton)
        val dialogNegativeButton = dialogView.findViewById<MaterialTextView>(R.id.dialogNegativeButton)

        dialogTitle.text = title
        dialogDescription.text = description
        dialogPositiveButton.text = positiveButton
        dialogNegativeButton.text = negativeButton

        // Not cancelable, so the dialog closes only through one of its two buttons.
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        dialogPositiveButton.setOnClickListener {
            // From the discard prompt, the positive button goes through confirmChange, so it may
            // open a second confirmation before the value is sent.
            if (fromBackClick) {
                confirmChange()
            } else {
                sendValue()
            }
            dialog.dismiss()
        }
        dialogNegativeButton.setOnClickListener {
            onNegativeButtonClicked()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Unchanged values finish at once; e.g. opening at 80 and moving to 70 shows the discard
     * dialog, whose negative button reports the error and finishes.
     */
    private fun backPressed() {
        if (lastSliderValue != slider?.value) {
            val title = getString(R.string.discardTitle)
            val description = getString(R.string.discardDescription)
            val positiveButton = getString(R.string.discardPositive)
            val negativeButton = getString(R.string.discardNegative)
            showConfirmDialog(title, description, positiveButton, negativeButton, true) {
                showErrorAndFinish()
            }
        } else {
            showErrorAndFinish()
        }
    }

    private fun initializeViews() {
        slider = findViewById(R.id.slider)
        // The Material slider requires valueTo minus valueFrom to be a multiple of stepSize; e.g.
        // display "35" gives a range of 35 to 95, which is 12 steps.
        slider?.stepSize = stepSize.toFloat()
        slider?.valueTo = maxLimit.toFloat()
        slider?.setValueFrom(displayValue.toFloat())
        slider?.thumbTintList = ColorStateList.valueOf(Color.WHITE)
        currentLevelText = findViewById(R.id.currentLevelText)
        // When the displayed value is above 35, the subtitle is hidden and the body shows the
        // minimum hint; the title is set the same way in both branches.
        if (displayValue.toInt() >35) {
            layoutV2lPowerOutletBinding.titleText.text = getString(R.string.percentFormat, displayValue)
            layoutV2lPowerOutletBinding.subtitleText.visibility = View.GONE
            layoutV2lPowerOutletBinding.bodyText.text = getString(R.string.sliderMinHint, 55)
        } else {
            layoutV2lPowerOutletBinding.titleText.text = getString(R.string.percentFormat, displayValue)
        }
        currentLevelText?.text = getString(R.string.percentFormat, currentBatteryLevel)
        // Assigned from the layout here; the companion's private setter allows this only inside
        // this class.
        headerButton = findViewById(R.id.headerButton)
        // The initial position prefers a non-empty, non-"0" charge limit and otherwise uses
        // displayValue; either way it also becomes lastSliderValue, so the screen starts with no
        // unsaved change.
        if (!TextUtils.isEmpty(stateOfChargeLimit) && stateOfChargeLimit != "0") {
            slider?.value = stateOfChargeLimit.toFloat()
            lastSliderValue = stateOfChargeLimit.toFloat()
            updateSliderTint()
        } else {
            slider?.value = displayValue.toFloat()
            lastSliderValue = displayValue.toFloat()
            updateSliderTint()
        }
        // Save stays disabled until onSliderChanged sees a value different from
        // stateOfChargeLimit.
        setHeaderButtonEnabled(false)
    }

    companion object {

        /**
         * Kept in the companion, so every instance shares it; readIntent writes it, and
         * initializeViews and onSliderChanged read it.
         */
        var stateOfChargeLimit = ""

        // Save button in the toolbar; only this activity assigns it
        var headerButton: MaterialTextView? = null
            get() = field
            private set(value) {
                field = value
            }
    }
}
