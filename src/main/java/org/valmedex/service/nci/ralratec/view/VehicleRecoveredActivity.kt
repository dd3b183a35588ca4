package org.valmedex.service.nci.ralratec.view

import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.bottomnavigation.BottomNavigationAddon
import com.f2prateek.dart.HensonNavigable
import databinding.VehicleRecoveredBinding
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.ralratec.viewmodel.IVehicleRecoveredModel
import ralratec.viewmodel.RalraTecStatusModel
import app.analytics6.AnalyticsLogger
import views.VehicleRecoveryStatusView

@HensonNavigable
class VehicleRecoveredActivity : BaseToolBarActivity(), VehicleRecoveryStatusView {
    private lateinit var vehicleRecoveredActivityBinding: VehicleRecoveredBinding
    private lateinit var nViewModelAddon: ViewModelAddon

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up always goes home instead of the previous screen, and returns true to consume the
        // item.
        return if (item.itemId == android.R.id.home) {
            launchHomeScreen()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun backPressed() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back also goes home; finish() ends this screen as well.
                override fun handleOnBackPressed() {
                    launchHomeScreen()
                    this@VehicleRecoveredActivity.finish()
                }
            })
    }

    /**
     * Bind Home button.
     */
    private fun bindHomeButton() {
        vehicleRecoveredActivityBinding.buttonContainer.homeButton.setOnClickListener {
            launchHomeScreen()
            // Logged after the home screen is launched, tagged with this screen's name.
            AnalyticsLogger.INSTANCE.logGotoDashboardTap(getScreenName())
        }
    }

    /**
     * Override this method to attach screen specific view to the frame
     * @return Content View
     */
    override fun getContentLayout(): View {
        vehicleRecoveredActivityBinding = VehicleRecoveredBinding.inflate(layoutInflater)
        return vehicleRecoveredActivityBinding.root
    }

    /**
     * On Create Step in the life cycle
     * @param savedInstanceState Saved Instance State
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindHomeButton()
        // Recovery is marked no longer in progress as soon as this screen is created.
        NCIApplication.getInstance2().bridge.setRalraTecInProgress(false)
        backPressed()
    }

    /**
     * To make the home icon as visible on the upper left corner
     */
    override fun isHomeAsUpVisible(): Boolean {
        return true
    }


    /**
     * Initialize all addons for this screen.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = VehicleRecoveredModelAddon(
            RalraTecStatusModel::class.java
        )
        addAddOn(nViewModelAddon)
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    override fun onStart() {
        super.onStart()
        // Requested on every start; onPhoneNumberReceived ignores the result.
        ralraTecStatusModel.requestSvtPhoneNumber()
    }

    /**
     * The phone number is not used on this screen.
     */
    override fun onPhoneNumberReceived(phoneNumber: String) {

    }

    /**
     * Reads nViewModelAddon, which initializeAddons assigns, so that must run before onStart.
     */
    private val ralraTecStatusModel: IVehicleRecoveredModel
        /**
         * Load View from a model will be responsible to handle a business logic
         * @return IVehicleRecoveredModel
         */
        get() = nViewModelAddon.getModel(RalraTecStatusModel::class.java) as IVehicleRecoveredModel

    /**
     * ViewModel Addon which produces View Model Instance
     * @param models View model classes.
     */
    internal class VehicleRecoveredModelAddon(vararg models: Class<*>) : ViewModelAddon(*models) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    /**
     * Get the Specific Screen Name
     */
    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.VEHICLE_RECOVERY_FOUND
    }

    /**
     * Launch the Home screen
     */
    private fun launchHomeScreen() {
        val actIntent = Henson.with(NCIApplication.getInstance2()).gotoHomeActivity().build()
        // CLEAR_TASK with NEW_TASK starts home in a fresh task and removes this screen and
        // everything beneath it, so back from home cannot return here.
        actIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(actIntent)
    }
}
