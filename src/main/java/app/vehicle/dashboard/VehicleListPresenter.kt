/*
 * Loads the user's vehicle list for an ItemListView. refresh calls requestVehicles, which, when a
 * user is logged in, shows page 2 and calls the tracking service. Results come back through
 * EventBus on the main thread, where onResultGetVehicleList filters by tag and shows either the
 * list or page 1. Every view call casts mView to ItemListView, so the attached view must be of
 * that type.
 */
package app.vehicle.dashboard

import app.bottomsheet.GetDataEvent
import app.dashboard.view.ItemListView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.service.manager.INCIServiceManager

class VehicleListPresenter() : CoreViewModel<ScreenContract>(), Refreshable {

    override fun refresh() {
        requestVehicles()
    }

    /**
     * request for vehicle list
     */
    private fun requestVehicles() {
        // With no logged-in user, nothing happens and the view keeps its current page.
        if (NCIApplication.hasLoggedInUser()) {
            (mView as ItemListView).showPage(2)
           (NCIApplication.getInstance().serviceManager as INCIServiceManager).getTrackingService().removeVehicle(NCIApplication.userId())
        }
    }
    companion object{

    }
    /**
     * event callback after getting the user vehicle list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetVehicleList(vehicleListDataEvent: GetDataEvent) {
        // Events with any other tag are ignored.
        if (vehicleListDataEvent.matchesTag("EVENT_GET_USER_VEHICLES")) {
            if (vehicleListDataEvent.isSuccess && vehicleListDataEvent.getData() != null) {
                val vehicles = (vehicleListDataEvent.getData() as CarsModel).data
                // A successful event whose CarsModel has null data shows nothing and leaves page 2
                // displayed. A failed event, or one with no data, switches to page 1 instead.
                vehicles?.let { (mView as ItemListView).showList(it) }
            } else {
                (mView as ItemListView).showPage(1)
            }
        }
    }


}
