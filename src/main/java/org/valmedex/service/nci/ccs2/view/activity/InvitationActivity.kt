/*
 * Shows one invitation, read from the launching intent, and lets the user accept or decline it.
 * Each button shows progress and asks the view model to check the restriction state for that
 * operation. The result comes back through the restriction LiveData to handleAppFreeze, which
 * either shows a freeze dialog or carries out the operation. Accepting launches the EvreZa setup
 * screen for a result and passes "success" or "cancelled" back to the caller. Declining opens a
 * confirmation dialog whose positive button sends the decline request. Error codes from the view
 * open alert dialogs, and an empty state moves on to the declined-invitation screen.
 */
package org.valmedex.service.nci.ccs2.view.activity

import account.ops.AccountOperation
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentCardBinding
import app.util.DateTimeUtils
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.freeze.ProfileEditEvent
import app.charger.ui.UtilsKt
import app.invitation.InvitationDetails
import org.valmedex.service.nci.ccs2.model.Invitation
import app.invitation.InvitationsView
import app.logging.NciLog
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.ccs2.model.DeclineInvitationAttributes
import org.valmedex.service.nci.ccs2.model.DeclineInvitationData
import org.valmedex.service.nci.ccs2.model.DeclineInvitationRequest
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import resources.R
import app.analytics4.SharingAnalytics
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.analytics.EventTracker
import viewmodel.IInvitationListViewModel
import invitation2.InvitationListViewModel

class InvitationActivity : BaseToolBarActivity(), InvitationsView {

    /**
     * Views
     */
    private lateinit var activityInvitationBinding: FragmentCardBinding
    /**
     * Set only when the "secondary_user_details" extra is present. While it is null, confirming a
     * decline does nothing and accepting launches no setup, although the accept analytics are
     * still logged.
     */
    private var invitationDetails: InvitationDetails? = null
    /**
     * Read from "is_digital_key_needed", defaulting to false, and only forwarded to the setup
     * screen.
     */
    private var evreZaNeeded: Boolean = false
    /**
     * Starts as REQUEST_NONE and becomes REQUEST_DIGITAL_KEY in launchEvreZaSetup. Nothing resets
     * it, and the result callback acts only on REQUEST_DIGITAL_KEY.
     */
    private var pendingRequest = REQUEST_NONE

    /**
     * Confirmation dialog labels
     */
    @field:StringRes
    private val positiveLabelRes: Int = R.string.positiveLabel

    @field:StringRes
    private val negativeLabelRes: Int = R.string.negativeLabel

    private var viewModelAddOn: ViewModelAddon? = null

    /**
     * Attached to the decline confirmation dialog by configureDialog.
     */
    private val inviteDecisionListener =
        object : DialogClickListener {
            override fun onPositiveClicked(
                dialogInterface: DialogInterface,
                value: Int
            ) {
                // With an id, the request wraps (id, "Decline") in "ProcessInvitation" data, then
                // the view model is dismissed and "decline" is logged. Without an id, none of
                // these steps run.
                invitationDetails?.invitationId?.let { id ->
                    getViewModel().declineInvitation(
                        DeclineInvitationRequest(
                            DeclineInvitationData(
                                "ProcessInvitation",
                                DeclineInvitationAttributes(id, "Decline")
                            )
                        )
                    )
                    getViewModel().dismiss()
                    SharingAnalytics.INSTANCE.logDeclineInvitation("decline")
                }
            }

            override fun onNegativeClicked(
                dialogInterface: DialogInterface,
                value: Int
            ) {
                // Cancelling only logs "cancel"; the invitation is left untouched.
                SharingAnalytics.INSTANCE.logDeclineInvitation("cancel")
            }
        }

    /**
     * Used for the error and rejected dialogs: positive closes the dialog and negative does
     * nothing.
     */
    private val dismissDialogListener = DismissDialogListener()

