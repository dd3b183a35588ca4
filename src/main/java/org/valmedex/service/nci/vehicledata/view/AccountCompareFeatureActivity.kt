package org.valmedex.service.nci.vehicledata.view

import app.vehicledata.ui.FeatureListAdapter
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.f2prateek.dart.InjectExtra
import app.ui.binding.ListPanelBinding
import app.logging.NciLog
import org.valmedex.service.nci.ccs2.model.Roles
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import resources.R
import screens.ClimateScheduleBinding
import app.state.view.StateViewAddon
import app.zalmeria.AccountCompareViewModel
import viewmodel.IAccountCompareViewModel

class AccountCompareFeatureActivity : BaseToolBarActivity(), ClimateScheduleBinding {

    enum class RoleGroup(val code: String){
        STANDARD("1"),
        LITE("2")

    }

    @InjectExtra("vehicleVin")
    lateinit var vehicleVin: String

    private lateinit var nViewModelAddon: ViewModelAddon

    private lateinit var navigationAddon: StateViewAddon

    private lateinit var featureListLayoutBinding: ListPanelBinding

    private var logTag = "AccountCompareFeatureActivity"

    /**
     * Maps a package id to (in standard, in lite), each 1 or 0. The adapter holds this same map,
     * so it is cleared and refilled and never replaced.
     */
    private var featureStates = mutableMapOf<String, Pair<Int, Int>>()

    private val rolesObserver = Observer<List<Roles>> { rolesList ->
        onRolesChanged(rolesList)
    }

    private fun initializeObservers() {
        getViewModel().selectedVehicleLiveData?.observe(this, rolesObserver)
    }

    private fun onRolesChanged(rolesList: List<Roles>) {
        NciLog.warn(logTag, "rolesList = ${rolesList}")
        // Hides the frame that initViews made visible, once roles have arrived.
        featureListLayoutBinding.frame.visibility = View.GONE
        updateFeatureList(rolesList)
    }

    private fun updateFeatureList(rolesValues: List<Roles>) {
        val standardRoles = mutableListOf<String>()
        val liteRoles = mutableListOf<String>()

        rolesValues.forEach { role ->
            when(role.roleId) {
                RoleGroup.STANDARD.code -> {
                    standardRoles.addAll(role.groupPackages ?: emptyList())
                }
                RoleGroup.LITE.code -> {
                    liteRoles.addAll(role.groupPackages ?: emptyList())
                }
                else -> {
                }
            }
        }

        // mark the standard packages
        featureStates.clear()
        standardRoles.forEach { roleId ->
            featureStates[roleId] = Pair(1, 0)
        }

        // mark the lite packages
        liteRoles.forEach { roleId ->
            val currentFeatureState = featureStates.getOrDefault(roleId, Pair(0, 0))
            val updateFeatureState = currentFeatureState.copy(second = 1)
            featureStates[roleId] = updateFeatureState
        }

        // Only the shared map changed, so a full refresh redraws every row.
        featureListLayoutBinding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun getViewModel(): IAccountCompareViewModel = nViewModelAddon.getModel(AccountCompareViewModel::class.java) as IAccountCompareViewModel

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.ACCOUNT_COMPARE_FEATURE
    }

    override fun getContentLayout(): View? {
        featureListLayoutBinding = ListPanelBinding.inflate(layoutInflater)
        return featureListLayoutBinding.root
    }

    fun initViews() {
        toolbarAddon.toolbar.setNavigationIcon(R.drawable.navigationIcon)
        featureListLayoutBinding.frame.visibility = View.VISIBLE
    }

    override fun initializeAddons() {
        super.initializeAddons()
        navigationAddon = StateViewAddon()
        this.addAddOn(navigationAddon)
        nViewModelAddon = AccountCompareModelAddon(arrayOf(AccountCompareViewModel::class.java))
        this.addAddOn(nViewModelAddon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initializeObservers()
        // The adapter gets the map itself, not a copy of its entries, so later role updates show
        // without setting a new adapter.
        featureListLayoutBinding.recyclerView.adapter = FeatureListAdapter(featureStates)
        featureListLayoutBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        val vin = vehicleVin
        // Observers were registered first, so the roles for this VIN reach onRolesChanged.
        getViewModel().selectVehicle(vin)
    }

}
