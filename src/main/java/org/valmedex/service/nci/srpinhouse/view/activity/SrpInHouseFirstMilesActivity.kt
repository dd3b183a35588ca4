/*
 * Shows a map centred on a vehicle's first-miles location, with charging station markers, a search
 * or place marker and a bottom panel for sharing, favorites and navigation. onCreate wires the
 * views and observers, and the map arrives asynchronously in onMapReady, which waits 500 ms and
 * then calls initMapLocation to choose the start state from navigationType and privacyOn. The view
 * model calls back through the PlacesView methods: zoomToLocation sets the vehicle position and
 * refocuses the camera, and showRoutes redraws station markers and records the ids that
 * onMarkerClick matches. postGeoSearchRadius is the shared refresh step, called after resume,
 * gestures, toggles and returned results, and it only acts while the status start icon is
 * selected. Every method that touches activityRoutePlannerInHouseBinding needs getContentLayout to
 * have run first, and navigationType lives in the companion object, so all instances share it.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import app.viewmodel.addon.ViewModelAddon
import analytics.ShareAnalytics
import app.ui.binding.IconPairBinding
import app.ui.binding.SearchPageBinding
import app.routeplan.SimpleDialog
import app.charger.ui.ChargingUtils
import app.charger.ui.MapHelper
import app.charger.ui.VehicleFeatureGate
import app.logging.NciLog
import app.bottomnavigation.BottomNavigationAddon
import app.vehicle2.PrivacyManager
import resources.R
import analytics3.AnalyticsScreen
import app.location.share.LocationShareManager
import app.tracking.ButtonEvents
import app.ui.SnackBarUtil
import app.util.BitmapUtils
import app.util.MapNavigationUtil
import app.util.PermissionUtils
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.LocationAwareActivity
import org.valmedex.service.nci.firstmiles.model.VehicleShareState
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel
import org.valmedex.service.nci.smartrouteplanner.model.NearbySearchPlace
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.PlacesPhoto
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem
import org.valmedex.service.nci.srpinhouse.viewmodel.IRoutePlannerInHouseViewModel
import app.charger.RoutePlannerInHouseViewModel

/**
 * Acts as the map's ready and marker-click callback and as the PlacesView the view model drives;
 * many PlacesView methods just forward to PlacesView.PlacesViewDefaults with this activity.
 */
class SrpInHouseFirstMilesActivity : LocationAwareActivity(), OnMapReadyCallback, OnMarkerClickListener, PlacesView {
    /**
     * Assigned only in getContentLayout, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityRoutePlannerInHouseBinding: SearchPageBinding
    /**
     * Stays null until onMapReady, so every map call goes through a null-safe access or an
     * explicit null check.
     */
    private var map : GoogleMap? = null
    /**
     * Vehicle position set by zoomToLocation. It is the target for the first-miles marker, the
     * vehicle camera moves and walking directions. It is separate from currentLatLng, which the
     * code treats as the user's position.
     */
    private var currentLocation: LatLng? = null
    private var previousLocation: LatLng? = null
    /**
     * Held so clearFirstMilesMarker can remove the previous marker before adding it again, which
     * keeps one first-miles marker in this field.
     */
    private var firstMilesMarker: Marker? = null
    /**
     * Replaced whenever showSearchResults runs, and read by onFavoriteClick to decide whether the
     * selected place is already a favorite.
     */
    private var favorites: List<SearchDestinationItem> = ArrayList<SearchDestinationItem>()
    /**
     * Set to false by a user gesture and back to true on the next camera idle. Only gesture-driven
     * moves therefore trigger a search radius refresh from onCameraIdle.
     */
    private var autoFocusEnabled = true
    /**
     * Last station list received in showRoutes, handed to MapHelper when a station is opened.
     */
    private var locations = ArrayList<DataItem>()
    /**
     * Station markers from the previous showRoutes call, removed before new ones are drawn.
     */
    private val markers: MutableList<Marker> = ArrayList<Marker>()
    /**
     * Ids of the drawn stations, compared with marker titles in onMarkerClick. A station with a
     * null id still gets a marker but is not added here.
     */
    private val stationIds = ArrayList<String>()
    private var pinType = 1
    private var userLocationButton: AppCompatImageView? = null
    private var vehicleLocationButton: AppCompatImageView? = null
    private var shareButton: AppCompatImageView? = null
    private var primaryLayout: ConstraintLayout? = null
    private var secondaryLayout: ConstraintLayout? = null
    private var settingsButton: AppCompatImageView? = null
    private var navigationLabel: MaterialTextView? = null
    /**
     * Created in initializeAddons, and the viewModel getter reads it on every access.
     */
    private lateinit var nViewModelAddon: ViewModelAddon
    private var selectedPlace: PlaceDetailsModel? = null
    private var searchLocation: LatLng? = null
    private var selectedStationId: String? = null
    /**
     * Read once in onCreate. It decides the initMapLocation branch, whether showRoutes shows
     * secondaryGroup, and whether moveToUserLocation posts the user's position.
     */
    private var privacyOn = false
    /**
     * Drawn by showEndpointMarkers only when non-null.
     */
    private var originLocation: LatLng? = null
    private var destinationLocation: LatLng? = null

