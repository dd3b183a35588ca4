package org.valmedex.service.nci.climate.view.page

import app.analytics7.HvacAnalytics
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import api.ApiResult
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import control.ClimatePresenter
import listview.ItemListView
import app.logging.NciLog
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.climate.view.HVACSettingsActivity
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import pager.ClimateScheduleBinding
import resources.R
import seat.DriverSeat

/**
 * One-time climate settings page. It covers climate control, defogger, steering heater, seat
 * heater/cooler icons and a temperature card, and enables apply when any setting differs from its
 * baseline.
 */
open class OneTimeCcs2EvViewGroup: BaseViewGroup, ItemListView,
    View.OnClickListener, ClimateScheduleBinding {

    private lateinit var airConditionerIcon: AppCompatImageView
    private lateinit var cbAirConditioner: CheckBox

    private var isClimateOn: Boolean = false;
    private var initialTemperature: Double? = null
    private var chooseTemperatureCardView: ChooseTemperatureCardView? = null
    private var presenter: ClimatePresenter? = null
    private var vehicle: Vehicle? = null
    private var temperatureStatus: TemperatureStatus? = null
    private var seatCount: Int = 0
    /**
     * Each flag is true only while its current value differs from the baseline default.
     */
    private var steeringChanged: Boolean = false
    private var defoggerChanged: Boolean = false
    private var airConditionerChanged: Boolean = false
    private var seatHeaterChanged: Boolean = false

    private lateinit var animatedButton: AnimatedCompoundsButton
    private lateinit var radioGroup: RadioGroup
    private lateinit var titleText: MaterialTextView
    private lateinit var statusIcon: AppCompatImageView
    private lateinit var headerIcon: AppCompatImageView
    private lateinit var climateLayout: ConstraintLayout
    private lateinit var defoggerLayout: ConstraintLayout
    private lateinit var steeringLayout: ConstraintLayout
    private lateinit var seatLayout: ConstraintLayout
    private lateinit var temperatureLayout: ConstraintLayout

    private lateinit var cbDefogger: AppCompatCheckBox
    private lateinit var cbSteering: AppCompatCheckBox

    // Seat heater/cooler views of the seven-seat layout
    private lateinit var flHsLeftFrontSevenSeat: ConstraintLayout
    private lateinit var flHsRcTyreSevenSeat: ConstraintLayout
    private lateinit var flHsRightFrontSeatSevenSeat: ConstraintLayout
    private lateinit var flHsRlTyreSevenSeat: ConstraintLayout
    private lateinit var flHsRrTyreSevenSeat: ConstraintLayout
    private lateinit var hsLeftFrontSeatSevenSeat: AppCompatImageView
    private lateinit var hsRcTyreSevenSeat: AppCompatImageView
    private lateinit var hsRightFrontSeatSevenSeat: AppCompatImageView
    private lateinit var hsRlTyreSevenSeat: AppCompatImageView
    private lateinit var hsRrTyreSevenSeat: AppCompatImageView
    private lateinit var lavHsRcTyreSevenSeat: LottieAnimationView
    private lateinit var lavHsRlTyreSevenSeat: LottieAnimationView
    private lateinit var lavHsRrTyreSevenSeat: LottieAnimationView
    private lateinit var lavLeftFrontSeatSevenSeat: LottieAnimationView
    private lateinit var lavRightFrontSeatSevenSeat: LottieAnimationView

    companion object {

        /**
         * These companion values are shared by every instance and outlive any single view. The
         * baseline is what the current defaults are compared against to set the changed flags.
         */
        private var baselineSeatHeaterDefault: SeatHeaterDefault? = null
        private var defaultSeatHeater: SeatHeaterDefault? = null
        private var cachedTemperature: Double? = null

        fun getSeatHeaterDefault(): SeatHeaterDefault? = baselineSeatHeaterDefault
        fun getDefaultSeatSettings(): SeatHeaterDefault? = defaultSeatHeater
        fun getDefaultTemperature(): Double? = cachedTemperature
    }

    /**
     * Cleared after the first temperature update, which becomes initialTemperature.
     */
    private var isFirstLoad = true

    /**
     * Read once when the view group is created, so a later change of driver side is not picked up
     * by this instance.
     */
    private val isDriverSeatRight: Boolean = seatPositionProvider.driverSeatPosition() == DriverSeat.DRIVER_SEAT_RIGHT

    /**
     * Each result is passed to hvacApiResultCallback together with this view group.
     */
    private val apiResultObserver = Observer<ApiResult> { result -> hvacApiResultCallback(this, result) }

    private fun setCheckListeners() {
        cbDefogger.setOnCheckedChangeListener { _, isChecked ->
            HvacAnalytics.logDefrosterTap()
            HvacAnalytics.logHvacDefrosterSelection(if (isChecked) "selected" else "unselected")
            setDefrosterDefoggerPreferenceValues(isChecked)
            // The flag compares the current default with the baseline, so unchecking a box that
            // was just checked sets it back to false and can disable apply again.
            defoggerChanged = defaultSeatHeater?.rearDefrost != baselineSeatHeaterDefault?.rearDefrost
            updateApplyButtonState()
        }

        cbSteering.setOnCheckedChangeListener { _, isChecked ->
            HvacAnalytics.logSteeringHeaterTap()
            HvacAnalytics.logSteeringHeaterSelection(if (isChecked) "selected" else "unselected")
            temperatureStatus?.setSteeringHeater(isChecked)
            defaultSeatHeater?.setSteeringHeater(isChecked)
            // Same baseline comparison as the defogger. temperatureStatus and defaultSeatHeater
            // are both set above, so the value to send and the value to compare agree.
            steeringChanged = defaultSeatHeater?.steeringHeater != baselineSeatHeaterDefault?.steeringHeater
            updateApplyButtonState()
        }
    }

    private fun onTemperatureUpdated(updatedTemp: Double) {
        NciLog.warn("OneTimeViewGroup", "updateTemperatureObserver :: updatedTemp = $updatedTemp")
        // A temperature change away from the first value selects climate control
        if (!HVACSettingsActivity.isScheduleMode() && !cbAirConditioner.isChecked) {
            if (initialTemperature != null && initialTemperature != updatedTemp) {
                setClimateControlSelection(true)
            }
        }
        // The first value is stored only after the check above. Moving this block earlier would
        // make initialTemperature equal updatedTemp on the first call.
        if (isFirstLoad) {
            initialTemperature = updatedTemp
            isFirstLoad = false
        }
        // In schedule mode the cached one-time temperature is left alone, so getDefaultTemperature
        // keeps the last one-time value.
        if (!HVACSettingsActivity.isScheduleMode()) {
            cachedTemperature = updatedTemp
        }
        chooseTemperatureCardView?.I0(updatedTemp)
        updateApplyButtonState()
    }

    private fun sendHvacAction(action: String) {
        // Defaults are saved before the presenter call, and loading is shown even when no
        // presenter is set.
        saveSeatHeaterDefaults()

        presenter?.let { communicator ->
            communicator.showTemperatureStatus(temperatureStatus, action)
        }
        showLoading()
    }

    /**
     * A cooler icon shows only when the seat status is 2 and the key matches. At most one seat is
     * updated per call because the branches are exclusive.
     */
    private fun showCoolerSeatIcon(key: String) {
        if (temperatureStatus?.frontLeftSeat != null
            && temperatureStatus?.frontLeftSeat == 2
            && key == "CoolerDriver"
        ) {
            // Unlike the heater icons, the front side here follows seatCount. With 0, the driver's
            // cooler goes on the left front seat, and any other count puts it on the right.
            if (seatCount == 0) {
                flHsLeftFrontSevenSeat.visibility = View.VISIBLE
                hsLeftFrontSeatSevenSeat.setImageResource(R.drawable.icSeatCooler)
                setSeatAnimation(lavLeftFrontSeatSevenSeat, true)
            } else {
                flHsRightFrontSeatSevenSeat.visibility = View.VISIBLE
                hsRightFrontSeatSevenSeat.setImageResource(R.drawable.icSeatCooler)
                setSeatAnimation(lavRightFrontSeatSevenSeat, true)
            }
        } else if (temperatureStatus?.frontRightSeat != null
            && temperatureStatus?.frontRightSeat == 2
            && key == "CoolerPassenger"
        ) {
            if (seatCount == 0) {
                flHsRightFrontSeatSevenSeat.visibility = View.VISIBLE
                hsRightFrontSeatSevenSeat.setImageResource(R.drawable.icSeatCooler)
                setSeatAnimation(lavRightFrontSeatSevenSeat, true)
            } else {
                flHsLeftFrontSevenSeat.visibility = View.VISIBLE
                hsLeftFrontSeatSevenSeat.setImageResource(R.drawable.icSeatCooler)
                setSeatAnimation(lavLeftFrontSeatSevenSeat, true)
            }

        } else if (temperatureStatus?.rearLeftSeat != null
            && temperatureStatus?.rearLeftSeat == 2
            && key == "CoolerLeftRearSeat"
        ) {
            flHsRlTyreSevenSeat.visibility = View.VISIBLE
            hsRlTyreSevenSeat.setImageResource(R.drawable.icSeatCooler)
            setSeatAnimation(lavHsRlTyreSevenSeat, true)
        } else if (temperatureStatus?.rearRightSeat != null
            && temperatureStatus?.rearRightSeat == 2
            && key == "CoolerRightRearSeat"
        ) {
            flHsRrTyreSevenSeat.visibility = View.VISIBLE
            hsRrTyreSevenSeat.setImageResource(R.drawable.icSeatCooler)
            setSeatAnimation(lavHsRrTyreSevenSeat, true)
        } else if (temperatureStatus?.rearCenterSeat != null
            && temperatureStatus?.rearCenterSeat == 2
            && key == "CoolerCenterRearSeat"
        ) {
            flHsRcTyreSevenSeat.visibility = View.VISIBLE
            hsRcTyreSevenSeat.setImageResource(R.drawable.icSeatCooler)
            setSeatAnimation(lavHsRcTyreSevenSeat, true)
        }
    }

    /**
     * Front heater status is 1. leftSeatStatus always holds the driver's seat and rightSeatStatus
     * the passenger's, whatever side the driver sits on. For example, with the driver on the
     * right, leftSeatStatus reads frontRightSeat and "HeaterDriver" lights the right front seat.
     */
    private fun showHeaterSeatIcon(key: String) {
        // Driver and passenger seat statuses depend on the driver's side
        val leftSeatStatus: Int?
        val rightSeatStatus: Int?
        if (isDriverSeatRight) {
            leftSeatStatus = temperatureStatus?.frontRightSeat
            rightSeatStatus = temperatureStatus?.frontLeftSeat
        } else {
            leftSeatStatus = temperatureStatus?.frontLeftSeat
            rightSeatStatus = temperatureStatus?.frontRightSeat
        }

        if (leftSeatStatus != null
            && leftSeatStatus == 1
            && key == "HeaterDriver"
        ) {
            if (isDriverSeatRight) {
                flHsRightFrontSeatSevenSeat.visibility = View.VISIBLE
                hsRightFrontSeatSevenSeat.setImageResource(R.drawable.icSeatHeater)
                setSeatAnimation(lavRightFrontSeatSevenSeat, false)
            } else {
                flHsLeftFrontSevenSeat.visibility = View.VISIBLE
                hsLeftFrontSeatSevenSeat.setImageResource(R.drawable.icSeatHeater)
                setSeatAnimation(lavLeftFrontSeatSevenSeat, false)
            }

        } else if (rightSeatStatus != null
            && rightSeatStatus == 1
            && key == "HeaterPassenger"
        ) {
            if (isDriverSeatRight) {
                flHsLeftFrontSevenSeat.visibility = View.VISIBLE
                hsLeftFrontSeatSevenSeat.setImageResource(R.drawable.icSeatHeater)
                setSeatAnimation(lavLeftFrontSeatSevenSeat, false)
            } else {
                flHsRightFrontSeatSevenSeat.visibility = View.VISIBLE
                hsRightFrontSeatSevenSeat.setImageResource(R.drawable.icSeatHeater)
                setSeatAnimation(lavRightFrontSeatSevenSeat, false)
            }

        } else if (temperatureStatus?.rearLeftSeat != null
            && temperatureStatus?.rearLeftSeat == 1
            && key == "HeaterLeftRearSeat"
        ) {
            flHsRlTyreSevenSeat.visibility = View.VISIBLE
            hsRlTyreSevenSeat.setImageResource(R.drawable.icSeatHeater)
            setSeatAnimation(lavHsRlTyreSevenSeat, false)
        } else if (temperatureStatus?.rearRightSeat != null
            && temperatureStatus?.rearRightSeat == 1
            && key == "HeaterRightrearSeat"
        ) {
            flHsRrTyreSevenSeat.visibility = View.VISIBLE
            hsRrTyreSevenSeat.setImageResource(R.drawable.icSeatHeater)
            setSeatAnimation(lavHsRrTyreSevenSeat, false)
        } else if (temperatureStatus?.rearCenterSeat != null
            && temperatureStatus?.rearCenterSeat == 1
            && key == "HeaterCenterRearSeat"
        ) {
            flHsRcTyreSevenSeat.visibility = View.VISIBLE
            hsRcTyreSevenSeat.setImageResource(R.drawable.icSeatHeater)
            setSeatAnimation(lavHsRcTyreSevenSeat, false)
        }
    }

    private fun onVehicleUpdated(vehicleSpecAttributes: Vehicle) {
        updateSeatHeaterVisibility(vehicleSpecAttributes)
    }
}
