/*
 * Plans routes for a vehicle: it builds route search, directions, scheduled-route and saved-route
 * requests from a stored destination list, avoid flags and departure or arrival settings, and
 * sends them to the calendar service from coroutines on Dispatchers.Default. Answers come back as
 * GetDataEvent objects to EventBus subscribers that run on the main thread and pick their events
 * by tag. Each answer is drawn through the RoutePlanView in mView as polylines, markers, elevation
 * values, charging-stop counts and formatted distance and duration. loadingState is set true on
 * the main thread before a request is launched, and the subscriber that matches the answer sets it
 * false. The vehicle location request made at construction leads into setArrivalTime once its
 * answer arrives.
 */
package app.charger

import android.content.Intent
import androidx.core.content.IntentCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.moshi.Moshi
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.Subscribe
import app.location2.LatLngGeocoder
import java.io.IOException
import java.text.ParseException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.NciLog
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.smartrouteplanner.model.DayWeather
import org.valmedex.service.nci.smartrouteplanner.model.HourlyWeather
import org.valmedex.service.nci.smartrouteplanner.model.SilentResponse
import org.valmedex.service.nci.srpinhouse.model.ChargeOnArrival
import org.valmedex.service.nci.srpinhouse.model.ChargingStationsFilter
import org.valmedex.service.nci.srpinhouse.model.Coordinates
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.DirectionsLegAttributes
import org.valmedex.service.nci.srpinhouse.model.Filters
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusRequest
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusResponse
import org.valmedex.service.nci.srpinhouse.model.Location
import org.valmedex.service.nci.srpinhouse.model.LocationWithCharger
import org.valmedex.service.nci.srpinhouse.model.RouteLeg
import org.valmedex.service.nci.srpinhouse.model.RoutePlanDetailAttributes
import org.valmedex.service.nci.srpinhouse.model.RouteSearchAttributes
import org.valmedex.service.nci.srpinhouse.model.RouteSearchData
import org.valmedex.service.nci.srpinhouse.model.RouteSearchDirectionsResponse
import org.valmedex.service.nci.srpinhouse.model.RouteSearchRequest
import org.valmedex.service.nci.srpinhouse.model.RouteSearchResponseAttributes
import org.valmedex.service.nci.srpinhouse.model.SaveRouteAttributes
import org.valmedex.service.nci.srpinhouse.model.SaveRouteCoordinates
import org.valmedex.service.nci.srpinhouse.model.SaveRouteData
import org.valmedex.service.nci.srpinhouse.model.SaveRouteDestination
import org.valmedex.service.nci.srpinhouse.model.SaveRouteHvacSettings
import org.valmedex.service.nci.srpinhouse.model.SaveRouteOrigin
import org.valmedex.service.nci.srpinhouse.model.SaveRouteRequest
import org.valmedex.service.nci.srpinhouse.model.SaveRouteResponseAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteData
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteHvacSettings
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteOrigin
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteRequest
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteResponseAttributes
import org.valmedex.service.nci.srpinhouse.model.Waypoint
import org.valmedex.service.nci.srpinhouse.view.activity.RoutePlanView
import viewmodel.IRouteSearchViewModel
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.srpinhouse.view.activity.RouteSearchActivity
import org.valmedex.service.nci.srpinhouse.view.activity.SetCategoryActivity
import org.valmedex.service.nci.vlocation.model.VehicleLocation
import com.google.maps.android.PolyUtil
import resources.R
import routeplan.ElevationGraphUtils
import app.charger.ui.ChargingUtils
import app.charger.ui.WeatherUtils
import org.valmedex.service.nci.service.manager.INCIServiceManager
import app.ui.SnackBarUtil
import app.units.UnitConverter
import app.util.ArabicNumeralUtil
import app.util.DateTimeUtils
import app.di.registry.ServiceRegistry
import org.valmedex.service.core.service.common.BaseService
import service.ServiceManager
import app.util.LocaleHelper

/**
 * State lives in plain fields. The view-facing setters write them on the main thread, and the
 * request builders read and prune them inside coroutines on Dispatchers.Default.
 */
