/*
 * Sends favorite-place, category, geocode and vehicle-location requests through services taken
 * from the app's ServiceRegistry, and receives their outcomes as GetDataEvent objects on the
 * default EventBus. EventBus delivers every GetDataEvent to every @Subscribe handler here on the
 * main thread, and each handler acts only when the event's tag matches its own. The handlers copy
 * results into LiveData fields the screen observes. Most mutations set loading true before they
 * launch, and the matching handler sets it false. The model registers with the bus when it is
 * created and unregisters in onCleared.
 */
package app.charger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import app.bottomsheet.GetDataEvent
import app.charger.ui.ChargingUtils
import app.di.registry.ServiceRegistry
import app.logging.NciLog
import resources.R
import app.ui.SnackBarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel
import org.valmedex.service.nci.srpinhouse.model.FavoriteLocation
import org.valmedex.service.nci.srpinhouse.model.FavoritePlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.FavoritePlaceData
import org.valmedex.service.nci.srpinhouse.model.HistoryPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteAttributes
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteRequest
import org.valmedex.service.nci.srpinhouse.view.activity.SetCategoryActivity
import org.valmedex.service.nci.vlocation.model.VehicleLocation

class SetCategoryViewModel : ViewModel() {
    companion object {
        const val DEFAULT_SPAN = 8
    }

    /**
     * Last location from a successful EVENT_GET_LOCATION_FOR_SRP event, which may be null; only
     * updateVehicleLatLng reads it.
     */
    private var vehicleLocation: VehicleLocation? = null
    /**
     * Set only by updateVehicleLatLng and cleared when a location event fails.
     */
    private var vehicleLatLng: LatLng? = null

    /**
     * Kotlin runs this block before the LiveData properties declared below are initialised, so
     * nothing here may touch them synchronously. fetchSearchFavorites only launches a coroutine,
     * and its result arrives later through the bus.
     */
    init {
        registerEventBus()
        fetchSearchFavorites()
    }

    /**
     * Receives a value only when the search-place result carries a location that converts to a
     * LatLng.
     */
    private val _searchResults = MutableLiveData<MyPlaceAttributes?>()
    val searchResults: MutableLiveData<MyPlaceAttributes?> = _searchResults

    private val _deleteCategoryResult = MutableLiveData<Any?>()
    val deleteCategoryResult: MutableLiveData<Any?> = _deleteCategoryResult

    /**
     * Set to true on the caller's thread by actionSearchFavorite, postSearchFavorite and
     * deleteCategory, so those methods must be called on the main thread.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> = _loading

    private val _searchFavorites = MutableLiveData<SearchFavoriteAttributes?>()
    val searchFavorites: MutableLiveData<SearchFavoriteAttributes?> = _searchFavorites

    private val _deleteSearchFavoriteResult = MutableLiveData<Any?>()
    val deleteSearchFavoriteResult: MutableLiveData<Any?> = _deleteSearchFavoriteResult

    /**
     * Receives the vehicle coordinates that updateVehicleLatLng accepts.
     */
    private val _locationLiveData = MutableLiveData<LatLng?>()
    val locationLiveData: MutableLiveData<LatLng?> = _locationLiveData

    // Holds (city, address, placeId)
    private val _addressResult = MutableLiveData<Triple<String?, String?, String?>>()
    val addressResult: MutableLiveData<Triple<String?, String?, String?>> = _addressResult

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber registers
     * twice.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * If either coordinate is exactly 0.0, nothing changes. For example, (48.1, 0.0) leaves both
     * vehicleLatLng and locationLiveData as they were.
     */
    private fun updateVehicleLatLng() {
        vehicleLocation?.let {
            if (it.gpsLatitude != 0.0 && it.gpsLongitude != 0.0) {
                val latLng = LatLng(it.gpsLatitude, it.gpsLongitude)
                vehicleLatLng = latLng
                _locationLiveData.value = latLng
            }
        }
    }

