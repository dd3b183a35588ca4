package org.valmedex.service.nci.climate.view.page

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import resources.R
import hvac.ClimateScheduleBinding
import listview.ItemListView
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.garritix.model.Vehicle

open class OneTimeCcs2EvViewGroup : BaseViewGroup(), ItemListView, View.OnClickListener, ClimateScheduleBinding {

    /**
     * Named companion, so callers read the defaults through the class name without an instance.
     */
    companion object Defaults {
        fun getDefaultSeatSettings(): SeatHeaterDefault = getSeatHeaterDefault()
        fun getSecondDefaultSeatSettings(): SeatHeaterDefault = getSecondSeatHeaterDefault()
        fun getDefaultTemperature(): Double? = getTemperatureValue()
    }

    private lateinit var tvSteeringHeater: ConstraintLayout
    private lateinit var relativeThirdRightRearSeat: ConstraintLayout
    private lateinit var relativeRightRearSeat: ConstraintLayout
    private lateinit var relativeDriverSeat : ConstraintLayout
    private lateinit var clHealthStatusSevenSeat: ConstraintLayout
    private lateinit var seatContent : ConstraintLayout

    private lateinit var linearThirdRightRearSeatActionButton: RadioGroup
    private lateinit var relativePassengerSeat: ConstraintLayout
    private lateinit var relativeCenterRearSeat: ConstraintLayout
    private lateinit var linearThirdLeftRearSeatActionButton: RadioGroup
    private lateinit var clHealthStatus: ConstraintLayout
    private lateinit var linearDriverSeatActionButton : RadioGroup
    private lateinit var linearRightRearSeatActionButton: RadioGroup
    private lateinit var carSeaterImageView : AppCompatImageView
    private lateinit var seatHeaterCoolerIcon : AppCompatImageView
    private lateinit var relativeLeftRearSeat: ConstraintLayout
    private lateinit var linearPassengerSeatActionButton: RadioGroup
    private lateinit var linearLeftRearSeatActionButton: RadioGroup
    private lateinit var linearCenterRearSeatActionButton: RadioGroup
    private lateinit var btnHeaterCenterRearSeat: AppCompatImageView
    private lateinit var btnHeaterDriver: AppCompatImageView
    private lateinit var btnOffDriver: AppCompatImageView
    private lateinit var btnCoolerDriver: AppCompatImageView
    private lateinit var btnHeaterPassenger: AppCompatImageView
    private lateinit var btnOffPassenger: AppCompatImageView
    private lateinit var btnCoolerPassenger: AppCompatImageView
    private lateinit var btnHeaterLeftRearSeat: AppCompatImageView
    private lateinit var btnOffLeftRear: AppCompatImageView
    private lateinit var btnCoolerLeftRearSeat: AppCompatImageView
    private lateinit var btnHeaterRightRearSeat: AppCompatImageView
    private lateinit var btnOffRightRear: AppCompatImageView
    private lateinit var btnCoolerRightRearSeat: AppCompatImageView
    private lateinit var btnOffCenterRear: AppCompatImageView
    private lateinit var btnCoolerCenterRearSeat: AppCompatImageView
    private lateinit var btnHeaterThirdLeftRearSeat: AppCompatImageView
    private lateinit var btnOffThirdLeftRear: AppCompatImageView
    private lateinit var btnCoolerThirdLeftRearSeat : AppCompatImageView
    private lateinit var btnHeaterThirdRightRearSeat: AppCompatImageView
    private lateinit var btnOffThirdRightRear: AppCompatImageView
    private lateinit var btnCoolerThirdRightRearSeat: AppCompatImageView
    private var vehicle: Vehicle? = null
    private lateinit var relativeThirdLeftRearSeat: ConstraintLayout

