/*
 * Lets the user edit charging-station search criteria and pushes every change straight to the
 * route-planner view model. The criteria are distance (set by slider, plus/minus buttons or a
 * dialog), power type (three radio buttons) and a 24/7 checkbox. State lives in four nullable
 * fields: each handler updates one field and its widgets, then publishFilter builds a
 * ChargingStationsFilter from all four and saves it. On start, restoreFilter fills fields and
 * widgets from the session cache radius and the view model's current filter, or falls back to
 * resetFilter. The search button, toolbar navigation and back all leave through finishWithResult,
 * and sliderSilenced lets code move the slider without onSliderChanged publishing.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui.binding.OptionsPanelBinding
import app.charger.ui.ChargingUtils
import app.charger.ui.DialogHelper
import com.google.android.material.slider.Slider
import app.logging.NciLog
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.srpinhouse.model.ChargingStationsFilter
import resources.R
import app.charger.RoutePlannerInHouseViewModel
import app.charger.RouteSearchView
import app.tracking.ButtonEvents

class ChargingStationsFilterActivity : BaseToolBarActivity(), PlacesView {

    companion object

    /**
     * minValue and maxValue bound the slider in index units, not distances: values 0..6 pick
     * entries through ChargingUtils.getThresholdAt.
     */
    private var minValue = 0.toFloat()

    private val maxValue = 6f

    /**
     * One index per plus/minus tap; it also sets the slider's step, and maxValue * stepSize gives
     * a valueTo of 6.
     */
    private val stepSize = 1

    /**
     * Null means the criterion is not applied. availability is only ever null in this class, so
     * openNow is always published as null.
     */
    private var selectedDistance: Double? = null
    private var powerType: String? = null
    private var open247: Boolean? = null
    private var availability: Boolean? = null
    private lateinit var nViewModelAddon: ViewModelAddon
    private lateinit var activityChargingStationsFilterBinding: OptionsPanelBinding
    /**
     * True only around programmatic slider moves, so that onSliderChanged skips its label update
     * and publish.
     */
    private var sliderSilenced: Boolean = false

    /**
     * Distance always comes from the session cache. Power type and 24/7 come from the view model's
     * current filter; resetFilter runs only when that filter is null, because the let block
     * otherwise yields Unit. Nothing is published here, so callers must do that.
     */
    private fun restoreFilter() {
        loadSavedDistance()
        getViewModel().getStationFilter()?.let {
            applyPowerType(it)
            applyOpen247(it)
        } ?: resetFilter()
    }

    private fun getViewModel(): RouteSearchView {
        // The cast throws ClassCastException if the returned model does not implement
        // RouteSearchView.
        return nViewModelAddon.getModel(RoutePlannerInHouseViewModel::class.java) as RouteSearchView
    }

    private fun initializeListeners() {
        // The three radios are kept exclusive by hand: each click checks its own button and clears
        // the other two. Third means no power restriction (null), second means "DC" and first
        // means "AC".
        activityChargingStationsFilterBinding.thirdRadio.setOnClickListener {
            powerType = null
            activityChargingStationsFilterBinding.thirdRadio.isChecked = true
            activityChargingStationsFilterBinding.secondRadio.isChecked = false
            activityChargingStationsFilterBinding.firstRadio.isChecked = false
            ButtonEvents.logChargerType("quick_normal")
            publishFilter()
        }
        activityChargingStationsFilterBinding.secondRadio.setOnClickListener {
            powerType = "DC"
            activityChargingStationsFilterBinding.secondRadio.isChecked = true
            activityChargingStationsFilterBinding.firstRadio.isChecked = false
            activityChargingStationsFilterBinding.thirdRadio.isChecked = false
            ButtonEvents.logChargerType("only_quick")
            publishFilter()
        }
        activityChargingStationsFilterBinding.firstRadio.setOnClickListener {
            powerType = "AC"
            activityChargingStationsFilterBinding.firstRadio.isChecked = true
            activityChargingStationsFilterBinding.secondRadio.isChecked = false
            activityChargingStationsFilterBinding.thirdRadio.isChecked = false
            ButtonEvents.logChargerType("only_normal")
            publishFilter()
        }
        // Unchecking stores null rather than false, so the filter drops the 24/7 condition instead
        // of requiring stations that are not open around the clock.
        activityChargingStationsFilterBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            open247 = if (isChecked) true else null
            ButtonEvents.logWholeDayOpen(if (isChecked) "checked" else "unchecked")
            publishFilter()
        }

        activityChargingStationsFilterBinding.includedRow.plusButton.setOnClickListener {
            // Plus acts only below the top index: 5 becomes 6, and at 6 nothing happens. The
            // distance is then read back from the new slider position.
            if (activityChargingStationsFilterBinding.includedRow.distanceSlider.getValue() <= maxValue - 1) {
                activityChargingStationsFilterBinding.includedRow.distanceSlider.setValue(activityChargingStationsFilterBinding.includedRow.distanceSlider.getValue() + stepSize)
                selectedDistance = ChargingUtils.getThresholdAt(activityChargingStationsFilterBinding.includedRow.distanceSlider.getValue().toInt()).toDouble()
                publishFilter()
            }
        }

        activityChargingStationsFilterBinding.includedRow.minusButton.setOnClickListener {
            // Minus mirrors plus and acts only at index 1 or above: 1 becomes 0, and 0 stays 0.
            if (activityChargingStationsFilterBinding.includedRow.distanceSlider.getValue() >= minValue + 1) {
                activityChargingStationsFilterBinding.includedRow.distanceSlider.setValue(activityChargingStationsFilterBinding.includedRow.distanceSlider.getValue() - stepSize)
                selectedDistance = ChargingUtils.getThresholdAt(activityChargingStationsFilterBinding.includedRow.distanceSlider.getValue().toInt()).toDouble()
                publishFilter()
            }
        }

        // Every slider change goes to onSliderChanged, which does not check fromUser and acts
        // whenever sliderSilenced is false.
        activityChargingStationsFilterBinding.includedRow.distanceSlider.addOnChangeListener { slider, value, fromUser ->
            onSliderChanged(slider, value, fromUser)
        }

        activityChargingStationsFilterBinding.includedRow.distanceValue.setOnClickListener {
            showDistancePicker()
        }
        activityChargingStationsFilterBinding.compoundButton.setOnClickListener {
            ButtonEvents.logSearchTap(getScreenName())
            finishWithResult()
        }
        // Clear calls restoreFilter, not resetFilter. The result is whatever the session cache and
        // getStationFilter hold, and defaults apply only when getStationFilter returns null.
        activityChargingStationsFilterBinding.includedFooter.clearButton.setOnClickListener {
            ButtonEvents.logClearTap(getScreenName())
            restoreFilter()
        }

        // Toolbar navigation, like the search button and back, ends through finishWithResult.
        toolbarAddon.getToolbar().setNavigationOnClickListener {
            finishWithResult()
        }
    }

    private fun initializeViews() {
        // Slider setup
        activityChargingStationsFilterBinding.includedRow.distanceSlider.setValueFrom(minValue)
        // The range 0..6 with step 1 keeps the slider on whole indices, which getThresholdAt takes
        // as Int.
        activityChargingStationsFilterBinding.includedRow.distanceSlider.setValueTo(maxValue * stepSize)
        activityChargingStationsFilterBinding.includedRow.distanceSlider.setStepSize(stepSize.toFloat())
        activityChargingStationsFilterBinding.includedRow.distanceSlider.setThumbTintList(ColorStateList.valueOf(Color.WHITE))
        activityChargingStationsFilterBinding.includedRow.distanceSlider.setTrackActiveTintList(
            ChargingUtils.getTintStateList(
                this@ChargingStationsFilterActivity
            )
        )
        activityChargingStationsFilterBinding.includedRow.distanceTitle.text = NCIApplication.getStringResource(R.string.distanceSliderTitle)
        // Widgets are filled before the first publish, so the initially saved filter matches what
        // the screen shows.
        restoreFilter()
        publishFilter()
    }

    private fun applyOpen247(filter: ChargingStationsFilter) {
        // 24/7 filter
        filter.open247?.let {
            open247 = it
            activityChargingStationsFilterBinding.checkBox.isChecked = it
        } ?: {
            open247 = null
            activityChargingStationsFilterBinding.checkBox.isChecked = false
        }()
    }

    /**
     * Each call builds a fresh filter from all four fields and saves it, with the distance placed
     * in the power field. setRadius is called only when a distance is set.
     */
    private fun publishFilter() {
        val stationFilter = ChargingStationsFilter(
            power = selectedDistance,
            powerType = powerType,
            open247 = open247,
            openNow = availability
        )
        NciLog.warn("ChargingStationsFilterActivity", "chargingStationsFilter = ${stationFilter}")
        getViewModel().saveStationFilter(stationFilter)
        selectedDistance?.let { getViewModel().setRadius(it) }
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.CHARGING_STATIONS_FILTER

    private fun showDistancePicker() {
        // The dialog opens only when a distance is set. Inside the callback, it is the dialog's
        // chosen value, which shadows the outer distance.
        selectedDistance?.let { it ->
            DialogHelper.showDistanceDialog(this) {
                val selection = it.toDouble()

                // Update UI
                activityChargingStationsFilterBinding.includedRow.distanceValue.text =
                    ChargingUtils.formatValueWithResource(selection.toInt(), R.string.distanceValueFormat)

                // Save state
                selectedDistance = selection
                // Slider position for the selected distance
                val sliderIndex = ChargingUtils.nearestThresholdIndex(selection.toInt())

                // Update slider; the change listener ignores it while silenced
                sliderSilenced = true
                activityChargingStationsFilterBinding.includedRow.distanceSlider.value = sliderIndex.toFloat()
                sliderSilenced = false
                publishFilter()
            }
        }
    }

    /**
     * Only "DC" and "AC" get their own radio; any other non-null value checks the third radio but
     * is still kept in powerType. A null powerType leaves the field as it was and checks the third
     * radio.
     */
    private fun applyPowerType(filter: ChargingStationsFilter) {
        filter.powerType?.let {
            powerType = it

            when (it) {
                "DC" -> {
                    activityChargingStationsFilterBinding.secondRadio.isChecked = true
                    activityChargingStationsFilterBinding.firstRadio.isChecked = false
                    activityChargingStationsFilterBinding.thirdRadio.isChecked = false
                }

                "AC" -> {
                    activityChargingStationsFilterBinding.firstRadio.isChecked = true
                    activityChargingStationsFilterBinding.secondRadio.isChecked = false
                    activityChargingStationsFilterBinding.thirdRadio.isChecked = false
                }

                else -> {
                    activityChargingStationsFilterBinding.thirdRadio.isChecked = true
                    activityChargingStationsFilterBinding.secondRadio.isChecked = false
                    activityChargingStationsFilterBinding.firstRadio.isChecked = false
                }
            }
        } ?: {
            // Default
            activityChargingStationsFilterBinding.thirdRadio.isChecked = true
            activityChargingStationsFilterBinding.secondRadio.isChecked = false
            activityChargingStationsFilterBinding.firstRadio.isChecked = false
        }()
    }

    private fun loadSavedDistance() {

        // When the cached radius is -1.0 the label shows 0 instead. selectedDistance still holds
        // -1.0, and the slider index below is computed from that same cached value.
        selectedDistance = NCIApplication.getInstance().getSessionCache().getSearchRadius()
        val isProfileLoaded = selectedDistance == -1.0

        if (!isProfileLoaded) {
            activityChargingStationsFilterBinding.includedRow.distanceValue.text = ChargingUtils.formatValueWithResource(
                NCIApplication.getInstance().getSessionCache().getSearchRadius().toInt(),
                R.string.distanceValueFormat
            )
        } else {
            activityChargingStationsFilterBinding.includedRow.distanceValue.text = ChargingUtils.formatValueWithResource(
                0,
                R.string.distanceValueFormat
            )
        }
        val sliderIndex = ChargingUtils.nearestThresholdIndex(
            NCIApplication.getInstance().getSessionCache().getSearchRadius().toInt()
        )
        // Silencing keeps onSliderChanged from replacing the exact cached radius with a threshold
        // value and publishing in the middle of a restore.
        sliderSilenced = true
        activityChargingStationsFilterBinding.includedRow.distanceSlider.value = sliderIndex.toFloat()
        sliderSilenced = false
        Unit ?: run {
            activityChargingStationsFilterBinding.includedRow.distanceValue.text = ChargingUtils.formatValueWithResource(
                0,
                R.string.distanceValueFormat
            )
        }

    }

    override fun getContentLayout(): View {
        // Every other method uses this binding, so it must be assigned before initializeViews
        // runs, or the lateinit access throws.
        activityChargingStationsFilterBinding = OptionsPanelBinding.inflate(layoutInflater)
        return activityChargingStationsFilterBinding.root
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // The addon covers only RoutePlannerInHouseViewModel, the class getViewModel requests.
        // Like the binding, it must be assigned before initializeViews runs.
        nViewModelAddon = ChargingStationsFilterViewModelAddon(arrayOf(RoutePlannerInHouseViewModel::class.java))
        addAddOn(nViewModelAddon)
    }

    /**
     * Maps the slider index to a distance (index 3 becomes getThresholdAt(3)), then updates the
     * label and selectedDistance, publishes, and reapplies the active track tint.
     */
    fun onSliderChanged(slider: Slider, value: Float, fromUser: Boolean) {
        if (!sliderSilenced) {
            activityChargingStationsFilterBinding.includedRow.distanceValue.text =
                ChargingUtils.formatValueWithResource(
                    ChargingUtils.getThresholdAt(value.toInt()), R.string.distanceValueFormat
                )
            selectedDistance = ChargingUtils.getThresholdAt(value.toInt()).toDouble()
            publishFilter()
            activityChargingStationsFilterBinding.includedRow.distanceSlider.setTrackActiveTintList(
                ChargingUtils.getTintStateList(
                    this@ChargingStationsFilterActivity
                )
            )
        }
    }

    /**
     * Sets all four fields to null and puts the widgets back to defaults: third radio, unchecked
     * box, slider at 0 and the default track tint. Nothing is published.
     */
    private fun resetFilter() {
        selectedDistance = null
        powerType = null
        open247 = null
        availability = null
        activityChargingStationsFilterBinding.includedRow.distanceValue.text =
            ChargingUtils.formatValueWithResource(0, R.string.distanceValueFormat)
        activityChargingStationsFilterBinding.thirdRadio.isChecked = true
        activityChargingStationsFilterBinding.secondRadio.isChecked = false
        activityChargingStationsFilterBinding.firstRadio.isChecked = false
        activityChargingStationsFilterBinding.checkBox.isChecked = false
        activityChargingStationsFilterBinding.includedRow.distanceSlider.value = 0f
        activityChargingStationsFilterBinding.includedRow.distanceSlider.setTrackActiveTintList(ChargingUtils.getDefaultColorStateList())
    }

    /**
     * Every exit reports RESULT_OK, and the result intent carries no extras, so no filter data
     * travels in it.
     */
    private fun finishWithResult() {
        val returnIntent = Intent()
        setResult(Activity.RESULT_OK, returnIntent)
        // Before finishing, the view model's saved filter, if any, is passed to
        // applyStationFilter.
        restoreSavedFilter()
        finish()
    }

    private fun restoreSavedFilter() {
        getViewModel().getSavedStationFilter()?.let {
            NciLog.warn("ChargingStationsFilterActivity", "retrievedChargingStationsFilter = ${it}")
            getViewModel().applyStationFilter(it)
        }
    }

    private fun registerBackPressed() {
        this.onBackPressedDispatcher.addCallback(
            this@ChargingStationsFilterActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Actually navigate back
                    this@ChargingStationsFilterActivity.finishWithResult()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initializeViews runs before the listeners are attached, so checkbox, radio and slider
        // state set during restore does not trigger their handlers.
        super.onCreate(savedInstanceState)
        initializeViews()
        initializeListeners()
        registerBackPressed()
    }
}
