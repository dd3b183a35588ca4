/*
 * Lets the user pick two charge levels, one for arrival at a station and one for arrival at the
 * destination. Each level has a slider with plus and minus buttons, and both are stored through
 * the settings view model. onCreate finds the views, sets slider ranges and defaults, starts
 * observing stored values, then attaches listeners. Each button or slider change updates
 * stationValue or destinationValue and saves both together as one ChargeOnArrival. Stored values
 * that come back set the labels and, when in range, the sliders.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import analytics3.AnalyticsScreen
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import app.bottomnavigation.BottomNavigationAddon
import app.charger.ChargeSettingsViewModel
import app.charger.ChargeSettingsView
import app.charger.ui.ChargingUtils
import resources.R
import app.tracking.ButtonEvents
import app.ui.binding.PlayerPanelBinding
import app.viewmodel.addon.ViewModelAddon
import charging.ui.SrpMarkerView
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.srpinhouse.model.ChargeOnArrival

class ChargeOnArrivalActivity : BaseToolBarActivity(), SrpMarkerView {
    /**
     * Set by getContentLayout; initializeViews reads its tertiaryLayout and divider, so it must be
     * inflated first.
     */
    private lateinit var activityChargeOnArrivalBinding: PlayerPanelBinding
    /**
     * Assigned in initializeAddons; reading it before then throws, so getSettingsViewModel cannot
     * run earlier.
     */
    private lateinit var nViewModelAddon: ViewModelAddon

    private var stationIncreaseButton: AppCompatImageView? = null
    private var stationDecreaseButton: AppCompatImageView? = null
    private var destinationIncreaseButton: AppCompatImageView? = null
    private var destinationDecreaseButton: AppCompatImageView? = null
    private var stationSlider: Slider? = null
    private var destinationSlider: Slider? = null
    private var stationLabel: MaterialTextView? = null
    private var destinationLabel: MaterialTextView? = null

    /**
     * Both values are kept as whole-number strings and always saved as a pair, so changing one
     * side also resaves the other side's latest value.
     */
    private var stationValue: String = "10"
    private var destinationValue: String = "10"
    /**
     * When true, the matching slider listener skips its label update and save.
     */
    private var suppressStationListener: Boolean = false
    private var suppressDestinationListener: Boolean = false

    private fun getSettingsViewModel(): ChargeSettingsView {
        // Requires nViewModelAddon, which is set in initializeAddons. The cast throws
        // ClassCastException if the model does not implement ChargeSettingsView.
        return nViewModelAddon.getModel(ChargeSettingsViewModel::class.java) as ChargeSettingsView
    }

    private fun observeArrivalTimes() {
        getSettingsViewModel().loadChargeOnArrival().observe(this) { chargeOnArrival ->
            // Missing stored values fall back to the defaults
            chargeOnArrival?.arrivalAtStation?.let { station ->
                stationLabel?.text = "${station.toInt()}${NCIApplication.getStringResource(
                    R.string.valueUnit)}"
                // Only values inside the slider's 5..25 range move the slider; a stored 30 shows
                // 30 with the unit in the label while the slider keeps its position.
                if (station.toFloat() in 5F..25F) {
                    stationSlider?.value = station.toFloat()
                }
            } ?: run {
                // With no stored station value, the label shows 10 with its unit, and the slider
                // moves to 10.
                stationLabel?.text = ChargingUtils.formatValueWithResource(10, R.string.valueUnit)
                stationSlider?.value = 10F
            }

            chargeOnArrival?.arrivalAtDestination?.let { destination ->
                destinationLabel?.text =
                    "${destination.toInt()}${NCIApplication.getStringResource(
                        R.string.valueUnit)}"
                // Same rule with the destination range 10..50: a stored 60 updates only the label.
                if (destination.toFloat() in 10F..50F) {
                    destinationSlider?.value = destination.toFloat()
                }
            } ?: run {
                updateDestinationLabel()
                destinationSlider?.value = 10F
            }
        }
    }

    private fun saveChargeOnArrival() {
        // Both current strings go into one record, so a station change also saves destinationValue
        // as last set.
        val chargeOnArrival = ChargeOnArrival(stationValue, destinationValue)
        getSettingsViewModel().saveChargeOnArrival(chargeOnArrival)
        // Only the destination level is passed to ButtonEvents.
        ButtonEvents.logArrivalChargeLevel("$destinationValue")
    }

    private fun updateDestinationLabel() {
        // Shows 10 with the unit for either vehicle type, and does nothing when the label view was
        // not found.
        destinationLabel?.let { label ->
            val currentVehicle = NCIApplication.getInstance2().getCurrentVehicle2()
            label.text = if (currentVehicle?.isCcs2Vehicle() == true) {
                ChargingUtils.formatValueWithResource(
                    10,
                    R.string.valueUnit
                )
            } else {
                ChargingUtils.formatValueWithResource(
                    10,
                    R.string.valueUnit
                )
            }
        }
    }

    /**
     * Needs the content layout already set; any id not found leaves its field null, and every
     * later ?. call on it then does nothing.
     */
    private fun initViews() {
        stationDecreaseButton = findViewById(R.id.stationDecreaseButton)
        stationIncreaseButton = findViewById(R.id.stationIncreaseButton)
        destinationDecreaseButton = findViewById(R.id.destinationDecreaseButton)
        destinationIncreaseButton = findViewById(R.id.destinationIncreaseButton)
        destinationSlider = findViewById(R.id.destinationSlider)
        stationSlider = findViewById(R.id.stationSlider)
        stationLabel = findViewById(R.id.stationLabel)
        destinationLabel = findViewById(R.id.destinationLabel)
    }

    /**
     * Attached after initializeViews, so the default slider values set there do not trigger any
     * save.
     */
    private fun initializeListeners() {
        stationIncreaseButton?.setOnClickListener {
            onStationIncreaseClick()
        }

        stationDecreaseButton?.setOnClickListener {
            onStationDecreaseClick()
        }

        stationSlider?.addOnChangeListener { slider, value, fromUser ->
            onStationSliderChanged(slider, value, fromUser)
        }

        destinationIncreaseButton?.setOnClickListener {
            onDestinationIncreaseClick()
        }

        destinationDecreaseButton?.setOnClickListener {
            onDestinationDecreaseClick()
        }

        destinationSlider?.addOnChangeListener { slider, value, fromUser ->
            onDestinationSliderChanged(slider, value, fromUser)
        }
    }

    private fun onStationIncreaseClick() {
        // Values move in steps of 5, so this passes up to 20: 20 becomes 25, while at 25 the click
        // does nothing and the maximum holds.
        if ((stationSlider?.value ?: 0F) <= 24F) {
            // Setting the value also runs onStationSliderChanged with fromUser false; that is
            // where the label is refreshed.
            stationSlider?.value = (stationSlider?.value ?: 0F) + STATION_INTERVAL
            stationValue = stationSlider?.value?.toInt().toString()
            saveChargeOnArrival()
        }
    }

    private fun onStationDecreaseClick() {
        // Passes from 10 upward: 10 becomes 5, and at 5 nothing happens.
        if ((stationSlider?.value ?: 0F) >= 6F) {
            stationSlider?.value = (stationSlider?.value ?: 0F) - STATION_INTERVAL
            stationValue = stationSlider?.value?.toInt().toString()
            saveChargeOnArrival()
        }
    }

    /**
     * fromUser is ignored, so drags and programmatic changes are handled alike; a value of 15.0
     * gives the label 15 with the unit and stationValue "15".
     */
    fun onStationSliderChanged(slider: Slider, value: Float, fromUser: Boolean) {
        if (!suppressStationListener) {
            stationLabel?.text = ChargingUtils.formatValueWithResource(value.toInt(), R.string.valueUnit)
            stationSlider?.trackActiveTintList = ChargingUtils.getTintStateList(this)
            stationValue = value.toInt().toString()
            saveChargeOnArrival()
        }
    }

    private fun onDestinationIncreaseClick() {
        // Steps of 10 let this pass up to 40: 40 becomes 50, the maximum.
        if ((destinationSlider?.value ?: 0F) <= 49F) {
            destinationSlider?.value = (destinationSlider?.value ?: 0F) + DESTINATION_INTERVAL
            destinationValue = destinationSlider?.value?.toInt().toString()
            saveChargeOnArrival()
        }
    }

    private fun onDestinationDecreaseClick() {
        // Passes from 20 upward: 20 becomes 10, and at the minimum of 10 nothing happens.
        if ((destinationSlider?.value ?: 0F) >= 11F) {
            destinationSlider?.value = (destinationSlider?.value ?: 0F) - DESTINATION_INTERVAL
            destinationValue = destinationSlider?.value?.toInt().toString()
            saveChargeOnArrival()
        }
    }

    /**
     * Like the station handler: any change, user or programmatic, refreshes the label, stores the
     * whole-number string and saves.
     */
    fun onDestinationSliderChanged(slider: Slider, value: Float, fromUser: Boolean) {
        if (!suppressDestinationListener) {
            destinationLabel?.text = ChargingUtils.formatValueWithResource(value.toInt(), R.string.valueUnit)
            destinationSlider?.trackActiveTintList = ChargingUtils.getTintStateList(this)
            destinationValue = value.toInt().toString()
            saveChargeOnArrival()
        }
    }

    /**
     * Runs after initViews, because the sliders must be found before they are configured.
     */
    private fun initializeViews() {
        val currentVehicle = NCIApplication.getInstance2().getCurrentVehicle2()
        // CCS2 vehicles hide tertiaryLayout and divider; with no current vehicle the comparison is
        // false and both stay visible.
        activityChargeOnArrivalBinding.tertiaryLayout.visibility = if (currentVehicle?.isCcs2Vehicle() == true) {
            View.GONE
        } else {
            View.VISIBLE
        }

        activityChargeOnArrivalBinding.divider.visibility = if (currentVehicle?.isCcs2Vehicle() == true) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Range and step are set before the value, so the default 10 lies within 5..25 and on a
        // step of 5.
        stationSlider?.valueFrom = STATION_MIN_VALUE
        stationSlider?.valueTo = STATION_MAX_VALUE
        stationSlider?.stepSize = STATION_INTERVAL
        stationSlider?.thumbTintList = ColorStateList.valueOf(Color.WHITE)
        stationSlider?.value = STATION_DEFAULT_VALUE
        stationSlider?.trackActiveTintList = ChargingUtils.getTintStateList(this)

        // The default 10 is the destination minimum and a multiple of the step of 10.
        destinationSlider?.valueFrom = DESTINATION_MIN_VALUE
        destinationSlider?.valueTo = DESTINATION_MAX_VALUE
        destinationSlider?.stepSize = DESTINATION_INTERVAL
        destinationSlider?.thumbTintList = ColorStateList.valueOf(Color.WHITE)
        destinationSlider?.value = DESTINATION_DEFAULT_VALUE
        destinationSlider?.trackActiveTintList = ChargingUtils.getTintStateList(this)

        // Stored values that arrive here overwrite the defaults just set.
        observeArrivalTimes()
    }

    companion object {
        /**
         * Station slider runs 5 to 25 in steps of 5, destination slider 10 to 50 in steps of 10,
         * and both start at 10.
         */
        private val STATION_MIN_VALUE = 5F
        private val STATION_MAX_VALUE = 25F
        private val STATION_INTERVAL = 5F
        private val STATION_DEFAULT_VALUE = 10F

        private val DESTINATION_MIN_VALUE = 10F
        private val DESTINATION_MAX_VALUE = 50F
        private val DESTINATION_INTERVAL = 10F
        private val DESTINATION_DEFAULT_VALUE = 10F
    }

    /**
     * Registers the given model classes and supplies no factory for any of them.
     */
    class ViewModelFactoryAddon(modelClasses: Array<Class<*>>) : ViewModelAddon(*modelClasses) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    override fun getContentLayout(): View {
        // Keeps the binding so initializeViews can read views from it.
        activityChargeOnArrivalBinding = PlayerPanelBinding.inflate(layoutInflater)
        return activityChargeOnArrivalBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.CHARGE_ON_ARRIVAL
    }

    override fun initializeAddons() {
        super.initializeAddons()

        // ChargeSettingsViewModel is the only registered model, matching the class
        // getSettingsViewModel requests.
        val modelClasses = arrayOf<Class<*>>(ChargeSettingsViewModel::class.java)
        nViewModelAddon = ViewModelFactoryAddon(modelClasses)
        addAddOn(nViewModelAddon)
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    /**
     * Order matters: views are found, then configured and observed, and listeners come last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initializeViews()
        initializeListeners()
    }
}
