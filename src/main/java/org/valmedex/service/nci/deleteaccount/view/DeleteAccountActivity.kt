/*
 * Runs the account-deletion screen, where the header panel offers delete and cancel and the footer
 * panel offers a final OK that logs the user out. Delete only asks the view model to request
 * deletion. The ProgressView callbacks then switch the screen: refreshLayout shows the
 * confirmation dialog, showSpinner shows the success footer, and hideSpinner either confirms
 * deletion directly or, for users with vehicles, shows a role-specific dialog that leads to a
 * vehicle screen instead. Every dialog goes through showDialog, which reuses fragments by tag.
 */
package org.valmedex.service.nci.deleteaccount.view

import analytics3.AnalyticsScreen
import app.analytics11.DeleteAccountAnalytics
import app.viewmodel.addon.ViewModelAddon
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.SplitPanelBinding
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.logging.NciLog
import resources.R
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.cross.model.UserContext
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.garritix.view.setViewVisible
import org.valmedex.service.nci.deleteaccount.viewmodel.DeleteAccountViewModel
import org.valmedex.service.nci.deleteaccount.viewmodel.IDeleteAccountModel
import ui.progress.ProgressView

class DeleteAccountActivity : BaseToolBarActivity(), ProgressView {

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.DELETE_ACCOUNT

    /**
     * Created in onCreate, so setIndeterminateStateForLayout and onStop must not run before it
     * exists.
     */
    private lateinit var iSWDLoader: IndeterminateStateWidgetDecorator

    private fun onDeleteSuccessClicked(view: View?) {
        DeleteAccountAnalytics.INSTANCE.logDeleteAccountOk()
        NCIApplication.getInstance2().logout(false)
    }

    private lateinit var deleteAccountBinding: SplitPanelBinding

    private lateinit var nViewModelAddon: ViewModelAddon

