/*
 * Drives a one-time-code entry page: the user types a six-digit code, and the first button sends a
 * device registration built from that code, the Android ID and a device label. Three parent
 * LiveData streams feed the page once setParentViewModel runs. The status stream switches the
 * first button between idle and progress looks. The error stream starts a five-minute countdown
 * bar. The result stream shows error text or a dialog and then re-enables the button. A
 * StateViewAddon holds three numbered button looks (1 disabled idle, 2 disabled progress, 3
 * enabled), and the button's tag follows the same numbers.
 */
package org.valmedex.service.nci.srp.view.adapter.page

import app.analytics9.DeviceIdAnalytics
import android.animation.TimeAnimator
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.base.BaseApplication
import com.google.android.material.textview.MaterialTextView
import app.evreza.SrpView
import java.util.ArrayList
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.edittext.PinEntryEditText
import org.valmedex.service.nci.srp.model.DevicesDataList
import org.valmedex.service.nci.srp.model.GenerateDeviceRegisterAttributes
import org.valmedex.service.nci.srp.model.GenerateDeviceRegisterData
import org.valmedex.service.nci.srp.model.GenerateDeviceRegisterRequest
import org.valmedex.service.nci.srp.model.GenerateOtpRequest
import resources.R
import analytics3.AnalyticsScreen
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig

class Step2KeyViewGroup : BaseViewGroup, SrpPageView, TimeAnimator.TimeListener {
    private var firstButton: AnimatedCompoundsButton? = null
    private var secondButton: AnimatedCompoundsButton? = null
    private var progressContainer: View? = null
    private var pinEntry: PinEntryEditText? = null
    private var progressDrawable: ClipDrawable? = null
    private var errorView: MaterialTextView? = null
    private var chargingController: StateViewAddon? = null
    /**
     * Milliseconds already used of the code's validity window; it starts at the elapsed time read
     * from the bridge and grows with each animator tick until it reaches TOTAL_TIME_MILLIS.
     */
    private var startTimeMillis: Long = 0
    private var timeAnimator: TimeAnimator? = null
    private var viewModel: SrpView? = null
    private var vin: String? = null
    /**
     * Sent to the device list screen as the DEVICE_DETAILS extra, so that screen gets null if no
     * list was ever set.
     */
    var deviceDetailsData: ArrayList<DevicesDataList>? = null

    private var deviceName: String? = ""

    constructor(context: Context) : super(context) {
        title = resources.getString(R.string.dialog_positive_label).uppercase()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        title = resources.getString(R.string.dialog_positive_label).uppercase()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        title = resources.getString(R.string.dialog_positive_label).uppercase()
    }

    /**
     * Fed by the parent's status LiveData; true shows the progress look and false shows the idle
     * look.
     */
    private val chargingObserver: Observer<Boolean> =
        Observer { charging -> onChargingStateChanged(charging) }

    /**
     * Fed by the parent's error LiveData; only a true value acts, by starting the countdown.
     */
    private val connectionObserver: Observer<Boolean> =
        Observer { connected -> onConnectedChanged(connected) }

    /**
     * Fed by the parent's result LiveData; each code it sends ends with the first button enabled.
     */
    private val errorCodeObserver: Observer<String> =
        Observer { errorCode -> onErrorCodeChanged(errorCode) }


    private var otpRequest: GenerateOtpRequest? = null

    private fun initializeViews() {
        firstButton = findViewById(R.id.register_button)
        secondButton = findViewById(R.id.resend_button)
        progressContainer = findViewById(R.id.countdown_container)
        errorView = findViewById(R.id.error_text)
        errorView?.visibility = View.GONE
        pinEntry = findViewById(R.id.pin_entry)

        // The three looks must be registered before updateButtonStates applies look 1, and
        // setupProgressDrawable needs progressContainer, which is looked up above.
        updateChargingButtons()
        updateButtonStates(false)
        setupProgressDrawable()
    }

