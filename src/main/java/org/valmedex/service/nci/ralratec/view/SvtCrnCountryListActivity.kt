package org.valmedex.service.nci.ralratec.view

import adapters.CountryListAdapter
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.bottomnavigation.BottomNavigationAddon
import com.f2prateek.dart.HensonNavigable
import app.ui.binding.FrameContainerBinding
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import ralratec.viewmodel.CountryListModel
import org.valmedex.service.nci.ralratec.viewmodel.ISvtCrnCountryListModel
import resources.R
import views.CountryListView

/**
 * Country list screen
 */
@HensonNavigable
class SvtCrnCountryListActivity : BaseToolBarActivity(), CountryListView {
    private var countryList: List<Country?>? = null
    private lateinit var svtCrnCountryListActivityBinding: FrameContainerBinding
    private lateinit var nViewModelAddon: ViewModelAddon

    /**
     * Initial UI components
     */
    private fun initViews() {
        toolbarAddon.getToolbar().setNavigationIcon(
            R.drawable.res_drawer_cmd_back
        )
        countryList = NCIApplication.countries
        // A cached non-empty list is shown at once; null or empty asks the model to load, and the
        // result arrives through updateCountryList.
        if (countryList != null && countryList!!.isNotEmpty()) {
            setupRecyclerView()
        } else {
            countryListModel.loadCountries()
        }
    }

    /**
     * Load Countries from a model will be responsible to handle a business logic
     * @return ISvtCrnCountryListModel View Model Implementer
     */
    private val countryListModel: ISvtCrnCountryListModel
        get() = nViewModelAddon.getModel(CountryListModel::class.java) as ISvtCrnCountryListModel

    /**
     * Setup the RecyclerView with adapter
     */
    private fun setupRecyclerView() {
        svtCrnCountryListActivityBinding.innerBinding.recyclerView.adapter =
            CountryListAdapter(this, countryList!!)
        svtCrnCountryListActivityBinding.innerBinding.recyclerView.layoutManager =
            LinearLayoutManager(this)
    }

    /**
     * Initialize all addons for this screen.
     */
    override fun initializeAddons() {
        super.initializeAddons()

        addAddOn(BottomNavigationAddon(this, 19112014))
        // countryListModel reads nViewModelAddon, so this must run before initViews calls
        // loadCountries.
        nViewModelAddon = CountryListModelAddon(
            CountryListModel::class.java
        )
        addAddOn(nViewModelAddon)


    }

    /**
     * ViewModel Addon which produces View Model Instance
     * @param models View model classes.
     */
    internal class CountryListModelAddon(vararg models: Class<*>) : ViewModelAddon(*models) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    /**
     * Override this method to attach screen specific view to the frame
     * @return Content View
     */
    override fun getContentLayout(): View {
        // setupRecyclerView reads this binding, so it must be inflated before any list is shown.
        svtCrnCountryListActivityBinding =
            FrameContainerBinding.inflate(layoutInflater)
        return svtCrnCountryListActivityBinding.root
    }

    /**
     * On Create Step in the life cycle
     * @param savedInstanceState Saved Instance State
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Update Country list
     * @param countryList  CountryList.
     */
    override fun updateCountryList(countryList: MutableList<Country?>?) {
        // A null list is ignored and the current adapter stays; an empty list still replaces it.
        if (countryList != null) {
            this.countryList = countryList
            setupRecyclerView()
        }
    }

    /**
     * Get the Specific Screen Name
     */
    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.SVT_CRN_COUNTRY_LIST
    }
}