    private fun getViewModel(): IInvitationListViewModel {
        // Relies on viewModelAddOn having been set in initializeAddons. If it is null, the cast of
        // null to a non-null type throws.
        return viewModelAddOn?.getModel(InvitationListViewModel::class.java) as IInvitationListViewModel
    }

    override fun getContentLayout(): View {
        // Every later access to activityInvitationBinding depends on this assignment, because
        // reading a lateinit property before it is set throws.
        activityInvitationBinding = FragmentCardBinding.inflate(layoutInflater)

        return activityInvitationBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.INVITATION

    override fun initializeAddons() {
        super.initializeAddons()
        // The state add-on must exist before setChargingButtonStates runs; otherwise the safe
        // calls there register nothing.
        chargingButtonsAddOn = StateViewAddon()
        addAddOn(chargingButtonsAddOn!!)
        viewModelAddOn =
            InvitationViewModelAddOn(InvitationListViewModel::class.java)
        addAddOn(viewModelAddOn!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views come first so that invitationDetails and the button configs are in place before
        // any observer or click can use them.
        initializeViews()
        initializeListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun isHomeAsUpVisible() = true

    override fun isRefreshEnabled(): Boolean = false

    private fun setProgressVisible(shouldDisplayProgress: Boolean) {
        activityInvitationBinding.invitationProgressBar.visibility = if (shouldDisplayProgress) View.VISIBLE else View.GONE
    }

    private fun initializeListeners() {
        // If getRestrictionLiveData returns null, no restriction events are observed and neither
        // button's operation is ever carried out.
        getViewModel().getRestrictionLiveData()?.observe(this) { it ->
            handleAppFreeze(it)
        }

        // The emitted Boolean maps straight to the progress bar: true shows it, false hides it.
        getViewModel().observeInvitations().observe(this) { display ->
            setProgressVisible(display)
        }
        // Decline path. After progress appears, bindRestrictionState leads to handleAppFreeze
        // receiving an event with DECLINE_INVITATIONS.
        activityInvitationBinding.secondaryButton.setOnClickListener {
            EventTracker.INSTANCE.logButtonClickScreen(AnalyticsScreen.INVITATION_DECLINE)
            setProgressVisible(true)
            getViewModel().bindRestrictionState(AccountOperation.DECLINE_INVITATIONS)
        }
        activityInvitationBinding.btnInvitationAccept.setOnClickListener {
            EventTracker.INSTANCE.logButtonClickScreen(AnalyticsScreen.INVITATION_ACCEPT)
            setProgressVisible(true)
            getViewModel().bindRestrictionState(AccountOperation.ACCEPT_INVITATIONS)
        }
    }

    private fun handleAppFreeze(appFreezeResult: ProfileEditEvent?) {
        // showFreezeDialogOrRun receives the event's state and may run the lambda. A null event
        // has a null operation, so the else branch does nothing.
        UtilsKt.showFreezeDialogOrRun(this, appFreezeResult?.state) {

            when(appFreezeResult?.operation){
                AccountOperation.ACCEPT_INVITATIONS ->  startEvreZaSetup()
                AccountOperation.DECLINE_INVITATIONS -> showDeclineDialog()

                else -> {}

            }
        }
    }

    private fun initializeViews() {
        getIntentValues()
        setChargingButtonStates()
        // The logged screen is CAR_AUTHORITY_INVITATION_DETAIL, which differs from the INVITATION
        // value returned by getScreenName.
        AnalyticsTracker.logScreen(AnalyticsScreen.CAR_AUTHORITY_INVITATION_DETAIL, false)
        activityInvitationBinding.container.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.screenBackground
            )
        )
    }

    private fun getIntentValues() {
        /**
         * Binding views to intent values
         */
        val intent = intent
        intent?.let {
            // Unpack passed invite data
            val details =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    // On API 33 and above the typed overload is used; older versions fall back to
                    // the untyped generic call.
                    it.getParcelableExtra("secondary_user_details", InvitationDetails::class.java)
                else
                    it.getParcelableExtra<InvitationDetails>("secondary_user_details");
            if (details != null) {
                NciLog.warnLegacy("InvitationActivity", "secondary_user_details = $details")

                invitationDetails = details
                // secondaryUserDetailsFormat is filled with the first name and then the last name,
                // in that order.
                activityInvitationBinding.footerText.text =
                    resources.getString(
                        R.string.secondaryUserDetailsFormat
                    ).format(details.firstName, details.lastName)
                activityInvitationBinding.titleText.text =
                    resources.getString(R.string.secondaryUserRoleFormat).format(details.accessLevel)
                // A server description that exactly matches the known English text is swapped for
                // the localized resource. For example, Standard with that exact sentence shows
                // standardAccessDescription, while Standard with any other text shows that text as
                // given. Levels other than Standard and Lite always show the server text.
                if(details.accessLevel == "Standard"){
                    if(details.accessDescription == "Standard access is similar to the owner, but they cannot manage other users, subscriptions or vehicle maintenance"){
                        activityInvitationBinding.valueText.text = resources.getString(R.string.standardAccessDescription)
                    }else{
                        activityInvitationBinding.valueText.text = details.accessDescription
                    }
                }else  if(details.accessLevel == "Lite"){
                    if(details.accessDescription == "Lite access provides the route planner, car location, vehicle status, charging history and individual journey history (where applicable)"){
                        activityInvitationBinding.valueText.text = resources.getString(R.string.liteAccessDescription)
                    }else{
                        activityInvitationBinding.valueText.text = details.accessDescription
                    }
                }else{
                    activityInvitationBinding.valueText.text = details.accessDescription
                }
                // The invitation date goes through DateTimeUtils.toDdMmYyyyEnglish before being
                // inserted into invitation_due_date_format.
                activityInvitationBinding.subtitleText.text =
                    resources.getString(R.string.invitation_due_date_format).format(
                        DateTimeUtils.toDdMmYyyyEnglish(details.invitationDate)
                    )
            }
        }

        val startIntent = getIntent()
        // Runs even when no details extra exists; a missing intent or extra gives false.
        evreZaNeeded = (startIntent != null && startIntent.getBooleanExtra("is_digital_key_needed", false))
    }

    private fun launchEvreZaSetup(invitationConsentDetails: InvitationDetails) {
        val nextIntent = Henson.with(NCIApplication.getInstance()).gotoEvreZaSetup().build()
        nextIntent.putExtra("secondary_user_details", invitationConsentDetails)
        nextIntent.putExtra("is_digital_key_needed", evreZaNeeded)
        // Set before launching, so the result callback recognizes the returning setup screen.
        pendingRequest = REQUEST_DIGITAL_KEY
        resultLauncher.launch(nextIntent)
    }

    private var chargingButtonsAddOn: StateViewAddon? = null

    private fun startEvreZaSetup() {
        invitationDetails?.let {
            launchEvreZaSetup(it)
        }

        // Logged whether or not the setup screen was actually launched.
        SharingAnalytics.INSTANCE.logAcceptInvite()
    }

    private fun showDeclineDialog() {
        showActivateDialog()
        SharingAnalytics.INSTANCE.logDeclineInvite()
    }

    /**
     * Only the accept button gets configs, one for each state id. The decline button has none.
     */
    private fun setChargingButtonStates() {
        // Primary button
        chargingButtonsAddOn?.registerConfig(
            STATE_DISABLED,
            createChargingButtonState(
                target = activityInvitationBinding.btnInvitationAccept,
                state = STATE_DISABLED
            )
        )
        chargingButtonsAddOn?.registerConfig(
            STATE_ENABLED,
            createChargingButtonState(
                target = activityInvitationBinding.btnInvitationAccept,
                state = STATE_ENABLED
            )
        )
        chargingButtonsAddOn?.registerConfig(
            STATE_PROCESSING,
            createChargingButtonState(
                target = activityInvitationBinding.btnInvitationAccept,
                state = STATE_PROCESSING
            )
        )
    }

    /**
     * The IntRange of 1 to 3 matches STATE_DISABLED, STATE_ENABLED and STATE_PROCESSING. Any other
     * value reaches the else branch and throws IllegalArgumentException.
     */
    private fun createChargingButtonState(
        target: View,
        @IntRange(from = 1, to = 3) state: Int
    ): StateViewConfig {
        val config = when (state) {
            STATE_DISABLED -> {
                StateViewConfig
                    .Builder()
                    .setView(target)
                    .setTopOffset(R.color.primaryTint)
                    .setDisabled()
                    .build()
            }
            // Processing differs from disabled by adding the drawable, the solid style and the
            // animated bottom, while staying disabled.
            STATE_PROCESSING -> {
                StateViewConfig
                    .Builder()
                    .setView(target)
                    .setDrawableRes(R.drawable.acceptButtonDrawable)
                    .setTopOffset(R.color.secondaryTint)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            }
            STATE_ENABLED -> {
                StateViewConfig
                    .Builder()
                    .setView(target)
                    .setTopOffset(R.color.secondaryTint)
                    .setEnabled()
                    .build()
            }
            else -> {
                throw IllegalArgumentException("State $state not implemented in getChargingButtonStateFor().")
            }
        }

        return config
    }

    /**
     * Only "403009" opens the error dialog and only "403010" opens the rejected dialog. An empty
     * string or any other code shows nothing.
     */
    override fun showError(errorCode: String) {
        with(errorCode) {
            if (isNotEmpty()) {
                if(this == "403009") {
                    showInvitationErrorDialog(dismissDialogListener)
                }else if(this == "403010") {
                    showInvitationRejectedDialog(dismissDialogListener)
                }
            }
        }
    }

    /**
     * Confirmation dialog
     */
    private fun configureDialog(dialogFragment: AlertDialogFragment?) {
        // Apply dialog type and texts
        dialogFragment?.setDialogType(2)
        // Applied to both new and found dialogs, so a reused instance also gets the labels and
        // inviteDecisionListener.
        dialogFragment?.setDialogResIds(positiveLabelRes, negativeLabelRes)
        dialogFragment?.setListener(inviteDecisionListener)
    }

    /**
     * Decline confirmation dialog
     */
    private fun showActivateDialog() {
        // Proceeds only when the application's current activity is an InvitationActivity;
        // otherwise no dialog appears.
        val activity = NCIApplication.getInstance().currentActivity
        var currentActivity: InvitationActivity? = null
        if (activity is InvitationActivity)
            currentActivity = activity as InvitationActivity
        if (currentActivity != null) {
            // The tag lookup lets an existing dialog be reconfigured and shown instead of adding a
            // second one.
            val activateDialog =
                currentActivity.supportFragmentManager.findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE") as AlertDialogFragment?
            if (activateDialog == null) {
                // The arguments are passed in this order: positive label, negative label,
                // invitation_decline, then the platform cancel string.
                val builder = AlertDialogFragment.newInstanceWithTitleMessageButtons(
                    positiveLabelRes,
                    negativeLabelRes,
                    R.string.invitation_decline,
                    android.R.string.cancel
                )
                configureDialog(builder)

                currentActivity.supportFragmentManager
                    .beginTransaction()
                    .add(builder, TAG_ALERT_DIALOG_ACTIVATE)
                    .commit()
            } else {
                configureDialog(activateDialog)
                currentActivity.supportFragmentManager
                    .beginTransaction()
                    .show(activateDialog)
                    .commit()
            }
        }
    }

    private fun showInvitationErrorDialog(alertDialogListener: DialogClickListener) {
        // Reuses a fragment tagged ERROR_FRAGMENT_TAG if one exists, and otherwise creates a new
        // one; showInvitationRejectedDialog does the same.
        val requestedDialog =
            supportFragmentManager.findFragmentByTag(ERROR_FRAGMENT_TAG) as AlertDialogFragment?
                ?: AlertDialogFragment()
        showAlertDialog(
            requestedDialog,
            alertDialogListener,
            R.string.invitationErrorTitle,
            getString(R.string.invitationErrorMessage)
        )
    }

    private fun showInvitationRejectedDialog(alertDialogListener: DialogClickListener) {
        val requestedDialog =
            supportFragmentManager.findFragmentByTag(ERROR_FRAGMENT_TAG) as AlertDialogFragment?
                ?: AlertDialogFragment()
        showAlertDialog(
            requestedDialog,
            alertDialogListener,
            R.string.invitationRejectedTitle,
            getString(R.string.invitationRejectedMessage)
        )
    }

    /**
     * Generic way of showing an alert dialog
     */
    private fun showAlertDialog(
        dialogFragment: AlertDialogFragment?,
        alertDialogListener: DialogClickListener,
        @StringRes title: Int,
        msg: String?
    ) {
        // In effect this checks for a non-null fragment that is not yet added. A fragment that is
        // already added is left as it is, with no new title or listener.
        if ((dialogFragment == null || !dialogFragment.isAdded) && dialogFragment != null) {
            dialogFragment.setDialogType(1)
            dialogFragment.setTitleResAndMessage(title, msg)
            dialogFragment.setListener(alertDialogListener)
            supportFragmentManager
                .beginTransaction()
                .add(dialogFragment, FRAGMENT_TAG)
                .commit()
        }
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as registerForActivityResult requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // There are no request codes
                val data: Intent? = result.data
                // Results with a code other than RESULT_OK, or while no setup request is pending,
                // are ignored and the activity stays open.
                if (pendingRequest == REQUEST_DIGITAL_KEY) {
                    val resultType: String? = data?.getStringExtra("result")
                    val type = resultType

                    // A null or unknown result fails both checks. For example, null compared with
                    // "success" through Kotlin's nullable equals gives false, so the activity
                    // finishes without calling setResult.
                    if (!type.equals("success") && !type.equals("cancelled")) {
                        finish()
                        return@registerForActivityResult
                    }

                    // Only "success" or "cancelled" reach this point, and that value is passed
                    // back to the caller under "result".
                    val nextIntent = Intent()
                    nextIntent.putExtra("result", resultType)
                    setResult(RESULT_OK, nextIntent)
                    finish()
                }
            }
        }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        NciLog.warn("InvitationActivity", "onNewIntent()")
    }

    override fun showEmptyState() {
        // The details, even if null, are forwarded to the declined-invitation screen, and this
        // activity then closes.
        val nextIntent = Henson.with(NCIApplication.getInstance()).declinedInvitationIntent().build()
        nextIntent.putExtra("secondary_user_details", invitationDetails)
        startActivity(nextIntent)
        finish()
    }

    /**
     * Any invitation list passed here is discarded.
     */
    override fun showInvitations(invitations: List<Invitation>) {
        //no-op
    }

    private class InvitationViewModelAddOn(clazz: Class<*>) : ViewModelAddon(clazz) {
        /**
         * Returns no factory, so the ViewModelAddon base decides how the view model is created.
         */
        override fun getFactory(clazz: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    companion object {
        /**
         * REQUEST values are compared only against pendingRequest, and STATE values only inside
         * this class's button config code.
         */
        private const val REQUEST_NONE = 1
        private const val REQUEST_DIGITAL_KEY = 2
        private const val STATE_DISABLED = 1
        private const val STATE_ENABLED = 2
        private const val STATE_PROCESSING = 3
        private val TAG_ALERT_DIALOG_ACTIVATE = "TAG_ALERT_DIALOG_ACTIVATE"
        private const val ERROR_FRAGMENT_TAG = "default"
        private const val FRAGMENT_TAG = "info"
    }

    /**
     * Positive closes the dialog; negative is left empty, so the dialog stays open.
     */
    private class DismissDialogListener : DialogClickListener {
        override fun onPositiveClicked(dialogInterface: DialogInterface, dialogId: Int) {
            dialogInterface.dismiss()
        }

        override fun onNegativeClicked(dialogInterface: DialogInterface, dialogId: Int) {

        }
    }
}