    /**
     * Hides the second button until the countdown ends. Setting startTimeMillis to the elapsed
     * time makes the bar start part-filled, so 60000 starts it at one fifth.
     */
    private fun showCountdown(startTime: Long) {
        secondButton?.setVisibility(View.GONE)
        progressContainer?.setVisibility(View.VISIBLE)
        startTimeMillis = startTime
        // timeAnimator stays null when the container had no layered background, and then no
        // countdown runs. A running animator is not restarted, but its position still jumps to the
        // new start time.
        if (timeAnimator != null && !timeAnimator!!.isRunning) {
            timeAnimator?.start()
        }
    }


    /**
     * Maps a look number to its config: 1 is idle and disabled, 2 is the progress drawable with an
     * animated bottom and still disabled, and 3 is active and enabled. Any other number throws.
     */
    private fun buildButtonState(target: View, state: Int): StateViewConfig {
        return when (state) {
            1 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setTopOffset(R.dimen.button_state_idle)
                    .setDisabled()
                    .build()
            }

            2 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setDrawableRes(R.drawable.button_progress)
                    .setTopOffset(R.dimen.button_state_active)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            }

            3 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setTopOffset(R.dimen.button_state_active)
                    .setEnabled()
                    .build()
            }

            else -> throw IllegalArgumentException("State $state not implemented in getChargingButtonStateFor().")
        }
    }

    /**
     * Registers all three looks under their own numbers, each on the first button, so
     * applyState(context, n) always restyles that button and never the second one.
     */
    private fun updateChargingButtons() {
        firstButton?.let {
            val firstConfig = buildButtonState(it, 1)
            chargingController?.registerConfig(1, firstConfig)
        }
        firstButton?.let {
            val secondConfig = buildButtonState(it, 2)
            chargingController?.registerConfig(2, secondConfig)
        }
        firstButton?.let {
            val thirdConfig = buildButtonState(it, 3)
            chargingController?.registerConfig(3, thirdConfig)
        }
    }

    private fun onChargingStateChanged(charging: Boolean) {
        chargingController?.let {
            if (charging) {
                it.applyState(context, 2)
            } else {
                it.applyState(context, 1)
            }
        }
    }

    /**
     * false is ignored, so the countdown is never stopped from here; only onTimeUpdate ends it.
     */
    private fun onConnectedChanged(connected: Boolean) {
        if (connected) {
            showCountdown(NCIApplication.getInstance().getBridge().getOtpElapsedTime())
        }
    }

    /**
     * The first button submits the registration. The second button clears the code and asks the
     * parent for a new one, because its handler calls setCodeLength(1) and showProgress.
     */
    private fun bindListeners() {
        firstButton?.setOnClickListener { onResendClick(it) }
        secondButton?.setOnClickListener { onCancelClick(it) }
        pinEntry?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            // Only a length of exactly 6 enables the button, and spaces count toward it. For
            // example, "12345 " enables it briefly, then the stripping below leaves "12345" and
            // this runs again with the idle look.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val controller: StateViewAddon? = chargingController
                if (charSequence.length == 6) {
                    controller?.applyState(
                        context, 3
                    )
                } else {
                    controller?.applyState(
                        context, 1
                    )
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Removes every space. setText fires this watcher again, but the second pass finds
                // no spaces, so it stops there. For example, "12 34" becomes "1234" with the
                // cursor at 4.
                val newStr = s.toString().replace(" ".toRegex(), "")
                if (s.toString() != newStr) {
                    pinEntry?.setText(newStr)
                    pinEntry?.setSelection(newStr.length)
                }
            }
        })
    }

    private fun onResendClick(v: View) {
        submitRegistration()
        DeviceIdAnalytics.INSTANCE.logNext(AnalyticsScreen.OTP_DEVICEID)
    }

    /**
     * Clears the code, which through the watcher returns the button to look 1, and hides any error
     * message.
     */
    private fun onCancelClick(v: View) {
        pinEntry?.setText("")
        viewModel?.setCodeLength(1)
        viewModel?.showProgress()
        errorView?.visibility = View.GONE
        DeviceIdAnalytics.INSTANCE.logResendOtp(AnalyticsScreen.OTP_DEVICEID)
    }

    /**
     * The title is empty and the positive button uses the upper-cased label from the constructor.
     * Both buttons clear the parent's fields, and only the positive button goes on to the device
     * list.
     */
    fun showErrorDialog() {
        AlertDialog.Builder(
            context
        ).setTitle("")
            .setMessage(R.string.otp_error_409013)
            .setPositiveButton(title, { dialog: DialogInterface, which: Int ->
                onDeleteConfirmed(dialog, which)
            })
            .setNegativeButton(android.R.string.cancel, { dialog: DialogInterface, which: Int ->
                onDeleteCancelled(dialog, which)
            }).create().show()
    }

    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        viewModel?.clearFields()
        openDeviceList()
    }


    private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
        viewModel?.clearFields()
    }

    private fun openDeviceList() {


        // The app id, not the Android ID used for the registration, is what is sent as
        // vehicle_vin.
        val FLEET = BaseApplication.getInstance().getAppId()

        context.startActivity(
            Henson.with(NCIApplication.getInstance())
                .gotoDevicesList().build().apply {
                    putParcelableArrayListExtra(
                        "DEVICE_DETAILS",
                        deviceDetailsData
                    )
                    putExtra("vehicle_vin", FLEET)
                }

        )

    }

    private fun updateView() {
        initializeViews()
        bindListeners()
    }

    /**
     * The tag mirrors the look number, so true gives tag and look 3, and false gives tag and look
     * 1.
     */
    private fun updateButtonStates(enable: Boolean) {
        firstButton?.setTag(if (enable) 3 else 1)
        chargingController?.applyState(context, if (enable) 3 else 1)
    }

    /**
     * Does nothing while the countdown container is missing. Throws if its background is not a
     * LayerDrawable with a ClipDrawable layer. Must run after progressContainer is looked up.
     */
    private fun setupProgressDrawable() {
        val progressBackground =
            progressContainer?.getBackground() as LayerDrawable? ?: return
        // The found layer's level is what onTimeUpdate sets to fill the countdown bar.
        progressDrawable = progressBackground!!.findDrawableByLayerId(R.id.countdown_progress) as ClipDrawable
        timeAnimator = TimeAnimator()
        timeAnimator!!.setTimeListener(this)
    }

    /**
     * Each tick adds the frame delta. For example, at 150000 ms the level is 0.5 × 9900 = 4950. At
     * 300000 ms the animator is cancelled, the bar is hidden and the second button shows again.
     */
    override fun onTimeUpdate(animation: TimeAnimator, totalTime: Long, deltaTime: Long) {
        startTimeMillis += deltaTime
        if (startTimeMillis >= TOTAL_TIME_MILLIS) {
            timeAnimator?.cancel()
            secondButton?.setVisibility(View.VISIBLE)
            progressContainer?.setVisibility(View.GONE)
        } else {
            val level = ((startTimeMillis / TOTAL_TIME_MILLIS.toFloat()) * MAX_LEVEL).toInt()
            progressDrawable?.setLevel(level)
        }
    }

    /**
     * Only resumes the animator; it is started by showCountdown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        chargingController?.onStart(null)
        timeAnimator?.resume()
    }

    /**
     * Pauses rather than cancels, so the countdown continues from the same point after
     * reattaching. The observers are added only in setParentViewModel, so a reattached page gets
     * no stream updates until that is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel?.getStatusLiveData()?.removeObserver(chargingObserver)
        viewModel?.getErrorLiveData()?.removeObserver(connectionObserver)
        viewModel?.getResultLiveData()?.removeObserver(errorCodeObserver)
        chargingController?.onStop(null)
        timeAnimator?.pause()
    }

    override fun setParentViewModel(parentViewModel: SrpView) {
        viewModel = parentViewModel
        // With no application lifecycle owner, none of the three streams is observed.
        BaseApplication.getLifecycleOwner()?.let { owner ->
            parentViewModel.getStatusLiveData()?.observe(owner, chargingObserver)
            parentViewModel.getErrorLiveData()?.observe(owner, connectionObserver)
            parentViewModel.getResultLiveData()?.observe(owner, errorCodeObserver)
        }
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.OTP_DEVICEID
    }

    /**
     * This runs for every child added, and each run makes a fresh controller and looks up the
     * views again and binds their listeners again.
     */
    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        chargingController = StateViewAddon()
        updateView()
    }

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    override fun getDeviceDataList(): java.util.ArrayList<org.valmedex.service.nci.srp.model.DevicesDataList>? {
        return deviceDetailsData
    }

    override fun setDeviceDataList(item: java.util.ArrayList<org.valmedex.service.nci.srp.model.DevicesDataList>) {
        deviceDetailsData = item
    }

    override fun getDeviceDetails(): org.valmedex.service.nci.srp.model.GenerateOtpRequest? {
        return otpRequest
    }

    override fun setDeviceDetails(info: org.valmedex.service.nci.srp.model.GenerateOtpRequest) {
        otpRequest = info
    }

    /**
     * Codes "409011" and "409012" show inline text, "409013" opens the dialog, and any other code
     * hides the text.
     */
    private fun onErrorCodeChanged(errorCode: String) {
        when (errorCode) {
            "409011" -> {
                errorView?.text =
                    NCIApplication.getStringResource(R.string.otp_error_409011)
                errorView?.visibility =
                    View.VISIBLE

            }
            "409012" -> {
                errorView?.text =
                    NCIApplication.getStringResource(R.string.otp_error_409012)
                errorView?.visibility =
                    View.VISIBLE
            }
            "409013" -> {
                showErrorDialog()
            }
            else -> {
                errorView?.visibility = View.GONE
            }
        }
        // This runs after every branch, including unknown codes, so any result ends the progress
        // look.
        updateButtonStates(true)
    }

    /**
     * Look 2 and tag 2 keep the button disabled while the request is pending; a later result code
     * sets them back to 3.
     */
    private fun submitRegistration() {
        chargingController?.applyState(context, 2)
        firstButton?.setTag(2)


        vin = NCIApplication.getInstance().getAndroidId()
        // Gives the device label, for example manufacturer "xyz" and model "M1" give "Xyz M1".
        deviceName = getManufacturerLabel() + " " + Build.MODEL

        // With a null Android ID nothing more happens, and the pin prompt is not shown either.
        vin?.let {
            // The request is only sent when both the entered code and the device name are present
            val attributes = pinEntry?.text?.toString()?.let { pin ->
                deviceName?.let { name -> GenerateDeviceRegisterAttributes(it, pin, name) }
            }
            val data = attributes?.let { attrs -> GenerateDeviceRegisterData("RegisterDevice", attrs) }
            val request = data?.let { registerData -> GenerateDeviceRegisterRequest(registerData) }
            request?.let { registerRequest -> viewModel?.registerDevice(registerRequest) }
            // This runs even when no request was built because the code was missing.
            viewModel?.showPinPrompt()
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as it is; an empty manufacturer is
     * returned empty.
     */
    private fun getManufacturerLabel(): String {
        val deviceManufacturer = Build.MANUFACTURER
        return if (deviceManufacturer.isNotEmpty()) {
            deviceManufacturer[0].uppercase() + deviceManufacturer.substring(1)
        } else deviceManufacturer
    }


    companion object {
        /**
         * Length of the countdown: five minutes.
         */
        private const val TOTAL_TIME_MILLIS: Long = 300_000L

        // ClipDrawable level reached at the end of the countdown
        private const val MAX_LEVEL = 9900
    }

    /**
     * Set in each constructor and used as the dialog's positive button label.
     */
    private val title: String
}