    /**
     * This function is used to request the research for vehicle location data from the vehicle.
     */
    fun requestVehicleLocation(requestType: String?) {
        // Nothing is sent when there is no VIN or when requestType is null. The reply comes back
        // under the SRP tag to onResultVehicleLocation.
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                (NCIApplication.getInstance().appComponent as ServiceRegistry).preferenceService.run {
                    NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
                        requestType?.let {
                            requestLocation(vin, it, "EVENT_GET_LOCATION_FOR_SRP")
                        }
                    }
                }
            }
        }
    }

    /**
     * The vin value is not passed on; it only gates the call. If there is no VIN or vehicle, no
     * request is sent and loading stays true, because no event will come to reset it.
     */
    fun actionSearchFavorite(id: String, eventType: String) {
        _loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                (NCIApplication.getInstance().appComponent as ServiceRegistry).calendarService.run {
                    NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
                        requestFavoritePlaceDelete(id, eventType)
                    }
                }
            }
        }
    }

    /**
     * The request is built with an empty id and the type "FavoritePlace". postSearchFavorite
     * passes its address argument in as the alias.
     */
    private fun createFavoriteRequest(
        name: String,
        alias: String,
        coordinates: LatLng,
        googlePlaceId: String?
    ): SearchFavoriteRequest {
        val location = FavoriteLocation(coordinates.latitude, coordinates.longitude)
        val attributes = FavoritePlaceAttributes(name, googlePlaceId, alias, location)
        return SearchFavoriteRequest(FavoritePlaceData("", "FavoritePlace", attributes))
    }

    fun postSearchFavorite(
        name: String,
        address: String,
        latLng: LatLng,
        googlePlaceId: String?
    ) {
        // The request is built synchronously before the coroutine starts. Its reply is handled by
        // onResultPostSearchFavorite.
        val request = createFavoriteRequest(name, address, latLng, googlePlaceId)
        _loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                (NCIApplication.getInstance().appComponent as ServiceRegistry).calendarService.run {
                    NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
                        requestSearchFavorite(request, "EVENT_POST_SEARCH_FAVORITE")
                    }
                }
            }
        }
    }

    /**
     * Loading is not changed here, but onResultGetSearchFavorite sets it false when the reply
     * arrives.
     */
    fun fetchSearchFavorites() {
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                (NCIApplication.getInstance().appComponent as ServiceRegistry).calendarService.run {
                    NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
                        requestFavoritePlace("EVENT_GET_SEARCH_FAVORITE")
                    }
                }
            }
        }
    }

    /**
     * The reply is expected under EVENT_DELETE_CATEGORY, which onResultDeleteCategory matches.
     */
    fun deleteCategory(category: String) {
        _loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                (NCIApplication.getInstance().appComponent as ServiceRegistry).calendarService.run {
                    NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
                        requestDeleteCategory(category)
                    }
                }
            }
        }
    }

    /**
     * The results are matched by onResultSearchCategory under EVENT_GET_SEARCH_PLACE.
     */
    fun fetchCategory(category: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                (NCIApplication.getInstance().appComponent as ServiceRegistry).calendarService.run {
                    NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
                        requestSearchPlaceByCategory(category)
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's thread with no coroutine. The geocode reply is tagged for
     * onResultAddress, which publishes city, address and place id.
     */
    fun requestGooglePlaceId(location: LatLng) {
        (NCIApplication.getInstance()?.appComponent as ServiceRegistry).imageLoader
            .fetchGeocode(
                location.latitude,
                location.longitude,
                "EVENT_GET_GOOGLE_PLACE_ID"
            )
    }

    /**
     * Location events from requestVehicleLocation land here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVehicleLocation(getLocationEvent: GetDataEvent) {
        if (getLocationEvent.matchesTag("EVENT_GET_LOCATION_FOR_SRP")) {
            if (getLocationEvent.isSuccess) {
                // A success carrying null data leaves vehicleLocation null, so updateVehicleLatLng
                // does nothing.
                this.vehicleLocation = getLocationEvent.data as VehicleLocation?
                updateVehicleLatLng()
            } else {
                // Only vehicleLatLng is cleared; vehicleLocation and locationLiveData keep their
                // previous values.
                vehicleLatLng = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSearchCategory(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_SEARCH_PLACE")) {
            if (event.isSuccess) {
                // Results are applied only while SetCategoryActivity is the current activity.
                // Otherwise they are dropped and loading is left unchanged.
                val activity = NCIApplication.getInstance().currentActivity
                if (activity is SetCategoryActivity) {
                    val myPlaceAttributes = event.data as MyPlaceAttributes
                    // When the location is missing, only loading is cleared. When it is present,
                    // loading is not touched here.
                    if (myPlaceAttributes.location?.toLatLong() != null) {
                        _searchResults.value = myPlaceAttributes
                    } else {
                        _loading.value = false
                    }
                }
            } else {
                // On failure a snackbar is shown and loading is not reset by this handler.
                SnackBarUtil.getInstance()
                    .showResMessage(false, R.string.transaction_failed_M)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetSearchFavorite(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_SEARCH_FAVORITE")) {
            // A success with null data keeps the previously published favorites.
            if (event.isSuccess && event.data != null) {
                _searchFavorites.value = event.data as SearchFavoriteAttributes
            }
            _loading.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostSearchFavorite(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_SEARCH_FAVORITE")) {
            if (event.isSuccess) {
                // A saved favorite that has a location triggers two follow-ups: the list is
                // refreshed, and the point is reverse-geocoded through requestGooglePlaceId.
                val myPlaceAttributes = event.data as HistoryPlaceAttributes?
                myPlaceAttributes?.location?.let {
                    val destinationLatLng = LatLng(it.latitude, it.longitude)
                    fetchSearchFavorites()
                    requestGooglePlaceId(destinationLatLng)
                }
            }
        }
        // This line sits outside the tag check, so every GetDataEvent delivered to this handler
        // sets loading false, whatever its tag.
        _loading.value = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteSearchFavorite(event: GetDataEvent) {
        if (event.matchesTag("EVENT_DELETE_SEARCH_FAVORITE")) {
            if (event.isSuccess) {
                // The result is published before the refresh is requested, so observers see the
                // deletion first.
                _deleteSearchFavoriteResult.value = event.data
                fetchSearchFavorites() // Re-fetch the list after deletion
            }
            _loading.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteCategory(event: GetDataEvent) {
        if (event.matchesTag("EVENT_DELETE_CATEGORY")) {
            // Logs every matching event, whether it succeeded or failed.
            NciLog.warn("SetCategoryViewModel", "onResultDeleteCategory :: event = $event")
            if (event.isSuccess) {
                _deleteCategoryResult.value = event.data
            }
            _loading.value = false
        }
    }

    /**
     * Returns the id of the first item whose googlePlaceId equals favoriteId. For example, with
     * items (id "a", place "X") and (id "b", place "Y") and favoriteId "Y", it returns "b". It
     * returns "" for a null list, a null favoriteId or no match.
     */
    fun findDestinationId(items: List<SearchDestinationItem>?, favoriteId: String?): String {
        items?.forEach { item ->
            val googlePlaceId = item.googlePlaceId
            if (googlePlaceId != null && favoriteId != null && googlePlaceId == favoriteId) {
                return item.id
            }
        }
        return ""
    }

    /**
     * EventBus keeps a reference to each registered subscriber. Without this call, a cleared model
     * would go on receiving events and writing to its LiveData.
     */
    override fun onCleared() {
        unregisterEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultAddress(event: GetDataEvent) {
        // Failed geocode events are ignored entirely, so addressResult keeps its last value.
        if (event.matchesTag("EVENT_GET_GOOGLE_PLACE_ID") && event.isSuccess) {
			val placeAddressModelList = event.data as PlaceAddressModel?
			placeAddressModelList?.let {
				 // If results is null, the Triple posted below holds three nulls.
				 val results = it.results

				// Extract placeId, address, and city
				val placeId = results?.firstOrNull()?.placeId
				// Address and city both come from ChargingUtils, working on the same results list.
				val address = results?.let { ChargingUtils.getFormattedAddress(it) }
				val city = results?.let { ChargingUtils.extractCity(it) }

				_addressResult.value = Triple(city, address, placeId)
			}
        }
    }
}
