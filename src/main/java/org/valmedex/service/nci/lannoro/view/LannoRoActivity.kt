/*
 * Screen that unlinks one vehicle, given by its vin extra, from the user's account, with a
 * different layout and flow depending on whether the build is an RCI build. getContentLayout
 * inflates only the binding for the current build, so every later binding access repeats the same
 * build check. Unlinking goes through a confirmation dialog whose positive button asks the view
 * model to unlink. The ProgressView callbacks then switch the screen between loading,
 * indeterminate and finished states, and showContent ends with a non-cancelable info dialog whose
 * button refreshes the user context.
 */
package org.valmedex.service.nci.lannoro.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import analytics3.AnalyticsScreen
import api.text.ActivityTransitions
import app.analytics11.LannoRoAnalytics
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.progress.ProgressView
import resources.R
import app.ui.StartNextActivityUtils
import app.ui.binding.CheckboxButtonBinding
import app.ui.binding.StatusCardBinding
import app.viewmodel.addon.ViewModelAddon
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.VehicleThemeActivity
import app.unlink.LannoRoContract
import app.unlink.LannoRoActivityModel

class LannoRoActivity : VehicleThemeActivity(), ProgressView {

    /**
     * Initialized only in non-RCI builds; reading it in an RCI build throws because it was never
     * set.
     */
    private lateinit var lannoRoNonRciActivityBinding: CheckboxButtonBinding
    /**
     * Initialized only in RCI builds; reading it in a non-RCI build throws because it was never
     * set.
     */
    private lateinit var lannoRoActivityBinding: StatusCardBinding

    private var addOn: ViewModelAddon? = null

    /**
     * Filled by the extra injector from the required "vin" extra; stays empty until injection
     * runs.
     */
    @JvmField
    var vin: String = ""

    /**
     * Looked up from the add-on on every access; if initializeAddons has not run, addOn is null
     * and the cast to the non-null type throws.
     */
    private val viewModel: LannoRoContract
        get() = addOn?.getModel(LannoRoActivityModel::class.java) as LannoRoContract

    /**
     * Name resolved from the vin in onCreate, used in the loader subtitle and the delete dialog
     * message.
     */
    private var displayName = ""
    /**
     * Created in onCreate, so setIndeterminateState and onStop depend on onCreate having run.
     */
    private lateinit var iSWDLoader: IndeterminateStateWidgetDecorator

    override fun showLoading() {
        // RCI builds show the summary row in place of the action row and hide the toolbar; other
        // builds leave this flow by starting the next activity.
        if (NCIApplication.isRCIBuild()) {
            lannoRoActivityBinding.summaryRow.container.visibility = View.VISIBLE
            lannoRoActivityBinding.actionRow.layout.visibility = View.GONE
            lannoRoActivityBinding.summaryRow.titleText.visibility = View.VISIBLE
            // Only show the loader title when vehicles remain.
            if (NCIApplication.getInstance().userContext!!.vehicles != null && NCIApplication.getInstance().userContext!!.vehicles!!.size > 0) {
                lannoRoActivityBinding.summaryRow.titleText.setText(R.string.nci2_unpair_title_loader_msg)
            }
            toolbarAddon.toolbar.visibility = View.GONE
            lannoRoActivityBinding.summaryRow.subtitleText.text = getString(R.string.nci2_unpair_subtitle_loader_msg, displayName)
            configureStatusBar()
        } else {
            StartNextActivityUtils.startNextActivity(NCIApplication.getInstance())
        }

    }

    override fun setIndeterminateState(indeterminate: Boolean) {
        // setUnlinkVisibility takes the inverse flag: while indeterminate the card or content
        // layout is shown and the confirm control is disabled.
        if (indeterminate) {
            iSWDLoader.setIndeterminate()
            setUnlinkVisibility(false)
        } else {
            iSWDLoader.setDeterminate()
            setUnlinkVisibility(true)
        }
    }

    /**
     * Only the binding for the current build is inflated; the other lateinit binding stays unset.
     */
    override fun getContentLayout(): View {

        return if (NCIApplication.isRCIBuild()) {
            lannoRoActivityBinding = StatusCardBinding.inflate(layoutInflater)
            lannoRoActivityBinding.root
        } else {
            lannoRoNonRciActivityBinding = CheckboxButtonBinding.inflate(layoutInflater)
            lannoRoNonRciActivityBinding.root
        }

    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.UNLINK_VEHICLE
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // Registers LannoRoActivityModel; addOn is kept so the viewModel getter can find it.
        val viewModelAddOn = ViewModelAddOn(arrayOf(LannoRoActivityModel::class.java))
        addOn = viewModelAddOn
        addAddOn(viewModelAddOn)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // vin must already hold the injected extra here, or the empty default is what gets
        // resolved.
        displayName = NCIApplication.getInstance().resolveString(vin)

        title = displayName


        // Requires the inflated layout to contain a view with id viewAnimator.
        iSWDLoader = IndeterminateStateWidgetDecorator(findViewById(
                R.id.viewAnimator))

        if (NCIApplication.isRCIBuild()) {
            setupRciView()
            // Back handling is replaced only in RCI builds; non-RCI builds keep the default back
            // behaviour.
            registerBackHandler()
        } else {
            setupNonRciView()
        }
    }


