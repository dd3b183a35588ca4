/*
 * Shows an invitation-flow step where the user accepts privacy terms with a switch and submits
 * that acceptance with one action button. onViewAdded looks up the child views, registers three
 * button states with a StateViewAddon and wires the listeners; setParentViewModel then binds four
 * Boolean LiveData streams from the InvitationFlowView to observers that toggle the controls,
 * loader and button state. Tapping the button sends a PRIVACY_TERMS legal-content update through
 * the parent view model, and a true value on the invites stream requests an OTP for the current
 * invitation. Observers are removed on window detach and bound again on attach.
 */
package org.valmedex.service.nci.ccs2.view.page

import app.dialog.DialogClickListener

import resources.R

import app.state.view.StateViewAddon
import app.state.view.StateViewConfig

import app.logging.NciLog
import app.telemetry.VehicleEventLogger
import app.analytics4.SharingAnalytics
import analytics3.AnalyticsScreen
import app.base.BaseApplication

import invitation2.InvitationFlowView
import app.invitation.InvitationDetails

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView

import java.util.ArrayList
import java.util.Locale

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdate
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates
import org.valmedex.service.nci.ccs2.model.OtpInit
import org.valmedex.service.nci.ccs2.model.OtpInitAttributes
import org.valmedex.service.nci.ccs2.model.OtpInitData
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * Acts as an InvitationPage, so the flow supplies both the parent view model and the invitation
 * details through the overridden setters.
 */
open class Step1TermsViewGroup : BaseViewGroup, InvitationPage {
    private var actionButton: AnimatedCompoundsButton? = null
    private var termsSwitch: SwitchMaterial? = null
    private var privacyTextView: MaterialTextView? = null
    protected var stateViewAddon: StateViewAddon? = null
    private var parentViewModel: InvitationFlowView? = null
    private var invitationDetails: InvitationDetails? = null
    /**
     * Tracks the switch's last checked value; termsEnabledObserver reads it to choose between
     * state 1 and state 3.
     */
    private var termsAccepted = false
    /**
     * Assigned in initializeViews before that method calls setControlsEnabled, which reads it.
     */
    private lateinit var pgbLoader: FrameLayout
    private var logTag = "Step1TermsViewGroup"

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Analytics are logged only when the switch becomes checked; unchecking only moves the button
     * back to state 1.
     */
    private fun handleTermsChecked(checked: Boolean) {
        applyButtonState(checked)
        if (checked) {
            SharingAnalytics.INSTANCE.logAcceptTermsTap()
        }
    }

    /**
     * Puts the button into the processing state and blocks further taps before sending the update;
     * if legalContents is null, nothing is sent and the button stays in state 2 until an observer
     * changes it.
     */
    private fun submitTermsUpdate() {
        stateViewAddon?.applyState(context, 2)
        actionButton?.apply {
            isEnabled = false
            isClickable = false
            tag = 2
        }
        parentViewModel?.legalContents?.let {
            val language = it.language
            val country = it.country
            // The version is whatever the loaded legal contents hold for PRIVACY_TERMS, so it is
            // null when that type has no entry.
            val newLegal = LegalContentUpdate(
                "PRIVACY_TERMS",
                it.getForType("PRIVACY_TERMS")?.version,
                1
            )
            val legalContentUpdate = ArrayList<LegalContentUpdate>()
            legalContentUpdate.add(newLegal)
            // Language and country come from the loaded legal contents, not from the locale logic
            // in openLegalContents.
            val argUpdate =
                LegalContentUpdates(language, country, legalContentUpdate, NCIApplication.getCurrentUserId())
            parentViewModel?.updateLegalContents(argUpdate)
        }
    }

    /**
     * Registers configs for states 1, 2 and 3 against the same button, so applyState can switch
     * among them later; nothing is registered while actionButton is null.
     */
    private fun initButtonStates() {
        actionButton?.run {
            val neverTerms = createButtonState(this, 1)
            stateViewAddon?.registerConfig(1, neverTerms)
        }

        actionButton?.run {
            val continueButton = createButtonState(this, 2)
            stateViewAddon?.registerConfig(2, continueButton)
        }

        actionButton?.run {
            val activeButtonState = createButtonState(this, 3)
            stateViewAddon?.registerConfig(3, activeButtonState)
        }
    }

    /**
     * Example: accepted = true sets tag 3 and applies the enabled config; false sets tag 1 and
     * applies the disabled config.
     */
    private fun applyButtonState(accepted: Boolean) {
        actionButton?.tag =
            if (accepted) 3 else 1
        stateViewAddon?.applyState(
            context,
            if (accepted) 3 else 1
        )
    }

