package org.valmedex.service.nci.climate.view.page

import seat.DriverSeat
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import resources.R
import app.base.BaseApplication
import app.climate2.HvacControlView
import app.logging.NciLog
import app.state.view.StateViewAddon
import app.util.LocaleHelper
import app.util.Result2
import app.util.ThemeMode
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import pager.ClimateScheduleBinding
import listview.ItemListView
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import ui.slider.SliderViewModel

/**
 * Climate page for a one-time climate start. It shows HVAC status, per-seat heater and cooler
 * state, and steering and defrost indicators for the seven-seat layout.
 */
open class OneTimeCcs2EvViewGroup : BaseViewGroup, ItemListView, View.OnClickListener, ClimateScheduleBinding {
    private var dialogHelper: StateViewAddon? = null
    private var presenter: HvacControlView? = null
    /**
     * Read once when the view is built. A change to the driver-seat setting afterwards does not
     * swap the driver and passenger mappings below.
     */
    private val isDriverSeatRight = seatPositionProvider.getDriverSeat() == DriverSeat.DRIVER_SEAT_RIGHT
    private var seatCount = 0

    private var temperatureStatus: TemperatureStatus? = null
    private var latestStatus: TemperatureStatus? = null
    private var isClimateOn: Boolean = false

    private var hvacStatusCode = "Off"
    /**
     * Keeps one observer instance so the same reference can be passed when removing it. It
     * forwards each Result2 together with this group.
     */
    private val temperatureObserver2: Observer<Result2> = Observer { handleHvacApiResult(this, it) }

    private var temperatureCardView: ChooseTemperatureCardView? = null
    private var cardController: SliderViewModel? = null
    private lateinit var contentView: View
    private var titleText: MaterialTextView? = null
    private var clearDepartureIcon: AppCompatImageView? = null
    private var iconLeft: AppCompatImageView? = null
    private var containerLayout: ConstraintLayout? = null

    private lateinit var leftSeatImage: AppCompatImageView
    private lateinit var rightSeatImage: AppCompatImageView
    private lateinit var rearSeatImage: AppCompatImageView
    private lateinit var driverSeatAnimation: LottieAnimationView
    private lateinit var passengerSeatAnimation: LottieAnimationView
    private lateinit var driverSeatGroup: RadioGroup
    private lateinit var passengerSeatGroup: RadioGroup
    private lateinit var leftRearSeatGroup: RadioGroup
    private lateinit var rightRearSeatGroup: RadioGroup
    private lateinit var layoutSeatFront: ConstraintLayout
    private lateinit var layoutSeatSide: ConstraintLayout

    private lateinit var btnApplyChanges: AnimatedCompoundsButton
    private lateinit var btnTurnOffClimate: AnimatedCompoundsButton
    private lateinit var btnTurnOn: AnimatedCompoundsButton
    private lateinit var tvClimateStatus: MaterialTextView
    private lateinit var hsHvacWindSevenSeat: AppCompatImageView
    private lateinit var flHeader: FrameLayout

    private lateinit var clHealthStatus: ConstraintLayout
    private lateinit var clHealthStatusSevenSeat: ConstraintLayout
    private lateinit var flHsDefoggerSevenSeat: ConstraintLayout
    private lateinit var flHsDefrosterSevenSeat: ConstraintLayout
    private lateinit var flHsLeftFrontSevenSeat: ConstraintLayout
    private lateinit var flHsRcTyreSevenSeat: ConstraintLayout
    private lateinit var flHsRightFrontSeatSevenSeat: ConstraintLayout
    private lateinit var flHsRlTyreSevenSeat: ConstraintLayout
    private lateinit var flHsRrTyreSevenSeat: ConstraintLayout
    private lateinit var flHsSteeringRightSevenSeat: ConstraintLayout
    private lateinit var flHsSteeringSevenSeat: ConstraintLayout