    override fun initializeAddons() {
        super.initializeAddons()
        // Registers DeleteAccountViewModel so that getDeleteAccountModel can fetch it. This must
        // run before any click or dialog handler needs the model.
        nViewModelAddon = ModelAddon(DeleteAccountViewModel::class.java)
        addAddOn(nViewModelAddon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // deleteAccountBinding is assigned only in getContentLayout, so that method must have run
        // before this line, or the lateinit access throws.
        setContentView(deleteAccountBinding.root)
        iSWDLoader = IndeterminateStateWidgetDecorator(deleteAccountBinding.container)
        bindClickListeners()
    }

    override fun onStop() {
        super.onStop()
        iSWDLoader.onStop()
    }

    private fun openVehicleScreen(vin: String) {
        val intent = Henson.with(NCIApplication.getInstance2()).gotoVehicleDataActivity().vin(vin).build()
        val activityOptionsCompat =
            ActivityOptions.makeCustomAnimation(this, R.anim.screen_enter, 0).toBundle()
        startActivity(intent, activityOptionsCompat)
        // Finishing removes this screen, so going back from the vehicle screen does not return
        // here.
        finish()
    }

    /**
     * Listener for the dialog shown by refreshLayout. Its positive button starts the actual
     * deletion, and its negative button only dismisses.
     */
    private val deleteAccountDialogListener: DialogClickListener = object : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            NciLog.warnLegacy("DeleteAccountActivity", "Delete Account Call Initiated")
            getDeleteAccountModel().confirmDeleteAccount()
        }
        override fun onNegativeClicked(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    /**
     * Shared by the owner, secondary and both-roles dialogs. Its positive button does not delete
     * anything; it sends the user to their first vehicle instead.
     */
    private val vehiclePairedDialogListener: DialogClickListener = object : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            val userContext: UserContext? = NCIApplication.getCurrentUserContext()
            val vehicleCount = userContext?.vehicles?.size
            // Trace: a null context or vehicle list finishes the screen, and an empty list does
            // nothing. A non-empty list opens the first vehicle's data screen, which also finishes
            // this one.
            if (vehicleCount != null) {
                if (vehicleCount > 0) {
                    NCIApplication.getCurrentUserContext()?.vehicles?.get(0)?.let { openVehicleScreen(it.vin) }
                    DeleteAccountAnalytics.INSTANCE.logDeleteAccountDialogDelete()
                }
            }
            else {
                finish()
            }
        }
        override fun onNegativeClicked(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    private fun configureDialog(titleId: Int, messageId: Int, dialogFragment: AlertDialogFragment, alertDialogListener: DialogClickListener) {
        dialogFragment.setDialogType(0)
        dialogFragment.setDialogResIds(titleId, messageId)
        dialogFragment.setListener(alertDialogListener)
    }

    @SuppressLint("CommitTransaction")
    private fun showDialog(tag:String, titleId: Int, messageId: Int, positiveButtonText: Int, alertDialogListener: DialogClickListener) {
        // Looking up by tag keeps a second fragment from being added under the same tag. An
        // existing fragment is reconfigured and shown, so the three vehicle dialogs, which share
        // one tag, reuse a single fragment.
        var dialogFragment =
            supportFragmentManager.findFragmentByTag(tag) as AlertDialogFragment?
        if (dialogFragment != null) {
            configureDialog(titleId, messageId, dialogFragment, alertDialogListener)
            supportFragmentManager.beginTransaction().show(dialogFragment).commit()
        }
        else {
            // A new dialog gets the given positive text and the platform cancel label for its
            // negative button.
            dialogFragment = AlertDialogFragment.newInstanceWithTitleMessageButtons(
                titleId, messageId, positiveButtonText, android.R.string.cancel)
            if (dialogFragment != null) {
                configureDialog(titleId, messageId, dialogFragment, alertDialogListener)
                supportFragmentManager.beginTransaction().add(dialogFragment, tag).commit()
            }
        }
    }

    private fun setupEdgeToEdgeWindow() {
        // Lets content draw behind the system bars and asks for dark status-bar icons suited to a
        // light background.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val windowController = WindowInsetsControllerCompat(window, window.decorView)
        windowController.setAppearanceLightStatusBars(true)
    }

    private fun getDeleteAccountModel(): IDeleteAccountModel {
        // The cast assumes the registered view model implements IDeleteAccountModel, and
        // nViewModelAddon must already be set by initializeAddons.
        return nViewModelAddon.getModel(DeleteAccountViewModel::class.java) as IDeleteAccountModel
    }

    private fun bindClickListeners() {
        deleteAccountBinding.headerBinding.btnDeleteAccount.setOnClickListener { view -> onDeleteAccountClicked(this, view) }
        deleteAccountBinding.headerBinding.btnCancel.setOnClickListener { view -> onCancelClicked(this, view) }
        deleteAccountBinding.footerBinding.btnOk.setOnClickListener { view -> onDeleteSuccessClicked(view) }
    }

    /**
     * Only requests deletion. confirmDeleteAccount is called elsewhere in this class, from the
     * confirmation dialog or from hideSpinner.
     */
    private fun onDeleteAccountClicked(deleteAccountActivity:DeleteAccountActivity, view: View?) {
        DeleteAccountAnalytics.INSTANCE.logDeleteAccountConfirm()
        deleteAccountActivity.getDeleteAccountModel().requestDeleteAccount()
    }

    private fun onCancelClicked(deleteAccountActivity: DeleteAccountActivity, view: View?) =
        deleteAccountActivity.finish()

    companion object

    fun showBothRolesDialog() {
        showDialog("Dialog_Vehicle_Paired", R.string.delete_account_both_roles_title,
            R.string.delete_account_both_roles_message,
            R.string.delete_account_vehicle_paired_button, vehiclePairedDialogListener)
        DeleteAccountAnalytics.INSTANCE.logDeleteAccountMyVehicleDialog()
    }

    fun showOwnerDialog() {
        showDialog("Dialog_Vehicle_Paired", R.string.delete_account_owner_title,
            R.string.delete_account_owner_message,
            R.string.delete_account_vehicle_paired_button, vehiclePairedDialogListener)
        DeleteAccountAnalytics.INSTANCE.logDeleteAccountMyVehicleDialog()
    }

    fun showSecondaryDialog() {
        showDialog("Dialog_Vehicle_Paired", R.string.delete_account_secondary_title,
            R.string.delete_account_secondary_message,
            R.string.delete_account_vehicle_paired_button, vehiclePairedDialogListener)
        DeleteAccountAnalytics.INSTANCE.logDeleteAccountMyVehicleDialog()
    }

    /**
     * Switches to the success footer: the toolbar and the delete panel are hidden, the footer is
     * shown and the window goes edge to edge. Nothing here shows a spinner.
     */
    override fun showSpinner() {
        setViewVisible(toolbarAddon.toolbar, false)
        setViewVisible(deleteAccountBinding.headerBinding.clContainsDeleteAccount, false)
        setViewVisible(deleteAccountBinding.footerBinding.clContainsDeleteSuccess, true)
        setupEdgeToEdgeWindow()
    }

    override fun hideSpinner() {
        // Users with vehicles see a role dialog instead of a deletion. When the context or the
        // vehicle list is null, or the list is empty, confirmDeleteAccount runs right away.
        if (NCIApplication.getCurrentUserContext()?.vehicles != null &&
            NCIApplication.getCurrentUserContext()?.vehicles?.size!! > 0) {
            // Bit 0 marks an owner vehicle, bit 1 a secondary one.
            val roleSet = (NCIApplication.getCurrentUserContext()?.vehicles as List<Vehicle>).fold (0L) {
                    acc, vehicle ->
                acc or when (vehicle.role) {
                    "OWNER" -> (1L.shl(0))
                    "SECONDARY" -> (1L.shl(1))
                    else -> (0L)
                }
            }
            when {
                // A roleSet of 3 means both roles, 1 means only owner and 2 means only secondary.
                // A value of 0, such as a list with only other roles, just logs a warning; it
                // neither shows a dialog nor confirms deletion.
                roleSet == (1L.shl(0) or 1L.shl(1)) -> { showBothRolesDialog() }
                roleSet == 1L.shl(0) -> { showOwnerDialog() }
                roleSet == 1L.shl(1) -> { showSecondaryDialog() }
                else -> { NciLog.warnDefault("List does not contain OWNER or SECONDARY roles.") }
            }
            // Logged whenever the vehicle list is non-empty, including when no role matched.
            DeleteAccountAnalytics.INSTANCE.logDeleteAccountMyVehicleDialog()
        }
        else {
            getDeleteAccountModel().confirmDeleteAccount()
        }
    }

    override fun refreshLayout() {
        // Confirmation step, whose positive button calls confirmDeleteAccount through
        // deleteAccountDialogListener.
        showDialog("Dialog_Delete_Account",
            R.string.delete_account_dialog_title,
            R.string.delete_account_dialog_message,
            R.string.delete_account_dialog_button, deleteAccountDialogListener)
    }

    /**
     * getFactory returns no factory for any model class.
     */
    private class ModelAddon (vararg classes: Class<*>) : ViewModelAddon(*classes) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }
    /**
     * true puts the container decorator into its indeterminate state, and false sets it back to
     * determinate.
     */
    override fun setIndeterminateStateForLayout(state: Boolean) {
        if (state) {
            iSWDLoader.setIndeterminate()
        }
        else {
            iSWDLoader.setDeterminate()
        }
    }

    override fun getContentLayout(): View? {
        // The only place deleteAccountBinding is assigned. onCreate, the click handlers and the
        // ProgressView callbacks all rely on it.
        deleteAccountBinding = SplitPanelBinding.inflate(layoutInflater)
        return deleteAccountBinding.root
    }

    class IntentBuilder(context: Context) {

        /**
         * Each builder holds one Intent, and every build call adds the bundler's extras to that
         * same instance and returns it.
         */
        private val intent = Intent(context, DeleteAccountActivity::class.java)
        private val bundler: com.f2prateek.dart.henson.Bundler = com.f2prateek.dart.henson.Bundler.create()

        fun build(): Intent = intent.apply {
            putExtras(bundler.get())
        }

    }
}