    /**
     * Selection state of the status start icon. setupViews sets it to true and
     * onPrivacyToggleClick flips it. postGeoSearchRadius and refreshMapAfterToggle branch on it.
     */
    val isMyLocationSelected: Boolean
        get() {
            return activityRoutePlannerInHouseBinding.statusLayout.startIcon.isSelected()
        }

    /**
     * Receives vehicleLocationLoaded from the view model and decides whether the share vehicle
     * button is shown.
     */
    private val evStatusObserver: Observer<Boolean> =
        Observer<Boolean> { status: Boolean -> updateShareVisibility(status) }

    /**
     * Inflating the binding here is what makes activityRoutePlannerInHouseBinding usable.
     * bindViews, setupViews and the observers all depend on it.
     */
    override fun getContentLayout(): View {
        activityRoutePlannerInHouseBinding = SearchPageBinding.inflate(layoutInflater)
        return activityRoutePlannerInHouseBinding.root
    }

    override fun getMapFragmentId(): Int {
        return -1
    }

    override fun getScreenName(): AnalyticsScreen {
        return getDefaultScreenName()
    }

    /**
     * nViewModelAddon must be assigned here before anything reads the viewModel getter, since that
     * getter dereferences the lateinit field directly.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = object : ViewModelAddon(RoutePlannerInHouseViewModel::class.java) {
            override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
                return null
            }
        }
        addAddOn(nViewModelAddon)
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    protected override fun onStart() {
        super.onStart()
    }

    /**
     * Observers are removed when the activity is destroyed. While it is stopped, LiveData holds
     * their updates back and delivers the latest one when it starts again.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        removeObservers()
    }

    protected override fun onResume() {
        super.onResume()

        // Before onMapReady the map is null, so this call does nothing on the first resume.
        postGeoSearchRadius()
    }

    /**
     * Posts a geo search radius request for the current camera target
     * when the charging filter is selected
     */
    private fun postGeoSearchRadius() {
        val cameraPosition = map?.cameraPosition
        val latLong = cameraPosition?.target
        if (latLong != null && isMyLocationSelected && latLong.latitude != 0.0 && latLong.longitude != 0.0) {
            viewModel.showLocation(latLong, "EVENT_POST_GEO_SEARCH_RADIUS")
        }
    }

