/*
 * A page of the invitation flow where the user types a PIN code and submits it. The submit
 * button's look is switched among three configs registered on a StateViewAddon, both by the PIN
 * field's text watcher and by observers on the parent view model. Views are looked up, configs
 * registered and listeners bound each time a child view is added. setParentViewModel wires
 * observers for loading state, timer start and error codes, and onDetachedFromWindow removes them.
 * A TimeAnimator fills a clip drawable over five minutes, then hides the timer view and shows the
 * resend button.
 */
package org.valmedex.service.nci.ccs2.view.page

import android.animation.TimeAnimator
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.Observer

import com.google.android.material.textview.MaterialTextView

import app.analytics4.SharingAnalytics
import app.base.BaseApplication
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import analytics3.AnalyticsScreen
import invitation2.InvitationFlowView
import app.invitation.InvitationDetails

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.ccs2.model.AcceptInvitationAttributes
import org.valmedex.service.nci.ccs2.model.AcceptInvitationData
import org.valmedex.service.nci.ccs2.model.AcceptInvitationRequest
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.edittext.PinEntryEditText

/**
 * Invitation step in which the user enters the received PIN code, with a timer before the code can be resent.
 */
class Step2PinCodeViewGroup : BaseViewGroup, InvitationPage, TimeAnimator.TimeListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var submitButton: AnimatedCompoundsButton? = null
    private var resendButton: AnimatedCompoundsButton? = null
    private var timerView: View? = null

    private var pinEntry: PinEntryEditText? = null
    private var timer: TimeAnimator? = null
    private var progressDrawable: ClipDrawable? = null

    private var errorText: MaterialTextView? = null
    private var hintText: MaterialTextView? = null

    private var stateManager: StateViewAddon? = null

    /**
     * Parent view model of the invitation flow.
     */
    private var parentViewModel: InvitationFlowView? = null

    /**
     * Backing field of Invitation details model.
     */
    private var invitationDetails: InvitationDetails? = null

    override fun getCardViewModelClass(): Class<*>? = null

    /**
     * onTextChanged enables submit only when the text length equals this value exactly.
     */
    private var pinLength = 6

    /**
     * Level written to the ClipDrawable, which accepts 0 to 10000. The fill approaches but never
     * reaches 9900, because the level is not written on the final tick.
     */
    private val maxClipLevel = 9900
    /**
     * 300,000 ms, so the timer runs for five minutes.
     */
    private val timeoutMillis = 5 * 60 * 1000

    /**
     * Seeded by startTimer with the time already passed since the PIN was sent, then grown by each
     * frame's deltaTime.
     */
    private var elapsedMillis = 0L
    private var logTag = "Step2PinCodeViewGroup"

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stateManager?.onStart(null)
        // Pairs with the pause in onDetachedFromWindow, so the countdown does not advance while
        // the view is off the window.
        timer?.resume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Removes the observers added in setParentViewModel, so they stop calling into this view
        // after it leaves the window.
        parentViewModel?.observeState()?.removeObserver(loadingObserver)
        parentViewModel?.observeVehicles()?.removeObserver(timerStartObserver)
        parentViewModel?.observeLegalUpdates()?.removeObserver(errorCodeObserver)

        stateManager?.onStop(null)
        timer?.pause()
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)

        // Runs for every added child, so the addon, the view lookups, the listeners and the
        // TimeAnimator are recreated each time.
        stateManager = StateViewAddon()
        updateView()
    }

    /**
     * Updates the view.
     */
    private fun updateView() {
        initializeViews()
        bindListeners()
    }

    private fun initializeViews() {
        submitButton = findViewById(R.id.btnSubmitPinCode)
        resendButton = findViewById(R.id.btnResendPinCode)
        timerView = findViewById(R.id.pinCodeTimerView)

        pinEntry = findViewById(R.id.etPinCodeEntry)
        errorText = findViewById(R.id.tvPinCodeError)
        hintText = findViewById(R.id.tvPinCodeHint)

        errorText?.visibility = GONE

        // Configs must be registered before applyEnabledState applies state 1, or nothing would
        // change on screen.
        updateButtonStates()
        showHintText()
        applyEnabledState(false)
        setupTimer()
    }

    // Button states: 1 = disabled, 2 = loading, 3 = enabled.
    private fun updateButtonStates() {
        // Each config is registered under the same number that applyState is later called with. If
        // submitButton is null, nothing is registered.
        submitButton?.let { view -> createButtonState(view, 1) }?.let { state ->
            stateManager?.registerConfig(1, state)
        }

        submitButton?.let { view -> createButtonState(view, 2) }?.let { state ->
            stateManager?.registerConfig(2, state)
        }

        submitButton?.let { view -> createButtonState(view, 3) }?.let { state ->
            stateManager?.registerConfig(3, state)
        }
    }

    /**
     * Maps a state number to a button config. Only 1, 2 and 3 are passed in this class, and any
     * other number throws IllegalArgumentException.
     */
    private fun createButtonState(target: View, state: Int): StateViewConfig =
        when (state) {
            3 -> StateViewConfig.Builder()
                .setView(target)
                .setTopOffset(R.dimen._25sdp)
                .setEnabled()
                .build()

            1 ->
                StateViewConfig.Builder()
                    .setView(target)
                    .setTopOffset(R.dimen._16sdp)
                    .setDisabled()
                    .build()

            // Loading look: an icon drawable with a solid, animated-bottom style, left disabled.
            2 ->
                StateViewConfig.Builder()
                    .setView(target)
                    .setDrawableRes(R.drawable.ic_s_upper_o_white)
                    .setTopOffset(R.dimen._25sdp)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()

            else -> throw IllegalArgumentException("State $state not implemented in getChargingButtonStateFor().")
        }

    private fun bindListeners() {
        errorText?.visibility = GONE

        submitButton?.setOnClickListener(this::onSubmitClicked)
        resendButton?.setOnClickListener(this::onResendClicked)

        pinEntry?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Strips spaces from the text. setText fires the watcher again, but that pass
                // finds no spaces and stops. For example, "12 34" becomes "1234" and the cursor
                // moves to position 4.
                val cleared = s.toString().replace(" ", "")

                if (s.toString() != cleared) {
                    pinEntry?.setText(cleared)
                    pinEntry?.setSelection(cleared.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This sees the text before spaces are stripped. "123 45" has 6 characters and
                // briefly enables submit, then the stripped "12345" fires again with 5 characters
                // and disables it.
                if (s.length == pinLength) {
                    stateManager?.applyState(context, 3)
                } else {
                    stateManager?.applyState(context, 1)
                }
            }
        })
    }

    private fun onSubmitClicked(view: View) {
        submitPin()
        SharingAnalytics.INSTANCE.logAcceptPincodeTap()
    }

    private fun onResendClicked(view: View) {
        // Clear existing pin
        pinEntry?.setText("")

        parentViewModel?.setStep(1)
        parentViewModel?.showError()

        SharingAnalytics.INSTANCE.logResendPin(AnalyticsScreen.CAR_AUTHORITY_INVITATION_PINCODE)
    }

    private fun submitPin() {
        // Shows the loading config and keeps the tag in step with the state number.
        stateManager?.applyState(context, 2)
        submitButton?.tag = 2

        // Without invitation details or an id, nothing is sent and no navigation happens.
        val id = getInvitationDetails()?.invitationId
        id?.let { invitationId ->
            val attributes =
                if (pinEntry == null || pinEntry?.text == null || pinEntry?.text.toString() == null) null else {
                    // Holds the invitation id, the typed PIN and the action "Accept". It is
                    // wrapped in data of type "ProcessInvitation", and that data is wrapped in the
                    // request.
                    AcceptInvitationAttributes(
                        invitationId,
                        pinEntry?.text.toString(),
                        "Accept"
                    )
                }
            val data = if (attributes == null) null else AcceptInvitationData(
                "ProcessInvitation",
                attributes
            )
            val request = if (data == null) null else AcceptInvitationRequest(data)
            if (request != null) {
                parentViewModel?.acceptInvitation(request)
            }

            // Runs straight after acceptInvitation is called, whenever an invitation id exists.
            parentViewModel?.navigateToLogin()
        }
    }

    /**
     * true applies the loading config. false applies the disabled config, whatever the PIN length.
     */
    private val loadingObserver = Observer<Boolean> { showLoading ->
        if (showLoading) {
            stateManager?.applyState(context, 2)
        } else {
            stateManager?.applyState(context, 1)
        }
    }

    private val timerStartObserver = Observer<Boolean> { success ->
        if (success) {
            // The timer counts from the time the PIN was sent, read from the bridge, not from now.
            val timeSent = NCIApplication.getInstance2().bridge.appPopInitInitiatedTime
            startTimer(timeSent)
        }
    }

    /**
     * Shows the PIN error message when the error code is "409009".
     *
     * @param errorCode The error code.
     */
    private fun showError(errorCode: String) {
        // Any other code leaves the error text as it is.
        if (errorCode == "409009") {
            errorText?.text = NCIApplication.getStringResource(R.string.nci_invitation_error_409009_pin)
            errorText?.visibility = VISIBLE
        }
    }

    private val errorCodeObserver = Observer<String> { value -> showError(value) }

    /**
     * Called on each animation frame once the timer has started.
     */
    override fun onTimeUpdate(animation: TimeAnimator?, totalTime: Long, deltaTime: Long) {
        elapsedMillis += deltaTime
        if (elapsedMillis >= timeoutMillis) {
            // Finished.
            timer?.cancel()
            resendButton?.visibility = VISIBLE
            timerView?.visibility = GONE
        } else {

            // Ticking.
            val newLevel = ((elapsedMillis.toFloat() / timeoutMillis) * maxClipLevel).toInt()
            progressDrawable?.level = newLevel
        }
    }

    fun getInvitationDetails(): InvitationDetails? = invitationDetails

    override fun setInvitationDetails(info: InvitationDetails) {
        this.invitationDetails = info
    }

    override fun setParentViewModel(parentViewModel: InvitationFlowView) {
        this.parentViewModel = parentViewModel

        (BaseApplication.getCurrentOwner())?.let {
            parentViewModel.observeState()?.observe(it, loadingObserver)
            parentViewModel.observeVehicles()?.observe(it, timerStartObserver)
            parentViewModel.observeLegalUpdates()?.observe(it, errorCodeObserver)
        }
    }

    private fun showHintText() {
        // The format string is passed without arguments, so the resource text is used as it is.
        hintText?.text = String.format(
            resources.getString(R.string.nci_invitation_enter_pin_code_hint)
        )
    }

    private fun applyEnabledState(isEnabled: Boolean) {
        // The tag mirrors the state number applied on the next line: 3 for enabled, 1 for
        // disabled.
        submitButton?.tag = if (isEnabled) 3 else 1
        stateManager?.applyState(
            context, if (isEnabled) 3 else 1
        )
    }

    private fun startTimer(timeElapsed: Long) {
        resendButton?.visibility = GONE
        timerView?.visibility = VISIBLE
        // If the PIN was sent 60,000 ms ago, 240,000 ms remain and the fill starts at level 1980.
        // A send time five or more minutes old finishes on the first tick.
        elapsedMillis = System.currentTimeMillis() - timeElapsed
        // A null timer yields null rather than false, so start is skipped. A running timer keeps
        // running with the new elapsed value.
        if (timer?.isRunning == false) {
            timer?.start()
        }
    }

    private fun setupTimer() {
        progressDrawable =
            timerView?.let { (it.background as LayerDrawable).findDrawableByLayerId(R.id.pieProgressDrawable) as ClipDrawable }
        timer = TimeAnimator()
        // Routes each frame to onTimeUpdate on this view.
        timer?.setTimeListener(this)
    }

}
