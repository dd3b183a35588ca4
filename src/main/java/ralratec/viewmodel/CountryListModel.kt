/*
 * Starts the country-list load by showing progress through the storage service. It passes the list
 * from a GET_AVAILABLE_COUNTRIES event straight to the CountryListView.
 */
package ralratec.viewmodel

import org.greenrobot.eventbus.Subscribe
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.core.cross.model.country.Country
import recoveryview.CountryListView
import app.di.registry.ServiceRegistry

class CountryListModel : CoreViewModel<CountryListView>(), CountryListContract {

    override fun loadCountries() {
        val storageService = (NCIApplication.getInstance().appComponent as ServiceRegistry).storageService
        storageService.showProgress()
    }

    /**
     * The event data is cast to a nullable list, so a missing list reaches the view as null. The
     * success flag is not checked here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultCountryList(getCountriesEvent: GetDataEvent) {
        if (getCountriesEvent.matchesTag("GET_AVAILABLE_COUNTRIES")) {
            (mView as CountryListView).updateCountryList(getCountriesEvent.data as MutableList<Country?>?)
        }
    }
}
