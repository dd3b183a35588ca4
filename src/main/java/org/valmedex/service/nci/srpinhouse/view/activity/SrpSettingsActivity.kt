/*
 * Presents a settings screen whose switches, labels and seven-step slider mirror LiveData from a
 * ChargeSettingsView model, and writes user changes back through the model's setters. The model
 * comes from a ViewModelAddon created in initializeAddons. onCreate then sets default texts,
 * attaches the observers and finally the click, switch and slider listeners. The sliderUpdating
 * flag marks slider moves made by code, so onSliderChange does not send those values back to the
 * model. Charging time and temperature are edited in a sub-screen whose answers return through two
 * result launchers, and leaving by back or toolbar navigation finishes with RESULT_OK carrying
 * switchA's state.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import analytics3.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseApplication
import app.bottomnavigation.BottomNavigationAddon
import app.charger.ui.ChargingUtils
import app.charger.ui.DialogHelper
import app.logging.NciLog
import resources.R
import app.tracking.ButtonEvents
import app.ui.binding.SettingsBinding
import app.viewmodel.addon.ViewModelAddon
import charging.ui.SrpMarkerView
import com.google.android.material.slider.Slider
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import app.charger.ChargeSettingsViewModel
import app.charger.ChargeSettingsView

class SrpSettingsActivity : BaseToolBarActivity(), SrpMarkerView {

    companion object

    /**
     * Index of the chosen charge mode. It is fed from climateLiveData or the level picker, and
     * passed to the picker as its preselection.
     */
    private var selectedLevel = 0
    /**
     * Distance value tied to the slider. Slider moves set it from getThresholdAt, but it holds the
     * exact value that comes from the model or the distance picker, including -1.0 from the model.
     */
    private var selectedPercent = 0.0
    /**
     * Read once when the activity is constructed. updateDepartureText parses it as a whole number
     * and uses 80 when parsing fails.
     */
    private var defaultCharge= BaseApplication.getInstance().getBridge().getDefaultCharge()
    private lateinit var activitySrpSettingsBinding: SettingsBinding
    /**
     * True only while code sets the slider value, so onSliderChange skips the toast and the write
     * to the model.
     */
    private var sliderUpdating = false
    /**
     * Set in initializeAddons. The viewModel getter reads it, so any model access before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var nViewModelAddon: ViewModelAddon
    override fun getContentLayout(): View {
        // The binding is stored here, and every other method reads it, so this must have run
        // before initializeViews and the other onCreate steps.
        activitySrpSettingsBinding = SettingsBinding.inflate(layoutInflater)
        return activitySrpSettingsBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.ROUTE_SEARCH_SETTINGS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Default texts are set first. The observers replace them once LiveData delivers values,
        // and the listeners are attached last.
        super.onCreate(savedInstanceState)
        initializeViews()
        observeViewModel()
        setupListeners()
        // Routes the system back button through returnResult, so leaving that way also hands a
        // result to the caller.
        registerBackHandler()
    }

    private fun initializeViews() {
        with(activitySrpSettingsBinding.includedRow) {
            // A range of 0 to 6 with step 1 gives seven positions. Each position is an index that
            // ChargingUtils.getThresholdAt maps to a distance value.
            slider.valueFrom = 0f
            slider.valueTo = 6f
            slider.stepSize = 1f
            slider.thumbTintList= ColorStateList.valueOf(Color.WHITE)
            // Seeds selectedPercent from the threshold at the slider's current position, before
            // any model value arrives.
            selectedPercent = ChargingUtils.getThresholdAt(slider.value.toInt()).toDouble()
            slider.trackActiveTintList = ChargingUtils.getTintStateList(this@SrpSettingsActivity)
        }
        // Hides labelSeven for CCS2 vehicles before the arrival text is filled.
        updateCcs2Visibility()
        updateDepartureText()
        updateArrivalText()
        updateDestinationText()
    }

    private fun observeViewModel() {
        observeChargeAtDeparture()
        observeChargeOnArrival()
        observeSecondToggle()
        observeFirstToggle()
        observeFirstSwitch()
        observeChargeLimit()
        observeSelectedLevel()
        observeOutsideTemperature()
        observeDefaultChargingTime()
    }

    private fun observeFirstToggle() {
        // Null values are ignored, so the switch keeps its state. The other observers treat null
        // the same way.
        viewModel.planLiveData.observe(this, Observer { data ->
            data?.let {
                activitySrpSettingsBinding.switchA.isChecked = data
            }
        })
    }

    private fun observeSecondToggle() {
        viewModel.routeLiveData.observe(this, Observer { data ->
            data?.let {
                activitySrpSettingsBinding.switchB.isChecked = data
            }
        })
    }

    private fun observeFirstSwitch() {
        viewModel.chargeLiveData.observe(this, Observer { data ->
            data?.let {
                activitySrpSettingsBinding.toggleSwitch.isChecked = data
            }
        })
    }

    private fun observeChargeLimit() {
        viewModel.batteryLiveData.observe(this, Observer { data ->
            data?.let {
                selectedPercent = data
                // -1.0 is shown as 0 but kept unchanged in selectedPercent. For example, 37.0
                // shows 37 and moves the slider to nearestThresholdIndex(37).
                if (selectedPercent == -1.0) {
                    activitySrpSettingsBinding.includedRow.subtitleText.setText(ChargingUtils.formatValueWithResource(0, R.string.distanceFormat))
                }else {
                    activitySrpSettingsBinding.includedRow.subtitleText.setText(ChargingUtils.formatValueWithResource(selectedPercent.toInt(), R.string.distanceFormat))
                }
                val index = ChargingUtils.nearestThresholdIndex(data.toInt())
                // The flag brackets the programmatic move, so onSliderChange neither shows a toast
                // nor sends the value straight back to the model.
                sliderUpdating = true;
                activitySrpSettingsBinding.includedRow.slider.value = index.toFloat()
                sliderUpdating = false;
            }
        })
    }

    private fun observeSelectedLevel() {
        viewModel.climateLiveData.observe(this, Observer { data ->
            data?.let {
                selectedLevel = data
                // getChargeModeLabel turns the level into a string resource id for the label.
                activitySrpSettingsBinding.labelEleven.text = getString(viewModel.getChargeModeLabel(data))
            }
        })
    }

    private fun observeOutsideTemperature() {
        viewModel.scheduleLiveData.observe(this, Observer { data ->
            data?.let {
                // Stored so that openTimeOrTemperaturePicker can hand the current value to the
                // picker screen.
                outsideTemperature = data
                activitySrpSettingsBinding.labelFourteen.text = outsideTemperature
            }
        })
    }

    private fun observeDefaultChargingTime() {
        viewModel.seatLiveData.observe(this, Observer { data ->
            data?.let {
                // Stored so that the charging-time picker opens with the model's current value.
                defaultChargingTime = data
                activitySrpSettingsBinding.labelSix.text = defaultChargingTime
            }
        })
    }

    private fun observeChargeAtDeparture() {
        viewModel.loadChargeAtDeparture().observe(this, Observer { departure ->
            NciLog.warn("SrpSettingsActivity", "getChargeAtDeparture = $departure")
            // The charge is truncated to Int. If departure or its charge is null, value is null
            // and the label falls back to the default from updateDepartureText.
            val value = departure?.charge?.let {
                val charge = it.toInt()
                getString(R.string.chargeAtDepartureFormat, charge)
            }
            value?.let {
                activitySrpSettingsBinding.labelEight.text = it
            }?: updateDepartureText()
        })
    }

    private fun observeChargeOnArrival() {
        viewModel.loadChargeOnArrival().observe(this, Observer { arrival ->
            val value = arrival?.arrivalAtStation?.let { station ->
                val time = station.toInt()
                getString(R.string.arrivalAtStationFormat, time)
            }
            value?.let {
                val currentVehicle = NCIApplication.getInstance2().currentVehicle
                // The station label is updated unless the vehicle is known to be CCS2, where the
                // label is hidden.
                if (currentVehicle?.isCcs2Vehicle != true) {
                    activitySrpSettingsBinding.labelSeven.text = it
                }
            } ?: updateArrivalText()
            // A missing destination value resets labelTen to the 12 or 10 default from
            // updateDestinationText.
            arrival?.arrivalAtDestination?.let {
                activitySrpSettingsBinding.labelTen.text = getString(R.string.arrivalAtDestinationFormat, it.toInt())
            }?: updateDestinationText()
        })
    }

    private fun registerBackHandler() {
        // The callback is bound to this activity's lifecycle and enabled from the start, so each
        // back press while the activity is active goes to returnResult.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                returnResult()
            }
        })
    }
    fun onSliderChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Moves made by code are skipped. For a user or button move, the index value.toInt() is
        // mapped through getThresholdAt, then shown, stored, toasted and sent to
        // setTargetTemperature.
        if(!sliderUpdating) {
            activitySrpSettingsBinding.includedRow.subtitleText.text = ChargingUtils.formatValueWithResource(ChargingUtils.getThresholdAt(value.toInt()), R.string.distanceFormat)
            selectedPercent = ChargingUtils.getThresholdAt(value.toInt()).toDouble()
            DialogHelper.showToast(selectedPercent.toInt().toString())
            viewModel.setTargetTemperature(selectedPercent)
            activitySrpSettingsBinding.includedRow.slider.trackActiveTintList = ChargingUtils.getTintStateList(this@SrpSettingsActivity)
        }
    }

    private fun setupListeners() {
        // The wiring crosses names: rowTwo opens firstSettings and rowOne opens secondSettings.
        // switchB drives setPreconditioning and switchA drives setSeatHeater. closeImage raises
        // the slider and iconImage lowers it.
        activitySrpSettingsBinding.rowTwo.setOnClickListener { onFirstItemClick(it) }
        activitySrpSettingsBinding.rowOne.setOnClickListener{ onSecondItemClick(it) }
        activitySrpSettingsBinding.switchB.setOnCheckedChangeListener { buttonView, checked -> onFirstSwitchChanged(buttonView, checked) }
        activitySrpSettingsBinding.switchA.setOnCheckedChangeListener { buttonView, checked -> onSecondSwitchChanged(buttonView, checked) }
        activitySrpSettingsBinding.toggleSwitch.setOnCheckedChangeListener { buttonView, checked -> onThirdSwitchChanged(buttonView, checked) }
        activitySrpSettingsBinding.includedRow.closeImage.setOnClickListener { onIncreaseClick(it) }
        activitySrpSettingsBinding.includedRow.iconImage.setOnClickListener { onDecreaseClick(it) }
        activitySrpSettingsBinding.includedRow.slider.addOnChangeListener { slider, value, fromUser -> onSliderChange(slider, value, fromUser) }
        activitySrpSettingsBinding.rowThree.setOnClickListener{ onChargingTimeClick(it) }
        activitySrpSettingsBinding.includedRow.subtitleText.setOnClickListener{ onDistanceClick(it) }
        activitySrpSettingsBinding.rowSeven.setOnClickListener{ onTemperatureClick(it) }
        activitySrpSettingsBinding.rowFour.setOnClickListener{ onLevelPickerClick(it) }
        // Toolbar navigation logs a back tap and then returns the same result as a back press.
        toolbarAddon.getToolbar().setNavigationOnClickListener { onNavigationClick(it) }
    }

    private fun onNavigationClick(it: View?) {
        ButtonEvents.logBackTap(screenName)
        returnResult()
    }

    private fun onLevelPickerClick(it: View?) {
        showLevelPicker()
    }

    private fun onTemperatureClick(it: View?) {
       openTimeOrTemperaturePicker(false)
    }

    private fun onDistanceClick(it: View?) {
        showDistancePicker()
    }

    private fun onChargingTimeClick(it: View?) {
        ButtonEvents.logChargeTimeTap(screenName)
        openTimeOrTemperaturePicker(true)
    }

    private fun onDecreaseClick(it: View?) {
        // Steps down only from 1 or more, so the value never drops below valueFrom 0. For example,
        // 1 becomes 0 and 0 stays 0.
        if (activitySrpSettingsBinding.includedRow.slider.value >= 1) {
            activitySrpSettingsBinding.includedRow.slider.value -= 1
            selectedPercent = ChargingUtils.getThresholdAt(activitySrpSettingsBinding.includedRow.slider.value.toInt()).toDouble()
            viewModel.setTargetTemperature(selectedPercent)
        }
    }

    private fun onIncreaseClick(it: View?) {
        // Steps up only from 5 or less, which keeps the value within valueTo 6. For example, 5
        // becomes 6 and 6 stays 6.
        if (activitySrpSettingsBinding.includedRow.slider.value <=5f) {
            activitySrpSettingsBinding.includedRow.slider.value += 1
            selectedPercent = ChargingUtils.getThresholdAt(activitySrpSettingsBinding.includedRow.slider.value.toInt()).toDouble()
            viewModel.setTargetTemperature(selectedPercent)
        }
    }

    private fun onThirdSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Logs the new state as "on" or "off" before passing it to the model. The two handlers
        // below follow the same pattern.
        ButtonEvents.logQuickChargerOption(if (isChecked) "on" else "off")
        viewModel.setSteeringHeater(isChecked)
    }

    private fun onSecondSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ButtonEvents.logAddChargeOption(if (isChecked) "on" else "off")
        viewModel.setSeatHeater(isChecked)
    }

    private fun onFirstSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ButtonEvents.logClimateControl(if (isChecked) "on" else "off")
        viewModel.setPreconditioning(isChecked)
    }

    private fun showLevelPicker() {
        // The current selectedLevel is passed in as the preselected choice. The callback updates
        // the label, the field and the model in that order, then logs the level.
        DialogHelper.pickLevel(this, selectedLevel) { index ->
            activitySrpSettingsBinding.labelEleven.text = getString(viewModel.getChargeModeLabel(index))
            selectedLevel = index
            viewModel.setTargetBatteryLevel(selectedLevel)
            trackChargeEfficiency(selectedLevel)
        }
    }

    private fun trackChargeEfficiency(chargeEfficiency: Int) {
        ButtonEvents.logDrivingEfficiency(chargeEfficiency)
    }

    private fun showDistancePicker() {
        // The exact picked value is stored and sent to setTargetTemperature, not the snapped
        // threshold. The slider only moves to the nearest index, and sliderUpdating is set during
        // the move so onSliderChange does not overwrite the value with a threshold.
        DialogHelper.pickDistance(this) { value ->
            activitySrpSettingsBinding.includedRow.subtitleText.text = ChargingUtils.formatValueWithResource(value.toInt(), R.string.distanceFormat)
            selectedPercent= value
            val index = ChargingUtils.nearestThresholdIndex(value.toInt())
            sliderUpdating = true;
            activitySrpSettingsBinding.includedRow.slider.value = index.toFloat()
            sliderUpdating = false;
            viewModel.setTargetTemperature(value)
        }
    }

    private fun updateDestinationText() {
        val currentVehicle = NCIApplication.getInstance2().currentVehicle
        // The default destination percentage is 12 for a known CCS2 vehicle and 10 otherwise,
        // including when no vehicle is set.
        val percent = if (currentVehicle?.isCcs2Vehicle == true) {
            12
        } else {
            10
        }
        activitySrpSettingsBinding.labelTen.text = getString(R.string.arrivalAtDestinationFormat, percent)
    }

    private fun updateDepartureText() {
        // For example, "90" shows 90, while a non-numeric value shows 80.
        val percent = defaultCharge.toIntOrNull()
        if (percent != null) {
            activitySrpSettingsBinding.labelEight.text = getString(R.string.chargeAtDepartureFormat, percent)
        }else {
            activitySrpSettingsBinding.labelEight.text = getString(R.string.chargeAtDepartureFormat, 80)
        }
    }
    private fun updateArrivalText() {
        val currentVehicle = NCIApplication.getInstance2().currentVehicle
        // Yields 12 for a CCS2 vehicle and 10 otherwise. For CCS2, updateCcs2Visibility hides the
        // label, but its text is still set.
        if (currentVehicle?.isCcs2Vehicle == true) {
            val percent = if (NCIApplication.getInstance2().currentVehicle?.isCcs2Vehicle == true) {
                12
            } else {
                10
            }
            activitySrpSettingsBinding.labelSeven.text = getString(R.string.arrivalAtStationFormat, percent)
        }  else {
            activitySrpSettingsBinding.labelSeven.text = getString(R.string.arrivalAtStationFormat, 10)
        }
    }

    private fun updateCcs2Visibility() {
        val currentVehicle = NCIApplication.getInstance2().currentVehicle
        // Only a known CCS2 vehicle hides the label; a null vehicle keeps it visible.
        if (currentVehicle != null && currentVehicle.isCcs2Vehicle) {
            activitySrpSettingsBinding.labelSeven.visibility = View.GONE
        } else {
            activitySrpSettingsBinding.labelSeven.visibility = View.VISIBLE
        }
    }

    private fun openSecondSettings() {
        // Started with plain startActivity, so these settings screens return nothing to this one.
        startActivity(Henson.with(this).secondSettings().build())
    }

    private fun openFirstSettings() {
        startActivity(Henson.with(this).firstSettings().build())
    }

    private fun onSecondItemClick(view : View) {
        ButtonEvents.logArrivalBatteryLevel(screenName)
        openSecondSettings()
    }

    private fun onFirstItemClick(view : View) {
        ButtonEvents.logDepartureBatteryLevel(screenName)
        openFirstSettings()
    }

    /**
     * Looked up from the addon on every access and cast to ChargeSettingsView. A model that does
     * not implement that interface throws ClassCastException here.
     */
    private val viewModel: ChargeSettingsView
        get() = nViewModelAddon.getModel(ChargeSettingsViewModel::class.java) as ChargeSettingsView
    override fun initializeAddons() {
        super.initializeAddons()
        // Registers ChargeSettingsViewModel as the only model class, which is the class the
        // viewModel getter requests.
        nViewModelAddon = SrpSettingsModelAddon(arrayOf<Class<*>>(ChargeSettingsViewModel::class.java));
        addAddOn(nViewModelAddon)
        addAddOn(BottomNavigationAddon(this,R.id.ic_charging))
    }

    private fun returnResult(){
        val resultIntent = Intent()
        // Only switchA's state is returned, and callers read it under can_charge_along_the_way.
        resultIntent.putExtra("can_charge_along_the_way", activitySrpSettingsBinding.switchA.isChecked)
        // The result is RESULT_OK on this path, whether it is reached from back or from the
        // toolbar.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
    private fun openTimeOrTemperaturePicker(isChargingTime: Boolean) {
        // Both pickers open the same target. Show_Charge_Time_Screen tells it which screen to
        // show, and the two launchers route the answers to separate handlers.
        val intent = Henson.with(this)
            .displayOptionsNotificationSettingsIntent()
            .build()
        intent.putExtra("Show_Charge_Time_Screen", isChargingTime)
        if (isChargingTime) {
            intent.putExtra("Default_Charging_Time", defaultChargingTime)
            chargingTimeLauncher.launch(intent)
        } else {
            // The key starts with a space and must match exactly the key read back in
            // handleTemperatureResult.
            intent.putExtra(" Outside_Temperature", outsideTemperature)//for temperature
            temperatureLauncher.launch(intent)
        }
    }
    /**
     * Defaults sent to the pickers until the model's LiveData supplies values.
     */
    private var defaultChargingTime: String = "Unlimited"
    private var outsideTemperature: String = "-"

    /**
     * Registered as property initializers during construction, because registerForActivityResult
     * must be called before the activity is started.
     */
    private val chargingTimeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleChargingTimeResult(result)
        }

    private val temperatureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleTemperatureResult(result)
        }
    private fun handleChargingTimeResult(result: ActivityResult) {
        // A canceled result, or one without data, leaves the label, the field and the model
        // unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                activitySrpSettingsBinding.labelSix.text = data.getStringExtra("Default_Charging_Time")
                defaultChargingTime= data.getStringExtra("Default_Charging_Time").toString()
                viewModel.setChargeTime(defaultChargingTime)
            }
        }
    }

    private fun handleTemperatureResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                activitySrpSettingsBinding.labelFourteen.text = data.getStringExtra(" Outside_Temperature")
                outsideTemperature= data.getStringExtra(" Outside_Temperature").toString()
                viewModel.setOutsideTemperature(outsideTemperature)
            }
        }
    }

    private class SrpSettingsModelAddon(viewModelClasses: Array<Class<*>>) :
        ViewModelAddon(*viewModelClasses) {
        /**
         * Returns null for every model class; how a null factory is handled is up to
         * ViewModelAddon.
         */
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? = null

    }
}
