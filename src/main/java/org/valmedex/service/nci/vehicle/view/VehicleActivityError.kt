/*
 * Error screen that shows a refresh button and, once vehicles load, sends the user on to the
 * vehicle screen. initializeAddons registers bottom navigation, a StateViewAddon and an
 * ErrorModelFactory for VehicleListPresenter. onCreate then hides the progress bar, wires the
 * button to the presenter's refresh, registers two button states and applies state 1. When
 * showList receives vehicles, it stores them in the user context, starts the vehicle intent and
 * finishes, so the error screen leaves the back stack.
 */
package org.valmedex.service.nci.vehicle.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FramedButtonImageBinding
import app.bottomnavigation.BottomNavigationAddon
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory
import org.valmedex.service.nci.garritix.view.VehicleToolbarActivity
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.analytics.EventTracker
import app.dashboard.view.ItemListView
import org.valmedex.service.nci.garritix.model.Vehicle
import app.vehicle.dashboard.Refreshable
import app.vehicle.dashboard.VehicleListPresenter

class VehicleActivityError : VehicleToolbarActivity(), ItemListView
{
    private lateinit var binding: FramedButtonImageBinding
    // Set in initializeAddons; errorModel looks the presenter up through it on every access.
    private var viewModel: ViewModelAddon? = null
    private var stateView: StateViewAddon?= null

    override fun getContentLayout(): View {
        // Each call inflates a fresh binding and replaces the field, so call getContentLayout
        // only once.
        binding = FramedButtonImageBinding.inflate(layoutInflater)
        return binding.root
    }


    // Needs binding to be assigned by calling getContentLayout first, otherwise the lateinit access
    // throws.
    private fun hideProgress()  {binding.detailBinding.progressBar.visibility = View.GONE }

    override fun isHomeAsUpVisible() = false
    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.DASHBOARD_ERROR

    override fun initializeAddons()
    {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 11021974))
        stateView = StateViewAddon().also { addAddOn(it) }
        // VehicleListPresenter is the only model class handed to the addon.
        viewModel = ErrorModelFactory(arrayOf<Class<*>>(VehicleListPresenter::class.java)).also { addAddOn(it) }

    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        hideProgress()
        initializeListeners()
        // Both states are registered here, before showPage(1) applies state 1 below.
        setupRefreshButtons()

        showPage(1)
        EventTracker.INSTANCE.logErrorViewScreen(screenName)
    }

    override fun showPage(btnState: Int)
    {
        // Does nothing while stateView is still null, that is, before initializeAddons runs.
        stateView?.applyState(this, btnState)
    }

    override fun showList(vehicles: List<Vehicle>)
    {
        showPage(1)
        val userContext = NCIApplication.getCurrentUserContext()
        userContext?.setVehicles(vehicles)

        // The intent is built from the application's current activity, which need not be this one.
        val activity: Activity = NCIApplication.getInstance().currentActivity
        val intent = VehicleActivityIntentFactory.createVehicleIntent(activity)
        startActivity(intent)
        finish()
    }

    private fun initializeListeners() {
        // Refresh button triggers a refresh on the error model
        binding.button.setOnClickListener { errorModel.refresh() }
    }

    private fun setupRefreshButtons()
    {
        // Enabled refresh button
        buildRefreshButtonState(binding.button, 1)?.let { refreshBtnState -> stateView?.registerConfig(1, refreshBtnState) }

        // Disabled, animated refresh button
        buildRefreshButtonState(binding.button, 2)?.let { refreshBtnState -> stateView?.registerConfig(
            2, refreshBtnState) }
    }

    private fun buildRefreshButtonState(
        target: View,
        state : Int?
    ): StateViewConfig? {
        // State 1 gives an enabled button, and state 2 gives a disabled, solid, animated one with
        // the refresh icon. Any other value, null included, throws, so a non-null config always
        // comes back.
        return when (state)
        {
            1 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setEnabled()
                    .build()
            }
            2 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setDrawableRes(R.drawable.refreshIcon)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            }
            else -> {
                throw IllegalArgumentException("State $state not implemented in getRefreshButtonStateFor().")
            }
        }
    }

    // The cast targets a non-null type, so it throws if viewModel is null or getModel returns null
    // for VehicleListPresenter.
    private val errorModel : Refreshable
        get() = viewModel?.getModel(VehicleListPresenter::class.java) as Refreshable

    companion object
}

class ErrorModelFactory internal constructor(
    viewModelClasses: Array<Class<*>>
) : ViewModelAddon(*viewModelClasses) {

    /**
     * Returns null for every model class, so the addon receives no custom factory.
     */
    override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