    private lateinit var btnCoolerCenterRearSeat: AppCompatImageView
    private lateinit var btnCoolerDriver: AppCompatImageView
    private lateinit var btnCoolerLeftRearSeat: AppCompatImageView
    private lateinit var btnCoolerPassenger: AppCompatImageView
    private lateinit var btnCoolerRightRearSeat: AppCompatImageView
    private lateinit var btnCoolerThirdLeftRearSeat: AppCompatImageView
    private lateinit var btnCoolerThirdRightRearSeat: AppCompatImageView
    private lateinit var btnHeaterCenterRearSeat: AppCompatImageView
    private lateinit var btnHeaterDriver: AppCompatImageView
    private lateinit var btnHeaterLeftRearSeat: AppCompatImageView
    private lateinit var btnHeaterPassenger: AppCompatImageView
    private lateinit var btnHeaterRightRearSeat: AppCompatImageView
    private lateinit var btnHeaterThirdLeftRearSeat: AppCompatImageView
    private lateinit var btnHeaterThirdRightRearSeat: AppCompatImageView
    private lateinit var btnOffCenterRear: AppCompatImageView
    private lateinit var btnOffDriver: AppCompatImageView
    private lateinit var btnOffLeftRear: AppCompatImageView
    private lateinit var btnOffPassenger: AppCompatImageView
    private lateinit var btnOffRightRear: AppCompatImageView
    private lateinit var btnOffThirdLeftRear: AppCompatImageView
    private lateinit var btnOffThirdRightRear: AppCompatImageView


    /**
     * Fallback when the vehicle reports an unknown HVAC state. It shows a "- - -" placeholder and
     * leaves only Turn On available. With no dialogHelper, no state view is shown.
     */
    private fun setClimateUnavailable() {
        tvClimateStatus.setText(resources.getString(R.string.climateStatusFormat, "- - -"))
        btnTurnOn.visibility = View.VISIBLE
        btnTurnOffClimate.visibility = View.GONE
        btnApplyChanges.visibility = View.GONE
        hsHvacWindSevenSeat.visibility = View.GONE
        dialogHelper?.showState(context, 7)
    }


    /**
     * Picks the Lottie asset from the theme and the seat mode. The theme name is compared ignoring
     * case, and any theme other than dark gets the light assets.
     */
    private fun setSeatAnimation(animationView: LottieAnimationView,isCooler:Boolean)
    {
        if(BaseApplication.getInstance().bridge.getThemeMode().equals(ThemeMode.DARK_THEME.value, true))
        {
            if(!isCooler) {
                animationView.setAnimation("data_heater_dark.json")
            } else
            {
                animationView.setAnimation("data_cooler_dark.json")
            }

        } else
        {
            if(!isCooler) {
                animationView.setAnimation("data_heater_light.json")
            } else
            {
                animationView.setAnimation("data_cooler_light.json")
            }

        }

        animationView.x()

    }