    /**
     * Does nothing on false. On true it builds an OTP_INIT request from the invitation id returned
     * by getInvitationDetails, which subclasses can override, then asks the parent to request the
     * OTP, go to step 0 and show its error.
     */
    private fun Step1TermsViewGroup.requestOtpInit(valueOTP: Boolean) {
        if (valueOTP) {
            NciLog.warn(
                "tagvaluelegalcontents",
                parentViewModel?.legalContents.toString()
            )
            getInvitationDetails()?.invitationId?.let { invitationId ->
                val requestInit = OtpInit(
                    OtpInitData(
                        type = "OTP_INIT",
                        OtpInitAttributes(invitationId)
                    )
                )
                parentViewModel?.requestOtp(requestInit)
                parentViewModel?.setStep(0)
                parentViewModel?.showError()
            }

            // Runs for every true value, even when no invitation id was available and no request
            // was sent.
            stateViewAddon?.applyState(context, 3)
        }
    }

    // Button states: 1 = disabled, 2 = processing, 3 = active
    private fun createButtonState(
        loginButton: View,
        state: Int
    ): StateViewConfig {
        // Only states 1, 2 and 3 are handled; any other number throws.
        return when (state) {
            3 ->
                StateViewConfig
                    .Builder()
                    .setView(loginButton)
                    .setTopOffset(R.dimen.button_margin_top_10)
                    .setEnabled()
                    .build()
            1 ->
                StateViewConfig
                    .Builder()
                    .setView(loginButton)
                    .setTopOffset(R.dimen.button_margin_top_16)
                    .setDisabled()
                    .build()
            2 ->
                StateViewConfig
                    .Builder()
                    .setView(loginButton)
                    .setDrawableRes(R.drawable.lower_o)
                    .setTopOffset(R.dimen.button_margin_top_10)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            else -> throw IllegalArgumentException("State $state not implemented in getChargingButtonStateFor().")
        }
    }

    /**
     * Only enables; a false value leaves the button unchanged.
     */
    private fun enableActionButton(allEnabled: Boolean) {
        if (allEnabled) {
            actionButton?.apply {
                isEnabled = true
                isClickable = true
            }
        }
    }

    /**
     * Ending a load always applies state 3, whatever termsAccepted holds.
     */
    private fun updateLoadingState(loading: Boolean) {
        if (loading) {
            stateViewAddon?.applyState(context, 2)
        } else {
            stateViewAddon?.applyState(context, 3)
        }
    }

    /**
     * Replaces any listeners from an earlier call, because onViewAdded runs this again for each
     * added child.
     */
    private fun setupListeners() {
        termsSwitch?.setOnCheckedChangeListener { _, checked ->
            handleTermsChecked(checked)
            termsAccepted = checked
        }

        privacyTextView?.setOnClickListener {
            val title: String = resources.getString(R.string.paragraph_privacy_policy)
            openLegalContents(title, "PRIVACY_TERMS")
        }

        actionButton?.setOnClickListener {
            submitTermsUpdate()
            VehicleEventLogger.instance.logFinishScreenTap(AnalyticsScreen.ADD_CAR_TERMS)
        }
    }

    private fun openLegalContents(title: String, type: String) {
        // Starts from the device locale's country and may be replaced by the profile's code below.
        var countryCode = Locale.getDefault().country

        // A profile country code overrides the device locale.
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.profile?.countryCode != null) {
            countryCode = NCIApplication.getCurrentUserContext()?.profile?.countryCode.toString()
        }

        // Uppercasing with Locale.ROOT avoids locale-specific case rules, so "us" becomes "US" on
        // any device.
        val intent = Henson.with(context)
            .gotoLegalContentsActivity()
            .title(title)
            .type(type)
            .countryCode(countryCode.uppercase(Locale.ROOT))
            .legalContents(parentViewModel?.legalContents)
            .build()
        context.startActivity(intent)

