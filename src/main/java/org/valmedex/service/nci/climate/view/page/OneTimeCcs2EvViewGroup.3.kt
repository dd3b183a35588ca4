package org.valmedex.service.nci.climate.view.page

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import listview.ItemListView
import hvac.ClimateScheduleBinding
import java.util.Calendar
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import resources.R
import app.util.DateTimeUtils

/**
 * View group for a one-time climate page. Child views are looked up by id in bindViews, and the
 * next scheduled HVAC start is shown through showNextHvacStart.
 */
open class OneTimeCcs2EvViewGroup : BaseViewGroup, ItemListView, View.OnClickListener, ClimateScheduleBinding {

    /**
     * Members here belong to the class, not to one instance. The two cached strings are shared by
     * every instance of this view group, so a later showNextHvacStart from any instance overwrites
     * them.
     */
    companion object Defaults {

        /**
         * Holds the next start date as year/month/day separated by slashes. It is only written
         * when a start date is present. It is not cleared on the reset path shown here, so it can
         * keep an older value.
         */
        private var dateText: String? = null
        /**
         * Holds only the hour and minute (24-hour) of the next start. Like dateText, it is written
         * only when a start date exists.
         */
        private var cachedStatusText: String? = null

        /**
         * Delegates to getBaselineSeatHeaterDefault. Despite the name, nothing is cached here, so
         * each call returns whatever that function returns.
         */
        fun getCachedSeatSettings(): SeatHeaterDefault =
            getBaselineSeatHeaterDefault()

        fun getDefaultSeatSettings(): SeatHeaterDefault =
            getSeatHeaterDefault()

        /**
         * A null result is passed through unchanged, so callers must handle a missing default
         * temperature.
         */
        fun getDefaultTemperature(): Double? =
            getTemperatureValue()
    }

