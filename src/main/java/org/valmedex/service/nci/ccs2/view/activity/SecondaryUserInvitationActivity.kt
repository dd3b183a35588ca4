/*
 * Runs a paged invitation flow for a secondary user. It reads invitation details and a boolean
 * flag from the launching intent, puts the pages in a ViewPager through InvitationPagerAdapter,
 * and gives each bound page the shared view model. The view model drives the flow back through the
 * InvitationDetailView callbacks: isLoading moves forward one page, showWarning maps error codes
 * to dialogs, and showToast and openInvitation end the activity. System back and the toolbar arrow
 * both open an exit confirmation whose positive button reports "cancelled" to the view model. Page
 * scrolls log analytics screens, and two page events call the view model.
 */
package org.valmedex.service.nci.ccs2.view.activity

import invitation.InvitationPagerAdapter
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ui.binding.PagerBinding
import app.dialog.AlertDialogFragment
import app.dialog.AlertDialogFragment2
import app.dialog.DialogClickListener
import app.invitation.InvitationDetailView
import app.invitation.InvitationDetails
import com.f2prateek.dart.henson.Bundler
import org.valmedex.service.nci.ccs2.view.page.InvitationPage
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory
import resources.R
import app.util.KeyboardUtils
import invitation2.InvitationFlowView
import invitation2.SecondaryUserInvitationViewModel

class SecondaryUserInvitationActivity : BaseToolBarActivity(), InvitationDetailView {

    /**
     * Set in initializeAddons; the viewModel getter reads the model through it.
     */
    private var viewModelAddOn: ViewModelAddon? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: InvitationPagerAdapter? = null
    private var invitationDetails: InvitationDetails? = null
    private lateinit var binding: PagerBinding
    /**
     * Makes clearErrors run only the first time page 0 reports a scroll; nothing sets it back to
     * false.
     */
    private var scrollReset: Boolean = false
    /**
     * One instance is shared by the forbidden and default alerts; its positive button only
     * dismisses the dialog.
     */
    private val dismissListener = DismissListener()

