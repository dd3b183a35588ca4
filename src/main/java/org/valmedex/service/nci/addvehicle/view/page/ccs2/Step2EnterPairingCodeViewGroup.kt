/*
 * Drives the pairing-code page, made of an OK button whose look switches between three states
 * registered on a StateViewAddon, plus a status view and dialogs. Tapping OK puts the button into
 * pending state 2 and opens a non-cancelable confirmation dialog. Confirming calls
 * setTermsAccepted(true) on the parent AddVehicleView, and cancelling returns the button to ready
 * state 3. setParentViewModel subscribes two observers to the parent's error and validation
 * LiveData. Their results toggle the status view, update the session cache, show a snackbar or
 * open an activate dialog fragment. Detaching from the window removes both observers and stops the
 * addon.
 */
package org.valmedex.service.nci.addvehicle.view.page.ccs2

import addvehicle.AddVehicleView
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.base.BaseApplication
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.logging.NciLog
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.ui.SnackBarUtil
import app.util.StringFormatter
import app.viewmodel.parent.ParentViewModelAware
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.addvehicle.view.AddVehicleCCS2Activity
import org.valmedex.service.nci.garritix.NCIApplication

class Step2EnterPairingCodeViewGroup : BaseViewGroup, ParentViewModelAware {

    companion object {
        const val PAIRING_CODE_LENGTH = 8
    }

    private var parentViewModel: AddVehicleView? = null

    private val tag = "Step2EnterPairingCodeViewGroup"
    /**
     * Compared with == against validation values, so only an exact, case-sensitive match takes the
     * confirmed branch.
     */
    private var confirmedStatus = "CONFIRMED"
    private var errorStatus = "SOMETHING_WENT_WRONG"
    private var pairingStatusView: View? = null
    private var btnOk: View? = null
    /**
     * Created in onViewAdded; until then every applyState call through ?. is skipped.
     */
    private var buttonStateManager: StateViewAddon? = null

    /**
     * Receives values from observeError: true applies pending state 2 and shows the status view,
     * while false applies ready state 3 and hides it.
     */
    private val pairingConfirmedObserver = Observer<Boolean> { isConfirmed ->
        if (isConfirmed) {
            buttonStateManager?.applyState(context, 2)
            pairingStatusView?.visibility = View.VISIBLE
        } else {
            buttonStateManager?.applyState(context, 3)
            pairingStatusView?.visibility = View.GONE
        }
    }

    private fun showActivateDialog() {
        // Only an AddVehicleCCS2Activity gets the dialog; for any other current activity, the
        // method only logs.
        val currentActivity = NCIApplication.getInstance().currentActivity
        NciLog.warn(tag, "activity = $currentActivity")
        if (currentActivity is AddVehicleCCS2Activity) {
            val baseActivity = currentActivity as AppCompatActivity?
            var dialogFragment = baseActivity!!.supportFragmentManager
                .findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE") as AlertDialogFragment?

            if (dialogFragment == null) {
                // A new fragment is made only when none is registered under the tag, so repeated
                // statuses reuse one fragment instead of stacking dialogs.
                dialogFragment = AlertDialogFragment.newInstanceWithDialogType(
                    dialogTitleRes,
                    dialogMessageRes,
                    R.string.activate_dialog_button,
                    1
                )
                // configureDialog runs on both the new and the reused fragment, so each gets type
                // 2, the title and message ids, and the listener.
                configureDialog(dialogFragment)
                // FragmentTransaction.commit throws IllegalStateException if the activity has
                // already saved its instance state.
                baseActivity.supportFragmentManager.beginTransaction()
                    .add(dialogFragment, "TAG_ALERT_DIALOG_ACTIVATE").commit()
            } else {
                configureDialog(dialogFragment)
                baseActivity.supportFragmentManager.beginTransaction().show(dialogFragment).commit()
            }
        }
    }

    override fun setParentViewModel(parentViewModel: AddVehicleView) {
        NciLog.warn(tag, "setParentViewModel :: parentViewModel = $parentViewModel")
        this.parentViewModel = parentViewModel

        // With no lifecycle owner, neither observer is registered and the page never reacts to
        // pairing results. LiveData ignores a repeat observe of the same observer with the same
        // owner, but throws IllegalArgumentException if the owner differs.
        val lifecycleOwner = BaseApplication.getLifecycleOwner()
        if (lifecycleOwner != null) {
            parentViewModel.observeError()?.observe(lifecycleOwner, pairingConfirmedObserver)
            parentViewModel.observeValidation()?.observe(lifecycleOwner, pairingStatusObserver)
        }
    }

