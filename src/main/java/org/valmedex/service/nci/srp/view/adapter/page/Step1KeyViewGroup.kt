/*
 * Shows the first setup page: a send-OTP button, a next button and a registration text, all driven
 * by the parent SrpView given to setParentViewModel. That setter observes the model's status
 * LiveData. Each Boolean it emits moves the send button, through a StateViewAddon, between a
 * disabled progress state and an enabled state. Sending builds a GenerateOtpRequest from the
 * device's Android ID and passes it to the model, while next asks the model to clear its fields.
 * The registration text is chosen on each setParentViewModel call from terms acceptance and the
 * loading flag, or from the current vehicle's CCS generation.
 */
package org.valmedex.service.nci.srp.view.adapter.page

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.analytics9.DeviceIdAnalytics
import app.base.BaseApplication
import app.evreza.SrpView
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import analytics3.AnalyticsScreen
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srp.model.DevicesDataList
import org.valmedex.service.nci.srp.model.GenerateOtpAttributes
import org.valmedex.service.nci.srp.model.GenerateOtpData
import org.valmedex.service.nci.srp.model.GenerateOtpRequest

open class Step1KeyViewGroup : BaseViewGroup, SrpPageView {
    private var stateViewAddon: StateViewAddon? = null
    /**
     * Set only by setParentViewModel; until then every call on it here is skipped.
     */
    private var parentViewModel: SrpView? = null
    private var deviceDetails: GenerateOtpRequest? = null
    private var deviceDataList: ArrayList<DevicesDataList>? = null
    private var sendOtpButton: AnimatedCompoundsButton? = null
    private var nextButton: AnimatedCompoundsButton? = null
    private lateinit var registrationContentText: TextView
    private var userId:String? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {

        /**
         * Apply view state according to charging state.
         * @param isCharging True if charging is in progress; false otherwise.
         */
        private fun applyChargingState(host: Step1KeyViewGroup, isCharging: Boolean) {
            // true maps to state 2, the disabled animated progress config, and false maps to state
            // 3, the enabled config. Both keys are registered by registerChargingStates.
            if (isCharging) {
                host.stateViewAddon?.applyState(host.getContext(), 2)
            } else {
                host.stateViewAddon?.applyState(host.getContext(), 3)
            }
        }

        private fun onSendOtpClick(host: Step1KeyViewGroup, view: View) {
            // The request runs before the analytics event, so the event is logged even when no
            // Android ID exists and nothing is sent.
            host.requestOtp()
            DeviceIdAnalytics.INSTANCE.logSendOtp(AnalyticsScreen.SETUP_DEVICEID)
        }

        private fun onNextClick(host: Step1KeyViewGroup, view: View) {
            // Next only clears the model's fields and logs a device ID cancel event; this class
            // does not change pages.
            host.onSetupRequested()
            DeviceIdAnalytics.INSTANCE.logCancelDeviceId(AnalyticsScreen.SETUP_DEVICEID)
        }
    }

    /**
     * Retrieve state view config for the specified state.
     * @param state Desired state of the button.
     * @return Configuration for state.
     */
    private fun createChargingButtonState(target: View, state: Int): StateViewConfig {
        // The keys match those used by registerChargingStates and applyState: 1 is inactive and
        // disabled, 2 is active and disabled with a progress drawable and animation, and 3 is
        // active and enabled. Any other number throws, so a new state needs a case here.
        return when (state) {
            1 -> StateViewConfig.Builder()
                    .setView(target)
                    .setTopOffset(R.color.inactive)
                    .setDisabled()
                    .build()
            2 -> StateViewConfig.Builder()
                    .setView(target)
                    .setDrawableRes(R.drawable.progressIcon)
                    .setTopOffset(R.color.active)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            3 -> StateViewConfig.Builder()
                    .setView(target)
                    .setTopOffset(R.color.active)
                    .setEnabled()
                    .build()
            else -> throw IllegalArgumentException("State " + state + " not implemented in getChargingButtonStateFor().")
        }
    }

    /**
     * Binds all click listeners to their corresponding view.
     */
    private fun bindClickListeners() {
        sendOtpButton?.setOnClickListener{view -> onSendOtpClick(this, view)}
        // nextButton is asserted non-null, so the layout must contain R.id.nextButton or binding
        // throws; a missing send button is tolerated.
        nextButton!!.setOnClickListener{
            view -> onNextClick(this, view)
        }
    }

    /**
     * Initializes all view components.
     */
    private fun initializeViews() {
        nextButton = findViewById(R.id.nextButton)
        sendOtpButton = findViewById(R.id.sendOtpButton)
        registrationContentText = findViewById(R.id.registrationContentText)

        // Registration needs the send button found and the addon already created, which is why
        // onViewAdded creates the addon before calling this.
        registerChargingStates()
    }