    // START: Share request
    private val shareLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result: ActivityResult -> this.onLocationShared(result)
        }

    /**
     * Logs the same message whatever the result code is, including a cancelled chooser.
     */
    private fun onLocationShared(result: ActivityResult) {
        NciLog.warn("FirstMilesActivity", "Location shared Successfully")
    }

    /**
     * Wraps the URL in a plain-text ACTION_SEND intent. If no installed activity matches it, the
     * no-results view is shown instead of launching an empty chooser; otherwise a chooser with no
     * title is launched.
     */
    private fun shareUrl(url: String) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, url)

        val resInfoList = packageManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY)

        // Check if any app can handle the share intent
        if (resInfoList.isNotEmpty()) {
            shareLauncher.launch(Intent.createChooser(share, null))
        } else {
            showNoResults()
        }
    }

    /**
     * Fed by getErrorState, so each value it emits is treated as a URL to share.
     */
    private val shareObserver = Observer { url: String -> shareUrl(url) }

    /**
     * Fed by getErrorLiveData, and shows or removes frameContainer from layout.
     */
    private val visibilityObserver = Observer { visible: Boolean -> setLayoutVisibility(visible) }

    private fun setLayoutVisibility(visible: Boolean) {
        if (visible) activityRoutePlannerInHouseBinding.frameContainer.setVisibility(View.VISIBLE) else activityRoutePlannerInHouseBinding.frameContainer.setVisibility(View.GONE)
    }

    // END: Share request
    // Shows or hides the vehicle share button
    private fun updateShareVisibility(isSuccess: Boolean) {
        if (isSuccess && LocationShareManager.INSTANCE.isFeatureEnabled()) {
            if (viewModel.isEnabled()) {
                activityRoutePlannerInHouseBinding.sortLayout.shareVehicleButton.setVisibility(View.VISIBLE)
            } else {
                showNoResults()
            }
        } else {
            activityRoutePlannerInHouseBinding.sortLayout.shareVehicleButton.setVisibility(View.GONE)
        }
    }

    /**
     * initMapLocation later reads privacyOn and navigationType, so both are set here before the
     * map callback's delayed work runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize map fragment
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment?
        if (mapFragment != null) {
            mapFragment.getMapAsync(this)
        }

        privacyOn = PrivacyManager.isStoredPrivacyOn()
        NciLog.warn("RoutePlannerInHouseActivity", "privacyOn = " + privacyOn)

        // Runs before setupViews and showSearchLayout so that selectedPlace and navigationType are
        // available to the later steps.
        getIntentValues()

        bindViews()
        setupViews()
        showSearchLayout()
        // Registered after the views are bound, because the observer callbacks change button and
        // container visibility.
        initializeObservers()
    }

    /**
     * Adds the first miles marker when the current vehicle allows it
     */
    private fun loadVehicleData() {
        VehicleFeatureGate.instance.ifHasFirstMileNavigation(
            NCIApplication.getInstance().getCurrentVehicle2()
        ) { addFirstMilesMarker() }
    }

    /**
     * Observes the view model's live data
     */
    private fun initializeObservers() {
        // getErrorLiveData may return null, in which case no visibility observer is attached.
        // removeObservers handles that case the same way.
        viewModel.getErrorLiveData()?.observe(this, visibilityObserver)
        viewModel.vehicleLocationLoaded.observe(this, evStatusObserver)
        viewModel.getErrorState().observe(this, shareObserver)
    }

    /**
     * Removes the observers when destroyed
     */
    private fun removeObservers() {
        viewModel.getErrorLiveData()?.removeObserver(visibilityObserver)
        viewModel.vehicleLocationLoaded.removeObserver(evStatusObserver)
        viewModel.getErrorState().removeObserver(shareObserver)
    }

    /**
     * Wired to toggleButton by showTitle, so a retry posts the search radius again for the current
     * camera target.
     */
    private fun onRetryClick(view: View?) {
        postGeoSearchRadius()
    }

    private fun getDefaultScreenName(): AnalyticsScreen {
        return AnalyticsScreen.MY_CAR_FINDER
    }

    override fun onLocationDenied() {
    }

    /**
     * Any location update re-enables iconEnd at full opacity, undoing the disabled,
     * half-transparent state that setupViews sets when currentLatLng is null.
     */
    override fun onLatLngChanged(location: LatLng?) {
        activityRoutePlannerInHouseBinding.iconEnd.isEnabled = true
        activityRoutePlannerInHouseBinding.iconEnd.alpha = 1f
    }

    private fun getIntentValues() {
        // A missing extra gives null, and calling toString on it stores the text "null". That
        // value matches none of the navigationType checks in initMapLocation.
        navigationType = getIntent().getStringExtra("navigation_type").toString()
        val model = IntentCompat.getParcelableExtra(getIntent(), "destination", PlaceDetailsModel::class.java)
        // Without a "destination" extra, selectedPlace keeps its previous value.
        if (model != null) {
            selectedPlace = model
        }
        isHome = getIntent()?.getBooleanExtra("is_home", false)
    }


    /**
     * setup the view components with the default values when loading the page
     */

    private fun setupViews() {
        vehicleLocationButton?.isSelected = false
        userLocationButton?.isSelected = false
        activityRoutePlannerInHouseBinding.filterLayout.root.setBackgroundColor(ContextCompat.getColor(this, R.color.panel_background))
        activityRoutePlannerInHouseBinding.sortLayout.root.setBackgroundColor(ContextCompat.getColor(this, R.color.panel_background))
        val currentVehicle: Vehicle? = NCIApplication.getInstance().getCurrentVehicle2()
        if (currentVehicle != null && !currentVehicle.isEvVehicle()) {
            activityRoutePlannerInHouseBinding.statusLayout.content.visibility = View.GONE
            activityRoutePlannerInHouseBinding.rowThree.visibility = View.GONE
        } else {
            activityRoutePlannerInHouseBinding.statusLayout.content.visibility = View.VISIBLE
            activityRoutePlannerInHouseBinding.rowThree.visibility = View.VISIBLE
        }
        activityRoutePlannerInHouseBinding.iconEnd.isEnabled = currentLatLng != null
        if (currentLatLng != null) activityRoutePlannerInHouseBinding.iconEnd.alpha = 1f else activityRoutePlannerInHouseBinding.iconEnd.alpha =
            0.5f

        vehicleLocationButton?.setOnClickListener { this.onVehicleLocationClick(it) }
        userLocationButton?.setOnClickListener { this.onUserLocationClick(it) }
        shareButton?.setOnClickListener { this.showShareDialog(it) }
        settingsButton?.setOnClickListener { this.onSettingsClick(it) }
        navigationLabel?.setOnClickListener { this.onRoutePlannerClick(it) }
        activityRoutePlannerInHouseBinding.iconBack.setOnClickListener { this.onBackClicked(it) }
        activityRoutePlannerInHouseBinding.sortLayout.favoriteIcon.setOnClickListener { this.onFavoriteClick(it) }
        val statusBinding = activityRoutePlannerInHouseBinding.statusLayout
        // Starting selected means postGeoSearchRadius acts by default until the user toggles it
        // off.
        statusBinding.startIcon.setSelected(true)
        statusBinding.startIcon
            .setOnClickListener { v: View? -> this.onPrivacyToggleClick(statusBinding, v) }
        statusBinding.endIcon.setOnClickListener { this.onChargingStationsClick(it) }
        activityRoutePlannerInHouseBinding.sortLayout.dashboardButton.setOnClickListener { this.onDashboardButtonClick(it) }
        activityRoutePlannerInHouseBinding.sortLayout.selectDestinationButton.setOnClickListener { this.onSelectDestinationClick(it) }
        activityRoutePlannerInHouseBinding.sortLayout.shareVehicleButton.setOnClickListener { this.onShareVehicleClick(it) }
    }

    private fun onSelectDestinationClick(it: View?) {
        returnSelectedPlace()
    }

    /**
     * Opens the destination screen with the selected place and closes this one
     */
    private fun returnSelectedPlace() {
        // Extras are null when selectedPlace or its nested result is null. finish removes this
        // screen so back does not return to it.
        val intent: Intent = Henson.with(this).gotoRoutePlan().build()
        intent.putExtra("selected_destination", selectedPlace?.result?.name)
        intent.putExtra("selected_destination_address", selectedPlace?.result?.formattedAddress)
        intent.putExtra(
            "selected_destination_lat_lng",
            selectedPlace?.result?.geometry?.location?.toLatLong()
        )
        startActivity(intent)
        finish()
    }

    private fun showShareDialog(view: View?){
        val simpleDialog = SimpleDialog(this@SrpInHouseFirstMilesActivity)
        simpleDialog.show()
    }

    private fun onShareVehicleClick(it: View?) {
        ShareAnalytics.logShareTap(getScreenName().key)
        shareVehicleLocation()
    }

    private fun shareVehicleLocation() {
        // The pair's first value is the share state. For the cooldown case, the second value is
        // the remaining amount.
        val result = viewModel.getNavigator()
        when (result.first) {
            VehicleShareState.VEHICLE_SHARE_ENABLED -> {
                viewModel.setRefreshing(true)
                // Stays disabled until the view model calls showMapLoading. This keeps a second
                // share request from starting while one is in flight.
                activityRoutePlannerInHouseBinding.sortLayout.shareVehicleButton.setEnabled(false)
            }

            // The remaining amount picks the plural form and is also its format argument; null
            // falls back to 0. For example, a second value of 3 selects the plural for 3 and is
            // formatted into share_cooldown_period.
            VehicleShareState.COOLDOWN_PERIOD_INCOMPLETE -> SnackBarUtil.getInstance().showLong(
                false, NCIApplication.getFormattedString(
                    R.string.share_cooldown_period,
                    this@SrpInHouseFirstMilesActivity.getResources().getQuantityString(
                        R.plurals.share_cooldown_remaining, result.second as Int? ?: 0, result.second ?: 0
                    )
                )
            )

            VehicleShareState.EXCEEDED_MAX_LIMIT -> SnackBarUtil.getInstance().showLong(
                false, NCIApplication.getStringResource(R.string.share_limit_exceeded)
            )

            else -> {
            }
        }
    }

    private fun onDashboardButtonClick(it: View?) {
        onDashboardClick()
    }

    private fun onBackClicked(it: View?) {
        finish()
    }

    private fun onChargingStationsClick(it: View?) {
        openChargingStationsForResult()
    }

    /**
     * Flips the selection first, so refreshMapAfterToggle branches on the new state.
     */
    private fun onPrivacyToggleClick(statusBinding: IconPairBinding, v: View?) {
        ButtonEvents.logChargeIconTap(getScreenName())
        statusBinding.startIcon.setSelected(!isMyLocationSelected)
        refreshMapAfterToggle()
    }

    private fun onRoutePlannerClick(it: View?) {
        openRoutePlanner()
    }

    /**
     * When selected, it only posts the search radius. When not selected, map.clear removes every
     * marker, including stations, search and first-miles. The vehicle marker comes back through
     * refreshMapFocus, and showEndpointMarkers adds any origin and destination markers.
     */
    fun refreshMapAfterToggle() {
        if (isMyLocationSelected) {
            postGeoSearchRadius()
        } else {
            map?.clear()
            refreshMapFocus(false)
            showEndpointMarkers()
        }
    }

    private fun showEndpointMarkers() {
        originLocation?.let { addMarkerWithIcon(it, R.drawable.ic_origin_marker) }
        destinationLocation?.let { addMarkerWithIcon(it, R.drawable.ic_destination_marker) }
    }

    /**
     * Returns early without a map or vehicle position. Otherwise it re-adds the first-miles
     * marker, optionally animates to the vehicle, and 500 ms later posts the search radius, which
     * reads the camera target at that later moment rather than now.
     */
    private fun refreshMapFocus(focusVehicleLocation: Boolean) {
        if (map == null || currentLocation == null) {
            return
        }

        clearFirstMilesMarker()
        if (focusVehicleLocation) {
            moveToVehicleLocation()
        }
        Handler(Looper.getMainLooper()).postDelayed({
            this.refreshSearchRadiusLater()
        }, 500)
    }

    private fun refreshSearchRadiusLater() {
        postGeoSearchRadius()
    }

    /**
     * The result returns through navigationResultLauncher, which refreshes the search radius on
     * success.
     */
    private fun openChargingStationsForResult() {
        val intent: Intent = Henson.with(this).gotoChargingStationsActivity().build()
        intent.putExtra("navigation_type", "charging_stations")
        navigationResultLauncher.launch(intent)
    }

    /**
     * Property initializers run in declaration order during construction, so this launcher is
     * registered before onCreate even though it is declared after its first use.
     */
    private val navigationResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            this.onNavigationResult(result)
        }

    /**
     * Only RESULT_OK schedules the refresh, 500 ms later. Any other result code is ignored.
     */
    private fun onNavigationResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            Handler(Looper.getMainLooper()).postDelayed({
                this.onNavigationResultDelayed()
            }, 500)
        }
    }

    private fun onNavigationResultDelayed() {
        postGeoSearchRadius()
    }

    private fun onFavoriteClick(it: View?) {
        // A String means the place matched a favorite and that id is posted for deletion. A
        // PlaceDetailsModel means no match and the place goes to showPlaceDetails. With no
        // selected place, nothing happens.
        val favorite = if (selectedPlace != null) findFavoriteForLocation(this.favorites, selectedPlace!!) else null
        if (favorite is String) {
            viewModel.showMessage(favorite, "EVENT_DELETE_SEARCH_FAVORITE")
        } else if (favorite is PlaceDetailsModel) {
            if (selectedPlace != null) {
                viewModel.showPlaceDetails(favorite)
            }
        }
    }

    /**
     * Used to associate a coordinate location to a favorite
     */
    private fun findFavoriteForLocation(favorites: List<SearchDestinationItem>?, place: PlaceDetailsModel): Any? {
        if (favorites != null) {
            // Convert the place location to LatLng
            val placeLatLng = place.result?.geometry?.location?.let { location ->
                location.lat?.let { lat ->
                    location.lng?.let { lng -> LatLng(lat, lng) }
                }
            }

            // Search through the favorites to find a match
            for (favorite in favorites) {
                val favoriteLatLng = LatLng(favorite.location.latitude, favorite.location.longitude)
                if (favoriteLatLng == placeLatLng) {
                    return favorite.id // Return the favorite's ID if a match is found
                }
            }
        }

        return place // Return the place if no favorite match is found
    }

    /**
     * Fetched from the addon on each access rather than cached, and cast to the interface the
     * activity calls.
     */
    private val viewModel: IRoutePlannerInHouseViewModel
        get() {
            return nViewModelAddon.getModel(RoutePlannerInHouseViewModel::class.java) as IRoutePlannerInHouseViewModel
        }

    private fun onDirectionsClick(it: View?) {
        openWalkingDirections()
    }

    /**
     * Opens walking directions from the user to the vehicle,
     * or only the vehicle location when the user location is unknown
     */
    private fun openWalkingDirections() {
        // With both positions known, it requests walking directions from user to vehicle. With no
        // user position, it opens the vehicle coordinates alone. With no vehicle position, nothing
        // is opened.
        currentLatLng?.let { userLocation ->
            currentLocation?.let { MapNavigationUtil.INSTANCE.navigateWithDirections(userLocation, it, "walking") }
        } ?: currentLocation?.let { MapNavigationUtil.INSTANCE.navigateToLocation(this, it.latitude, it.longitude) }
    }

    private fun onDashboardClick() {
        val intent: Intent = Henson.with(this).gotoHomeActivity().build()
        // NEW_TASK together with CLEAR_TASK clears the existing task before home starts, so back
        // does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }


    /**
     * Only gestures turn auto focus off. Programmatic animations keep it on, so onCameraIdle
     * ignores them.
     */
    private fun onCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            autoFocusEnabled = false
        }
    }

    /**
     * Posts once per gesture, after the camera settles, and re-arms the flag for the next gesture.
     */
    private fun onCameraIdle() {
        if (!autoFocusEnabled) {
            autoFocusEnabled = true
            postGeoSearchRadius()
        }
    }

    override fun showSearchProgress() {
        PlacesView.PlacesViewDefaults.showSearchProgress(this)
    }

    override fun hideLoadingIndicator() {
        PlacesView.PlacesViewDefaults.hideLoadingIndicator(this)
    }

    override fun hideMap() {
        PlacesView.PlacesViewDefaults.hideMap(this)
    }

    /**
     * Re-enables the share button that shareVehicleLocation disabled.
     */
    override fun showMapLoading() {
        activityRoutePlannerInHouseBinding.sortLayout.shareVehicleButton.isEnabled = true
    }

    /**
     * The status text is not used. The call swaps the results group for the content frame and
     * makes toggleButton retry the search.
     */
    override fun showTitle(status: String) {
        activityRoutePlannerInHouseBinding.secondaryGroup.visibility = View.GONE
        activityRoutePlannerInHouseBinding.contentFrame.visibility = View.VISIBLE
        activityRoutePlannerInHouseBinding.toggleButton.setOnClickListener { this.onRetryClick(it) }
    }

    override fun showSubtitle(s: String) {
        PlacesView.PlacesViewDefaults.showSubtitle(this, s)
    }

    /**
     * The favorite icon is updated only when the screen was opened from search. In the other
     * navigation types the list is only stored.
     */
    override fun showSearchResults(favoritesList: List<SearchDestinationItem>) {
        this.favorites = favoritesList
        if (navigationType == "fromSearch") {
            val favorite: Any? = if (selectedPlace != null) findFavoriteForLocation(this.favorites, selectedPlace!!) else null

            if (favorite is String) {
                activityRoutePlannerInHouseBinding.sortLayout.favoriteIcon.setImageResource(R.drawable.ic_favorite_selected)
            } else if (favorite is PlaceDetailsModel) {
                activityRoutePlannerInHouseBinding.sortLayout.favoriteIcon.setImageResource(R.drawable.ic_favorite_unselected)
            }
        }
    }

    /**
     * Removes the previous station markers and ids, then adds one marker per station, titled with
     * its id. contentFrame is hidden, and secondaryGroup is shown only with privacy off.
     */
    override fun showRoutes(routes: List<*>) {
        val locations = routes.filterIsInstance<DataItem>()
        this.locations = ArrayList<DataItem>(locations)
        activityRoutePlannerInHouseBinding.contentFrame.visibility = View.GONE
        if (!privacyOn) {
            activityRoutePlannerInHouseBinding.secondaryGroup.visibility = View.VISIBLE
        }
        ChargingUtils.removeMarkers(markers)
        stationIds.clear()
        for (i in locations.indices) {
            val latLong: LatLng =
                LatLng(locations.get(i).coordinates.latitude, locations.get(i).coordinates.longitude)
            // Stations at the same coordinates as previousLocation get no marker.
            if (latLong != previousLocation) {
                var iconResource = R.drawable.ic_station_marker

                // Sorts every station's evses on each loop pass, so the first evse read below is
                // the sorted first.
                for (location in locations) {
                    ChargingUtils.sortEvsesByStatus(location.evses)
                }

                // A null status on the first evse keeps the default station icon. A status with no
                // usable icon gives 0.
                if (locations.get(i).evses.get(0).status != null) {
                    // Prefer the icon for status and power type, then the one for status only
                    iconResource = locations.get(i).evses.get(0).connectors?.get(0)?.powerType
                        ?.let { powerType ->
                            locations.get(i).evses.get(0).status
                                ?.let { ChargingUtils.statusIconForPower(it, powerType) }
                        }
                        ?: locations.get(i).evses.get(0).status?.let { ChargingUtils.statusIconRes(it) }
                        ?: 0
                }

                val marker: Marker? = map?.addMarker(
                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, iconResource)))
                        .position(latLong)
                        .title(locations.get(i).id)
                )

                // A null marker, from a null map, is not tracked, but the station id is still
                // recorded.
                if (marker != null) markers.add(marker)

                val id = locations.get(i).id
                if (id != null) {
                    stationIds.add(id)
                }
            }
        }
    }

    /**
     * Does nothing without a map, so currentLocation is not updated then. A null position clears
     * the vehicle location and moves the camera to the user instead.
     */
    override fun zoomToLocation(latLng: LatLng?, type: Int) {
        if (map != null) {
            this.pinType = type

            // Move the map to focus on the first miles vehicle.
            currentLocation = latLng
            if (latLng != null) {
                shareButton?.isEnabled = true
                refreshMapFocus(true)
            } else {
                moveToUserLocation()
            }
        }
    }

    /**
     * Add marker for first miles Vehicle.
     */
    private fun addFirstMilesMarker() {
        if (currentLocation != null) {
            firstMilesMarker = map?.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, R.drawable.ic_first_miles_marker)))
                    .position(currentLocation!!)
                    .zIndex(Int.Companion.MAX_VALUE.toFloat())
                    .title("first_miles")
            )
        }
    }

    /**
     * Zooms to the level in R.integer.map_zoom_level, and a null location is ignored.
     */
    private fun animateCameraTo(location: LatLng?) {
        if (location != null) {
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, resources.getInteger(R.integer.map_zoom_level).toFloat()))
        }
    }

    override fun showAddressDetails(model: PlaceAddressModel) {
        PlacesView.PlacesViewDefaults.showAddressDetails(this, model)
    }

    /**
     * Returns the place's name, address and full attributes as an OK result and closes the screen.
     */
    override fun showMyPlace(myPlaceData: MyPlaceAttributes) {
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        intent.putExtra("selected_category_name", myPlaceData.name)
        intent.putExtra("selected_category_address", myPlaceData.address)
        intent.putExtra("selected_category_details", myPlaceData)

        finish()
    }

    override fun showFavorites(favorites: List<*>) {
        PlacesView.PlacesViewDefaults.showFavorites(this, favorites)
    }

    override fun showPlaces(places: List<*>) {
        PlacesView.PlacesViewDefaults.showPlaces(this, places)
    }

    override fun showPlacePhoto(photo: PlacesPhoto) {
        PlacesView.PlacesViewDefaults.showPlacePhoto(this, photo)
    }

    override fun showPlaceDetails(result: PlaceDetailsModel) {
        PlacesView.PlacesViewDefaults.showPlaceDetails(this, result)
    }

    /**
     * Writes the trimmed address into the panel, and null clears the text.
     */
    override fun showErrorMessage(formattedAddress: String?) {
        if (formattedAddress != null) {
            activityRoutePlannerInHouseBinding.sortLayout.addressText.setText(formattedAddress.trim())
        } else {
            activityRoutePlannerInHouseBinding.sortLayout.addressText.setText("")
        }
    }

    override fun showNearbyPlace(place: NearbySearchPlace) {
        PlacesView.PlacesViewDefaults.showSelectedPlace(this, place)
    }

    override fun onNearbyPlaceSelected(place: NearbySearchPlace) {
        PlacesView.PlacesViewDefaults.onNearbyPlaceSelected(this, place)
    }

    /**
     * Map clicks are always allowed on this screen.
     */
    override fun isMapClickDisabled(): Boolean {
        return false
    }

    override fun moveMapToLocation(latLong: LatLng, zoomLevel: Int) {
        PlacesView.PlacesViewDefaults.moveMapToLocation(this, latLong, zoomLevel)
    }

    override fun clearMarkers() {
        PlacesView.PlacesViewDefaults.clearMarkers(this)
    }

    override fun showNoResults() {
        PlacesView.PlacesViewDefaults.showNoResults(this)
    }

    /**
     * Opens the clicked charging station for EV vehicles,
     * or shows the search layout for the first miles marker.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true consumes the click, so the map's default marker behaviour does not run.
        // Unmatched markers return false and keep it.
        val vehicle: Vehicle? = NCIApplication.getInstance()?.getCurrentVehicle2()


        if (vehicle != null && vehicle.isEvVehicle()) {


            // Matching is by exact id, so only the station whose id equals the title is chosen.
            for (i in stationIds.indices) {
                if (marker.getTitle() == stationIds.get(i)) {
                    selectedStationId = stationIds.get(i)
                    navigateToStation(marker.getPosition())
                    return true
                }
            }
        }

        if (marker.getTitle() == "first_miles") {
            showSearchLayout()
            return true
        }

        return false
    }

    /**
     * MapHelper stores the camera position, the station list and the vehicle position in the
     * intent, so the station screen can receive the same map state.
     */
    private fun navigateToStation(latLong: LatLng) {
        val intent: Intent = Henson.with(this).gotoChargingStationsActivity().build()
        intent.putExtra("navigation_type", "charging_stations")
        intent.putExtra("selected_location", latLong)
        map?.let {
            MapHelper.instance.putMapState(it.cameraPosition, locations, currentLocation, intent)
        }
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Enables the Google Map widget then adds the appropriate markers based on the page state
     * for both privacy off and on
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Map Style
        map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))

        map?.let { ChargingUtils.applyMapSettings(it) }

        // The start state is applied 500 ms after the map is ready rather than immediately.
        Handler(Looper.getMainLooper()).postDelayed({ initMapLocation(googleMap) }, 500)


        map?.setOnCameraMoveStartedListener { reason: Int -> this.onCameraMoveStarted(reason) }
        map?.setOnCameraIdleListener { this.onCameraIdle() }

        enableMyLocation()
    }

    private fun initMapLocation(googleMap: GoogleMap) {
        // The marker listener is set only for these three types, so in the search and categories
        // modes onMarkerClick is not called.
        if (navigationType == "rootPage" || navigationType == "charging_stations" || navigationType == "first_miles") {
            when (privacyOn) {
                // With privacy off, the view model is asked for the location. With privacy on, the
                // camera goes to the user and the vehicle button icon is tinted.
                false -> viewModel.showSearchQuery("get_location")
                true -> {
                    moveToUserLocation()
                    setLocationIcon()
                }
            }
            googleMap.setOnMarkerClickListener(this)
        }

        // Search and categories modes show the selected place's marker, move the camera to it and
        // request the favorites list.
        if (navigationType == "fromSearch" || navigationType == "categories") {
            addSearchMarker()
            focusSearchLocation()
            viewModel.showTitle("EVENT_GET_SEARCH_FAVORITE")
        }
    }

    /**
     * Adds a marker with the given icon at the coordinate
     *
     * @param coordinate The coordinate of the marker
     * @param markerId   The marker resource image id
     *
     * @see com.google.android.gms.maps.GoogleMap.addMarker
     */
    private fun addMarkerWithIcon(coordinate: LatLng, @DrawableRes markerId: Int) {
        map?.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, markerId)))
                .position(coordinate)
                .zIndex(Int.Companion.MAX_VALUE.toFloat())
        )
    }

    private fun enableMyLocation() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionUtils.hasPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                checkLocationPermission()
            }

            // The map's own my-location button is turned off, and user centring goes through
            // userLocationButton and moveToUserLocation instead.
            map?.getUiSettings()?.isMyLocationButtonEnabled = false
            map?.isMyLocationEnabled = true
        }
    }

    private fun addSearchMarker() {
        val location = selectedPlace?.result?.geometry?.location
        if (location != null) {
            // Set only when both lat and lng are present. Otherwise searchLocation becomes null,
            // and no marker is added and no camera move happens.
            searchLocation = if (location.lng != null && location.lat != null)
                LatLng(location.lat!!, location.lng!!)
            else null
            if (searchLocation != null && map != null) {
                map?.addMarker(
                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, R.drawable.ic_search_marker)))
                        .position(searchLocation!!)
                        .zIndex(Int.Companion.MAX_VALUE.toFloat())
                        .position(searchLocation!!)
                )
            }
        }
    }

    private fun focusSearchLocation() {
        // The same navigation type check as initMapLocation, so direct calls in other modes do
        // nothing.
        if (navigationType == "fromSearch" || navigationType == "categories") {
            if (searchLocation != null) {
                map?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        searchLocation!!,
                        resources.getInteger(R.integer.map_zoom_level).toFloat()
                    )
                )
            }
        }
    }

    /**
     * Hides other views and shows the search view
     */
    private fun showSearchLayout() {
        // Called from onCreate and when the first-miles marker is clicked. It shows the search
        // container, hides the detail, info, action and result views, and rebinds the directions
        // button each time.
        activityRoutePlannerInHouseBinding.sortLayout.searchContainer.setVisibility(View.VISIBLE)

        if (null != primaryLayout) {
            primaryLayout!!.visibility = View.GONE
        }

        if (null != secondaryLayout) {
            secondaryLayout!!.visibility = View.GONE
        }
        activityRoutePlannerInHouseBinding.sortLayout.detailsContainer.setVisibility(View.GONE)
        activityRoutePlannerInHouseBinding.sortLayout.infoContainer.setVisibility(View.GONE)
        activityRoutePlannerInHouseBinding.sortLayout.actionsContainer.setVisibility(View.GONE)

        activityRoutePlannerInHouseBinding.resultsList.visibility = View.GONE
        activityRoutePlannerInHouseBinding.footerText.visibility = View.GONE

        activityRoutePlannerInHouseBinding.rowOne.visibility = View.VISIBLE
        activityRoutePlannerInHouseBinding.filterLayout.filterContent.visibility = View.GONE

        activityRoutePlannerInHouseBinding.sortLayout.directionsButton.setOnClickListener { this.onDirectionsClick(it) }
    }

    /**
     * Opens the route planner from the user's current location
     */
    private fun openRoutePlanner() {
        // NO_HISTORY keeps the route planner out of the back stack once the user leaves it.
        val intent: Intent = Henson.with(this).gotoRoutePlanner().build()
        intent.putExtra("user_location", currentLatLng)
        intent.putExtra("navigation_type", "rootPage")
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

    private fun onVehicleLocationClick(view: View?) {
        moveToVehicleLocation()
    }

    private fun onUserLocationClick(view: View?) {
        moveToUserLocation()
    }

    private fun onSettingsClick(view: View?) {
        openSettings()
    }

    /**
     * Not a pure removal: it removes the tracked marker and then re-adds it through
     * loadVehicleData. refreshMapFocus(true) reaches it twice, once directly and once through
     * moveToVehicleLocation, and still ends with one tracked marker.
     */
    private fun clearFirstMilesMarker() {
        if (firstMilesMarker != null) {
            firstMilesMarker!!.remove()
            firstMilesMarker = null
        }
        loadVehicleData()
    }

    /**
     * Needs both the map and the vehicle position. It marks the vehicle button selected and the
     * user button not selected before animating.
     */
    private fun moveToVehicleLocation() {
        if (map == null || currentLocation == null) {
            return
        }

        vehicleLocationButton?.isSelected = true
        userLocationButton?.isSelected = false
        clearFirstMilesMarker()
        animateCameraTo(currentLocation)
    }

    /**
     * With privacy on, the user's position is posted as the search centre directly, without the
     * start-icon check that postGeoSearchRadius applies.
     */
    private fun moveToUserLocation() {
        if (map == null || currentLatLng == null) {
            return
        }

        vehicleLocationButton?.isSelected = false
        userLocationButton?.isSelected = true
        val update: CameraUpdate? = currentLatLng?.let {
            CameraUpdateFactory.newLatLngZoom(
                it,
                resources.getInteger(R.integer.map_zoom_level).toFloat()
            )
        }

        if (update != null) {
            map?.animateCamera(update)
        }

        if (privacyOn) {
            currentLatLng?.let { viewModel.showLocation(it, "EVENT_POST_GEO_SEARCH_RADIUS") }
        }

        enableMyLocation()
    }

    private fun openSettings() {
        startActivity(Henson.with(this).gotoSettings().build())
    }

    /**
     * The drawable is wrapped before tinting so the tint applies through DrawableCompat. A missing
     * drawable leaves the button icon unchanged.
     */
    private fun setLocationIcon() {
        val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_vehicle_location)
        val color = ContextCompat.getColor(this, R.color.location_icon_tint)
        if (drawable != null) {
            val wrappedDrawable: Drawable = DrawableCompat.wrap(drawable) // Wrap the drawable for tinting
            DrawableCompat.setTint(wrappedDrawable, color)
            vehicleLocationButton?.setImageDrawable(wrappedDrawable)
        }
    }

    /**
     * findViewById returns null when an id is absent from the inflated layout, which is why these
     * fields are nullable and used through null-safe calls.
     */
    private fun bindViews() {
        vehicleLocationButton = findViewById<AppCompatImageView?>(R.id.vehicle_location_button)
        userLocationButton = findViewById<AppCompatImageView?>(R.id.user_location_button)
        shareButton = findViewById<AppCompatImageView?>(R.id.share_button)
        primaryLayout = findViewById<ConstraintLayout?>(R.id.primary_layout)
        secondaryLayout = findViewById<ConstraintLayout?>(R.id.secondary_layout)
        settingsButton = findViewById<AppCompatImageView?>(R.id.settings_button)
        navigationLabel = findViewById<MaterialTextView?>(R.id.navigation_label)
    }

    override fun drawRoute(routeLocation: String) {
        PlacesView.PlacesViewDefaults.drawRoute(this, routeLocation)
    }

    /**
     * Companion fields are shared by every instance of this activity, and each getIntentValues
     * call overwrites them.
     */
    companion object {
        private var navigationType: String = "rootPage"
        private var isHome: Boolean? = null
    }
}
