/*
 * Shows a full-screen map for picking a route destination and returns the choice to the route
 * planner. The choice comes either from a PlaceDetailsModel passed in the intent or from a long
 * press, which is reverse-geocoded into a PlaceAddressModel. The map is set up in onCreate and
 * onMapReady, and SearchLocationViewModel does the remote work. Its LiveData observers in
 * observeViewModel update markers, address texts, the favourite icon and the vehicle ("first
 * mile") position. Each camera stop refreshes nearby markers: charging spots for EV vehicles with
 * the filter on, or parking and gas stations for other vehicles.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import analytics3.AnalyticsScreen
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import app.bottomnavigation.BottomNavigationAddon
import app.charger.ui.ChargingUtils
import app.charger.ui.DialogHelper
import app.charger.ui.MapHelper
import app.charger.ui.VehicleFeatureGate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.SearchPageBinding
import app.routeplan.SimpleDialog
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.NciLog
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.LocationAwareActivity
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel
import org.valmedex.service.nci.smartrouteplanner.model.NearbySearchPlace
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination
import org.valmedex.service.nci.srpinhouse.model.TypeOfPlace
import resources.R
import app.tracking.ButtonEvents
import app.util.BitmapUtils
import app.util.PermissionUtils
import app.charger.SearchLocationViewModel

/**
 * Listens to its own map for camera-idle, ready and marker-click events, so the map fragment, the
 * long-press handler and the marker taps all come back to this class.
 */
