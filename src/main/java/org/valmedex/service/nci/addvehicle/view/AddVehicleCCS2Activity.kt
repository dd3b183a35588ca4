/*
 * Runs the CCS2 add-vehicle wizard as pages of a ViewPager filled by Ccs2PagerAdapter. The
 * activity acts as the AddVehicleView through which pages move to the next or a given page, ask
 * whether the second page is showing, and end the flow. A single AddVehicleCcs2ViewModel, supplied
 * by a ViewModelAddon registered in initializeAddons, is handed to each page as it inflates. That
 * model receives the vehicle identity and VIN from the intent or from the current user. onCreate
 * must run initializeViews before initializeAdapter, because the adapter is attached to the pager
 * found there. Back presses and the toolbar navigation icon both open an exit confirmation dialog.
 */
package org.valmedex.service.nci.addvehicle.view

import addvehicle.AddVehicleCcs2ViewModel
import addvehicle.AddVehicleView as IAddVehicleCCS2ViewModel
import analytics3.AnalyticsScreen
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseApplication
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.logging.NciLog
import resources.R
import app.ui.binding.PagerBinding6
import app.util.KeyboardUtils
import app.viewmodel.addon.ViewModelAddon
import app.viewmodel.parent.ParentViewModelAware
import adapter.Ccs2PagerAdapter
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import wizardview.AddVehicleView

