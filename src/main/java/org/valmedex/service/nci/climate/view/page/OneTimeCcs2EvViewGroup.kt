package org.valmedex.service.nci.climate.view.page

import climatedata.DeviceQuery
import app.climate2.HvacStartData
import app.logging.NciLog
import resources.R
import seat.DriverSeatPosition
import seat.DriverSeatPositionProvider
import state.ClimateState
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

open class OneTimeCcs2EvViewGroup : BaseViewGroup, ItemListView, View.OnClickListener, ClimateScheduleBinding {
    private var cardController: SliderViewModel? = null
    private var presenter: DeviceQuery? = null
    private var fragmentManager: FragmentManager? = null

    // UI Components
    private lateinit var loadingOverlay: View
    private lateinit var pgbLoader: View
    private lateinit var containerLayout: ConstraintLayout
    private lateinit var contentFrame: FrameLayout
    private lateinit var bottomLayout: ConstraintLayout
    private var temperatureCardView: ChooseTemperatureCardView? = null
    private lateinit var btnApplyChanges: AnimatedCompoundsButton
    private lateinit var positionLayout: ConstraintLayout
    private lateinit var hsHvacWindSevenSeat: AppCompatImageView
    private lateinit var temperatureSlider: Slider
    private var vehicle: Vehicle? = null
    private var hvacStatus: TemperatureStatus? = null
    private var previousHvacStatus: TemperatureStatus? = null
    private var climateState: ClimateState? = null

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
     * Starts as "Off" until a status arrives.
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
    private var climateControlChecked = false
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
    private var airConditionerChanged = false
    private var steeringChanged = false

    private var defoggerChanged = false
    private var pendingTitle = ""
    private val seatPositionProvider = DriverSeatPositionProvider()
    /**
     * Evaluated once when the view is constructed. A later change to the provider's position is
     * not picked up.
     */
    private val isDriverSeatRight = seatPositionProvider.driverSeatPosition == DriverSeatPosition.DRIVER_SEAT_RIGHT
    private var timePickerTag = "TIME_PICKER"
    private var pendingMessage = ""


    private var seatCount = 0


    /**
     * Each observer is a single stored instance, so the same object can be passed to both observe
     * and removeObserver.
     */
    private val temperatureObserver = Observer<TemperatureStatus> { status ->
        onTemperatureStatusChanged(this, status)
    }
    private val targetTemperatureObserver = Observer<Double> { temp ->
        onTemperatureValueChanged(this, temp)
    }

    private val vehicleObserver = Observer<Vehicle> { vehicle ->
        onVehicleUpdated(this, vehicle)
    }
    private val booleanListener = Observer<Boolean> { isStart ->
        onBooleanChanged(this, isStart)
    }
    /**
     * Receives HVAC API results. Loading states pass through here as well as final ones.
     */
    private val temperatureObserver2 = Observer<Result2<*>> { apiResult ->
        onHvacApiResult(this, apiResult)
    }

    /**
     * The standard view constructors. The two-argument form is the one used when inflating from
     * XML layouts.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Temperature control methods
     */
    private fun syncTemperatureSlider() {
        // Nothing is sent unless both the presenter and the slider controller are set.
        if (presenter != null) {
            cardController?.let { presenter?.setTargetTemperature(it.value) }
        }
    }

    private fun trackOneTimeSetScenario(isOneTimeSetScenario: Boolean) {
        // Picks the one-time or the default confirmation message from the start result's flag.
        if (isOneTimeSetScenario) {
            SnackBarUtil.getInstance().showLongRes(true, R.string.oneTimeSetMessage)
        } else {
            SnackBarUtil.getInstance().showLongRes(true, R.string.defaultSetMessage)
        }
    }

    // Enabled only when the current settings differ from the initial ones
    private fun updateApplyButtonState() {
        // Any one of the three change flags enables the button even when the seat defaults are
        // unchanged. The temperature check compares against the companion baselines, so it is
        // shared by every instance. If baselineDefaults is null, the button is enabled whenever
        // defaultTemperature is non-null.
        btnApplyChanges.isEnabled =
            currentDefaults != initialDefaults || steeringChanged || defoggerChanged || baselineDefaults?.targetTemperature != defaultTemperature || airConditionerChanged
    }