    companion object{
        private var cachedTemperature: Double? = null

        private var cachedStatusText: String? = null
        private var baselineSeatHeaterDefault: SeatHeaterDefault? = null

        fun getSeatHeaterDefault(): SeatHeaterDefault? {
            return getBaselineSeatHeaterDefault()
        }

        fun getDefaultSeatSettings(): SeatHeaterDefault? {
            return getStoredSeatHeaterDefault()
        }

        fun getDefaultTemperature(): Double? {
            return getTemperatureValue()
        }

        @JvmStatic
        private fun hvacStatusObserver(group: OneTimeCcs2EvViewGroup, hvacStatus: TemperatureStatus) {
            NciLog.warn("OneTimeViewGroup" , "hvacStatusObserver = $hvacStatus")
            group.temperatureStatus = hvacStatus
            group.latestStatus = hvacStatus
            group.hvacStatusCode = hvacStatus.hvacStatus
            group.showNextHvacStart(hvacStatus)
            group.clHealthStatusSevenSeat.visibility = View.VISIBLE
            group.clHealthStatus.visibility = View.GONE

            //Driver
            val ds = if (group.isDriverSeatRight) hvacStatus.frontRightSeat else hvacStatus.frontLeftSeat
            //Passenger
            val ps = if (group.isDriverSeatRight) hvacStatus.frontLeftSeat else hvacStatus.frontRightSeat
            //Left Rear
            val lrs = hvacStatus.rearLeftSeat
            //Right Rear
            val rrs = hvacStatus.rearRightSeat
            //Center Rear
            val crs = hvacStatus.rearCenterSeat
            // Seat mode: 1 = heater, 2 = cooler, anything else = off
            ds?.let {
                // A null seat value skips the whole block, so that seat's icons keep the state
                // from the previous update.
                when (it.toInt()) {
                    1 -> {
                        group.showHeaterSeatIcon("HeaterDriver")
                    }
                    2 -> {
                        group.showCoolerSeatIcon("CoolerDriver")
                    }
                    else -> {
                        group.updateSeatHeaterVisibility("OffDriver")
                    }
                }
            }
            ps?.let {
                when (it.toInt()) {
                    1 -> {
                        group.showHeaterSeatIcon("HeaterPassenger")
                    }
                    2 -> {
                        group.showCoolerSeatIcon("CoolerPassenger")
                    }
                    else -> {
                        group.updateSeatHeaterVisibility("OffPassenger")
                    }
                }
            }
            lrs?.let {
                when (it.toInt()) {
                    1 -> {
                        group.showHeaterSeatIcon("HeaterLeftRearSeat")
                    }
                    2 -> {
                        group.showCoolerSeatIcon("CoolerLeftRearSeat")
                    }
                    else -> {
                        group.updateSeatHeaterVisibility("OffLeftRear")
                    }
                }
            }
            rrs?.let {
                when (it.toInt()) {
                    1 -> {
                        group.showHeaterSeatIcon("HeaterRightrearSeat")
                    }
                    2 -> {
                        group.showCoolerSeatIcon("CoolerRightRearSeat")
                    }
                    else -> {
                        group.updateSeatHeaterVisibility("OffRightRear")
                    }
                }
            }
            crs?.let {
                when (it.toInt()) {
                    1 -> {
                        group.showHeaterSeatIcon("HeaterCenterRearSeat")
                    }
                    2 -> {
                        group.showCoolerSeatIcon("CoolerCenterRearSeat")
                    }
                    else -> {
                        group.updateSeatHeaterVisibility("OffCentertRear")
                    }
                }
            }

            // The steering indicator is shown only on the driver's side. If steeringHeater is
            // null, both overlays keep their previous visibility and the Arabic shift below is
            // skipped.
            hvacStatus.steeringHeater?.let {
                if (it.toInt() == 1) {
                    if (group.isDriverSeatRight) {
                        group.flHsSteeringSevenSeat.visibility = View.INVISIBLE
                        group.flHsSteeringRightSevenSeat.visibility = View.VISIBLE
                    } else {
                        group.flHsSteeringSevenSeat.visibility = View.VISIBLE
                        group.flHsSteeringRightSevenSeat.visibility = View.INVISIBLE
                    }
                } else {
                    group.flHsSteeringSevenSeat.visibility = View.INVISIBLE
                    group.flHsSteeringRightSevenSeat.visibility = View.INVISIBLE
                }
                // Shifts the left steering overlay by 90dp converted to pixels. At a display
                // density of 2.0, that is 180px.
                if (LocaleHelper.isArabic()) {
                    var valueAr = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        90f, group.resources.displayMetrics)
                    group.flHsSteeringSevenSeat.translationX = valueAr
                }
            }
            // Both defrost overlays show only when the presenter reports the same time slot for
            // front and rear. A null presenter counts as false and hides them.
            if (group.presenter?.isSameTimeSlot(hvacStatus.frontDefrost, hvacStatus.rearDefrost) == true) {
                group.flHsDefoggerSevenSeat.visibility = View.VISIBLE
                group.flHsDefrosterSevenSeat.visibility = View.VISIBLE
            } else {
                group.flHsDefoggerSevenSeat.visibility = View.INVISIBLE
                group.flHsDefrosterSevenSeat.visibility = View.INVISIBLE
            }

            when {
                hvacStatus.hvacStatus == "unknown" -> {
                    group.setClimateUnavailable()
                }
                // HVAC off hides every indicator overlay, which overrides the steering and defrost
                // visibility set above.
                !hvacStatus.isHvacStatusOn -> {
                    group.tvClimateStatus.setText(
                        group.resources.getString(
                            R.string.climateStatusFormat,
                            "Off"
                        ))
                    group.btnTurnOn.visibility = View.VISIBLE
                    group.btnTurnOffClimate.visibility = View.GONE
                    group.btnApplyChanges.visibility = View.GONE
                    group.hsHvacWindSevenSeat.visibility = View.GONE
                    group.flHsLeftFrontSevenSeat.visibility = View.INVISIBLE
                    group.flHsRightFrontSeatSevenSeat.visibility = View.INVISIBLE
                    group.flHsRlTyreSevenSeat.visibility = View.INVISIBLE
                    group.flHsRrTyreSevenSeat.visibility = View.INVISIBLE
                    group.flHsRcTyreSevenSeat.visibility = View.INVISIBLE
                    group.flHsSteeringSevenSeat.visibility = View.INVISIBLE
                    group.flHsSteeringRightSevenSeat.visibility = View.INVISIBLE
                    group.flHsDefrosterSevenSeat.visibility = View.INVISIBLE
                    group.flHsDefoggerSevenSeat.visibility = View.INVISIBLE
                    group.setCabinTemperature(hvacStatus)
                }
                else -> {
                    // HVAC on leaves the seat, steering and defrost overlays as set above, and
                    // only switches the buttons.
                    group.setCabinTemperature(hvacStatus)
                    group.btnTurnOn.visibility = View.GONE
                    group.btnTurnOffClimate.visibility = View.VISIBLE
                    group.btnApplyChanges.visibility = View.VISIBLE
                    group.hsHvacWindSevenSeat.visibility = View.VISIBLE
                }
            }

            group.setHvacWindSevenSeatVisible(hvacStatus.isHvacDisplayClimateMode)
            // Every status update resets Apply to disabled, whichever branch ran above.
            group.btnApplyChanges.isEnabled = false
            NciLog.warn("OneTimeViewGroup", "hvacStatus: $hvacStatus")
            group.loadAndBindSettings()
        }