class AddVehicleCCS2Activity :
    BaseToolBarActivity(),
    AddVehicleView {

    private var modelHolder: ViewModelAddon? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: Ccs2PagerAdapter? = null
    /**
     * A VIN passed in the intent, which takes precedence over the current vehicle's VIN in
     * loadVehicleVin.
     */
    private var vehicleVin: String? = null

    private lateinit var binding: PagerBinding6

    private val logTag = "AddVehicleCCS2Activity"

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.NO_LOG

    override fun getContentLayout(): View {
        binding = PagerBinding6.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
        initializeAdapter()

        backPressed()
    }

    private fun backPressed() {
        this.onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    confirmExit()
                }
            })
    }

    private fun confirmExit() {
        // Reuses a dialog already tagged "info" and reconfigures it, so repeated back presses do
        // not stack a second fragment.
        var dialog = supportFragmentManager.findFragmentByTag("info") as AlertDialogFragment?
        if (dialog == null) {
            dialog = AlertDialogFragment()
            refreshAlertDialogForExit(dialog)
            supportFragmentManager.beginTransaction()
                .add(dialog, "info").commit()
        } else {
            refreshAlertDialogForExit(dialog)
            supportFragmentManager.beginTransaction().show(dialog)
                .commit()
        }
    }

    private fun initializeAdapter() {
        pagerAdapter = Ccs2PagerAdapter(this)
        // With a null pager, both the adapter assignment and the listener registration are
        // skipped.
        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

        // Owners of a confirmed vehicle start on the second page
        if (isOwnerOfConfirmedVehicle) {
            viewPager?.currentItem = 1
        }

        // Marks the add-vehicle flow as started on the shared bridge; the exit dialog's positive
        // button later reads this state.
        NCIApplication.getInstance2().bridge.setAddVehicleFlowStarted(true)
    }

    private fun initializeViews() {
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.toolbarNavigationIcon)
        viewPager = findViewById(R.id.addVehiclePager)
        vehicleVin = intent?.extras?.getString("vehicle_vin")
        if (intent.hasExtra("vehicle_identity")) {
            // From API 33 the typed getParcelableExtra overload is used; older devices fall back
            // to the untyped one.
            val vi: VehicleIdentity? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "vehicle_identity",
                    VehicleIdentity::class.java
                )
            } else {
                intent.getParcelableExtra("vehicle_identity")
            }
            // A missing or unreadable extra passes null to the view model.
            viewModel.setVehicleIdentity(vi)
        }
        NciLog.warn(logTag, "vehicleVin = $vehicleVin")
        loadVehicleVin()
        toolbarAddon.getToolbar().setNavigationOnClickListener { this.confirmExit() }
    }


    private fun refreshAlertDialogForExit(dialogFragment: AlertDialogFragment) {
        dialogFragment.setTitleAndMessage("", getString(R.string.exitConfirmationMessage))
        dialogFragment.setPositiveButtonRes(R.string.exitButtonLabel)
        dialogFragment.setNegativeButtonRes(android.R.string.cancel)
        dialogFragment.setListener(object : DialogClickListener {
            override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
            }

            override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                // While the bridge reports the add-vehicle flow, confirming exit only clears terms
                // acceptance in the view model and keeps the activity open; otherwise the activity
                // finishes.
                if (NCIApplication.getInstance2().bridge.isInAddVehicleFlow()) {
                    viewModel.setTermsAccepted(false)
                } else {
                    finish()
                }
            }
        })
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // Registers the addon that serves AddVehicleCcs2ViewModel to the viewModel getter; the
        // getter needs modelHolder to be set here before any use.
        modelHolder = object : ViewModelAddon(*VIEW_MODELS) {
            override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? {
                return null
            }
        }
        addAddOn(modelHolder!!)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Every resume asks the view model to show progress; showLoading later calls hideProgress.
        viewModel.showProgress()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The home item finishes without the exit dialog, and every item is reported as
            // handled because true is always returned.
            android.R.id.home -> finish()
        }
        return true
    }

    override fun showLoading() {
        binding.centerContainer.visibility = View.VISIBLE
        viewModel.hideProgress()
    }

    override fun finishPage() {
        binding.centerContainer.visibility = View.GONE
        NciLog.warn(logTag, "finishPage")
        // Opens the main activity and finishes, so the wizard is not left on the back stack.
        startActivity(Henson.with(NCIApplication.getInstance2()).gotoMainActivity().build())
        finish()
    }

    /**
     * Moves forward one page unless the pager is on the last page. For example, with 3 pages
     * lastIndex is 2: index 0 goes to page 1 and returns true, while index 2 returns false. With
     * no adapter it returns false, and with no pager it returns true without moving.
     */
    override fun goToNextPage(): Boolean {
        val index: Int? = viewPager?.getCurrentItem()
        val lastIndex: Int? = pagerAdapter?.count?.minus(1)
        return if (lastIndex != null && (index == null || index != lastIndex)) {
            index?.plus(1)?.let { goToPage(it, true) }
            true
        } else {
            false
        }
    }

    override fun goToPage(pageIndex: Int, smoothScroll: Boolean) {
        // The keyboard is hidden before scrolling, so it does not stay open over the next page's
        // content.
        KeyboardUtils.hideKeyboard(this)
        viewPager?.setCurrentItem(pageIndex, smoothScroll)
    }

    override fun onViewInflated(position: Int, viewGroup: ParentViewModelAware?) {
        NciLog.warn(
            logTag,
            "onViewInflated :: getViewModel() = $viewModel"
        )
        // Gives each inflated page the same view model, so all pages share one wizard state.
        viewGroup?.setParentViewModel(viewModel)
    }

    override fun isSecondPage(): Boolean {
        val index: Int? = viewPager?.currentItem
        // False when there is no pager, because a null index never equals 1.
        return index == 1
    }

    private val viewModel: IAddVehicleCCS2ViewModel
        get() = modelHolder?.getModel(AddVehicleCcs2ViewModel::class.java) as IAddVehicleCCS2ViewModel

    private val isOwnerOfConfirmedVehicle: Boolean
        get() {
            val context = NCIApplication.getCurrentUserContext()
            val vin = context?.currentVehicle?.vin
            val ev = vin?.let { BaseApplication.getInstance().bridge.getCcsGenForVin(it) }
            // All five bridge checks must match. A missing user context, current vehicle or VIN
            // leaves ev null, which makes the result false.
            return ev == "1" &&
                BaseApplication.getInstance().bridge.ccsGen == "1" &&
                BaseApplication.getInstance().bridge.userRole == "OWNER" &&
                BaseApplication.getInstance().bridge.pooStatus == "CONFIRMED" &&
                !BaseApplication.getInstance().bridge.isServiceActivationInitiated
        }

    private fun loadVehicleVin() {
        if (vehicleVin != null) {
            viewModel.setVin(vehicleVin!!)
        } else {
            // Without an intent VIN, falls back to the current user's vehicle; with no user
            // context or no VIN, no VIN is set at all.
            val uc = NCIApplication.getCurrentUserContext() ?: return
            uc.currentVehicle?.vin?.let { viewModel.setVin(it) }
        }
    }

    companion object {
        /**
         * Model classes the addon serves; the viewModel getter asks it for the one entry listed
         * here.
         */
        private val VIEW_MODELS = arrayOf<Class<*>>(
            AddVehicleCcs2ViewModel::class.java
        )
    }
}
