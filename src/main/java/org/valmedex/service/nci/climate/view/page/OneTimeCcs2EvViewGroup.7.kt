package org.valmedex.service.nci.climate.view.page

import app.analytics7.HvacAnalytics
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.climate2.HvacControlView
import com.google.android.material.textview.MaterialTextView
import dialog.DialogHelper
import hvac.ClimateScheduleBinding
import listview.ItemListView
import app.logging.NciLog
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.climate.view.HVACSettingsActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import resources.R
import seat.DriverSeat
import status.StatusResult

// This excerpt holds one section of the OneTimeCcs2EvViewGroup class. It covers the click
// handling for the climate start, stop and adjust actions and the seat controls, the seat
// heater default bookkeeping, and the removal of live data observers when the view detaches.
// Members used here that are declared elsewhere in the class:
// private val seatPositionProvider: DriverSeatProvider
// private fun updateApplyButtonState()
// private fun showAlertDialog(title: String)
// private fun sendHvacAction(action: String)
// private fun hasAnySettingOn(): Boolean?
// private fun onTemperatureStatus(group: OneTimeCcs2EvViewGroup, status: TemperatureStatus)
// private fun onTargetTemperature(group: OneTimeCcs2EvViewGroup, value: Double)
// private fun onVehicleChanged(group: OneTimeCcs2EvViewGroup, vehicle: Vehicle)
// private fun onResultChanged(group: OneTimeCcs2EvViewGroup, result: StatusResult)
// private fun onBooleanChanged(group: OneTimeCcs2EvViewGroup, value: Boolean)
// (companion) fun getBaselineSeatHeaterDefault(): SeatHeaterDefault
// (companion) fun getCurrentSeatHeaterDefault(): SeatHeaterDefault
// (companion) fun getTemperatureValue(): Double
open class OneTimeCcs2EvViewGroup : BaseViewGroup(), ItemListView, View.OnClickListener,
    ClimateScheduleBinding {
    /**
     * Seat clicks write into this through safe calls, so while it is null the on-screen selection
     * changes but no status field is updated.
     */
    private var temperatureStatus: TemperatureStatus? = null

    private lateinit var tvThirdLeftRearSeat: MaterialTextView
    private lateinit var tvThirdRightRearSeat: MaterialTextView

    //Remote climate control
    private lateinit var ivSeatStatus: AppCompatImageView
    private lateinit var layoutMode: ConstraintLayout
    private lateinit var alertLayout: ConstraintLayout
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var controlsLayout: ConstraintLayout
    private lateinit var seatRowsLayout: LinearLayoutCompat
    private lateinit var climateStatusText: MaterialTextView
    private lateinit var loadingOverlay: View
    private lateinit var airConditionerIcon: AppCompatImageView
    private lateinit var departureIcon: AppCompatImageView
    private lateinit var ivHeaterIcon: AppCompatImageView
    private lateinit var heaterIcon: AppCompatImageView
    private lateinit var divider: View

    private var presenter: HvacControlView? = null
    private var dialogHelper: DialogHelper? = null
    private var isClimateOn: Boolean = false
    private var lastAction: String = ""
    private var pendingTitle: String = ""

    private lateinit var btnOffDriver: AppCompatImageView
    private lateinit var btnCoolerDriver: AppCompatImageView
    private lateinit var btnHeaterDriver: AppCompatImageView
    private lateinit var btnOffPassenger: AppCompatImageView
    private lateinit var btnCoolerPassenger: AppCompatImageView
    private lateinit var btnHeaterPassenger: AppCompatImageView
    private lateinit var btnOffLeftRear: AppCompatImageView
    private lateinit var btnCoolerLeftRearSeat: AppCompatImageView
    private lateinit var btnHeaterLeftRearSeat: AppCompatImageView
    private lateinit var btnOffRightRear: AppCompatImageView
    private lateinit var btnCoolerRightRearSeat: AppCompatImageView
    private lateinit var btnHeaterRightRearSeat: AppCompatImageView
    private lateinit var btnHeaterCenterRearSeat: AppCompatImageView
    private lateinit var btnCoolerCenterRearSeat: AppCompatImageView
    private lateinit var btnOffCenterRear: AppCompatImageView
    private lateinit var btnOffThirdLeftRear: AppCompatImageView
    private lateinit var btnCoolerThirdLeftRearSeat: AppCompatImageView
    private lateinit var btnHeaterThirdLeftRearSeat: AppCompatImageView
    private lateinit var btnOffThirdRightRear: AppCompatImageView
    private lateinit var btnCoolerThirdRightRearSeat: AppCompatImageView
    private lateinit var btnHeaterThirdRightRearSeat: AppCompatImageView
    private lateinit var tvHeater: MaterialTextView
    private lateinit var tvPassengerSeat: MaterialTextView
    private lateinit var tvLeftRearSeat: MaterialTextView
    private lateinit var tvRightRearSeat: MaterialTextView
    private lateinit var tvCenterRearSeat: MaterialTextView
    /**
     * Read once when the instance is built, so a later change from seatPositionProvider is not
     * seen by this view. When true, driver buttons write frontRightSeat and passenger buttons
     * write frontLeftSeat. Otherwise the sides swap.
     */
    private val isDriverSeatRight =
        seatPositionProvider.getDriverSeat() == DriverSeat.DRIVER_SEAT_RIGHT

    /**
     * Each observer is held in a field so that onDetachedFromWindow can pass the same instance to
     * removeObserver. A lambda created at removal time would not match the registered one and
     * would stay attached.
     */
    private val temperatureObserver = Observer<TemperatureStatus> { onTemperatureStatus(this, it) }
    private val targetTemperatureObserver = Observer<Double> { onTargetTemperature(this, it) }
    private val vehicleObserver = Observer<Vehicle> { onVehicleChanged(this, it) }
    private val booleanListener = Observer<Boolean> { onBooleanChanged(this, it) }
    private val statusObserver = Observer<StatusResult> { onResultChanged(this, it) }

    /**
     * Dispatches on the clicked view's id. Every seat button writes a mode code: 0 off, 1 heater,
     * 2 cooler. The same code goes to both the live temperatureStatus and the shared
     * defaultSeatHeater, and the button then becomes the only selected one of its seat's three.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_stop -> {
                // Stop is sent without the setting check that start and adjust apply.
                sendHvacAction("stop")
                isClimateOn = true
            }

            R.id.btn_start -> {
                // hasAnySettingOn() may return null. Comparing with true treats null the same as
                // false, so the request is not sent and the alert is shown instead.
                if (hasAnySettingOn() == true) {
                    sendHvacAction("start")
                } else {
                    // The alert text comes from a string resource, resolved at click time through
                    // NCIApplication.
                    showAlertDialog(NCIApplication.resString(R.string.no_setting_selected))
                }
            }

            R.id.btn_adjust -> {
                if (hasAnySettingOn() == true) {
                    sendHvacAction("adjust")
                } else {
                    showAlertDialog(NCIApplication.resString(R.string.no_setting_selected))
                }
            }

            //driver
            R.id.btn_heater_driver -> {
                HvacAnalytics.logDriverSeatHeaterTap()
                HvacAnalytics.logDriverSeatHeaterButton()
                // Driver side follows isDriverSeatRight. For a right-hand driver a heater tap sets
                // frontRightSeat = 1. With a left-hand driver it sets frontLeftSeat = 1.
                if (isDriverSeatRight) temperatureStatus?.frontRightSeat =
                    1 else temperatureStatus?.frontLeftSeat = 1
                if (isDriverSeatRight) defaultSeatHeater?.frontRightSeat =
                    1 else defaultSeatHeater?.frontLeftSeat = 1
                // Records the most recent seat action as a fixed string. Each branch overwrites
                // it, so only the last tap is kept.
                lastAction = "HeaterDriver"
                // The selection is set before the check, so the check always passes and the off
                // and cooler buttons for this seat are always cleared. This keeps exactly one of
                // the three selected.
                btnHeaterDriver.isSelected = true
                // The label under the seat follows the mode just chosen: seat_heater, seat_off or
                // seat_cooler.
                tvHeater.setText(R.string.seat_heater)
                if (btnHeaterDriver.isSelected) {
                    btnOffDriver.isSelected = false
                    btnCoolerDriver.isSelected = false
                }
            }

            //passenger
            R.id.btn_heater_passenger -> {
                HvacAnalytics.logPassengerSeatHeaterTap()
                HvacAnalytics.logPassengerSeatHeaterButton()
                // Mirror of the driver mapping. With the driver on the right, the passenger is
                // frontLeftSeat.
                if (isDriverSeatRight) temperatureStatus?.frontLeftSeat =
                    1 else temperatureStatus?.frontRightSeat = 1
                if (isDriverSeatRight) defaultSeatHeater?.frontLeftSeat =
                    1 else defaultSeatHeater?.frontRightSeat = 1
                lastAction = "HeaterPassenger"
                btnHeaterPassenger.isSelected = true
                tvPassengerSeat.setText(R.string.seat_heater)
                if (btnHeaterPassenger.isSelected) {
                    btnOffPassenger.isSelected = false
                    btnCoolerPassenger.isSelected = false
                }
            }

            R.id.btn_heater_left_rear_seat -> {
                HvacAnalytics.logLeftRearSeatHeaterTap()
                HvacAnalytics.logRearLeftSeatHeaterButton()
                temperatureStatus?.rearLeftSeat = 1
                // Rear and third-row seats have no driver-side mapping, so they always write the
                // same field regardless of isDriverSeatRight.
                defaultSeatHeater?.rearLeftSeat = 1
                lastAction = "HeaterLeftRearSeat"
                btnHeaterLeftRearSeat.isSelected = true
                tvLeftRearSeat.setText(R.string.seat_heater)
                if (btnHeaterLeftRearSeat.isSelected) {
                    btnOffLeftRear.isSelected = false
                    btnCoolerLeftRearSeat.isSelected = false
                }
            }

            R.id.btn_heater_right_rear_seat -> {
                HvacAnalytics.logRightRearSeatHeaterTap()
                temperatureStatus?.rearRightSeat = 1
                defaultSeatHeater?.rearRightSeat = 1
                lastAction = "HeaterRightrearSeat"
                btnHeaterRightRearSeat.isSelected = true
                tvRightRearSeat.setText(R.string.seat_heater)
                if (btnHeaterRightRearSeat.isSelected) {
                    btnOffRightRear.isSelected = false
                    btnCoolerRightRearSeat.isSelected = false
                }
            }

            R.id.btn_heater_center_rear_seat -> {
                HvacAnalytics.logRearCenterSeatHeaterButton()
                temperatureStatus?.rearCenterSeat = 1
                defaultSeatHeater?.rearCenterSeat = 1
                lastAction = "HeaterCenterRearSeat"
                btnHeaterCenterRearSeat.isSelected = true
                tvCenterRearSeat.setText(R.string.seat_heater)
                if (btnHeaterCenterRearSeat.isSelected) {
                    btnOffCenterRear.isSelected = false
                    btnCoolerCenterRearSeat.isSelected = false
                }
            }

            R.id.btn_heater_third_left_rear_seat -> {
                // Third-row branches only update state and the UI, and some of them log no
                // analytics event.
                temperatureStatus?.thirdLeftSeat = 1
                defaultSeatHeater?.thirdLeftSeat = 1
                lastAction = "HeaterThirdLeftRearSeat"
                btnHeaterThirdLeftRearSeat.isSelected = true
                tvThirdLeftRearSeat.setText(R.string.seat_heater)
                if (btnHeaterThirdLeftRearSeat.isSelected) {
                    btnOffThirdLeftRear.isSelected = false
                    btnCoolerThirdLeftRearSeat.isSelected = false
                }
            }

            R.id.btn_heater_third_right_rear_seat -> {
                temperatureStatus?.thirdRightSeat = 1
                defaultSeatHeater?.thirdRightSeat = 1
                lastAction = "HeaterThirdRightRearSeat"
                btnHeaterThirdRightRearSeat.isSelected = true
                tvThirdRightRearSeat.setText(R.string.seat_heater)
                if (btnHeaterThirdRightRearSeat.isSelected) {
                    btnOffThirdRightRear.isSelected = false
                    btnCoolerThirdRightRearSeat.isSelected = false
                }
            }

            //driver
            R.id.btn_off_driver -> {
                HvacAnalytics.logDriverSeatOffTap()
                HvacAnalytics.logDriverSeatOffButton()
                if (isDriverSeatRight) temperatureStatus?.frontRightSeat =
                    0 else temperatureStatus?.frontLeftSeat = 0
                if (isDriverSeatRight) defaultSeatHeater?.frontRightSeat =
                    0 else defaultSeatHeater?.frontLeftSeat = 0
                lastAction = "OffDriver"
                btnOffDriver.isSelected = true
                tvHeater.setText(R.string.seat_off)
                if (btnOffDriver.isSelected) {
                    btnHeaterDriver.isSelected = false
                    btnCoolerDriver.isSelected = false
                }
            }

            //passenger
            R.id.btn_off_passenger -> {
                HvacAnalytics.logPassengerSeatOffTap()
                HvacAnalytics.logPassengerSeatOffButton()
                if (isDriverSeatRight) temperatureStatus?.frontLeftSeat =
                    0 else temperatureStatus?.frontRightSeat = 0
                if (isDriverSeatRight) defaultSeatHeater?.frontLeftSeat =
                    0 else defaultSeatHeater?.frontRightSeat = 0
                lastAction = "OffPassenger"
                btnOffPassenger.isSelected = true
                tvPassengerSeat.setText(R.string.seat_off)
                if (btnOffPassenger.isSelected) {
                    btnHeaterPassenger.isSelected = false
                    btnCoolerPassenger.isSelected = false
                }

            }

            R.id.btn_off_left_rear -> {
                HvacAnalytics.logLeftRearSeatOffTap()
                HvacAnalytics.logRearLeftSeatOffButton()
                temperatureStatus?.rearLeftSeat = 0
                defaultSeatHeater?.rearLeftSeat = 0
                lastAction = "OffLeftRear"
                btnOffLeftRear.isSelected = true
                tvLeftRearSeat.setText(R.string.seat_off)
                if (btnOffLeftRear.isSelected) {
                    btnHeaterLeftRearSeat.isSelected = false
                    btnCoolerLeftRearSeat.isSelected = false
                }
            }

            R.id.btn_off_right_rear -> {
                HvacAnalytics.logRightRearSeatOffTap()
                HvacAnalytics.logRearRightSeatOffButton()
                temperatureStatus?.rearRightSeat = 0
                defaultSeatHeater?.rearRightSeat = 0
                lastAction = "OffRightRear"
                btnOffRightRear.isSelected = true
                tvRightRearSeat.setText(R.string.seat_off)
                if (btnOffRightRear.isSelected) {
                    btnHeaterRightRearSeat.isSelected = false
                    btnCoolerRightRearSeat.isSelected = false
                }
            }

            R.id.btn_off_center_rear -> {
                HvacAnalytics.logRightRearSeatOffTap()
                HvacAnalytics.logRearCenterSeatOffButton()
                temperatureStatus?.rearCenterSeat = 0
                defaultSeatHeater?.rearCenterSeat = 0
                lastAction = "OffCentertRear"
                btnOffCenterRear.isSelected = true
                tvCenterRearSeat.setText(R.string.seat_off)
                if (btnOffCenterRear.isSelected) {
                    btnHeaterCenterRearSeat.isSelected = false
                    btnCoolerCenterRearSeat.isSelected = false
                }
            }

            R.id.btn_off_third_left_rear -> {
                HvacAnalytics.logRightRearSeatOffTap()
                temperatureStatus?.thirdLeftSeat = 0
                defaultSeatHeater?.thirdLeftSeat = 0
                lastAction = "OffThirdLeftRear"
                btnOffThirdLeftRear.isSelected = true
                tvThirdLeftRearSeat.setText(R.string.seat_off)
                if (btnOffThirdLeftRear.isSelected) {
                    btnHeaterThirdLeftRearSeat.isSelected = false
                    btnCoolerThirdLeftRearSeat.isSelected = false
                }
            }

            R.id.btn_off_third_right_rear -> {
                HvacAnalytics.logRightRearSeatOffTap()
                temperatureStatus?.thirdRightSeat = 0
                defaultSeatHeater?.thirdRightSeat = 0
                lastAction = "OffThirdRightRear"
                btnOffThirdRightRear.isSelected = true
                tvThirdRightRearSeat.setText(R.string.seat_off)
                if (btnOffThirdRightRear.isSelected) {
                    btnHeaterThirdRightRearSeat.isSelected = false
                    btnCoolerThirdRightRearSeat.isSelected = false
                }
            }

            //driver
            R.id.btn_cooler_driver -> {
                HvacAnalytics.logDriverSeatCoolerTap()
                HvacAnalytics.logDriverSeatCoolerButton()
                if (isDriverSeatRight) temperatureStatus?.frontRightSeat =
                    2 else temperatureStatus?.frontLeftSeat = 2
                if (isDriverSeatRight) defaultSeatHeater?.frontRightSeat =
                    2 else defaultSeatHeater?.frontLeftSeat = 2
                lastAction = "CoolerDriver"
                btnCoolerDriver.isSelected = true
                tvHeater.setText(R.string.seat_cooler)
                if (btnCoolerDriver.isSelected) {
                    btnHeaterDriver.isSelected = false
                    btnOffDriver.isSelected = false
                }
            }

            //passenger
            R.id.btn_cooler_passenger -> {
                HvacAnalytics.logPassengerSeatCoolerTap()
                HvacAnalytics.logPassengerSeatCoolerButton()
                if (isDriverSeatRight) temperatureStatus?.frontLeftSeat =
                    2 else temperatureStatus?.frontRightSeat = 2
                if (isDriverSeatRight) defaultSeatHeater?.frontLeftSeat =
                    2 else defaultSeatHeater?.frontRightSeat = 2
                lastAction = "CoolerPassenger"
                btnCoolerPassenger.isSelected = true
                tvPassengerSeat.setText(R.string.seat_cooler)
                if (btnCoolerPassenger.isSelected) {
                    btnHeaterPassenger.isSelected = false
                    btnOffPassenger.isSelected = false
                }
            }

            R.id.btn_cooler_left_rear_seat -> {
                HvacAnalytics.logLeftRearSeatCoolerTap()
                HvacAnalytics.logRearLeftSeatCoolerButton()
                temperatureStatus?.rearLeftSeat = 2
                defaultSeatHeater?.rearLeftSeat = 2
                lastAction = "CoolerLeftRearSeat"
                btnCoolerLeftRearSeat.isSelected = true
                tvLeftRearSeat.setText(R.string.seat_cooler)
                if (btnCoolerLeftRearSeat.isSelected) {
                    btnHeaterLeftRearSeat.isSelected = false
                    btnOffLeftRear.isSelected = false
                }
            }

            R.id.btn_cooler_right_rear_seat -> {
                HvacAnalytics.logRightRearSeatCoolerTap()
                HvacAnalytics.logRearRightSeatCoolerButton()
                temperatureStatus?.rearRightSeat = 2
                defaultSeatHeater?.rearRightSeat = 2
                lastAction = "CoolerRightRearSeat"
                btnCoolerRightRearSeat.isSelected = true
                tvRightRearSeat.setText(R.string.seat_cooler)
                if (btnCoolerRightRearSeat.isSelected) {
                    btnHeaterRightRearSeat.isSelected = false
                    btnOffRightRear.isSelected = false
                }
            }

            R.id.btn_cooler_center_rear_seat -> {
                HvacAnalytics.logRightRearSeatCoolerTap()
                HvacAnalytics.logRearCenterSeatCoolerButton()
                temperatureStatus?.rearCenterSeat = 2
                defaultSeatHeater?.rearCenterSeat = 2
                lastAction = "CoolerCenterRearSeat"
                btnCoolerCenterRearSeat.isSelected = true
                tvCenterRearSeat.setText(R.string.seat_cooler)
                if (btnCoolerCenterRearSeat.isSelected) {
                    btnHeaterCenterRearSeat.isSelected = false
                    btnOffCenterRear.isSelected = false
                }
            }

            R.id.btn_cooler_third_right_rear_seat -> {
                temperatureStatus?.thirdRightSeat = 2
                defaultSeatHeater?.thirdRightSeat = 2
                lastAction = "CoolerThirdRightRearSeat"
                btnCoolerThirdRightRearSeat.isSelected = true
                tvThirdRightRearSeat.setText(R.string.seat_cooler)
                if (btnCoolerThirdRightRearSeat.isSelected) {
                    btnHeaterThirdRightRearSeat.isSelected = false
                    btnOffThirdRightRear.isSelected = false
                }
            }

            R.id.btn_cooler_third_left_rear_seat -> {
                HvacAnalytics.logRightRearSeatCoolerTap()
                temperatureStatus?.thirdLeftSeat = 2
                defaultSeatHeater?.thirdLeftSeat = 2
                lastAction = "CoolerThirdLeftRearSeat"
                btnCoolerThirdLeftRearSeat.isSelected = true
                tvThirdLeftRearSeat.setText(R.string.seat_cooler)
                if (btnCoolerThirdLeftRearSeat.isSelected) {
                    btnHeaterThirdLeftRearSeat.isSelected = false
                    btnOffThirdLeftRear.isSelected = false
                }
            }
        }
        // Runs after every click, even when the id matches no branch or the view is null. A null
        // result from isSettingsMode() is not equal to false, so the snapshot and the apply-button
        // refresh happen only on an explicit false.
        if (HVACSettingsActivity.isSettingsMode() == false) {
            // A new SeatHeaterDefault is built from the current field values, so later seat writes
            // to defaultSeatHeater do not reach this snapshot. When defaultSeatHeater is null,
            // every argument is null.
            initialSeatHeaterDefault = SeatHeaterDefault(
                defaultSeatHeater?.targetTemperature,
                defaultSeatHeater?.frontLeftSeat,
                defaultSeatHeater?.frontRightSeat,
                defaultSeatHeater?.rearLeftSeat,
                defaultSeatHeater?.rearRightSeat,
                defaultSeatHeater?.rearCenterSeat,
                defaultSeatHeater?.thirdLeftSeat,
                defaultSeatHeater?.thirdRightSeat,
                defaultSeatHeater?.steeringHeater,
                defaultSeatHeater?.frontDefrost,
                defaultSeatHeater?.rearDefrost,
                defaultSeatHeater?.isClimateControlChecked
            )
            NciLog.warnDefault("PREFSEATHEATERUpdated>>>${initialSeatHeaterDefault}")

            updateApplyButtonState()
        }
    }

    /**
     * super runs first, then the dialog helper is stopped and the observers are removed. When
     * presenter is null nothing is removed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null argument is passed to the helper's stop call.
        dialogHelper?.onStop(null)
        presenter?.apply {
            // Each removal is skipped when its LiveData getter returns null.
            completedLive()?.removeObserver(temperatureObserver)
            targetTemperatureLive()?.removeObserver(targetTemperatureObserver)
            currentTemperatureLive()?.removeObserver(vehicleObserver)
            pendingLive()?.removeObserver(booleanListener)
            statusLive()?.removeObserver(statusObserver)
        }
    }

    companion object {
        /**
         * Companion state is shared by every instance of this class. This snapshot is replaced on
         * each click outside settings mode and survives the view being detached.
         */
        private var initialSeatHeaterDefault: SeatHeaterDefault? = null
        /**
         * Shared seat settings that every seat click writes into. While this is null those writes
         * are skipped, but button selection and labels still change.
         */
        private var defaultSeatHeater: SeatHeaterDefault? = null

        /**
         * Public accessor that returns the baseline seat settings from
         * getBaselineSeatHeaterDefault().
         */
        fun getDefaultSeatSettings() = getBaselineSeatHeaterDefault()

        /**
         * Public accessor that returns the current seat settings from
         * getCurrentSeatHeaterDefault().
         */
        fun getSeatHeaterDefault() = getCurrentSeatHeaterDefault()

        /**
         * Public accessor that returns the value of getTemperatureValue().
         */
        fun getDefaultTemperature() = getTemperatureValue()
    }
}