        @JvmStatic
        private fun temperatureValueObserver(group: OneTimeCcs2EvViewGroup, temperaturevalue: Double) {
            onTemperatureUpdated(group, temperaturevalue)
        }

        @JvmStatic
        private fun hvacOnObserver(group: OneTimeCcs2EvViewGroup, isHvacOn: Boolean) {
            // The loading state follows the flag directly. True shows it and false hides it.
            if (isHvacOn) {
                group.showLoading()
            } else {
                group.hideLoading()
            }
        }

        @JvmStatic
        private fun performClickOnTouchUp(view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                view.performClick()
            }
            return true
        }
    }

    /**
     * bindViews must run first. The lateinit buttons used below throw
     * UninitializedPropertyAccessException if they are touched before it.
     */
    private fun initViews() {
        bindViews()

        contentView = findViewById(R.id.contentView)
        temperatureCardView = findViewById(R.id.chooseTemperatureCard)
        // A null card gives a null controller. A non-null slider model of another type throws
        // ClassCastException here.
        cardController = temperatureCardView?.sliderViewModel as SliderViewModel?
        titleText = findViewById(R.id.titleText)
        clearDepartureIcon = findViewById(R.id.clearDepartureIcon)
        iconLeft = findViewById(R.id.iconLeft)
        containerLayout = findViewById(R.id.containerLayout)
        btnTurnOn.text = resources.getString(R.string.turnOnLabel)
        btnTurnOffClimate.text = resources.getString(R.string.turnOffClimateLabel)
        // Every heater, cooler and off button for all seven seats, plus the three action buttons,
        // routes to this view's onClick.
        btnHeaterDriver.setOnClickListener(this)
        btnHeaterPassenger.setOnClickListener(this)
        btnHeaterLeftRearSeat.setOnClickListener(this)
        btnHeaterRightRearSeat.setOnClickListener(this)
        btnOffDriver.setOnClickListener(this)
        btnOffPassenger.setOnClickListener(this)
        btnOffLeftRear.setOnClickListener(this)
        btnOffRightRear.setOnClickListener(this)
        btnCoolerDriver.setOnClickListener(this)
        btnCoolerPassenger.setOnClickListener(this)
        btnCoolerLeftRearSeat.setOnClickListener(this)
        btnTurnOffClimate.setOnClickListener(this)
        btnTurnOn.setOnClickListener(this)
        btnApplyChanges.setOnClickListener(this)
        btnCoolerRightRearSeat.setOnClickListener(this)
        btnOffCenterRear.setOnClickListener(this)
        btnCoolerCenterRearSeat.setOnClickListener(this)
        btnHeaterCenterRearSeat.setOnClickListener(this)
        btnOffThirdRightRear.setOnClickListener(this)
        btnCoolerThirdRightRearSeat.setOnClickListener(this)
        btnHeaterThirdRightRearSeat.setOnClickListener(this)
        btnOffThirdLeftRear.setOnClickListener(this)
        btnCoolerThirdLeftRearSeat.setOnClickListener(this)
        btnHeaterThirdLeftRearSeat.setOnClickListener(this)
        temperatureCardView?.setBackgroundColor(ContextCompat.getColor(NCIApplication.getInstance(), R.color.temperatureCardBackground))
        temperatureCardView?.setTemperatureValue(currentTemperatureValue)
        setCheckListeners()
        // The seat count is read from the app bridge after the listeners are attached, so it is
        // not available to anything that runs earlier in this method.
        seatCount = NCIApplication.getInstance().bridge.getSeatCount()
        // Apply starts disabled, matching the state after each status update.
        btnApplyChanges.isEnabled = false
        if(resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL){
            // Mirrors the header for right-to-left layouts. scaleX -1 flips all of its children as
            // well, including any text inside.
            flHeader.scaleX = -1f
        }
    }

}