        SharingAnalytics.INSTANCE.logAboutServiceTap()
        SharingAnalytics.INSTANCE.logTermsDetails()
    }

    /**
     * Fed by observeErrors: it first sets clickability and loader visibility, then picks state 3
     * if the terms were accepted and state 1 otherwise.
     */
    private val termsEnabledObserver = Observer<Boolean> { allEnabled ->
        setControlsEnabled(allEnabled)
        if (!termsAccepted) {
            stateViewAddon?.applyState(context, 1)
        } else {
            stateViewAddon?.applyState(context, 3)
        }
    }

    private val otpInitObserver = Observer<Boolean> {
        requestOtpInit(it)
    }

    /**
     * Example: false makes the switch and button unclickable and shows the loader; true does the
     * reverse.
     */
    fun setControlsEnabled(makeClickable: Boolean) {
        termsSwitch?.let {
            it.isClickable = makeClickable
        }

        // Needs pgbLoader to be assigned already, so this cannot run before initializeViews.
        pgbLoader.visibility = if (!makeClickable) View.VISIBLE else View.GONE

        actionButton?.run {
            isEnabled = makeClickable
            isClickable = makeClickable
        }
    }

    private val loadingObserver = Observer<Boolean> {
        updateLoadingState(it)
    }

    private val stateObserver = Observer<Boolean> {
        enableActionButton(it)
    }

    private fun initializeViews() {
        // Runs on every onViewAdded, so each added child creates a new StateViewAddon and repeats
        // the lookups and registrations.
        stateViewAddon = StateViewAddon()
        actionButton = findViewById(R.id.aaf_cta_button)
        pgbLoader = findViewById(R.id.aaf_loader)
        termsSwitch = findViewById(R.id.aaf_acceptConditions_switch)
        privacyTextView = findViewById(R.id.aaf_privacy_and_policy_tv)

        // Resets the switch to unchecked; from the second child onward the listener is already
        // attached, so this can also fire handleTermsChecked(false).
        termsSwitch?.isChecked = false
        initButtonStates()
        // Starts in state 1 with controls disabled and the loader showing until an observer
        // enables them.
        applyButtonState(false)
        setControlsEnabled(false)
    }

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    open fun getInvitationDetails(): InvitationDetails? = invitationDetails

    override fun setInvitationDetails(info: InvitationDetails) {
        NciLog.warn(logTag, "setInvitationDetails = $info")
        this.invitationDetails = info
    }

    /**
     * The view model is kept even when no lifecycle owner exists, so onAttachedToWindow can bind
     * the observers later.
     */
    override fun setParentViewModel(parentViewModel: InvitationFlowView) {
        this.parentViewModel = parentViewModel
        // Observers are bound only when BaseApplication returns a current owner; otherwise this
        // call stores the model and observes nothing.
        BaseApplication.getCurrentOwner()?.apply {
            parentViewModel?.observeErrors()?.observe(this, termsEnabledObserver)
            parentViewModel?.observeState()?.observe(this, loadingObserver)
            parentViewModel?.observeInvites()?.observe(this, otpInitObserver)
            parentViewModel?.observeVehicles()?.observe(this, stateObserver)
        }
    }

    /**
     * The positive action advances the flow to step 1 only while the switch is checked; the
     * negative action only logs a cancel event.
     */
    private val dialogListener = object : DialogClickListener {
        override fun onPositiveClicked(
            dialog: DialogInterface,
            which: Int
        ) {
            termsSwitch?.let {
                if (it.isChecked) {
                    parentViewModel?.setStep(1)
                    VehicleEventLogger.instance.logServiceActivate()
                }
            }
        }

        override fun onNegativeClicked(
            dialog: DialogInterface,
            which: Int
        ) {
            VehicleEventLogger.instance.logServiceCancel()
        }
    }
    private val titleResId = R.string.aaf_invitation_not_allowed
    private val messageResId = R.string.aaf_tou_are_not_accepted

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The addon is started before the observers are bound again, so state changes from fresh
        // emissions have a started addon.
        stateViewAddon?.onStart(null)
        // Repeats the observer binding for the stored view model, which onDetachedFromWindow
        // undid.
        parentViewModel?.let { setParentViewModel(it) }
    }

    override fun onDetachedFromWindow() {
        // Resets the tag to the disabled state number before detaching.
        actionButton?.tag = 1
        super.onDetachedFromWindow()
        stateViewAddon?.onStop(null)
        // All four observers are removed here and registered again when the view is attached.
        parentViewModel?.observeVehicles()?.removeObserver(stateObserver)
        parentViewModel?.observeErrors()?.removeObserver(termsEnabledObserver)
        parentViewModel?.observeState()?.removeObserver(loadingObserver)
        parentViewModel?.observeInvites()?.removeObserver(otpInitObserver)
    }

    /**
     * View setup is driven by child additions rather than by inflation finishing, so
     * initialization and listeners are redone for each child.
     */
    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        initializeViews()
        setupListeners()
    }

    override fun onViewRemoved(view: View) {
        super.onViewRemoved(view)
    }

    companion object
}