    /**
     * Applies one vehicle's seat and steering equipment to the view and keeps the vehicle. A null
     * vehicle hides the seat content, the status panels that depend on it, the centre seat and the
     * steering heater.
     */
    open fun updateSeatHeaterVisibility(vehicleSpecAttributes: Vehicle?) {
        vehicle = vehicleSpecAttributes

        carSeaterImageView.setImageResource(R.drawable.carSeatsImage)
        relativeThirdRightRearSeat.visibility = View.GONE
        linearThirdRightRearSeatActionButton.visibility = View.GONE
        relativeThirdLeftRearSeat.visibility = View.GONE
        linearThirdLeftRearSeatActionButton.visibility = View.GONE
        // These flags pick the seat icon at the end. If neither is set, the seat content is hidden
        // even when seats are reported available.
        var heating = false
        var cooling = false
        val seat = vehicleSpecAttributes?.seatHeater
        // `== true` treats a null seat heater or a null `available` as unavailable.
        if (seat?.available == true) {
            seatContent.visibility = View.VISIBLE
            clHealthStatusSevenSeat.visibility = View.VISIBLE
            // Only the seven-seat status panel is shown here. The unavailable branch does not
            // touch `clHealthStatus`, so it keeps its previous visibility.
            clHealthStatus.visibility = View.GONE
            val accessories =seat.accessories

            // The codes are matched exactly and case-sensitively. "HV" shows heater, off and
            // cooler, "H" shows heater and off only. Any other value, or null accessories, hides
            // the whole seat row.
            if(accessories?.driverSeat == "HV") {
                heating = true
                btnHeaterDriver.visibility = View.VISIBLE
                btnOffDriver.visibility = View.VISIBLE
                btnCoolerDriver.visibility = View.VISIBLE
            }
            else if(accessories?.driverSeat ==  "H") {
                cooling = true
                btnHeaterDriver.visibility = View.VISIBLE
                btnOffDriver.visibility = View.VISIBLE
                btnCoolerDriver.visibility = View.GONE
            }
            else{
                // Hiding is one-way here: nothing in this method sets these seat containers back
                // to VISIBLE, so a later call with a better-equipped vehicle leaves them hidden.
                relativeDriverSeat.visibility = View.GONE
                linearDriverSeatActionButton.visibility = View.GONE
            }

            if(accessories?.assistantSeat == "HV") {
                heating = true
                btnHeaterPassenger.visibility = View.VISIBLE
                btnOffPassenger.visibility = View.VISIBLE
                btnCoolerPassenger.visibility = View.VISIBLE
            }
            else if(accessories?.assistantSeat == "H"){
                cooling = true
                btnHeaterPassenger.visibility = View.VISIBLE
                btnOffPassenger.visibility = View.VISIBLE
                btnCoolerPassenger.visibility = View.GONE
            }
            else{
                relativePassengerSeat.visibility = View.GONE
                linearPassengerSeatActionButton.visibility = View.GONE
            }



            if(accessories?.secondRightSeat == "HV") {
                heating = true
                btnHeaterRightRearSeat.visibility = View.VISIBLE
                btnOffRightRear.visibility = View.VISIBLE
                btnCoolerRightRearSeat.visibility = View.VISIBLE
            }
            else if(accessories?.secondRightSeat == "H") {
                cooling = true
                btnHeaterRightRearSeat.visibility = View.VISIBLE
                btnOffRightRear.visibility = View.VISIBLE
                btnCoolerRightRearSeat.visibility = View.GONE
            }
            else{
                relativeRightRearSeat.visibility = View.GONE
                linearRightRearSeatActionButton.visibility = View.GONE
            }

            if(accessories?.secondLeftSeat == "HV") {
                heating = true
                btnHeaterLeftRearSeat.visibility = View.VISIBLE
                btnOffLeftRear.visibility = View.VISIBLE
                btnCoolerLeftRearSeat.visibility = View.VISIBLE
            }
            else if(accessories?.secondLeftSeat == "H") {
                cooling = true
                btnHeaterLeftRearSeat.visibility = View.VISIBLE
                btnOffLeftRear.visibility = View.VISIBLE
                btnCoolerLeftRearSeat.visibility = View.GONE
            }
            else{
                relativeLeftRearSeat.visibility = View.GONE
                linearLeftRearSeatActionButton.visibility = View.GONE
            }


            if(accessories?.thirdLeftSeat == "HV") {
                heating = true
                btnHeaterThirdLeftRearSeat.visibility = View.VISIBLE
                btnOffThirdLeftRear.visibility = View.VISIBLE
                btnCoolerThirdLeftRearSeat.visibility = View.VISIBLE
            }
            else if(accessories?.thirdLeftSeat ==  "H"){
                cooling = true
                btnHeaterThirdLeftRearSeat.visibility = View.VISIBLE
                btnOffThirdLeftRear.visibility = View.VISIBLE
                btnCoolerThirdLeftRearSeat.visibility = View.GONE
            }
            else{
                relativeThirdLeftRearSeat.visibility = View.GONE
                linearThirdLeftRearSeatActionButton.visibility = View.GONE
            }

            if(accessories?.thirdRightSeat == "HV") {
                heating = true
                btnHeaterThirdRightRearSeat.visibility = View.VISIBLE
                btnOffThirdRightRear.visibility = View.VISIBLE
                btnCoolerThirdRightRearSeat.visibility = View.VISIBLE
            }
            else if(accessories?.thirdRightSeat ==  "H"){
                cooling = true
                btnHeaterThirdRightRearSeat.visibility = View.VISIBLE
                btnOffThirdRightRear.visibility = View.VISIBLE
                btnCoolerThirdRightRearSeat.visibility = View.GONE
            }
            else{
                relativeThirdRightRearSeat.visibility = View.GONE
                linearThirdRightRearSeatActionButton.visibility = View.GONE
            }
        }
        else
        {
            seatContent.visibility = View.GONE
            clHealthStatusSevenSeat.visibility = View.GONE
        }

        // This runs outside the availability check, so the centre seat is evaluated even when
        // seats are unavailable or the vehicle is null.
        val accessories =seat?.accessories
        // Kotlin's `String?.equals` returns false for a null receiver, so missing accessories fall
        // through to the branch that hides the seat.
        if(accessories?.secondCentreSeat.equals("HV")) {
            heating = true
            btnHeaterCenterRearSeat.visibility = View.VISIBLE

            btnOffCenterRear.visibility = View.VISIBLE
            btnCoolerCenterRearSeat.visibility = View.VISIBLE
        }
        else if(accessories?.secondCentreSeat.equals("H")) {
            cooling = true
            btnHeaterCenterRearSeat.visibility = View.VISIBLE
            btnOffCenterRear.visibility = View.VISIBLE
            btnCoolerCenterRearSeat.visibility = View.GONE
        }
        else{
            relativeCenterRearSeat.visibility = View.GONE
            linearCenterRearSeatActionButton.visibility = View.GONE
        }

        // The steering heater is shown or hidden independently of seat availability.
        val steering = vehicleSpecAttributes?.steeringHeat
        if (steering?.available == true) {
            tvSteeringHeater.visibility = View.VISIBLE
        }
        else
        {
            tvSteeringHeater.visibility = View.GONE
        }

        // Heating takes precedence over cooling. For example, driver "H" and passenger "HV" set
        // both flags, and the combined heater/cooler icon wins.
        if(heating){
            seatHeaterCoolerIcon.setImageResource(R.drawable.seatHeaterCoolerIcon)
        }
        else if(cooling){
            seatHeaterCoolerIcon.setImageResource(R.drawable.seatHeaterIcon)
        }
        else{
            // Runs even when seats are available, if no seat matched "HV" or "H".
            seatContent.visibility = View.GONE
        }

    }
}
