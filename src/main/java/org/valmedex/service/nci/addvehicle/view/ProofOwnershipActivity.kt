/*
 * Shows the proof-of-ownership step of adding a vehicle. On create it asks the view model to
 * schedule validation and observes its response LiveData, which switches the screen between a
 * progress bar, a detail row with support contacts and a retry row. A successful response supplies
 * the support mail address that the email button sends to, and a phone number or web link for the
 * footer text. Back presses and the toolbar arrow open a confirmation dialog rather than leaving.
 * Its OK button finishes the activity with RESULT_OK and a marker extra.
 */
package org.valmedex.service.nci.addvehicle.view

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.bottomnavigation.BottomNavigationAddon
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import resources.R
import app.response.NcResponse
import app.response.ResponseStatus
import app.telemetry.VehicleEventLogger
import app.ui.SnackBarUtil
import app.ui.binding.ProgressStatusBinding
import util.MailAppChecker
import app.util.PermissionUtils
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import addvehicle.ProofOfOwnershipViewModel
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.addvehicle.model.ContactSupportModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class ProofOwnershipActivity : BaseToolBarActivity() {
    /**
     * Inflated in getContentLayout, which the base class is expected to call before onCreate uses
     * the binding.
     */
    private lateinit var ownershipBinding: ProgressStatusBinding
    /**
     * Null until the first SUCCESS response. ERROR, and SUCCESS without data, set it to "", so the
     * email button treats both like an unset address.
     */
    private var supportMailId: String? = null
    private lateinit var proofOfOwnerShipViewModel: ProofOfOwnershipViewModel
    override fun getContentLayout(): View {
        ownershipBinding = ProgressStatusBinding.inflate(layoutInflater)
        return ownershipBinding.root
    }
    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.PROOF_OF_OWNERSHIP

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        proofOfOwnerShipViewModel = ViewModelProvider(this)[ProofOfOwnershipViewModel::class.java]
        setupToolbar()
        // Validation is scheduled before the observer is attached. Any later value still reaches
        // observeViewModel, and LiveData replays its latest value once the observer becomes
        // active.
        proofOfOwnerShipViewModel.scheduleValidation()
        observeViewModel()
        registerBackCallback()
        bindInfoTexts()

        ownershipBinding.detailRow.actionButton.setOnClickListener {
            // A missing address wins over a missing mail app. The tap is logged in every branch,
            // even when no email is sent.
            if (supportMailId.isNullOrEmpty()) {
                showEmailNotSetMessage()
            } else if (MailAppChecker.isMailAppAvailable(this)) sendSupportEmail() else showNoEmailAppMessage()
            VehicleEventLogger.instance.logScreenButtonTap("create_email", AnalyticsScreen.PROOF_OF_OWNERSHIP)
        }
        ownershipBinding.detailRow.submitButton.setOnClickListener {
            // true selects the dismiss-button wording of the shared confirmation dialog.
            showInfoDialog(true)
            VehicleEventLogger.instance.logScreenButtonTap("dismiss", AnalyticsScreen.PROOF_OF_OWNERSHIP)
        }

        ownershipBinding.actionRow.retryButton.setOnClickListener {
            // Restarts the same flow as onCreate; the observer's loading branch hides both rows
            // again.
            proofOfOwnerShipViewModel.scheduleValidation()
            VehicleEventLogger.instance.logScreenButtonTap("Retry", AnalyticsScreen.PROOF_OF_OWNERSHIP)
        }
    }

    private fun sendSupportEmail() {
        // ACTION_SENDTO with a bare "mailto:" URI limits matches to email apps. The recipient goes
        // in the EXTRA_EMAIL array instead of the URI.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportMailId))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            ContextCompat.getString(this, R.string.proof_local_support_mail_subject)
        )
        intent.putExtra(Intent.EXTRA_TEXT, proofOfOwnerShipViewModel.getActionText())
        // A second check after MailAppChecker: when nothing resolves, startActivity is not called,
        // and the user gets the same snackbar.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(
                Intent.createChooser(
                    intent,
                    ContextCompat.getString(this, R.string.proof_support_choose_email)
                )
            )
        } else {
            showNoEmailAppMessage()
        }
    }

    private fun showInfoDialog(callFromBtnDismiss: Boolean) {
        // The dialog is looked up by INFO_TAG, so repeated back presses reuse one fragment instead
        // of stacking new ones. It is reconfigured each time so its text matches the current
        // caller.
        var dialogFragment = supportFragmentManager.findFragmentByTag(INFO_TAG) as AlertDialogFragment?
        if (dialogFragment == null){
            dialogFragment = AlertDialogFragment()
            configureInfoDialog(dialogFragment, callFromBtnDismiss)
            supportFragmentManager.beginTransaction().add(dialogFragment, INFO_TAG).commit()
        } else {
            configureInfoDialog(dialogFragment, callFromBtnDismiss)
            supportFragmentManager.beginTransaction().show(dialogFragment).commit()
        }
    }

    private fun configureInfoDialog(dialogFragment: AlertDialogFragment, callFromBtnDismiss: Boolean) {
        dialogFragment.setDialogType(2)
        // false (back press) gives an empty title with the pending-request message. true (dismiss
        // button) gives the dismiss title with the cancel-back message.
        if(!callFromBtnDismiss)
            dialogFragment.setTitleAndMessage("", getString(R.string.pending_request))
        else
            dialogFragment.setTitleAndMessage(getString(R.string.dialog_title_dismiss),
                                              getString(R.string.dialog_cancel_back_msg))
        dialogFragment.setPositiveButtonRes(R.string.ok)
        dialogFragment.setNegativeButtonRes(android.R.string.cancel)
        // Not cancelable, so the dialog closes only through its OK or Cancel button.
        dialogFragment.setCancelable(false)
        dialogFragment.setListener(object : DialogClickListener {
            override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                VehicleEventLogger.instance.logCustomSystemDialog(
                   "screen_" + AnalyticsScreen.PROOF_OF_OWNERSHIP,"cancel")
            }

            // OK ends the screen: the caller receives RESULT_OK carrying the CREATE_EMAIL_DISMISS
            // extra, and the event is logged after finish() is requested.
            override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                val intent = Intent()
                intent.putExtra("CREATE_EMAIL_DISMISS", "CREATE_EMAIL_DISMISS")
                setResult(Activity.RESULT_OK, intent)
                finish()
                VehicleEventLogger.instance.logCustomSystemDialog(
                    "screen_" + AnalyticsScreen.PROOF_OF_OWNERSHIP,"ok")
            }
        })
    }

    private fun dialPhone(telNumber: String) {
        // ACTION_CALL dials directly and needs CALL_PHONE, so it is reached only through
        // callSupportNumber's permission check.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$telNumber")
        startActivity(intent)
    }

    private fun observeViewModel() {
        proofOfOwnerShipViewModel.getMessageLiveData().observe(this, Observer { apiResponse ->
            when (apiResponse.status) {
                // In both success paths the detail row is shown and the retry row hidden. Without
                // data the footer falls back to the plain hint, and the no-support-email snackbar
                // appears.
                ResponseStatus.SUCCESS -> {
                    if (apiResponse.data != null) {
                        supportMailId = (apiResponse.data as ContactSupportModel).supportMailId
                        if (supportMailId.isNullOrEmpty()) showEmailNotSetMessage()
                        showContactSupport(apiResponse)
                    } else {
                        supportMailId = ""
                        ownershipBinding.detailRow.footerText.text =
                            ContextCompat.getString(this, R.string.proof_support_hint)
                        showEmailNotSetMessage()
                    }
                    ownershipBinding.progressBar.visibility = View.GONE
                    ownershipBinding.detailRow.root.visibility = View.VISIBLE
                    ownershipBinding.actionRow.root.visibility = View.GONE
                }
                // Failure shows only the retry row and logs the failed-screen variant for
                // analytics.
                ResponseStatus.ERROR -> {
                    ownershipBinding.progressBar.visibility = View.GONE
                    supportMailId = ""
                    ownershipBinding.detailRow.root.visibility = View.GONE
                    ownershipBinding.actionRow.root.visibility = View.VISIBLE
                    AnalyticsTracker.logScreen(AnalyticsScreen.PROOF_OF_OWNERSHIP_FAILED)
                }
                else -> {
                    ownershipBinding.progressBar.visibility = View.VISIBLE
                    ownershipBinding.detailRow.root.visibility = View.GONE
                    ownershipBinding.actionRow.root.visibility = View.GONE
                }
            }
        })
    }

    private fun registerBackCallback() {
        // Enabled from the start and bound to this activity's lifecycle, so every back press opens
        // the dialog with the back-press wording instead of finishing.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showInfoDialog(false)
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun showContactSupport(response: NcResponse<*>) {
        // A phone number takes priority: the web-link branch is used only when no local phone
        // contact is present.
        val contactSupportModel = response.data as ContactSupportModel?
        if (contactSupportModel != null && !contactSupportModel.localCustomerServiceContact.isNullOrEmpty()) {
            val spannableTextView = SpannableString(ContextCompat.getString(this, R.string.proof_support_hint))
            // Both spans cover the whole hint string, so any tap on the text counts as a tap on
            // the phone link.
            spannableTextView.setSpan(UnderlineSpan(), 0, spannableTextView.length, 0)
            val phone = (response.data as ContactSupportModel).localCustomerServiceContact
            val clickableSpan = PhoneClickableSpan(phone, this)
            spannableTextView.setSpan(clickableSpan, 0, spannableTextView.length, 0)
            ownershipBinding.detailRow.footerText.text = spannableTextView
            ownershipBinding.detailRow.footerText.apply {
                text = spannableTextView
                // With no movement method the span does not get clicks itself. The view's click
                // listener below calls the span's onClick directly and also logs the tap.
                movementMethod = null
                isClickable = true
                setOnClickListener {
                    clickableSpan.onClick(this)
                    VehicleEventLogger.instance.logCustomLinkTap(
                        "customer_service",
                        "phone_" + NCIApplication.getInstance().appId
                    )
                }

            }
        } else if (contactSupportModel != null && !contactSupportModel.onlineContactUrl.isNullOrEmpty()) {
            val spannableTextView = SpannableString(ContextCompat.getString(this, R.string.local_title_support))
            val url = (response.data as ContactSupportModel).onlineContactUrl.toString()
            spannableTextView.setSpan(UnderlineSpan(), 0, spannableTextView.length, 0)
            // The span provides link styling. Taps are handled by the footer's click listener
            // below, which opens the same URL and logs the tap.
            spannableTextView.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openSupportUrl(url)
                }

                override fun updateDrawState(clickableText: TextPaint) {
                    super.updateDrawState(clickableText)
                    clickableText.color = ContextCompat.getColor(this@ProofOwnershipActivity, R.color.linkColor)
                    clickableText.isUnderlineText = true
                }
            }, 0, spannableTextView.length, 0)
            ownershipBinding.detailRow.noteText.text =
                ContextCompat.getString(this, R.string.dialog_contact_note)
            ownershipBinding.detailRow.footerText.text = spannableTextView
            ownershipBinding.detailRow.footerText.setOnClickListener {
                openSupportUrl((response.data as ContactSupportModel).onlineContactUrl.toString())
                VehicleEventLogger.instance.logCustomLinkTap(
                    "contact_online",
                    "website_" + NCIApplication.getInstance().appId
                )
            }
        } else {
            // No usable contact: plain, non-clickable hint text.
            ownershipBinding.detailRow.footerText.text =
                ContextCompat.getString(this, R.string.proof_support_hint)
        }
    }

    private fun callSupportNumber(telNumber: String) {
        // Without CALL_PHONE the permission is requested under REQUEST_CALL_PERMISSION, and this
        // tap does not dial.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CALL_PHONE)) {
            PermissionUtils.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CALL_PERMISSION
            )
        } else {
            dialPhone(telNumber)
        }
    }

    private fun openSupportUrl(url: String) {
        // The URL opens in the app's own web view screen, titled with the support title, rather
        // than in an external browser.
        startActivity(
            Henson.with(NCIApplication.getInstance())
                .gotoWebViewActivity().title(resources.getString(R.string.local_title_support))
                .url(url).build()
        )
    }


    private fun setupToolbar() {
        ownershipBinding.footer.apply {
            titleText.text = getString(R.string.menu_add_vehicle)
            toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
            // The arrow goes through the back dispatcher so it reaches the same callback and
            // confirmation dialog as the system back button.
            toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
    }

    private fun showEmailNotSetMessage() {
        val message = getString(R.string.proof_local_customer_no_support)
        SnackBarUtil.getInstance().showTextMessage(false, message)
    }

    private fun showNoEmailAppMessage() {
        SnackBarUtil.getInstance().showTextMessage(
            false,
            getString(R.string.proof_no_email_app)
        )
    }

    private fun bindInfoTexts() {
        // All three labels come straight from the view model's text getters, set once when the
        // activity is created.
        ownershipBinding.detailRow.apply {
            titleView.text = proofOfOwnerShipViewModel.getTitleText()
            subtitleView.text = proofOfOwnerShipViewModel.getDescriptionText()
            fieldLabel.text = proofOfOwnerShipViewModel.getHintText()
        }
    }

    /**
     * Holds the activity so taps can reach its private permission-checked dialing. A null phone
     * makes a tap a no-op.
     */
    private class PhoneClickableSpan(
        private val phone: String?,
        private val activity: ProofOwnershipActivity
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            phone?.let { activity.callSupportNumber(it) }
        }

        /**
         * Same link color and underline as the web-link span in showContactSupport.
         */
        override fun updateDrawState(clickableText: TextPaint) {
            super.updateDrawState(clickableText)
            clickableText.color = ContextCompat.getColor(activity, R.color.linkColor)
            clickableText.isUnderlineText = true
        }
    }

    companion object {
        /**
         * Request code passed with the CALL_PHONE permission request.
         */
        private const val REQUEST_CALL_PERMISSION = 12
        /**
         * Fragment tag for the single reused confirmation dialog.
         */
        private const val INFO_TAG = "info"
    }
}