    /**
     * Request a device OTP.
     */
    private fun requestOtp() {
        // Progress is applied and the tag set to 2 before the ID check, so a missing ID first
        // enters state 2 and then falls back to 3.
        stateViewAddon?.applyState(context, 2)
        sendOtpButton?.setTag(2)
        userId = NCIApplication.getNciInstance().getAndroidId()
        // Without an Android ID nothing is sent and no progress is shown, and the button returns
        // to the enabled state.
        if (userId !=null) {
            val generateOtpAttributes = userId?.let { GenerateOtpAttributes(it) }
            val generateOtpData =  generateOtpAttributes?.let { GenerateOtpData("GenerateDeviceOtp", it) }
            val generateOtpRequest = generateOtpData?.let { GenerateOtpRequest(it) }
            if (generateOtpRequest != null) {
                parentViewModel?.requestOtp(generateOtpRequest)
            }
            parentViewModel?.showProgress()
        } else {
            stateViewAddon?.applyState(context, 3)
        }
    }

    /**
     * Register view states for associated client views.
     */
    private fun registerChargingStates() {
        sendOtpButton?.let {
            // All three configs are registered on the send button, though nothing in this class
            // applies state 1.
            stateViewAddon?.registerConfig(1, createChargingButtonState(it, 1))
        }
        sendOtpButton?.let {
            stateViewAddon?.registerConfig(2, createChargingButtonState(it, 2))
        }
        sendOtpButton?.let {
            stateViewAddon?.registerConfig(3, createChargingButtonState(it, 3))
        }
    }

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    override fun getDeviceDataList(): ArrayList<DevicesDataList>? {
        return deviceDataList
    }

    /**
     * @return Device registration parameters
     */
    override fun getDeviceDetails(): GenerateOtpRequest? = deviceDetails

    fun getDeviceDetailsData(): ArrayList<DevicesDataList>? {
        return deviceDataList
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.SETUP_DEVICEID

    /**
     * @return Current state view addon
     */
    protected fun getStateViewAddon(): StateViewAddon? {
        return stateViewAddon
    }

    /**
     * Notify active setup page.
     */
    private fun onSetupRequested() {
        parentViewModel?.clearFields()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The addon is started on attach and stopped in onDetachedFromWindow, which pairs its
        // lifecycle with window attachment.
        stateViewAddon?.onStart(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Unregister charging listener
        parentViewModel?.statusLiveData?.removeObserver(stateObserver)
        stateViewAddon?.onStop(null)
    }

    /**
     * Runs for every child added. Each run creates a new StateViewAddon, looks the views up again
     * and rebinds the listeners, so configs and listeners always belong to the latest addon.
     */
    override fun onViewAdded(view: View) {
        super.onViewAdded(view)

        // Setup state view addon
        stateViewAddon = StateViewAddon()
        initializeViews()
        bindClickListeners()

    }

    override fun onViewRemoved(view: View) {
        super.onViewRemoved(view)
    }

    override fun setDeviceDataList(item: ArrayList<DevicesDataList>) {
        deviceDataList = item
    }

    /**
     * Setter for deviceDetails
     * @param info New device details
     */
    override fun setDeviceDetails(info: GenerateOtpRequest) {
        deviceDetails = info
    }

    /**
     * Writes the same field as setDeviceDataList, but unlike it also accepts null.
     */
    fun setDeviceDetailsData(deviceDataList: ArrayList<DevicesDataList>?) {
        this.deviceDataList = deviceDataList
    }

    override fun setParentViewModel(parentViewModel: SrpView) {
        this.parentViewModel = parentViewModel
        // The observer is attached only when BaseApplication has a current owner; without one the
        // button never reacts to status changes.
        BaseApplication.getCurrentOwner()?.let {
            parentViewModel.statusLiveData?.observe(it, stateObserver)
        }
        // updateView writes to the lateinit registrationContentText, so this setter must be called
        // after onViewAdded has run initializeViews.
        updateView()
    }

    /**
     * Subscriber for the charging state.
     */
    private val stateObserver= Observer<Boolean> { aBoolean ->
        applyChargingState(this, aBoolean)
    }

    /**
     * @param stateViewAddon new addon
     */
    protected fun setStateViewAddon(stateViewAddon: StateViewAddon?) {
        this.stateViewAddon = stateViewAddon
    }

    /**
     * Update view components.
     */
    private fun updateView() {
        // Example: with terms accepted, loading true shows registrationContentGen1 and loading
        // false shows registrationContent. Without accepted terms the current vehicle is looked up
        // by its vin. A ccsGen of exactly "1" shows the Gen1 text, and any other value or a
        // vehicle that is not found shows the standard text. The next branch needs a current user
        // context and vehicle, or the non-null assertions throw.
        if (parentViewModel?.isTermsAccepted() == true) {
            if (parentViewModel?.isLoading() == true) {
                registrationContentText.setText(NCIApplication.getStringResource(R.string.registrationContentGen1))
            } else {
                registrationContentText.setText(NCIApplication.getStringResource(R.string.registrationContent))
            }
        } else {
            val application = BaseApplication.getInstance() as NCIApplication
            val cci = NCIApplication.getCurrentUserContext()!!.getCurrentVehicle()!!
            val vehicleCCS = application.findVehicleByVin(cci.vin)
            if (vehicleCCS?.ccsGen == "1") {
                registrationContentText.setText(NCIApplication.getStringResource(R.string.registrationContentGen1))
            } else {
                registrationContentText.setText(NCIApplication.getStringResource(R.string.registrationContent))
            }
        }
    }
}