    /**
     * These four views are nullable and are updated through safe calls. While they are unset, the
     * text, visibility and enabled changes below are skipped without error.
     */
    private var titleText: MaterialTextView? = null
    private var iconLeft: AppCompatImageView? = null
    private var clearDepartureIcon: AppCompatImageView? = null
    private var containerLayout: ConstraintLayout? = null
    private lateinit var applyChangesButton: AnimatedCompoundsButton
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
    private lateinit var seatHeaterButton: AnimatedCompoundsButton
    private lateinit var steeringHeaterButton: AnimatedCompoundsButton
    private lateinit var defoggerCheckBox: AppCompatCheckBox
    private lateinit var cbSteering: AppCompatCheckBox
    private lateinit var healthLayout: ConstraintLayout
    private lateinit var layoutDuration: ConstraintLayout
    private lateinit var clHealthStatus: ConstraintLayout
    private lateinit var clHealthStatusSevenSeat: ConstraintLayout
    private lateinit var contentFrame: FrameLayout
    private lateinit var defoggerSevenSeatLayout: ConstraintLayout
    private lateinit var defrosterSevenSeatLayout: ConstraintLayout
    private lateinit var batteryLayout: ConstraintLayout
    private lateinit var chargeLayout: ConstraintLayout
    private lateinit var frontRightSeatLayout: ConstraintLayout
    private lateinit var layoutSeatSide: ConstraintLayout
    private lateinit var layoutSeatFront: ConstraintLayout
    private lateinit var alertLayout: ConstraintLayout
    private lateinit var climateControlsLayout: ConstraintLayout
    private lateinit var driverSeatIcon: AppCompatImageView
    private lateinit var leftFrontSeatIcon: AppCompatImageView
    private lateinit var rearCenterSeatIcon: AppCompatImageView
    private lateinit var defrostIcon: AppCompatImageView
    private lateinit var iconRightTop: AppCompatImageView
    private lateinit var iconRightBottom: AppCompatImageView
    private lateinit var lockIcon: AppCompatImageView
    private lateinit var chargeIcon: AppCompatImageView
    private lateinit var animationFront: LottieAnimationView
    private lateinit var animationRear: LottieAnimationView
    private lateinit var animationLeft: LottieAnimationView
    private lateinit var animationRight: LottieAnimationView
    private lateinit var heatedWheelAnim: LottieAnimationView
    private lateinit var coolerAnimation: LottieAnimationView
    private lateinit var layoutOption3: LottieAnimationView
    private lateinit var driverRadioGroup: RadioGroup
    private lateinit var fanSpeedGroup: RadioGroup
    private lateinit var airflowGroup: RadioGroup
    private lateinit var linearPassengerSeatActionButton: RadioGroup
    private lateinit var leftRearRadioGroup: RadioGroup
    private lateinit var dayGroup: RadioGroup
    private lateinit var linearThirdRightRearSeatActionButton: RadioGroup
    private lateinit var positionLayout: ConstraintLayout
    private lateinit var airConditionerContainer: ConstraintLayout
    private lateinit var precondLayout: ConstraintLayout
    private lateinit var relativeLeftRearSeat: ConstraintLayout
    private lateinit var defoggerContainer: ConstraintLayout
    private lateinit var defrostLayout: ConstraintLayout
    private lateinit var driverSeatLayout: ConstraintLayout
    private lateinit var airLayout: ConstraintLayout
    private lateinit var layoutSeatHeader: ConstraintLayout
    private lateinit var healthIcon: AppCompatImageView
    private lateinit var layoutSeatControls: LinearLayoutCompat
    private lateinit var ivHeaterIcon: AppCompatImageView
    private lateinit var heaterIcon: AppCompatImageView
    private lateinit var tvCenterRearSeat: MaterialTextView
    private lateinit var tvLeftRearSeat: MaterialTextView
    private lateinit var tvPassengerSeat: MaterialTextView
    private lateinit var tvRightRearSeat: MaterialTextView
    private lateinit var durationText: MaterialTextView
    private lateinit var endTimeText: MaterialTextView
    private lateinit var climateStatusText: MaterialTextView
    private lateinit var tvHeater: MaterialTextView
    private lateinit var layoutMode: ConstraintLayout
    private lateinit var divider: View
    private lateinit var loadingOverlay: View
    private lateinit var divider2: View
    private lateinit var airConditionerCheckBox: CheckBox
    private lateinit var bottomLayout: ConstraintLayout
    private lateinit var ivSeatStatus: AppCompatImageView
    private lateinit var departureIcon: AppCompatImageView
    private lateinit var temperatureSlider: Slider
    private lateinit var airConditionerIcon: AppCompatImageView

