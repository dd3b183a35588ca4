/*
 * Lets the user choose the target charge at departure: the current battery level, a fixed 80 or
 * 100 preset, or a custom slider value from 10 to 100. The choice is held in three fields that
 * setDeparture writes and saveDeparture wraps into a ChargeAtDeparture, passes to the settings
 * view model and logs as a button event. onCreate finds the views, configures the slider, selects
 * the current-charge option, starts observing the stored setting and only then attaches listeners.
 * The observer copies the stored choice back into the radio buttons and slider, while button,
 * plus/minus and slider changes write new choices back.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.slider.Slider
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import app.base.BaseApplication
import app.bottomnavigation.BottomNavigationAddon
import app.charger.ui.ChargingUtils
import charging.ui.DepartureSliderListener
import charging.ui.SrpMarkerView
import app.ui.binding.SliderFormBinding
import app.logging.NciLog
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.srpinhouse.model.ChargeAtDeparture
import resources.R
import app.tracking.ButtonEvents
import app.charger.ChargeSettingsViewModel
import app.charger.ChargeSettingsView

class ChargeAtDepartureActivity : BaseToolBarActivity(), SrpMarkerView {

    private lateinit var activityChargeAtDepartureBinding: SliderFormBinding

    private var chargeSlider: Slider? = null
    private var customChargeButton: MaterialRadioButton? = null
    /**
     * Read once when the activity is constructed and not refreshed while the screen is open; it is
     * a string, and an empty value means the level is unknown.
     */
    private val currentStateOfCharge = BaseApplication.getInstance().bridge.getBatteryLevel()
    private var currentChargeButton: MaterialRadioButton? = null

    private lateinit var nViewModelAddon: ViewModelAddon

    private var increaseButton: AppCompatImageView?=null
    private var decreaseButton: AppCompatImageView?=null

    /**
     * The slider spans minValue to maxValue, and the plus and minus buttons move it by stepSize.
     */
    private val minValue = 10.0f
    private val maxValue = 100.0f
    private val defaultValue = 80.0f
    private val stepSize = 5

    /**
     * These three fields hold the pending selection; setDeparture always writes them together, and
     * nothing is stored until saveDeparture runs.
     */
    private var chargeValue = "70"
    private var currentCharge = true
    private var customCharge = false

    // When set, slider changes are neither shown nor saved
    private var suppressSliderUpdates = false

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.CHARGE_AT_DEPARTURE
    }

    override fun getContentLayout(): View {
        activityChargeAtDepartureBinding = SliderFormBinding.inflate(layoutInflater)
        return activityChargeAtDepartureBinding.root
    }

    /**
     * The addon is created for ChargeSettingsViewModel, which is the class getSettingsViewModel
     * later asks it for.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = ChargeAtDepartureViewModelAddon(ChargeSettingsViewModel::class.java)
        addAddOn(nViewModelAddon)
        addAddOn(BottomNavigationAddon(this, R.id.nav_settings))
    }

    /**
     * Order matters: views must be found before they are configured, and listeners are attached
     * last so the first selectCurrentCharge and showUnknownCharge calls do not save anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initializeViews()
        initializeListeners()
    }

    private fun getSettingsViewModel(): ChargeSettingsView {
        // The cast throws ClassCastException if the returned model does not implement
        // ChargeSettingsView.
        return nViewModelAddon.getModel(ChargeSettingsViewModel::class.java) as ChargeSettingsView
    }

    /**
     * Example: "57.6" parses to 57.6 and is shown as 57 because toInt truncates. An empty string
     * shows the unknown state, and any other unparsable text only logs a warning and leaves the
     * label unchanged.
     */
    private fun updateCurrentChargeText() {
        val rawCurrent = currentStateOfCharge
        if (rawCurrent != "") {
            try {
                val parsedValue = rawCurrent.toFloat()
                currentChargeButton?.text =
                    ChargingUtils.formatValueWithResource(parsedValue.toInt(), R.string.percentage_format)
            } catch (e: NumberFormatException) {
                NciLog.warnDefault("NumberFormatException caught invalid currentCharge value $rawCurrent")
            }
        } else {
            showUnknownCharge()
        }
    }

    private fun observeDepartureCharge() {
        val liveData = getSettingsViewModel().loadChargeAtDeparture()
        // Each emission restores the stored choice, and a null value changes nothing. The three
        // checks are separate ifs, not else branches. If a button's checked state changes here
        // after listeners are attached, its listener also fires and saves.
        liveData.observe(this) { chargeAtDeparture ->

            if (chargeAtDeparture?.isCurrentCharge == true) {
                selectCurrentCharge()
                // Under the current-charge option the slider is disabled and parked at the default
                // 80.
                chargeSlider?.value = defaultValue
                updateCurrentChargeText()
            }

            if (chargeAtDeparture?.isCustom == true) {
                selectCustomCharge()
                // This local shadows the customCharge field, which this block leaves unchanged.
                val customCharge = chargeAtDeparture.charge
                if (customCharge != null) {
                    val customValue = customCharge.toFloat()
                    // A stored 0 is treated as no value, so both the slider and the label fall
                    // back to 80.
                    if (customValue == 0.0f) {
                        chargeSlider?.value = defaultValue
                        customChargeButton?.text =
                            ChargingUtils.formatValueWithResource(defaultValue.toInt(), R.string.percentage_format)
                    } else {
                        chargeSlider?.value = customValue
                        customChargeButton?.text =
                            ChargingUtils.formatValueWithResource(customValue.toInt(), R.string.percentage_format)
                    }
                }
            }

            val testValue = chargeAtDeparture?.charge
            if (testValue != null) {
                // The presets apply only when isCustom is explicitly false; a null isCustom skips
                // them. In both cases the slider goes back to 80, including for the 100 preset.
                if (testValue == "80" && chargeAtDeparture.isCustom == false) {
                    selectEightyCharge()
                    chargeSlider?.value = defaultValue
                }

                if (testValue == "100" && chargeAtDeparture.isCustom == false) {
                    selectHundredCharge()
                    chargeSlider?.value = defaultValue
                }
            }
        }
    }

    private fun saveDeparture() {
        val chargeAtDeparture = ChargeAtDeparture(chargeValue, currentCharge, customCharge)
        getSettingsViewModel().saveChargeAtDeparture(chargeAtDeparture)
        ButtonEvents.logDepartureChargeLevel(chargeValue)
    }

    private fun selectCurrentCharge() {
        currentChargeButton?.isChecked = true
        customChargeButton?.isChecked = false
        decreaseButton?.isEnabled = false
        increaseButton?.isEnabled = false
        chargeSlider?.isEnabled = false

        // The stored value is whatever getOutsideTemperatureOrDefault returns for the
        // battery-level string. It is marked as current and not custom.
        val chargeValue =
            getSettingsViewModel().getOutsideTemperatureOrDefault(currentStateOfCharge)
        setDeparture(chargeValue, true, false)
        chargeSlider?.trackActiveTintList = ChargingUtils.getDefaultColorStateList()
    }

    /**
     * Used when the battery level is unknown: the current option is disabled and the custom option
     * is checked instead.
     */
    private fun showUnknownCharge() {
        currentChargeButton?.text = "---"
        currentChargeButton?.isEnabled = false
        customChargeButton?.isEnabled = true
        customChargeButton?.isChecked = true
    }

    private fun selectCustomCharge() {
        customChargeButton?.isChecked = true
        currentChargeButton?.isChecked = false
        chargeSlider?.isEnabled = true
        decreaseButton?.isEnabled = true
        increaseButton?.isEnabled = true

        // Stores the slider position truncated to an int, so 75.0 becomes "75", and marks it as
        // custom.
        setDeparture(chargeSlider?.value?.toInt().toString(), false, true)
        chargeSlider?.trackActiveTintList = ChargingUtils.getTintStateList(this)
    }

    /**
     * The 80 and 100 presets both clear the two radio buttons and lock the slider and its buttons;
     * only the stored value differs.
     */
    private fun selectEightyCharge() {
        currentChargeButton?.isChecked = false
        customChargeButton?.isChecked = false
        decreaseButton?.isEnabled = false
        increaseButton?.isEnabled = false
        chargeSlider?.isEnabled = false

        setDeparture("80", false, false)
        chargeSlider?.trackActiveTintList = ChargingUtils.getDefaultColorStateList()
    }

    private fun selectHundredCharge() {
        currentChargeButton?.isChecked = false
        customChargeButton?.isChecked = false
        decreaseButton?.isEnabled = false
        increaseButton?.isEnabled = false
        chargeSlider?.isEnabled = false

        setDeparture("100", false, false)
        chargeSlider?.trackActiveTintList = ChargingUtils.getDefaultColorStateList()
    }

    private fun setDeparture(
        chargeAtDepartureValue: String,
        currentChargeValue: Boolean,
        customValue: Boolean
    ) {
        chargeValue = chargeAtDepartureValue
        currentCharge = currentChargeValue
        customCharge = customValue
    }

    private fun initViews() {
        decreaseButton = findViewById(R.id.imageview_decrease)
        increaseButton = findViewById(R.id.imageview_increase)
        currentChargeButton = findViewById(R.id.button_charge_at_current)
        customChargeButton = findViewById(R.id.button_charge_at_custom)
        chargeSlider = findViewById(R.id.slider_charge_at_departure)
        // This runs before the slider is configured and before listeners exist, so when
        // showUnknownCharge checks the custom button nothing is saved.
        updateCurrentChargeText()
    }

    private fun initializeListeners() {
        currentChargeButton?.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            if (!checked) return@setOnCheckedChangeListener
            selectCurrentCharge()
            updateCurrentChargeText()
            saveDeparture()
        }
        customChargeButton?.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            if (!checked) return@setOnCheckedChangeListener
            selectCustomCharge()
            saveDeparture()
        }
        increaseButton?.setOnClickListener {
            // The guard allows values up to 99. For example, 95 plus 5 gives 100, and at 100 the
            // click does nothing.
            if ((chargeSlider?.value ?: 0f) <= maxValue - 1) {
                chargeSlider?.value = chargeSlider?.value?.plus(stepSize) ?: 0f
                setDeparture(chargeSlider?.value?.toInt().toString(), false, true)
                saveDeparture()
            }
        }
        decreaseButton?.setOnClickListener {
            // The guard requires at least 11. For example, 15 minus 5 gives 10, and at 10 the
            // click does nothing.
            if ((chargeSlider?.value ?: 0f) >= minValue + 1) {
                chargeSlider?.value = chargeSlider?.value?.minus(stepSize) ?: 0f
                setDeparture(chargeSlider?.value?.toInt().toString(), false, true)
                saveDeparture()
            }
        }
        // Slider movements are handled by a DepartureSliderListener built with this activity.
        chargeSlider?.addOnChangeListener(DepartureSliderListener(this))
    }

    private fun initializeViews() {
        // The range is set before the value, so the default 80 falls inside valueFrom and valueTo
        // when assigned.
        chargeSlider?.valueFrom = minValue
        chargeSlider?.valueTo = maxValue
        chargeSlider?.stepSize = stepSize.toFloat()
        chargeSlider?.thumbTintList = ColorStateList.valueOf(Color.WHITE)
        chargeSlider?.value = defaultValue
        // The current-charge option is selected first so the stored setting delivered to the
        // observer can override it.
        selectCurrentCharge()
        observeDepartureCharge()
    }

    /**
     * This is a ViewModelAddon whose constructor casts the vararg array to an array of non-null
     * classes without checking. getFactory returns null for every model class.
     */
    internal class ChargeAtDepartureViewModelAddon : ViewModelAddon {
        @Suppress("UNCHECKED_CAST")
        constructor(vararg classToInstantiate: Class<out ViewModel?>?) : super(*classToInstantiate as Array<Class<out ViewModel?>>)

        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    companion object {
        /**
         * Applies a new slider value to the screen. The slider and fromUser arguments are not
         * read, so values set from code and values dragged by the user are treated the same. The
         * value is truncated, so 72.0 is shown and saved as 72.
         */
        fun handleSliderChange(
            activity: ChargeAtDepartureActivity,
            slider: Slider,
            value: Float,
            fromUser: Boolean
        ) {
            if (activity.suppressSliderUpdates) {
                return
            }
            // Every change is shown as a custom value; it is saved only while the custom option is
            // selected, so resetting the slider under another option does not overwrite it.
            activity.customChargeButton?.text = ChargingUtils.formatValueWithResource(
                value.toInt(),
                R.string.percentage_format
            )
            // Any slider change switches the active track to the tint used by the custom option,
            // even while another option is checked.
            activity.chargeSlider?.trackActiveTintList =
                ChargingUtils.getTintStateList(activity)
            if (activity.customChargeButton?.isChecked == true) {
                activity.setDeparture(value.toInt().toString(), false, true)
                activity.saveDeparture()
            }
        }
    }
}