    override fun onStop() {
        super.onStop()
        iSWDLoader.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // In RCI builds any menu item reopens vehicle details and finishes this screen before the
        // default handling runs.
        if (NCIApplication.isRCIBuild()) {
            confirmUnlinkAndExit()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showContent() {
        // Shown with an empty title; the dialog's button refreshes the user context, as set up in
        // setupInfoDialog.
        val message = getString(R.string.nci_vehicle_removed_confirmation)
        val title = ""
        showInfoDialog(title, message)
    }

    private fun setConfirmEnabled(isChecked: Boolean) {
        lannoRoNonRciActivityBinding.actionButton.isEnabled = isChecked
    }

    private fun setupNonRciView() {
        // Confirmation text, then two spaces, then the vehicle's resolved display name.
        val msg = "${getString(R.string.nci_settings_vehicle_data_confirmation_message_v2)}  ".plus(NCIApplication.getInstance().resolveString(vin))
        lannoRoNonRciActivityBinding.subtitleText.text = msg
        lannoRoNonRciActivityBinding.checkBox.text = getString(R.string.nci_settings_vehicle_unlink_check_box_message)
        lannoRoNonRciActivityBinding.titleText.text =getString(R.string.nci_settings_vehicle_data_confirmation_title)
        lannoRoNonRciActivityBinding.actionButton.text = getString(R.string.nci_settings_vehicle_unlink_button_text)
        // Starts disabled and then follows the checkbox, so the box must be ticked before
        // unlinking is possible.
        setConfirmEnabled(false)
        lannoRoNonRciActivityBinding.actionButton.setOnClickListener { onNonRciUnlinkClick() }
        lannoRoNonRciActivityBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            onNonRciCheckedChanged(
                    isChecked
            )
        }
    }

    private fun setupRciView() {
        lannoRoActivityBinding.let {
            it.actionRow.subtitleText.text = getString(R.string.nci2_unpair_bg_msg, NCIApplication.getInstance().resolveString(vin))
            it.actionRow.primaryButton.setOnClickListener { onRciUnlinkClick() }
            // Within actionRow, the primary button unlinks while the secondary one
            // cancels.
            it.actionRow.secondaryButton.setOnClickListener { onRciCancelClick() }
            it.summaryRow.actionButton.setOnClickListener { onRciVehiclesClick() }
        }
    }

    private fun onRciUnlinkClick() {
        LannoRoAnalytics.INSTANCE.logUnlinkConfirm()
        showDeleteConfirmation(deleteListener)
    }

    private fun onRciCancelClick() {
        finish()
    }

    private fun onRciVehiclesClick() {
        LannoRoAnalytics.INSTANCE.logUnlinkContinue()
        goBackOrHome()
    }

    private fun handleBackPress() {
        confirmUnlinkAndExit()
    }

    /**
     * Back presses and menu items both end here: the details screen opens for the same vin and
     * this one finishes. In non-RCI builds it does nothing.
     */
    private fun confirmUnlinkAndExit() {
        if (NCIApplication.isRCIBuild()) {
            openVehicleDetails(vin)
            finish()
        }
    }

    private fun onNonRciCheckedChanged(
            isChecked: Boolean
    ) {
        setConfirmEnabled(isChecked)
    }

    protected fun showDeleteConfirmation(
            alertDialogListener: DialogClickListener
    ) {

        // Reuses a dialog already registered under DIALOG_DELETE_TAG, such as one restored with
        // the activity, instead of adding a second one.
        val deleteDialog =
            supportFragmentManager.findFragmentByTag(DIALOG_DELETE_TAG) as
                    AlertDialogFragment?
        if (deleteDialog == null) {
            // These texts are replaced in showDeleteDialog by a message that names the vehicle.
            val dialogFragment = AlertDialogFragment.newInstanceWithTitleMessageButtons(
                    R.string.unlink_dialog_title,
                    R.string.unlink_dialog_message,
                    R.string.unlink_dialog_yes,
                    android.R.string.cancel
            )
            showDeleteDialog(dialogFragment, alertDialogListener)
        } else {
            showDeleteDialog(deleteDialog, alertDialogListener)
        }
    }

    private fun showDeleteDialog(
            dialogFragment: AlertDialogFragment?,
            dialogListener: DialogClickListener
    ) {
        // When the dialog is already added nothing changes, so repeated taps do not stack dialogs
        // and the old listener stays in place.
        if (!dialogFragment!!.isAdded) {
            dialogFragment.setDialogType(2)
            dialogFragment.setTitleResAndMessage(
                    R.string.unlink_dialog_title,
                    getString(R.string.unlink_dialog_message, displayName)
            )
            dialogFragment.setListener(dialogListener)
            supportFragmentManager.beginTransaction().add(dialogFragment, DIALOG_DELETE_TAG).commit()
        }
    }

    /**
     * RCI builds call startUnlink and other builds call unlinkWithCountry, both with this screen's
     * vin; cancelling does nothing.
     */
    private val deleteListener: DialogClickListener = object : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            LannoRoAnalytics.INSTANCE.logUnlinkRemoveDialog()
            if (NCIApplication.isRCIBuild()) {
                viewModel.startUnlink(vin)
            } else {
                viewModel.unlinkWithCountry(vin)
            }

        }

        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {}
    }

    private fun registerBackHandler() {
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    /**
     * true hides the card or content layout and enables the confirm control; false shows it and
     * disables the control.
     */
    private fun setUnlinkVisibility(enabled: Boolean) {

        if (NCIApplication.isRCIBuild()) {
            lannoRoActivityBinding.card.visibility = if (enabled) View.GONE else View.VISIBLE
            lannoRoActivityBinding.actionRow.primaryButton.isEnabled = enabled
        } else {
            lannoRoNonRciActivityBinding.contentLayout.visibility = if (enabled) View.GONE else View.VISIBLE
            setConfirmEnabled(enabled)
        }
    }

    private fun showInfoDialog(title: String, message: String) {
        // An existing dialog under DIALOG_INFO_TAG is reconfigured and shown again; otherwise a
        // new one is created and added.
        var dialogFragment = supportFragmentManager.findFragmentByTag(
                DIALOG_INFO_TAG
        ) as AlertDialogFragment?
        if (dialogFragment == null) {
            dialogFragment = AlertDialogFragment()
            setupInfoDialog(title, message, dialogFragment)
            // commitAllowingStateLoss lets the add run even after the activity state has been
            // saved.
            supportFragmentManager.beginTransaction().add(dialogFragment, DIALOG_INFO_TAG).commitAllowingStateLoss()
        } else {
            setupInfoDialog(title, message, dialogFragment)
            supportFragmentManager.beginTransaction().show(dialogFragment).commit()
        }
    }

    private fun setupInfoDialog(
            title: String, message: String, dialogFragment: AlertDialogFragment
    ) {
        dialogFragment.setDialogType(1)
        dialogFragment.setTitleAndMessage(
                title, message
        )
        // Not cancelable, so only the positive button closes it and triggers refreshUserContext.
        dialogFragment.isCancelable = false
        dialogFragment.setListener(object : DialogClickListener {
            override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                viewModel.refreshUserContext()
            }

            override fun onNegativeClicked(dialog: DialogInterface, which: Int) {}
        })
    }

    private fun onNonRciUnlinkClick() {
        LannoRoAnalytics.INSTANCE.logUnlinkConfirm()
        showDeleteConfirmation(deleteListener)
    }

    // goto veh details screen
    private fun openVehicleDetails(vin: String?) {
        // Builds the intent for the vehicle data screen with the same vin.
        startActivity(Henson.with(NCIApplication.getInstance()).gotoVehicleDataActivity().vin(vin).build())
        // Applies enter_transition to the incoming screen, with 0 passed for the exit animation.
        ActivityTransitions.overrideTransition(this, R.anim.enter_transition, 0)
    }

    private fun goBackOrHome() {
        // Unlike showLoading, this accepts a null user context and treats it the same as having no
        // vehicles.
        if (NCIApplication.getInstance().userContext != null && NCIApplication.getInstance().userContext!!.vehicles != null && NCIApplication.getInstance().userContext!!.vehicles!!.size > 0) {
            // vehicles remain, just close this screen
            finish()
        } else {
            // no vehicles left, start the next activity
            StartNextActivityUtils.startNextActivity(NCIApplication.getInstance())
        }
    }

    private fun configureStatusBar() {
        val window = window
        // Lets content draw behind the system bars and switches to dark status bar icons for a
        // light background.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true

    }

    companion object {
        /**
         * These tags tie each dialog's lookup to its add, so a shown dialog is found again instead
         * of duplicated.
         */
        private const val DIALOG_DELETE_TAG = "Dialog_delete"
        private const val DIALOG_INFO_TAG = "info"
    }
}
