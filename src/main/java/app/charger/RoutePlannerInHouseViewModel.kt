/*
 * Backs the in-house route planner and charging-station screens. It sends requests through the
 * service registry's calendar, preference, update and image-loader services, and each reply comes
 * back as a GetDataEvent. The @Subscribe handlers pick out replies by their tag string, store the
 * results in private fields and push them to the attached PlacesView or to LiveData. The fields
 * are shared between requests and replies, so order matters: the vehicle-location reply fills
 * originLatLng and, through a geocode, currentAddress, and both are later read when a scheduled
 * route is built. Favourite lists are also fetched before chargers and nearby places are marked as
 * favourites.
 */
package app.charger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.charger.ui.ChargingUtils
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.location.share.LocationShareManager
import app.logging.NciLog
import resources.R
import app.util.DateTimeUtils
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import app.viewmodel.ScreenViewModel
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.cross.model.UserContext
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel
import org.valmedex.service.nci.smartrouteplanner.model.NearbySearchPlace
import org.valmedex.service.nci.smartrouteplanner.model.Result
import org.valmedex.service.nci.smartrouteplanner.model.SilentResponse
import org.valmedex.service.nci.srpinhouse.model.*
import org.valmedex.service.nci.srpinhouse.viewmodel.IRoutePlannerInHouseViewModel
import org.valmedex.service.nci.srpinhouse.view.activity.AddChargingActivity
import org.valmedex.service.nci.srpinhouse.view.activity.ChargingStationsActivity
import org.valmedex.service.nci.srpinhouse.view.activity.PlacesView
import org.valmedex.service.nci.srpinhouse.view.activity.RoutePlannerInHouseActivity
import org.valmedex.service.nci.vlocation.model.VehicleLocation
import java.io.IOException
import java.util.ConcurrentModificationException

/**
 * Most handlers cast mView to PlacesView, so attachView must run before replies arrive. LiveData
 * fields are set with value on the main thread and with postValue from IO coroutines.
 */
class RoutePlannerInHouseViewModel : CoreViewModel<PlacesView>(), IRoutePlannerInHouseViewModel, ScreenViewModel {

    /**
     * Last vehicle position from a location reply. isEnabled reads it, and it is set to null when
     * a location-share request fails.
     */
    private var vehicleLocation: VehicleLocation? = null
    /**
     * Route origin. centerMapOnVehicle sets it only when both vehicle coordinates are non-zero,
     * and a failed route-location reply clears it. buildScheduledRouteRequest leaves the origin
     * out while it is null.
     */
    private var originLatLng: LatLng? = null

    /**
     * Reverse-geocoded vehicle address set by onResultAddress. It is sent as the origin address
     * together with originLatLng.
     */
    private var currentAddress: String? = null

    /**
     * Set to true when a request starts. It is cleared by the matching reply handler, or directly
     * when no request was sent.
     */
    private val loadingState = MutableLiveData<Boolean>()
    private val scheduleState = MutableLiveData<Boolean>()
    private val locationShareState = MutableLiveData<Any?>()
    private val favoritesState = MutableLiveData<Boolean>()
    private val searchState = MutableLiveData<Any>()

    /**
     * Last destination list passed to showResults. It holds the same objects that
     * applyRouteAvoidances renumbers in place.
     */
    private var destinations: List<ScheduledRouteDestination> = listOf()

    private val categoryState = MutableLiveData<MyPlaceAttributes>()

    /**
     * Charger waiting for a reverse-geocoded name. showDataItem sets it, and the
     * EVENT_GET_CHARGER_NAME branch of onResultGooglePlaces reads it.
     */
    private var selectedDataItem: DataItem? = null
    /**
     * Street address from the last EVENT_GET_CHARGER_NAME reply. It is null when that reply had no
     * results.
     */
    private var chargerName: String? = null

    /**
     * In-memory charging filter, kept apart from the JSON copy that applyStationFilter stores in
     * the bridge.
     */
    private val chargingFilterState = MutableLiveData<ChargingStationsFilter>()
    /**
     * Chargers last shown. onResultGetSearchFavorite re-marks them through setSearchItems each
     * time the search-favourite list arrives.
     */
    private var chargers: List<DataItem> = mutableListOf()
    /**
     * Favourites from the latest EVENT_GET_SEARCH_FAVORITE or EVENT_GET_EPOI_FAVORITE reply. Both
     * tags write this one list. Chargers are matched against it by zenrinPoiId and nearby places
     * by googlePlaceId.
     */
    private var searchFavorites: List<SearchDestinationItem> = listOf()
    private var placeDetails: PlaceDetailsModel? = null
    /**
     * Results of the last successful nearby search. They are re-marked with markFavoritePlaces
     * once the EPOI favourites arrive.
     */
    private var nearbyPlaces: List<Result> = listOf()


    /**
     * Delegates to LocationShareManager with the stored vehicle location, so the result changes
     * only after a location reply has updated vehicleLocation.
     */
    override fun isEnabled(): Boolean = LocationShareManager.INSTANCE.hasValidLocation(vehicleLocation)

    override val favorites: LiveData<Boolean>
        get() = favoritesState

    override val loading: LiveData<Boolean>
        get() = loadingState

    override val vehicleLocationLoaded: LiveData<Boolean>
        get() = scheduleState

    override val locationShareLinks: LiveData<Any?>
        get() = locationShareState

    override val shareState: Pair<*, *>
        get() = LocationShareManager.INSTANCE.shareState

    override val categoryResults: LiveData<MyPlaceAttributes>
        get() = categoryState

    /**
     * Builds the four walking-distance choices from string resources, with only the first marked
     * true. It returns null when the application instance is unavailable.
     */
    override fun getSearchItems(): List<NCWalkingDistanceModel>? {
            val strList = mutableListOf<NCWalkingDistanceModel>()
            NCIApplication.getInstance2()?.let {
                val text = it.resources.getString(R.string.walkingDistanceFirst)
                val text2 = it.resources.getString(R.string.walkingDistanceSecond)
                val text3 = it.resources.getString(R.string.walkingDistanceThird)
                val text4 = it.resources.getString(R.string.walkingDistanceFourth)

                strList.add(NCWalkingDistanceModel(text, true))
                strList.add(NCWalkingDistanceModel(text2, false))
                strList.add(NCWalkingDistanceModel(text3, false))
                strList.add(NCWalkingDistanceModel(text4, false))
                return strList
            }

            return null
        }

    /**
     * Asks for the HOME and WORK categories when the view model is created, before any view is
     * attached. Each call is skipped when there is no VIN or canMakeRequests is false.
     */
    init {
        fetchSearchCategory(CategoryType.HOME.value)
        fetchSearchCategory(CategoryType.WORK.value)
    }

    fun attachView(placesView: PlacesView) {
        super.onViewCreated(placesView)
    }

