/*
 * Shows and edits the climate part of a schedule. It reads ScheduleAttributes from the starting
 * intent, passes them to XddSchedulesViewModel, and fills the steering-wheel checkbox, the
 * seat-heater section and a temperature slider from them. Each user change goes to the view
 * model's updateTempAttribute under an attribute key, and the toggle button saves, returns
 * viewModel.updatedSchedules as the activity result and finishes. Seat heating is shown as two
 * icon pairs, one for the driver's seat and one for the other seat, and getDriverSeat decides
 * which left or right attribute each pair maps to. onCreate applies the attributes before the
 * views are filled and the listeners attached.
 */
package org.valmedex.service.nci.xddschedules.activity

import app.bottomnavigation.BottomNavigationAddon
import analytics3.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import ui.slider.SliderViewModel
import app.ui.binding.ClimateControlsBinding
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes
import resources.R
import app.xdd.schedules.DriverSeat
import app.xdd.schedules.XddSchedulesViewModel
import app.analytics2.EldaZo

class AirConditioningActivity : BaseToolBarActivity(), View.OnClickListener {
    private lateinit var airConditioningActivityBinding: ClimateControlsBinding

    /**
     * Stays null when the intent carries no attributes; every seat and wheel check then reads as
     * off.
     */
    private var scheduleAttributes: ScheduleAttributes? = null

    private val viewModel: XddSchedulesViewModel by viewModels()

    /**
     * Read from the view model cache once, on first use in initializeViews.
     */
    private val vehicle: Vehicle? by lazy { viewModel.getCurrentVehicleFromCache() }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.PROGRAM_AIR_CONDITIONING

    override fun getContentLayout(): View {
        // The lateinit binding is assigned only here. Every call inflates a
        // new hierarchy and replaces the binding, and using the binding before the first read
        // throws.
        airConditioningActivityBinding = ClimateControlsBinding.inflate(layoutInflater)
        return airConditioningActivityBinding.root
    }

    override fun initializeAddons() {
        super.initializeAddons()

        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        IntentCompat.getParcelableExtra(intent, "scheduleAttributes", ScheduleAttributes::class.java)
            ?.let { scheduleAttributes = it }

        applyScheduleAttributes()
        initializeViews()
        initializeListeners()
        observeTargetTemperature()
    }

    /**
     * A null spec, or a null or false availability, hides the row; labelFour is updated afterwards
     * because it depends on both rows.
     */
    private fun applyVehicleSpec(vehicleSpec: Vehicle?) {
        if (vehicleSpec != null) {
            setSeatHeaterRowVisible(vehicleSpec.seatHeater?.available)
            setSteeringHeaterRowVisible(vehicleSpec.steeringHeat?.available)
        } else {
            setSeatHeaterRowVisible(false)
            setSteeringHeaterRowVisible(false)
        }
        updateLabelFourVisibility()
    }

    private fun setSeatHeaterRowVisible(isVisible: Boolean?) {
        airConditioningActivityBinding.seatContent.visibility = if (isVisible == true) View.VISIBLE else View.GONE
    }

    private fun setSteeringHeaterRowVisible(isVisible: Boolean?) {
        airConditioningActivityBinding.llSteeringWheelHeater.visibility = if (isVisible == true) View.VISIBLE else View.GONE
    }

    private fun applyScheduleAttributes() {
        scheduleAttributes?.apply { viewModel.setProgramSchedulesResponse(this) }
    }

    private fun observeTargetTemperature() {
        // The observer is tied to this activity's lifecycle; each emitted temperature is written
        // to the preconditioningTemperature attribute.
        viewModel.targetTemperatureLive.observe(this) { targetTemperature ->
            viewModel.updateTempAttribute(
                "preconditioningTemperature",
                targetTemperature
            )
        }
    }

    /**
     * With DRIVER_SEAT_LEFT the current seat is the left one; any other value maps to the right
     * seat.
     */
    private fun currentSeatHeated(): Boolean? {
        return if (viewModel.getDriverSeat() == DriverSeat.DRIVER_SEAT_LEFT)
            scheduleAttributes?.preconditioningHeatedLeftSeat
        else
            scheduleAttributes?.preconditioningHeatedRightSeat
    }
    /**
     * Compares against RIGHT, so with a right-hand driver the other seat is the left one; any
     * other value maps to the right seat.
     */
    private fun otherSeatHeated(): Boolean? {
        return if (viewModel.getDriverSeat() == DriverSeat.DRIVER_SEAT_RIGHT)
            scheduleAttributes?.preconditioningHeatedLeftSeat
        else
            scheduleAttributes?.preconditioningHeatedRightSeat
    }

    /**
     * These keys must match the attributes read by currentSeatHeated and otherSeatHeated, so
     * display and saved changes refer to the same seat.
     */
    private fun otherSeatKey(): String {
        return if (viewModel.getDriverSeat() == DriverSeat.DRIVER_SEAT_RIGHT)
            "preconditioningHeatedLeftSeat"
        else
            "preconditioningHeatedRightSeat"
    }

    private fun currentSeatKey(): String {
        return if (viewModel.getDriverSeat() == DriverSeat.DRIVER_SEAT_LEFT)
            "preconditioningHeatedLeftSeat"
        else
            "preconditioningHeatedRightSeat"
    }

