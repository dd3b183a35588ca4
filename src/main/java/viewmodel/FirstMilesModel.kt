/*
 * Holds the vehicle's last reported location for the first miles screen and publishes two
 * LiveData: whether the latest request succeeded, and a map link. A request goes out when the view
 * is created, and again on setRefreshing(true). Each answer comes back on the main thread as a
 * GetDataEvent tagged EVENT_GET_LOCATION_SHARE. Only an answer that arrives while refreshing is
 * set builds a link and records a click. Every matching answer clears the flag.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import app.location.share.LocationShareManager
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.firstmiles.model.VehicleShareState
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.vlocation.model.VehicleLocation

/**
 * Model of the first miles screen. It loads the vehicle location when the screen attaches; a
 * refresh loads it again and turns it into a share link, counted by LocationShareManager.
 */
class FirstMilesModel : CoreViewModel<ScreenContract>(), IFirstMilesActivityModel {

    /**
     * Null before the first answer and after a failed one.
     */
    private var vehicleLocation: VehicleLocation? = null
    /**
     * This flag decides whether the next answer becomes a share link.
     */
    private var refreshing = false

    private val locationLoaded = MutableLiveData<Boolean>()
    private val shareLink = MutableLiveData<String>()

    override val loadingState: LiveData<Boolean>
        get() = locationLoaded

    /**
     * This carries the map link built in onVehicleLocation.
     */
    override val errorState: LiveData<String>
        get() = shareLink

    override fun onViewCreated(view: ScreenContract) {
        super.onViewCreated(view)
        // The location is requested as soon as the view exists, so isEnabled can turn true without
        // a refresh.
        requestLocation()
    }

    override fun isEnabled(): Boolean = LocationShareManager.INSTANCE.hasValidLocation(vehicleLocation)

    @Suppress("UNCHECKED_CAST")
    override fun getNavigator(): Pair<VehicleShareState, Int?> =
        LocationShareManager.INSTANCE.shareState as Pair<VehicleShareState, Int?>

    /**
     * Passing false only lowers the flag; no request is sent.
     */
    override fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
        if (refreshing) {
            requestLocation()
        }
    }

    private fun requestLocation() {
        // With no user context, vehicle or VIN, nothing is sent. No answer then arrives, and both
        // LiveData keep their values.
        val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin ?: return
        (NCIApplication.getInstance2().getAppComponent() as ServiceRegistry)
            .getPreferenceService()
            .requestLocation(vin, "get_location", "EVENT_GET_LOCATION_SHARE")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVehicleLocation(event: GetDataEvent) {
        // Answers carrying any other tag are ignored.
        if (!event.matchesTag("EVENT_GET_LOCATION_SHARE")) {
            return
        }
        // A failed answer drops the held location, so isEnabled sees null.
        vehicleLocation = if (event.isSuccess()) event.data as VehicleLocation? else null
        val location = vehicleLocation
        // A coordinate of exactly 0.0 counts as no position: no link is built and no click counted.
        if (refreshing && location != null && location.gpsLatitude != 0.0 && location.gpsLongitude != 0.0) {
            // For example, a location at 35.6, 139.7 becomes LatLng(35.6, 139.7). The link built
            // from it is posted and one click is recorded.
            shareLink.value = LocationShareManager.INSTANCE.getMapLinks(LatLng(location.gpsLatitude, location.gpsLongitude))
            LocationShareManager.INSTANCE.recordClick()
        }
        // Cleared even when no link was built, so a later answer without a new refresh builds
        // none.
        refreshing = false
        // True for any successful answer, even one whose location is null or lies at 0.0.
        locationLoaded.value = event.isSuccess()
    }
}
