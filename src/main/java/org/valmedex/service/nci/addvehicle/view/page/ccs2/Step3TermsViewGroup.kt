/*
 * Runs the terms-acceptance step of adding a vehicle. A switch records consent, a button sends the
 * privacy-terms acceptance, and a confirmation dialog follows. The button's look is one of three
 * StateViewAddon configs: 1 inactive, 2 processing, 3 active. Its tag copies the current index so
 * observers can tell whether a submission is in progress. setParentViewModel subscribes observers
 * to the parent view model's vehicle, loading, error and OTP streams, and onDetachedFromWindow
 * removes the first three. Typical flow: switch on gives state 3, a click moves to 2 and calls
 * updateLegalContents, a true vehicle emission returns to 3 and opens the dialog, and confirming
 * shows the loader and sets the vehicle name.
 */
package org.valmedex.service.nci.addvehicle.view.page.ccs2

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.base.BaseApplication
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.viewmodel.parent.ParentViewModelAware
import addvehicle.AddVehicleView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdate
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates
import org.valmedex.service.nci.addvehicle.model.PairingMethod
import org.valmedex.service.nci.addvehicle.view.AddVehicleCCS2Activity
import org.valmedex.service.nci.garritix.NCIApplication

class Step3TermsViewGroup : BaseViewGroup, ParentViewModelAware {

    companion object {
        private const val TAG_DIALOG_ACTIVATE = "TAG_ALERT_DIALOG_ACTIVATE"
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    /**
     * Assigned in initializeViews. Its tag holds the current state index (1, 2 or 3) as an Int,
     * and legalContentsObserver reads it.
     */
    private var actionButton: AnimatedCompoundsButton? = null
    private var termsSwitch: SwitchMaterial? = null
    private var privacyLink: MaterialTextView? = null
    /**
     * Created afresh in each initializeViews call. onAttachedToWindow starts it and
     * onDetachedFromWindow stops it.
     */
    private var stateController: StateViewAddon? = null
    private var parentViewModel: AddVehicleView? = null
    lateinit var pgbLoader: View
    /**
     * Follows the switch. It is read by stepStateObserver and by the OTP observer to choose state
     * 1 or 3.
     */
    private var termsAccepted = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stateController?.onStart(null)
    }

    override fun onDetachedFromWindow() {
        // These observers are removed before detaching so they stop driving this view once it
        // leaves the window. Resetting the tag to 1 means a later vehicle emission is ignored by
        // legalContentsObserver.
        parentViewModel?.observeVehicle()?.removeObserver(legalContentsObserver)
        parentViewModel?.observeLoading()?.removeObserver(stepStateObserver)
        parentViewModel?.observeError()?.removeObserver(updateObserver)
        actionButton?.tag = 1
        super.onDetachedFromWindow()
        stateController?.onStop(null)
    }

    private val legalContentsObserver = Observer<Boolean> { acceptedState ->
        // Only reacts while the button is in the processing state
        if (2 == actionButton?.tag as Int) {
            // A vehicle emission during processing ends the submission and returns the button to
            // active. Only a true value opens the activation dialog; for example, tag 2 with value
            // false gives state 3 and no dialog.
            stateController?.applyState(context, 3)
            actionButton?.tag = 3
            if (acceptedState) {
                showActivateDialog()
            }
        }
    }

