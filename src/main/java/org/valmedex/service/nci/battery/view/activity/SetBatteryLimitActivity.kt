package org.valmedex.service.nci.battery.view.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.battery.viewmodel.BatteryStatusViewModel
import app.battery.viewmodel.BatteryStatusViewModelHolder
import app.location2.SpannableTextFactory.createFormattedStyledSpan
import app.logging.NciLog
import resources.R
import app.ui.binding.SliderLayoutBinding
import analytics3.AnalyticsScreen
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class SetBatteryLimitActivity: BaseToolBarActivity() {
    private lateinit var layoutSetChargeLimitBinding: SliderLayoutBinding
    private var slider: Slider? = null
    private var limitLabel: MaterialTextView? = null
    private lateinit var viewModel: BatteryStatusViewModel
    private var selectedValue = ""
    /**
     * "80.0" is split on the dot, which gives "80".
     */
    private val defaultLimit = "80.0".split(".")[0]
    private val minLimit = 40.0
    private val maxLimit = 100.0
    private val stepSize = 5.0
    companion object {
        /**
         * Kept in the companion; the button is cleared when its activity is destroyed.
         */
        var headerButton : MaterialTextView? = null
            private set
        var savedLimit = ""
    }

    /**
     * Initializes UI components for the battery limit screen.
     *
     * Sets up the slider's properties (step size, range, thumb color),
     * initializes the limit label display, and retrieves the header button.
     * Sets the slider to the saved limit when it is valid,
     * or applies the default limit if none is available.
     * Disables the save button initially.
     */
    private fun initializeViews() {
        slider = layoutSetChargeLimitBinding.slider
        slider?.let {
            // The step and range are set before the value is assigned below, so that value is read
            // against 40 to 100 in steps of 5.
            it.stepSize = stepSize.toFloat()
            it.valueTo = maxLimit.toFloat()
            it.valueFrom = minLimit.toFloat()
            it.thumbTintList = ColorStateList.valueOf(Color.WHITE)
        }
        limitLabel = layoutSetChargeLimitBinding.unitLabel

        headerButton = layoutSetChargeLimitBinding.controlBinding.actionButton

        // A null extra becomes the text "null" through toString(). It is treated like empty or
        // "0", and all three fall back to "80". Any other value must parse as a float.
        if (savedLimit.isNotEmpty() && savedLimit != "null" && savedLimit != "0") {
            slider?.value = savedLimit.toFloat()
            updateTrackColor()
        } else {
            slider?.value = defaultLimit.toFloat()
            updateTrackColor()
            // After the fallback, savedLimit is "80", so moving back to 80 disables saving again.
            savedLimit = defaultLimit
        }
        // The button starts disabled until the slider moves away from the saved limit.
        setHeaderButtonEnabled(false)
    }

    /**
     * Sets up event listeners for UI components.
     *
     * Configures the value change listener for the slider and the click
     * listener for the save button. Also initializes the limit label
     * with either the saved limit or default limit value.
     */
    private fun setupListeners() {
        if (savedLimit.isNotEmpty() && savedLimit != "null" && savedLimit != "0") {
            updateLimitLabel(savedLimit)
        } else {
            // defaultLimit has no dot, so this split leaves "80" unchanged.
            updateLimitLabel(defaultLimit.split(".")[0])
        }
        slider?.addOnChangeListener { _, value, _ -> onLimitChanged(value) }

        headerButton?.setOnClickListener {
            // The last slider value is sent, becomes the saved limit, and the button is disabled.
            viewModel.setChargeLimit(selectedValue)
            savedLimit = selectedValue
            setHeaderButtonEnabled(false)
        }
    }

    /**
     * Handles changes to the battery limit slider value.
     *
     * Updates the selected value, refreshes the limit label and track color.
     * Enables or disables the save button based on whether the new value
     * differs from the saved limit.
     */
    fun onLimitChanged(value: Float) {
        // The float is truncated to whole-number text, so 85.0f becomes "85". The check below
        // compares strings, so "85" and "85.0" count as different.
        selectedValue = value.toInt().toString()
        updateLimitLabel(selectedValue)
        updateTrackColor()
        NciLog.warnDefault("compareValues = $selectedValue, $savedLimit")
        // Saving is enabled only when the value differs from the stored limit.
        if (selectedValue == savedLimit) {
            setHeaderButtonEnabled(false)
        } else {
            setHeaderButtonEnabled(true)
        }
    }

    /** Colors the slider track, using the alternate color for the FE0 vehicle. */
    private fun updateTrackColor() {
        // The alternate color is used only when a user context and a current vehicle both exist
        // and isCurrentVehicle("FE0") returns true. Otherwise the default color is kept.
        var wallColor = R.color.sliderTrackDefault
        if(NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.currentVehicle != null){
             wallColor = if(NCIApplication.getCurrentUserContext()?.currentVehicle?.isCurrentVehicle("FE0") == true){
                R.color.sliderTrackAlternate
            }
            else {
                R.color.sliderTrackDefault
            }
        }

        val color = ContextCompat.getColor(NCIApplication.getInstance(), wallColor)
        slider?.trackActiveTintList = ColorStateList.valueOf(color)
    }

    /**
     * Updates the limit label with the formatted value.
     *
     * Styles the numeric value and unit text separately using
     * the app's styling system.
     */
    private fun updateLimitLabel(value: String) {
        limitLabel?.let {
            it.text = TextUtils.concat(
                createFormattedStyledSpan(this,
                    R.style.limitValueText,
                    R.string.spanFont,
                    String.format(Locale.ENGLISH,"%d", value.toInt()),
                    0,
                    value.length,
                    0),
                " ",
                createFormattedStyledSpan(this,
                    R.style.limitUnitText,
                    R.string.spanFont,
                    getString(R.string.limitUnit),
                    0,
                    getString(R.string.limitUnit).length,
                    0)
            )
        }
    }

    override fun getContentLayout(): View {
        layoutSetChargeLimitBinding = SliderLayoutBinding.inflate(layoutInflater)
        return layoutSetChargeLimitBinding.root
    }
    override fun getScreenName() = AnalyticsScreen.SET_LIMIT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = BatteryStatusViewModelHolder.getViewModel(this)
        // The limit is read from the "key" string extra and used as both the saved and the
        // selected value.
        val value = intent.getStringExtra("key")
        NciLog.warnDefault("VALUE>>$value")
        savedLimit = value.toString()
        selectedValue = value.toString()
        // Views are set up before listeners, so the initial slider value does not trigger
        // onLimitChanged.
        initializeViews()
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::layoutSetChargeLimitBinding.isInitialized &&
            headerButton === layoutSetChargeLimitBinding.controlBinding.actionButton) {
            headerButton = null
        }
    }

    /**
     * The enabled state and the text color are changed together, so the look always matches
     * whether the button can be clicked.
     */
    fun setHeaderButtonEnabled(enabled: Boolean) {
        headerButton?.isEnabled = enabled

        if(enabled){
            headerButton?.setTextColor(
                ResourcesCompat.getColor(resources,
                    R.color.headerButtonEnabled,
                    null))
        }
        else{
            headerButton?.setTextColor(
                ResourcesCompat.getColor(resources,
                    R.color.headerButtonDisabled,
                    null))
        }
    }
}
