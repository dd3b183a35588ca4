/*
 * Runs a one-time climate page: it binds a large seat, defogger, steering and temperature layout,
 * and sends start, stop or adjust requests through the HvacControlView presenter. Seat buttons and
 * checkboxes write each change into both the live TemperatureStatus and a working
 * SeatHeaterDefault. Updates arrive through LiveData observers registered in setParentViewModel;
 * each status update redraws the seat, steering and defroster markers and then reloads the saved
 * defaults from the bridge preference with Moshi. The working defaults, the baseline and last-tap
 * snapshots, the cached temperature and the departure texts live in the companion object, so every
 * instance shares them. Views are bound in onAttachedToWindow, which must happen before the
 * presenter is set, and the observers are removed in onDetachedFromWindow.
 */
package org.valmedex.service.nci.climate.view.page

import app.climate2.HvacStartData
import app.logging.NciLog
import resources.R
import seat.DriverSeatPositionProvider
import app.ui.SnackBarUtil
import app.util.Result2
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import pager.ClimateScheduleBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import listview.ItemListView
import ui.slider.SliderViewModel
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import app.xdd.schedules.DriverSeat
import android.util.TypedValue
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import app.base.BaseApplication
import app.climate2.HvacControlView
import app.state.view.StateViewAddon
import app.util.LocaleHelper
import app.util.ThemeMode
import androidx.core.view.isVisible
import java.util.Calendar
import app.util.DateTimeUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.IOException
import app.analytics7.HvacAnalytics
import org.valmedex.service.nci.climate.view.HVACSettingsActivity
import app.climate.ClimateUtils
import app.hvac.ClimateCallbacks
import schedule.DepartureTimePickerDialog
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ConcurrentModificationException
import org.valmedex.service.nci.service.manager.INCIServiceManager

/**
 * Climate page for a one-time climate start. It shows HVAC status, per-seat heater and cooler
 * state, and steering and defrost indicators for the seven-seat layout.
 *
 * View group for a one-time climate page. Child views are looked up by id in bindViews, and the
 * next scheduled HVAC start is shown through showNextHvacStart.
 *
 * One-time climate settings page. It covers climate control, defogger, steering heater, seat
 * heater/cooler icons and a temperature card, and enables apply when any setting differs from its
 * baseline.
 */
open class OneTimeCcs2EvViewGroup : BaseViewGroup, ItemListView, View.OnClickListener, ClimateScheduleBinding {

    /**
     * Slider model taken from the temperature card in initViews; syncTemperatureSlider reads its
     * value and the departure picker receives it. It stays null when the card or its model is
     * missing.
     */
    private var cardController: SliderViewModel? = null
    /**
     * Set only by setParentViewModel. Requests, snapshot conversion and dialog dismissal all go
     * through it with ?., so until it is set those steps do nothing and loadAndBindSettings stores
     * null snapshots.
     */
    private var presenter: HvacControlView? = null
    /**
     * Set only through setFragmentManager; onDepartureDateClicked shows the picker only when this
     * is non-null.
     */
    private var fragmentManager: FragmentManager? = null
    // UI Components
    private lateinit var loadingOverlay: View
    /**
     * Progress indicator that is shown and hidden together with loadingOverlay.
     */
    private lateinit var pgbLoader: View
    private lateinit var containerLayout: ConstraintLayout
    private lateinit var contentFrame: FrameLayout
    private lateinit var bottomLayout: ConstraintLayout
    private var temperatureCardView: ChooseTemperatureCardView? = null
    /**
     * Bound to R.id.btn_adjust. This is the button onClick treats as adjust, and its enabled state
     * is computed by updateApplyButtonState.
     */
    private lateinit var btnApplyChanges: AnimatedCompoundsButton
    private lateinit var positionLayout: ConstraintLayout
    private lateinit var hsHvacWindSevenSeat: AppCompatImageView
    private lateinit var temperatureSlider: Slider
    /**
     * Vehicle spec from the last updateSeatHeaterVisibility(Vehicle) call. While it is null,
     * hasAnySettingOn returns null and bindViewListeners collapses the seat panel.
     */
    private var vehicle: Vehicle? = null
    private var hvacStatus: TemperatureStatus? = null
    private var previousHvacStatus: TemperatureStatus? = null
    private lateinit var climateControlsLayout: ConstraintLayout
    private lateinit var defrostLayout: ConstraintLayout
    private lateinit var defrostIcon: AppCompatImageView
    private lateinit var defoggerContainer: ConstraintLayout
    private lateinit var airLayout: ConstraintLayout
    private lateinit var airConditionerContainer: ConstraintLayout
    private lateinit var layoutMode: ConstraintLayout
    private lateinit var airConditionerIcon: AppCompatImageView
    private lateinit var driverSeatIcon: AppCompatImageView
    private lateinit var leftFrontSeatIcon: AppCompatImageView
    private lateinit var rearCenterSeatIcon: AppCompatImageView
    private lateinit var rearIcon: AppCompatImageView
    private lateinit var ivSeatStatus: AppCompatImageView
    private lateinit var ivClimateControl: AppCompatImageView
    private lateinit var ivSteeringWheel: AppCompatImageView
    private lateinit var ivDefogger: AppCompatImageView
    private lateinit var tvRightRearSeat: MaterialTextView
    private lateinit var tvLeftRearSeat: MaterialTextView
    private lateinit var tvCenterRearSeat: MaterialTextView
    private lateinit var tvDriverSeat: MaterialTextView
    private lateinit var tvThirdLeftRearSeat: MaterialTextView
    private lateinit var tvThirdRightRearSeat: MaterialTextView
    private lateinit var tvTemperature: MaterialTextView
    private lateinit var btnOffDriver: AppCompatImageView
    private lateinit var relativeLeftRearSeat: ConstraintLayout
    private lateinit var btnCoolerDriver: AppCompatImageView
    private lateinit var btnHeaterDriver: AppCompatImageView
    /**
     * Copied from each status update's hvacStatus string; it holds "Off" until the first update
     * arrives.
     */
    private var hvacStatusCode = "Off"
    private lateinit var driverRadioGroup: RadioGroup
    private lateinit var frontRightSeatLayout: ConstraintLayout
    private lateinit var driverSeatLayout: ConstraintLayout
    private lateinit var leftRearRadioGroup: RadioGroup
    private lateinit var leftRearLayout: ConstraintLayout
    private lateinit var rightRearLayout: ConstraintLayout
    private lateinit var centerRearSeatLayout: ConstraintLayout
    private lateinit var thirdLeftRearLayout: ConstraintLayout
    private lateinit var thirdRightRearLayout: ConstraintLayout
    private lateinit var passengerSeatLayout: ConstraintLayout
    private lateinit var steeringLayout: ConstraintLayout
    private lateinit var seatHeaterLayout: ConstraintLayout
    private lateinit var temperatureLayout: ConstraintLayout
    private var previousTemperature: Double? = null
    private lateinit var centerRearLayout: RadioGroup
    private lateinit var tvPassengerSeat: MaterialTextView
    private lateinit var btnOffPassenger: AppCompatImageView
    private lateinit var btnCoolerPassenger: AppCompatImageView
    private lateinit var btnHeaterPassenger: AppCompatImageView
    private lateinit var linearPassengerSeatActionButton: RadioGroup
    private var airConditionerCheckBox: CheckBox? = null
    /**
     * Mirrors the air conditioner checkbox and is written only by setClimateControlSelection.
     */
    private var climateControlChecked = false
    /**
     * Per instance: onTemperatureUpdated clears it after it stores the first temperature it
     * receives as initialTemperature.
     */
    private var isFirstLoad = true
    private lateinit var seatHeaterActionUp: AppCompatImageView
    private lateinit var steeringHeaterButton: AnimatedCompoundsButton
    private lateinit var heatedWheelAnim: LottieAnimationView
    private lateinit var driverSeatAnim: LottieAnimationView
    private lateinit var passengerSeatAnim: LottieAnimationView
    private lateinit var leftRearSeatAnim: LottieAnimationView
    private lateinit var rightRearSeatAnim: LottieAnimationView
    private lateinit var defoggerAnim: LottieAnimationView
    private lateinit var seatHeaterButton: AnimatedCompoundsButton
    private lateinit var layoutSeatHeader: ConstraintLayout
    private lateinit var layoutSeatSide: ConstraintLayout
    private lateinit var layoutSeatControls: LinearLayoutCompat
    private lateinit var seatHeaterActionDown: AppCompatImageView
    private lateinit var rightRearRadioMainGroup: RadioGroup
    private lateinit var thirdLeftRearRadioGroup: RadioGroup
    private lateinit var thirdRightRearRadioGroup: RadioGroup
    private lateinit var btnOffLeftRear: AppCompatImageView
    private lateinit var btnCoolerLeftRearSeat: AppCompatImageView
    private lateinit var btnHeaterLeftRearSeat: AppCompatImageView
    private lateinit var btnOffCenterRear: AppCompatImageView
    private lateinit var btnOffRightRear: AppCompatImageView
    private lateinit var btnHeaterRightRearSeat: AppCompatImageView
    private lateinit var btnCoolerRightRearSeat: AppCompatImageView
    private lateinit var btnOffThirdLeftRear: AppCompatImageView
    private lateinit var btnHeaterThirdLeftRearSeat: AppCompatImageView
    private lateinit var btnCoolerThirdLeftRearSeat: AppCompatImageView
    private lateinit var btnOffThirdRightRear: AppCompatImageView
    private lateinit var btnHeaterThirdRightRearSeat: AppCompatImageView
    private lateinit var tvHeater: MaterialTextView
    private lateinit var defoggerCheckBox: AppCompatCheckBox
    private lateinit var cbSteering: AppCompatCheckBox
    private var isClimateOn = false
    private lateinit var layoutSeatFront: ConstraintLayout
    private lateinit var divider: View
    private lateinit var layoutOption3: LottieAnimationView
    private lateinit var btnCoolerCenterRearSeat: AppCompatImageView
    private lateinit var btnHeaterCenterRearSeat: AppCompatImageView
    private lateinit var alertLayout: ConstraintLayout
    private lateinit var divider2: View
    private lateinit var btnCoolerRightRear: AppCompatImageView
    private lateinit var btnCoolerLeftRear: AppCompatImageView
    private lateinit var btnCoolerThirdRightRear: AppCompatImageView
    private lateinit var btnCoolerThirdLeftRear: AppCompatImageView
    /**
     * The change flags below are each compared with baselineSeatHeaterDefault when their control
     * changes, and each feeds updateApplyButtonState.
     */
    private var airConditionerChanged = false
    private var steeringChanged = false
    private var defoggerChanged = false
    /**
     * Cabin temperature text built by setCabinTemperature. saveSeatHeaterDefaults passes it to the
     * bridge, so the bridge gets the text from the last status seen before a save.
     */
    private var pendingTitle = ""
    private val seatPositionProvider = DriverSeatPositionProvider()
    /**
     * Read once when the instance is built, and used by every driver and passenger mapping in this
     * class. True means the driver's values live in frontRightSeat and the passenger's in
     * frontLeftSeat; false is the reverse.
     */
    private val isDriverSeatRight = seatPositionProvider.driverSeatPosition == DriverSeat.DRIVER_SEAT_RIGHT
    /**
     * Fragment tag under which the departure time picker is shown.
     */
    private var timePickerTag = "TIME_PICKER"
    private var pendingMessage = ""
    /**
     * Filled in initViews from the bridge's getDriverPosition. showCoolerSeatIcon uses it to place
     * the front cooler markers: 0 puts the driver's cooler marker on the left front seat, and any
     * other value puts it on the right.
     */
    private var seatCount = 0
    /**
     * The observers are kept as fields so that onDetachedFromWindow removes the same instances
     * setParentViewModel registered. This one, on completedLive, sends each status to
     * hvacStatusObserver.
     */
    private val temperatureObserver = Observer<TemperatureStatus> { status ->
        hvacStatusObserver(this, status)
    }
    /**
     * Registered on targetTemperatureLive; each value goes to onTemperatureUpdated.
     */
    private val targetTemperatureObserver = Observer<Double> { temp ->
        temperatureValueObserver(this, temp)
    }
    /**
     * Registered on currentTemperatureLive, which delivers a Vehicle here; the Vehicle drives seat
     * and steering visibility.
     */
    private val vehicleObserver = Observer<Vehicle> { vehicle ->
        onVehicleUpdated(vehicle)
    }
    /**
     * Registered on pendingLive: true shows the loading overlay and false hides it.
     */
    private val booleanListener = Observer<Boolean> { isStart ->
        hvacOnObserver(this, isStart)
    }
    /**
     * Registered on statusLive; start request results go to onHvacStartResult.
     */
    private val temperatureObserver2 = Observer<Result2> { apiResult ->
        onHvacStartResult(apiResult)
    }
    /**
     * The three standard view constructors pass straight to BaseViewGroup. No child view is bound
     * until onAttachedToWindow runs initViews.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Temperature control methods
     */
    private fun syncTemperatureSlider() {
        // Pushes the card's current value to the presenter as the target. Nothing happens when
        // either the presenter or the slider model is missing.
        if (presenter != null) {
            cardController?.let { presenter?.setTargetTemperature(it.value) }
        }
    }

