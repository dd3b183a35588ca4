/*
 * Shows a declined invitation read from the launching intent and lets the user open a confirmation
 * dialog from the screen's single button. initializeAddons registers the add-ons, getContentLayout
 * creates the binding, and onCreate fills the labels from the parcelled InvitationDetails before
 * wiring the button. A click adds or re-shows an AlertDialogFragment kept under a fixed tag.
 * Confirming it finishes the activity, and the other button leaves the screen open.
 */
package org.valmedex.service.nci.ccs2.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import analytics3.AnalyticsScreen
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.invitation.InvitationBaseView
import app.invitation.InvitationDetails
import app.logging.NciLog
import resources.R
import app.state.view.StateViewAddon
import app.ui.binding.ButtonListBinding2
import app.viewmodel.addon.ViewModelAddon
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import invitation2.InvitationDetailViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class DeclinedInvitationActivity : BaseToolBarActivity(), InvitationBaseView {

    /**
     * Lateinit: assigned in getContentLayout, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityInvitationDeclinedBinding: ButtonListBinding2

    private lateinit var loadingAddOn: StateViewAddon
    private lateinit var viewModelAddOn: ViewModelAddon

    override fun getContentLayout(): View {
        activityInvitationDeclinedBinding = ButtonListBinding2.inflate(layoutInflater, null, false)
        return activityInvitationDeclinedBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.INVITATION

    override fun initializeAddons() {
        super.initializeAddons()

        loadingAddOn = StateViewAddon()
        addAddOn(loadingAddOn)

        viewModelAddOn = DeclinedInvitationViewModelFactoryAddOn(InvitationDetailViewModel::class.java)
        addAddOn(viewModelAddOn)
    }

    override fun isHomeAsUpVisible(): Boolean = true
    override fun isRefreshEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initializeViews()
        initializeListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only logs: the new intent's extras are not read, so the labels keep the details from the
        // intent the activity was created with.
        NciLog.warn(TAG, "onNewIntent()")
    }

    private fun initializeListeners() {
        with(activityInvitationDeclinedBinding) {
            actionButton.setOnClickListener { showActivateDialog() }
        }
    }

    private fun initializeViews() {
        with(activityInvitationDeclinedBinding) {
            // API 33 and later use the typed getParcelableExtra, while older versions cast the
            // untyped result. This gives null when the extra is absent and throws
            // ClassCastException if it holds another Parcelable type.
            val details = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("secondary_user_details", InvitationDetails::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("secondary_user_details")
            }) as InvitationDetails?

            details?.let {
                NciLog.warn(TAG, "secondary_user_details = userName=${it.userName}")
            }

            // When no details arrive, nothing is logged and the three labels keep the text from
            // the layout.
            details?.let {
                // The decline string receives userName first and ownerName second, so its
                // placeholders must take them in that order.
                labelThree.text = String.format(resources.getString(R.string.invitation_decline_txt_1),  it.userName, it.ownerName)
                labelOne.text = String.format(resources.getString(R.string.invitation_txt_1),  it.ownerEmail)
                labelTwo.text = it.message
            }

            container.setBackgroundColor(ContextCompat.getColor(this@DeclinedInvitationActivity, R.color.container_background))
            // The layout is shared with the charging stations' power filter, whose button applies
            // the filter: this screen's button names the dialog that it opens.
            actionButton.setText(R.string.activate_dialog_button)

        }
    }

    private fun configureDialog(dialogFragment: AlertDialogFragment?) {
        // Each call is null-safe, so a null fragment is skipped and nothing is set on it.
        dialogFragment?.setDialogType(2)
        dialogFragment?.setDialogResIds(positiveLabel, negativeLabel)
        dialogFragment?.setListener(dialogListener)
    }

    /**
     * The same two resource ids are passed as title and message to
     * newInstanceWithTitleMessageButtons and as the dialog's res ids in configureDialog.
     */
    private val positiveLabel: Int = R.string.activate_dialog_title
    private val negativeLabel: Int = R.string.activate_dialog_message

    /**
     * Confirming the dialog closes this screen; the negative button triggers no action here.
     */
    private val dialogListener = object : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, dialogId: Int) {
            finish()
        }

        override fun onNegativeClicked(dialog: DialogInterface, dialogId: Int) {
        }
    }

    private fun showActivateDialog() {
        // Create the alert dialog fragment
        val activity = NCIApplication.getInstance().currentActivity
        if (activity !is DeclinedInvitationActivity) {
            return
        }
        // Looking the fragment up by tag first keeps repeated clicks or a recreated activity from
        // adding a second dialog.
        var dialogFragment =
            activity.supportFragmentManager.findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE") as AlertDialogFragment?

        if (dialogFragment == null) {
            dialogFragment = AlertDialogFragment.newInstanceWithTitleMessageButtons(
                positiveLabel,
                negativeLabel,
                R.string.activate_dialog_button,
                android.R.string.cancel
            )
            configureDialog(dialogFragment)
            activity.supportFragmentManager.beginTransaction()
                .add(dialogFragment, "TAG_ALERT_DIALOG_ACTIVATE")
                .commit()
        } else {
            // Need to reconfigure the dialog
            configureDialog(dialogFragment)
            // Reapplying configureDialog points a fragment set up by an earlier instance of this
            // activity at the current dialogListener before it is shown.
            activity.supportFragmentManager.beginTransaction()
                .show(dialogFragment)
                .commit()
        }
    }

    companion object {

        private const val TAG = "DeclinedInvitationActivity"
    }

    class DeclinedInvitationViewModelFactoryAddOn(vararg classes: Class<out ViewModel>) :
        ViewModelAddon(*classes) {

        /**
         * Returns null for every model class, so this add-on supplies no custom factory.
         */
        override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

}