class SearchDetailActivity : LocationAwareActivity(),
    GoogleMap.OnCameraIdleListener,
    OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {
    private lateinit var activityRoutePlannerInHouseBinding: SearchPageBinding
    private lateinit var viewModel: SearchLocationViewModel
    private var googleMap: GoogleMap? = null
    /**
     * Marker drawn at firstMiles; it is removed and re-added together with that position by
     * clearFirstMileMarker.
     */
    private var firstMileMarker: Marker? = null
    /**
     * Vehicle position taken from vehicleLatLngLiveData through onFirstMileChanged. Null means the
     * vehicle location is unknown, and the map then falls back to the device location.
     */
    private var firstMiles: LatLng? = null
    private var excludededFirstMiles: LatLng? = null
    /**
     * The one highlighted destination marker; updateSelectedMarker removes the old one before
     * adding a new one, so at most one exists.
     */
    private var selectedMarker: Marker? = null
    private var placeId: String? = null
    private var placeName: String? = null
    private var placeAddress: String? = null
    /**
     * Set only by the reverse-geocode observer, which also nulls destination, so at most one of
     * destination and placeAddressModel is non-null at any time.
     */
    private var placeAddressModel: PlaceAddressModel? = null
    /**
     * Map point of the last long press; used as the fallback coordinate when destination is null.
     */
    private var longPressLatLng: LatLng? = null
    /**
     * Mirrors isLoadingLiveData so the confirmation dialog only finishes the screen when no
     * request is running.
     */
    private var loading = false
    private var firstMileButton: AppCompatImageView? = null
    private var currentLocationButton: AppCompatImageView? = null
    private var primaryActionButton: AppCompatImageView? = null
    private var infoButton: AppCompatImageView? = null
    private var bottomSheetContentFrame: ConstraintLayout? = null
    private var emptyText: ConstraintLayout? = null
    private var searchBar: AppCompatImageView? = null
    private var sendToCarButton: MaterialTextView? = null
    private var selectedMarkerPlaceId: String? = null
    private var destination: PlaceDetailsModel? = null
    /**
     * Nullable on purpose in effect: setupClickListeners hides EV controls only when this is
     * exactly false, while onCameraIdle takes the EV branch only when it is exactly true, so null
     * keeps the EV controls visible but searches parking and gas stations.
     */
    private var isEvVehicle: Boolean? = false
    /**
     * Defaults to -1 when the intent has no "waypoint_index"; bindViews treats -1 like the last
     * index.
     */
    private var waypointIndex: Int? = null
    private var waypointsList: MutableList<ScheduledRouteDestination> = ArrayList()
    private var isWaypoint = false
    private var savedRouteId: Int? = null
    private var scheduledRoutePlanId: String? = null
    private var hasIntentOption = false
    private val selected = 1
    /**
     * Every marker added for nearby or charging results, kept so ChargingUtils.removeMarkers can
     * clear them before the next search.
     */
    private val marker: MutableList<Marker> = ArrayList()
    /**
     * Ids of the results currently drawn; onMarkerClick matches a marker title against this list
     * to find out which charging spot was tapped.
     */
    private val locationId = arrayListOf<String>()
    /**
     * Favourites loaded from the view model, searched by updateFavoriteIcon and the favourite
     * toggles.
     */
    private var favoriteDestinationList: List<SearchDestinationItem> = ArrayList()
    private var routePlanAttributes = DepartureArrivalAttributes()

    /**
     * Registered as a field initializer so the launcher exists before the activity starts; it is
     * used for the charger filter screen.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // When the filter screen returns RESULT_OK, the search is run again half a second
                // later at the current camera target, so the new filter settings apply to the
                // markers already shown.
                Handler(Looper.getMainLooper()).postDelayed({
                    onCameraIdle()
                }, 500L)
            }
        }

    /**
     * Adds the vehicle marker at the highest z-index so nearby result markers never cover it; if
     * firstMiles is null, nothing is added.
     */
    private fun addFirstMileMarker() {
        firstMiles?.let {
            firstMileMarker = googleMap?.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, R.drawable.icFirstMileMarker)))
                    .position(it)
                    .zIndex(Int.MAX_VALUE.toFloat())
                    .position(it)
                    .title("first_miles"))
        }
    }

    private fun zoomToLocation(location: LatLng?) {
        if (location != null) {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    location,
                    resources.getInteger(R.integer.mapZoomLevel).toFloat()
                )
            )
        }
    }

    /**
     * The EV filter state lives only in the selection state of the status bar's start icon, and no
     * separate field holds it.
     */
    private fun isEvFilterSelected(): Boolean {
        return activityRoutePlannerInHouseBinding.statusLayout.startIcon.isSelected
    }

    private fun openSearch() {
        startActivity(Henson.with(this).gotoSearchLocationActivity().build())
    }

    private fun animateToLatLng(selectedLatLng: LatLng) {
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                selectedLatLng,
                resources.getInteger(R.integer.mapZoomLevel).toFloat()
            )
        )
    }

    /**
     * Before launching, the current camera position, an empty item list, firstMiles and the intent
     * are passed to MapHelper, but only when the map exists, so the charging screen can be opened
     * without saved map state if the map is not ready.
     */
    private fun openChargingStations(latLong: LatLng) {
        val chargingStationsIntent = Henson.with(this).gotoChargingStationsActivity().build()
        chargingStationsIntent.putExtra("navigation_type", "charging_stations")
        chargingStationsIntent.putExtra("selected_location", latLong)
        googleMap?.let {
            MapHelper.instance.putMapState(
                it.cameraPosition, emptyList<DataItem>(), firstMiles, chargingStationsIntent
            )
        }
        startActivity(chargingStationsIntent)
    }

    private fun openChargerFilter() {
        val intent = Henson.with(this).openChargerFilterTab().build()
        intent.putExtra("navigation_type", "charging_stations")
        activityResultLauncher.launch(intent)
    }

    /**
     * Formats the point as "lat,lng" (LatLng(48.1, 11.5) becomes "48.1,11.5") and passes it to the
     * view model with "3000" as the second argument and both trailing arguments null.
     */
    private fun searchNearbyPlaces(type: TypeOfPlace, latLng: LatLng) {
        val latLngString = latLng.latitude.toString() + "," + latLng.longitude.toString()
        viewModel.searchNearby(latLngString, "3000", type, null, null)
    }

    /**
     * Called right after the start icon's selection has been flipped. Selected runs a charging
     * search at the camera target. Deselected wipes the map, then redraws only the vehicle marker
     * and, if a destination exists, its marker.
     */
    private fun toggleNearbyMode() {
        if (isEvFilterSelected()) {
            onCameraIdle()
        } else {
            // GoogleMap.clear removes every marker, the selected one included, so both markers
            // that should stay are added back below.
            googleMap?.clear()
            refreshFirstMile()
            val destinationLatLng = destination?.result?.geometry?.location?.toLatLong()
            if (destinationLatLng != null) {
                updateSelectedMarker(destinationLatLng)
            }
        }
    }

    /**
     * Favourite toggle for a long-pressed place. The view model answers with a String id when the
     * place is already a favourite, which leads to a delete. It answers with the address model
     * when it is not, which leads to a post at the long-press point.
     */
    private fun updateFavoriteFromAddress() {
        placeAddressModel?.let { addressModel ->
            val destinationId = viewModel.findDestinationIdFromAddress(
                favoriteDestinationList,
                addressModel
            )
            when (destinationId) {
                is String -> {
                    viewModel.deleteSearchFavorite(
                        destinationId,
                        "EVENT_DELETE_SEARCH_FAVORITE"
                    )
                }

                is PlaceAddressModel -> {
                    // The post needs a coordinate, so nothing is saved if no long press has been
                    // recorded.
                    longPressLatLng?.let { latLng ->
                        viewModel.postSearchFavoriteAddress(destinationId, latLng)
                    }
                }
            }
        }
    }

    /**
     * Needs the binding from getContentLayout and the intent values from getIntentValues, since it
     * reads waypointIndex, isWaypoint and waypointsList.
     */
    private fun bindViews() {
        firstMileButton = findViewById(R.id.btnFirstMile)
        currentLocationButton = findViewById(R.id.btnCurrentLocation)

        infoButton = findViewById(R.id.btnInfo)
        bottomSheetContentFrame = findViewById(R.id.bottomSheetContentFrame)
        emptyText = findViewById(R.id.emptyText)
        searchBar = findViewById(R.id.searchBar)
        sendToCarButton = findViewById(R.id.sendToCar)

        activityRoutePlannerInHouseBinding.filterLayout.root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorSurface
            )
        )
        activityRoutePlannerInHouseBinding.sortLayout.root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorSurface
            )
        )
        // "Send to car" shows only for a final stop. Outside waypoint mode with index -1 or the
        // last index it is visible; with three waypoints and index 1, or with isWaypoint true, it
        // is hidden and the set-destination button gets other text.
        if (!isWaypoint && (waypointIndex == -1 || waypointIndex == waypointsList.size - 1)) {
            activityRoutePlannerInHouseBinding.sortLayout.sendToCarButton.visibility = View.VISIBLE
        } else {
            activityRoutePlannerInHouseBinding.sortLayout.sendToCarButton.visibility = View.GONE
            activityRoutePlannerInHouseBinding.sortLayout.setDestinationButton.setText(
                NCIApplication.getStringResource(
                    R.string.emptyListMessage
                )
            )
        }
    }

    /**
     * Same toggle as updateFavoriteFromAddress, for a destination that came from place details: a
     * String id deletes the favourite and a returned PlaceDetailsModel is posted as a new one. The
     * favourite tap calls both toggles, and only one of destination and placeAddressModel can be
     * non-null, so at most one of them acts.
     */
    private fun updateFavoriteFromDetails() {
        destination?.let {
            val destinationId = viewModel.findDestinationIdFromDetails(favoriteDestinationList, it)
            when (destinationId) {
                is String -> {
                    viewModel.deleteSearchFavorite(
                        destinationId,
                        "EVENT_DELETE_SEARCH_FAVORITE"
                    )
                }

                is PlaceDetailsModel -> {
                    viewModel.postSearchFavoriteDetails(destinationId)
                }
            }
        }
    }

    private fun resolveScreenName(): AnalyticsScreen {
        return AnalyticsScreen.ROUTE_SEARCH_POI_SELECTION
    }

    /**
     * Creates the binding here, so every binding access elsewhere depends on this having run
     * first, because the property is lateinit.
     */
    override fun getContentLayout(): View {
        activityRoutePlannerInHouseBinding = SearchPageBinding.inflate(layoutInflater)
        return activityRoutePlannerInHouseBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return resolveScreenName()
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    /**
     * Runs after each camera stop, and is also called directly after filter changes. EV vehicles
     * get a charging-spot search only while the filter is selected. Other vehicles always get
     * parking and then gas-station markers around the new target.
     */
    override fun onCameraIdle() {
        val cameraPosition = googleMap?.cameraPosition
        val latLng = cameraPosition?.target
        if (isEvVehicle == true) {
            if (latLng != null && isEvFilterSelected()) {
                // A target with either coordinate exactly 0.0, such as (0.0, 12.5), is skipped, so
                // no radius search is sent for an unset camera.
                if (latLng.latitude != 0.0 && latLng.longitude != 0.0) {
                    viewModel.searchGeoRadius(latLng, "EVENT_POST_GEO_SEARCH_RADIUS")
                }
            }
        } else {
            latLng?.let {
                // Old markers and their ids are dropped first, so the parking and gas-station
                // results of this stop replace those of the last one instead of adding to them.
                ChargingUtils.removeMarkers(marker)
                locationId.clear()
                val declaredLatLng = LatLng(it.latitude, it.longitude)
                searchNearbyPlaces(
                    TypeOfPlace.PARKING,
                    declaredLatLng
                )
                // Gas stations are requested a little after the parking search
                lifecycleScope.launch(Dispatchers.Default) {
                    // The coroutine is tied to lifecycleScope, so the delayed gas-station request
                    // is dropped if the activity is destroyed within these three seconds.
                    delay(3000)
                    searchNearbyPlaces(TypeOfPlace.GAS_STATION, declaredLatLng)
                }
            }
        }
    }

    /**
     * The order matters: the vehicle type must be known before setupClickListeners, the view model
     * before setupFavoriteState, and the intent values before bindViews. Observers are attached
     * last, after the first favourites request has been made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mapFragment = supportFragmentManager.findFragmentById(
            R.id.mapFragment
        ) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        // The vehicle may be null, which leaves isEvVehicle null.
        isEvVehicle = NCIApplication.getInstance2().currentVehicle?.isEvVehicle
        initViewModel()
        getIntentValues()
        bindViews()
        setupClickListeners()
        setupFavoriteState()
        registerBackHandler()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.searchMenu, menu)
        return true
    }

    /**
     * The vehicle location is fetched only after the map exists, because onFirstMileChanged
     * ignores updates while googleMap is null.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setOnCameraIdleListener(this)
        this.googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapStyle))
        this.googleMap?.let { ChargingUtils.moveCameraToVehicle(it) }
        // A long press moves the highlight at once. The reverse-geocode result later arrives in
        // googlePlaceLiveData, which replaces the destination with the address data.
        this.googleMap?.setOnMapLongClickListener { latLng ->
            longPressLatLng = latLng
            updateSelectedMarker(latLng)
            viewModel.reverseGeocode(latLng, "EVENT_GET_GOOGLE_PLACE")
            NciLog.warn("SearchDetailActivity", "longPress_latLng = $latLng")
        }
        viewModel.fetchVehicleLocation("get_location")
        // Half a second after the map is ready, the intent's destination is marked and centered
        // and favourites are requested again. This runs after moveCameraToVehicle, so for a known
        // destination that destination ends up in view.
        Handler(Looper.getMainLooper()).postDelayed({
            val destinationLatLng = destination?.result?.geometry?.location?.toLatLong()
            if (destinationLatLng != null) {
                updateSelectedMarker(destinationLatLng)
                animateToLatLng(destinationLatLng)
            }
            NciLog.warn("SearchDetailActivity", "selectedDestination = ${destination?.result?.geometry?.location}")

            val latLng = destination?.result?.geometry?.location?.toLatLong()
            NciLog.warn("SearchDetailActivity", "selectedDestination = $latLng")

            viewModel.requestSearchFavorites("EVENT_GET_SEARCH_FAVORITE")
        }, 500L)
        // The marker-click listener is set last.
        enableMyLocation()
        googleMap.setOnMarkerClickListener(this)
    }

    override fun onLatLngChanged(location: LatLng) {
    }

    /**
     * Only EV vehicles react, and only when the tapped marker's title is one of the ids in
     * locationId, which updateMapWithCoordinates sets as charging-spot titles. Returning true on
     * every path consumes the click, so the Maps SDK's default reaction does not run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val vehicle = NCIApplication.getInstance2()?.currentVehicle
        if (vehicle?.isEvVehicle == true) {
            for (i in locationId.indices) {
                if (marker.title == locationId[i]) {
                    selectedMarkerPlaceId = locationId[i]
                    openChargingStations(marker.position)
                    return true
                }
            }
        }
        return true
    }

    override fun getMapFragmentId(): Int {
        return -1
    }

    override fun isMapClickDisabled(): Boolean {
        return false
    }

    override fun onLocationDenied() {
    }

    /**
     * Starts the screen in detail mode: the place panel is shown and the list, empty state and
     * footer are hidden. The intent's destination is written into the texts before favourites are
     * requested.
     */
    private fun setupFavoriteState() {
        activityRoutePlannerInHouseBinding.sortLayout.detailsContainer.setVisibility(View.VISIBLE)
        bottomSheetContentFrame?.setVisibility(View.GONE)
        emptyText?.setVisibility(View.GONE)
        activityRoutePlannerInHouseBinding.emptyStateLayout.setVisibility(View.GONE)
        activityRoutePlannerInHouseBinding.resultsList.setVisibility(View.GONE)
        activityRoutePlannerInHouseBinding.footerText.setVisibility(View.GONE)
        updateAddressTexts()
        viewModel.requestSearchFavorites("EVENT_GET_SEARCH_FAVORITE")
    }

    private fun openRoutePlannerHome() {
        val intent = Henson.with(this).gotoRoutePlanner().build()
        // NEW_TASK with CLEAR_TASK clears the current task before the route planner starts, so
        // back will not return here.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * The vehicle marker is drawn only when VehicleFeatureGate runs the block for the current
     * vehicle.
     */
    private fun requestFirstMileNavigation() {
        VehicleFeatureGate.instance.ifHasFirstMileNavigation(
            NCIApplication.getInstance2().currentVehicle
        ) {
            addFirstMileMarker()
        }
    }

    /**
     * NO_HISTORY keeps the started screen off the back stack once the user leaves it.
     */
    private fun openRootPage() {
        val intent: Intent =
            Henson.with(this@SearchDetailActivity).gotoRoutePlanner().build()
        intent.putExtra("user_location", getCurrentLatLng())
        intent.putExtra("navigation_type", "rootPage")
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

    private fun setupClickListeners() {
        firstMileButton?.isSelected = false
        currentLocationButton?.isSelected = false

        // Hides the EV status bar and the legend button only for a known non-EV vehicle.
        if (isEvVehicle == false) {
            activityRoutePlannerInHouseBinding.statusLayout.root.setVisibility(View.GONE)
            infoButton?.visibility = View.GONE
        }

        firstMileButton?.setOnClickListener {
            selectFirstMile()
            ButtonEvents.logVehicleLocationTap(
                this.getScreenName()
            )

        }

        currentLocationButton?.setOnClickListener {
            selectCurrentLocation()
            ButtonEvents.logCurrentLocationTap(
                this.getScreenName()
            )
        }

        infoButton?.setOnClickListener {
            val dialog: SimpleDialog = SimpleDialog(this@SearchDetailActivity)
            dialog.show()
            ButtonEvents.logLegendTap(
                this.getScreenName()
            )
        }

        activityRoutePlannerInHouseBinding.statusLayout.apply {
            startIcon.isSelected = false
            startIcon.setOnClickListener {
                // isEvFilterSelected reads this same icon, so the assignment flips the selection
                // before toggleNearbyMode reads it.
                startIcon.isSelected = !isEvFilterSelected()
                toggleNearbyMode()
                ButtonEvents.logChargeIconTap(
                    getScreenName()
                )
            }

            endIcon.setOnClickListener {
                ButtonEvents.logFilterTap(
                    getScreenName()
                )
                openChargerFilter()
            }
        }

        searchBar?.setOnClickListener {
            openSearch()
        }

        sendToCarButton?.setOnClickListener {
            openRootPage()
        }

        activityRoutePlannerInHouseBinding.iconBack.setOnClickListener {
            ButtonEvents.logBackTap(
                this.getScreenName()
            )
            finish()
        }
        activityRoutePlannerInHouseBinding.sortLayout.favoriteIcon.setOnClickListener {
            ButtonEvents.logFavouriteTap(
                this.getScreenName()
            )
            updateFavoriteFromDetails()
            updateFavoriteFromAddress()
        }

        activityRoutePlannerInHouseBinding.sortLayout.optionsButton.setOnClickListener {
            openRoutePlannerHome()
        }

        // The analytics event gets the place-details name, or the long-press name as fallback; it
        // is skipped when neither exists, but returnWithDestination still runs.
        activityRoutePlannerInHouseBinding.sortLayout.setDestinationButton.setOnClickListener {

            val declaredAddress = destination?.result?.name ?: placeName
            if (declaredAddress != null) {
                ButtonEvents.logSetDestination(
                    this.getScreenName(),
                    declaredAddress
                )
            }
            returnWithDestination()
        }


        // The stop is posted first, and the confirmation dialog opens right away without waiting
        // for the request.
        activityRoutePlannerInHouseBinding.sortLayout.sendToCarButton.setOnClickListener {
            postScheduledRouteStop()
            // The confirm action finishes only when no request is loading; if loading, the dialog
            // closes and the screen stays.
            confirmExitIfNotLoading()
            ButtonEvents.logSendToCar(
                this.getScreenName()
            )
        }
    }

    /**
     * Sends the choice to the route plan screen with the same fallback rule used elsewhere:
     * place-details values when destination is set, else the long-press name, address and point.
     * The waypoint context from the intent is passed back unchanged.
     */
    private fun returnWithDestination() {
        val dest = destination?.result?.name ?: placeName

        val address = destination?.result?.formattedAddress ?: placeAddress
        val currentLatLng =
            destination?.result?.geometry?.location?.toLatLong() ?: longPressLatLng

        val intent =
            Henson.with(this@SearchDetailActivity).gotoRoutePlan().build()
        intent.putExtra("selected_destination", dest)
        intent.putExtra("selected_destination_address", address)
        intent.putExtra("selected_destination_lat_lng", currentLatLng)
        intent.putExtra("waypoint_index", waypointIndex)
        intent.putExtra("saved_route_id", savedRouteId)
        intent.putExtra("scheduled_route_plan_id", scheduledRoutePlanId)
        intent.putExtra("has_intent_option", hasIntentOption)
        intent.putParcelableArrayListExtra(
            "waypoints_list",
            ArrayList<ScheduledRouteDestination>(waypointsList)
        )
        intent.putExtra("route_plan_attributes", routePlanAttributes)
        // Assigning the flags replaces any others. FORWARD_RESULT passes this activity's result
        // target to the new activity, so the finish that follows does not cut off a pending
        // result.
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        startActivity(intent)
        finish()
    }

    /**
     * Draws parking and gas-station results. A result listing both types gets two markers at the
     * same point. Existing markers are not cleared here, because onCameraIdle clears them before
     * the parking search.
     */
    private fun displayNearbyPlaces(locations: NearbySearchPlace) {
        activityRoutePlannerInHouseBinding.contentFrame.visibility = View.GONE
        activityRoutePlannerInHouseBinding.secondaryGroup.visibility = View.VISIBLE

        for (i in 0 until locations.results.size) {
            val geometry = locations.results
                .map { it.geometry }
                .mapNotNull { it?.location }

            val lat = geometry[i].lat
            val lng = geometry[i].lng

            if (lat != null && lng != null) {
                val latLng = LatLng(lat, lng)
                if (latLng != excludededFirstMiles) {
                    val resultTypes = locations.results[i].types ?: listOf()

                    // Types are matched by exact string; a result with neither type adds no
                    // marker, but its place id is still recorded.
                    if (resultTypes.contains("gas_station")) {
                        addMarkerToMap(
                            googleMap, R.drawable.icGasStation, latLng, "", marker
                        )
                    }

                    if (resultTypes.contains("parking")) {
                        addMarkerToMap(
                            googleMap, R.drawable.icParking, latLng, "", marker
                        )
                    }
                    // Results without a place id are drawn but cannot be matched later through
                    // locationId.
                    locations.results[i].placeId?.let { locationId.add(it) }
                }
            }
        }
    }

    /**
     * Despite the call's name, clearFirstMileMarker also redraws the marker, so this moves the
     * vehicle marker to the current firstMiles.
     */
    private fun refreshFirstMile() {
        if (googleMap != null && firstMiles != null) {
            clearFirstMileMarker()
        }
    }

    /**
     * The back gesture has the same effect as the toolbar back icon: it is logged and the screen
     * finishes.
     */
    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                ButtonEvents.logBackTap(
                    getScreenName()
                )
                finish()
            }
        })
    }


    /**
     * The dialog's first action finishes only when loading is false; the second action is empty.
     */
    private fun confirmExitIfNotLoading() {
        DialogHelper.showConfirmation(
            this@SearchDetailActivity, false, {
                if (!loading) finish()
            }, {}
        )
    }

    /**
     * Builds a single scheduled stop from the chosen place with the session's avoid-highway,
     * avoid-toll and avoid-ferry preferences. When the name or the coordinate is missing, the list
     * stays empty.
     */
    private fun postScheduledRouteStop() {
        val dest = destination?.result?.name ?: placeName
        val address = destination?.result?.formattedAddress ?: placeAddress
        val latLng = destination?.result?.geometry?.location?.toLatLong() ?: longPressLatLng
        val scheduledDestinations: MutableList<ScheduledRouteDestination> = ArrayList()

        if (dest != null && latLng != null) {
            scheduledDestinations.add(
                ScheduledRouteDestination(
                    1,
                    dest,
                    null,
                    null,
                    address,
                    latLng.latitude,
                    latLng.longitude,
                    null,
                    null,
                    null,
                    0,
                    NCIApplication.getInstance2().getSessionCache().prefAvoidHighway,
                    NCIApplication.getInstance2().getSessionCache().prefAvoidTolls,
                    NCIApplication.getInstance2().getSessionCache()
                        .prefAvoidFerries
                )
            )
        }
        // Post the scheduled route stop with the scheduledDestinations list
        viewModel.postScheduledRoute(scheduledDestinations)
    }

    /**
     * Same lookup as the favourite toggles. A String id means the place is saved and gets the
     * filled icon, and a returned model gets the outline. When neither destination nor
     * placeAddressModel exists, the lookup yields null and the icon is left as it is.
     */
    private fun updateFavoriteIcon() {
        val details = destination
        val destinationId = if (details != null) {
            viewModel.findDestinationIdFromDetails(favoriteDestinationList, details)
        } else {
            placeAddressModel?.let {
                viewModel.findDestinationIdFromAddress(favoriteDestinationList, it)
            }
        }

        when (destinationId) {
            is String -> activityRoutePlannerInHouseBinding.sortLayout.favoriteIcon.setImageResource(R.drawable.icFavoriteFilled)
            is PlaceDetailsModel, is PlaceAddressModel -> activityRoutePlannerInHouseBinding.sortLayout.favoriteIcon.setImageResource(
                R.drawable.icFavoriteOutline
            )
        }
    }

    /**
     * Reads every launch parameter with its default: no destination, waypoint index -1, saved
     * route id 0, an empty waypoint list and fresh DepartureArrivalAttributes. Later code can
     * therefore rely on the list and the attributes being non-null.
     */
    private fun getIntentValues() {
        IntentCompat.getParcelableExtra(
            intent, "destination",
            PlaceDetailsModel::class.java
        )?.let { destination = it }
        // isHome lives in the companion object, so the value read here is shared by all instances
        // of this activity.
        isHome = intent?.getBooleanExtra("is_home", false)
        waypointIndex = intent?.getIntExtra("waypoint_index", -1)
        savedRouteId = intent.getIntExtra("saved_route_id", 0)
        scheduledRoutePlanId = intent.getStringExtra("scheduled_route_plan_id")
        hasIntentOption = intent.getBooleanExtra("has_intent_option", false)
        isWaypoint = intent?.getBooleanExtra("is_waypoint", false) == true
        waypointsList = IntentCompat.getParcelableArrayListExtra(
            intent, "waypoints_list",
            ScheduledRouteDestination::class.java
        )?.toMutableList() ?: ArrayList()

        routePlanAttributes = IntentCompat.getParcelableExtra(
            intent, "route_plan_attributes",
            DepartureArrivalAttributes::class.java
        ) ?: DepartureArrivalAttributes()
    }

    private fun updateAddressTexts() {
        activityRoutePlannerInHouseBinding.sortLayout.placeNameText.setText(destination?.result?.name)
        activityRoutePlannerInHouseBinding.sortLayout.placeAddressText.setText(destination?.result?.formattedAddress)
    }

    /**
     * The old marker is removed first so only one highlight exists; if the map is not ready yet,
     * selectedMarker stays null.
     */
    private fun updateSelectedMarker(selectedLatLng: LatLng) {
        selectedMarker?.remove()
        selectedMarker = null
        selectedMarker = googleMap?.addMarker(
            MarkerOptions().icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapUtils.getBitmap2(
                        this, R.drawable.icSelectedMarker
                    )
                )
            ).zIndex(Int.MAX_VALUE.toFloat()).position(selectedLatLng)
        )
    }

    /**
     * Sending needs a start point, so the button is disabled only when both the vehicle position
     * and the device location are unknown.
     */
    private fun updateRouteButtonState() {
        if (firstMiles == null && getCurrentLatLng() == null) {
            activityRoutePlannerInHouseBinding.sortLayout.sendToCarButton.apply {
                isEnabled = false
                setBackgroundColor(resources.getColor(R.color.disabledButtonBackground, null))
                setTextColor(getColor(R.color.disabledButtonText))
            }
        } else {
            activityRoutePlannerInHouseBinding.sortLayout.sendToCarButton.isEnabled = true
        }
    }


    /**
     * Turns on the map's own location layer only when fine or coarse location is granted, because
     * isMyLocationEnabled throws without one of them. The built-in my-location button is turned
     * off, since this screen has its own current-location button.
     */
    private fun enableMyLocation() {
        var hasLocationPermission = true

        if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
            !PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            hasLocationPermission = false
        }

        if (hasLocationPermission) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                checkLocationPermission()
            }
            googleMap?.uiSettings?.isMyLocationButtonEnabled = false
            googleMap?.isMyLocationEnabled = true
        }
    }

    /**
     * Connects the view model to the screen. Loading toggles the overlay and the loading flag,
     * results go to the marker methods, and vehicle, address and favourite data go to their views.
     */
    private fun observeViewModel() {
        viewModel.isLoadingLiveData.observe(this@SearchDetailActivity) {
            if (it) {
                activityRoutePlannerInHouseBinding.frameContainer.visibility = View.VISIBLE
            } else {
                activityRoutePlannerInHouseBinding.frameContainer.visibility = View.GONE
            }
        }
        // Charging-spot results replace the current markers through updateMapWithCoordinates.
        viewModel.geoSearchLocationsLiveData.observe(this@SearchDetailActivity) {
            updateMapWithCoordinates(it)
        }

        viewModel.geoSearchErrorLiveData.observe(this@SearchDetailActivity) {
            if (it) {
                showContentFrame()
            }
        }

        viewModel.currentAddressLiveData.observe(this@SearchDetailActivity) {
            showAddress(it)
        }

        viewModel.vehicleLatLngLiveData.observe(this@SearchDetailActivity) {
            onFirstMileChanged(it)
        }

        viewModel.favoritePlacesLiveData.observe(this@SearchDetailActivity) {
            favoriteDestinationList = it
            updateFavoriteIcon()
        }

        // A second observer on the same LiveData only keeps loading in step for
        // confirmExitIfNotLoading.
        viewModel.isLoadingLiveData.observe(this@SearchDetailActivity) {
            loading = it
        }

        viewModel.nearbyPlaceLiveData.observe(this@SearchDetailActivity) {
            displayNearbyPlaces(it)
        }

        // A reverse-geocode result makes the long-pressed point the current choice. destination is
        // cleared so the name, address, point and favourite fallbacks all switch to the long-press
        // data.
        viewModel.googlePlaceLiveData.observe(this@SearchDetailActivity) {
            destination = null
            placeAddressModel = it
            placeName = it.results?.let { results ->
                ChargingUtils.buildStreetAddress(
                    results
                )
            }
            placeAddress = it.results?.let { results ->
                ChargingUtils.getFormattedAddress(results)
            }
            placeId = it.results?.firstOrNull()?.placeId
            activityRoutePlannerInHouseBinding.sortLayout.placeNameText.text = placeName
            activityRoutePlannerInHouseBinding.sortLayout.placeAddressText.text = placeAddress
            updateFavoriteIcon()
        }
    }


    /**
     * Does nothing until both the map and the vehicle position are known. Otherwise it marks this
     * button as selected, redraws the vehicle marker and zooms to it.
     */
    private fun selectFirstMile() {
        if (googleMap != null && firstMiles != null) {
            firstMileButton?.isSelected = true
            currentLocationButton?.isSelected = false

            clearFirstMileMarker()

            zoomToLocation(firstMiles)
        }

    }


    /**
     * Replaces all markers with one per charging item that has a status icon, titled with the item
     * id, which onMarkerClick matches later.
     */
    @SuppressLint("PotentialBehaviorOverride")
    private fun updateMapWithCoordinates(locations: List<DataItem>) {
        activityRoutePlannerInHouseBinding.contentFrame.visibility = View.GONE
        activityRoutePlannerInHouseBinding.secondaryGroup.visibility = View.VISIBLE
        NciLog.warn("SearchDetailActivity", "updateMapWithCoordinates :: locations = $locations")
        ChargingUtils.removeMarkers(marker)
        locationId.clear()
        for (i in locations.indices) {
            val latLng = ChargingUtils.toLatLng(locations[i])
            if (latLng != excludededFirstMiles) {
                val icon = ChargingUtils.getSpotStatusIcon(locations[i])
                if (icon != null) {
                    val markerOptions = MarkerOptions().icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapUtils.getBitmap2(
                                this, icon.toInt()
                            )
                        )
                    ).position(latLng).title(locations[i].id)
                    googleMap?.addMarker(markerOptions)?.let { marker.add(it) }
                }
                // The id is recorded even when no icon was found, so locationId can hold more
                // entries than the marker list.
                locations[i].id?.let { locationId.add(it) }
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(SearchLocationViewModel::class.java)
    }

    /**
     * Needs the map and a device location. It selects this button over the vehicle one, animates
     * to the device location at the configured zoom and turns the location layer back on.
     */
    private fun selectCurrentLocation() {
        if (googleMap != null && getCurrentLatLng() != null) {
            firstMileButton?.isSelected = false
            currentLocationButton?.isSelected = true
            getCurrentLatLng()?.let {
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    it,
                    resources.getInteger(R.integer.mapZoomLevel).toFloat()
                )
                googleMap?.animateCamera(cameraUpdate)
            }
            enableMyLocation()
        }
    }

    /**
     * Removes the vehicle marker, then asks the feature gate to add it again at the current
     * firstMiles.
     */
    private fun clearFirstMileMarker() {
        firstMileMarker?.remove()
        firstMileMarker = null
        requestFirstMileNavigation()
    }

    /**
     * Whitespace at the ends is trimmed, and a null address clears the text instead of keeping the
     * old one.
     */
    fun showAddress(formattedAddress: String?) {
        formattedAddress?.let {
            activityRoutePlannerInHouseBinding.sortLayout.addressText.text = it.trim()
        } ?: run {
            activityRoutePlannerInHouseBinding.sortLayout.addressText.text = ""
        }
    }

    /**
     * Shown when geoSearchErrorLiveData reports an error; it swaps back from the result group to
     * the content frame.
     */
    fun showContentFrame() {
        activityRoutePlannerInHouseBinding.secondaryGroup.visibility = View.GONE
        activityRoutePlannerInHouseBinding.contentFrame.visibility = View.VISIBLE
    }


    /**
     * Adds the marker to markerList only when the map exists, so the list holds only markers that
     * are really on the map and can later be removed.
     */
    fun addMarkerToMap(
        map: GoogleMap?,
        iconRes: Int,
        latLng: LatLng,
        title: String?,
        markerList: MutableList<Marker>
    ) {
        val markerOptions = MarkerOptions().icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapUtils.getBitmap2(
                    this, iconRes
                )
            )
        ).position(latLng).title(title)

        val marker = map?.addMarker(markerOptions)
        if (marker != null) {
            markerList.add(marker)
        }

        NciLog.error("onLocationId__", "" + locationId.size + "_" + marker?.title)
    }


    /**
     * Updates from the vehicle location request are dropped while the map is null. A known
     * position redraws the vehicle marker. A null position moves the view to the device location
     * instead. Either way, the send button is rechecked afterwards.
     */
    fun onFirstMileChanged(latLng: LatLng?) {
        if (googleMap != null) {
            firstMiles = latLng
            if (latLng != null) {
                primaryActionButton?.isEnabled = true
                infoButton?.isEnabled = true
                refreshFirstMile()
            } else {
                selectCurrentLocation()
            }

            updateRouteButtonState()
        }
    }

    /**
     * Holds state at class level, which outlives any single instance of this activity.
     */
    companion object {
        private var isHome: Boolean? = null
    }
}
