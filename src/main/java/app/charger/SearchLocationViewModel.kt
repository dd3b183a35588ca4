/*
 * Backs location search for the current vehicle. Public methods send requests through the service
 * registry for the vehicle position, nearby places, charging stations within a radius, favorite
 * places and scheduled routes, and most of them run on the IO dispatcher. The @Subscribe handlers
 * run on the main thread, pick up GetDataEvent results by tag and post them into LiveData. Some
 * results start further requests: a vehicle location starts a reverse geocode for the address, and
 * a successful radius search or favorite post starts a new favorites fetch. The scheduled route
 * request reads back the vehicle LatLng and address LiveData, so its origin depends on those
 * earlier results.
 */
package app.charger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bottomsheet.GetDataEvent
import app.base.BaseApplication
import app.charger.ui.ChargingUtils
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.util.DateTimeUtils
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.BaseViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel
import org.valmedex.service.nci.smartrouteplanner.model.NearbySearchPlace
import org.valmedex.service.nci.smartrouteplanner.model.SilentResponse
import org.valmedex.service.nci.srpinhouse.model.ChargingStationsFilter
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.model.EvseItem
import org.valmedex.service.nci.srpinhouse.model.FavoriteLocation
import org.valmedex.service.nci.srpinhouse.model.FavoritePlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.FavoritePlaceData
import org.valmedex.service.nci.srpinhouse.model.Filters
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusRequest
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusResponse
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteData
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteOrigin
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteRequest
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteResponseAttributes
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteAttributes
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteRequest
import org.valmedex.service.nci.srpinhouse.model.TypeOfPlace
import org.valmedex.service.nci.vlocation.model.VehicleLocation

class SearchLocationViewModel : BaseViewModel() {


    /**
     * One loading flag serves every request. Each request method posts true, and each handler
     * posts false for its own tag, so a result for one request clears the flag even while another
     * request is still pending.
     */
    private val isLoading = MutableLiveData<Boolean>()
    /**
     * Created on first access. The public getter returns this same instance, so observers and this
     * class share one object.
     */
    private val favoritePlaces: MutableLiveData<List<SearchDestinationItem>> by lazy { MutableLiveData<List<SearchDestinationItem>>() }
    private val geoSearchLocations: MutableLiveData<List<DataItem>> by lazy { MutableLiveData<List<DataItem>>() }
    private val geoSearchError = MutableLiveData<Boolean>()
    private val currentAddress: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    private val googlePlace = MutableLiveData<PlaceAddressModel>()
    private val nearbyPlace: MutableLiveData<NearbySearchPlace> by lazy { MutableLiveData<NearbySearchPlace>() }
    private val routeError: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Each getter exposes the backing MutableLiveData itself rather than a read-only LiveData.
     */
    val isLoadingLiveData: MutableLiveData<Boolean> get() = this.isLoading
    val favoritePlacesLiveData: MutableLiveData<List<SearchDestinationItem>> get() = this.favoritePlaces
    val geoSearchLocationsLiveData: MutableLiveData<List<DataItem>> get() = this.geoSearchLocations
    val geoSearchErrorLiveData: MutableLiveData<Boolean> get() = this.geoSearchError

    val currentAddressLiveData: MutableLiveData<String> get() = this.currentAddress
    val googlePlaceLiveData: MutableLiveData<PlaceAddressModel> get() = this.googlePlace
    val nearbyPlaceLiveData: MutableLiveData<NearbySearchPlace> get() = this.nearbyPlace
    /**
     * Holds the last location from a successful EVENT_GET_LOCATION_FOR_SRP event. It becomes null
     * when that event carries no data and stays unchanged on failure.
     */
    private var vehicleLocation: VehicleLocation? = null
    private val vehicleLatLng: MutableLiveData<LatLng> by lazy { MutableLiveData<LatLng>() }

    val routeErrorLiveData: MutableLiveData<Boolean> get() = this.routeError
    val vehicleLatLngLiveData: MutableLiveData<LatLng> get() = this.vehicleLatLng

    /**
     * True only when both calls return false. fetchVehicleLocation and searchGeoRadius send
     * nothing otherwise.
     */
    private fun checkSearchAllowed(): Boolean {
        return !PrivacyManager.isStoredPrivacyOn() && !SvtManager.getDefaultId()
    }