    /**
     * The action string is forwarded to requestLocation, and the reply tag
     * EVENT_GET_LOCATION_FOR_SRP routes the answer to onResultVehicleLocation. Loading is switched
     * on here, on the calling (main) thread.
     */
    override fun getVehicleLocationForRoute(action: String?) {
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var sent = false
            if (NCIApplication.hasVehicleVin() && canMakeRequests()) {
                val serviceManager = NCIApplication.getInstance2().getServiceManager() as ServiceRegistry
                val context: UserContext? = NCIApplication.getCurrentUserContext()
                val vin = context?.currentVehicle?.vin
                if (vin != null && action != null) {
                    serviceManager.getPreferenceService()
                        .requestLocation(vin, action, "EVENT_GET_LOCATION_FOR_SRP")
                    sent = true
                }
            }
            // When nothing was sent (no VIN, requests blocked, no vehicle VIN, or a null action),
            // no reply will ever clear loading. It is therefore reset here with postValue, because
            // this runs on the IO dispatcher.
            if (!sent) loadingState.postValue(false)
        }
    }

    /**
     * Same flow as getVehicleLocationForRoute, but the action is always "get_location" and the
     * reply tag EVENT_GET_LOCATION_SHARE selects the location-share branch of
     * onResultVehicleLocation.
     */
    override fun shareVehicleLocation(isShared: Boolean) {
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var sent = false
            if (NCIApplication.hasVehicleVin() && canMakeRequests()) {
                val serviceManager = NCIApplication.getInstance2().getServiceManager() as ServiceRegistry
                val context: UserContext? = NCIApplication.getCurrentUserContext()
                val vin = context?.currentVehicle?.vin
                if (vin != null) {
                    serviceManager.getPreferenceService()
                        .requestLocation(vin, "get_location", "EVENT_GET_LOCATION_SHARE")
                    sent = true
                }
            }
            // Clears loading from the background thread when the request was not sent, for the
            // same reason as in getVehicleLocationForRoute.
            if (!sent) loadingState.postValue(false)
        }
    }

    /**
     * Serialises the filter to JSON with Moshi and stores the string in the bridge.
     * getStationFilter reads it back, and buildGeoSearchRequest uses it.
     */
    override fun applyStationFilter(filter: ChargingStationsFilter) {
        try {
            val jsonAdapter =
                Moshi.Builder().build().adapter(ChargingStationsFilter::class.java)
            NCIApplication.getInstance2().getBridge()
                .chargingStationsFilter = jsonAdapter.toJson(filter)
        } catch (e: ConcurrentModificationException) {
            NciLog.errorDefault("exception while accessing shared preference defaultSeatHeater =" + e.message)
        }
    }

    /**
     * Returns the id of the first favourite whose googlePlaceId equals the place id of the
     * location's first result. Otherwise it returns the location itself, so callers must check the
     * type of the result. Example: when the first result's placeId is "p1" and a favourite with
     * googlePlaceId "p1" has id "f9", the result is "f9". A null list, a null id on either side,
     * or no match gives back the location.
     */
    override fun buildAddressResult(
        list: List<SearchDestinationItem>?,
        location: PlaceAddressModel
    ): Any {
        if (list != null) {
            val placeId = location.results?.firstOrNull()?.placeId
            for (favorite in list) {
                val googlePlaceId = favorite.googlePlaceId
                if (googlePlaceId != null && placeId != null && googlePlaceId == placeId) {
                    return favorite.id
                }
            }
        }
        return location
    }

    /**
     * Requests the scheduled-route history. onResultGetRoutePlanListEvent shows its size and
     * clears loading. When the guard fails, loading is left unchanged.
     */
    override fun clearResults() {
        if (NCIApplication.hasVehicleVin() && this.canMakeRequests()) {
            loadingState.value = true
            viewModelScope.launch(Dispatchers.IO) {
                val serviceManager = NCIApplication.getInstance2().getServiceManager() as ServiceRegistry
                serviceManager.calendarService.requestScheduledRoute()
            }
        }
    }

    /**
     * Maps a choice number to a fixed value: 1 gives 700, 2 gives 350, 3 gives 100, and 4 or any
     * other number gives 3000.
     */
    override fun getItemIndex(radius: Int) = when (radius) {
        1 -> 700
        2 -> 350
        3 -> 100
        4 -> 3000
        else -> 3000
    }

    /**
     * True only when a current vehicle exists and it is an EV.
     */
    override fun getLoadingStatus(): Boolean {
        val vehicle = NCIApplication.getInstance2()?.getCurrentVehicle2()
        return vehicle != null && vehicle.isEvVehicle
    }

    /**
     * Returns the in-memory filter set by saveStationFilter, not the persisted JSON one.
     */
    override fun getSavedStationFilter() = chargingFilterState.value

    /**
     * Reads the filter that applyStationFilter stored. It returns null when nothing was stored or
     * when Moshi throws an IOException while parsing.
     */
    override fun getStationFilter(): ChargingStationsFilter? {
        val jsonAdapter = Moshi.Builder().build().adapter(ChargingStationsFilter::class.java)
        val string = NCIApplication.getInstance2().getBridge().chargingStationsFilter
        if (string != null) {
            try {
                return jsonAdapter.fromJson(string)
            } catch (e: IOException) {
                // an unreadable stored filter is treated as no filter
            }
        }
        return null
    }

    /**
     * Both overloads cast to PlacesView, so passing any other view type throws ClassCastException.
     */
    override fun onViewCreated(view: ScreenContract) = attachView(view as PlacesView)

    override fun onViewCreated(viewModel: Any) = attachView(viewModel as PlacesView)

    override fun saveStationFilter(chargingStationsFilter: ChargingStationsFilter) {
        this.chargingFilterState.value = chargingStationsFilter
    }

    /**
     * Builds a single destination with id 1 from the pinned point and the saved avoid
     * preferences, then posts it as a route.
     */
    override fun searchNearby(searchText: String?, place: String?, pinnedLatLng: LatLng) {
        // applyRouteAvoidances later renumbers this single entry to 1 again. For vehicles that are
        // not CCS2 it also replaces the avoid flags read here with null.
        val destinations = mutableListOf<ScheduledRouteDestination>(
            ScheduledRouteDestination(
                id = 1,
                googlePlaceId = place,
                address = searchText,
                latitude = pinnedLatLng.latitude,
                longitude = pinnedLatLng.longitude,
                calculationCondition = 0,
                avoidHighway = NCIApplication.getInstance2().getBridge().prefAvoidHighway,
                avoidTolls = NCIApplication.getInstance2().getBridge().prefAvoidTolls,
                avoidFerries = NCIApplication.getInstance2().getBridge().prefAvoidFerries
            )
        )
        // Must run on the main thread, because showResults sets loadingState.value directly.
        showResults(destinations)
    }

    /**
     * Calls the calendar service directly on the calling thread, with no coroutine. The place type
     * is turned into its request tag by ChargingUtils.placeTypeTag.
     */
    override fun searchPlaces(
        location: String,
        radius: String,
        type: TypeOfPlace,
        keyword: String?,
        rankBy: String?
    ) {
        loadingState.value = true
        val serviceManager = NCIApplication.getInstance2().getServiceManager() as ServiceRegistry
        serviceManager.getCalendarService().requestNearbySearchQuery(
            location,
            radius,
            keyword,
            ChargingUtils.placeTypeTag(type),
            rankBy
        )
    }

    /**
     * buildGeoSearchRequest reads this stored value back through getSearchRadius.
     */
    override fun setRadius(km: Double) {
        NCIApplication.getInstance2().getBridge().setSearchRadius(km)
    }

    /**
     * Copies each charger with its favourite flags. A charger whose id equals some favourite's
     * zenrinPoiId gets isFavorite true and that favourite's id; every other charger gets false and
     * null. Example: with favourites holding zenrinPoiId "z1" (id "f1"), chargers "z1" and "z2"
     * become (true, "f1") and (false, null). The marked list then goes to resolveAddresses.
     */
    override fun setSearchItems(locations: List<DataItem>) {
        val arrayList = mutableListOf<DataItem>()
        for (dataItem in locations) {
            val favorite = searchFavorites.find { it.zenrinPoiId == dataItem.id }
            if (favorite != null) {
                arrayList.add(
                    dataItem.copy(
                        isFavorite = true, favoriteId = favorite.id
                    )
                )
            } else {
                arrayList.add(
                    dataItem.copy(
                        isFavorite = false, favoriteId = null
                    )
                )
            }
        }
        viewModelScope.launch {
            resolveAddresses(
                arrayList,
                this@RoutePlannerInHouseViewModel
            )
        }
    }

    /**
     * Switches to the main thread so that the chargers field and the view are updated there. The
     * field is written on the passed view model, which setSearchItems passes as itself.
     */
    suspend fun resolveAddresses(
        list: MutableList<DataItem>,
        routePlannerInHouseViewModel: RoutePlannerInHouseViewModel
    ) = withContext(Dispatchers.Main) {
        routePlannerInHouseViewModel.chargers = list
        (routePlannerInHouseViewModel.mView as PlacesView).showRoutes(list)
    }

    /**
     * When the charger has no display name, its location is reverse-geocoded under
     * EVENT_GET_CHARGER_NAME and the item is parked in selectedDataItem. The
     * EVENT_GET_CHARGER_NAME branch of onResultGooglePlaces saves the favourite once the street
     * name is known.
     */
    override fun showDataItem(place: DataItem) {
        val displayName = ChargingUtils.getDisplayName(place)
        if (displayName.toString().length == 0) {
            this.selectedDataItem = place
            showLatLng(
                LatLng(place.coordinates.latitude, place.coordinates.longitude),
                "EVENT_GET_CHARGER_NAME"
            )
            return
        }
        val address = place.address
        // A charger without an address reuses its display name as the address, so the favourite
        // request is still built.
        if (address.isNullOrEmpty()) {
            saveChargerFavorite(place, displayName, displayName)
        } else {
            saveChargerFavorite(place, displayName, place.address)
        }
    }

    /**
     * Loading is switched on here and cleared only by an event handler.
     */
    override fun showError(placeId: String) {
        loadingState.value = true
        val serviceManager = NCIApplication.getInstance2().getServiceManager() as ServiceRegistry
        serviceManager.getUpdateService().queuePlaceDetails(placeId)
    }

    /**
     * The status string is passed on to fetchGeocode, and the geocode handlers below match on the
     * same strings (EVENT_GET_CHARGER_NAME, EVENT_GET_VEHICLE_ADDRESS).
     */
    override fun showLatLng(location: LatLng, status: String) {
        val serviceManager = NCIApplication.getInstance2().getServiceManager() as ServiceRegistry
        serviceManager.getImageLoader().fetchGeocode(location.latitude, location.longitude, status)
    }

    /**
     * Only EV vehicles with requests allowed trigger a radius search. No loading flag is set here.
     * The event string lets onResultGeoSearchRadius tell the list search from the map search.
     */
    override fun showLocation(coordinates: LatLng, event: String) {
        val vehicle = NCIApplication.getInstance2()?.getCurrentVehicle2()
        if (vehicle != null && vehicle.isEvVehicle && this.canMakeRequests()) {
            val req = this.buildGeoSearchRequest(coordinates)
            viewModelScope.launch(Dispatchers.IO) {
                (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                    .calendarService.requestRadiusSearch(req, event)
            }
        }
    }

    /**
     * eventType is passed through unchanged. onResultDeleteSearchFavorite handles the
     * EVENT_DELETE_SEARCH_FAVORITE and EVENT_DELETE_EPOI_FAVORITE tags.
     */
    override fun showMessage(id: String, eventType: String) {
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val serviceManager = NCIApplication.getInstance2().getServiceManager() as ServiceRegistry
            serviceManager.calendarService.requestFavoritePlaceDelete(id, eventType)
        }
    }

    override fun showPagedResults(photoReference: String, data: Int, location: Int) {
        loadingState.value = true
        val serviceManager = NCIApplication.getInstance2().getServiceManager() as ServiceRegistry
        serviceManager.getCalendarService().getPlacePhotos(photoReference, data, location)
    }

    /**
     * buildFavoriteFromAddress may return null. In that case the coroutine returns before any
     * request is sent.
     */
    override fun showPlaceAddress(place: PlaceAddressModel, latLng: LatLng) {
        val searchFavorite = buildFavoriteFromAddress(place, latLng)
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .calendarService.requestSearchFavorite(searchFavorite ?: return@launch, "EVENT_POST_SEARCH_FAVORITE")
        }
    }

    /**
     * The favourite is built from the place-details result. A null request sends nothing.
     */
    override fun showPlaceDetails(place: PlaceDetailsModel) {
        val searchFavorite = buildFavoriteFromDetails(place)
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .calendarService.requestSearchFavorite(searchFavorite ?: return@launch, "EVENT_POST_SEARCH_FAVORITE")
        }
    }

    /**
     * Nearby-search results are posted under EVENT_POST_EPOI_FAVORITE. On success,
     * onResultPostSearchFavorite then refetches the EPOI favourite list.
     */
    override fun showResult(place: Result) {
        val epoiFavorite = buildFavoriteFromNearby(place)
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .calendarService.requestSearchFavorite(epoiFavorite ?: return@launch, "EVENT_POST_EPOI_FAVORITE")
        }
    }

    /**
     * buildScheduledRouteRequest runs before the coroutine and changes the destination objects in
     * place (ids and avoid flags). Those objects are the same ones now stored in destinations.
     */
    override fun showResults(destinationList: List<ScheduledRouteDestination>) {
        this.destinations = destinationList
        val scheduledRoute = buildScheduledRouteRequest(destinationList)
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .calendarService.requestScheduledRoutePost(scheduledRoute)
        }
    }

    /**
     * The polylines are drawn first. Then every leg gets a start and an end marker, and finally a
     * single empty-battery marker is placed.
     */
    override fun showRouteResponse(data: RouteSearchResponseAttributes) {
        drawRouteSteps(data)
        val routeResListLegs = data.legs

        // first leg with a step whose remaining state of charge reaches zero
        val allChargers = routeResListLegs.indexOfFirst { leg ->
            leg.steps.any { it.remainingSoc0 } }
                .takeIf { it != -1 }
                ?.let { chargerIndex ->
                    routeResListLegs.getOrNull(chargerIndex)?.let { charger ->
                        if (chargerIndex == routeResListLegs.lastIndex) {
                            charger.endLocation
                        } else {
                            charger.startLocation
                        }
                    }
                }

        // Each leg adds two entries, its start and its end, so n legs give 2n markers. Shared
        // points between consecutive legs appear twice.
        val coordsList = routeResListLegs.flatMap { route ->
            listOf(
                LocationWithCharger(
                    coordinate = route.startLocation.toLatLong(),
                    endAutoInsertion = route.endAutoInsertion,
                    isQuickCharger = route.isQuickCharger
                ),
                LocationWithCharger(
                    coordinate = route.endLocation.toLatLong(),
                    endAutoInsertion = route.endAutoInsertion,
                    isQuickCharger = route.isQuickCharger
                )
            )
        }

        // getMarkerResource chooses the icon from the position in the combined list: index 0 gets
        // the start marker and every other index the end marker.
        coordsList.forEachIndexed { index, coord ->
            (mView as PlacesView).moveMapToLocation(
                coord.coordinate,
                getMarkerResource(index, coordsList)
            )
        }

        allChargers?.let {
            (mView as PlacesView).moveMapToLocation(
                allChargers.toLatLong(),
                R.drawable.markerEmptyBattery
            )
        }
    }

    /**
     * The connector standards are the same two that filterSupportedChargers keeps.
     */
    private fun buildGeoSearchRequest(point: LatLng): GeoSearchRadiusRequest {
        val connectorTypes = listOf(
            "IEC_62196_T2",
            "IEC_62196_T2_COMBO"
        )
        val radius = NCIApplication.getInstance2().getBridge().getSearchRadius()
        // A stored radius of -1.0 means no value. Any other value is truncated to an Int (2.7
        // becomes 2) and goes into the power filter. getStationFilter is parsed again for each of
        // the two filter fields that use it.
        val maxRadius = if (radius == -1.0) null else radius.toInt()

        val filters = Filters(
            connectorStandards = connectorTypes,
            power = maxRadius,
            powerType = getStationFilter()?.powerType,
            open247 = getStationFilter()?.open247
        )

        return GeoSearchRadiusRequest(
            latitude = point.latitude,
            longitude = point.longitude,
            limit = 300,
            aggregate = false,
            aggregationPrecision = 2,
            distance = 3000,
            filters = filters
        )
    }

    /**
     * The departure time is now in UTC. The arrival time is the same timestamp plus one second in
     * the same pattern, so arrival always follows departure by one second.
     */
    private fun buildScheduledRouteRequest(destinations: List<ScheduledRouteDestination>): ScheduledRouteRequest {
        val now = DateTimeUtils.currentUtcTimestamp("yyyy-MM-dd'T'HH:mm:ssXXX")
        val later = DateTimeUtils.addOneSecond(
            now,
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX"
        )

        // Must run before the destinations are put into the attributes, because it rewrites their
        // ids and avoid flags in place.
        applyRouteAvoidances(destinations)

        // Without a vehicle location the origin is null. The address comes from the last reverse
        // geocode and may be null even when coordinates exist.
        val scheduledRouteOrigin = originLatLng?.let {
            ScheduledRouteOrigin(
                address = currentAddress,
                latitude = it.latitude,
                longitude = it.longitude
            )
        }

        val scheduledRouteAttributes = ScheduledRouteAttributes(
            origin = scheduledRouteOrigin,
            downloadTrafficInfo = false,
            destinations = destinations,
            departureFlag = false,
            arrivalFlag = false,
            estimatedTimeOfDeparture = now,
            estimatedTimeOfArrival = later,
            routeRecalculation = true,
            smartIC = 1
        )

        val scheduledRouteData = ScheduledRouteData("RoutePlan", scheduledRouteAttributes)
        return ScheduledRouteRequest(scheduledRouteData)
    }


    /**
     * Numbers the destinations 1..n in list order. Only CCS2 vehicles keep the avoid-highway, toll
     * and ferry preferences; all others have those three flags set to null. The vehicle is looked
     * up again on every iteration.
     */
    private fun applyRouteAvoidances(destinations: List<ScheduledRouteDestination>) {
        destinations.forEachIndexed { index, destination ->
            destination.id = index + 1
            val currentVehicle = NCIApplication.getInstance2().getCurrentVehicle2()
            if (currentVehicle != null && currentVehicle.isCcs2Vehicle) {
                destinations[index].avoidHighway = NCIApplication.getInstance2().getBridge().prefAvoidHighway
                destinations[index].avoidTolls = NCIApplication.getInstance2().getBridge().prefAvoidTolls
                destinations[index].avoidFerries = NCIApplication.getInstance2().getBridge().prefAvoidFerries
            } else {
                destinations[index].avoidHighway = null
                destinations[index].avoidTolls = null
                destinations[index].avoidFerries = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationReceived(event: CategoryEvent) {
        if (event.isDeleted) {
            NciLog.warn("RoutePlannerInHouseViewModel", "refreshActivity is called")
            (mView as? PlacesView)?.clearMarkers()
        }
    }

    /**
     * Picks a display address for the vehicle from the reverse-geocode results and stores it in
     * currentAddress for the route origin. It scans each result's type list: "street_address"
     * takes that result's formatted address and stops the scan after that result, while "route"
     * takes it but lets the scan go on. Example: with results A [route] and B [street_address],
     * A's address is taken first, then B's replaces it and the loop stops. When no type matched,
     * the first result's formatted address is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultAddress(getAddressEvent: GetDataEvent) {
        if (getAddressEvent.matchesTag("EVENT_GET_VEHICLE_ADDRESS")) {
            // Stays false when the event failed, the data or its results are null, or the list is
            // empty with no view attached. In each of those cases the view gets a null message.
            var isHandled = false
            if (getAddressEvent.isSuccess()) {
                val placeAddressModel = getAddressEvent.getData() as PlaceAddressModel?
                if (placeAddressModel != null) {
                    val result = placeAddressModel.results
                    if (result != null) {
                        isHandled = true
                        if (result.isNotEmpty()) {
                            val modelPlaceAddress = getAddressEvent.getData() as PlaceAddressModel?
                            NciLog.warnDefault("RoutePlannerInHouseViewModelonResultAddress() List of Address  = " + modelPlaceAddress?.results.toString())
                            var addressAvailable: String? = ""
                            var isAddressComponentStreetSet = false
                            for (results in result) {
                                // component2 is iterated as the list of type names and component3
                                // is used as the formatted address. Both come from the result's
                                // declared property order.
                                val type = results.component2()
                                val formetAddress = results.component3()
                                if (type != null) {
                                    for (addressComponent in type) {
                                        NciLog.warnDefault("RoutePlannerInHouseViewModelonResultAddress() GetAddress  = " + addressComponent)
                                        when {
                                            addressComponent.equals(
                                                "street_address",
                                                ignoreCase = true
                                            ) -> {
                                                NciLog.warnDefault("RoutePlannerInHouseViewModelonResultAddress() AddressAvailable addressComponent = $addressComponent")
                                                NciLog.warnDefault("RoutePlannerInHouseViewModelonResultAddress() AddressAvailable  = $formetAddress")
                                                addressAvailable = formetAddress
                                                isAddressComponentStreetSet = true
                                            }

                                            addressComponent.equals(
                                                "route",
                                                ignoreCase = true
                                            ) -> {
                                                NciLog.warnDefault("RoutePlannerInHouseViewModelonResultAddress() AddressAvailable addressComponent = $addressComponent")
                                                NciLog.warnDefault("RoutePlannerInHouseViewModelonResultAddress() AddressAvailable  = $formetAddress")
                                                addressAvailable = formetAddress
                                            }
                                        }
                                    }
                                }
                                if (isAddressComponentStreetSet) {
                                    break
                                }
                            }
                            // A matched address counts only when it is non-empty. Setting the flag
                            // here stops the fallback below from replacing it.
                            if (addressAvailable != null && addressAvailable.isNotEmpty()) {
                                isAddressComponentStreetSet = true
                                (mView as?PlacesView)?.showErrorMessage(addressAvailable)
                                this.currentAddress = addressAvailable
                            }
                            if (!isAddressComponentStreetSet) {
                                (mView as?PlacesView)?.showErrorMessage(
                                    result[0].formattedAddress
                                )
                                this.currentAddress = result[0].formattedAddress
                            }

                        } else {
                            val placesView = mView as? PlacesView
                            if (placesView != null) {
                                isHandled = true
                                placesView.showErrorMessage(null)
                            }
                        }
                    }
                }
            }
            if (!isHandled) {
                (mView as?PlacesView)?.showErrorMessage(null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteSearchFavorite(event: GetDataEvent) {
        // After a successful delete the matching favourite list is fetched again. Loading is
        // cleared in both cases.
        if (event.matchesTag("EVENT_DELETE_SEARCH_FAVORITE")) {
            if (event.isSuccess()) {
                showTitle("EVENT_GET_SEARCH_FAVORITE")
            }
            loadingState.value = false
        } else if (event.matchesTag("EVENT_DELETE_EPOI_FAVORITE")) {
            if (event.isSuccess()) {
                showTitle("EVENT_GET_EPOI_FAVORITE")
            }
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGeoSearchRadius(getLocationEvent: GetDataEvent) {
        // This is the list search. On success it filters, stores and shows the chargers, and it
        // refreshes search favourites only while ChargingStationsActivity or AddChargingActivity
        // is in front. On failure the view gets the tag through showTitle. favoritesState mirrors
        // whether the search succeeded.
        if (getLocationEvent.matchesTag("EVENT_POST_GEO_SEARCH_RADIUS")) {
            val placesView = mView as PlacesView
            if (getLocationEvent.isSuccess()) {
                val locations =
                    (getLocationEvent.getData() as GeoSearchRadiusResponse).data.locations
                val chargersList = filterSupportedChargers(locations)
                this.chargers = chargersList
                placesView.showRoutes(chargersList)
                if (NCIApplication.getInstance2().getCurrentActivity() is ChargingStationsActivity ||
                    NCIApplication.getInstance2().getCurrentActivity() is AddChargingActivity
                ) {
                    showTitle("EVENT_GET_SEARCH_FAVORITE")
                }
            } else {
                placesView.showTitle("EVENT_POST_GEO_SEARCH_RADIUS")
            }
            favoritesState.value = getLocationEvent.isSuccess()
            loadingState.value = false
        } else if (getLocationEvent.matchesTag("EVENT_POST_GEO_SEARCH_RADIUS_FOR_MAP")) {
            if (getLocationEvent.isSuccess()) {
                val locations =
                    (getLocationEvent.getData() as GeoSearchRadiusResponse).data.locations
                val chargersList = filterSupportedChargers(locations)
                (mView as PlacesView).showRoutes(chargersList)
            }
            favoritesState.value = getLocationEvent.isSuccess()
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetPlaceDetailsEvent(event: GetDataEvent) {
        // A successful reply with non-null details is stored and shown. A failed reply only clears
        // loading.
        if (event.matchesTag("GET_PLACE_DETAILS_EVENT_TYPE") && event.isSuccess()) {
            val placeDetailsEvent = event.getData() as PlaceDetailsModel?
            NciLog.warn(
                "RoutePlannerInHouseViewModel",
                "onResultGetPlaceDetailsEvent :: event = " + placeDetailsEvent?.result.toString()
            )
            val details = event
                .getData() as PlaceDetailsModel?
            if (details != null) {
                this.placeDetails = details
                (mView as PlacesView).showPlaceDetails(details)
            }
            loadingState.value = false
        } else if (event.matchesTag("GET_PLACE_DETAILS_EVENT_TYPE")) {
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetPlacesPhotos(event: GetDataEvent) {
        // A successful reply shows the photo. A failed one calls showSearchProgress. Loading is
        // cleared either way.
        if (event.matchesTag("EVENT_GET_PLACES_PHOTOS")) {
            val placesView = mView as PlacesView
            if (event.isSuccess()) {
                NciLog.warn(
                    "RoutePlannerInHouseViewModel",
                    "onResultGetPlacesPhotos :: event = " + event.getData()
                )
                placesView.showPlacePhoto(event.getData() as PlacesPhoto)
            } else {
                placesView.showSearchProgress()
            }
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetRoutePlanListEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_SCHEDULED_ROUTE")) {
            // Shows the number of scheduled routes, or "-" when the request failed.
            val text = if (event.isSuccess()) (event.getData() as RoutePlanHistoryResponse).data.size.toString() else "-"
            (mView as PlacesView).showSubtitle(text)
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetSearchCategory(event: GetDataEvent) {
        // Category results are published only while RoutePlannerInHouseActivity is the current
        // activity. Replies that arrive on other screens are dropped.
        if (event.matchesTag("EVENT_GET_SEARCH_PLACE")) {
            if (event.isSuccess() && NCIApplication.getInstance2()
                    .getCurrentActivity() is RoutePlannerInHouseActivity
            ) {
                this.categoryState.value = event.getData() as MyPlaceAttributes?
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetSearchFavorite(event: GetDataEvent) {
        // Stores and shows the search favourites. setSearchItems then re-marks the current
        // chargers even when the reply failed, in which case the previous favourites are used.
        if (event.matchesTag("EVENT_GET_SEARCH_FAVORITE")) {
            val placesView = mView as? PlacesView
            if (event.isSuccess()) {
                if (event
                        .getData() != null
                ) {
                    searchFavorites =
                        (event.getData() as SearchFavoriteAttributes).places
                    placesView?.showSearchResults(
                        (event.getData() as SearchFavoriteAttributes).places
                    )
                }
            }
            setSearchItems(chargers)
            loadingState.value = false
        } else if (event.matchesTag("EVENT_GET_EPOI_FAVORITE")) {
            val placesView = mView as? PlacesView
            if (event.isSuccess()) {
                if (event
                        .getData() != null
                ) {
                    searchFavorites =
                        (event.getData() as SearchFavoriteAttributes).places
                    placesView?.showSearchResults(
                        (event.getData() as SearchFavoriteAttributes).places
                    )
                }
            }
            markFavoritePlaces(nearbyPlaces)
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGooglePlaces(getAddressEvent: GetDataEvent) {
        if (getAddressEvent.matchesTag("EVENT_GET_GOOGLE_PLACE")) {
            // The address details are shown only while RoutePlannerInHouseActivity is in front.
            if (NCIApplication.getInstance2().getCurrentActivity() is RoutePlannerInHouseActivity) {
                if (getAddressEvent.isSuccess()) {
                    val placeAddressModel = getAddressEvent.getData() as PlaceAddressModel?
                    if (placeAddressModel != null) {
                        (mView as PlacesView).showAddressDetails(placeAddressModel)
                    }
                }
            }
        } else if (getAddressEvent.matchesTag("EVENT_GET_CHARGER_NAME")) {
            val placeAddressModel = getAddressEvent
                .getData() as PlaceAddressModel?
            if (placeAddressModel != null) {
                val streetAddress = placeAddressModel.results?.let {
                    ChargingUtils.buildStreetAddress(it)
                }
                this.chargerName = streetAddress
                if (streetAddress != null) {
                    val selectedItem = this.selectedDataItem
                    if (selectedItem != null) {
                        saveChargerFavorite(
                            selectedItem,
                            streetAddress,
                            streetAddress
                        )
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultNearbySearch(event: GetDataEvent) {
        // The results are stored first. Only after that are the EPOI favourites requested, so that
        // the EPOI branch of onResultGetSearchFavorite can mark them. A failed search hides the
        // map.
        if (event.matchesTag("EVENT_GET_NEARBY_SEARCH_RESPONSE")) {
            NciLog.warn(
                "RoutePlannerInHouseViewModel",
                "onResultNearbySearch :: event = " + event.getData()
            )
            if (event.isSuccess()) {
                val nearbySearchEvent = event.getData() as NearbySearchPlace?
                if (nearbySearchEvent != null) {
                    this.nearbyPlaces = nearbySearchEvent.results
                    showTitle("EVENT_GET_EPOI_FAVORITE")
                    (mView as PlacesView).showSelectedPlace(nearbySearchEvent)
                    (mView as PlacesView).showNearbyPlace(nearbySearchEvent)
                }
            } else {
                (mView as PlacesView).hideMap()
            }
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostScheduledRoute(event: GetDataEvent) {
        // Each id the server returns (navigation send, HVAC start) is registered with the push
        // manager as a pending SilentResponse for the current VIN. A later silent push can then be
        // matched to it. A failed post hides the loading indicator.
        if (event.matchesTag("EVENT_POST_SCHEDULED_ROUTE")) {
            if (event.isSuccess()) {
                NciLog.warn(
                    "RoutePlannerInHouseViewModel",
                    "onResultPostScheduledRoute :: event = " + event.getData()
                )
                val sentNavigationId = (event
                    .getData() as ScheduledRouteResponseAttributes).sendNaviId
                if (sentNavigationId != null) {
                    NciLog.warn(
                        "RoutePlannerInHouseViewModel",
                        "SentNavigationId silent push $sentNavigationId"
                    )
                    val silentResponse = SilentResponse(sentNavigationId)
                    silentResponse.actionId = sentNavigationId
                    silentResponse.actionType = "SendNavigation"
                    silentResponse.vehicleVIN = NCIApplication.getInstance2().getCurrentVin()
                    BaseApplication.getPushManagerInstance().addRequestResponse(silentResponse, false)
                }
                val hvacStartId = (event
                    .getData() as ScheduledRouteResponseAttributes).hvacStartId
                if (hvacStartId != null) {
                    NciLog.warn(
                        "RoutePlannerInHouseViewModel",
                        "HvacStartId silent push $hvacStartId"
                    )
                    val silentResponse = SilentResponse(hvacStartId)
                    silentResponse.actionId = hvacStartId
                    silentResponse.actionType = "HvacStart"
                    silentResponse.vehicleVIN = NCIApplication.getInstance2().getCurrentVin()
                    BaseApplication.getPushManagerInstance().addRequestResponse(silentResponse, false)
                }
            } else {
                (mView as PlacesView).hideLoadingIndicator()
            }
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostSearchFavorite(event: GetDataEvent) {
        // After a successful post, loading stays on until the refetched favourite list clears it.
        // A failed post clears loading here.
        if (event.matchesTag("EVENT_POST_SEARCH_FAVORITE")) {
            if (event.isSuccess()) {
                viewModelScope.launch(Dispatchers.Main) {
                    showTitle("EVENT_GET_SEARCH_FAVORITE")
                }
            } else {
                loadingState.value = false
            }
        } else if (event.matchesTag("EVENT_POST_EPOI_FAVORITE")) {
            if (event.isSuccess()) {
                viewModelScope.launch(Dispatchers.Main) {
                    showTitle("EVENT_GET_EPOI_FAVORITE")
                }
            } else {
                loadingState.value = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSearchCategory(event: GetDataEvent) {
        // Shows the category place when data is present. Loading is cleared regardless.
        if (event.matchesTag(("EVENT_POST_SEARCH_PLACE"))) {
            NciLog.warn(
                "RoutePlannerInHouseViewModel",
                "onResultSearchCategory :: event = $event"
            )
            val attributes = event.getData() as MyPlaceAttributes?
            if (attributes != null) {
                (mView as PlacesView).showMyPlace(attributes)
            }
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVehicleLocation(getLocationEvent: GetDataEvent) {
        // On success it stores the location, centers the map (which sets originLatLng), and starts
        // the reverse geocode that fills currentAddress, then reports true through scheduleState.
        // On failure the origin is dropped, so later routes are sent without one.
        if (getLocationEvent.matchesTag("EVENT_GET_LOCATION_FOR_SRP")) {
            if (getLocationEvent.isSuccess()) {
                this.vehicleLocation = getLocationEvent.getData() as VehicleLocation?
                centerMapOnVehicle()
                fetchVehicleAddress(getLocationEvent.getData() as VehicleLocation?)
                scheduleState.value = true
            } else {
                this.originLatLng = null
                scheduleState.value = false
            }
            loadingState.value = false
        } else if (getLocationEvent.matchesTag("EVENT_GET_LOCATION_SHARE")) {
            loadingState.value = false
            if (getLocationEvent.isSuccess()) {
                this.vehicleLocation = getLocationEvent.getData() as VehicleLocation?
                fetchVehicleAddress(getLocationEvent.getData() as VehicleLocation?)
                val getVehicleLocation = getLocationEvent.getData() as VehicleLocation?

                if (getVehicleLocation != null) {
                    val latitudeVehicle = getVehicleLocation.gpsLatitude
                    val longitudeVehicle = getVehicleLocation.gpsLongitude
                    if (latitudeVehicle != 0.0 && longitudeVehicle != 0.0) {
                        locationShareState.value =
                            LocationShareManager.INSTANCE.getMapLinks(
                                LatLng(latitudeVehicle, longitudeVehicle)
                            )
                        LocationShareManager.INSTANCE.recordClick()
                    }
                } else {
                    (mView as PlacesView).showNoResults()
                }
            } else {
                this.vehicleLocation = null
            }
            (mView as PlacesView).showMapLoading()
        }
    }

    /**
     * All of the following must be present: a street address, a formatted address, a first result
     * and a first-result place id. If any is missing the result is null. Example: results whose
     * first entry has placeId "p1" yield data with id "p1", type "FavoritePlace", the street
     * address as name and the formatted address as address.
     */
    fun buildFavoriteFromAddress(
        place: PlaceAddressModel,
        latLng: LatLng
    ): SearchFavoriteRequest? {
        val address1 = place.results?.let {
            ChargingUtils.buildStreetAddress(it)
        }
        val address2 = place.results?.let {
            ChargingUtils.getFormattedAddress(it)
        }
        if (address2 != null) {
            val attributes = if (address1 != null) FavoritePlaceAttributes(
                name = address1,
                googlePlaceId = place.results?.firstOrNull()?.placeId,
                address = address2,
                location = FavoriteLocation(
                    latitude = latLng.latitude,
                    longitude = latLng.longitude
                )
            ) else null

            val data = attributes?.takeIf { place.results?.firstOrNull() != null }?.let { attrs ->
                val result = place.results?.firstOrNull()
                result?.placeId?.let {
                    FavoritePlaceData(it, "FavoritePlace", attrs)
                }
            }

            if (data != null) {
                return SearchFavoriteRequest(data)
            }
        }
        return null
    }

    /**
     * Needs the formatted address, the geometry latitude and longitude, the name and the place id.
     * A missing name makes the attributes null, so the result is null too.
     */
    private fun buildFavoriteFromDetails(placeDetailsModel: PlaceDetailsModel): SearchFavoriteRequest? {
        val address = placeDetailsModel.result?.let {
            it.formattedAddress
        }
        if (placeDetailsModel.result != null && address != null) {
            val placeLatitude = placeDetailsModel.result?.geometry?.location?.lat?.toDouble()
            val placeLongitude = placeDetailsModel.result?.geometry?.location?.lng?.toDouble()

            val location = if (placeLatitude != null && placeLongitude != null) {
                FavoriteLocation(
                    latitude = placeLatitude,
                    longitude = placeLongitude
                )
            } else null

            val data = location?.let {
                FavoritePlaceAttributes(
                    name = placeDetailsModel.result?.name
                        ?: return@let null,
                    googlePlaceId = placeDetailsModel.result?.placeId,
                    address = address,
                    location = it
                )
            }?.let {
                placeDetailsModel.result?.placeId?.let { placeId ->
                    FavoritePlaceData(
                        id = placeId,
                        type = "FavoritePlace",
                        attributes = it
                    )
                }
            }

            if (data != null) {
                return SearchFavoriteRequest(data)
            }
        }
        return null
    }

    /**
     * Needs the vicinity (used as the address), the name, both coordinates and the place id. If
     * any of them is missing the method returns null.
     */
    private fun buildFavoriteFromNearby(nearbySearchResult: Result): SearchFavoriteRequest? {
        nearbySearchResult.vicinity?.let { vicinity ->
            val attributes = nearbySearchResult.name?.let {
                val lat = nearbySearchResult.geometry?.location?.lat
                val lng = nearbySearchResult.geometry?.location?.lng?: return@let null

                if (lat != null && lng != null) {
                    FavoriteLocation(
                        latitude = lat.toDouble(),
                        longitude = lng.toDouble()
                    )
                } else null
            }?.let {
                FavoritePlaceAttributes(
                    name = nearbySearchResult.name.toString(),
                    googlePlaceId = nearbySearchResult.placeId,
                    address = vicinity,
                    location = it
                )
            }

            val data = attributes?.takeIf { nearbySearchResult.name != null }?.let { attrs ->
                nearbySearchResult.placeId?.let {
                    FavoritePlaceData(
                        id = it,
                        type = "FavoritePlace",
                        attributes = attrs
                    )
                }
            }

            if (data != null) {
                return SearchFavoriteRequest(data)
            }
        }
        return null
    }

    /**
     * The name argument becomes the favourite's name and placeId becomes its address. The charger
     * id is used both as zenrinPoiId and as the data id, which is how setSearchItems later matches
     * it. When placeId or the charger id is null, nothing is built.
     */
    private fun buildFavoriteFromCharger(
        dataItem: DataItem,
        address: String,
        placeId: String?
    ): SearchFavoriteRequest? {
        val attributes = placeId?.let {
            FavoritePlaceAttributes(
                name = address,
                googlePlaceId = "",
                address = it,
                location = FavoriteLocation(
                    latitude = dataItem.coordinates.latitude,
                    longitude = dataItem.coordinates.longitude
                ),
                zenrinPoiId = dataItem.id
            )
        }

        val data = attributes?.let {
            dataItem.id?.let { id ->
                FavoritePlaceData(
                    id = id,
                    type = "FavoritePlace",
                    attributes = it
                )
            }
        }

        return data?.let { SearchFavoriteRequest(it) }
    }

    /**
     * Sets originLatLng and zooms only when neither GPS coordinate is exactly 0.0. Otherwise the
     * earlier origin is kept.
     */
    private fun centerMapOnVehicle() {
        val vehicleLocation = this.vehicleLocation
        if (vehicleLocation != null) {
            val latitude = vehicleLocation.gpsLatitude
            val vehicleLocation2 = this.vehicleLocation
            if (vehicleLocation2 != null) {
                val longitude = vehicleLocation2.gpsLongitude
                if (!(latitude == 0.0 || longitude == 0.0)) {
                    val vehicleLocation3 = this.vehicleLocation
                    originLatLng = if (vehicleLocation3 != null) {
                        LatLng(vehicleLocation3.gpsLatitude, vehicleLocation3.gpsLongitude)
                    } else null

                    (mView as PlacesView).zoomToLocation(
                        originLatLng,
                        3
                    )
                }
            }
        }
    }

    /**
     * A null request (for example a null address) returns from the coroutine before sending.
     * Loading has already been set to true.
     */
    fun saveChargerFavorite(
        place: DataItem,
        name: String,
        address: String?
    ) {
        val req = this.buildFavoriteFromCharger(place, name, address)
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .calendarService.requestSearchFavorite(req ?: return@launch, "EVENT_POST_SEARCH_FAVORITE")
        }
    }

    /**
     * Requests the favourite list. The eventType tag decides which branch of
     * onResultGetSearchFavorite handles the reply.
     */
    override fun showTitle(eventType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .calendarService.requestFavoritePlace(eventType)
        }
    }

    override fun fetchSearchCategory(category: String) {
        if (NCIApplication.hasVehicleVin() && canMakeRequests()) {
            viewModelScope.launch(Dispatchers.IO) {
                (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                    .calendarService.requestSearchPlaceByCategory(category)
            }
        }
    }

    /**
     * A leg's steps are drawn only when that leg has a non-null endSoc. Each step's polyline
     * points go to drawRoute.
     */
    private fun drawRouteSteps(routeResList: RouteSearchResponseAttributes) {
        val legs = routeResList.legs

        for (leg in legs) {
            val extraStopPoint = leg.endSoc

            val steps = leg.steps
            steps.forEach { step ->
                if (extraStopPoint != null) {
                    (mView as PlacesView).drawRoute(
                        step.polyline.points
                    )
                }
            }
        }
    }
    /**
     * Index 0 gets the start marker. The last index, and every other index too, gets the end
     * marker.
     */
    private fun getMarkerResource(
        index: Int,
        coordinate: List<LocationWithCharger>
    ): Int {
        return when (index) {
            0 -> R.drawable.markerRouteStart // start location
            coordinate.size - 1 -> R.drawable.markerRouteEnd //end location
            else -> R.drawable.markerRouteEnd
        }
    }

    /**
     * Reverse-geocodes the vehicle position under EVENT_GET_VEHICLE_ADDRESS, which onResultAddress
     * handles. A null location sends nothing.
     */
    private fun fetchVehicleAddress(vehicleLocation: VehicleLocation?) {
        vehicleLocation?.let { loc ->
            vehicleLocation?.let {
                (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                    .getImageLoader()
                    .fetchGeocode(
                        loc.gpsLatitude,
                        loc.gpsLongitude,
                        "EVENT_GET_VEHICLE_ADDRESS"
                    )
            }
        }
    }

    /**
     * Same marking as setSearchItems, but it matches googlePlaceId against the nearby place's
     * placeId and sends the result to showPlaces.
     */
    private fun markFavoritePlaces(nearbyPlaces: List<Result>) {
        val list = mutableListOf<Result>()
        for (nearbyPlace in nearbyPlaces) {
            val favorite = searchFavorites.find { it.googlePlaceId == nearbyPlace.placeId }
            if (favorite != null) {
                list.add(
                    nearbyPlace.copy(
                        isFavorite = true,
                        favoriteId = favorite.id
                    )
                )
            } else {
                list.add(nearbyPlace.copy(isFavorite = false, favoriteId = null))
            }
        }
        NciLog.warn("RoutePlannerInHouseViewModel", "modifiedList = $list")
        (mView as PlacesView).showPlaces(list)
    }

    /**
     * Requests go out only when the stored privacy setting is off and SvtManager.getDefaultId() is
     * false.
     */
    private fun canMakeRequests(): Boolean =
        !PrivacyManager.isStoredPrivacyOn() && !SvtManager.getDefaultId()
    /**
     * Only the first connector of the first EVSE is checked, case-insensitively, against the two
     * standards. A charger whose first connector is "iec_62196_t2" is kept. One with no EVSE or no
     * connectors has a null standard, which equals neither string, so it is dropped.
     */
    private fun filterSupportedChargers(locations: List<DataItem>): List<DataItem> {
        val filtered = locations
            .filter {
                val connectorType = it.evses.firstOrNull()?.connectors?.firstOrNull()?.standard
                connectorType.equals("IEC_62196_T2", ignoreCase = true) ||
                        connectorType.equals("IEC_62196_T2_COMBO", ignoreCase = true)
            }

        NciLog.warnDefault("Filtered out dataItems with specified connector types $filtered")
        return filtered
    }

    /**
     * Posts the place as a favourite; nothing is sent without a name and an address. The reply
     * arrives as EVENT_POST_SEARCH_FAVORITE.
     */
    override fun saveFavorite(name: String?, address: String?, latLng: LatLng) {
        if (name == null || address == null) return
        val location = FavoriteLocation(latLng.latitude, latLng.longitude)
        val attributes = FavoritePlaceAttributes(name, null, address, location)
        val request = SearchFavoriteRequest(FavoritePlaceData("", "FavoritePlace", attributes))
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry).calendarService
                .requestSearchFavorite(request, "EVENT_POST_SEARCH_FAVORITE")
        }
    }

    /**
     * The search query is forwarded as the location-request action.
     */
    override fun showSearchQuery(searchQuery: String) = getVehicleLocationForRoute(searchQuery)

    /**
     * True only when loading has been set to true. Before the first value is set it is null, which
     * reads as false.
     */
    override fun isLoading(): Boolean = loadingState.value == true

    override fun getSearchResultsLiveData(): LiveData<Any> = searchState

    override fun getErrorLiveData(): LiveData<Boolean> = loadingState

    override fun getLoadingLiveData(): LiveData<Boolean> = loadingState

    override fun getErrorState(): LiveData<Any?> = locationShareState

    override fun getUiState(): LiveData<Boolean> = favoritesState

    override fun getNavigator(): Pair<*, *> = shareState

    override fun setRefreshing(refreshing: Boolean) = shareVehicleLocation(refreshing)

    companion object
}
