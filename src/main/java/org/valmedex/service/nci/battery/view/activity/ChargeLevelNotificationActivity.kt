/*
 * Lets the user choose a charge-level threshold on a slider running from 20 to 100 in steps of 5,
 * shows the chosen value as a styled number followed by a unit, and saves it through
 * BatteryStatusViewModel when the header button is tapped. onCreate puts the intent's level into
 * savedLevel and selectedValue, then initializeViews sets up the slider and track colour, and
 * bindListeners sets the first label and attaches the listeners. After that, each slider move goes
 * through onLevelChanged, which enables the header button only while the value differs from
 * savedLevel. savedLevel and headerButton sit in the companion, so every instance shares them, and
 * onDestroy clears the button only when it still belongs to this instance.
 */
package org.valmedex.service.nci.battery.view.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import analytics3.AnalyticsScreen
import app.battery.viewmodel.BatteryStatusViewModel
import app.battery.viewmodel.BatteryStatusViewModelHolder
import app.location2.SpannableTextFactory
import resources.R
import app.ui.binding.SliderSettingBinding
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class ChargeLevelNotificationActivity : BaseToolBarActivity() {
    private var labelView: MaterialTextView? = null
    private lateinit var layoutChargeLevelNotificationBinding: SliderSettingBinding
    private lateinit var viewModel: BatteryStatusViewModel
    private var slider: Slider? = null
    private var selectedValue: String = ""
    /**
     * "80.0" split on "." keeps only the part before the point, which gives "80".
     */
    private val defaultLevel = 80.0.toString().split(".")[0]
    /**
     * These bounds and the step are Doubles but are applied to the slider as Floats. Valid slider
     * values are therefore 20, 25, …, 100, and 80 is 20 + 12·5.
     */
    private val maxLevel = 100.0
    private val minLevel = 20.0
    private val stepSize = 5.0

    private fun initializeViews() {
        labelView = layoutChargeLevelNotificationBinding.captionText
        headerButton = layoutChargeLevelNotificationBinding.includedControl.actionButton
        viewModel = BatteryStatusViewModelHolder.getViewModel(this)
        slider = layoutChargeLevelNotificationBinding.slider
        slider?.apply {
            stepSize = this@ChargeLevelNotificationActivity.stepSize.toFloat()
            valueTo = this@ChargeLevelNotificationActivity.maxLevel.toFloat()
            valueFrom = this@ChargeLevelNotificationActivity.minLevel.toFloat()
            thumbTintList = ColorStateList.valueOf(Color.WHITE)
        }
        // A savedLevel that does not parse as a number makes toFloat throw NumberFormatException.
        if (savedLevel.isNotEmpty() && savedLevel != "0") {
            slider?.value = savedLevel.toFloat()
            updateTrackColor()
        } else {
            slider?.value = defaultLevel.toFloat()
            updateTrackColor()
        }
        // The slider value is set here, before bindListeners adds the change listener, so this
        // first assignment never runs onLevelChanged.
        setHeaderButtonEnabled(false)
    }

    private fun bindListeners() {
        if (savedLevel.isNotEmpty() && savedLevel != "0") {
            // The label has to be set by hand because the initial slider value does not fire the
            // change listener.
            updateLabel(savedLevel)
        } else {
            updateLabel(defaultLevel)
        }
        headerButton?.run {
            setOnClickListener {
                // After setChargeValue, savedLevel takes the new value, so later slider moves are
                // compared with what was just saved.
                viewModel.setChargeValue(selectedValue)
                savedLevel = selectedValue
                setHeaderButtonEnabled(false)
            }
        }
        slider?.addOnChangeListener { _, value, _ -> onLevelChanged(value) }
    }

    fun onLevelChanged(value: Float) {
        // toInt drops the fraction, so 85.0f becomes "85". The comparison below is a string match;
        // for example, with savedLevel "80", moving back to 80 disables the button again.
        selectedValue = value.toInt().toString()
        updateLabel(selectedValue)
        updateTrackColor()
        if (selectedValue == savedLevel) {
            setHeaderButtonEnabled(false)
        } else {
            setHeaderButtonEnabled(true)
        }
    }

    /**
     * Joins two spans with a space: the number, formatted with Locale.ENGLISH so its digits stay
     * ASCII whatever the device locale, and the unit string. Each span covers its whole text, from
     * 0 to its length. label must parse as an Int, or toInt throws.
     */
    private fun updateLabel(label: String) {
        labelView?.apply {
            text = TextUtils.concat(
                SpannableTextFactory.createFormattedStyledSpan(
                    this@ChargeLevelNotificationActivity, R.style.valueStyle, R.string.valueColor, String.format(Locale.ENGLISH, "%d", label.toInt()), 0, label.length, 0
                ), " ", SpannableTextFactory.createFormattedStyledSpan(
                    this@ChargeLevelNotificationActivity, R.style.unitStyle, R.string.valueColor, getString(R.string.unitString), 0, getString(R.string.unitString).length, 0
                )
            )
        }
    }

    private fun updateTrackColor() {
        // The current vehicle matching "FE0" gets its own track colour.
        val trackColor = if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.currentVehicle != null && NCIApplication.getCurrentUserContext()?.currentVehicle?.isCurrentVehicle("FE0") == true) {
            R.color.highlightTrack
        } else {
            R.color.defaultTrack
        }
        // The colour is resolved with the application instance rather than this activity.
        slider?.trackActiveTintList = ColorStateList.valueOf(ContextCompat.getColor(NCIApplication.getInstance(), trackColor))
    }

    override fun getContentLayout(): View {
        // This is the only place the lateinit binding is assigned, so initializeViews needs this
        // to have run first; otherwise UninitializedPropertyAccessException is thrown.
        layoutChargeLevelNotificationBinding = SliderSettingBinding.inflate(layoutInflater)
        return layoutChargeLevelNotificationBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.CHARGE_LEVEL_NOTIFICATION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The level comes from the "key" extra that the battery screen puts in (the default when
        // absent), and selectedValue starts equal to it, so the save button opens disabled.
        savedLevel = intent.getStringExtra("key") ?: defaultLevel
        selectedValue = savedLevel
        initializeViews()
        bindListeners()
    }

    override fun onDestroy() {
        // The isInitialized guard avoids throwing when the layout was never inflated. The identity
        // check leaves alone a button that a newer instance has already stored in the shared
        // field.
        if (::layoutChargeLevelNotificationBinding.isInitialized && headerButton === layoutChargeLevelNotificationBinding.includedControl.actionButton) {
            headerButton = null
        }
        super.onDestroy()
    }

    /**
     * Sets the enabled state and the matching text colour together. Nothing happens when
     * headerButton is null.
     */
    fun setHeaderButtonEnabled(enabled: Boolean) {
        headerButton?.isEnabled = enabled
        if (enabled) {
            headerButton?.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.enabledText, null
                )
            )
        } else {
            headerButton?.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.disabledText, null
                )
            )
        }
    }

    companion object {
        // Save button of the header of the live instance, cleared when that instance is destroyed.
        var headerButton: MaterialTextView? = null
        // Last saved charge level; "" or "0" means none is set.
        var savedLevel = ""
    }
}