    /**
     * A null status and a status without nextHvacStartDate both take the reset path. Otherwise the
     * same input string is reformatted three ways. It must match "yyyy-MM-dd'T'HH:mm:ssZ": date,
     * 'T', time to the second, then a numeric zone offset.
     */
    private fun showNextHvacStart(hvacStatus: TemperatureStatus?) {
        if (hvacStatus?.nextHvacStartDate != null) {
            Calendar.getInstance().time = DateTimeUtils.parseDefaultDate(hvacStatus.nextHvacStartDate)
            // The title shows day, short month name and 24-hour time, with no year.
            titleText?.text = DateTimeUtils.reformatDate(hvacStatus.nextHvacStartDate, "yyyy-MM-dd'T'HH:mm:ssZ", "dd MMM HH:mm")
            dateText = DateTimeUtils.reformatDate(hvacStatus.nextHvacStartDate, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy/MM/dd")
            cachedStatusText = DateTimeUtils.reformatDate(hvacStatus.nextHvacStartDate, "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm")

            // While a start is set, the left icon gives way to the clear icon. The container is
            // disabled so it does not react as an active control. resetDepartureDateTimeView
            // handles the opposite state.
            iconLeft?.isVisible = false
            clearDepartureIcon?.isVisible = true
            containerLayout?.isEnabled = false
        } else {
            resetDepartureDateTimeView()
        }
    }

    /**
     * Every lateinit field below must be assigned here before any other member reads it, or that
     * read throws UninitializedPropertyAccessException. Call this only after the layout with these
     * ids is attached to this view group. findViewById returns a platform type, so an id missing
     * from the layout throws a NullPointerException at the assignment. It does not wait until the
     * field is first used.
     */
    private fun bindViews() {
        applyChangesButton = findViewById(R.id.apply_changes_button)
        btnCoolerCenterRearSeat = findViewById(R.id.btn_cooler_center_rear_seat)
        btnCoolerDriver = findViewById(R.id.btn_cooler_driver)
        btnCoolerLeftRearSeat = findViewById(R.id.btn_cooler_left_rear_seat)
        btnCoolerPassenger = findViewById(R.id.btn_cooler_passenger)
        btnCoolerRightRearSeat = findViewById(R.id.btn_cooler_right_rear_seat)
        btnCoolerThirdLeftRearSeat = findViewById(R.id.btn_cooler_third_left_rear_seat)
        btnCoolerThirdRightRearSeat = findViewById(R.id.btn_cooler_third_right_rear_seat)
        btnHeaterCenterRearSeat = findViewById(R.id.btn_heater_center_rear_seat)
        btnHeaterDriver = findViewById(R.id.btn_heater_driver)
        btnHeaterLeftRearSeat = findViewById(R.id.btn_heater_left_rear_seat)
        btnHeaterPassenger = findViewById(R.id.btn_heater_passenger)
        btnHeaterRightRearSeat = findViewById(R.id.btn_heater_right_rear_seat)
        btnHeaterThirdLeftRearSeat = findViewById(R.id.btn_heater_third_left_rear_seat)
        btnHeaterThirdRightRearSeat = findViewById(R.id.btn_heater_third_right_rear_seat)
        btnOffCenterRear = findViewById(R.id.btn_off_center_rear)
        btnOffDriver = findViewById(R.id.btn_off_driver)
        btnOffLeftRear = findViewById(R.id.btn_off_left_rear)
        btnOffPassenger = findViewById(R.id.btn_off_passenger)
        btnOffRightRear = findViewById(R.id.btn_off_right_rear)
        btnOffThirdLeftRear = findViewById(R.id.btn_off_third_left_rear)
        btnOffThirdRightRear = findViewById(R.id.btn_off_third_right_rear)
        seatHeaterButton = findViewById(R.id.seat_heater_btn)
        steeringHeaterButton = findViewById(R.id.steering_heater_btn)
        defoggerCheckBox = findViewById(R.id.defoggerCheckBox_2)
        cbSteering = findViewById(R.id.cb_steering)
        healthLayout = findViewById(R.id.health_layout)
        layoutDuration = findViewById(R.id.layout_duration)
        clHealthStatus = findViewById(R.id.health_status_layout)
        clHealthStatusSevenSeat = findViewById(R.id.health_status_seven_seat_layout)
        contentFrame = findViewById(R.id.content_frame)
        defoggerSevenSeatLayout = findViewById(R.id.defoggerSevenSeatLayout)
        defrosterSevenSeatLayout = findViewById(R.id.defrosterSevenSeatLayout)
        batteryLayout = findViewById(R.id.batteryLayout)
        chargeLayout = findViewById(R.id.chargeLayout)
        frontRightSeatLayout = findViewById(R.id.frontRightSeatLayout)
        layoutSeatSide = findViewById(R.id.layout_seat_side)
        layoutSeatFront = findViewById(R.id.layout_seat_front)
        alertLayout = findViewById(R.id.alert_layout)
        climateControlsLayout = findViewById(R.id.climate_controls_layout)
        // The field names do not always follow the ids. driverSeatIcon holds iv_seat_status, and
        // ivSeatStatus holds arrowIv. Go by the id when changing either one.
        driverSeatIcon = findViewById(R.id.iv_seat_status)
        leftFrontSeatIcon = findViewById(R.id.left_front_seat_icon)
        rearCenterSeatIcon = findViewById(R.id.rear_center_seat_icon)
        // defrostIcon is bound to pre_cond_icon, not to a defrost id.
        defrostIcon = findViewById(R.id.pre_cond_icon)
        // iconRightTop holds departure_icon, while the departureIcon field holds
        // air_conditioner_icon.
        iconRightTop = findViewById(R.id.departure_icon)
        iconRightBottom = findViewById(R.id.icon_right_bottom)
        lockIcon = findViewById(R.id.lock_icon)
        chargeIcon = findViewById(R.id.charge_icon)
        animationFront = findViewById(R.id.animation_front)
        animationRear = findViewById(R.id.animation_rear)
        animationLeft = findViewById(R.id.animation_left)
        animationRight = findViewById(R.id.animation_right)
        heatedWheelAnim = findViewById(R.id.heated_wheel_anim)
        coolerAnimation = findViewById(R.id.cooler_animation)
        layoutOption3 = findViewById(R.id.layout_option_3)
        driverRadioGroup = findViewById(R.id.driverRadioGroup)
        fanSpeedGroup = findViewById(R.id.fan_speed_group)
        airflowGroup = findViewById(R.id.airflow_group)
        linearPassengerSeatActionButton = findViewById(R.id.linear_passenger_seat_action_button)
        leftRearRadioGroup = findViewById(R.id.left_rear_radio_group)
        dayGroup = findViewById(R.id.day_group)
        linearThirdRightRearSeatActionButton = findViewById(R.id.linear_third_right_rear_seat_action_button)
        positionLayout = findViewById(R.id.position_layout)
        airConditionerContainer = findViewById(R.id.airConditionerContainer)
        precondLayout = findViewById(R.id.precond_layout)
        relativeLeftRearSeat = findViewById(R.id.relative_left_rear_seat)
        defoggerContainer = findViewById(R.id.defoggerContainer)
        defrostLayout = findViewById(R.id.defrostLayout)
        driverSeatLayout = findViewById(R.id.driver_seat_layout)
        airLayout = findViewById(R.id.air_layout)
        layoutSeatHeader = findViewById(R.id.layout_seat_header)
        healthIcon = findViewById(R.id.health_icon)
        layoutSeatControls = findViewById(R.id.layout_seat_controls)
        ivHeaterIcon = findViewById(R.id.ivHeaterIcon)
        heaterIcon = findViewById(R.id.heater_icon)
        tvCenterRearSeat = findViewById(R.id.tv_center_rear_seat)
        tvLeftRearSeat = findViewById(R.id.tv_left_rear_seat)
        tvPassengerSeat = findViewById(R.id.tv_passenger_seat)
        tvRightRearSeat = findViewById(R.id.tv_right_rear_seat)
        durationText = findViewById(R.id.duration_text)
        endTimeText = findViewById(R.id.end_time_text)
        climateStatusText = findViewById(R.id.climate_status_text)
        tvHeater = findViewById(R.id.tvHeater)
        layoutMode = findViewById(R.id.layout_mode)
        divider = findViewById(R.id.divider)
        loadingOverlay = findViewById(R.id.loading_overlay)
        divider2 = findViewById(R.id.divider2)
        airConditionerCheckBox = findViewById(R.id.airConditionerCheckBox)
        bottomLayout = findViewById(R.id.bottom_layout)
        ivSeatStatus = findViewById(R.id.arrowIv)
        // departureIcon and airConditionerIcon hold two different views, air_conditioner_icon and
        // airConditionerIcon. Keep them apart when editing.
        departureIcon = findViewById(R.id.air_conditioner_icon)
        temperatureSlider = findViewById(R.id.temperatureSlider)
        airConditionerIcon = findViewById(R.id.airConditionerIcon)

        // Only the seven-seat health status row is shown
        clHealthStatusSevenSeat.isVisible = true
        // The standard row is hidden explicitly, whatever visibility the layout declares, so the
        // two health rows are never shown together.
        clHealthStatus.isVisible = false
    }

}