    /**
     * Dialog handling
     */
    private fun showConfirmDialog(message: Int, isClimateControlUnchecked: Boolean) {
        val builder = AlertDialog.Builder(
            context,
            R.style.alertDialogTheme
        )
        builder.setMessage(message)
        // Not cancelable and with only a positive button, so the dialog can only be closed through
        // OK, which always applies one of the two selections.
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

    private fun getCabinTemperatureText(hvacStatus: TemperatureStatus): String {
        val string: String
        val internalTemperature = hvacStatus.internalTemperature
        // Thresholds in °C: below 15.9 is cold, 15.9 up to and including 26.0 is comfortable,
        // anything above is hot. For example 15.9 and 26.0 read comfortable and 26.1 reads hot. A
        // null internal temperature fails both checks and also reads hot.
        if (internalTemperature != null && internalTemperature.toFloat() < 15.9f) {
            string = resources.getString(R.string.cabinTemperatureFormat, resources.getString(R.string.temperatureCold))
        } else {
            val internalTemperature1 = hvacStatus.internalTemperature
            if (internalTemperature1 != null && internalTemperature1.toFloat() <= 26.0f) {
                string = resources.getString(R.string.cabinTemperatureFormat, resources.getString(R.string.temperatureComfortable))
            } else {
                string = resources.getString(R.string.cabinTemperatureFormat, resources.getString(R.string.temperatureHot))
            }
        }
        return string
    }

    private fun setHvacWindVisibility(hvacDisplayClimateMode: Boolean) {
        if (hvacDisplayClimateMode) {
            // GONE rather than INVISIBLE, so the wind image gives up its layout space when climate
            // mode is off.
            hsHvacWindSevenSeat.visibility = VISIBLE
        } else {
            hsHvacWindSevenSeat.visibility = GONE
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun hideLoading() {
        pgbLoader.visibility = GONE
        loadingOverlay.visibility = GONE
        // The listener is removed along with the overlay, so a hidden overlay keeps no touch
        // handler.
        loadingOverlay.setOnTouchListener(null)
    }

    private fun showAlertDialog(title: String) {
        val builder = AlertDialog.Builder(context)
        // A title-only alert whose single button just dismisses it.
        builder.setTitle(title)
            .setPositiveButton(
                NCIApplication.getStringResource(R.string.alertPositiveButton)
            ) { dialog, which -> dismissDialog(dialog, which) }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    private fun setSeatHeaterActionsVisible(shouldHide: Boolean) {
        // Despite the name, true hides the position layout. The up and down action arrows are
        // always set to opposite visibilities.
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

    private fun onHvacStartResult(apiResult: Result2<*>) {
        // Loading is ignored, so a request in flight changes nothing here. Result2 types other
        // than Success and Error are also dropped without a trace.
        if (apiResult !is Result2.Loading) {
            if (apiResult is Result2.Success) {
                // Success data must be HvacStartData. Any other payload throws ClassCastException
                // on this cast.
                trackOneTimeSetScenario((apiResult.data as HvacStartData).isOneTimeSet)
                // After a successful start, the status is fetched again so the view reflects the
                // new HVAC state. Errors are only logged and trigger no refresh.
                climateService?.sendRequest("get_hvac_status")
            } else if (apiResult is Result2.Error) {
                NciLog.error("OneTimeViewGroup", "hvac-start API failed ")
            }
        }
    }

    private fun showLoading() {
        pgbLoader.visibility = VISIBLE
        loadingOverlay.visibility = VISIBLE
        // While the overlay is shown, touches on it go to onLoadingOverlayTouch instead of the
        // views underneath.
        loadingOverlay.setOnTouchListener { view, event -> onLoadingOverlayTouch(view, event) }
    }

    /**
     * These values live on the companion, so all instances in the process share them. Setters are
     * private, so only this class changes them.
     */
    companion object {
        var initialDefaults = SeatHeaterDefault()
            private set
        var baselineDefaults: SeatHeaterDefault? = SeatHeaterDefault()
            private set
        /**
         * Compared with initialDefaults by equality to detect unsaved seat heater edits.
         */
        private var currentDefaults = SeatHeaterDefault()
        var defaultTemperature: Double? = null
            private set
        private var defaultTimeText: String? = null
        private var defaultDurationText: String? = null
    }
}