    /**
     * Runs for every child added, so each time the views are looked up again, the switch is
     * unchecked, the loader is hidden and the listeners are rebound.
     */
    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        initializeViews()
        bindListeners()
    }

    override fun onViewRemoved(view: View) {
        super.onViewRemoved(view)
    }

    /**
     * Switch on gives state 3 and switch off gives state 1.
     */
    private fun applyTermsChecked(isChecked: Boolean) {
        updateChargingState(isChecked)
    }

    private fun acceptTerms() {
        // The button is marked as processing before the request so that legalContentsObserver
        // recognises the vehicle emission that follows.
        stateController?.applyState(context, 2)
        actionButton?.tag = 2

        // If legal contents are not loaded, no update is sent and clearErrors runs instead. The
        // button then stays in state 2 until an observer changes it.
        parentViewModel?.legalContents?.also { contents ->
            val language = contents.language
            val country = contents.country
            // The version may be null when the contents have no PRIVACY_TERMS entry, and the
            // update is still built and sent.
            val privacyVersion = contents.getForType("PRIVACY_TERMS")?.version
            val privacyAcceptance = LegalContentUpdate(
                "PRIVACY_TERMS",
                privacyVersion,
                1
            )
            val contentUpdates = LegalContentUpdates(
                language,
                country,
                arrayListOf(privacyAcceptance),
                NCIApplication.getCurrentUserId()
            )
            parentViewModel?.updateLegalContents(contentUpdates)
        } ?: run {
            parentViewModel?.clearErrors()
        }
    }

    private val titleRes: Int = R.string.activateDialogTitle
    private val messageRes: Int = R.string.activateDialogMessage


    /**
     * Used for both new and reused fragments, so the shown dialog reports its clicks to this
     * view's dialogListener.
     */
    private fun configureDialog(fragment: AlertDialogFragment?) {
        fragment?.setDialogType(2)
        fragment?.setDialogResIds(titleRes, messageRes)
        fragment?.setListener(dialogListener)
    }

    private val dialogListener = object : DialogClickListener {
        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
        }

        // Confirm acts only if the switch is still checked. It shows the loader, which
        // updateObserver hides when observeError emits false, and passes the IVI_LOGIN pairing
        // method name to setVehicleName. Cancel does nothing.
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            with(termsSwitch) {
                if(this?.isChecked == true) {
                    pgbLoader.visibility = View.VISIBLE
                    parentViewModel?.also {
                        it.setVehicleName(PairingMethod.IVI_LOGIN.toString())
                    }
                }
            }
        }
    }
    /**
     * Registers one config for each state index from 1 to 3 on the action button. Nothing is
     * registered if the button was not found.
     */
    private fun updateButtonStates() {
        actionButton?.also {
            stateController?.registerConfig(
                1,
                createButtonState(
                    it,
                    1
                )
            )
            stateController?.registerConfig(
                2,
                createButtonState(
                    it,
                    2
                )
            )
            stateController?.registerConfig(
                3,
                createButtonState(
                    it,
                    3
                )
            )
        }
    }

    override fun setParentViewModel(parentViewModel: AddVehicleView) {
        this.parentViewModel = parentViewModel

        // Observers are tied to the current addon activity's lifecycle. If there is no such
        // activity, no observer is registered and the step never reacts to the view model.
        val activity = BaseApplication.getCurrentAddonActivity()
        activity?.also { addonActivity ->
            parentViewModel.observeVehicle()?.observe(addonActivity, legalContentsObserver)
            parentViewModel.observeLoading()?.observe(addonActivity, stepStateObserver)
            parentViewModel.observeError()?.observe(addonActivity, updateObserver)
            // Any OTP-state change applies state 1 or 3 again from termsAccepted and ignores the
            // emitted value.
            parentViewModel.observeOtpState()
                .observe(addonActivity) { updateChargingState(termsAccepted) }
        }
    }

    /**
     * Does nothing unless the current activity is AddVehicleCCS2Activity. If a fragment already
     * exists under the tag, it is reconfigured and shown instead of adding a second one.
     */
    private fun showActivateDialog() {
        val activity = NCIApplication.getInstance().currentActivity
        if (activity is AddVehicleCCS2Activity) {
            val supportFragmentManager = activity.supportFragmentManager
            val activateDialogViewModel =
                supportFragmentManager.findFragmentByTag(TAG_DIALOG_ACTIVATE) as AlertDialogFragment?
            if (activateDialogViewModel == null) {
                val alertDialogFragment = AlertDialogFragment.newInstanceWithTitleMessageButtons(
                    titleRes,
                    messageRes,
                    R.string.activateDialogConfirm,
                    android.R.string.cancel
                )
                configureDialog(alertDialogFragment)
                supportFragmentManager.beginTransaction().add(alertDialogFragment, TAG_DIALOG_ACTIVATE)
                    .commit()
            } else {
                configureDialog(activateDialogViewModel)
                supportFragmentManager.beginTransaction().show(activateDialogViewModel).commit()
            }
        }
    }

    /**
     * Keeps the tag and the applied config matched; for example, true sets tag 3 and the enabled,
     * active style.
     */
    private fun updateChargingState(isEnabled: Boolean) {
        val stateIndex = if (isEnabled) {
            3
        } else {
            1
        }

        actionButton?.tag = stateIndex
        stateController?.applyState(context, stateIndex)
    }

    private fun initializeViews() {
        stateController = StateViewAddon()
        actionButton = findViewById(R.id.actionButton)
        termsSwitch = findViewById(R.id.termsSwitch)
        privacyLink = findViewById(R.id.privacyLink)
        pgbLoader = findViewById(R.id.pgbLoader);
        with(termsSwitch) {
            this?.isChecked = false
        }
        with(pgbLoader) {
            visibility = View.GONE
        }
        updateButtonStates()
        updateChargingState(termsAccepted)
    }

    /**
     * State 1 is inactive and disabled, 2 is disabled with the processing drawable and animated
     * bottom, and 3 is active and enabled. Other values throw, but updateButtonStates only passes
     * 1 to 3.
     */
    private fun createButtonState(button: View, state: Int): StateViewConfig = when (state) {
        1 -> StateViewConfig.Builder()
            .setView(button)
            .setTopOffset(R.color.buttonInactive)
            .setDisabled()
            .build()
        2 -> StateViewConfig.Builder()
            .setView(button)
            .setDrawableRes(R.drawable.processingDrawable)
            .setTopOffset(R.color.buttonActive)
            .setDisabled()
            .setSolid()
            .setAnimatedBottom()
            .build()
        3 -> StateViewConfig.Builder()
            .setView(button)
            .setTopOffset(R.color.buttonActive)
            .setEnabled()
            .build()
        else -> throw IllegalArgumentException("State $state not implemented in getChargingButtonStateFor().")
    }




    /**
     * The result depends on the emission and termsAccepted. True with terms accepted sends the
     * acceptance again through acceptTerms. Terms not accepted gives state 1 whatever the value.
     * Accepted with false gives state 3.
     */
    private val stepStateObserver = Observer<Boolean> { termsObserved ->
        if (termsObserved && termsAccepted) {
            acceptTerms()
        } else if (!termsAccepted) {
            stateController?.applyState(context, 1)
        } else {
            stateController?.applyState(context, 3)
        }
    }

    /**
     * True shows processing state 2. False hides the loader and resets to inactive state 1 without
     * changing the tag.
     */
    private val updateObserver = Observer<Boolean> { isLoading ->
        if (isLoading) {
            stateController?.applyState(context, 2)
        } else {
            with(pgbLoader) {
                visibility = View.GONE
            }
            stateController?.applyState(context, 1)
        }
    }

    private fun bindListeners() {
        // applyTermsChecked uses the new value directly, so setting termsAccepted after it does
        // not change the applied state.
        termsSwitch?.setOnCheckedChangeListener { _, isChecked ->
            applyTermsChecked(isChecked)
            termsAccepted = isChecked
        }
        privacyLink?.setOnClickListener {
            val title = resources.getString(R.string.privacyTermsTitle)
            openLegalContents(title, "PRIVACY_TERMS")
        }
        actionButton?.setOnClickListener { acceptTerms() }
    }

    private fun openLegalContents(title: String, type: String) {
        // The country code comes from the user profile when it has one and falls back to the
        // device locale otherwise. It is always uppercased.
        var countryCode = Locale.getDefault().country
        if(NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.profile?.countryCode != null) {
            countryCode = NCIApplication.getCurrentUserContext()?.profile?.countryCode.toString()
        }
        // Opens the legal contents screen for the given type with the current legal contents,
        // which are null if no view model is set.
        val intent = Henson.with(NCIApplication.getInstance())
            .gotoLegalContentsActivity()
            .title(title)
            .type(type)
            .countryCode(countryCode.uppercase())
            .legalContents(parentViewModel?.legalContents)
            .build()
        context.startActivity(intent)
    }
}