    /**
     * Called after a successful start. It shows a long snackbar with oneTimeSetMessage when the
     * response reports a one-time set scenario, and defaultSetMessage otherwise.
     */
    private fun trackOneTimeSetScenario(isOneTimeSetScenario: Boolean) {
        if (isOneTimeSetScenario) {
            SnackBarUtil.getInstance().showLongRes(true, R.string.oneTimeSetMessage)
        } else {
            SnackBarUtil.getInstance().showLongRes(true, R.string.defaultSetMessage)
        }
    }

    // Enabled only when the current settings differ from the initial ones
    private fun updateApplyButtonState() {
        // Any one of the three change flags enables the button even when the seat defaults are
        // unchanged. The seats compare the snapshot of the last seat tap with the baseline taken
        // at load, and the temperature compares the slider's one-time value with the settings'
        // target temperature, as the screen's discard check does; both are shared by every
        // instance.
        btnApplyChanges.isEnabled =
            initialSeatHeaterDefault != baselineSeatHeaterDefault || steeringChanged || defoggerChanged || defaultSeatHeater?.targetTemperature != defaultTemperature || airConditionerChanged
    }

    /**
     * Dialog handling
     */
    private fun showConfirmDialog(message: Int, isClimateControlUnchecked: Boolean) {
        // The dialog cannot be cancelled and has only an OK button, so it closes only through OK,
        // which applies the follow-up. With isClimateControlUnchecked true, OK clears the defogger
        // because climate control was just turned off; otherwise OK turns climate control on
        // because the defogger was turned on without it.
        val builder = AlertDialog.Builder(
            context,
            R.style.alertDialogTheme
        )
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
            if (isClimateControlUnchecked) {
                setDefrosterDefoggerSelection(false)
            } else {
                setClimateControlSelection(true)
            }
        }
        builder.show()
    }

    /**
     * Maps internalTemperature to a cold, comfortable or hot word inside cabinTemperatureFormat.
     * Below 15.9 is cold, 15.9 up to 26.0 inclusive is comfortable, and above 26.0 is hot. For
     * example, 15.9 gives comfortable and 26.1 gives hot.
     */
    private fun getCabinTemperatureText(hvacStatus: TemperatureStatus): String {
        val string: String
        val internalTemperature = hvacStatus.internalTemperature
        if (internalTemperature != null && internalTemperature.toFloat() < 15.9f) {
            string = resources.getString(R.string.cabinTemperatureFormat, resources.getString(R.string.temperatureCold))
        } else {
            // Read again for the upper threshold. A null reading fails both checks and falls
            // through to hot.
            val internalTemperature1 = hvacStatus.internalTemperature
            if (internalTemperature1 != null && internalTemperature1.toFloat() <= 26.0f) {
                string = resources.getString(R.string.cabinTemperatureFormat, resources.getString(R.string.temperatureComfortable))
            } else {
                string = resources.getString(R.string.cabinTemperatureFormat, resources.getString(R.string.temperatureHot))
            }
        }
        return string
    }

    /**
     * Shows the seven-seat wind graphic only for display mode 1. hvacStatusObserver calls this
     * after its on/off branch, so this call sets the graphic's final visibility.
     */
    private fun setHvacWindVisibility(hvacDisplayClimateMode: Boolean) {
        if (hvacDisplayClimateMode) {
            hsHvacWindSevenSeat.visibility = VISIBLE
        } else {
            hsHvacWindSevenSeat.visibility = GONE
        }
    }

    /**
     * Click handler for the single button of showAlertDialog; the which argument is ignored.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Undoes showLoading. It also removes the touch listener, so the overlay stops consuming
     * touches.
     */
    private fun hideLoading() {
        pgbLoader.visibility = GONE
        loadingOverlay.visibility = GONE
        loadingOverlay.setOnTouchListener(null)
    }

    /**
     * Title-only alert with one positive button. onClick uses it when start or adjust finds no
     * setting on.
     */
    private fun showAlertDialog(title: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
            .setPositiveButton(
                NCIApplication.getStringResource(R.string.alertPositiveButton)
            ) { dialog, which -> dismissDialog(dialog, which) }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    /**
     * shouldHide true collapses the seat panel: positionLayout goes GONE and the down arrow shows.
     * False expands the panel and shows the up arrow. After either call exactly one arrow is
     * visible.
     */
    private fun setSeatHeaterActionsVisible(shouldHide: Boolean) {
        if (shouldHide) {
            positionLayout.visibility = GONE
            seatHeaterActionDown.visibility = VISIBLE
            seatHeaterActionUp.visibility = GONE
        } else {
            positionLayout.visibility = VISIBLE
            seatHeaterActionUp.visibility = VISIBLE
            seatHeaterActionDown.visibility = GONE
        }
    }

    private fun onHvacStartResult(apiResult: Result2) {
        // Loading results are ignored; only a final Success or Error is handled.
        if (apiResult !is Result2.Loading) {
            if (apiResult is Result2.Success) {
                // The success payload is cast to HvacStartData, so statusLive must carry that type
                // on success.
                trackOneTimeSetScenario((apiResult.data as HvacStartData).oneTimeSetScenario)
                // After the snackbar, asks the vehicle info service from getClimateService for a
                // climate refresh.
                getClimateService()?.onClimateRefresh()
            } else if (apiResult is Result2.Error) {
                NciLog.error("OneTimeViewGroup", "hvac-start API failed ")
            }
        }
    }

    /**
     * Blocks input while a request is pending. It is hidden again by hideLoading, which runs when
     * pendingLive reports false or showItems arrives.
     */
    private fun showLoading() {
        pgbLoader.visibility = VISIBLE
        loadingOverlay.visibility = VISIBLE
        // While the overlay is shown, touches on it go to performClickOnTouchUp instead of the
        // views underneath.
        loadingOverlay.setOnTouchListener { view, event -> performClickOnTouchUp(view, event) }
    }

    /**
     * Receives onStart and onStop with the current owner as the window attaches and detaches, and
     * applyState from setClimateUnavailable; every call on it goes through ?.
     */
    private var dialogHelper: StateViewAddon? = null
    /**
     * Latest status from completedLive. Seat taps and checkbox listeners write into it, and
     * sendHvacAction sends it with the action. After each status update, loadAndBindSettings
     * overwrites its seat, steering, defrost and climate fields with the saved defaults.
     */
    private var temperatureStatus: TemperatureStatus? = null
    private var latestStatus: TemperatureStatus? = null
    private lateinit var contentView: View
    private var titleText: MaterialTextView? = null
    private var clearDepartureIcon: AppCompatImageView? = null
    private var iconLeft: AppCompatImageView? = null
    private lateinit var leftSeatImage: AppCompatImageView
    private lateinit var rightSeatImage: AppCompatImageView
    private lateinit var rearSeatImage: AppCompatImageView
    private lateinit var driverSeatAnimation: LottieAnimationView
    private lateinit var passengerSeatAnimation: LottieAnimationView
    private lateinit var driverSeatGroup: RadioGroup
    private lateinit var passengerSeatGroup: RadioGroup
    private lateinit var leftRearSeatGroup: RadioGroup
    private lateinit var rightRearSeatGroup: RadioGroup
    private lateinit var btnTurnOffClimate: AnimatedCompoundsButton
    private lateinit var btnTurnOn: AnimatedCompoundsButton
    private lateinit var tvClimateStatus: MaterialTextView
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
    private lateinit var btnCoolerThirdRightRearSeat: AppCompatImageView

    /**
     * Chosen when the status string is exactly "unknown". It shows a placeholder status and the
     * start button, hides stop, apply and the wind graphic, and passes a fixed state to the
     * helper.
     */
    private fun setClimateUnavailable() {
        tvClimateStatus.setText(resources.getString(R.string.climateStatusFormat, "- - -"))
        btnTurnOn.visibility = View.VISIBLE
        btnTurnOffClimate.visibility = View.GONE
        btnApplyChanges.visibility = View.GONE
        hsHvacWindSevenSeat.visibility = View.GONE
        dialogHelper?.applyState(context, 7)
    }

    /**
     * Picks one of four Lottie assets by theme and mode, then plays it. For example, dark theme
     * with isCooler false plays data_heater_dark.json, and light theme with isCooler true plays
     * data_cooler_light.json. The theme check ignores case.
     */
    private fun setSeatAnimation(animationView: LottieAnimationView,isCooler:Boolean)
    {
        if(BaseApplication.getInstance().bridge.appTheme.equals(ThemeMode.DARK_THEME.getValue(), true))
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

        // Playback restarts each time a marker is shown, because each show sets the asset and
        // plays it again.
        animationView.playAnimation()

    }

    /**
     * Runs on attach. bindViews must come first because the listener wiring below reads its
     * lateinit fields, and setCheckListeners needs cbDefogger and cbSteering already bound.
     */
    private fun initViews() {
        bindViews()

        contentView = findViewById(R.id.contentView)
        temperatureCardView = findViewById(R.id.chooseTemperatureCard)
        // The nullable cast accepts a missing card or model, in which case cardController stays
        // null.
        cardController = temperatureCardView?.sliderViewModel as SliderViewModel?
        titleText = findViewById(R.id.titleText)
        clearDepartureIcon = findViewById(R.id.clearDepartureIcon)
        iconLeft = findViewById(R.id.iconLeft)
        containerLayout = findViewById(R.id.containerLayout)
        btnTurnOn.text = resources.getString(R.string.turnOnLabel)
        btnTurnOffClimate.text = resources.getString(R.string.turnOffClimateLabel)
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
        // The card starts from ClimateUtils's saved temperature, read through
        // getCurrentTemperatureValue so that subclasses can supply another value.
        temperatureCardView?.setTemperatureValue(getCurrentTemperatureValue())
        setCheckListeners()
        seatCount = NCIApplication.getInstance().bridge.getDriverPosition()
        // Apply starts disabled until updateApplyButtonState sees a difference.
        btnApplyChanges.isEnabled = false
        // In right-to-left layouts the whole header is mirrored with a horizontal scale of -1.
        if(resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL){
            flHeader.scaleX = -1f
        }
    }
    private lateinit var applyChangesButton: AnimatedCompoundsButton
    private lateinit var healthLayout: ConstraintLayout
    private lateinit var layoutDuration: ConstraintLayout
    private lateinit var defoggerSevenSeatLayout: ConstraintLayout
    private lateinit var defrosterSevenSeatLayout: ConstraintLayout
    private lateinit var batteryLayout: ConstraintLayout
    private lateinit var chargeLayout: ConstraintLayout
    private lateinit var iconRightTop: AppCompatImageView
    private lateinit var iconRightBottom: AppCompatImageView
    private lateinit var lockIcon: AppCompatImageView
    private lateinit var chargeIcon: AppCompatImageView
    private lateinit var animationFront: LottieAnimationView
    private lateinit var animationRear: LottieAnimationView
    private lateinit var animationLeft: LottieAnimationView
    private lateinit var animationRight: LottieAnimationView
    private lateinit var coolerAnimation: LottieAnimationView
    private lateinit var fanSpeedGroup: RadioGroup
    private lateinit var airflowGroup: RadioGroup
    private lateinit var dayGroup: RadioGroup
    private lateinit var linearThirdRightRearSeatActionButton: RadioGroup
    private lateinit var precondLayout: ConstraintLayout
    private lateinit var healthIcon: AppCompatImageView
    private lateinit var ivHeaterIcon: AppCompatImageView
    private lateinit var heaterIcon: AppCompatImageView
    private lateinit var durationText: MaterialTextView
    private lateinit var endTimeText: MaterialTextView
    private lateinit var climateStatusText: MaterialTextView
    private lateinit var departureIcon: AppCompatImageView

    /**
     * Fills the departure row from nextHvacStartDate in the yyyy-MM-dd'T'HH:mm:ssZ form. The title
     * shows dd MMM HH:mm, the shared dateText keeps yyyy/MM/dd for the picker, and
     * cachedStatusText keeps HH:mm. With a date, the clear icon replaces the left icon and the
     * container tap is disabled; without one, the row is reset to its placeholder.
     */
    private fun showNextHvacStart(hvacStatus: TemperatureStatus?) {
        val nextHvacStartDate = hvacStatus?.nextHvacStartDate
        if (nextHvacStartDate != null) {
            Calendar.getInstance().time = DateTimeUtils.parseDefaultDate(nextHvacStartDate)
            titleText?.text = DateTimeUtils.reformatDate(nextHvacStartDate, "yyyy-MM-dd'T'HH:mm:ssZ", "dd MMM HH:mm")
            dateText = DateTimeUtils.reformatDate(nextHvacStartDate, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy/MM/dd")
            cachedStatusText = DateTimeUtils.reformatDate(nextHvacStartDate, "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm")

            // While a start date is shown, the clear icon is the only way back to the placeholder,
            // because the container is disabled.
            iconLeft?.isVisible = false
            clearDepartureIcon?.isVisible = true
            containerLayout?.isEnabled = false
        } else {
            resetDepartureDateTimeView()
        }
    }

    /**
     * Looks up every child view by id. It must run before any lateinit view field is read, which
     * is why initViews calls it first and every later method depends on it.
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
        // This checkbox comes from defoggerCheckBox_2. The defogger box that listeners and saved
        // defaults use is cbDefogger, bound further down from cb_defogger.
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
        driverSeatIcon = findViewById(R.id.iv_seat_status)
        leftFrontSeatIcon = findViewById(R.id.left_front_seat_icon)
        rearCenterSeatIcon = findViewById(R.id.rear_center_seat_icon)
        defrostIcon = findViewById(R.id.pre_cond_icon)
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
        departureIcon = findViewById(R.id.air_conditioner_icon)
        temperatureSlider = findViewById(R.id.temperatureSlider)
        airConditionerIcon = findViewById(R.id.airConditionerIcon)

        // The views that the rest of this page reads, by their ids.
        pgbLoader = findViewById(R.id.pgbLoader)
        // Apply is the btn_adjust view, the id onClick handles; apply_changes_button above goes to
        // applyChangesButton instead.
        btnApplyChanges = findViewById(R.id.btn_adjust)
        hsHvacWindSevenSeat = findViewById(R.id.hs_hvac_wind_seven_seat)
        rearIcon = findViewById(R.id.rear_icon)
        ivClimateControl = findViewById(R.id.iv_climate_control)
        ivSteeringWheel = findViewById(R.id.iv_steering_wheel)
        ivDefogger = findViewById(R.id.iv_defogger)
        tvDriverSeat = findViewById(R.id.tv_driver_seat)
        tvThirdLeftRearSeat = findViewById(R.id.tv_third_left_rear_seat)
        tvThirdRightRearSeat = findViewById(R.id.tv_third_right_rear_seat)
        tvTemperature = findViewById(R.id.tv_temperature)
        leftRearLayout = findViewById(R.id.left_rear_layout)
        rightRearLayout = findViewById(R.id.right_rear_layout)
        centerRearSeatLayout = findViewById(R.id.center_rear_seat_layout)
        thirdLeftRearLayout = findViewById(R.id.third_left_rear_layout)
        thirdRightRearLayout = findViewById(R.id.third_right_rear_layout)
        passengerSeatLayout = findViewById(R.id.passenger_seat_layout)
        steeringLayout = findViewById(R.id.steeringLayout)
        seatHeaterLayout = findViewById(R.id.seat_heater_layout)
        temperatureLayout = findViewById(R.id.temperature_layout)
        centerRearLayout = findViewById(R.id.center_rear_layout)
        seatHeaterActionUp = findViewById(R.id.seat_heater_action_up)
        driverSeatAnim = findViewById(R.id.driver_seat_anim)
        passengerSeatAnim = findViewById(R.id.passenger_seat_anim)
        leftRearSeatAnim = findViewById(R.id.left_rear_seat_anim)
        rightRearSeatAnim = findViewById(R.id.right_rear_seat_anim)
        defoggerAnim = findViewById(R.id.defogger_anim)
        seatHeaterActionDown = findViewById(R.id.seat_heater_action_down)
        rightRearRadioMainGroup = findViewById(R.id.right_rear_radio_main_group)
        thirdLeftRearRadioGroup = findViewById(R.id.third_left_rear_radio_group)
        thirdRightRearRadioGroup = findViewById(R.id.third_right_rear_radio_group)
        btnCoolerRightRear = findViewById(R.id.btn_cooler_right_rear)
        btnCoolerLeftRear = findViewById(R.id.btn_cooler_left_rear)
        btnCoolerThirdRightRear = findViewById(R.id.btn_cooler_third_right_rear)
        btnCoolerThirdLeftRear = findViewById(R.id.btn_cooler_third_left_rear)
        leftSeatImage = findViewById(R.id.left_seat_image)
        rightSeatImage = findViewById(R.id.right_seat_image)
        rearSeatImage = findViewById(R.id.rear_seat_image)
        driverSeatAnimation = findViewById(R.id.driver_seat_animation)
        passengerSeatAnimation = findViewById(R.id.passenger_seat_animation)
        driverSeatGroup = findViewById(R.id.driver_seat_group)
        passengerSeatGroup = findViewById(R.id.passenger_seat_group)
        leftRearSeatGroup = findViewById(R.id.left_rear_seat_group)
        rightRearSeatGroup = findViewById(R.id.right_rear_seat_group)
        // Stop and start are bound from btn_stop and btn_start, the same ids onClick switches on.
        btnTurnOffClimate = findViewById(R.id.btn_stop)
        btnTurnOn = findViewById(R.id.btn_start)
        tvClimateStatus = findViewById(R.id.tv_climate_status)
        flHeader = findViewById(R.id.fl_header)
        flHsDefoggerSevenSeat = findViewById(R.id.fl_hs_defogger_seven_seat)
        flHsDefrosterSevenSeat = findViewById(R.id.fl_hs_defroster_seven_seat)
        flHsLeftFrontSevenSeat = findViewById(R.id.fl_hs_left_front_seven_seat)
        flHsRcTyreSevenSeat = findViewById(R.id.fl_hs_rc_tyre_seven_seat)
        flHsRightFrontSeatSevenSeat = findViewById(R.id.fl_hs_right_front_seat_seven_seat)
        flHsRlTyreSevenSeat = findViewById(R.id.fl_hs_rl_tyre_seven_seat)
        flHsRrTyreSevenSeat = findViewById(R.id.fl_hs_rr_tyre_seven_seat)
        flHsSteeringRightSevenSeat = findViewById(R.id.fl_hs_steering_right_seven_seat)
        flHsSteeringSevenSeat = findViewById(R.id.fl_hs_steering_seven_seat)
        // These two checkboxes are the ones wired to listeners and restored from the saved
        // defaults.
        cbDefogger = findViewById(R.id.cb_defogger)
        cbAirConditioner = findViewById(R.id.cb_air_conditioner)
        animatedButton = findViewById(R.id.animatedButton)
        radioGroup = findViewById(R.id.radio_group)
        statusIcon = findViewById(R.id.statusIcon)
        headerIcon = findViewById(R.id.headerIcon)
        climateLayout = findViewById(R.id.climateLayout)
        defoggerLayout = findViewById(R.id.defogger_layout)
        seatLayout = findViewById(R.id.seatLayout)
        hsLeftFrontSeatSevenSeat = findViewById(R.id.hs_left_front_seat_seven_seat)
        hsRcTyreSevenSeat = findViewById(R.id.hs_rc_tyre_seven_seat)
        hsRightFrontSeatSevenSeat = findViewById(R.id.hs_right_front_seat_seven_seat)
        hsRlTyreSevenSeat = findViewById(R.id.hs_rl_tyre_seven_seat)
        hsRrTyreSevenSeat = findViewById(R.id.hs_rr_tyre_seven_seat)
        lavHsRcTyreSevenSeat = findViewById(R.id.lav_hs_rc_tyre_seven_seat)
        lavHsRlTyreSevenSeat = findViewById(R.id.lav_hs_rl_tyre_seven_seat)
        lavHsRrTyreSevenSeat = findViewById(R.id.lav_hs_rr_tyre_seven_seat)
        lavLeftFrontSeatSevenSeat = findViewById(R.id.lav_left_front_seat_seven_seat)
        lavRightFrontSeatSevenSeat = findViewById(R.id.lav_right_front_seat_seven_seat)
        contentLayout = findViewById(R.id.contentLayout)
        controlsLayout = findViewById(R.id.controlsLayout)
        seatRowsLayout = findViewById(R.id.seat_rows_layout)
        tvSteeringHeater = findViewById(R.id.tv_steering_heater)
        relativeThirdRightRearSeat = findViewById(R.id.relative_third_right_rear_seat)
        relativeRightRearSeat = findViewById(R.id.relative_right_rear_seat)
        relativeDriverSeat = findViewById(R.id.relative_driver_seat)
        seatContent = findViewById(R.id.seatContent)
        relativePassengerSeat = findViewById(R.id.relative_passenger_seat)
        relativeCenterRearSeat = findViewById(R.id.relative_center_rear_seat)
        linearThirdLeftRearSeatActionButton = findViewById(R.id.linear_third_left_rear_seat_action_button)
        linearDriverSeatActionButton = findViewById(R.id.linear_driver_seat_action_button)
        linearRightRearSeatActionButton = findViewById(R.id.linear_right_rear_seat_action_button)
        carSeaterImageView = findViewById(R.id.car_seater_image_view)
        seatHeaterCoolerIcon = findViewById(R.id.seat_heater_cooler_icon)
        linearLeftRearSeatActionButton = findViewById(R.id.linear_left_rear_seat_action_button)
        linearCenterRearSeatActionButton = findViewById(R.id.linear_center_rear_seat_action_button)
        relativeThirdLeftRearSeat = findViewById(R.id.relative_third_left_rear_seat)
        // Only the seven-seat health status row is shown
        clHealthStatusSevenSeat.isVisible = true
        clHealthStatus.isVisible = false
    }
    private lateinit var cbDefogger: AppCompatCheckBox

    /**
     * Reloads the saved defaults and rebuilds the controls from them; hvacStatusObserver calls it
     * at the end of every status update. In order it parses the preference JSON into the shared
     * defaultSeatHeater, copies it into the live status, takes the baseline and last-tap
     * snapshots, selects the seat buttons and labels, sets the steering and defogger boxes,
     * recomputes their change flags, and applies the climate control flag.
     */
    private fun loadAndBindSettings(){
        val moshi = Moshi.Builder().build()
        val adapter: JsonAdapter<SeatHeaterDefault> =
            moshi.adapter(SeatHeaterDefault::class.java)
        // The JSON string stored by setSeatHeaterPref. When it is null, defaultSeatHeater keeps
        // whatever value it already holds from an earlier load, because the field is shared.
        val seatHeaterPrefs = BaseApplication.getInstance().bridge.climateDefaultSeatHeater
        seatHeaterPrefs?.let {
            // Only IOException is caught and ignored. In that case the previous defaultSeatHeater,
            // or the fallback below, is used.
            try {
                defaultSeatHeater = adapter.fromJson(it)
                NciLog.warnDefault("SEATHEATERPREF>>>$defaultSeatHeater")
            } catch (e: IOException) {
            }
        }

        // First-run fallback: no target temperature, every seat, steering and defrost value 0, and
        // climate control false.
        if (defaultSeatHeater == null) {
            defaultSeatHeater = SeatHeaterDefault(null, 0,0,0,0, 0,
                0, 0, 0,0,0, false)
        }

        // Overwrites the status that just arrived with the saved defaults, so later taps and sends
        // start from the defaults rather than from the received values.
        applySeatHeaterDefaults()

        // The baseline is reset on every load, so the apply button compares against the defaults
        // present at the latest status update. With a null presenter, both this snapshot and the
        // next one become null.
        defaultSeatHeater?.let { seatHeaterDefault ->
            baselineSeatHeaterDefault =
                presenter?.convertValue(seatHeaterDefault, SeatHeaterDefault::class.java) as SeatHeaterDefault?

        }
        // Taken right after the baseline from the same defaults, so right after a load both
        // snapshots hold the same values until a seat tap rebuilds this one.
        defaultSeatHeater?.let { seatHeaterDefault ->
            initialSeatHeaterDefault =
                presenter?.convertValue(seatHeaterDefault, SeatHeaterDefault::class.java) as SeatHeaterDefault?
        }

        // With a right-hand driver, the driver's value is frontRightSeat and the passenger's is
        // frontLeftSeat; otherwise the two swap.
        val driverHeater = if (isDriverSeatRight) defaultSeatHeater?.frontRightSeat else defaultSeatHeater?.frontLeftSeat
        val passengerHeater = if (isDriverSeatRight) defaultSeatHeater?.frontLeftSeat else defaultSeatHeater?.frontRightSeat

        // Seat values: 1 = heat, 2 = cool, any other value = off
        driverHeater?.let { heaterValue ->
            when (heaterValue.toInt()) {
                // The selected button gets isSelected true and the other two are cleared; the
                // inner isSelected checks always pass right after the assignment. A value of 3
                // takes the else branch and selects Off. A null value skips the block and leaves
                // the buttons as they were.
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
        // Same three-way mapping for the passenger, whose value is the front seat opposite the
        // driver and whose label is tvPassengerSeat.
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
        // Rear seats are read from defaultSeatHeater without any side swap. A null seat value
        // leaves that seat's buttons unchanged.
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
        // Center rear follows the same mapping, with 1, 2 and other values selecting heater,
        // cooler and off.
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
        // Setting isChecked runs the cbSteering listener from setCheckListeners whenever the state
        // actually changes. That listener logs analytics, writes the value back into both status
        // objects and recomputes apply.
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
        // Changing the box here can fire its checked-change listener, which calls setDefrost on
        // both status objects with the box's new state.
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
        // Front and rear defrost both drive the single cbDefogger. Rear is applied last, so when
        // both are present the box ends up following rearDefrost; for example, front 1 and rear 0
        // leave it unchecked.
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
        // Both flags are recomputed against the baseline that was just taken. Only rearDefrost is
        // compared for the defogger.
        defoggerChanged = defaultSeatHeater?.rearDefrost != baselineSeatHeaterDefault?.rearDefrost
        steeringChanged = defaultSeatHeater?.steeringHeater != baselineSeatHeaterDefault?.steeringHeater

        defaultSeatHeater?.let { it.isClimateControlChecked?.let { climateControl ->
            setClimateControlSelection(climateControl)
        } }
    }
    private lateinit var cbAirConditioner: CheckBox
    /**
     * First temperature seen by onTemperatureUpdated. Later values that differ from it can select
     * climate control.
     */
    private var initialTemperature: Double? = null
    private var chooseTemperatureCardView: ChooseTemperatureCardView? = null
    private var seatHeaterChanged: Boolean = false
    private lateinit var animatedButton: AnimatedCompoundsButton
    private lateinit var radioGroup: RadioGroup
    private lateinit var statusIcon: AppCompatImageView
    private lateinit var headerIcon: AppCompatImageView
    private lateinit var climateLayout: ConstraintLayout
    private lateinit var defoggerLayout: ConstraintLayout
    private lateinit var seatLayout: ConstraintLayout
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
    private val apiResultObserver = Observer<Result2> { result -> onHvacStartResult(result) }

    /**
     * Checked-change listeners fire for user taps and also for programmatic isChecked changes that
     * flip the state, such as those in loadAndBindSettings and setDefrosterDefoggerSelection.
     */
    private fun setCheckListeners() {
        cbDefogger.setOnCheckedChangeListener { _, isChecked ->
            HvacAnalytics.INSTANCE.logDefrosterTap()
            HvacAnalytics.INSTANCE.logHvacDefrosterSelection(if (isChecked) "selected" else "unselected")
            // The new defrost state is written before the flag is recomputed, so the comparison
            // sees the new value.
            setDefrosterDefoggerPreferenceValues(isChecked)
            defoggerChanged = defaultSeatHeater?.rearDefrost != baselineSeatHeaterDefault?.rearDefrost
            updateApplyButtonState()
        }

        cbSteering.setOnCheckedChangeListener { _, isChecked ->
            HvacAnalytics.INSTANCE.logSteeringHeaterTap()
            HvacAnalytics.INSTANCE.logSteeringHeaterSelection(if (isChecked) "selected" else "unselected")
            // Both objects are updated, so the next send carries the new steering state and the
            // next save persists it.
            temperatureStatus?.setSteeringHeater(isChecked)
            defaultSeatHeater?.setSteeringHeater(isChecked)
            steeringChanged = defaultSeatHeater?.steeringHeater != baselineSeatHeaterDefault?.steeringHeater
            updateApplyButtonState()
        }
    }

    /**
     * Handles target temperature updates. Example outside schedule mode with climate control
     * unchecked: a first value of 22.0 only becomes initialTemperature; a later 23.0 differs from
     * it and checks climate control; going back to 22.0 does not uncheck it.
     */
    private fun onTemperatureUpdated(updatedTemp: Double) {
        NciLog.warn("OneTimeViewGroup", "updateTemperatureObserver :: updatedTemp = $updatedTemp")
        // A temperature change away from the first value selects climate control
        if (!HVACSettingsActivity.isScheduleMode() && !cbAirConditioner.isChecked) {
            // On the first call initialTemperature is still null, so the first value never changes
            // the climate control box.
            if (initialTemperature != null && initialTemperature != updatedTemp) {
                setClimateControlSelection(true)
            }
        }
        if (isFirstLoad) {
            initialTemperature = updatedTemp
            isFirstLoad = false
        }
        if (!HVACSettingsActivity.isScheduleMode()) {
            // In schedule mode the shared cachedTemperature is left alone, so defaultTemperature
            // keeps the last one-time value.
            cachedTemperature = updatedTemp
        }
        chooseTemperatureCardView?.setTemperatureValue(updatedTemp)
        // Re-evaluated here because defaultTemperature, which the apply check reads, may have just
        // changed.
        updateApplyButtonState()
    }

    /**
     * Common path for start, stop and adjust. The defaults are persisted first, then the presenter
     * receives the live status with the action string. The overlay then blocks input until
     * pendingLive reports false or showItems arrives.
     */
    private fun sendHvacAction(action: String) {
        saveSeatHeaterDefaults()

        presenter?.let { communicator ->
            communicator.showTemperatureStatus(temperatureStatus, action)
        }
        showLoading()
    }

    /**
     * Shows a cooler marker for the one seat named by key, but only when the live status for that
     * seat is 2. The key must match exactly the strings hvacStatusObserver passes. For the front
     * seats, the marker side follows seatCount, not isDriverSeatRight.
     */
    private fun showCoolerSeatIcon(key: String) {
        // Driver and passenger seat statuses depend on the driver's side
        val driverSeatStatus = if (isDriverSeatRight) temperatureStatus?.frontRightSeat else temperatureStatus?.frontLeftSeat
        val passengerSeatStatus = if (isDriverSeatRight) temperatureStatus?.frontLeftSeat else temperatureStatus?.frontRightSeat
        if (driverSeatStatus != null
            && driverSeatStatus == 2
            && key == "CoolerDriver"
        ) {
            if (seatCount == 0) {
                flHsLeftFrontSevenSeat.visibility = View.VISIBLE
                hsLeftFrontSeatSevenSeat.setImageResource(R.drawable.icSeatCooler)
                setSeatAnimation(lavLeftFrontSeatSevenSeat, true)
            } else {
                flHsRightFrontSeatSevenSeat.visibility = View.VISIBLE
                hsRightFrontSeatSevenSeat.setImageResource(R.drawable.icSeatCooler)
                setSeatAnimation(lavRightFrontSeatSevenSeat, true)
            }
        } else if (passengerSeatStatus != null
            && passengerSeatStatus == 2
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
            // Rear markers have fixed places and do not depend on the driver side.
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
     * Heater counterpart of showCoolerSeatIcon for status value 1. Here the front marker side
     * follows isDriverSeatRight. Keys are matched literally, including HeaterRightrearSeat with
     * its lower-case r, and callers in onClick and hvacStatusObserver use that same spelling.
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

    /**
     * Target of vehicleObserver; all of the layout work is in the Vehicle overload of
     * updateSeatHeaterVisibility.
     */
    private fun onVehicleUpdated(vehicleSpecAttributes: Vehicle) {
        updateSeatHeaterVisibility(vehicleSpecAttributes)
    }

    // Hides the heater marker of the seat that the given code switches off, if that seat is at level 0
    private fun updateSeatHeaterVisibility(hvacCode: String) {
        // Markers are set INVISIBLE, so each keeps its space in the layout. Only the first
        // matching branch runs, and a seat whose live value is not 0, such as 3 or null, keeps its
        // marker. The Off codes, including OffCentertRear, must match those hvacStatusObserver
        // passes.
        val driverSeatTemp = if (isDriverSeatRight) temperatureStatus?.frontRightSeat else temperatureStatus?.frontLeftSeat
        val passengerSeatTemp = if (isDriverSeatRight) temperatureStatus?.frontLeftSeat else temperatureStatus?.frontRightSeat

        when {
            driverSeatTemp == 0 && hvacCode == "OffDriver" -> {
                if (!isDriverSeatRight) {
                    flHsLeftFrontSevenSeat.visibility = View.INVISIBLE
                } else {
                    flHsRightFrontSeatSevenSeat.visibility = View.INVISIBLE
                }
            }
            passengerSeatTemp == 0 && hvacCode == "OffPassenger" -> {
                if (!isDriverSeatRight) {
                    flHsRightFrontSeatSevenSeat.visibility = View.INVISIBLE
                } else {
                    flHsLeftFrontSevenSeat.visibility = View.INVISIBLE
                }
            }
            temperatureStatus?.rearLeftSeat == 0 && hvacCode == "OffLeftRear" -> {
                flHsRlTyreSevenSeat.visibility = View.INVISIBLE
            }
            temperatureStatus?.rearRightSeat == 0 && hvacCode == "OffRightRear" -> {
                flHsRrTyreSevenSeat.visibility = View.INVISIBLE
            }
            temperatureStatus?.rearCenterSeat == 0 && hvacCode == "OffCentertRear" -> {
                flHsRcTyreSevenSeat.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Fallback for the departure picker when no date or time is cached. Months and days are not
     * zero-padded here, unlike the yyyy/MM/dd form from showNextHvacStart: month 3 is written as
     * 3, not 03.
     */
    private fun getCurrentDateTimeFormatted(): Pair<String, String> {
        val currentDateTime = LocalDateTime.now()
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy/M/d")
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        val dateText = currentDateTime.format(dateFormatter)
        val timeText = currentDateTime.format(timeFormatter)
        return Pair(dateText, timeText)
    }

    /**
     * Copies every field except targetTemperature from the working defaults into the live status.
     * With a null status nothing happens; with null defaults every field is set to null.
     */
    private fun applySeatHeaterDefaults() {
        temperatureStatus?.frontLeftSeat = defaultSeatHeater?.frontLeftSeat
        temperatureStatus?.frontRightSeat = defaultSeatHeater?.frontRightSeat
        temperatureStatus?.rearLeftSeat = defaultSeatHeater?.rearLeftSeat
        temperatureStatus?.rearRightSeat = defaultSeatHeater?.rearRightSeat
        temperatureStatus?.rearCenterSeat = defaultSeatHeater?.rearCenterSeat
        temperatureStatus?.thirdLeftSeat = defaultSeatHeater?.thirdLeftSeat
        temperatureStatus?.thirdRightSeat = defaultSeatHeater?.thirdRightSeat
        temperatureStatus?.steeringHeater = defaultSeatHeater?.steeringHeater
        temperatureStatus?.frontDefrost = defaultSeatHeater?.frontDefrost
        temperatureStatus?.rearDefrost = defaultSeatHeater?.rearDefrost
        temperatureStatus?.isClimateControlChecked = defaultSeatHeater?.isClimateControlChecked
    }

    /**
     * After this call, initialSeatHeaterDefault is the same object as defaultSeatHeater, so later
     * edits to the working defaults also show in it until onClick replaces it with a new object.
     * The JSON written here is what loadAndBindSettings reads on the next status update.
     */
    private fun saveSeatHeaterDefaults() {
        defaultSeatHeater?.let { initialSeatHeaterDefault = it }
        initialSeatHeaterDefault?.let { setSeatHeaterPref(it) }
        // Publishes the cabin temperature text from the last setCabinTemperature call.
        NCIApplication.getInstance2().bridge.setCabinTemperatureText(pendingTitle)
        presenter?.dismissDialog()
    }

    /**
     * Runs on attach after initViews. It shows the climate control box and the container, hides
     * the activity's header exit button when its reference still yields a view, and wires the
     * click handlers that forward to the companion.
     */
    private fun bindViewListeners() {
        cbAirConditioner.visibility = View.VISIBLE
        containerLayout?.visibility = View.VISIBLE
        val tvExitHvacView = HVACSettingsActivity.headerButtonRef?.get()
        tvExitHvacView?.visibility = View.GONE

        // At attach time vehicle is usually still null, so the seat panel starts collapsed. It
        // starts expanded only when a vehicle with an available seat heater is already known.
        setSeatHeaterActionsVisible(vehicle?.seatHeater?.available != true)

        // Checkbox click listeners run after the box has toggled, so the handlers read the new
        // isChecked state.
        cbAirConditioner.setOnClickListener { onAirConditionerClicked(this, it) }
        cbDefogger.setOnClickListener { onDefoggerClicked(this, it) }
        titleText?.setOnClickListener { onDepartureDateClicked(this, it) }
        clearDepartureIcon?.setOnClickListener { onClearDepartureClicked(this, it) }
        seatHeaterLayout.setOnClickListener { onPositionLayoutClicked(this, it) }
    }

    /**
     * The status text is written only when targetTemperature is non-null, though the text itself
     * comes from internalTemperature. Without a target, tvClimateStatus keeps its old text and
     * only pendingTitle is set, to the label followed by a tab and ---.
     */
    private fun setCabinTemperature(hvacStatus: TemperatureStatus) {
        if (hvacStatus.targetTemperature != null) {
            tvClimateStatus.text = getCabinTemperatureText(hvacStatus)
            pendingTitle = getCabinTemperatureText(hvacStatus)
        } else {
            pendingTitle =
                resources.getString(R.string.cabinTemperatureLabel) + "\t" + "---"
        }
    }

    /**
     * The one place that changes climate control: it sets the checkbox, the local flag and both
     * status objects, resets each object's target through setDefaultTargetTemperature, and
     * compares the new flag with the baseline. Setting isChecked in code does not reach
     * onAirConditionerClicked, which is only a click listener.
     */
    private fun setClimateControlSelection(isChecked: Boolean) {
        cbAirConditioner.isChecked = isChecked
        climateControlChecked = isChecked
        temperatureStatus?.isClimateControlChecked = isChecked
        defaultSeatHeater?.isClimateControlChecked = isChecked
        temperatureStatus?.setDefaultTargetTemperature()
        defaultSeatHeater?.setDefaultTargetTemperature()
        airConditionerChanged = defaultSeatHeater?.isClimateControlChecked != baselineSeatHeaterDefault?.isClimateControlChecked
        updateApplyButtonState()
    }

    /**
     * Writes the defrost state only into the two status objects; the checkbox is left untouched.
     */
    private fun setDefrosterDefoggerPreferenceValues(isChecked: Boolean) {
        temperatureStatus?.setDefrost(isChecked)
        defaultSeatHeater?.setDefrost(isChecked)
    }

    /**
     * Sets the values first and then the checkbox. When the box state changes, its checked-change
     * listener runs setDefrost again and recomputes defoggerChanged.
     */
    private fun setDefrosterDefoggerSelection(isChecked: Boolean) {
        setDefrosterDefoggerPreferenceValues(isChecked)
        cbDefogger.isChecked = isChecked
    }

    /**
     * Serializes with a new Moshi adapter on each call and writes the JSON to the bridge
     * preference. Only ConcurrentModificationException is caught and logged; other exceptions
     * propagate.
     */
    private fun setSeatHeaterPref(hvacStatusClimate: SeatHeaterDefault) {
        try {
            val adapter = Moshi.Builder().build()
                .adapter(SeatHeaterDefault::class.java)
            BaseApplication.getInstance().bridge.climateDefaultSeatHeater = adapter.toJson(hvacStatusClimate)
        } catch (e: ConcurrentModificationException) {
            NciLog.errorDefault("exception while accessing shared preference defaultSeatHeater =" + e.message)
        }
    }

    /**
     * Null when there is no vehicle or no live status yet; onClick treats null the same as false.
     */
    private fun hasAnySettingOn(): Boolean? {
        return vehicle?.let { temperatureStatus?.checkIfAnySettingsOrAllSettingsAreOn(it) }
    }

    /**
     * Casts the application's service manager to INCIServiceManager, so that type is required at
     * runtime.
     */
    fun getClimateService(): ClimateCallbacks? =
        (NCIApplication.getInstance2().serviceManager as INCIServiceManager).vehicleInfoService

    /**
     * Open so that subclasses can seed the temperature card from another source.
     */
    open fun getCurrentTemperatureValue(): Double {
        return ClimateUtils.getSavedTemperature()
    }

    /**
     * Persists the working defaults and publishes the cabin text like sendHvacAction does, but
     * sends no request and shows no overlay.
     */
    override fun onConfirm() {
        saveSeatHeaterDefaults()
    }

    /**
     * Clears both shared departure texts, so the next picker opens at the current date and time,
     * and makes the container tappable again.
     */
    open fun resetDepartureDateTimeView() {
        dateText = null
        timeText = null
        titleText?.setText(R.string.departureTimePlaceholder)
        if (clearDepartureIcon != null) {
            clearDepartureIcon?.visibility = GONE
        }
        containerLayout?.isEnabled = true
        NciLog.warn("OneTimeViewGroup", "resetDepartureDateTimeView")
    }

    /**
     * Does nothing; this page's loading state is driven by pendingLive and showItems instead.
     */
    override fun setLoading(indeterminate: Boolean) {
    }

    /**
     * The one-time page lists no schedules: a list arriving only ends its loading state.
     */
    override fun showItems(items: MutableList<*>, emptyView: Boolean) {
        hideLoading()
    }

    override fun getCardViewModelClass(): Class<*>? = null

    /**
     * Order matters: the helper is started, initViews binds and wires the views, and
     * bindViewListeners then reads those bindings. The helper is started only when a current owner
     * exists.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BaseApplication.getCurrentOwner()?.let { dialogHelper?.onStart(it) }
        initViews()
        bindViewListeners()
    }
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var controlsLayout: ConstraintLayout
    private lateinit var seatRowsLayout: LinearLayoutCompat
    private var lastAction: String = ""
    private val statusObserver = Observer<Result2> { onHvacStartResult(it) }

    /**
     * Every branch is followed by the shared block after the when. Outside schedule mode, that
     * block rebuilds the last-tap snapshot from the working defaults and re-evaluates apply, and
     * it also runs after start, stop and adjust.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_stop -> {
                sendHvacAction("stop")
                isClimateOn = true
            }

            R.id.btn_start -> {
                // Example: before any vehicle has arrived, hasAnySettingOn is null, so start shows
                // the no-setting alert instead of sending a request.
                if (hasAnySettingOn() == true) {
                    sendHvacAction("start")
                } else {
                    showAlertDialog(NCIApplication.getStringResource(R.string.no_setting_selected))
                }
            }

            R.id.btn_adjust -> {
                if (hasAnySettingOn() == true) {
                    sendHvacAction("adjust")
                } else {
                    showAlertDialog(NCIApplication.getStringResource(R.string.no_setting_selected))
                }
            }

            //driver
            R.id.btn_heater_driver -> {
                HvacAnalytics.INSTANCE.logDriverSeatHeaterTap()
                HvacAnalytics.INSTANCE.logDriverSeatHeaterButton()
                // The driver's value goes to frontRightSeat for a right-hand driver and to
                // frontLeftSeat otherwise, in both the live status and the working defaults.
                if (isDriverSeatRight) temperatureStatus?.frontRightSeat =
                    1 else temperatureStatus?.frontLeftSeat = 1
                if (isDriverSeatRight) defaultSeatHeater?.frontRightSeat =
                    1 else defaultSeatHeater?.frontLeftSeat = 1
                lastAction = "HeaterDriver"
                // Seat buttons form a three-way choice kept by hand: the tapped button is selected
                // and the other two are cleared.
                btnHeaterDriver.isSelected = true
                tvHeater.setText(R.string.seat_heater)
                if (btnHeaterDriver.isSelected) {
                    btnOffDriver.isSelected = false
                    btnCoolerDriver.isSelected = false
                }
            }

            //passenger
            R.id.btn_heater_passenger -> {
                HvacAnalytics.INSTANCE.logPassengerSeatHeaterTap()
                HvacAnalytics.INSTANCE.logPassengerSeatHeaterButton()
                // The passenger is the front seat opposite the driver, so the side swap is the
                // reverse of the driver branch.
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
                HvacAnalytics.INSTANCE.logLeftRearSeatHeaterTap()
                HvacAnalytics.INSTANCE.logRearLeftSeatHeaterButton()
                // Rear seats are written without any side swap.
                temperatureStatus?.rearLeftSeat = 1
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
                HvacAnalytics.INSTANCE.logRearRightSeatHeaterButton()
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
                HvacAnalytics.INSTANCE.logRearCenterSeatHeaterButton()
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
                HvacAnalytics.INSTANCE.logDriverSeatOffTap()
                HvacAnalytics.INSTANCE.logDriverSeatOffButton()
                // Off is 0, the value updateSeatHeaterVisibility(String) checks before it hides a
                // marker.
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
                HvacAnalytics.INSTANCE.logPassengerSeatOffTap()
                HvacAnalytics.INSTANCE.logPassengerSeatOffButton()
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
                HvacAnalytics.INSTANCE.logLeftRearSeatOffTap()
                HvacAnalytics.INSTANCE.logRearLeftSeatOffButton()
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
                HvacAnalytics.INSTANCE.logRightRearSeatOffTap()
                HvacAnalytics.INSTANCE.logRearRightSeatOffButton()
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
                HvacAnalytics.INSTANCE.logRightRearSeatOffTap()
                HvacAnalytics.INSTANCE.logRearCenterSeatOffButton()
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
                HvacAnalytics.INSTANCE.logRightRearSeatOffTap()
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
                HvacAnalytics.INSTANCE.logRightRearSeatOffTap()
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
                HvacAnalytics.INSTANCE.logDriverSeatCoolerTap()
                HvacAnalytics.INSTANCE.logDriverSeatCoolerButton()
                // Cooler is 2, the value showCoolerSeatIcon looks for.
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
                HvacAnalytics.INSTANCE.logPassengerSeatCoolerTap()
                HvacAnalytics.INSTANCE.logPassengerSeatCoolerButton()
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
                HvacAnalytics.INSTANCE.logLeftRearSeatCoolerTap()
                HvacAnalytics.INSTANCE.logRearLeftSeatCoolerButton()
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
                HvacAnalytics.INSTANCE.logRightRearSeatCoolerTap()
                HvacAnalytics.INSTANCE.logRearRightSeatCoolerButton()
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
                HvacAnalytics.INSTANCE.logRightRearSeatCoolerTap()
                HvacAnalytics.INSTANCE.logRearCenterSeatCoolerButton()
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
                HvacAnalytics.INSTANCE.logRightRearSeatCoolerTap()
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
        // In schedule mode the snapshot is left alone, so seat taps there do not change the apply
        // state.
        if (!HVACSettingsActivity.isScheduleMode()) {
            // A new object built from the working defaults' fields, so after this it no longer
            // shares identity with defaultSeatHeater. The argument order must follow
            // SeatHeaterDefault's constructor: target, five front and second-row seats, two
            // third-row seats, steering, front and rear defrost, then climate control.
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
     * Stops the helper and removes exactly the observer instances setParentViewModel registered,
     * so a detached view gets no more updates.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The current activity is passed as the host of the helper's stop call.
        BaseApplication.getCurrentOwner()?.let { dialogHelper?.onStop(it) }
        presenter?.apply {
            completedLive?.removeObserver(temperatureObserver)
            targetTemperatureLive?.removeObserver(targetTemperatureObserver)
            currentTemperatureLive?.removeObserver(vehicleObserver)
            pendingLive?.removeObserver(booleanListener)
            statusLive?.removeObserver(temperatureObserver2)
        }
    }
    private lateinit var tvSteeringHeater: ConstraintLayout
    private lateinit var relativeThirdRightRearSeat: ConstraintLayout
    private lateinit var relativeRightRearSeat: ConstraintLayout
    private lateinit var relativeDriverSeat : ConstraintLayout
    private lateinit var seatContent : ConstraintLayout
    private lateinit var relativePassengerSeat: ConstraintLayout
    private lateinit var relativeCenterRearSeat: ConstraintLayout
    private lateinit var linearThirdLeftRearSeatActionButton: RadioGroup
    private lateinit var linearDriverSeatActionButton : RadioGroup
    private lateinit var linearRightRearSeatActionButton: RadioGroup
    private lateinit var carSeaterImageView : AppCompatImageView
    private lateinit var seatHeaterCoolerIcon : AppCompatImageView
    private lateinit var linearLeftRearSeatActionButton: RadioGroup
    private lateinit var linearCenterRearSeatActionButton: RadioGroup
    private lateinit var relativeThirdLeftRearSeat: ConstraintLayout

    /**
     * Stores the vehicle and shapes the seat panel from its seatHeater accessories. For each seat,
     * "HV" shows heater, off and cooler, "H" shows heater and off only, and any other value hides
     * that seat's container and button group. The seat content and the seven-seat status row show
     * only when seatHeater.available is true.
     */
    open fun updateSeatHeaterVisibility(vehicleSpecAttributes: Vehicle?) {
        vehicle = vehicleSpecAttributes

        carSeaterImageView.setImageResource(R.drawable.carSeatsImage)
        relativeThirdRightRearSeat.visibility = View.GONE
        linearThirdRightRearSeatActionButton.visibility = View.GONE
        relativeThirdLeftRearSeat.visibility = View.GONE
        linearThirdLeftRearSeatActionButton.visibility = View.GONE
        // heating is set by any HV seat and cooling by any H seat; together they choose the
        // summary icon at the end.
        var heating = false
        var cooling = false
        val seat = vehicleSpecAttributes?.seatHeater
        if (seat?.available == true) {
            seatContent.visibility = View.VISIBLE
            clHealthStatusSevenSeat.visibility = View.VISIBLE
            clHealthStatus.visibility = View.GONE
            val accessories =seat.accessories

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

        // The center rear seat is handled outside the availability check. Kotlin's String?.equals
        // is null-safe, so with no accessories both comparisons are false and the center container
        // is hidden.
        val accessories =seat?.accessories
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

        // The steering heater row follows steeringHeat.available; a null vehicle or spec hides it.
        val steering = vehicleSpecAttributes?.steeringHeat
        if (steering?.available == true) {
            tvSteeringHeater.visibility = View.VISIBLE
        }
        else
        {
            tvSteeringHeater.visibility = View.GONE
        }

        // Example: driver HV and passenger H pick the heater-and-cooler icon; only H seats pick
        // the heater icon; with no HV or H seat, the whole seat content is hidden, even when
        // seatHeater is available.
        if(heating){
            seatHeaterCoolerIcon.setImageResource(R.drawable.seatHeaterCoolerIcon)
        }
        else if(cooling){
            seatHeaterCoolerIcon.setImageResource(R.drawable.seatHeaterIcon)
        }
        else{
            seatContent.visibility = View.GONE
        }

    }
    private var state = 0

    /**
     * Must be called before the departure picker can open; without it a tap on the date shows
     * nothing.
     */
    fun setFragmentManager(mFragmentManager: FragmentManager) {
        fragmentManager = mFragmentManager
    }

    /**
     * Binds the presenter to the temperature card's slider model, which requires initViews to have
     * found the card, then registers the five observers against the current owner. With no current
     * owner, the presenter is still stored but no LiveData is observed.
     */
    override fun setParentViewModel(parentViewModel: HvacControlView) {
        this.presenter = parentViewModel
        parentViewModel.bindView(temperatureCardView?.viewModel as SliderViewModel)
        // Live data is only observed while an activity is available as lifecycle owner
        BaseApplication.getCurrentOwner()?.let { addonActivity ->
            parentViewModel.completedLive.observe(addonActivity, temperatureObserver)
            parentViewModel.targetTemperatureLive.observe(addonActivity, targetTemperatureObserver)
            parentViewModel.currentTemperatureLive.observe(addonActivity, vehicleObserver)
            parentViewModel.pendingLive.observe(addonActivity, booleanListener)
            parentViewModel.statusLive.observe(addonActivity, temperatureObserver2)
        }
    }

    /**
     * State here is shared by every instance and survives detach: the working defaults, both
     * snapshots, the cached temperature and the departure texts. The private helpers take the
     * instance as a parameter and reach its private members.
     */
    companion object DEFAULTS {
        var initialDefaults = SeatHeaterDefault()
            private set
        var baselineDefaults: SeatHeaterDefault? = SeatHeaterDefault()
            private set
        private var currentDefaults = SeatHeaterDefault()
        /**
         * The temperature compared by updateApplyButtonState; it is set only by
         * onTemperatureUpdated outside schedule mode.
         */
        val defaultTemperature: Double?
            get() = cachedTemperature
        private var defaultTimeText: String? = null
        private var defaultDurationText: String? = null

        private var cachedTemperature: Double? = null
        /**
         * Time part of the next start, written by showNextHvacStart.
         */
        private var cachedStatusText: String? = null
        /**
         * Reset from the saved defaults on every loadAndBindSettings call. It is the reference for
         * every change flag and for the seat comparison.
         */
        private var baselineSeatHeaterDefault: SeatHeaterDefault? = null

        /**
         * Returns the same object as getBaselineSeatHeaterDefault, as do getCachedSeatSettings and
         * getBaselineSeatSettings.
         */
        val seatHeaterDefault: SeatHeaterDefault?
            get() = getBaselineSeatHeaterDefault()

        /**
         * The working copy that seat taps and checkboxes edit, not a snapshot.
         */
        val defaultSeatSettings: SeatHeaterDefault?
            get() = defaultSeatHeater

        /**
         * Handles each completedLive status. It stores the status as the live status, refreshes
         * the departure row, draws seat, steering and defroster markers from the received values,
         * sets the on/off controls, then reloads the saved defaults. temperatureStatus must be set
         * first, because the marker helpers read it rather than their argument.
         */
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
                // Value 1 draws a heater marker and 2 a cooler marker. Anything else takes the Off
                // path, which hides the marker only when the seat's value is 0, so a value such as
                // 3 leaves an earlier marker in place.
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

            // Steering value 1 shows the marker on the driver's side only, and any other value
            // hides both markers. A null steeringHeater leaves both markers as they were.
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
                // For Arabic, the left steering marker is shifted by 90dp converted to pixels; at
                // a density of 2.0 that is 180 pixels.
                if (LocaleHelper.isArabic()) {
                    var valueAr = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        90f, group.resources.displayMetrics)
                    group.flHsSteeringSevenSeat.translationX = valueAr
                }
            }
            // Both defroster markers show together only when the presenter's isSameTimeSlot
            // returns true for the front and rear defrost values; a null presenter hides them.
            if (group.presenter?.isSameTimeSlot(hvacStatus.frontDefrost, hvacStatus.rearDefrost) == true) {
                group.flHsDefoggerSevenSeat.visibility = View.VISIBLE
                group.flHsDefrosterSevenSeat.visibility = View.VISIBLE
            } else {
                group.flHsDefoggerSevenSeat.visibility = View.INVISIBLE
                group.flHsDefrosterSevenSeat.visibility = View.INVISIBLE
            }

            when {
                // Only the exact lowercase string "unknown" takes this branch; any other status
                // string is decided by isHvacStatusOn.
                hvacStatus.hvacStatus == "unknown" -> {
                    group.setClimateUnavailable()
                }
                // When climate is off, every seat, steering and defroster marker drawn above is
                // hidden again, so no marker remains in the off state.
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
                    // When climate is on, stop and apply replace start and the wind graphic is
                    // shown, though setHvacWindVisibility below can still hide it.
                    group.setCabinTemperature(hvacStatus)
                    group.btnTurnOn.visibility = View.GONE
                    group.btnTurnOffClimate.visibility = View.VISIBLE
                    group.btnApplyChanges.visibility = View.VISIBLE
                    group.hsHvacWindSevenSeat.visibility = View.VISIBLE
                }
            }

            // Runs after the branch above, so display mode decides the wind graphic: mode 1 shows
            // it even when climate is off.
            group.setHvacWindVisibility(hvacStatus.hvacDisplayMode == 1)
            // Apply is reset to disabled, but loadAndBindSettings can enable it again, through
            // setClimateControlSelection or the checkbox listeners, when the apply check finds a
            // difference.
            group.btnApplyChanges.isEnabled = false
            NciLog.warn("OneTimeViewGroup", "hvacStatus: $hvacStatus")
            // Must run last: it overwrites the live status's seat and climate fields with the
            // saved defaults after the markers above were drawn from the received values.
            group.loadAndBindSettings()
        }

        /**
         * Forwards each targetTemperatureLive value to the instance.
         */
        @JvmStatic
        private fun temperatureValueObserver(group: OneTimeCcs2EvViewGroup, temperaturevalue: Double) {
            group.onTemperatureUpdated(temperaturevalue)
        }

        @JvmStatic
        private fun hvacOnObserver(group: OneTimeCcs2EvViewGroup, isHvacOn: Boolean) {
            if (isHvacOn) {
                group.showLoading()
            } else {
                group.hideLoading()
            }
        }

        /**
         * Consumes every touch on the loading overlay by returning true, including down and move
         * events, and performs a click on the overlay itself only on ACTION_UP.
         */
        @JvmStatic
        private fun performClickOnTouchUp(view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                view.performClick()
            }
            return true
        }
    


        /**
         * Date of the next start in yyyy/MM/dd, or null; the picker uses it in place of today's
         * date.
         */
        private var dateText: String? = null

        /**
         * Returns the baseline snapshot, not the working copy.
         */
        fun getCachedSeatSettings(): SeatHeaterDefault? =
            getBaselineSeatHeaterDefault()

        /**
         * Working copy of seat, steering, defrost and climate settings, shared by all instances.
         * It is loaded from preferences, edited by taps and checkboxes, and saved by
         * saveSeatHeaterDefaults.
         */
        private var defaultSeatHeater: SeatHeaterDefault? = null
        /**
         * Last-tap snapshot that updateApplyButtonState compares with the baseline. It is set by
         * loadAndBindSettings, saveSeatHeaterDefaults and onClick.
         */
        private var initialSeatHeaterDefault: SeatHeaterDefault? = null
        /**
         * Time for the picker; when it is null, the picker falls back to the current time.
         */
        private var timeText: String? = null

        fun getBaselineSeatHeaterDefault(): SeatHeaterDefault? {
            return baselineSeatHeaterDefault
        }

        /**
         * Last temperature received outside schedule mode, or null before the first update.
         */
        fun getTemperatureValue(): Double? {
            return cachedTemperature
        }

        /**
         * Climate control follows the box's new state. Turning it off while the defogger is on
         * asks for confirmation, and that dialog's OK also clears the defogger.
         */
        private fun onAirConditionerClicked(owner: OneTimeCcs2EvViewGroup, view: View) {
            val checkBox = view as AppCompatCheckBox
            owner.setClimateControlSelection(checkBox.isChecked)
            if (!checkBox.isChecked) {
                if (owner.cbDefogger.isChecked) {
                    owner.showConfirmDialog(R.string.msgClimateOffWithDefogger, true)
                }
            }
        }

        /**
         * Only a check is handled here; unchecking goes through the checked-change listener alone.
         * Checking the defogger while climate control is off shows a confirmation whose OK turns
         * climate control on.
         */
        private fun onDefoggerClicked(owner: OneTimeCcs2EvViewGroup, view: View) {
            val checkBox = view as AppCompatCheckBox
            if (checkBox.isChecked) {
                owner.setDefrosterDefoggerSelection(checkBox.isChecked)
                if (!owner.cbAirConditioner.isChecked) {
                    owner.showConfirmDialog(R.string.msgDefoggerWithoutClimate, false)
                }
            }
        }

        /**
         * Builds a picker from the presenter, slider model and live status, with this view as its
         * schedule listener. It is prefilled with the shared date and time, and each one falls
         * back to the current value on its own when null.
         */
        private fun onDepartureDateClicked(owner: OneTimeCcs2EvViewGroup, view: View) {
            val scheduleDialogFragment = DepartureTimePickerDialog(owner.context, owner.presenter, owner.cardController, owner.temperatureStatus)

            val dateTime = owner.getCurrentDateTimeFormatted()
            val date = dateText ?: dateTime.first
            val time = timeText ?: dateTime.second

            scheduleDialogFragment.setScheduleListener(owner)
            scheduleDialogFragment.setDateTime(date, time)

            owner.fragmentManager?.let { fm ->
                scheduleDialogFragment.show(fm, owner.timePickerTag)
            }
        }

        private fun onClearDepartureClicked(owner: OneTimeCcs2EvViewGroup, view: View) {
            owner.resetDepartureDateTimeView()
        }

        /**
         * Toggles the seat panel: a visible panel is collapsed, and a GONE or INVISIBLE one is
         * expanded.
         */
        private fun onPositionLayoutClicked(owner: OneTimeCcs2EvViewGroup, view: View) {
            if (owner.positionLayout.visibility == View.VISIBLE) {
                owner.setSeatHeaterActionsVisible(true)
            } else {
                owner.setSeatHeaterActionsVisible(false)
            }
        }
    

        /**
         * The second snapshot that loadAndBindSettings takes, right after the baseline.
         */
        fun getSecondDefaultSeatSettings(): SeatHeaterDefault? = initialSeatHeaterDefault


        fun getBaselineSeatSettings(): SeatHeaterDefault? {
            return getBaselineSeatHeaterDefault()
        }
    }
}