class RouteSearchViewModel :
    CoreViewModel<RoutePlanView>(), IRouteSearchViewModel {

    /**
     * Exposed through getDepartureErrorLiveData. Only a matching response event sets it back to
     * false, so a request that is never sent, or whose answer is ignored, leaves it true.
     */
    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Ordered route entries. Route search uses the entry at selectedIndex as origin, the last
     * entry as destination and the entries between as waypoints. Scheduled and saved requests use
     * entry 0 as origin.
     */
    private var destinations: MutableList<ScheduledRouteDestination> = ArrayList()
    /**
     * List last built by createSaveRouteRequest; everything after its first element becomes the
     * saved route's waypoints.
     */
    private var saveRouteDestinations: List<SaveRouteDestination> = ArrayList()
    /**
     * Cached result of getChargeOnArrival; starts as a default ChargeOnArrival() and keeps its
     * last good value when parsing fails.
     */
    private var chargeOnArrival = ChargeOnArrival()
    /**
     * Count of legs with endAutoInsertion true from the last route search, exposed through
     * getDepartureLiveData.
     */
    private val chargingStopsCount = MutableLiveData<Int?>()
    /**
     * Id of the last saved or patched favourite route, exposed through getArrivalLiveData.
     */
    private val savedRouteId = MutableLiveData<Int?>()
    /**
     * Set only from a location answer whose coordinates are both nonzero, and cleared on a failed
     * answer. updateNameCurrentDestination compares entries against it.
     */
    private var currentLatLng: LatLng? = null
    private var vehicleLocation: VehicleLocation? = null
    /**
     * Meters from the last route search or directions answer, turned into kilometers for scheduled
     * routes.
     */
    private var totalDistance: Double? = null
    /**
     * Seconds from the last route answer; it is divided by 60 before it goes into a scheduled
     * route request.
     */
    private var totalDuration: Int? = null
    /**
     * Set by updateDeparture. Every request builder reads its flags, estimates and HVAC settings
     * from here.
     */
    private var routePlanAttributes: DepartureArrivalAttributes? = null
    /**
     * Index of the route search origin in destinations; waypoints start at the entry after it.
     */
    private var selectedIndex = 0
    /**
     * Avoid flags, where 1 means avoid, stored by formatTime so that updateVehicleLocation can
     * repeat setArrivalTime with the same choice; all are 0 until formatTime runs.
     */
    private var avoidHighway = 0
    private var avoidTolls = 0
    private var avoidFerries = 0
    /**
     * While this is null, getDepartureDateTime falls back to the current time for the same-minute
     * check.
     */
    private var departureDateTime: LocalDateTime? = null

    /**
     * Asks for the vehicle position as soon as the view model exists. A successful answer passes
     * through updateVehicleLocation into setArrivalTime.
     */
    init {
        requestLocation("get_location")
    }

    override fun onViewCreated(view: ScreenContract) {
        super.onViewCreated(view)
    }

    /**
     * Handles the answers for both creating and patching a scheduled route. On success, each id
     * present in the response is registered with the push manager, and a route plan id clears the
     * cached route plan responses. One specific error code goes to the conflict callback, and
     * every other failure takes the generic path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostScheduledRoute(event: GetDataEvent) {
        if (event.matchesTag(
                "EVENT_POST_SCHEDULED_ROUTE"
            ) || event.matchesTag("EVENT_PATCH_SCHEDULED_ROUTE")
        ) {
            when {
                event.isSuccess() -> {
                    NciLog.warn(
                        "RouteSearchViewModel", "onResultPostScheduledRoute :: event = " +
                                "${event.getData()}"
                    )
                    // A successful event under these tags is cast to
                    // ScheduledRouteResponseAttributes; any other payload type throws
                    // ClassCastException on the main thread.
                    val sendNaviId =
                        (event.getData() as ScheduledRouteResponseAttributes).sendNaviId
                    if (sendNaviId != null) {
                        NciLog.warn(
                            "RouteSearchViewModel", "SentNavigationId silent push" +
                                    " $sendNaviId"
                        )
                        // Each id present becomes a SilentResponse that carries the id as
                        // actionId, an action type and the current VIN, and is handed to the push
                        // manager with false as its second argument.
                        val silentResponse: BaseResponseData = SilentResponse(sendNaviId).apply {
                            this.actionId = sendNaviId
                            this.actionType = "SendNavigation"
                            this.vehicleVIN = NCIApplication.getInstance().getVin()
                        }
                        BaseApplication.getPushManagerInstance().addRequestResponse(silentResponse, false)
                    }

                    val hvacStartId =
                        (event.getData() as ScheduledRouteResponseAttributes).hvacStartId
                    if (hvacStartId != null) {
                        NciLog.warn("RouteSearchViewModel", "HvacStartId silent push $hvacStartId")
                        // Same registration for the HVAC start id, with action type HvacStart.
                        val silentResponse: BaseResponseData = SilentResponse(hvacStartId).apply {
                            this.actionId = hvacStartId
                            this.actionType = "HvacStart"
                            this.vehicleVIN = NCIApplication.getInstance().getVin()
                        }
                        BaseApplication.getPushManagerInstance().addRequestResponse(silentResponse, false)
                    }

                    val routePlanId =
                        (event.getData() as ScheduledRouteResponseAttributes).routePlanId
                    // When a route plan id comes back, clearRoutePlan drops the calendar service
                    // cache on a background coroutine; the view is told that the schedule finished
                    // right after, without waiting for it.
                    if (routePlanId != null) {
                        clearRoutePlan()
                    }
                    mView.onScheduledRouteCompleted()
                }

                // Only this code reaches onScheduledRouteConflict, and on this path
                // onScheduledRouteCompleted is not called.
                event.getError().code == "400003" -> {
                    mView.onScheduledRouteConflict()
                }

                else -> {
                    // Any other failure calls the failure callback and then the completion
                    // callback, and shows a generic error snackbar.
                    mView.onScheduledRouteFailed()
                    mView.onScheduledRouteCompleted()
                    SnackBarUtil.getInstance().showResMessage(
                        false,
                        R.string.An_unexpected_error_occurred_Please_try_again_later
                    )
                }
            }
            // Runs for every outcome under these tags. ThreadMode.MAIN delivers the event on the
            // main thread, where LiveData.setValue must be called.
            loadingState.value = false
        }
    }

    /**
     * Asks for the car's position off the main thread; onResultVehicleLocation takes the answer.
     */
    override fun requestLocation(key: String) {
        // Without a current user context, vehicle or VIN the let block is skipped, nothing is
        // requested, and no location event follows for this call. The key is passed on together
        // with the fixed tag that onResultVehicleLocation matches.
        viewModelScope.launch(Dispatchers.Default) {
            NciLog.warn("RouteSearchViewModel", "requestLocation $key")
            NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let {
                (NCIApplication.getInstance().getServiceManager() as ServiceRegistry).preferenceService
                    .requestLocation(it, key, "EVENT_GET_LOCATION_ROUTE_SEARCH")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetRoutePlanById(event: GetDataEvent) {
        if (event.matchesTag("EVENT_ROUTE_PLAN_BY_ID")) {
            if (event.isSuccess()) {
                NciLog.warn(
                    "RouteSearchViewModel", "onResultGetRoutePlanById :: event = " +
                            "${event.getData()}"
                )
                // Details are shown only when the origin has a nonzero latitude, a nonzero
                // longitude and a name. An origin at latitude 0.0, for example, is dropped without
                // a callback, though loadingState is still cleared.
                if ((event.getData() as RoutePlanDetailAttributes).run {
                        origin.latitude != 0.0
                                && origin.longitude != 0.0
                                && origin.name != null
                    }) {
                    mView.showRouteDetails(event.getData() as RoutePlanDetailAttributes)
                }
            }
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetDirectionsSearch(event: GetDataEvent) {
        // Answers to the directions request from the non-EV branch of setArrivalTime; a failure
        // goes to onRouteError.
        if (event.matchesTag("EVENT_GET_DIRECTIONS_FOR_SRP")) {
            if (event.isSuccess()) {
                NciLog.warn(
                    "RouteSearchViewModel", "onResultGetDirectionsSearch ::" +
                            " event = ${event.getData()}"
                )
                handleDirectionsResult(event)
            } else {
                mView.onRouteError()
            }
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostRouteSearch(event: GetDataEvent) {
        // Answers to the route search request from the other branch of setArrivalTime; on success
        // handleRouteSearchResult draws them.
        if (event.matchesTag("EVENT_POST_ROUTE_SEARCH")) {
            if (event.isSuccess()) {
                NciLog.warn(
                    "RouteSearchViewModel", "onResultPostRouteSearch ::" +
                            " event = ${event.getData()}"
                )
                handleRouteSearchResult(event)
            } else {
                mView.onRouteError()
            }
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVehicleLocation(getLocationEvent: GetDataEvent) {
        // On success the position is stored and a new route calculation starts. On failure the
        // position is forgotten and loading ends, with no route request.
        if (getLocationEvent.matchesTag("EVENT_GET_LOCATION_ROUTE_SEARCH")) {
            when {
                getLocationEvent.isSuccess() -> {
                    vehicleLocation = getLocationEvent.getData() as VehicleLocation?
                    updateVehicleLocation()
                }

                else -> {
                    currentLatLng = null
                    loadingState.value = false
                }
            }
        }
    }

    /**
     * The location marker moves only when both GPS coordinates are nonzero. setArrivalTime then
     * runs in every case, even when vehicleLocation is null, using the avoid flags last stored by
     * formatTime.
     */
    fun updateVehicleLocation() {
        vehicleLocation?.run {
            if (gpsLatitude != 0.0 && gpsLongitude != 0.0) {
                currentLatLng = LatLng(gpsLatitude, gpsLongitude)
                mView.showLocationMarker(currentLatLng)
            }
        }
        setArrivalTime(
            avoidHighway,
            avoidTolls,
            avoidFerries
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostSaveRoute(event: GetDataEvent) {
        // Covers both saving a new favourite route and patching an existing one. Only success
        // updates savedRouteId and shows the confirmation; a failure just ends loading.
        if (event.matchesTag("EVENT_POST_SAVE_ROUTE") || event.matchesTag("EVENT_PATCH_SAVED_ROUTE")) {
            when {
                event.isSuccess() -> {
                    NciLog.warn(
                        "RouteSearchViewModel", "onResultPostSaveRoute :: event = " +
                                "${event.getData()}"
                    )
                    // A null payload or null id posts null to the observers of getArrivalLiveData.
                    savedRouteId.value = (event.getData() as SaveRouteResponseAttributes?)?.id
                    SnackBarUtil.getInstance().showMessage(
                        true,
                        NCIApplication.getStringResource(R.string.This_route_has_been_saved)
                    )
                }
            }
            loadingState.value = false
        }
    }

    /**
     * Converts the leg's start elevation to feet when the bridge distance unit is 1 and returns
     * the raw value otherwise; drawElevation uses it only for the first leg.
     */
    fun getStartElevation(routeLeg: RouteLeg): Double {
        val startElevation = if (BaseApplication.getInstance().getBridge().distanceUnit == 1) {
            ChargingUtils.metersToFeet(routeLeg.startElevation)
        } else {
            routeLeg.startElevation
        }
        return startElevation
    }

    /**
     * Same unit rule for the leg's end elevation, which drawElevation takes from every leg.
     */
    fun getElevation(routeLeg: RouteLeg): Double {
        val endElevation = if (BaseApplication.getInstance().getBridge().distanceUnit == 1) {
            ChargingUtils.metersToFeet(routeLeg.endElevation)
        } else {
            routeLeg.endElevation
        }
        return endElevation
    }

    /**
     * Gathers the step points of every route and leg of a directions answer into a local LatLng
     * list. All starts are added before all ends, so steps A and B give A.start, B.start, A.end,
     * B.end.
     */
    private fun collectRouteLatLngs(event: GetDataEvent) {
        val startLocations = (event.getData() as RouteSearchDirectionsResponse?)?.routes?.flatMap { route ->
            route.legs.flatMap { leg ->
                leg.steps.map { step ->
                    step.startLocation
                }
            }
        }

        val endLocations = (event.getData() as RouteSearchDirectionsResponse?)?.routes?.flatMap { route ->
            route.legs.flatMap { leg ->
                leg.steps.map { step ->
                    step.endLocation
                }
            }
        }

        val resultList = mutableListOf<LatLng>().apply {
            startLocations?.forEach {
                add(LatLng(it.lat, it.lng))
            }
            endLocations?.forEach {
                add(LatLng(it.lat, it.lng))
            }
        }
    }

    /**
     * Draws a directions answer. Each step's encoded polyline is decoded with PolyUtil and also
     * passed to showTravelTime, all decoded points set the camera bounds, and each leg's two
     * endpoints become markers.
     */
    private fun drawRouteSegments(event: GetDataEvent) {
        // Two points per leg, in leg order, so a two-leg route gives four markers, and a point
        // shared by two legs appears twice.
        val polylinePoints = (event.getData() as RouteSearchDirectionsResponse?)?.routes?.map { routes ->
            routes.legs.flatMap { legs ->
                listOf(legs.startLocation, legs.endLocation)
            }
        }?.flatten() ?: emptyList()

        val route = mutableListOf<LatLng>()
        val routes = (event.getData() as RouteSearchDirectionsResponse?)?.routes
        routes?.forEach {
            it.legs.forEach { legs ->
                legs.steps.forEach { step ->
                    val decodedPoints = PolyUtil.decode(step.polyline.points)!!
                    route.addAll(decodedPoints)
                    mView.showTravelTime(step.polyline.points)
                }
            }
        }

        // Checked because buildBounds needs at least one point.
        if (route.isNotEmpty()) {
            mView.zoomToBounds(buildBounds(route))
        }

        // Index 0 gets the origin icon and every later point gets the waypoint icon.
        for ((index, coordinates) in polylinePoints.withIndex()) {
            mView.addMarker(
                coordinates.toLatLong(),
                getWaypointMarkerIcon(index, polylinePoints), null
            )
        }
    }

    /**
     * Stores the caller's object itself, so later changes the caller makes to it show up in the
     * next request built here.
     */
    override fun updateDeparture(routePlanAttributes: DepartureArrivalAttributes) {
        this.routePlanAttributes = routePlanAttributes
    }

    override fun getDepartureAttributes(): DepartureArrivalAttributes? {
        return routePlanAttributes
    }

    /**
     * Reference time for isSameMinuteAsNow; while departureDateTime is null, the current time is
     * read on each call.
     */
    fun getDepartureDateTime(): LocalDateTime {
        return if (departureDateTime != null) {
            departureDateTime!!
        } else {
            LocalDateTime.now()
        }
    }

    /**
     * Normalizes a date-time string to yyyy-MM-dd'T'HH:mm:ssXXX. Under an Arabic locale the digits
     * are first turned into Western digits, which the English-locale parse patterns expect. It
     * returns null when parseZonedDateTime accepts none of the text.
     */
    private fun convertToIsoDateTime(dateTime: String): String? {
        val convertedTimezone = if (LocaleHelper.isArabic()) {
            ArabicNumeralUtil.toWesternDigits(dateTime)
        } else {
            dateTime
        }
        val parsedDateTime = parseZonedDateTime(convertedTimezone)
        return parsedDateTime?.let { formatIsoDateTime(it) }
    }

    /**
     * loadingState is exposed under this name.
     */
    override fun getDepartureErrorLiveData(): LiveData<Boolean> {
        return loadingState
    }

    /**
     * savedRouteId is exposed under this name.
     */
    override fun getArrivalLiveData(): LiveData<*> {
        return savedRouteId
    }

    /**
     * chargingStopsCount is exposed under this name.
     */
    override fun getDepartureLiveData(): LiveData<*> {
        return chargingStopsCount
    }

    /**
     * Parses the bridge's charge-on-arrival JSON with a new Moshi adapter on each call. A
     * successful parse replaces the cached field; a null JSON, a null result or an IOException
     * leaves the previous value in place.
     */
    fun getChargeOnArrival(): ChargeOnArrival {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(ChargeOnArrival::class.java)
        val json = NCIApplication.getInstance().getBridge().chargeOnArrival
        json?.let {
            try {
                adapter.fromJson(it)?.run {
                    chargeOnArrival = this
                }
            } catch (ignore: IOException) {
            }
        }
        return chargeOnArrival
    }

    /**
     * Patches the favourite route routePlanId with a body from createSaveRouteRequest. Nothing is
     * sent when the user is logged out or has no vehicle uuid.
     */
    override fun setArrivalSchedule(highways: Int, tolls: Int, ferries: Int, routePlanId: String) {
        // Set on the main thread before launching, because the coroutine below runs on
        // Dispatchers.Default, where LiveData.setValue is not allowed.
        loadingState.value = true
        viewModelScope.launch(Dispatchers.Default) {
            if (NCIApplication.isLoggedIn()) {
                val serviceManager =
                    NCIApplication.getInstance().getServiceManager() as INCIServiceManager
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid != null) {
                    serviceManager.getCalendarService().patchFavoriteRoute(
                        createSaveRouteRequest(highways, tolls, ferries),
                        routePlanId
                    )
                }
            }
        }
    }

    /**
     * Builds one elevation per route point: the first leg adds its start and end, and each later
     * leg adds only its end, so three legs give four values. remainingSocTrueIndex is the first
     * leg with a step whose remainingSoc0 is true; it is -1 when there is none and null when the
     * payload or its legs are null. ElevationGraphUtils.getGraphRange derives the three range
     * values sent with them.
     */
    fun drawElevation(event: GetDataEvent) {
        val elevations = (event.getData() as RouteSearchResponseAttributes?)?.legs?.flatMapIndexed { index, leg ->
            if (index == 0) {
                listOf(getStartElevation(leg), getElevation(leg))
            } else {
                listOf(getElevation(leg))
            }
        } ?: emptyList()
        val remainingSocTrueIndex = (event.getData() as RouteSearchResponseAttributes?)?.legs?.indexOfFirst { leg ->
            leg.steps.any { it.remainingSoc0 }
        }
        NciLog.warn("RouteSearchViewModel", "getEndElevationForGraph :: elevations = $elevations")
        NciLog.warn(
            "RouteSearchViewModel",
            "getEndElevationForGraph :: remainingSocTrueIndex = $remainingSocTrueIndex"
        )
        val graphRange = ElevationGraphUtils.getGraphRange(elevations)
        mView?.showRouteSegments(
            elevations,
            remainingSocTrueIndex,
            graphRange.first,
            graphRange.second,
            graphRange.third
        )
    }

    /**
     * Draws a route search answer in layers: dashed step polylines, two point markers per leg, one
     * charger marker per leg, and an empty-battery marker. The camera moves only when updateCamera
     * is true and at least one point was decoded.
     */
    override fun showRouteSearch(data: RouteSearchResponseAttributes, updateCamera: Boolean) {
        val polylinePoints = mutableListOf<LatLng>()
        for (leg in data.legs) {
            val endSoc = leg.endSoc
            for (step in leg.steps) {
                // Decode the step polyline
                val decodedPoints = PolyUtil.decode(step.polyline.points)!!
                polylinePoints.addAll(decodedPoints)

                // Steps are drawn only for legs with a known endSoc, in DASHED style with that
                // leg's endSoc. Legs without endSoc still add their points to the bounds.
                if (endSoc != null) {
                    mView.showRouteSummary(step.polyline.points, DASHED, endSoc)
                }
            }
        }

        if (polylinePoints.isNotEmpty() && updateCamera) {
            mView.zoomToBounds(buildBounds(polylinePoints))
        }

        // Find the first leg with a step whose remaining charge reaches zero
        val indexWithZero =
            data.legs.indexOfFirst { leg -> leg.steps.any { it.remainingSoc0 } }
        var location: Coordinates? = null
        // When the zero-charge leg is the last one, its end is marked, otherwise its start. With
        // three legs, a zero at index 1 marks leg 1's start and a zero at index 2 marks leg 2's
        // end.
        if (indexWithZero != -1) {
            val leg = data.legs.getOrNull(indexWithZero)
            location = if (indexWithZero == data.legs.lastIndex) {
                leg?.endLocation
            } else {
                leg?.startLocation
            }
        }

        // Two entries per leg, start then end. getPointMarkerIcon looks only at the index, so
        // entry 0 is the origin and all others are waypoints.
        val locationsWithCharger = mutableListOf<LocationWithCharger>()
        for (item in data.legs) {
            locationsWithCharger.add(
                LocationWithCharger(
                    item.startLocation.toLatLong(),
                    item.endAutoInsertion,
                    item.isQuickCharger
                )
            )
            locationsWithCharger.add(
                LocationWithCharger(
                    item.endLocation.toLatLong(),
                    item.endAutoInsertion,
                    item.isQuickCharger
                )
            )
        }

        for ((index, charger) in locationsWithCharger.withIndex()) {
            mView.addMarker(
                charger.coordinate,
                getPointMarkerIcon(index, locationsWithCharger), null
            )
        }

        // Charger markers follow the point markers. The empty-battery marker is added last, and
        // only when a zero-charge leg was found.
        showChargerMarkers(data)

        location?.let {
            mView.addMarker(
                it.toLatLong(),
                R.drawable.ic_marker_empty_battery, null
            )
        }
    }

    /**
     * Uses the device default time zone and adds the DST saving while daylight time is in effect
     * now. Hours come from integer division and minutes from the absolute remainder, joined by a
     * dot: +5:30 is 19800 s, giving (UTC+5.30); -3:30 is -12600 s, giving hours -3, minutes 30 and
     * (UTC-3.30); +9:00 gives (UTC+9).
     */
    fun getUtcOffsetLabel(): String {
        val tz = TimeZone.getDefault()
        val totalOffsetMillis = if (tz.inDaylightTime(Date())) {
            tz.rawOffset + tz.dstSavings
        } else {
            tz.rawOffset
        }

        val totalOffsetSeconds = totalOffsetMillis / 1000
        val hours = totalOffsetSeconds / 3600
        val minutes = Math.abs(totalOffsetSeconds % 3600 / 60)

        return if (minutes == 0) {
            "(UTC${if (hours >= 0) "+$hours" else "$hours"})"
        } else {
            "(UTC${if (hours >= 0) "+$hours.$minutes" else "$hours.$minutes"})"
        }
    }

    /**
     * Stores the three avoid flags for later route searches and returns the label. Each avoided
     * item is followed by a comma and a space, and the last two characters are trimmed. Highways=1
     * alone gives green label, space, highways. Nothing avoided gives the balanced label plus two
     * spaces, which the trim removes.
     */
    override fun formatTime(highways: Int, tolls: Int, ferries: Int): StringBuilder {
        avoidHighway = highways
        avoidTolls = tolls
        avoidFerries = ferries
        return StringBuilder().also {
            // Any flag equal to 1 switches the prefix from the balanced label to the green routes
            // label; any other value counts as not avoided.
            if (highways != 1 && tolls != 1 && ferries != 1) {
                it.append(
                    NCIApplication.getStringResource(R.string.balanced)
                )
                it.append(" ")
                it.append(" ")
            } else {
                it.append(
                    NCIApplication.getStringResource(R.string.green_routes)
                )
                it.append(" ")
            }
            if (highways == 1) {
                it.append(NCIApplication.getStringResource(R.string.highways))
                it.append(",")
                it.append(" ")
            }
            if (tolls == 1) {
                it.append(NCIApplication.getStringResource(R.string.Tolls))
                it.append(",")
                it.append(" ")
            }
            if (ferries == 1) {
                it.append(NCIApplication.getStringResource(R.string.Ferries))
                it.append(",")
                it.append(" ")
            }
            if (it.isNotEmpty()) {
                it.deleteCharAt(it.length - 1)
                it.deleteCharAt(it.length - 1)
            }
        }
    }

    /**
     * Returns either the add-departure prompt or a label made of a title, a date, a time and the
     * UTC offset. The label is used when a departure date and time pair, or an arrival date and
     * time pair, is set and isValidDeparture is false. departureFlag true picks the departure
     * title, estimate and time; anything else picks the arrival ones.
     */
    override fun formatDeparture(routePlanAttributes: DepartureArrivalAttributes): StringBuilder {
        return StringBuilder().also { str ->
            if ((routePlanAttributes.departureDate != null
                        && routePlanAttributes.departureTime != null
                        || routePlanAttributes.arrivalDate != null
                        && routePlanAttributes.arrivalTime != null)
                && !isValidDeparture(routePlanAttributes)
            ) {

                val timezoneLabel = if (routePlanAttributes.departureFlag == true) {
                    NCIApplication.getStringResource(R.string.Departure)
                } else {
                    NCIApplication.getStringResource(R.string.title_arriving_at)
                }
                val dateString = if (routePlanAttributes.departureFlag == true) {
                    DateTimeUtils.toDdMmYyyy(routePlanAttributes.estimatedTimeOfDeparture)
                } else {
                    DateTimeUtils.toDdMmYyyy(routePlanAttributes.estimatedTimeOfArrival)
                }
                var localTime = if (routePlanAttributes.departureFlag == true) {
                    routePlanAttributes.departureTime
                } else {
                    routePlanAttributes.arrivalTime
                }
                // Under an Arabic locale both the date and the time get Western digits, and the
                // date must be non-null there because of the !! assertion.
                val convertedDate = if (LocaleHelper.isArabic()) {
                    ArabicNumeralUtil.toWesternDigits(dateString!!)
                } else {
                    dateString
                }
                localTime = if (LocaleHelper.isArabic()) {
                    localTime?.let { ArabicNumeralUtil.toWesternDigits(it) }
                } else {
                    localTime
                }
                str.append(timezoneLabel)
                str.append(":")
                str.append(" ")
                str.append(convertedDate)
                str.append(" ")

                str.append(localTime)
                str.append(" ")
                // The offset is read from the device time zone at formatting time, not taken from
                // the stored estimate.
                str.append(getUtcOffsetLabel())
            } else {
                str.append(NCIApplication.getStringResource(R.string.add_departure))
            }
        }
    }

    /**
     * True only when departureFlag is true and the departure date and time parse to the same
     * minute as getDepartureDateTime(). A missing date or time, or text not in yyyy/MM/dd and
     * HH:mm form, gives false.
     */
    override fun isValidDeparture(routePlanAttributes: DepartureArrivalAttributes): Boolean {
        val departureDate = routePlanAttributes.departureDate
        val departureTime = routePlanAttributes.departureTime
        val validDeparture = if (departureDate != null && departureTime != null) {
            isDepartureInFuture(departureDate, departureTime)
        } else {
            false
        }
        return (validDeparture && routePlanAttributes.departureFlag == true)
    }

    /**
     * Compares the current Calendar with the departure estimate, or with the current UTC time when
     * no estimate is stored, and returns true when ChargingUtils.isSameMinute reports a
     * difference. The estimate passes through convertToIsoDateTime and
     * DateTimeUtils.parseIsoToCalendar first.
     */
    override fun isValidArrival(routePlanAttributes: DepartureArrivalAttributes): Boolean {
        val currentDateTime = Calendar.getInstance()
        val departureDate = routePlanAttributes.estimatedTimeOfDeparture ?: DateTimeUtils.currentUtcTimestamp(
            "yyyy-MM-dd'T'HH:mm:ssXXX"
        )
        val dateTime = convertToIsoDateTime(departureDate!!)
        val calendarDate = dateTime?.let { DateTimeUtils.parseIsoToCalendar(it) }
        NciLog.warn(
            "RouteSearchViewModel", "currentDateTime = $currentDateTime"
        )
        NciLog.warn("RouteSearchViewModel", "departureDate = $departureDate")
        NciLog.warn(
            "RouteSearchViewModel",
            "areDatesEqual = ${ChargingUtils.isSameMinute(currentDateTime, calendarDate)}"
        )
        return !ChargingUtils.isSameMinute(currentDateTime, calendarDate)
    }

    /**
     * Returns true only when the parsed date and time fall in the same minute as
     * getDepartureDateTime(); unparsable input gives false.
     */
    fun isDepartureInFuture(dateStr: String, timeStr: String): Boolean {
        val pastTime = parseLocalDateTime(dateStr, timeStr)
        return pastTime?.let {
            isSameMinuteAsNow(it)
        } ?: false
    }

    /**
     * Expects a date like yyyy/MM/dd and a 24-hour time like 09:05. Any parse failure is logged
     * and gives null.
     */
    private fun parseLocalDateTime(date: String, time: String): LocalDateTime? {
        return try {
            val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
            val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
            LocalDateTime.of(LocalDate.parse(date, formatter), LocalTime.parse(time, timeFormatter))
        } catch (exception: Exception) {
            NciLog.warn("RouteSearchViewModel", "exception = $exception")
            null
        }
    }

    /**
     * Both sides are cut to whole minutes, so 14:05:59 matches 14:05:00 while 14:06:00 does not.
     */
    private fun isSameMinuteAsNow(time: LocalDateTime): Boolean {
        val now = getDepartureDateTime()
        val currentMinute = now.truncatedTo(ChronoUnit.MINUTES)
        val timeMinute = time.truncatedTo(ChronoUnit.MINUTES)
        return timeMinute == currentMinute
    }

    /**
     * Called only when departureFlag is true. If either the entered departure date or time is
     * missing, the current UTC time is used; otherwise the stored estimate is used, or the current
     * UTC time when that is null. Any exception gives an empty string, which is still sent with
     * the directions request.
     */
    private fun getEstimatedDepartureText(): String {
        return try {
            if (routePlanAttributes?.departureDate == null || routePlanAttributes?.departureTime == null) {
                val departureTime =
                    DateTimeUtils.currentUtcTimestamp("yyyy-MM-dd'T'HH:mm:ssXXX")
                DateTimeUtils.parseDate(departureTime, null).toString()
            } else {
                val departureTime = routePlanAttributes?.estimatedTimeOfDeparture
                    ?: DateTimeUtils.currentUtcTimestamp("yyyy-MM-dd'T'HH:mm:ssXXX")
                DateTimeUtils.parseDate(departureTime, null).toString()
            }
        } catch (e: java.lang.Exception) {
            NciLog.warn("RouteSearchViewModel", "e = $e")
            ""
        }
    }

    /**
     * Parses the stored arrival estimate through the same DateTimeUtils.parseDate call, passing
     * null when none is stored. Any exception gives an empty string.
     */
    private fun getEstimatedArrivalText(): String {
        return try {
            val arrivalTime = routePlanAttributes?.estimatedTimeOfArrival
            DateTimeUtils.parseDate(arrivalTime, null).toString()
        } catch (e: java.lang.Exception) {
            NciLog.warn("RouteSearchViewModel", "e = $e")
            ""
        }
    }

    /**
     * Requests the route plan with this id; onResultGetRoutePlanById handles the answer and clears
     * loadingState.
     */
    override fun setTitle(routePlanId: String) {
        loadingState.value = true
        viewModelScope.launch(Dispatchers.Default) {
            (NCIApplication.getInstance().getServiceManager() as ServiceRegistry)
                .calendarService.requestRoutePlanById(routePlanId)
        }
    }

    /**
     * Keeps the caller's list rather than a copy, so the in-place pruning done by the request
     * builders also changes the caller's list.
     */
    override fun setDestinations(destinations: MutableList<ScheduledRouteDestination>) {
        this.destinations = destinations
    }

    /**
     * Starts a radius search for charging stations around the coordinates, only for EV vehicles
     * and only when SetCategoryActivity is not the current activity. onResultGeoSearchRadius
     * handles the answer only while RouteSearchActivity is current.
     */
    override fun showCityLocation(coordinates: LatLng, event: String) {
        val vehicle = NCIApplication.getInstance().getCurrentVehicle()
        if (vehicle?.isEvVehicle == true &&
            NCIApplication.getInstance().getCurrentActivity() !is SetCategoryActivity
        ) {
            val request = createGeoSearchRadiusRequest(coordinates)
            loadingState.value = true
            viewModelScope.launch(Dispatchers.Default) {
                (NCIApplication.getInstance().getServiceManager() as ServiceRegistry).calendarService.requestRadiusSearch(request, event)
            }
        }
    }

    /**
     * Starts a weather fetch for the point and returns true when one was started. A vehicle
     * without the weather feature returns false at once; a missing vehicle does not block. From
     * WeatherUtils.hoursUntil, 0 to 95 hours fetch hourly weather and 96 to 719 fetch daily
     * weather: 30 gives hourly, 200 gives daily, and 720 or a negative value gives nothing.
     */
    override fun isValidLocation(dateTime: String?, latitude: Double, longitude: Double): Boolean {
        if (!dateTime.isNullOrEmpty()) {
            val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
            if (currentVehicle != null && !currentVehicle.hasFeatureWeather()) {
                return false
            }
            val hoursUntil = WeatherUtils.hoursUntil(dateTime)
            if (hoursUntil in 0L until 96L) {
                fetchHourlyWeather(latitude.toString(), longitude.toString())
                return true
            }
            if (hoursUntil in 96L until 720L) {
                fetchDailyWeather(latitude.toString(), longitude.toString())
                return true
            }
        }
        return false
    }

    /**
     * Collapses a route into three entries: the entry at startIndex, a placeholder whose name
     * counts size minus two middle entries, and the entry at endIndex - 1. A five-entry list with
     * start 0 and end 5 gives a count of 3 and the entry at index 4. The placeholder sits at 0.0,
     * 0.0, a position createScheduledRouteRequest removes.
     */
    override fun subList(
        wayPointList: MutableList<ScheduledRouteDestination>,
        startIndex: Int,
        endIndex: Int
    ): List<ScheduledRouteDestination> {
        val subList = mutableListOf<ScheduledRouteDestination>()
        subList.add(wayPointList.get(startIndex))
        subList.add(
            ScheduledRouteDestination(
                id = 0,
                name = ChargingUtils.formatWithSeparator(
                    wayPointList.size - 2,
                    " ",
                    R.string.route_search_charging_stations
                ),
                latitude = 0.0,
                longitude = 0.0,
                calculationCondition = 0
            )
        )
        subList.add(wayPointList.get(endIndex - 1))
        return subList
    }

    /**
     * Returns the entry at selectedIndex as a Location, or null when the list is empty;
     * selectedIndex must be below the list size.
     */
    fun getSelectedDestinationLocation(): Location? {
        destinations.let { items ->
            if (items.isNotEmpty()) {
                return Location(
                    Coordinates(
                        items[selectedIndex].latitude,
                        items[selectedIndex].longitude
                    )
                )
            }
        }
        return null
    }

    /**
     * Returns the last entry as a Location, or null when the list is empty;
     * createRouteSearchRequest sends it as the route's destination.
     */
    fun getLastDestinationLocation(): Location? {
        val lastIndex = destinations.size - 1
        destinations.let { items ->
            if (destinations.isNotEmpty()) {
                return Location(
                    Coordinates(
                        items[lastIndex].latitude,
                        items[lastIndex].longitude
                    )
                )
            }
        }
        return null
    }

    /**
     * Returns null when an entry with exactly the same latitude and longitude already exists.
     * Otherwise it returns a new entry whose id is the list size plus one, for example 4 for a
     * three-entry list. The list itself is not changed.
     */
    override fun buildDestination(
        destinationsList: MutableList<ScheduledRouteDestination>,
        name: String,
        latitude: Double,
        longitude: Double
    ): ScheduledRouteDestination? {
        val foundItem = findDestinationAt(destinationsList, latitude, longitude)
        val destination = if (foundItem != null) {
            NciLog.warn("RouteSearchViewModel", "Item found: $foundItem")
            null
        } else {
            NciLog.warn("RouteSearchViewModel", "Item not found.")
            ScheduledRouteDestination(
                id = destinationsList.size + 1,
                name = name,
                latitude = latitude,
                longitude = longitude,
                calculationCondition = 0
            )
        }
        return destination
    }

    /**
     * Matches on exact Double equality and returns the first hit, so coordinates that differ only
     * in the last digit count as different.
     */
    override fun findDestinationAt(
        list: MutableList<ScheduledRouteDestination>,
        latitude: Double,
        longitude: Double
    ): ScheduledRouteDestination? {
        return list.find { it.latitude == latitude && it.longitude == longitude }
    }

    /**
     * The destination name, address and LatLng extras must all be present, or null is returned.
     * The spot id extra is optional and may be null.
     */
    override fun buildDestinationFromIntent(
        intent: Intent,
        destinationsList: MutableList<ScheduledRouteDestination>
    ): ScheduledRouteDestination? {
        // Extract spot ID from the intent
        val spotId = intent.getStringExtra("spotId")
        val selectedDestination = intent.getStringExtra("selected_destination")
        selectedDestination?.let { destination ->
            NciLog.warn("RouteSearchViewModel", "SELECTED_DESTINATION = $destination")
            val destinationAddress = intent.getStringExtra("selected_destination_address")
            destinationAddress?.let { address ->
                NciLog.warn("RouteSearchViewModel", "SELECTED_DESTINATION_ADDRESS = $address")
                val latLng = IntentCompat.getParcelableExtra(
                    intent,
                    "selected_destination_lat_lng",
                    LatLng::class.java
                )
                latLng?.let { location ->
                    NciLog.warn("RouteSearchViewModel", "SELECTED_DESTINATION_LAT_LNG = $location")
                    return addDestination(
                        destinationsList, destination, location.latitude,
                        location.longitude, address, spotId
                    )
                }
            }
        }
        return null
    }

    /**
     * Builds the entry without the duplicate check that buildDestination makes; the id is the list
     * size plus one, and the list is not changed.
     */
    override fun addDestination(
        destinationsList: MutableList<ScheduledRouteDestination>,
        name: String,
        latitude: Double,
        longitude: Double,
        destinationDescription: String?,
        spotId: String?
    ): ScheduledRouteDestination {
        return ScheduledRouteDestination(
            id = destinationsList.size + 1,
            name = name,
            address = destinationDescription,
            latitude = latitude,
            longitude = longitude,
            calculationCondition = 0,
            spotId = spotId
        )
    }

    /**
     * Takes the entries strictly between selectedIndex and the last entry, each with its spot id.
     * Five entries with selectedIndex 0 give indices 1 to 3; two or fewer entries give none.
     */
    fun buildWaypoints(): ArrayList<Waypoint> {
        val waypoints = ArrayList<Waypoint>()
        for (index in (selectedIndex + 1) until (destinations.size - 1)) {
            val coordinates = Coordinates(
                destinations[index].latitude,
                destinations[index].longitude
            )
            val waypoint = Waypoint(coordinates, destinations[index].spotId)
            waypoints.add(waypoint)
        }
        return waypoints
    }

    /**
     * LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
     * callers pass a non-empty list.
     */
    override fun buildBounds(points: List<LatLng>): LatLngBounds {
        val boundsBuilder = LatLngBounds.Builder()
        points.forEach { boundsBuilder.include(it) }
        return boundsBuilder.build()
    }

    /**
     * A leg counts as a charging stop when it was auto-inserted or had a station found and its
     * quick-charger flag is known. Any such leg with isQuickCharger false sets hasNormalCharger.
     * Legs auto-quick, found-normal and plain give 2 stops, hasNormalCharger true and a
     * chargingStopsCount of 1. Total charging time sums the non-null endChargingTime values.
     */
    private fun updateChargingStops(legs: List<RouteLeg>?) {
        var hasNormalCharger = false
        val evStationFound = legs?.count { item ->
            if (item.endAutoInsertion == true || item.evStationFound) {
                if (item.isQuickCharger == false) {
                    hasNormalCharger = true
                }
                item.isQuickCharger != null
            } else {
                false
            }
        } ?: 0
        val autoInsertionCount = legs?.count { it.endAutoInsertion == true }
        chargingStopsCount.value = autoInsertionCount
        // With null legs, the stop count falls back to 0 while chargingStopsCount receives null.
        val stopsCountText = ChargingUtils.formatMinutes(evStationFound)
        mView.showDestination(stopsCountText)
        val totalChargingTime = legs?.mapNotNull { it.endChargingTime }?.sum()
        totalChargingTime?.let { time ->
            val timeString = ChargingUtils.formatDurationShort(time)
            timeString?.let {
                mView.showMode(
                    it,
                    hasNormalCharger
                )
            }
        }
    }

    /**
     * Builds one entry per leg, so list indexes match leg indexes. A charging leg uses the station
     * coordinates from evsAndLocationModel and falls back to the leg's end when either coordinate
     * is null. Other legs stay null, and addMarker still receives them, with a null coordinate and
     * the charging_spot tag.
     */
    private fun showChargerMarkers(attributes: RouteSearchResponseAttributes) {
        val locationWithCharger = arrayListOf<LocationWithCharger?>()
        for (legs in attributes.legs) {
            val startLatLong = if (legs.endAutoInsertion == true
                || legs.evStationFound
            ) {
                legs.evsAndLocationModel?.latitude?.toDouble()?.let { latitude ->
                    legs.evsAndLocationModel?.longitude?.toDouble()?.let { longitude ->
                        LatLng(latitude, longitude)
                    }
                } ?: legs.endLocation.toLatLong()
            } else {
                null
            }
            val chargerItem = startLatLong?.let {
                LocationWithCharger(startLatLong,
                    legs.endAutoInsertion, legs.isQuickCharger)
            }

            locationWithCharger.add(chargerItem)
        }
        for ((index, location) in locationWithCharger.withIndex()) {
            mView.addMarker(
                location?.coordinate,
                getChargerMarkerIcon(index, locationWithCharger),
                "charging_spot"
            )
        }
    }

    /**
     * Posts a new scheduled route when logged in with a vehicle uuid. Building the request prunes
     * and replaces the destinations field.
     */
    override fun setDepartureTime(highways: Int, tolls: Int, ferries: Int) {
        loadingState.value = true
        viewModelScope.launch(Dispatchers.Default) {
            if (NCIApplication.isLoggedIn()) {
                val serviceManager =
                    NCIApplication.getInstance().getServiceManager() as INCIServiceManager
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid != null) {
                    val request = createScheduledRouteRequest(highways, tolls, ferries)
                    serviceManager.getCalendarService().requestScheduledRoutePost(request)
                }
            }
        }
    }

    /**
     * Starts the route calculation. A logged-in user with a current vehicle whose isEvVehicle is
     * false gets a directions request built from the route search request. Every other case,
     * including a logged-out user or a missing vehicle, gets a route search request. Both paths
     * need a vehicle uuid and a non-null request.
     */
    override fun setArrivalTime(highways: Int, tolls: Int, ferries: Int) {
        loadingState.value = true
        viewModelScope.launch(Dispatchers.Default) {
            if (NCIApplication.isLoggedIn()
                && NCIApplication.getInstance().getCurrentVehicle()?.isEvVehicle == false
            ) {
                val serviceManager =
                    NCIApplication.getInstance().getServiceManager() as INCIServiceManager
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid != null) {
                    val request = createRouteSearchRequest(highways, tolls, ferries)
                    if (request != null) {
                        // Coordinates are taken from the route search request as lat,lng text, so
                        // the directions request uses the same endpoints and waypoints that a
                        // route search would.
                        val origin = "${request.data.attributes.origin.location.lat}," +
                                "${request.data.attributes.origin.location.lng}"
                        val destination = "${request.data.destination.location.lat}," +
                                "${request.data.destination.location.lng}"
                        // The list holds one string with all waypoints joined by |, so two
                        // waypoints give the single element lat1,lng1|lat2,lng2.
                        val waypoints = listOf(
                            (request.data.attributes.waypoint?.map {
                                "${it.location.lat},${it.location.lng}"
                            } ?: emptyList()).joinToString("|")
                        )
                        // Turns the avoid flags into |-separated names, with a fixed order for
                        // each combination; highways and ferries together give ferries|highways.
                        val avoid = if (highways == 1 && tolls == 1 && ferries == 1) {
                            "highways|tolls|ferries"
                        } else if (tolls == 1 && ferries == 1) {
                            "tolls|ferries"
                        } else if (ferries == 1 && highways == 1) {
                            "ferries|highways"
                        } else if (highways == 1 && tolls == 1) {
                            "highways|tolls"
                        } else if (ferries == 1) {
                            "ferries"
                        } else if (highways == 1) {
                            "highways"
                        } else if (tolls == 1) {
                            "tolls"
                        } else {
                            ""
                        }
                        // Only the side whose flag is set is sent; the other one is null.
                        val departureTime = if (routePlanAttributes?.departureFlag == true) {
                            getEstimatedDepartureText()
                        } else {
                            null
                        }
                        val arrivalTime = if (routePlanAttributes?.arrivalFlag == true) {
                            getEstimatedArrivalText()
                        } else {
                            null
                        }
                        serviceManager.getCalendarService().requestDirections(
                            origin, destination, waypoints, departureTime, arrivalTime, avoid
                        )
                    }
                }
            } else {
                val serviceManager =
                    NCIApplication.getInstance().getServiceManager() as INCIServiceManager
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid != null) {
                    val request = createRouteSearchRequest(highways, tolls, ferries)
                    if (request != null) {
                        serviceManager.getCalendarService().requestRouteSearch(request)
                    }
                }
            }
        }
    }

    /**
     * Saves the current destinations as a new favourite route; onResultPostSaveRoute then stores
     * the returned id.
     */
    override fun setDepartureSchedule(highways: Int, tolls: Int, ferries: Int) {
        loadingState.value = true
        viewModelScope.launch(Dispatchers.Default) {
            if (NCIApplication.isLoggedIn()) {
                val serviceManager =
                    NCIApplication.getInstance().getServiceManager() as INCIServiceManager
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid != null) {
                    serviceManager.getCalendarService().requestSaveRoute(
                        createSaveRouteRequest(highways, tolls, ferries)
                    )
                }
            }
        }
    }

    /**
     * Shows the last leg's endSoc clamped to 0..100, so 112 shows 100 and -3 shows 0, and a null
     * endSoc passes null. An empty legs list makes last() throw NoSuchElementException.
     */
    private fun updateBatteryLevel(data: RouteSearchResponseAttributes) {
        val endSoc = data.legs.last().endSoc
        val batteryLevel = endSoc?.coerceIn(MIN_BATTERY_LEVEL, MAX_BATTERY_LEVEL)
        mView?.showRouteCount(batteryLevel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGeoSearchRadius(getLocationEvent: GetDataEvent) {
        // Unless RouteSearchActivity is the current activity, the event is ignored, including the
        // loading reset.
        if (getLocationEvent.matchesTag("EVENT_POST_GEO_SEARCH_RADIUS")
            && NCIApplication.getInstance().getCurrentActivity() is RouteSearchActivity
        ) {
            if (getLocationEvent.isSuccess()) {
                val geoSearchData =
                    (getLocationEvent.getData() as GeoSearchRadiusResponse).data
                // Stations are narrowed to the two connector standards before they are shown as
                // candidate waypoints.
                val filteredConnectors = filterByConnectorType(geoSearchData.locations)
                mView.showWaypoints(filteredConnectors)
            }
            loadingState.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDayWeather(event: GetDataEvent) {
        // Answer to fetchDailyWeather; weather answers do not touch loadingState.
        if (event.matchesTag("EVENT_GET_DAY_WEATHER")) {
            if (event.isSuccess()) {
                mView.showDayWeather(event.getData() as DayWeather)
            } else {
                mView.showWeatherError()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(ParseException::class)
    fun onResultHourlyWeather(event: GetDataEvent) {
        // Answer to fetchHourlyWeather, handled the same way as daily weather.
        if (event.matchesTag("EVENT_GET_HOURLY_WEATHER")) {
            if (event.isSuccess()) {
                mView.showHourlyWeather(event.getData() as HourlyWeather)
            } else {
                mView.showWeatherError()
            }
        }
    }

    /**
     * Requests daily weather for the coordinate strings; onResultDayWeather receives it.
     */
    override fun fetchDailyWeather(lat: String, long: String) {
        viewModelScope.launch(Dispatchers.Default) {
            (NCIApplication.getInstance().getServiceManager() as ServiceRegistry).calendarService.requestDayWeather(lat, long)
        }
    }

    /**
     * Requests hourly weather for the coordinate strings; onResultHourlyWeather receives it.
     */
    override fun fetchHourlyWeather(lat: String, long: String) {
        viewModelScope.launch(Dispatchers.Default) {
            (NCIApplication.getInstance().getServiceManager() as ServiceRegistry).calendarService.requestHourlyWeather(lat, long)
        }
    }

    /**
     * Presents a route search answer in a fixed order, with hideDrawings called before
     * showRouteSearch adds the new polylines and markers. totalDistance and totalDuration are kept
     * for the next scheduled route. The formatted duration goes to showRouteError, and the
     * distance, converted from meters to kilometers and formatted with its unit, goes to
     * showOrigin.
     */
    private fun handleRouteSearchResult(event: GetDataEvent) {
        mView.showRouteResults(event.getData() as RouteSearchResponseAttributes)
        val legs = (event.getData() as RouteSearchResponseAttributes?)?.legs
        updateChargingStops(legs)
        // updateBatteryLevel reads the last leg, so the payload needs at least one leg here.
        updateBatteryLevel(event.getData() as RouteSearchResponseAttributes)

        totalDistance = (event.getData() as RouteSearchResponseAttributes?)?.totalDistance
        totalDuration = (event.getData() as RouteSearchResponseAttributes?)?.totalDuration
        mView.showStepInstructions(
            legs,
            (event.getData() as RouteSearchResponseAttributes?)?.estimatedTimeOfArrival,
            (event.getData() as RouteSearchResponseAttributes?)?.estimatedTimeOfDeparture,
        )
        val formattedDuration = totalDuration?.let { ChargingUtils.formatDurationSeconds(it) }
        formattedDuration?.let { mView.showRouteError(it) }
        collectRouteSearchLatLngs(event)
        mView.hideDrawings()
        showRouteSearch(event.getData() as RouteSearchResponseAttributes, true)
        drawElevation(event)

        val numericValue = totalDistance?.let { ChargingUtils.metersToKilometers(it) }
        numericValue?.let { value ->
            val distanceString = UnitConverter.formatDoubleWithUnit(NCIApplication.getInstance(), value.toDouble())
            mView.showOrigin(distanceString!!)
        }
    }

    /**
     * Presents a directions answer. Distance and duration are sums over every leg of every route:
     * legs of 1200 and 800 give 2000.0 meters, which replace any earlier route search totals.
     * hideDrawings is called before drawRouteSegments draws the new route.
     */
    private fun handleDirectionsResult(event: GetDataEvent) {
        mView.showDirectionsResponse(event.getData() as RouteSearchDirectionsResponse)
        val routes = (event.getData() as RouteSearchDirectionsResponse?)?.routes
        // Legs of every route are joined into one list, in route order, for showDirections.
        val legs = mutableListOf<DirectionsLegAttributes>()
        routes?.forEach { legs.addAll(it.legs) }

        totalDistance = (event.getData() as RouteSearchDirectionsResponse?)?.routes?.flatMap { route ->
            route.legs.map { leg ->
                leg.distance.value.toDouble()
            }
        }?.sum()
        totalDuration = (event.getData() as RouteSearchDirectionsResponse?)?.routes?.flatMap { route ->
            route.legs.map { leg ->
                leg.duration.value
            }
        }?.sum()

        mView.showDirections(legs, event.getData() as RouteSearchDirectionsResponse)
        totalDuration?.let { duration -> ChargingUtils.formatDurationSeconds(duration) }?.let {
            mView.showRouteError(it)
        }
        collectRouteLatLngs(event)
        mView.hideDrawings()
        drawRouteSegments(event)
        totalDistance?.let { distance -> ChargingUtils.metersToKilometers(distance) }?.let {
            val value = UnitConverter.formatDoubleWithUnit(NCIApplication.getInstance(), it.toDouble())
            mView.showOrigin(value!!)
        }
    }

    /**
     * Index 0 is the origin and every other index is a waypoint; the list argument is not
     * consulted.
     */
    private fun getWaypointMarkerIcon(index: Int, list: List<Any?>): Int {
        return if (index == 0) {
            R.drawable.ic_marker_origin
        } else {
            R.drawable.ic_marker_waypoint
        }
    }

    /**
     * Same index rule, used for the two markers per leg of a route search.
     */
    private fun getPointMarkerIcon(index: Int, list: List<Any?>): Int {
        return if (index == 0) {
            R.drawable.ic_marker_origin
        } else {
            R.drawable.ic_marker_waypoint
        }
    }

    /**
     * Only an auto-inserted quick charger gets the quick charger icon. An auto-inserted normal
     * charger, a found station and a null entry all get the regular charger icon.
     */
    private fun getChargerMarkerIcon(index: Int, list: List<LocationWithCharger?>): Int {
        val quickAutoInsertion = list[index] != null
                && list[index]?.isQuickCharger == true &&
                list[index]?.endAutoInsertion == true
        val typeTwoAutoInsertion = list[index] != null
                && list[index]?.isQuickCharger == false &&
                list[index]?.endAutoInsertion == true

        return when {
            quickAutoInsertion -> {
                R.drawable.ic_marker_quick_charger
            }

            typeTwoAutoInsertion -> {
                R.drawable.ic_marker_charger
            }

            else -> {
                R.drawable.ic_marker_charger
            }
        }
    }

    /**
     * Same start-then-end ordering as collectRouteLatLngs, over the legs of a route search answer.
     */
    fun collectRouteSearchLatLngs(event: GetDataEvent) {
        val startLocations = (event.getData() as RouteSearchResponseAttributes?)?.legs?.flatMap { leg ->
            leg.steps.map { step ->
                step.startLocation
            }
        }

        val endLocations = (event.getData() as RouteSearchResponseAttributes?)?.legs?.flatMap { leg ->
            leg.steps.map { step ->
                step.endLocation
            }
        }

        val resultList = mutableListOf<LatLng>().apply {
            startLocations?.forEach {
                add(LatLng(it.lat, it.lng))
            }
            endLocations?.forEach {
                add(LatLng(it.lat, it.lng))
            }
        }
    }

    /**
     * Prepares the entries in place. Ids are renumbered from 0 by position, which replaces the
     * size-plus-one ids from buildDestination. Avoid flags are copied to each entry only for CCS2
     * vehicles and set to null otherwise. Auto-inserted entries get recalculatedWaypointType 2 and
     * keep their charging output; all others get type 0 and lose their charging time, charger
     * type, SoC difference and output.
     */
    private fun applyRouteOptions(
        highways: Int,
        tolls: Int,
        ferries: Int,
        list: MutableList<ScheduledRouteDestination>
    ) {
        for (index in list.indices) {
            list[index].id = index
            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
            if (vehicle?.isCcs2Vehicle == true) {
                list[index].avoidHighway = highways
                list[index].avoidTolls = tolls
                list[index].avoidFerries = ferries
            } else {
                list[index].avoidHighway = null
                list[index].avoidTolls = null
                list[index].avoidFerries = null
            }
            val endAutoInsertion = list[index].endAutoInsertion
            if (endAutoInsertion == true) {
                list[index].recalculatedWaypointType = 2
                list[index].chargingOutput = list[index].chargingOutput
            } else {
                list[index].recalculatedWaypointType = 0
                list[index].chargingTime = null
                list[index].chargerType = null
                list[index].socDiff = null
                list[index].chargingOutput = null
            }
        }
    }

    /**
     * Keeps a station only when the last connector of its last EVSE has one of the two standards,
     * ignoring case. Earlier connectors are not checked, and a station with no EVSE or connector
     * has a null standard, which matches neither.
     */
    private fun filterByConnectorType(list: List<DataItem>): List<DataItem> {
        val filteredItems = mutableListOf<DataItem>()
        list.forEach { dataItem ->
            val connectors = dataItem.evses.lastOrNull()
            val standardType = connectors?.connectors?.lastOrNull()?.standard
            if (standardType.equals("IEC_62196_T2", ignoreCase = true)
                || standardType.equals("IEC_62196_T2_COMBO", ignoreCase = true)
            ) {
                filteredItems.add(dataItem)
            }
        }

        val copyList = filteredItems.toMutableList()
        NciLog.warnDefault("Filtered out dataItems with specified connector types $copyList")
        return copyList
    }

    /**
     * Patches scheduled route routePlanId with a new scheduled route body. Unlike
     * setDepartureTime, it checks only for a vehicle uuid and not the login state.
     */
    override fun setScheduleTime(highways: Int, tolls: Int, ferries: Int, routePlanId: String) {
        loadingState.value = true
        viewModelScope.launch(Dispatchers.Default) {
            val serviceManager =
                NCIApplication.getInstance().getServiceManager() as INCIServiceManager
            if (NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid != null) {
                val request = createScheduledRouteRequest(highways, tolls, ferries)
                serviceManager.getCalendarService().patchScheduledRoute(routePlanId, request)
            }
        }
    }

    /**
     * Reads the charge value from the bridge's charge-at-departure JSON and truncates it to an
     * Int, so 80.6 becomes 80 and a non-numeric string becomes null. A missing key or malformed
     * JSON also gives null. createRouteSearchRequest sends the result as batteryLevel.
     */
    fun getRouteDataLegs(): Int? {
        return try {
            val data = NCIApplication.getInstance().getBridge().chargeAtDeparture?.let { JSONObject(it) }
            data?.getString("charge")?.toFloatOrNull()?.toInt()
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * CCS2 vehicles always get 10. Others get the stored arrival-at-station value truncated to
     * Int, or 10 when it is absent. The result is sent as epoiInsertionSocThreshold.
     */
    fun getArrivalAtStationMinutes(): Int {
        val vehicle = NCIApplication.getInstance().getCurrentVehicle()
        var station = 10
        if (vehicle?.isCcs2Vehicle != true) {
            station = getChargeOnArrival().arrivalAtStation?.toInt() ?: 10
        }
        return station
    }

    /**
     * Parses the stored filter JSON on each call and returns null for missing JSON or an
     * IOException. createGeoSearchRadiusRequest calls it once per filter field.
     */
    private fun getChargingStationsFilter(): ChargingStationsFilter? {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(ChargingStationsFilter::class.java)
        val json = NCIApplication.getInstance().getBridge().chargingStationsFilter
        json?.let {
            try {
                return adapter.fromJson(it)
            } catch (ignore: IOException) {
            }
        }
        return null
    }

    /**
     * A non-EV vehicle with pre-departure air conditioning reads the bridge setting, an EV gives
     * null, and anything else, including no current vehicle, gives 0. The result is sent as
     * queueBufferMinutes.
     */
    private fun getMinHvacTemperature(): Int? {
        val vehicle = NCIApplication.getInstance().getCurrentVehicle()
        return when {
            vehicle?.isEvVehicle == false && vehicle.hasFeaturePreDepartureAirConditioning() -> {
                NCIApplication.getInstance().getBridge().resNotificationSettings
            }

            vehicle?.isEvVehicle == true -> {
                null
            }

            else -> {
                0
            }
        }
    }

    /**
     * Same three cases with a different bridge setting and a default of 10; the result is sent as
     * hvacTemperature.
     */
    private fun getMaxHvacTemperature(): Int? {
        val vehicle = NCIApplication.getInstance().getCurrentVehicle()
        return when {
            vehicle?.isEvVehicle == false && vehicle.hasFeaturePreDepartureAirConditioning() -> {
                NCIApplication.getInstance().getBridge().resNotificationTiming
            }

            vehicle?.isEvVehicle == true -> {
                null
            }

            else -> {
                10
            }
        }
    }

    /**
     * Filters use the same two connector standards that filterByConnectorType checks, plus power,
     * powerType and open247 from the stored station filter, each null when no filter is stored.
     */
    fun createGeoSearchRadiusRequest(latLong: LatLng): GeoSearchRadiusRequest {
        val connector = listOf("IEC_62196_T2", "IEC_62196_T2_COMBO")
        val latitude = latLong.latitude
        val longitude = latLong.longitude
        val filters = Filters(
            connectorStandards = connector,
            power = getChargingStationsFilter()?.power?.toInt(),
            powerType = getChargingStationsFilter()?.powerType,
            open247 = getChargingStationsFilter()?.open247,
        )
        return GeoSearchRadiusRequest(
            latitude, longitude,
            300, false, 2, 3000, filters
        )
    }

    /**
     * Builds the route search body from destinations and the stored settings. It returns null when
     * the vehicle model code is unknown or when no origin or destination can be read.
     */
    override fun createRouteSearchRequest(
        highways: Int, tolls: Int,
        ferries: Int
    ): RouteSearchRequest? {
        NciLog.warn("RouteSearchViewModel", "destinationsList = $destinations")
        // Temporary points are removed in place before the waypoints and endpoints are read, so
        // every index refers to the pruned list.
        destinations.removeAll { it.temporaryPoint }
        val waypoints = buildWaypoints()
        val destination = getSelectedDestinationLocation()
        val originLocation = getLastDestinationLocation()
        val hasHighVoltage = getRouteDataLegs()

        // Only the side whose flag is set is filled, normalized by convertToIsoDateTime. When
        // neither side gives a value, the current UTC time in yyyy-MM-dd'T'HH:mm:ssZ form is sent
        // as the departure.
        val departureDateTime =
            if (routePlanAttributes?.departureFlag == true) {
                routePlanAttributes?.estimatedTimeOfDeparture?.let {
                    convertToIsoDateTime(
                        it
                    )
                }
            } else {
                null
            }
        val arrivalDateTime =
            if (routePlanAttributes?.arrivalFlag == true) {
                routePlanAttributes?.estimatedTimeOfArrival?.let { convertToIsoDateTime(it) }
            } else {
                null
            }

        var departureDate = departureDateTime
        if (departureDateTime == null && arrivalDateTime == null) {
            departureDate =
                DateTimeUtils.currentUtcTimestamp("yyyy-MM-dd'T'HH:mm:ssZ")
        }
        // The outside temperature is parsed only when the stored text is neither empty nor a dash;
        // otherwise null is sent.
        val batteryMargin =
            if (NCIApplication.getInstance().getBridge().outsideTemperature == ""
                || NCIApplication.getInstance().getBridge().outsideTemperature == "-"
            ) {
                null
            } else {
                ChargingUtils.parseTemperature(NCIApplication.getInstance().getBridge().outsideTemperature)
            }
        // A stored minimum output of -1.0 sends null; any other value is truncated to Int.
        val milesOfPreservedRange =
            if (NCIApplication.getInstance().getBridge().minOutputSettings != -1.0) {
                NCIApplication.getInstance().getBridge().minOutputSettings.toInt()
            } else {
                null
            }

        // The entry at selectedIndex goes out as origin and the last entry as destination; without
        // a model code, or without either location, no data is built.
        return NCIApplication.getCurrentUserContext()
            ?.currentVehicle
            ?.modelCode?.let { modelCode ->
                val data = if (destination != null) {
                    val attributes = RouteSearchAttributes(
                        estimatedTimeOfDeparture = departureDate,
                        estimatedTimeOfArrival = arrivalDateTime,
                        origin = destination,
                        batteryLevel = hasHighVoltage,
                        epoiInsertionSocThreshold = getArrivalAtStationMinutes(),
                        destinationSocThreshold = getChargeOnArrival().arrivalAtDestination?.toInt(),
                        epoiChargeTimeUpperLimit = ChargingUtils.parseDurationMinutes(
                            NCIApplication.getInstance().getBridge().prefChargeTime
                        ),
                        isAvoidHighway = highways,
                        isAvoidTolls = tolls,
                        isAvoidFerries = ferries,
                        isSkipInsertEpoi = !NCIApplication.getInstance().getBridge()
                            .canChargeInWay,
                        drivingSpeedType = NCIApplication.getInstance().getBridge()
                            .estChargeEfficiency.toString(),
                        isOnlyQuick = NCIApplication.getInstance().getBridge()
                            .isWithQuickCharger,
                        isUseHvac = NCIApplication.getInstance().getBridge()
                            .isUseClimateControl,
                        outsideTemperature = batteryMargin,
                        chargingOutput = milesOfPreservedRange,
                        waypoint = waypoints
                    )
                    if (originLocation != null) {
                        RouteSearchData(
                            type = "routeSearch",
                            modelCode = modelCode, attributes = attributes,
                            destination = originLocation
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (data != null) {
                    RouteSearchRequest(
                        data = data
                    )
                } else {
                    null
                }
            }
    }

    /**
     * Builds the scheduled route body and rewrites the destinations field along the way: temporary
     * points and entries at exactly 0.0, 0.0 are removed, route options are applied, and the field
     * is replaced by copies without charging station, EVSE, connector or spot references. Entry 0
     * becomes the origin and the rest become waypoints, so the pruned list must not be empty.
     */
    private fun createScheduledRouteRequest(highways: Int, tolls: Int, ferries: Int): ScheduledRouteRequest {
        destinations.removeAll { it.temporaryPoint }
        destinations.removeAll { it.latitude == 0.0 && it.longitude == 0.0 }
        // Options are applied to the field's own entries before the copies below, so the
        // renumbered ids and cleared charging fields carry into the copies.
        applyRouteOptions(highways, tolls, ferries, destinations)
        // Clear the charging spot references before the route is scheduled
        destinations = destinations.map { it.copy(chargingStationId = null) }.toMutableList()
        destinations = destinations.map { it.copy(evseUid = null) }.toMutableList()
        destinations = destinations.map { it.copy(connectorId = null) }.toMutableList()
        destinations = destinations.map { it.copy(spotId = null) }.toMutableList()

        // With no stored departure estimate, the current UTC time is used, so a departure string
        // always exists for the conversions below.
        val departureDate = routePlanAttributes?.estimatedTimeOfDeparture
            ?: DateTimeUtils.currentUtcTimestamp("yyyy-MM-dd'T'HH:mm:ssXXX")
        val estimatedArrival = routePlanAttributes?.estimatedTimeOfArrival
        // If the arrival is not strictly after the departure, or cannot be parsed, the arrival is
        // rebuilt from the departure string. With no arrival set, the departure string is used.
        val arrivalDate = if (estimatedArrival != null) {
            if (!isArrivalAfterDeparture(departureDate!!, estimatedArrival)) {
                DateTimeUtils.reformatDate(
                    departureDate,
                    "EEE MMM dd HH:mm:ss z yyyy",
                    "yyyy-MM-dd'T'HH:mm:ssXXX"
                )
            } else {
                estimatedArrival
            }
        } else {
            departureDate
        }
        val origin = ScheduledRouteOrigin(
            name = destinations[0].name,
            address = destinations[0].address,
            latitude = destinations[0].latitude,
            longitude = destinations[0].longitude
        )
        val wayPointList = destinations.drop(1)

        // HVAC settings are sent only when startHvac is true; false or missing sends no settings
        // at all.
        val startHVAC =
            if (routePlanAttributes?.hvacSettings?.startHvac == true) {
                routePlanAttributes?.hvacSettings?.startHvac
            } else null
        val targetTemperature: Double? =
            if (routePlanAttributes?.hvacSettings?.targetTemperature != null) {
                routePlanAttributes?.hvacSettings?.targetTemperature
            } else null
        // totalDuration in seconds is divided by 60 first, so 5400 s passes 90 to minutesToHours.
        val estimatedDistance = ChargingUtils.metersToKilometers(totalDistance)
        val totalDurationQuantity = ChargingUtils.minutesToHours(totalDuration?.div(60))
        val departureFlag = routePlanAttributes?.departureFlag
        val arrivalFlag = routePlanAttributes?.arrivalFlag
        // Both estimates are normalized to the ISO form with offset, and an arrival that cannot be
        // parsed is sent as null.
        val estimatedTimeOfDeparture = convertToIsoDateTime(departureDate!!)
        val estimatedTimeOfArrival = arrivalDate?.let { convertToIsoDateTime(it) }
        val hvacSettings = if (startHVAC != null) {
            ScheduledRouteHvacSettings(
                startHvac = startHVAC,
                targetTemperature = targetTemperature,
            )
        } else null
        // Fixed values: automatic charging station insertion is always requested, and smartIC is
        // always 1.
        val autoInsertChargingStation = true
        val targetSOCAtCharger = NCIApplication.getInstance().getBridge().notificationOnOffSetting
        val targetSOCFurtherRestStop = NCIApplication.getInstance().getBridge().notificationTiming
        val queueBufferMinutes = getMinHvacTemperature()
        val hvacTemperature = getMaxHvacTemperature()
        val addSpotBetweenRoutes = 1

        return ScheduledRouteRequest(
            data = ScheduledRouteData(
                type = "RoutePlan",
                attributes = ScheduledRouteAttributes(
                    origin,
                    false,
                    wayPointList,
                    estimatedDistance,
                    totalDurationQuantity,
                    departureFlag,
                    arrivalFlag,
                    estimatedTimeOfDeparture,
                    estimatedTimeOfArrival,
                    hvacSettings,
                    autoInsertChargingStation,
                    targetSOCAtCharger,
                    targetSOCFurtherRestStop,
                    queueBufferMinutes,
                    hvacTemperature,
                    smartIC = addSpotBetweenRoutes
                )
            )
        )
    }

    /**
     * True only when the arrival parses and is strictly later than the departure; an equal,
     * earlier or unparsable arrival gives false.
     */
    private fun isArrivalAfterDeparture(departureTime: String, arrivalTime: String): Boolean {
        val departure = parseZonedDateTime(departureTime)
        val arrival = parseZonedDateTime(arrivalTime)

        return if (arrival != null && arrival.isAfter(departure)) {
            NciLog.warn("RouteSearchViewModel", "Arrival time is after departure time")
            true
        } else if (arrival != null && arrival.isBefore(departure)) {
            NciLog.warn("RouteSearchViewModel", "Arrival time is before departure time")
            false
        } else {
            NciLog.warn("RouteSearchViewModel", "Arrival and departure times are the same.")
            false
        }
    }

    /**
     * Tries each pattern in DateTimeUtils.dateFormats in order, with an English locale, and
     * returns the first successful parse, logging each failure. When all fail, it tries the
     * default ISO zoned form of ZonedDateTime.parse and returns null if that fails too. When text
     * fits more than one pattern, the pattern order decides the result.
     */
    private fun parseZonedDateTime(time: String): ZonedDateTime? {
        for (pattern in DateTimeUtils.dateFormats) {
            try {
                return ZonedDateTime.parse(time, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH))
            } catch (dateTimeException: DateTimeParseException) {
                NciLog.warn("RouteSearchViewModel", "dateTimeException = $dateTimeException")
            }
        }
        return try {
            ZonedDateTime.parse(time)
        } catch (exception: DateTimeParseException) {
            null
        }
    }

    /**
     * Every entry is saved with type "waypoint" and the address as its address.
     */
    private fun toSaveRouteDestinations(destinationList: List<ScheduledRouteDestination>):
            MutableList<SaveRouteDestination> {
        NciLog.warn("RouteSearchViewModel", "destinationsList = $destinationList")
        val saveRouteDestList = mutableListOf<SaveRouteDestination>()
        // Ids and names carry over unchanged, coordinates move into SaveRouteCoordinates, and the
        // spot id becomes the point-of-interest id.
        for (destination in destinationList) {
            saveRouteDestList.add(
                SaveRouteDestination(
                    id = destination.id,
                    type = "waypoint",
                    name = destination.name,
                    address = destination.address,
                    location = SaveRouteCoordinates(
                        latitude = destination.latitude,
                        longitude = destination.longitude
                    ),
                    zenrinPoiId = destination.spotId
                )
            )
        }
        return saveRouteDestList
    }

    /**
     * Launches the cache drop through the ServiceManager extension and returns before the drop has
     * run.
     */
    fun clearRoutePlan() {
        viewModelScope.launch(Dispatchers.Default) {
            NCIApplication.getInstance().getServiceManager().clearRoutePlan()
        }
    }

    /**
     * An English locale keeps the digits Western, and XXX writes the offset as, for example,
     * +09:00, or Z for a zero offset.
     */
    private fun formatIsoDateTime(dt: ZonedDateTime): String {
        val formatter = DateTimeFormatter.ofPattern(
            "yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH
        )
        return formatter.format(dt)
    }

    /**
     * Builds the favourite route body from copies of destinations, so renumbering and renaming do
     * not touch the field's entries. Temporary points are dropped, route options applied and the
     * entry at the vehicle position renamed before conversion, and the result is also stored in
     * saveRouteDestinations. Origin fields are null when no entries remain, and HVAC start
     * defaults to false when unset.
     */
    private fun createSaveRouteRequest(
        highways: Int,
        tolls: Int,
        ferries: Int
    ): SaveRouteRequest {
        val destinationList = mutableListOf<ScheduledRouteDestination>()
        for (destination in destinations) {
            val destinationCopy = destination.copy()
            destinationList.add(destinationCopy)
        }
        destinationList.removeAll { it.temporaryPoint }

        applyRouteOptions(highways, tolls, ferries, destinationList)

        // Reverse geocoding runs on the caller's thread; the save and patch callers reach it from
        // Dispatchers.Default coroutines.
        updateNameCurrentDestination(destinationList)
        saveRouteDestinations = toSaveRouteDestinations(destinationList)

        val name = destinationList.getOrNull(0)?.name
        val description = destinationList.getOrNull(0)?.address
        val latitude = destinationList.getOrNull(0)?.latitude
        val longitude = destinationList.getOrNull(0)?.longitude

        val origin = SaveRouteOrigin(
            name = name,
            address = description,
            location = SaveRouteCoordinates(
                latitude = latitude,
                longitude = longitude
            )
        )

        val wayPointList = saveRouteDestinations.drop(1)

        val startHVAC = routePlanAttributes?.hvacSettings?.startHvac ?: false
        val targetTemperature: Double? = routePlanAttributes?.hvacSettings?.targetTemperature

        val settings = SaveRouteHvacSettings(
            startHvac = startHVAC,
            targetTemperature = targetTemperature,
        )

        val attributes =
            SaveRouteAttributes(
                settings,
                origin, wayPointList, "distance", highways, tolls, ferries
            )
        val saveRouteData = SaveRouteData(
            id = "", type = "FavoriteRoute",
            attributes = attributes
        )
        return SaveRouteRequest(data = saveRouteData)
    }

    /**
     * Renames the entry at the vehicle's current position, using the reverse-geocoded address as
     * both name and address. An entry must match currentLatLng exactly on latitude and on
     * longitude, and the first latitude match must have the same index as the first longitude
     * match; otherwise nothing changes, though the geocoder has already been called. A null
     * currentLatLng skips everything.
     */
    private fun updateNameCurrentDestination(destinations: MutableList<ScheduledRouteDestination>) {
        if (hasDestinationAtLatitude(destinations) && hasDestinationAtLongitude(destinations)) {
            currentLatLng?.let { latLng ->
                val address = LatLngGeocoder.INSTANCE.reverseGeocode(latLng.latitude, latLng.longitude)
                if (indexOfLatitude(destinations) == indexOfLongitude(destinations)) {
                    destinations[indexOfLatitude(destinations)].name = address
                    destinations[indexOfLatitude(destinations)].address = address
                }
            }
        }
    }

    /**
     * These helpers compare with exact Double equality against currentLatLng; when it is null, no
     * entry matches.
     */
    private fun hasDestinationAtLatitude(destinations: MutableList<ScheduledRouteDestination>): Boolean {
        return destinations.any { it.latitude == currentLatLng?.latitude }
    }

    private fun hasDestinationAtLongitude(destinations: MutableList<ScheduledRouteDestination>): Boolean {
        return destinations.any { it.longitude == currentLatLng?.longitude }
    }

    private fun indexOfLatitude(destinations: MutableList<ScheduledRouteDestination>): Int {
        return destinations.indexOfFirst { it.latitude == currentLatLng?.latitude }
    }

    private fun indexOfLongitude(destinations: MutableList<ScheduledRouteDestination>): Int {
        return destinations.indexOfFirst { it.longitude == currentLatLng?.longitude }
    }

    companion object {
        /**
         * Line style code passed to showRouteSummary for every drawn step.
         */
        private const val DASHED = 3
        /**
         * Bounds that updateBatteryLevel clamps the final endSoc to.
         */
        private const val MIN_BATTERY_LEVEL = 0
        private const val MAX_BATTERY_LEVEL = 100
    }

}

/**
 * Drops the route plan service's cached responses, so that the next route plan request reaches
 * the server.
 */
private fun ServiceManager.clearRoutePlan() {
    ((this as INCIServiceManager).getCalendarService() as? BaseService)?.clearCache()
}
