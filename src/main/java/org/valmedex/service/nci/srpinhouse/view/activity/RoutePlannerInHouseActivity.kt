/*
 * Drives a map screen for finding places and charging stations around the vehicle or the device.
 * The map arrives asynchronously in onMapReady, which styles it and wires its long-press, marker
 * and camera listeners. After a 500 ms delay it asks the view model for the vehicle location or,
 * with privacy on, focuses on the device location. The view model answers through the PlacesView
 * callbacks (zoomToLocation, showLocations, showAddressDetails and others), which redraw marker
 * groups and switch the bottom card between results, destination and first-mile layouts. Camera
 * idle, resume and picker results all lead into searchNearbyInCamera, which posts a radius search
 * at the camera center, while navigationType in the companion object selects which paths run.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import app.bottomnavigation.BottomNavigationAddon
import app.ui.binding.SearchPageBinding
import app.routeplan.SimpleDialog
import app.charger.ui.ChargingUtils
import app.charger.ui.DialogHelper
import app.charger.ui.MapHelper
import app.charger.ui.VehicleFeatureGate
import app.logging.NciLog
import app.vehicle2.PrivacyManager
import resources.R
import app.ui.SnackBarUtil
import app.tracking.ButtonEvents
import app.util.BitmapUtils
import app.util.MapNavigationUtil
import app.util.PermissionUtils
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.LocationAwareActivity
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel
import org.valmedex.service.nci.srpinhouse.model.CategoryType
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem
import org.valmedex.service.nci.srpinhouse.viewmodel.IRoutePlannerInHouseViewModel
import app.charger.RoutePlannerInHouseViewModel

class RoutePlannerInHouseActivity : LocationAwareActivity(), PlacesView, OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {

    private lateinit var viewModelAddon: ViewModelAddon
    private var googleMap: GoogleMap? = null
    private var firstMilesMarker: Marker? = null
    private var userLocation: LatLng? = null
    private var locationType = 1
    private var lastLocation2: LatLng? = null
    private var homeLocation: LatLng? = null
    private var workLocation: LatLng? = null
    /**
     * Cleared when the user drags the map and set again at the next camera idle, but only while
     * place search is on; together with the idle listener it keeps animateCamera calls from
     * showing the search progress.
     */
    private var isCameraIdle = true
    /**
     * Station markers from showLocations, replaced as a whole on each new result set.
     */
    private val markers: MutableList<Marker> = ArrayList()
    /**
     * Rebuilt from homeLocation and workLocation by addPlaceMarkers.
     */
    private val placeMarkers: MutableList<Marker> = ArrayList()
    /**
     * The single long-press pin; its tag lets onMarkerClick consume taps on it.
     */
    private var selectedMarker: Marker? = null
    private var selectedLatLng: LatLng? = null
    private var placeAddress: PlaceAddressModel? = null
    private var tabOneView: AppCompatImageView? = null
    private var tabTwoView: AppCompatImageView? = null
    private var primaryView: AppCompatImageView? = null
    private var infoButton: AppCompatImageView? = null
    private var mainLayout: ConstraintLayout? = null
    private var searchLayout: ConstraintLayout? = null
    private var navigateButton: AppCompatImageView? = null
    private var navigationLabel: MaterialTextView? = null
    private var destinationDetails: PlaceDetailsModel? = null
    private var destinationLatLng: LatLng? = null
    private var selectedMarkerTitle: String? = null
    private var isPrivacyOn: Boolean = false
    /**
     * Nullable: it is null when there is no current vehicle, and bindViews treats null differently
     * from false.
     */
    private var isEvVehicle: Boolean? = false
    private var placeId: String? = null
    private var selectedDestination: String? = null
    private var selectedDestinationAddress: String? = null
    private lateinit var binding: SearchPageBinding
    /**
     * Fetched through the addon on every access; lateinit makes this throw if it is read before
     * initializeAddons assigns viewModelAddon.
     */
    private val viewModel: IRoutePlannerInHouseViewModel
        get() = viewModelAddon.getModel(
            RoutePlannerInHouseViewModel::class.java
        ) as IRoutePlannerInHouseViewModel
    /**
     * A RESULT_OK return from the station picker reruns the nearby search after 500 ms; any other
     * result code leaves the map unchanged.
     */
    private val intentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            Handler(Looper.getMainLooper()).postDelayed({
                searchNearbyInCamera()
            }, 500)
        }
    }
    /**
     * Shows frameContainer while the view model reports loading and hides it otherwise.
     */
    private val vehicleObserver = Observer<Boolean> { showLoading ->
        if (showLoading) {
            binding.frameContainer.visibility = View.VISIBLE
        } else binding.frameContainer.visibility = View.GONE
    }
    /**
     * Each result updates at most one of home or work, and a result without a location keeps the
     * previous point; the markers are redrawn for every result whatever its category.
     */
    private val myPlaceObserver = Observer<MyPlaceAttributes> { data ->
        if (data.category == CategoryType.HOME.value) {
            data.location?.toLatLong()?.let {
                homeLocation = it
            }
            NciLog.warn("RoutePlannerInHouseActivity", "category_home = ${data.category}")
        }
        if (data.category == CategoryType.WORK.value) {
            data.location?.toLatLong()?.let {
                workLocation = it
            }
            NciLog.warn("RoutePlannerInHouseActivity", "category_work = ${data.category}")
        }
        addPlaceMarkers()
    }
    /**
     * Latest favorites from showSearchResults; buildAddressResult checks the current place against
     * this list.
     */
    private var favorites: List<SearchDestinationItem> = mutableListOf()

    override fun initializeAddons() {
        super.initializeAddons()
        // Registers the addon that creates RoutePlannerInHouseViewModel, which the viewModel
        // getter depends on.
        viewModelAddon =
            RoutePlannerViewModelAddOn(arrayOf<Class<*>>(RoutePlannerInHouseViewModel::class.java))
        addAddOn(viewModelAddon)
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    /**
     * Reads the stored privacy flag on each call instead of the isPrivacyOn copy taken in
     * onCreate.
     */
    override fun getScreenName(): AnalyticsScreen = if (PrivacyManager.isStoredPrivacyOn()) {
        AnalyticsScreen.ROUTE_SEARCH_PRIVACY
        } else {
        AnalyticsScreen.ROUTE_SEARCH_HOME
    }

    override fun getContentLayout(): View {
        binding = SearchPageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mapView = supportFragmentManager
            .findFragmentById(R.id.search_map) as SupportMapFragment?
        mapView?.getMapAsync(this)
        // Both flags are cached before bindViews and showDefaultState, which read them.
        isEvVehicle = NCIApplication.getInstance().currentVehicle2?.isEvVehicle
        isPrivacyOn = PrivacyManager.isStoredPrivacyOn()
        NciLog.warn("RoutePlannerInHouseActivity", "privacyOn = $isPrivacyOn")
        // Sets the shared navigationType that the map callbacks branch on.
        getIntentValues()
        bindViews()
        setupClickListeners()
        viewModel.clearResults()
        showDefaultState()
        registerBackHandler()
    }

    override fun onStart() {
        super.onStart()
        // Observers are attached here and detached in onStop, so while stopped nothing is applied
        // and LiveData delivers only the latest value on the next start.
        initializeObservers()
    }

    override fun onStop() {
        super.onStop()
        removeObservers()
    }

    private fun initializeObservers() {
        viewModel.loading.observe(this, vehicleObserver)
        viewModel.categoryResults.observe(this, myPlaceObserver)
    }

    private fun removeObservers() {
        viewModel.loading.removeObserver(vehicleObserver)
        viewModel.categoryResults.removeObserver(myPlaceObserver)
    }

    private fun registerBackHandler() {
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    /**
     * Both system back and the toolbar back icon come here. With the destination card open, back
     * returns to the results list and drops the long-press pin; only when that card is hidden does
     * it close the screen.
     */
    private fun handleBackPress() {
        ButtonEvents.logBackTap(screenName)
        if (binding.sortLayout.searchDestinationLayout.visibility == View.VISIBLE) {
            binding.sortLayout.searchDestinationLayout.visibility = View.GONE
            binding.sortLayout.searchResultsLayout.visibility = View.VISIBLE
            clearSelectedMarker()
        } else {
            finish()
        }
    }

    /**
     * Replaces rowOne's layout params as a whole: it becomes wrap-sized and pinned to the parent's
     * bottom and start with the bottomMargin dimension, so any constraints set in the layout file
     * are dropped.
     */
    private fun adjustBottomMargin() {
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.bottomMargin)
        binding.rowOne.layoutParams = layoutParams
    }

    private fun showDefaultState() {
        mainLayout?.visibility = View.VISIBLE
        searchLayout?.visibility = View.GONE
        binding.sortLayout.searchDestinationLayout.visibility = GONE
        binding.sortLayout.routeLayout.visibility = GONE
        binding.sortLayout.destinationLayout.visibility = GONE
        binding.resultsList.visibility = GONE
        binding.footerText.visibility = GONE
        binding.rowOne.visibility = View.VISIBLE
        binding.filterLayout.appBar.visibility = GONE
        // Privacy on swaps secondaryGroup for rowTwo; updateEvVisibility runs afterwards, so a
        // non-EV vehicle still shows secondaryGroup with privacy on.
        if (isPrivacyOn) {
            binding.rowTwo.visibility = View.VISIBLE
            binding.secondaryGroup.visibility = GONE
        } else {
            binding.secondaryGroup.visibility = View.VISIBLE
            binding.rowTwo.visibility = GONE
        }
        updateVehicleViews()
        updateEvVisibility()
    }

    private fun addDestinationMarker() {
        destinationDetails?.result?.geometry?.location?.let { location ->
            val lng = location.lng
            val lat = location.lat
            // A missing lat or lng leaves destinationLatLng null, so neither a marker is added nor
            // does moveCameraToCategory move the camera.
            destinationLatLng = if (lat != null && lng != null) {
                LatLng(lat, lng)
            } else null
            destinationLatLng?.let { latLng ->
                googleMap?.addMarker(
                    MarkerOptions()
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapUtils.getBitmap2(
                                    this,
                                    R.drawable.ic_location_pin
                                )
                            )
                        )
                        .position(latLng)
                        .zIndex(Int.MAX_VALUE.toFloat())
                        .position(latLng)
                )
            }
        }
    }

    /**
     * Only the categories flow centers on the destination, at the map_zoom_level resource.
     */
    private fun moveCameraToCategory() {
        if (navigationType == "categories") {
            destinationLatLng?.let { latLng ->
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng,
                        resources.getInteger(R.integer.map_zoom_level).toFloat()
                    )
                )
            }
        }
    }

    private fun showConfirmDialog() {
        DialogHelper.showDialog(this, false, {}, {})
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                this,
                R.raw.map_style
            )
        )
        this.googleMap?.let {
            // The camera moves to the vehicle at once; everything that depends on navigationType
            // waits for the delayed block below.
            ChargingUtils.moveCameraToVehicle(it)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            if (navigationType == "rootPage" || navigationType == "charging_stations" ||
                navigationType == "first_miles"
            ) {
                // Without privacy the vehicle location is requested from the view model; with
                // privacy the device location is used instead and tab one gets the tint.
                if (!isPrivacyOn) {
                    viewModel.getVehicleLocationForRoute("get_location")
                } else {
                    focusOnLastLocation()
                    tintIcon()
                }
                // The marker click listener is set only for these three navigation types, so in
                // the categories flow onMarkerClick never runs.
                googleMap.setOnMarkerClickListener(this)
            }
            if (navigationType == "categories") {
                addDestinationMarker()
                moveCameraToCategory()
            }
            viewModel.showTitle("EVENT_GET_SEARCH_FAVORITE")
        }, 500)
        // A long press stores the point, replaces the pin and asks the view model for the place at
        // that position.
        this.googleMap?.setOnMapLongClickListener { latLong ->
            selectedLatLng = latLong
            addLongPressMarker(latLong)
            viewModel.showLatLng(latLong, "EVENT_GET_GOOGLE_PLACE")
            NciLog.warn("RoutePlannerInHouseActivity", "longPress_latLng = $latLong")
        }
        // Reason 1 is the Maps API gesture reason, so only user drags clear isCameraIdle, not
        // animateCamera calls.
        this.googleMap?.setOnCameraMoveStartedListener { reason ->
            if (reason == 1) isCameraIdle = false
        }
        this.googleMap?.setOnCameraIdleListener {
            // With place search off the flag stays false, so the first idle after search is turned
            // back on shows progress even if that camera move was not a drag.
            if (!isCameraIdle) {
                if (isPlaceSearchSelected()) {
                    isCameraIdle = true
                    showProgress()
                }
            }
        }
        enableMyLocation()
    }

    private fun addPlaceMarkers() {
        // Old home and work markers are removed first, so repeated category results never stack
        // duplicates.
        placeMarkers.forEach { it.remove() }
        placeMarkers.clear()
        homeLocation?.let { addMarkerAt(it, R.drawable.ic_home_marker) }
        workLocation?.let { addMarkerAt(it, R.drawable.ic_work_marker) }
    }

    private fun moveCameraToLocation(shouldZoom: Boolean) {
        // Nothing happens until both the map and userLocation exist. The vehicle marker is redrawn
        // first, and the search is posted 500 ms later, so it reads the camera center after that
        // delay.
        if (googleMap != null && userLocation != null) {
            clearVehicleMarker()
            if (shouldZoom) {
                animateCameraTo(userLocation)
            }
            Handler(Looper.getMainLooper()).postDelayed({
                searchNearbyInCamera()
            }, 500)
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // For EV vehicles a charging marker is matched by exact id, so only the station whose id
        // equals the title is chosen. Returning true suppresses the map's default marker behaviour.
        NCIApplication.getInstance().currentVehicle2?.isEvVehicle?.let {
            if (it) {
                for (i in markerIds.indices) {
                    if (marker.title == markerIds[i]) {
                        selectedMarkerTitle = markerIds[i]
                        lifecycleScope.launch(Dispatchers.Main) {
                            openChargingStations(marker.position)
                        }
                        return true
                    }
                }
            }
        }
        // Tapping the vehicle marker, which addFirstMilesMarker titles first_miles, redraws it,
        // drops any long-press pin and opens the first-mile card.
        if (marker.title == "first_miles" || marker.title == "rootPage") {
            firstMilesMarker?.remove()
            clearSelectedMarker()
            addFirstMilesMarker()
            showFirstMilesView()
            return true
        }
        // Consumes taps on the long-press pin; any other marker returns false and gets the map's
        // default handling.
        return marker.tag == "LONG_PRESSED_LOCATION"
    }

    private fun getIntentValues() {
        val extras = this.intent
        // A missing navigation_type extra becomes the string "null" through toString(), which
        // matches none of the navigation types checked elsewhere.
        navigationType = extras.getStringExtra("navigation_type").toString()
        IntentCompat.getParcelableExtra(this.intent, "destination", PlaceDetailsModel::class.java)
            ?.let { destinationDetails = it }
        isHomePlace = this.intent?.getBooleanExtra("is_home", false)
    }

    private fun clearSelectedMarker() {
        selectedMarker?.remove()
        selectedMarker = null
    }

    private fun showFirstMilesView() {
        binding.sortLayout.originLayout.visibility = View.VISIBLE
        binding.iconStart.visibility = View.VISIBLE
        mainLayout?.visibility = GONE
        searchLayout?.visibility = GONE
        binding.sortLayout.searchDestinationLayout.visibility = GONE
        binding.sortLayout.routeLayout.visibility = GONE
        binding.sortLayout.destinationLayout.visibility = GONE
        binding.resultsList.visibility = GONE
        binding.footerText.visibility = GONE
        binding.rowOne.visibility = View.VISIBLE
        binding.filterLayout.appBar.visibility = GONE
        // Hides the search and result panes and shows the origin row; each call sets the
        // navigation row listener again, replacing the previous one.
        binding.sortLayout.navigationRow.setOnClickListener {
            navigateToSelectedLocation()
        }
    }

    /**
     * Gives walking directions from the device position to userLocation when both are known.
     * Without a device position it opens userLocation directly, and without userLocation nothing
     * happens.
     */
    private fun navigateToSelectedLocation() {
        val current = currentLatLng
        if (current != null) {
            val destination = userLocation
            if (destination != null) {
                MapNavigationUtil.INSTANCE.navigateWithDirections(current, destination, "walking")
                return
            }
        }
        userLocation?.let {
            MapNavigationUtil.INSTANCE.navigateToLocation(this, it.latitude, it.longitude)
        }
    }

    private fun clearVehicleMarker() {
        // The vehicle marker is always removed, then redrawn only when the current vehicle
        // supports first-mile navigation. CCS2 vehicles are checked through VehicleFeatureGate
        // rather than the vehicle's own flag, and with no current vehicle the marker stays
        // removed.
        firstMilesMarker?.remove()
        firstMilesMarker = null
        NCIApplication.getInstance().currentVehicle2?.let {
            if (it.isCcs2Vehicle) {
                runCcs2Check()
            } else {
                if (NCIApplication.getInstance().currentVehicle2?.hasFeatureFirstMileNavigation() == true) {
                    addFirstMilesMarker()
                }
            }
        }
    }

    private fun runCcs2Check() {
        VehicleFeatureGate.instance.ifHasFirstMileNavigation(
            NCIApplication.getInstance().currentVehicle2
        ) {
            addFirstMilesMarker()
        }
    }

    private fun addFirstMilesMarker() {
        // With no userLocation no marker is made and firstMilesMarker keeps its old value; the
        // first_miles title is what onMarkerClick recognises.
        userLocation?.let {
            firstMilesMarker = googleMap?.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapUtils.getBitmap2(
                                this,
                                R.drawable.ic_vehicle_marker
                            )
                        )
                    )
                    .position(it)
                    .zIndex(Int.MAX_VALUE.toFloat())
                    .title("first_miles")
            )
        }
    }

    private fun addLongPressMarker(selectedLatLong: LatLng) {
        // Only one long-press pin exists at a time: the old one is removed first.
        clearSelectedMarker()
        selectedMarker = googleMap?.addMarker(
            MarkerOptions()
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapUtils.getBitmap2(
                            this,
                            R.drawable.ic_location_pin
                        )
                    )
                )
                .zIndex(Int.MAX_VALUE.toFloat())
                .position(selectedLatLong)
        )
        selectedMarker?.tag = "LONG_PRESSED_LOCATION"
    }

    fun isPlaceSearchSelected(): Boolean {
        // The start icon's selected state is the place-search toggle; setupClickListeners starts
        // it selected.
        return binding.statusLayout.startIcon.isSelected
    }

    fun toggleSearchArea() {
        // Runs after the toggle has flipped. Turning search off clears every map object, station
        // markers included, then redraws the vehicle, home, work and long-press markers.
        // moveCameraToLocation(false) leaves the camera in place, and its delayed search does
        // nothing while the toggle stays off.
        if (isPlaceSearchSelected()) {
            searchNearbyInCamera()
        } else {
            googleMap?.clear()
            moveCameraToLocation(false)
            addPlaceMarkers()
            selectedLatLng?.let { addLongPressMarker(it) }
            binding.primaryLoading.visibility = GONE
        }
    }

    private fun enableMyLocation() {
        // Returns early when neither location permission is held.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
            !PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            return
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            checkLocationPermission()
        }
        // The built-in my-location button is turned off while the device location dot is turned
        // on.
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.isMyLocationEnabled = true
    }

    private fun deleteFavorite() {
        // buildAddressResult yields either a String or a PlaceAddressModel. A String is sent as
        // the delete-favorite event's message, and a PlaceAddressModel is shown at selectedLatLng;
        // with no placeAddress nothing happens.
        val result = placeAddress?.let { viewModel.buildAddressResult(favorites, it) }
        if (result is String) {
            viewModel.showMessage(result, "EVENT_DELETE_SEARCH_FAVORITE")
        } else if (result is PlaceAddressModel) {
            selectedLatLng?.let { viewModel.showPlaceAddress(result, it) }
        }

    }

    override fun onLocationDenied() {
    }

    override fun onLatLngChanged(location: LatLng) {
    }

    private fun updateFavoriteIcon() {
        // Uses the same result as deleteFavorite: a String shows the filled icon, a details or
        // address model shows the outline icon, and any other result leaves the icon unchanged.
        val result = placeAddress?.let { viewModel.buildAddressResult(favorites, it) }
        if (result is String) {
            binding.sortLayout.iconFilter.setImageResource(R.drawable.ic_favorite_filled)
        } else if (result is PlaceDetailsModel || result is PlaceAddressModel) {
            binding.sortLayout.iconFilter.setImageResource(R.drawable.ic_favorite_outline)
        }
    }

    private fun tintIcon() {
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_vehicle_location)
        val primaryColor = ContextCompat.getColor(this, R.color.tint)
        if (drawable != null) {
            // Wrapping lets DrawableCompat apply the tint on older platform versions.
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrappedDrawable, primaryColor)
            tabOneView?.setImageDrawable(wrappedDrawable)
        }
    }

    private fun updateEvVisibility() {
        val currentVehicle = NCIApplication.getInstance().currentVehicle2
        // Only ever shows secondaryGroup, for a known non-EV vehicle, and never hides it.
        if (currentVehicle != null && !currentVehicle.isEvVehicle) {
            binding.secondaryGroup.visibility = View.VISIBLE
        }
    }

    private fun focusOnLastLocation() {
        // Needs both the map and a device position. It selects tab two and animates there; with
        // privacy on it also starts the radius search there, since onMapReady does not request the
        // vehicle location in that mode.
        if (googleMap != null && currentLatLng != null) {
            tabOneView?.isSelected = false
            tabTwoView?.isSelected = true
            currentLatLng?.let {
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        it,
                        resources.getInteger(R.integer.map_zoom_level).toFloat()
                    )
                )
            }
            if (isPrivacyOn) {
                currentLatLng?.let {
                    viewModel.showLocation(it, "EVENT_POST_GEO_SEARCH_RADIUS")
                }
            }

            enableMyLocation()
        }
    }

    private fun openSearchResults() {
        val intent = Henson.with(this).gotoSearchLocationActivity().build()
        intent.putExtra("user_location", currentLatLng)
        // Hands the device position to the search screen with reorder and clear-task flags;
        // openNearbyPlaces opens the same screen without them.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun openNearbyPlaces() {
        val intent = Henson.with(this).gotoSearchLocationActivity().build()
        intent.putExtra("user_location", currentLatLng)
        startActivity(intent)
    }

    private fun recenterOnUser() {
        // Selects tab one and redraws the vehicle marker before animating to userLocation; with no
        // map or userLocation nothing changes, tab state included.
        if (googleMap != null && userLocation != null) {
            tabOneView?.isSelected = true
            tabTwoView?.isSelected = false
            clearVehicleMarker()
            animateCameraTo(userLocation)
        }
    }

    private fun animateCameraTo(destination: LatLng?) {
        // A null destination is ignored.
        destination?.let {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    it, resources.getInteger(
                        R.integer.map_zoom_level
                    ).toFloat()
                )
            )
        }
    }

    private fun showProgress() {
        // The loader is shown only while the view model reports isLoading.
        if (viewModel.isLoading) {
            binding.primaryLoading.visibility = VISIBLE
            binding.primaryLoading.showLoading()
        }
    }

    private fun openChargingStations(latLong: LatLng) {

        val intent = Henson.with(this).gotoChargingStationsActivity().build()
        intent.putExtra("navigation_type", "charging_stations")
        intent.putExtra("selected_location", latLong)
        // Packs the current camera, station list and userLocation into the intent through
        // MapHelper; without a map only the tapped position is passed.
        googleMap?.let { map ->
            val cameraPosition = map.cameraPosition
            MapHelper.instance.putMapState(cameraPosition, chargingStations, userLocation, intent)
        }
        startActivity(intent)
    }

    private fun openChargingStationPicker() {
        val intent = Henson.with(this).gotoChargingStationsActivity().build()
        intent.putExtra("navigation_type", "charging_stations")
        // Launched through intentLauncher, so a RESULT_OK return triggers a new nearby search.
        intentLauncher.launch(intent)
    }

    private fun bindViews() {
        tabOneView = findViewById(R.id.search_tab_one_view)
        tabTwoView = findViewById(R.id.search_tab_two_view)
        infoButton = findViewById(R.id.search_button_three_view)
        mainLayout = findViewById(R.id.main_layout_view)
        searchLayout = findViewById(R.id.search_layout_view)
        navigateButton = findViewById(R.id.search_navigate_view)
        navigationLabel = findViewById(R.id.search_navigate_text_view)
        binding.filterLayout.root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.background
            )
        )
        binding.sortLayout.root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.background
            )
        )
        // Only an explicit false hides the status controls; null, when there is no current
        // vehicle, leaves them visible.
        if (isEvVehicle == false) {
            binding.statusLayout.root.visibility = GONE
            infoButton?.visibility = GONE
        }
    }

    private fun setupClickListeners() {
        tabOneView?.isSelected = false
        tabTwoView?.isSelected = false
        tabOneView?.setOnClickListener {
            ButtonEvents.logVehicleLocationTap(screenName)
            recenterOnUser()
        }
        tabTwoView?.setOnClickListener {
            ButtonEvents.logCurrentLocationTap(screenName)
            focusOnLastLocation()
        }
        infoButton?.setOnClickListener {
            ButtonEvents.logLegendTap(screenName)
            SimpleDialog(this).show()
        }
        val statusLayout = binding.statusLayout
        // Place search starts on; each tap flips the selection before toggleSearchArea reads it.
        statusLayout.startIcon.isSelected = true
        statusLayout.startIcon.setOnClickListener {
            ButtonEvents.logSearchTap(screenName)
            statusLayout.startIcon.isSelected = !isPlaceSearchSelected()
            toggleSearchArea()
        }
        statusLayout.endIcon.setOnClickListener {
            openChargingStationPicker()
        }
        navigateButton?.setOnClickListener {
            ButtonEvents.logListViewTap(screenName)
            openNearbyPlaces()
        }
        navigationLabel?.setOnClickListener {
            ButtonEvents.logRouteListTap(screenName)
            openRootPage()
        }
        binding.iconBack.setOnClickListener {
            handleBackPress()
        }
        binding.sortLayout.applyButton.setOnClickListener {
            ButtonEvents.logSearchTap(screenName)
            openSearchResults()
        }
        binding.sortLayout.iconFilter.setOnClickListener {
            ButtonEvents.logSearchTap(screenName)
            deleteFavorite()
        }
        binding.sortLayout.iconClose.setOnClickListener {
            // Saves the long-press point as a favorite when there is one, and the dialog is shown
            // either way.
            selectedLatLng?.let {
                viewModel.saveFavorite(selectedDestination, selectedDestinationAddress, it)
            }
            showConfirmDialog()
            ButtonEvents.logFavouriteTap(screenName)
        }
        binding.sortLayout.iconTop.setOnClickListener {
            selectedDestination?.let {
                ButtonEvents.logSetDestination(screenName, it)
            }
            returnSelectedDestination()
        }
        // The loader's search button hides it and reruns the search at the current camera center.
        binding.primaryLoading.setOnSearchClickListener {
            binding.primaryLoading.hideLoading()
            searchNearbyInCamera()
        }
    }

    private fun openRootPage() {
        val intent = Henson.with(this).gotoRoutePlanner().build()
        intent.putExtra("user_location", currentLatLng)
        intent.putExtra("navigation_type", "rootPage")
        // NO_HISTORY keeps the started route planner out of the back stack once it is left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_route_planner, menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume; before the map is ready the camera center is null and the
        // call does nothing.
        searchNearbyInCamera()
    }

    fun searchNearbyInCamera() {
        // Runs only while this is the current activity tracked by NCIApplication, never in the
        // categories flow, and only with place search on. A center with latitude or longitude
        // exactly 0.0 is skipped: (0.0, 12.5) sends nothing, while (48.1, 11.6) posts a radius
        // search there.
        if (NCIApplication.getInstance().currentActivity == this) {
            if (navigationType != "categories") {
                val center = googleMap?.cameraPosition?.target
                center?.let {
                    if (isPlaceSearchSelected() && center.latitude != 0.0 && center.longitude != 0.0) {
                        viewModel.showLocation(center, "EVENT_POST_GEO_SEARCH_RADIUS")
                    }
                }
            }
        }
    }

    override fun showTitle(status: String) {
        // Shows the loader if the view model is still loading, and an error snackbar when a
        // RoutePlannerInHouseActivity is current; iconFilter is rebound so a tap retries the
        // search.
        showProgress()
        if (NCIApplication.getInstance().currentActivity is RoutePlannerInHouseActivity) {
            SnackBarUtil.getInstance()
                .showTextMessage(false, getString(R.string.search_error_message))
        }
        binding.iconFilter.setOnClickListener {
            searchNearbyInCamera()
        }
    }

    override fun showSubtitle(departureValue: String?) {
        // A null value leaves the description text and its visibility as they were.
        if (departureValue != null) {
            val nearbyText =
                NCIApplication.getStringResource(R.string.departure_label) + " $departureValue"
            binding.sortLayout.descriptionText.visibility = VISIBLE
            binding.sortLayout.descriptionText.text = nearbyText
        }
    }

    override fun showSearchResults(favoritesList: List<SearchDestinationItem>) {
        favorites = favoritesList
        updateFavoriteIcon()
    }

    override fun showAddressDetails(placeDetails: PlaceAddressModel) {
        // Switches the card to destination details. Title and subtitle come from ChargingUtils and
        // placeId from the first result, and the favorite icon is recomputed against the current
        // favorites.
        placeAddress = placeDetails
        binding.sortLayout.searchDestinationLayout.visibility = VISIBLE
        binding.sortLayout.searchResultsLayout.visibility = GONE
        binding.sortLayout.originLayout.visibility = GONE
        selectedDestination = placeDetails.results?.let { ChargingUtils.buildStreetAddress(it) }
        selectedDestinationAddress = placeDetails.results?.let { ChargingUtils.getFormattedAddress(it) }
        placeId = placeAddress?.results?.firstOrNull()?.placeId
        binding.sortLayout.titleText.text = selectedDestination
        binding.sortLayout.subtitleText.text = selectedDestinationAddress
        updateFavoriteIcon()
    }

    override fun showMyPlace(myPlaceData: MyPlaceAttributes) {
        // Returns the chosen place to the caller with RESULT_OK and closes this screen.
        val intent = Intent()
        setResult(RESULT_OK, intent)
        intent.putExtra("selected_category_name", myPlaceData.name)
        intent.putExtra("selected_category_address", myPlaceData.address)
        intent.putExtra("selected_category_details", myPlaceData)
        finish()
    }

    fun openRoutePlanner() {
        // finish() comes before starting the route planner, and zero animation resources start it
        // without a transition.
        finish()
        val intent = Henson.with(this).gotoRoutePlanner().build()
        intent.putExtra("navigation_type", "rootPage")
        startActivity(intent, ActivityOptions.makeCustomAnimation(this, 0, 0).toBundle())
    }

    override fun showLocations(locations: MutableList<DataItem>) {
        chargingStations = locations.toMutableList()
        binding.placeholderLayout.visibility = GONE
        binding.primaryLoading.visibility = GONE
        binding.rowOne.visibility = VISIBLE
        if (!isPrivacyOn) {
            updateVehicleViews()
        }
        // Old station markers are removed and markerIds emptied before the loop, so each result
        // set replaces the previous one.
        ChargingUtils.removeMarkers(markers)
        markerIds.clear()
        for (i in locations.indices) {
            val latLng = ChargingUtils.toLatLng(locations[i])
            // A station whose position equals lastLocation2 gets neither a marker nor an id. Any
            // other station's id goes into markerIds even when it has no status icon and so no
            // marker. Marker titles are station ids, which onMarkerClick matches.
            if (latLng != lastLocation2) {
                val icon = ChargingUtils.getSpotStatusIcon(locations[i])
                if (icon != null) {
                    val markerOptions = MarkerOptions()
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapUtils.getBitmap2(
                                    this,
                                    icon.toInt()
                                )
                            )
                        )
                        .position(latLng)
                        .title(locations[i].id)
                    googleMap?.addMarker(markerOptions)?.let { markers.add(it) }
                }
                locations[i].id?.let { markerIds.add(it) }
            }
        }
    }

    /**
     * Last station list, passed to the stations screen by openChargingStations.
     */
    private var chargingStations: List<DataItem> = mutableListOf()

    override fun zoomToLocation(latLng: LatLng?, type: Int) {
        // Ignored until the map exists. A null location falls back to the device position through
        // focusOnLastLocation, and the categories flow keeps its camera on the destination.
        if (googleMap != null) {
            locationType = type
            userLocation = latLng
            if (latLng != null) {
                primaryView?.isEnabled = true
                infoButton?.isEnabled = true
                if (navigationType != "categories") {
                    moveCameraToLocation(true)
                }
            } else {
                focusOnLastLocation()
            }
        }
    }

    /**
     * These markers are tracked in placeMarkers, not markers, so station refreshes leave them.
     */
    private fun addMarkerAt(latLng: LatLng, iconRes: Int) {
        googleMap?.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(
                    BitmapUtils.getBitmap2(this, iconRes)))
                .position(latLng).zIndex(Int.MAX_VALUE.toFloat())
        )?.let { placeMarkers.add(it) }
    }

    /**
     * Station ids from the last showLocations, matched against marker titles in onMarkerClick.
     */
    private val markerIds = ArrayList<String>()

    override fun showErrorMessage(formattedAddress: String?) {
        if (formattedAddress != null) {
            // Surrounding whitespace is trimmed, and null clears the text.
            binding.sortLayout.addressText.text = formattedAddress.trim()
        } else {
            binding.sortLayout.addressText.text = ""
        }
    }

    override fun getMapFragmentId(): Int {
        // Returns -1 instead of a view id; onCreate finds the map fragment itself through
        // R.id.search_map.
        return -1
    }

    override fun isMapClickDisabled(): Boolean {
        return false
    }

    private fun updateVehicleViews() {
        // Both callbacks hide contentLayout whenever privacy is on. The second also hides it for a
        // non-EV vehicle and rebuilds rowOne's layout params through adjustBottomMargin.
        VehicleFeatureGate.instance.ifHasVehicleLocation(
            NCIApplication.getInstance().currentVehicle2,
            {
                if (!isPrivacyOn) {
                    binding.contentLayout.visibility = View.VISIBLE
                } else binding.contentLayout.visibility = View.GONE
            },
            {
                val currentVehicle = NCIApplication.getInstance().currentVehicle2
                if (currentVehicle != null && !currentVehicle.isEvVehicle) {
                    binding.contentLayout.visibility = View.GONE
                    if (NCIApplication.getInstance().currentVehicle2?.isEvVehicle == false) {
                        adjustBottomMargin()
                    }
                } else if (!isPrivacyOn) {
                    binding.contentLayout.visibility = View.VISIBLE
                } else binding.contentLayout.visibility = View.GONE
            })
    }

    private fun returnSelectedDestination() {
        // Passes the long-press point's name, address and coordinates to the route plan screen;
        // values that are still null are put as null extras.
        val intent = Henson.with(this).gotoRoutePlan().build()
        intent.putExtra("selected_destination", selectedDestination)
        intent.putExtra("selected_destination_address", selectedDestinationAddress)
        intent.putExtra("selected_destination_lat_lng", selectedLatLng)
        startActivity(intent)
    }

    /**
     * These live in the companion object, so they are shared by every instance of this screen and
     * outlive each one; every onCreate overwrites them from the new intent.
     */
    companion object {
        private var navigationType: String = "rootPage"
        private var isHomePlace: Boolean? = null
    }
}