    private class ViewModelAddOnImpl(cs : Array<Class<*>>) :
        ViewModelAddon(*cs) {
        // Returns null for every class, so ViewModelAddon receives no custom factory.
        override fun getFactory(c: Class<*>): ViewModelProvider.Factory? = null
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // The reference is kept as well as registered, because the viewModel getter looks up
        // SecondaryUserInvitationViewModel through it.
        ViewModelAddOnImpl(
            arrayOf(SecondaryUserInvitationViewModel::class.java)
        ).also { viewModelAddOn = it }.also { addAddOn(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initializeViews must run before initializeAdapter, because the adapter is attached to
        // the viewPager taken from binding; reversed, viewPager is still null and the ?. calls
        // silently skip the adapter.
        initializeViews()
        initializeAdapter()
        backPressed()
    }

    private fun initializeViews() {
        toolbarAddon.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        // binding is lateinit and set by getContentLayout, so it must be assigned before this
        // point or the access throws.
        viewPager = binding.pager
        toolbarAddon.toolbar.setNavigationOnClickListener {
            confirmExit()
        }
        getIntentValues()
    }

    private fun backPressed() {
        // The callback is enabled from the start and tied to this activity's lifecycle, so system
        // back always asks for confirmation instead of finishing.
        this.onBackPressedDispatcher
            .addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    confirmExit()
                }
            })
    }

    private fun confirmExit() {
        // Reuses a fragment tagged "info" if one exists, so repeated back presses do not stack
        // dialogs. Both branches refresh the text and listener before showing it.
        var alertDialogFragment = supportFragmentManager.findFragmentByTag("info") as AlertDialogFragment?
        if (alertDialogFragment == null) {
            alertDialogFragment = AlertDialogFragment()
            refreshAlertDialogForExit(alertDialogFragment)
            supportFragmentManager.beginTransaction().add(alertDialogFragment, "info").commit()
        } else {
            refreshAlertDialogForExit(alertDialogFragment)
            supportFragmentManager.beginTransaction().show(alertDialogFragment).commit()
        }
    }

    private fun refreshAlertDialogForExit(alertDialogFragment: AlertDialogFragment) {
        // Empty title. The positive button goes through showDialog("cancelled"), which shows the
        // confirmation with that status and fetches vehicles. Cancel does nothing here.
        alertDialogFragment.setTitleAndMessage("", getString(R.string.exit_confirmation_message))
        alertDialogFragment.setPositiveButtonRes(R.string.exit_confirmation_positive)
        alertDialogFragment.setNegativeButtonRes(android.R.string.cancel)
        alertDialogFragment.setListener(object : DialogClickListener {
            override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                showDialog("cancelled")
            }
            override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
            }
        })
    }

    private fun getIntentValues() {
        intent?.let { intent ->
            val details = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("secondary_user_details", InvitationDetails::class.java)
            } else {
                intent.getParcelableExtra<InvitationDetails>("secondary_user_details")
            }
            // If the extra is missing, invitationDetails stays null and bindPage skips
            // setInvitationDetails.
            details?.apply {
                invitationDetails = this
            }
        }
        // A missing extra defaults to false. The value overwrites the application-wide loginFlag
        // each time this activity is created.
        val isEvreZaNeeded = intent.getBooleanExtra("is_digital_key_needed", false)
        NCIApplication.getInstance().loginFlag = isEvreZaNeeded
    }

    private fun initializeAdapter(){

        pagerAdapter = InvitationPagerAdapter(this)
        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Logs only when a page is fully settled, so a drag logs the shown screen once.
                if (positionOffsetPixels == 0) {
                    trackPageScreen(position)
                }
                // Example: the first settle on page 0 clears errors once; later scrolls on page 0
                // skip it.
                when (position) {
                    0 -> if (!scrollReset) {
                        viewModel.clearErrors()
                        scrollReset = true
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Selecting the third page (index 2) calls navigateBack on the view model.
                if(position == 2){
                    viewModel.navigateBack()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun trackPageScreen(position: Int) {
        // Positions 0 to 3 map to terms, pincode, description and success screens; any other
        // position logs nothing.
        when (position) {
            0 -> {
                AnalyticsTracker.logScreen(AnalyticsScreen.CAR_AUTHORITY_INVITATION_TERMS, true)
            }
            1 -> {
                AnalyticsTracker.logScreen(AnalyticsScreen.CAR_AUTHORITY_INVITATION_PINCODE, true)
            }
            2 -> {
                AnalyticsTracker.logScreen(AnalyticsScreen.CAR_AUTHORITY_INVITATION_IVI_DESCRIPTION, true)
            }
            3 -> {
                AnalyticsTracker.logScreen(AnalyticsScreen.CAR_AUTHORITY_INVITATION_SUCCESS, true)
            }
        }
    }

    fun scrollToPage(pageIndex: Int, smooth: Boolean) {
        // Hides the keyboard first, so input opened on one page does not stay up after the page
        // changes.
        KeyboardUtils.hideKeyboard(this)
        viewPager?.setCurrentItem(pageIndex, smooth)
    }

    override fun getScreenName(): AnalyticsScreen? {
        return AnalyticsScreen.INVITATION
    }

    private val viewModel: InvitationFlowView
        get() = viewModelAddOn?.getModel(SecondaryUserInvitationViewModel::class.java) as InvitationFlowView

    override fun isLoading(): Boolean {
        // Example with 4 pages: at index 1 the last index 3 differs, so it scrolls to 2 and
        // returns true. At index 3 takeIf gives null, so it returns false without scrolling. A
        // null adapter also gives false.
        val index = viewPager?.currentItem
        // Moves on to the next page unless the last page is already shown
        return pagerAdapter?.count?.let { it - 1 }?.takeIf { it != index }?.also {
            index?.let {
                scrollToPage(it + 1, true)
            }
        } != null
    }

    override fun showWarning(errorCode: String) {
        // An empty or unlisted code shows nothing: "403010" shows the forbidden alert, "403009"
        // the default alert, "409001" the conflict dialog.
        if(errorCode.isNotEmpty()){
            when(errorCode){
                "403010" -> {
                    showForbiddenAlert(dismissListener)
                }
                "403009" -> {
                    showDefaultAlert(dismissListener)
                }
                "409001" -> {
                    showConflictDialog()
                }
                else -> {
                }
            }
        }
    }

    private fun showConflictDialog() {
        // Type 2 dialog with an empty message and non-cancellable buttons; positive dismisses,
        // negative does nothing.
        AlertDialogFragment2.Builder()
            .setDialogType(2)
            .setTitle(resources.getString(R.string.conflict_dialog_title))
            .setMessage("")
            .setPositiveButtonText(getString(R.string.conflict_dialog_positive))
            .setPositiveClickListener(DismissButtonListener())
            .setButtonCancellable(false)
            .setNegativeClickListener(NoOpButtonListener())
            .build().show(supportFragmentManager, "")
    }

    private fun showDefaultAlert(alertDialogListener: DialogClickListener) {
        // Shares the "default" tag with the forbidden alert, so at most one of the two is added at
        // a time.
        val alertDialogFragment = supportFragmentManager.findFragmentByTag("default") as AlertDialogFragment? ?: AlertDialogFragment()
        val title = R.string.default_alert_title
        val message = getString(R.string.default_alert_message)
        showAlertDialog(alertDialogFragment, alertDialogListener, title, message)
    }

    private fun showForbiddenAlert(alertDialogListener: DialogClickListener) {
        // Differs from showDefaultAlert only in its title and message resources.
        val alertDialogFragment = supportFragmentManager.findFragmentByTag("default") as AlertDialogFragment? ?: AlertDialogFragment()
        val title = R.string.forbidden_alert_title
        val message = getString(R.string.forbidden_alert_message)
        showAlertDialog(alertDialogFragment, alertDialogListener, title, message)
    }

    private fun showAlertDialog(
        alertDialogFragment: AlertDialogFragment?,
        alertDialogListener: DialogClickListener,
        title: Int,
        msg: String
    ) {
        // Adds the fragment only when it is not already added; a dialog that is already showing
        // keeps its current text and listener.
        if (alertDialogFragment == null || !alertDialogFragment.isAdded) {
            alertDialogFragment?.let {
                it.setDialogType(1)
                it.setTitleResAndMessage(title, msg)
                it.setListener(alertDialogListener)
                supportFragmentManager.beginTransaction().add(it, "default").commit()
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        // Returns true for every item, so no item reaches the superclass handler; the home item
        // finishes without confirmation.
        return true
    }
    override fun onStop() {
        super.onStop()
    }

    override fun showDialog(status: String) {
        // Order matters to the view model: the confirmation with the status is shown before the
        // vehicle list is fetched.
        viewModel.showConfirmation(true, status)
        viewModel.fetchUserVehicles()
    }

    private class DismissListener : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
        }
    }

    override fun showToast(status: String) {
        // Shows no toast: it returns RESULT_OK with the status under "result" to the caller and
        // finishes.
        val intent = Intent()
        intent.putExtra("result", status)
        setResult(RESULT_OK, intent)
        finish()
    }
    private class DismissButtonListener: AlertDialogFragment2.PositiveClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }
    private class NoOpButtonListener: AlertDialogFragment2.NegativeClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }
    override fun bindPage(position: Int, buttonClickListener: InvitationPage?) {
        // Every bound page gets the shared view model; a null page is ignored.
        buttonClickListener?.setParentViewModel(viewModel)
        invitationDetails?.let { details->
            buttonClickListener?.setInvitationDetails(details)
        }
    }

    override fun openInvitation(status: String) {
        // Sets the result and finishes, then starts the vehicle screen in a new, cleared task, so
        // the old back stack is replaced.
        showToast(status)
        navigateHome()
    }

    private fun navigateHome(){
        startActivity(VehicleActivityIntentFactory.createVehicleIntent(this).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }
    override fun getContentLayout(): View {
        // Assigns the lateinit binding that initializeViews later reads.
        binding = PagerBinding.inflate(this.layoutInflater)
        return binding.root
    }
}

/**
 * Builds an intent for SecondaryUserInvitationActivity. Each build call copies the bundler's
 * current extras into the same intent instance.
 */
class `SecondaryUserInvitationActivity$$IntentBuilder`(context: Context) {
    private val bundler = Bundler.create()
    private val intent = Intent(context, SecondaryUserInvitationActivity::class.java)
    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
