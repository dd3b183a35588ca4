/*
 * Lets the user pick a charging output level on a slider with positions 0 to 6. Plus and minus
 * buttons step it by one, and tapping the value text opens a picker dialog. Each path stores the
 * result in selectedValue, shows it in the text and pushes it to the charge settings model through
 * setTargetTemperature. The starting value comes from the bridge's minOutputSettings. Leaving by
 * back press or the toolbar's navigation button returns selectedValue as the "charging_output"
 * extra with RESULT_OK. suppressListener lets code move the slider without the change handler
 * overwriting the chosen value.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import app.charger.ui.ChargingUtils
import app.charger.ui.DialogHelper
import app.ui.binding.IncludedBodyBinding
import com.f2prateek.dart.henson.Bundler
import resources.R
import app.charger.ChargeSettingsViewModel
import app.charger.ChargeSettingsView
import charging.ui.SrpMarkerView
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class ChargingOutputActivity : BaseToolBarActivity(), SrpMarkerView {
    /**
     * Assigned in getContentLayout; because it is lateinit, reading it before then throws.
     */
    private lateinit var activityChargingOutputBinding: IncludedBodyBinding
    /**
     * Set in initializeAddons, which must run before chargeSettings() is called.
     */
    private lateinit var nViewModelAddon: ViewModelAddon

    private var plusButton: AppCompatImageView? = null

    private var minusButton: AppCompatImageView? = null

    private var slider: com.google.android.material.slider.Slider? = null

    private var valueText: com.google.android.material.textview.MaterialTextView? = null

    /*
     * -1 is invalid state, min value is 0.
     **/
    private var minValue = 0f
    /**
     * Upper bound in slider index units, not in output units.
     */
    private val maxValue = 6f
    private val stepSize = 1

    /**
     * Holds a threshold or picked value, never a slider index; it is what the caller receives on
     * exit.
     */
    private var selectedValue: Double? = null
    /**
     * While true, handleSliderChange returns at once.
     */
    private var suppressListener = false

    /**
     * The cast throws ClassCastException if the model does not implement ChargeSettingsView.
     */
    private fun chargeSettings(): ChargeSettingsView =
        nViewModelAddon.getModel(ChargeSettingsViewModel::class.java) as ChargeSettingsView


    override fun getContentLayout(): View {
        activityChargingOutputBinding = IncludedBodyBinding.inflate(layoutInflater)
        return activityChargingOutputBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.NO_LOG

    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = ChargingOutputViewModelAddon(arrayOf<Class<*>>(ChargeSettingsViewModel::class.java))
        addAddOn(nViewModelAddon)
    }

    private class ChargingOutputViewModelAddon(
        modelClasses: Array<Class<*>>
    ) : ViewModelAddon(*modelClasses) {
        /**
         * Returns null for every model class, so this addon supplies no factory of its own.
         */
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initViews fills the view fields that the next calls read, so it must come first.
        initViews()
        initializeViews()
        setupListeners()
        registerBackHandler()
    }

    private fun initViews() {
        minusButton = findViewById(R.id.minusButton)
        plusButton = findViewById(R.id.plusButton)
        slider = findViewById(R.id.chargingOutputSlider)
        valueText = findViewById(R.id.chargingOutputValue)
    }

    private fun setupListeners() {
        plusButton?.setOnClickListener { onPlusClicked() }
        minusButton?.setOnClickListener { onMinusClicked() }
        // Using the slider's addOnChangeListener to sync with the text view
        slider?.addOnChangeListener { changedSlider, value, fromUser ->
            handleSliderChange(changedSlider, value, fromUser)
        }
        valueText?.setOnClickListener { onEditClicked() }
        toolbarAddon.getToolbar()
            .setNavigationOnClickListener { onNavigationClicked() }
    }

    private fun onEditClicked() {
        showValuePicker()
    }

    private fun onNavigationClicked() {
        finishWithResult()
    }

    private fun onPlusClicked() {
        // Steps only while the value is at most 5, so 5 becomes 6, and at 6 the click does
        // nothing.
        if ((slider?.value ?: 0f) <= maxValue - 1) {
            // Setting the value also fires the slider's change listener, which updates the text;
            // the next lines then store the same threshold again.
            slider?.value = (slider?.value ?: 0f) + stepSize
            selectedValue =
                slider?.let { ChargingUtils.getThresholdAt(it.value.toInt()).toDouble() } ?: 0.0
            chargeSettings().setTargetTemperature(selectedValue!!)
        }
    }

    private fun onMinusClicked() {
        // Mirrors the plus bound: 1 becomes 0, and at 0 the click does nothing.
        if ((slider?.value ?: 0f) >= minValue + 1) {
            slider?.value = (slider?.value ?: 0f) - stepSize
            selectedValue =
                slider?.let { ChargingUtils.getThresholdAt(it.value.toInt()).toDouble() } ?: 0.0
            chargeSettings().setTargetTemperature(selectedValue!!)
        }
    }

    /**
     * Drags and programmatic moves are handled alike, since fromUser is ignored; with whole steps,
     * value 3.0 gives getThresholdAt(3).
     */
    fun handleSliderChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (suppressListener) return

        valueText?.text = ChargingUtils.formatValueWithResource(
            ChargingUtils.getThresholdAt(value.toInt()),
            R.string.chargingOutputFormat
        )
        selectedValue = ChargingUtils.getThresholdAt(value.toInt()).toDouble()
        chargeSettings().setTargetTemperature(selectedValue!!)
        this.slider?.trackActiveTintList = ChargingUtils.getTintStateList(this)
    }

    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult()
            }
        })
    }

    private fun finishWithResult() {
        val intent = Intent().apply {
            // Holds the last chosen value, or the bridge's starting value if nothing changed.
            putExtra("charging_output", selectedValue)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showValuePicker() {
        // The lambda's selectedValue shadows the field, hence this.selectedValue below.
        DialogHelper.showPicker(this) { selectedValue ->
            // handle selected value - update ui and slider
            valueText?.text = ChargingUtils.formatValueWithResource(
                selectedValue.toInt(),
                R.string.chargingOutputFormat
            )
            this.selectedValue = selectedValue
            // update slider position
            val sliderIndex =
                ChargingUtils.nearestThresholdIndex(selectedValue.toInt()).toFloat()
            // Without this, the listener would replace the picked value with
            // getThresholdAt(sliderIndex), which may differ from it.
            suppressListener = true
            slider?.value = sliderIndex
            suppressListener = false
            chargeSettings().setTargetTemperature(selectedValue)
        }
    }

    /**
     * Initializes the slider and sets the initial value.
     */
    private fun initializeViews() {
        slider?.valueFrom = minValue
        // Whole-number steps from minValue to maxValue
        slider?.valueTo = maxValue * stepSize
        slider?.stepSize = stepSize.toFloat()
        slider?.thumbTintList = ColorStateList.valueOf(Color.WHITE)
        // Set the current charging output current value
        selectedValue =
            NCIApplication.getInstance2().bridge.minOutputSettings
        slider?.trackActiveTintList = ChargingUtils.getTintStateList(this)
        if (NCIApplication.getInstance2().bridge.minOutputSettings == -1.0) { // default value
            valueText?.setText(
                ChargingUtils.formatValueWithResource(
                    0,
                    R.string.chargingOutputFormat
                )
            )
        } else {
            valueText?.text = ChargingUtils.formatValueWithResource(
                NCIApplication.getInstance2().bridge.minOutputSettings.toInt(),
                R.string.chargingOutputFormat
            )
        }
        // Snaps the stored value to the closest slider position, as the picker path does.
        val currentIndex =
            ChargingUtils.nearestThresholdIndex(
                NCIApplication.getInstance2().bridge.minOutputSettings.toInt()
            ).toFloat()
        // Keeps this first placement from pushing a value to the settings model.
        suppressListener = true
        slider?.value = currentIndex
        suppressListener = false
    }

    /**
     * Builds an explicit Intent for this activity; the Bundler starts empty, and every build call
     * returns the same Intent.
     */
    class IntentBuilder(context: Context) {
        private val intent = Intent(context, ChargingOutputActivity::class.java)
        private val bundler = Bundler.create()
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }
}
