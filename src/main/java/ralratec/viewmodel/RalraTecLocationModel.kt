/*
 * Asks the security service for the SVT phone number and forwards phone-number and
 * vehicle-location events to a VehicleLocationView. A request goes out only when there is a
 * current vehicle with the SVT feature and a non-null app id. The replies arrive later as
 * GetDataEvent posts, filtered by tag on the main thread. Failed events are ignored, so the view
 * keeps whatever it last showed.
 */
package ralratec.viewmodel

import org.greenrobot.eventbus.Subscribe
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.ralratec.model.SvtPhoneNumber
import org.valmedex.service.nci.vlocation.model.VehicleLocation
import recoveryview.VehicleLocationView
import app.di.registry.ServiceRegistry

class RalraTecLocationModel : CoreViewModel<VehicleLocationView>(), VehicleLocationContract {

    /**
     * Holds the location from the latest successful event. A failed event leaves the old value,
     * while a successful one that carries null data clears it without calling the view.
     */
    private var lastLocation: VehicleLocation? = null
    override fun requestSvtPhoneNumber() {
        val vehicle: Vehicle? = NCIApplication.getInstance().currentVehicle2

        vehicle?.let { v ->
            if (v.hasFeatureSVT()) {
                val securityApi =
                    (NCIApplication.getInstance().appComponent as ServiceRegistry).securityService
                NCIApplication.getInstance().appId?.let {
                    securityApi.requestPhoneNumber(it)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVehicleLocation(getLocationEvent: GetDataEvent) {
        if (getLocationEvent.matchesTag("EVENT_GET_LOCATION") && getLocationEvent.isSuccess) {
            lastLocation = getLocationEvent.data as VehicleLocation?
            lastLocation?.let { loc ->
                (mView as VehicleLocationView).onVehicleLocationChanged(loc)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSvtPhoneNumber(getPhoneNumberEvent: GetDataEvent) {
        // A reply whose svtPhoneNumber is null is dropped without calling the view.
        if (getPhoneNumberEvent.matchesTag("GET_SVT_PHONE_NUMBER_EVENT") && getPhoneNumberEvent.isSuccess) {
            val phoneNumber = (getPhoneNumberEvent.data as SvtPhoneNumber).svtPhoneNumber
            phoneNumber?.let {
                (mView as VehicleLocationView).onPhoneNumberReceived(it)
            }

        }
    }
}
