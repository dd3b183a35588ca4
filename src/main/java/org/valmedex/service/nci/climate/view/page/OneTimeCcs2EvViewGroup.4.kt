package org.valmedex.service.nci.climate.view.page

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseApplication
import app.climate2.HvacControlView
import app.logging.NciLog
import resources.R
import com.google.android.material.textview.MaterialTextView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import pager.ClimateScheduleBinding
import java.io.IOException
import listview.ItemListView
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import seat.DriverSeatPosition

open class OneTimeCcs2EvViewGroup: BaseViewGroup, ItemListView, View.OnClickListener, ClimateScheduleBinding{
    private var presenter: HvacControlView? = null

    private lateinit var tvHeater: MaterialTextView
    private lateinit var tvPassengerSeat: MaterialTextView
    private lateinit var tvLeftRearSeat: MaterialTextView
    private lateinit var tvRightRearSeat: MaterialTextView
    private lateinit var tvCenterRearSeat: MaterialTextView

    private lateinit var btnOffDriver: AppCompatImageView
    private lateinit var btnHeaterDriver: AppCompatImageView
    private lateinit var btnCoolerDriver: AppCompatImageView
    private lateinit var btnOffPassenger: AppCompatImageView
    private lateinit var btnHeaterPassenger: AppCompatImageView
    private lateinit var btnCoolerPassenger: AppCompatImageView
    private lateinit var btnOffLeftRear: AppCompatImageView
    private lateinit var btnHeaterLeftRearSeat: AppCompatImageView
    private lateinit var btnCoolerLeftRearSeat: AppCompatImageView
    private lateinit var btnOffRightRear: AppCompatImageView
    private lateinit var btnHeaterRightRearSeat: AppCompatImageView
    private lateinit var btnCoolerRightRearSeat: AppCompatImageView
    private lateinit var btnOffCenterRear: AppCompatImageView
    private lateinit var btnHeaterCenterRearSeat: AppCompatImageView
    private lateinit var btnCoolerCenterRearSeat: AppCompatImageView
    private lateinit var cbSteering: AppCompatCheckBox
    private lateinit var cbDefogger: AppCompatCheckBox
    private var steeringChanged = false
    private var defoggerChanged = false
    /**
     * This is read once when the view group is built, so a later change of seat position does not
     * swap the driver and passenger rows.
     */
    private val isDriverSeatRight: Boolean = seatPositionProvider.currentSeat() == DriverSeatPosition.DRIVER_SEAT_RIGHT

    /**
     * These fields live in the companion, so every instance shares them. A load in one instance
     * replaces the values seen by all the others.
     */
    companion object Defaults {
        private var defaultSeatHeater: SeatHeaterDefault? = null
        private var initialSeatHeaterDefault: SeatHeaterDefault? = null
        private var baselineSeatHeaterDefault: SeatHeaterDefault? = null

        /**
         * Returns the baseline snapshot, not the live settings.
         */
        fun getSeatHeaterDefault(): SeatHeaterDefault? = getBaselineSeatHeaterDefault()
        fun getDefaultSeatSettings(): SeatHeaterDefault? = getCurrentSeatHeaterDefault()
        fun getDefaultTemperature(): Double? = getTemperatureValue()
    }