    private fun initializeViews() {
        // The as cast throws ClassCastException if the card's view model is not a SliderViewModel.
        viewModel.attachView(airConditioningActivityBinding.temperatureCard.cardViewModel as SliderViewModel)

        applyVehicleSpec(vehicle)

        airConditioningActivityBinding.checkBox.isChecked = scheduleAttributes?.preconditioningHeatedStrgWheel ?: false

        // The section opens if either seat is heated in the schedule, whichever side the driver
        // sits on.
        val expandSeatHeaterContent = scheduleAttributes?.preconditioningHeatedLeftSeat == true
                || scheduleAttributes?.preconditioningHeatedRightSeat == true
        setSeatHeaterExpanded(expandSeatHeaterContent)

        val currentSeatHeated = currentSeatHeated()
        // In each pair exactly one icon is selected: leftIcon and centerIcon mean on, rightIcon
        // and bottomIcon mean off. A null attribute counts as off, for example a null
        // preconditioningHeatedLeftSeat with a left driver selects rightIcon.
        airConditioningActivityBinding.rightIcon.isSelected = !(currentSeatHeated == true)
        airConditioningActivityBinding.leftIcon.isSelected = currentSeatHeated == true
        val otherSeatHeated = otherSeatHeated()
        airConditioningActivityBinding.bottomIcon.isSelected = !(otherSeatHeated == true)
        airConditioningActivityBinding.centerIcon.isSelected = otherSeatHeated == true

        // The labels follow the on icons chosen just above.
        if (airConditioningActivityBinding.leftIcon.isSelected) airConditioningActivityBinding.valueFive.setText(R.string.text_on) else airConditioningActivityBinding.valueFive.setText(R.string.text_off)
        if (airConditioningActivityBinding.centerIcon.isSelected) airConditioningActivityBinding.valueSix.setText(R.string.text_on) else airConditioningActivityBinding.valueSix.setText(R.string.text_off)
    }

    private fun updateLabelFourVisibility() {
        airConditioningActivityBinding.labelFour.visibility = if (airConditioningActivityBinding.llSteeringWheelHeater.visibility == View.VISIBLE
            || airConditioningActivityBinding.seatContent.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun initializeListeners() {
        // Attached after initializeViews sets isChecked, so the initial value does not trigger an
        // updateTempAttribute call.
        airConditioningActivityBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateTempAttribute("preconditioningHeatedStrgWheel", isChecked)
        }

        airConditioningActivityBinding.footerLayout.setOnClickListener {
            // Flips the section based on its current visibility.
            setSeatHeaterExpanded(airConditioningActivityBinding.clSeatHeater.visibility != View.VISIBLE)
        }

        airConditioningActivityBinding.toggleButton.setOnClickListener {
            // Changes are saved before the result intent reads updatedSchedules; the analytics
            // call runs after finish has been requested.
            viewModel.saveChanges()
            finishWithUpdatedSchedules()
            EldaZo.INSTANCE.logTurnOnClimate()
        }

        airConditioningActivityBinding.rightIcon.setOnClickListener(this)
        airConditioningActivityBinding.bottomIcon.setOnClickListener(this)
        airConditioningActivityBinding.leftIcon.setOnClickListener(this)
        airConditioningActivityBinding.centerIcon.setOnClickListener(this)
    }

    private fun finishWithUpdatedSchedules() {
        Intent().apply {
            putExtra("UPDATED_SCHEDULE_ATTRIBUTES", viewModel.updatedSchedules)
        }.also {
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    private fun setSeatHeaterExpanded(expandSeatHeaterContent: Boolean) {
        if (expandSeatHeaterContent) {
            airConditioningActivityBinding.rightArrow.visibility = View.VISIBLE
            airConditioningActivityBinding.leftArrow.visibility = View.GONE
            airConditioningActivityBinding.clSeatHeater.visibility = View.VISIBLE
        } else {
            airConditioningActivityBinding.rightArrow.visibility = View.GONE
            airConditioningActivityBinding.leftArrow.visibility = View.VISIBLE
            airConditioningActivityBinding.clSeatHeater.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // rightIcon and bottomIcon turn the current and other seat on, while leftIcon and
        // centerIcon turn them off. Each branch sets both icons of its pair and the label
        // together so they stay in step. A null view matches no branch.
        when (v?.id) {
            R.id.climateRightIcon -> {
                airConditioningActivityBinding.leftIcon.isSelected = true
                airConditioningActivityBinding.valueFive.setText(R.string.text_on)
                if (airConditioningActivityBinding.leftIcon.isSelected) airConditioningActivityBinding.rightIcon.isSelected = false
                // The key is looked up at click time, so it follows the driver seat the view model
                // reports then.
                viewModel.updateTempAttribute(currentSeatKey(), true)
            }
            R.id.climateBottomIcon -> {
                airConditioningActivityBinding.centerIcon.isSelected = true
                airConditioningActivityBinding.valueSix.setText(R.string.text_on)
                if (airConditioningActivityBinding.centerIcon.isSelected) airConditioningActivityBinding.bottomIcon.isSelected = false
                viewModel.updateTempAttribute(otherSeatKey(), true)
            }
            R.id.climateLeftIcon -> {
                airConditioningActivityBinding.rightIcon.isSelected = true
                airConditioningActivityBinding.valueFive.setText(R.string.text_off)
                if (airConditioningActivityBinding.rightIcon.isSelected) airConditioningActivityBinding.leftIcon.isSelected = false
                viewModel.updateTempAttribute(currentSeatKey(), false)
            }
            R.id.climateCenterIcon -> {
                airConditioningActivityBinding.bottomIcon.isSelected = true
                airConditioningActivityBinding.valueSix.setText(R.string.text_off)
                if (airConditioningActivityBinding.bottomIcon.isSelected) airConditioningActivityBinding.centerIcon.isSelected = false
                viewModel.updateTempAttribute(otherSeatKey(), false)
            }
        }
    }
}