    fun fetchVehicleLocation(tag: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both checks run inside the coroutine on the IO thread. If either fails, nothing is
            // posted, not even the loading flag.
            if (NCIApplication.hasVehicleVin() && checkSearchAllowed()) {
                isLoading.postValue(true)
                var sm = NCIApplication.getInstance().serviceManager as ServiceRegistry
                val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin
                // The loading flag is already true at this point, and a null VIN or tag sends
                // nothing. The fixed third argument is the tag that onResultVehicleLocation
                // matches.
                if (vin != null && tag != null) {
                    sm.preferenceService.requestLocation(
                        vin,
                        tag,
                        "EVENT_GET_LOCATION_FOR_SRP"
                    )
                }
            }
        }
    }

    //Simple call of POST Schedule route API
    fun postScheduledRoute(destinationList: MutableList<ScheduledRouteDestination>) {

        // Built on the caller's thread before the coroutine starts. The origin therefore reads the
        // vehicle LatLng and address LiveData values as they stand at call time, and
        // applyRouteOptions has already rewritten the caller's list.
        val scheduledRoute = buildScheduledRouteRequest(destinationList)

        isLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                val serviceManager = NCIApplication.getInstance().serviceManager as ServiceRegistry
                // The request is sent only when both a VIN and a vehicle uuid exist.
                // onResultPostScheduledRoute handles events tagged EVENT_POST_SCHEDULED_ROUTE.
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid != null) {
                    serviceManager.calendarService.requestScheduledRoutePost(scheduledRoute)
                }
            }
        }
    }

    // Numbers the destinations and sets the avoid options for CCS2 vehicles only.
    private fun applyRouteOptions(destinationList: MutableList<ScheduledRouteDestination>) {
        // Mutates the list in place. Ids become 1-based positions, so three destinations get ids
        // 1, 2 and 3 whatever ids they held before. The vehicle check and the three preferences
        // are read again for each element.
        for (i in destinationList.indices) {
            destinationList[i].id = i + 1
            if (NCIApplication.getInstance().currentVehicle2?.isCcs2Vehicle == true) {
                destinationList[i].avoidHighway =
                    NCIApplication.getInstance().getBridge().prefAvoidHighway
                destinationList[i].avoidTolls =
                    NCIApplication.getInstance().getBridge().prefAvoidTolls
                destinationList[i].avoidFerries =
                    NCIApplication.getInstance().getBridge().prefAvoidFerries
            } else {
                destinationList[i].avoidHighway = null
                destinationList[i].avoidTolls = null
                destinationList[i].avoidFerries = null
            }
        }
    }

    /**
     * Simple call of the nearby search API
     */
    fun searchNearby(
        location: String,
        radius: String,
        type: TypeOfPlace,
        query: String?,
        pagetoken: String?,
    ) {
        // Unlike most requests here, this one is issued directly on the calling thread with no
        // coroutine. ChargingUtils.placeTypeTag turns the place type into a tag.
        // onResultNearbySearch reacts to EVENT_GET_NEARBY_SEARCH_RESPONSE.
        isLoading.postValue(true)
        (NCIApplication.getInstance()
            .serviceManager as ServiceRegistry).calendarService.requestNearbySearchQuery(
            location,
            radius,
            query,
            ChargingUtils.placeTypeTag(type),
            pagetoken
        )
    }

    /**
     * Parses the charging station filter that the bridge stores as JSON, using a plain Moshi
     * adapter. Returns null when nothing is stored or when parsing throws an IOException, so
     * callers treat a missing filter and an unreadable one the same way.
     */
    private fun loadStationsFilter(): ChargingStationsFilter? {
        val moshi = Moshi.Builder()
            .build()
        val jsonAdapter = moshi.adapter(ChargingStationsFilter::class.java)
        var filter: ChargingStationsFilter? = null
        val filterJson = NCIApplication.getInstance().getBridge().chargingStationsFilter
        if (filterJson != null) {
            try {
                filter = jsonAdapter.fromJson(filterJson)
            } catch (ex: IOException) {
                // an unreadable stored filter means no filter
            }
        }
        return filter
    }

    /**
     * Each stored filter field is read through its own loadStationsFilter call, and any null along
     * the way leaves that Filters field null. The two connector standards are the same names that
     * filterByConnectorType keeps later.
     */
    private fun buildGeoSearchRequest(lng: LatLng): GeoSearchRadiusRequest {
        // Fixed search values plus the stored charging station filter

        val otherFilter = Filters(
            connectorStandards = listOf("IEC_62196_T2", "IEC_62196_T2_COMBO"),
            power = loadStationsFilter()?.power?.toInt(),
            powerType = loadStationsFilter()?.powerType,
            open247 = loadStationsFilter()?.open247
        )

        // Limit, aggregation precision and distance are fixed here and not taken from the stored filter.
        val body = GeoSearchRadiusRequest(
            latitude = lng.latitude,
            longitude = lng.longitude,
            limit = 300,
            aggregate = false, aggregationPrecision = 2, distance = 3000,
            filters = otherFilter
        )

        return body
    }

    fun searchGeoRadius(coordinates: LatLng, event: String) {

        // Runs only for EV vehicles when search is allowed; otherwise it returns without posting
        // anything. The body is built on the caller's thread, so the stored filter is read before
        // the coroutine starts.
        if (NCIApplication.getInstance().currentVehicle2?.isEvVehicle == true && checkSearchAllowed()) {

            val body = buildGeoSearchRequest(coordinates)

            isLoading.postValue(true)
            // onResultGeoSearchRadius reacts only to events tagged EVENT_POST_GEO_SEARCH_RADIUS.
            viewModelScope.launch(Dispatchers.IO) {
                (NCIApplication.getInstance()
                    .serviceManager as ServiceRegistry).calendarService.requestRadiusSearch(
                    body,
                    event
                )
            }
        }
    }

    // Keeps only the DataItems whose first connector is of type "IEC_62196_T2" or "IEC_62196_T2_COMBO"
    private fun filterByConnectorType(geoSearchLocations: List<DataItem>): List<DataItem> {
        // Only the first EVSE's first connector is checked. An empty evses list, a null
        // connectors list or a missing connector gives a null
        // standard, and a null standard never equals either name, so that item is dropped.
        val filteredLocations = geoSearchLocations.filter { dataItem ->
            val standard = (dataItem.evses.firstOrNull() as EvseItem?)?.connectors?.firstOrNull()?.standard
            // Example: a first connector whose standard is iec_62196_t2 passes, because case is
            // ignored. A station whose only matching connector is on its second EVSE is dropped.
            standard.equals("IEC_62196_T2", ignoreCase = true) ||
                standard.equals("IEC_62196_T2_COMBO", ignoreCase = true)

        }.toList()
        // The log lists the items kept, not those removed.
        NciLog.warnDefault("Filtered out dataItems with specified connector types $filteredLocations")
        return filteredLocations
    }

    /**
     * Simple call of POST favorite API
     */
    fun postSearchFavoriteDetails(place: PlaceDetailsModel) {
        // A null request means a required place field was missing. The method then returns before
        // the loading flag is set.
        val putObj = buildFavoriteFromDetails(place)
        if (putObj == null) return

        isLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Sent only when a VIN exists. onResultPostSearchFavorite handles
            // EVENT_POST_SEARCH_FAVORITE and fetches the favorites again on success.
            if (NCIApplication.hasVehicleVin()) {
                val serviceManager = NCIApplication.getInstance().serviceManager as ServiceRegistry
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.vin != null) {
                    putObj?.let {
                        serviceManager.calendarService.requestSearchFavorite(
                            it, "EVENT_POST_SEARCH_FAVORITE"
                        )
                    }
                }
            }
        }
    }

    /**
     * Simple call of POST favorite API
     */
    fun postSearchFavoriteAddress(place: PlaceAddressModel, latLng: LatLng) {
        // Same flow as postSearchFavoriteDetails. Here the request is built from a geocoded
        // address and the given coordinates instead of place details.
        val putObj = buildFavoriteFromAddress(place, latLng)
        if (putObj == null) return

        isLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                val serviceManager = NCIApplication.getInstance().serviceManager as ServiceRegistry
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.vin != null) {
                    putObj?.let {
                        serviceManager.calendarService.requestSearchFavorite(
                            it, "EVENT_POST_SEARCH_FAVORITE"
                        )
                    }
                }
            }
        }
    }

    /**
     * Simple call of DELETE favorite API
     */
    fun deleteSearchFavorite(id: String, eventType: String) {
        // The loading flag is posted before the VIN checks. onResultDeleteSearchFavorite clears it
        // only when eventType is EVENT_DELETE_SEARCH_FAVORITE.
        isLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                val serviceManager = NCIApplication.getInstance().serviceManager as ServiceRegistry
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.vin != null) {
                    serviceManager.calendarService.requestFavoritePlaceDelete(id, eventType)
                }
            }
        }
    }

    /**
     * Issued on the caller's thread. onResultAddress handles two status tags:
     * EVENT_GET_VEHICLE_ADDRESS fills currentAddress and EVENT_GET_GOOGLE_PLACE fills googlePlace.
     */
    fun reverseGeocode(location: LatLng, status: String) {
        isLoading.postValue(true)
        (NCIApplication.getInstance()
            .serviceManager as ServiceRegistry).imageLoader.fetchGeocode(
            location.latitude,
            location.longitude,
            status
        )
    }

    /**
     * On success the location is stored, its LatLng is posted when usable, and a reverse geocode
     * starts for the vehicle address. On failure a null LatLng is posted, so observers see that no
     * position is known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVehicleLocation(getLocationEvent: GetDataEvent) {

        if (getLocationEvent.matchesTag("EVENT_GET_LOCATION_FOR_SRP")) {
            if (getLocationEvent.isSuccess) {
                val vehicleLocation = getLocationEvent.data as VehicleLocation?
                this.vehicleLocation = vehicleLocation
                // updateVehicleLatLng reads the field that was just set, so the assignment has to
                // come first.
                updateVehicleLatLng()
                vehicleLocation?.let {
                    // reverseGeocode posts isLoading true, and this handler posts false right
                    // after it.
                    reverseGeocode(
                        LatLng(
                            it.gpsLatitude,
                            it.gpsLongitude
                        ), "EVENT_GET_VEHICLE_ADDRESS"
                    )
                }
            } else {
                vehicleLatLng.postValue(null)
            }
            isLoading.postValue(false)
        }
    }

    /**
     * isLoading is posted false after every GetDataEvent delivered to this handler, whatever its
     * tag, because that post sits outside the when.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultAddress(getAddressEvent: GetDataEvent) {
        when {
            getAddressEvent.matchesTag("EVENT_GET_VEHICLE_ADDRESS") -> {
                if (getAddressEvent.isSuccess) {
                    // getFormattedAddress runs only when results is non-null. A null model or null
                    // results posts null, the same as a failure.
                    val placeAddress = getAddressEvent.data as PlaceAddressModel?
                    currentAddress.postValue(placeAddress?.results?.let { ChargingUtils.getFormattedAddress(it) })
                } else {
                    currentAddress.postValue(null)
                }
            }

            getAddressEvent.matchesTag("EVENT_GET_GOOGLE_PLACE") -> {
                if (getAddressEvent.isSuccess) {
                    // Failures and null data leave googlePlace unchanged. Only a non-null model is
                    // posted.
                    val placeAddress = getAddressEvent.data as PlaceAddressModel?
                    if (placeAddress != null) {
                        googlePlace.postValue(placeAddress)
                    }
                }
            }
        }
        isLoading.postValue(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostScheduledRoute(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_SCHEDULED_ROUTE")) {
            if (event.isSuccess) {
                // Each returned id is registered with the push manager as a SilentResponse for the
                // current VIN, and actionType tells the two apart. Either id may be absent, so
                // zero, one or two responses are added.
                val data: ScheduledRouteResponseAttributes =
                    event.data as ScheduledRouteResponseAttributes
                val sendNaviId = data.sendNaviId
                if (sendNaviId != null) {
                    val response = SilentResponse(sendNaviId)
                    response.actionId = sendNaviId
                    response.actionType = "SendNavigation"
                    response.vehicleVIN = NCIApplication.getInstance().currentVin
                    BaseApplication.getPushManagerInstance().addRequestResponse(response, false)
                }
                val hvacStartId = data.hvacStartId
                if (hvacStartId != null) {
                    val response = SilentResponse(hvacStartId)
                    response.actionId = hvacStartId
                    response.actionType = "HvacStart"
                    response.vehicleVIN = NCIApplication.getInstance().currentVin
                    BaseApplication.getPushManagerInstance().addRequestResponse(response, false)
                }
            } else {
                // Only a failure is posted. On success no LiveData changes here except the loading
                // flag.
                routeError.postValue(true)
            }
            isLoading.postValue(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultNearbySearch(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_NEARBY_SEARCH_RESPONSE")) {
            if (event.isSuccess) {
                // A null payload on success leaves nearbyPlace unchanged.
                val nearbySearchPlace = event.data as NearbySearchPlace?
                if (nearbySearchPlace != null) {
                    nearbyPlace.postValue(nearbySearchPlace)
                }
            }
            isLoading.postValue(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGeoSearchRadius(getLocationEvent: GetDataEvent) {
        if (getLocationEvent.matchesTag("EVENT_POST_GEO_SEARCH_RADIUS")) {
            if (getLocationEvent.isSuccess) {
                // Keep only the locations with the specified connector types

                val geoSearchResponse: GeoSearchRadiusResponse =
                    getLocationEvent.data as GeoSearchRadiusResponse
                // The filtered list replaces the previous one, and a response with no matching
                // connector posts an empty list. The favorites fetch that follows refreshes
                // favoritePlaces after every successful radius search.
                val filteredLocations: List<DataItem> =
                    filterByConnectorType(geoSearchResponse.data.locations)
                geoSearchLocations.postValue(filteredLocations)
                requestSearchFavorites("EVENT_GET_SEARCH_FAVORITE")
            } else {
                geoSearchError.postValue(true)
            }
            isLoading.postValue(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostSearchFavorite(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_SEARCH_FAVORITE")) {
            // On success the loading flag stays on until onResultGetSearchFavorite answers the
            // follow-up fetch. Only a failure clears it here.
            if (event.isSuccess) {
                requestSearchFavorites("EVENT_GET_SEARCH_FAVORITE")
            } else {
                isLoading.postValue(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteSearchFavorite(event: GetDataEvent) {
        if (event.matchesTag("EVENT_DELETE_SEARCH_FAVORITE")) {
            // Here the flag is posted false at once, even on success, while the favorites fetch is
            // still pending.
            if (event.isSuccess) {
                requestSearchFavorites("EVENT_GET_SEARCH_FAVORITE")
            }
            isLoading.postValue(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetSearchFavorite(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_SEARCH_FAVORITE")) {
            // The places list is posted as it is, so a null list becomes a null value. A failure
            // or null data leaves the previous favorites in place.
            if (event.isSuccess && event.data != null) {
                val data = event.data as SearchFavoriteAttributes
                val favList = data.places

                this.favoritePlaces.postValue(favList)
            }
            isLoading.postValue(false)
        }
    }


    /**
     * Posts only when both coordinates are non-zero. A location of (0.0, 139.7) or (35.6, 0.0)
     * posts nothing, and vehicleLatLng keeps its earlier value.
     */
    private fun updateVehicleLatLng() {
        vehicleLocation?.run {
            if (this.gpsLatitude != 0.0 && this.gpsLongitude != 0.0) { // means there is some probably valid location
                vehicleLatLng.postValue(LatLng(this.gpsLatitude, this.gpsLongitude))
            }
        }
    }


    /**
     * Checks only that a current VIN exists, without hasVehicleVin, and never sets the loading
     * flag itself. The answer is handled by onResultGetSearchFavorite only when eventType is
     * EVENT_GET_SEARCH_FAVORITE.
     */
    fun requestSearchFavorites(eventType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val serviceManager = NCIApplication.getInstance().serviceManager as ServiceRegistry
            if (NCIApplication.getCurrentUserContext()?.currentVehicle?.vin != null) {
                serviceManager.calendarService.requestFavoritePlace(eventType)
            }
        }
    }

    /**
     * Departure and arrival use one timestamp pattern, with arrival one second after the current
     * time. The origin comes from vehicleLatLng and currentAddress. If no LatLng has been posted
     * yet the origin is null, and a LatLng without an address gives an origin whose address is
     * null.
     */
    private fun buildScheduledRouteRequest(destinationList: MutableList<ScheduledRouteDestination>): ScheduledRouteRequest {
        val date = DateTimeUtils.currentUtcTimestamp("yyyy-MM-dd'T'HH:mm:ssXXX")
        val endDate = DateTimeUtils.addOneSecond(
            date,
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX"
        )

        // Renumbers and adjusts the caller's destinations before they go into the request.
        applyRouteOptions(destinationList)

        val originLocation =
            vehicleLatLngLiveData.value
                ?.let {
                    ScheduledRouteOrigin(
                        address = currentAddressLiveData.value,
                        latitude = it.latitude,
                        longitude = it.longitude
                    )
                }

        return ScheduledRouteRequest(
            ScheduledRouteData(
                "RoutePlan",
                ScheduledRouteAttributes(
                    origin = originLocation,
                    downloadTrafficInfo = false,
                    destinations = destinationList,
                    departureFlag = false,
                    arrivalFlag = false,
                    estimatedTimeOfDeparture = date,
                    estimatedTimeOfArrival = endDate,
                    routeRecalculation = true,
                    smartIC = 1
                )
            )
        )
    }

    /**
     * Returns a request only when the name, formatted address, both coordinates and the place id
     * are all present; any missing one gives null. The place id is used inside the attributes and
     * also as the id of FavoritePlaceData.
     */
    private fun buildFavoriteFromDetails(place: PlaceDetailsModel): SearchFavoriteRequest? {
        val address = place.result?.formattedAddress
        val lng = place.result?.geometry?.location?.lng
        val lat = place.result?.geometry?.location?.lat
        val favLocation = if (lat != null && lng != null) FavoriteLocation(lat, lng) else null
        val favoritePlace = place.result?.name
        val favoritePlaceAttributes = if (address != null && lng != null && favLocation != null && favoritePlace != null)
            FavoritePlaceAttributes(
                favoritePlace,
                place.result?.placeId,
                address,
                favLocation
            )
        else null

        val googlePlaceId = place.result?.placeId
        return favoritePlaceAttributes?.let {
            val data = if (googlePlaceId != null) FavoritePlaceData(googlePlaceId, "FavoritePlace", it) else null
            data?.let { SearchFavoriteRequest(it) }
        }
    }

    /**
     * Needs a formatted address, a street address built by ChargingUtils and a place id on the
     * first result; otherwise it returns null. The coordinates come from latLng, not from the
     * geocode results.
     */
    private fun buildFavoriteFromAddress(place: PlaceAddressModel, latLng: LatLng): SearchFavoriteRequest? {
        val favoritePlace = place.results?.let { ChargingUtils.buildStreetAddress(it) }
        val address = place.results?.let { ChargingUtils.getFormattedAddress(it) }
        if (address == null) return null

        val favoritePlaceAttributes = if (favoritePlace != null)
            FavoritePlaceAttributes(
                favoritePlace,
                place.results.firstOrNull()?.placeId,
                address,
                FavoriteLocation(latLng.latitude, latLng.longitude)
            )
        else null

        return favoritePlaceAttributes?.let {
            val data = place.results?.firstOrNull()?.let { res -> res.placeId?.let { FavoritePlaceData(it, "FavoritePlace", favoritePlaceAttributes) } }
            data?.let { SearchFavoriteRequest(it) }
        }
    }

    /**
     * Returns the id of the first favorite whose googlePlaceId equals the place's id; otherwise it
     * returns the place model itself, so callers must check the type of the result. Null
     * favorites, a null place id or no match all give the model, and two null ids never count as a
     * match.
     */
    fun findDestinationIdFromDetails(favorites: List<SearchDestinationItem>?, location: PlaceDetailsModel): Any? {
        favorites?.let {
            val googlePlaceId = location.result?.placeId
            for (destinationItem in it) {
                if (destinationItem.googlePlaceId != null && googlePlaceId != null && destinationItem.googlePlaceId == googlePlaceId) {
                    return destinationItem.id
                }
            }
        }
        return location
    }

    /**
     * Same lookup, using the place id of the first geocode result. An empty or null results list
     * behaves like a missing id and returns the model.
     */
    fun findDestinationIdFromAddress(favorites: List<SearchDestinationItem>?, location: PlaceAddressModel): Any? {
        return favorites?.let { list ->
            val googlePlaceId = location.results?.firstOrNull()?.placeId
            for (destinationItem in list) {
                if (destinationItem.googlePlaceId != null && googlePlaceId != null && destinationItem.googlePlaceId == googlePlaceId) {
                    return destinationItem.id
                }
            }
            location
        } ?: location
    }
}