    /**
     * Reads the stored seat settings, takes two snapshots of them, then sets every seat button,
     * label and checkbox to match. A field that is null leaves its controls as they were.
     */
    private fun loadAndBindSettings(){
        val moshi = Moshi.Builder().build()
        val adapter: JsonAdapter<SeatHeaterDefault> =
            moshi.adapter(SeatHeaterDefault::class.java)
        val seatHeaterPrefs = BaseApplication.getInstance().bridge.seatHeaterSettingsJson
        // With no stored JSON, or when parsing throws IOException, defaultSeatHeater keeps
        // whatever value it already held. That value may come from an earlier load by another
        // instance.
        seatHeaterPrefs?.let {
            try {
                defaultSeatHeater = adapter.fromJson(it)
                NciLog.warnDefault("SEATHEATERPREF>>>$defaultSeatHeater")
            } catch (e: IOException) {
            }
        }

        // Moshi's fromJson returns null for a JSON null literal, so this fallback also covers that
        // case.
        if (defaultSeatHeater == null) {
            // All numeric values start at zero and the flag at false. Zero falls into the off
            // branches and unchecks the checkboxes below.
            defaultSeatHeater = SeatHeaterDefault(null, 0,0,0,0, 0,
                0, 0, 0,0,0, false)
        }

        // Both snapshots are taken after this call, so they include any change it makes to
        // defaultSeatHeater.
        applySeatHeaterDefaults()

        // When presenter is null, no conversion runs and the baseline keeps its previous value,
        // possibly null.
        defaultSeatHeater?.let { seatHeaterDefault ->
            baselineSeatHeaterDefault =
                presenter?.convertValue(seatHeaterDefault, SeatHeaterDefault::class.java)

        }
        // Taken from the same source right after the baseline, so the two snapshots start out
        // equal.
        defaultSeatHeater?.let { seatHeaterDefault ->
            initialSeatHeaterDefault =
                presenter?.convertValue(seatHeaterDefault, SeatHeaterDefault::class.java)
        }

        // The front seats are mapped to roles by driver side. For example, with the driver seat on
        // the right, frontRightSeat drives the driver row and frontLeftSeat drives the passenger
        // row.
        val driverHeater = if (isDriverSeatRight) defaultSeatHeater?.frontRightSeat else defaultSeatHeater?.frontLeftSeat
        val passengerHeater = if (isDriverSeatRight) defaultSeatHeater?.frontLeftSeat else defaultSeatHeater?.frontRightSeat

        // Seat values: 1 = heat, 2 = cool, any other value = off
        driverHeater?.let { heaterValue ->
            when (heaterValue.toInt()) {
                // Each seat keeps exactly one of off, heat and cool selected, and its label
                // follows the selected button.
                1 -> {
                    btnHeaterDriver.isSelected = true
                    tvHeater.setText(R.string.seat_heat)

                    if (btnHeaterDriver.isSelected) {
                        btnOffDriver.isSelected = false
                        btnCoolerDriver.isSelected = false
                    }
                }
                2 -> {
                    btnCoolerDriver.isSelected = true
                    tvHeater.setText(R.string.seat_cool)

                    if (btnCoolerDriver.isSelected) {
                        btnHeaterDriver.isSelected = false
                        btnOffDriver.isSelected = false
                    }
                }
                else -> {
                    btnOffDriver.isSelected = true
                    tvHeater.setText(R.string.seat_off)

                    if (btnOffDriver.isSelected) {
                        btnHeaterDriver.isSelected = false
                        btnCoolerDriver.isSelected = false
                    }
                }
            }
        }
        passengerHeater?.let { heaterValue ->
            when (heaterValue.toInt()) {
                1 -> {
                    btnHeaterPassenger.isSelected = true
                    tvPassengerSeat.setText(R.string.seat_heat)

                    if (btnHeaterPassenger.isSelected) {
                        btnOffPassenger.isSelected = false
                        btnCoolerPassenger.isSelected = false
                    }
                }
                2 -> {
                    btnCoolerPassenger.isSelected = true
                    tvPassengerSeat.setText(R.string.seat_cool)

                    if (btnCoolerPassenger.isSelected) {
                        btnHeaterPassenger.isSelected = false
                        btnOffPassenger.isSelected = false
                    }
                }
                else -> {
                    btnOffPassenger.isSelected = true
                    tvPassengerSeat.setText(R.string.seat_off)

                    if (btnOffPassenger.isSelected) {
                        btnHeaterPassenger.isSelected = false
                        btnCoolerPassenger.isSelected = false
                    }
                }
            }
        }
        defaultSeatHeater?.let { it.rearLeftSeat?.let { leftRearSeat ->
            when (leftRearSeat.toInt()) {
                1 -> {
                    btnHeaterLeftRearSeat.isSelected = true
                    tvLeftRearSeat.setText(R.string.seat_heat)

                    if (btnHeaterLeftRearSeat.isSelected) {
                        btnOffLeftRear.isSelected = false
                        btnCoolerLeftRearSeat.isSelected = false
                    }
                }
                2 -> {
                    btnCoolerLeftRearSeat.isSelected = true
                    tvLeftRearSeat.setText(R.string.seat_cool)

                    if (btnCoolerLeftRearSeat.isSelected) {
                        btnHeaterLeftRearSeat.isSelected = false
                        btnOffLeftRear.isSelected = false
                    }
                }
                else -> {
                    btnOffLeftRear.isSelected = true
                    tvLeftRearSeat.setText(R.string.seat_off)

                    if (btnOffLeftRear.isSelected) {
                        btnHeaterLeftRearSeat.isSelected = false
                        btnCoolerLeftRearSeat.isSelected = false
                    }
                }
            }
        } }
        defaultSeatHeater?.let {it.rearRightSeat?.let { rightRearSeat ->
            when (rightRearSeat.toInt()) {
                1 -> {
                    btnHeaterRightRearSeat.isSelected = true
                    tvRightRearSeat.setText(R.string.seat_heat)

                    if (btnHeaterRightRearSeat.isSelected) {
                        btnOffRightRear.isSelected = false
                        btnCoolerRightRearSeat.isSelected = false
                    }
                }
                2 -> {
                    btnCoolerRightRearSeat.isSelected = true
                    tvRightRearSeat.setText(R.string.seat_cool)

                    if (btnCoolerRightRearSeat.isSelected) {
                        btnHeaterRightRearSeat.isSelected = false
                        btnOffRightRear.isSelected = false
                    }
                }
                else -> {
                    btnOffRightRear.isSelected = true
                    tvRightRearSeat.setText(R.string.seat_off)

                    if (btnOffRightRear.isSelected) {
                        btnHeaterRightRearSeat.isSelected = false
                        btnCoolerRightRearSeat.isSelected = false
                    }
                }
            }
        } }
        defaultSeatHeater?.let {soi ->  soi.rearCenterSeat?.let { centerRearSeat ->
            when (centerRearSeat.toInt()) {
                1 -> {
                    btnHeaterCenterRearSeat.isSelected = true
                    tvCenterRearSeat.setText(R.string.seat_heat)

                    if (btnHeaterCenterRearSeat.isSelected) {
                        btnOffCenterRear.isSelected = false
                        btnCoolerCenterRearSeat.isSelected = false
                    }
                }
                2 -> {
                    btnCoolerCenterRearSeat.isSelected = true
                    tvCenterRearSeat.setText(R.string.seat_cool)

                    if (btnCoolerCenterRearSeat.isSelected) {
                        btnHeaterCenterRearSeat.isSelected = false
                        btnOffCenterRear.isSelected = false
                    }
                }
                else -> {
                    btnOffCenterRear.isSelected = true
                    tvCenterRearSeat.setText(R.string.seat_off)

                    if (btnOffCenterRear.isSelected) {
                        btnHeaterCenterRearSeat.isSelected = false
                        btnCoolerCenterRearSeat.isSelected = false
                    }
                }
            }
        } }
        // Only 1 checks the box. Any other non-null value unchecks it, and null leaves it alone.
        defaultSeatHeater?.let { it.steeringHeater?.let { steeringHeater ->
            when (steeringHeater.toInt()) {
                1 -> {
                    cbSteering.isChecked = true
                }
                else -> {
                    cbSteering.isChecked = false
                }
            }
        } }
        // The front and rear defrost values both write cbDefogger. The rear one runs last, so it
        // wins whenever both are present. For example, frontDefrost = 1 and rearDefrost = 0 leaves
        // the box unchecked.
        defaultSeatHeater?.let { it.frontDefrost?.let { frontDefrost ->
            when (frontDefrost.toInt()) {
                1 -> {
                    cbDefogger.isChecked = true
                }
                else -> {
                    cbDefogger.isChecked = false
                }
            }
        } }
        defaultSeatHeater?.let { it.rearDefrost?.let { rearDefrost ->
            when (rearDefrost.toInt()) {
                1 -> {
                    cbDefogger.isChecked = true
                }
                else -> {
                    cbDefogger.isChecked = false
                }
            }
        } }
        // Only rearDefrost is compared, against the baseline snapshot. If the baseline is null
        // because presenter was null, any non-null rearDefrost counts as changed. The same holds
        // for steeringHeater below.
        defoggerChanged = defaultSeatHeater?.rearDefrost != baselineSeatHeaterDefault?.rearDefrost
        steeringChanged = defaultSeatHeater?.steeringHeater != baselineSeatHeaterDefault?.steeringHeater

        // Climate control selection is only set when the value is non-null. The all-zero fallback
        // supplies false, so it applies in that case too.
        defaultSeatHeater?.let { it.isClimateControlChecked?.let { climateControl ->
            setClimateControlSelection(climateControl)
        } }
    }

}