    override fun getCardViewModelClass(): Class<*>? = null

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        // The addon must exist before initializeViews, because updateChargingButtons registers its
        // configs on it.
        buttonStateManager = StateViewAddon()
        updateView()
    }

    private fun updateView() {
        initializeViews()
        bindConfirmClickListener()
    }

    private fun initializeViews() {
        btnOk = findViewById(R.id.btn_ok)
        pairingStatusView = findViewById(R.id.pairing_status_view)
        // Runs after btnOk is looked up, since every config holds that view; if btnOk is null, no
        // config is registered.
        updateChargingButtons()
    }

    private fun bindConfirmClickListener() {
        btnOk?.setOnClickListener { this@Step2EnterPairingCodeViewGroup.onConfirmButtonClicked(it) }
    }

    private fun onConfirmButtonClicked(view: View) {
        onOkClicked()
    }

    /**
     * Sets the OK button to its pending state and shows
     * the [confirmation dialog][showConfirmationDialog]
     */
    private fun onOkClicked() {
        NciLog.warn(tag, "onOkClicked :: parentViewModel = $parentViewModel")

        // Pending state 2 is applied, and the same number is stored as the button's view tag.
        buttonStateManager?.applyState(context, 2)
        btnOk?.setTag(2)

        showConfirmationDialog(context)
    }

    /**
     * Receives values from observeValidation. "CONFIRMED" resets the parent to step 0 and clears
     * the flow-started flag. "SOMETHING_WENT_WRONG" shows the error snackbar. Any other value,
     * including null, opens the activate dialog.
     */
    private val pairingStatusObserver = Observer<String> { pooStatus ->

        if (pooStatus == confirmedStatus) {
            parentViewModel?.setStep(0)

            NCIApplication.getInstance().sessionCache.setAddVehicleFlowStarted(false)

            buttonStateManager?.applyState(context, 3)
        } else if (pooStatus == errorStatus) {
            val resourceString: String =
                BaseApplication.getAppResources().getString(R.string.pairing_error_message)
            // A period is appended to the resource string before it is shown in a long snackbar.
            SnackBarUtil.getInstance().showLong(false, "$resourceString.")

            NciLog.warn("Ownership status", "Sorry something went wrong")
        } else {

            NciLog.warn(tag, "pooStatus = $pooStatus")
            showActivateDialog()
        }

        // Runs after every branch, so the OK button returns to ready state 3 whatever status
        // arrives.
        buttonStateManager?.applyState(context, 3)
    }

    private val dialogTitleRes = R.string.activate_dialog_title
    private val dialogMessageRes = R.string.activate_dialog_message
    /**
     * Both handler methods have empty bodies, so nothing in this class reacts to the activate
     * dialog's buttons.
     */
    private val alertDialogListener: DialogClickListener = DialogClickHandler()

    private class DialogClickHandler : DialogClickListener {
        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
        }

        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
        }
    }

    private fun configureDialog(dialogFragment: AlertDialogFragment?) {
        dialogFragment?.setDialogType(2)
        dialogFragment?.setDialogResIds(dialogTitleRes, dialogMessageRes)
        dialogFragment?.setListener(alertDialogListener)
    }

    private val okButtonRes: Int = R.string.secondary_dialog_ok
    private val cancelButtonRes: Int = R.string.secondary_dialog_cancel
    private val secondaryDialogListener: DialogClickListener = SecondaryDialogClickHandler()

    private class SecondaryDialogClickHandler : DialogClickListener {
        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
        }

        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
        }
    }

    // Registers the OK button's look for states 1 (initial), 2 (pending) and 3 (ready)
    private fun updateChargingButtons() {

        // Each of the three blocks registers its config only when btnOk was found.
        btnOk?.let {
            StateViewConfig.Builder()
                .setView(it)
                .setTopOffset(R.color.button_initial)
                .setDisabled()
                .build()
                .let { config -> buttonStateManager?.registerConfig(1, config) }
        }

        btnOk?.let {
            // State 2 adds a progress drawable and an animated bottom to a disabled, solid button,
            // which is the look shown while a confirmation is pending.
            StateViewConfig.Builder()
                .setView(it)
                .setDrawableRes(R.drawable.button_progress)
                .setTopOffset(R.color.button_active)
                .setDisabled()
                .setSolid()
                .setAnimatedBottom()
                .build()
                .let { config -> buttonStateManager?.registerConfig(2, config) }

        }

        // State 3 is the only registered config that enables the button.
        btnOk?.let {
            StateViewConfig.Builder()
                .setView(it)
                .setTopOffset(R.color.button_active)
                .setEnabled()
                .build()
                .let { config -> buttonStateManager?.registerConfig(3, config) }
        }
    }

    private fun showConfirmationDialog(context: Context) {
        val builder: AlertDialog.Builder = createAlertDialogBuilder(context)

        // Confirm button
        val message: String =
            resources.getString(R.string.confirm_button)
        // The positive label is the confirm string capitalized, while the negative label uses the
        // cancel string as it is.
        builder.setPositiveButton(
            StringFormatter.capitalize(message)
        ) { dialog, which ->
            onConfirmDialogPositive(
                dialog,
                which
            )
        }

        // Cancel button
        builder.setNegativeButton(this.context.getString(R.string.cancel_label)) { dialog, which ->
            onConfirmDialogNegative(
                context,
                dialog,
                which
            )
        }

        val alertDialog: Dialog = builder.create()
        // A non-cancelable dialog ignores back presses and outside taps, so it closes only through
        // one of its two buttons.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun onConfirmDialogPositive(dialog: DialogInterface, which: Int) {
        // The button is left in pending state 2 here; its next state comes from one of the
        // observers.
        parentViewModel?.setTermsAccepted(true)
    }

    private fun onConfirmDialogNegative(
        context: Context,
        dialog: DialogInterface,
        which: Int
    ) {
        // The dialog is cancelled and ready state 3 is reapplied, so the OK button can be used
        // again.
        dialog.cancel()
        buttonStateManager?.applyState(context, 3)
    }

    private fun createAlertDialogBuilder(context: Context): AlertDialog.Builder {
        // The builder uses alert_dialog_theme, and its title and message come from the
        // confirm_dialog resources.
        val builder =
            AlertDialog.Builder(
                context,
                R.style.alert_dialog_theme
            )

        builder.setTitle(R.string.confirm_dialog_title)

        builder.setMessage(R.string.confirm_dialog_message)

        return builder
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onStart here and onStop on detach tie the addon to window attachment; both are skipped
        // if no child has been added yet.
        buttonStateManager?.onStart(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes both observers so a detached view stops getting updates; they are added back
        // only by another setParentViewModel call, not by reattaching.
        parentViewModel?.observeError()?.removeObserver(pairingConfirmedObserver)
        parentViewModel?.observeValidation()?.removeObserver(pairingStatusObserver)
        buttonStateManager?.onStop(null)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

}
