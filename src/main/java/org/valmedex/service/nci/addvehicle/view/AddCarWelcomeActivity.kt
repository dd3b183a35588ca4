/*
 * Shows the welcome screen of the add-vehicle flow. Tapping the button shows a progress frame and
 * asks ResultViewModel for the account's restriction state for adding a vehicle. The answer
 * arrives through restrictionLiveData, which hides the progress and hands the freeze state to
 * UtilsKt.showFreezeDialogOrRun with openHome as the action to run. Back presses are intercepted
 * and open an exit confirmation dialog, whose buttons either finish the activity or dismiss the
 * dialog. The exitConfirmed flag is shared by the back callback and the dialog listener and tracks
 * whether that dialog is pending.
 */
package org.valmedex.service.nci.addvehicle.view

import account.ops.AccountOperation
import addvehicle.ResultViewModel
import analytics3.AnalyticsScreen
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.analytics.EventTracker
import app.charger.ui.UtilsKt
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.freeze.ProfileEditEvent
import resources.R
import app.ui.binding.ScrollFormBinding2
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class AddCarWelcomeActivity : BaseToolBarActivity() {

    private val viewModel: ResultViewModel by viewModels()

    private lateinit var binding: ScrollFormBinding2
    /**
     * Becomes true on the first back press and stays true until either dialog button is clicked;
     * while it is set, further back presses do not call confirmExit again.
     */
    private var exitConfirmed = false

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.ADD_CAR_INITIAL

    override fun getContentLayout(): View {
        binding = ScrollFormBinding2.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
        observeViewModel()
        initializeBackPress()
    }

    /**
     * With shouldHide false, the progress frame is shown and the button is disabled while the
     * restriction request runs; with true, the frame is hidden and the button is enabled again.
     */
    private fun setLoading(shouldHide: Boolean) {
        binding.frame.visibility = if (!shouldHide) View.VISIBLE else View.GONE
        binding.button.isEnabled = shouldHide
    }

    private fun observeViewModel() {
        binding.button.setOnClickListener {
            setLoading(false)
            EventTracker.INSTANCE.logButtonClickScreen(AnalyticsScreen.ADD_VEHICLE)
            viewModel.bindRestrictionState(AccountOperation.ADD_VEHICLE)
        }
        // Every emission, including a null event, ends the loading state; a null event passes a
        // null freeze state on to the freeze check.
        viewModel.restrictionLiveData.observe(this) { freeze: ProfileEditEvent? ->
            onAppFreezeResult(
                freeze
            )
        }
    }

    private fun openHome() {
        startActivity(Henson.with(NCIApplication.getInstance2()).gotoHomeActivity().build())
        // Finishing after starting the home activity removes this welcome screen from the back
        // stack.
        finish()
    }

    private fun confirmExit() {
        // Looks up an existing dialog by the "info" tag, so a repeated request reconfigures and
        // re-shows it instead of adding a second fragment.
        var dialog = supportFragmentManager.findFragmentByTag("info") as AlertDialogFragment?
        if (dialog == null) {
            dialog = AlertDialogFragment()
            refreshAlertDialogForExit(dialog)
            supportFragmentManager.beginTransaction().add(dialog, "info").commit()
        } else {
            refreshAlertDialogForExit(dialog)
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    private fun initializeViews() {
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.toolbarNavigationIcon)
    }

    private fun refreshAlertDialogForExit(dialogFragment: AlertDialogFragment) {
        dialogFragment.setDialogType(2)
        dialogFragment.setTitleAndMessage("", getString(R.string.exitConfirmationMessage))
        dialogFragment.setPositiveButtonRes(R.string.exitButtonLabel)
        dialogFragment.setNegativeButtonRes(android.R.string.cancel)
        dialogFragment.setCancelable2(false)
        // Both buttons reset exitConfirmed, so the next back press opens the dialog again; only
        // the positive button leaves the screen.
        dialogFragment.setListener(object : DialogClickListener {
            override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                exitConfirmed = false
            }

            override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                finish()
                exitConfirmed = false
            }
        })
    }

    private fun onAppFreezeResult(appFreezeResult: ProfileEditEvent?) {
        setLoading(true)
        UtilsKt.showFreezeDialogOrRun(
            this,
            appFreezeResult?.freezeState
        ) { this.openHome() }
    }

    private fun initializeBackPress() {
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Only a back press without a pending exit dialog opens it
                if (!exitConfirmed) {
                    confirmExit()
                }
                // Set even when the dialog was already pending, so it stays true until a dialog
                // button clears it.
                exitConfirmed = true
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

}
