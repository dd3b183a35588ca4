/*
 * Runs a map screen where the user views, edits or clears a home and a work address, or drops a
 * pin, then passes the chosen destination on to the route plan screen. onCreate asks for the map
 * asynchronously, creates the view model, reads the route extras, wires the header and registers
 * LiveData observers. Map work is skipped until onMapReady stores googleMap. The view model sends
 * back the vehicle location, the place name for the pin and favorite lists, and the activity turns
 * these into markers, labels and icons. The shared isHomeSelected flag decides whether edits,
 * picker results, deletes and card taps apply to the home slot or the work slot.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import analytics3.AnalyticsScreen
import app.ui.binding.ToolbarScreenBinding2
import app.charger.SetCategoryViewModel
import org.greenrobot.eventbus.EventBus
import resources.R
import app.tracking.ButtonEvents
import app.charger.ui.ChargingUtils
import app.util.BitmapUtils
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
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.LocationAwareActivity
import org.valmedex.service.nci.srpinhouse.model.CategoryEvent
import org.valmedex.service.nci.srpinhouse.model.CategoryType
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem

/**
 * Implements OnCameraIdleListener so that in pin mode each time the camera stops, the map center
 * is looked up as a place.
 */
class SetCategoryActivity : LocationAwareActivity(), OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener {
    /**
     * Set by SetCategoryActivity$$ExtraInjector from the "category" extra. It is compared with
     * CategoryType values to decide whether both saved categories are fetched and whether pin mode
     * is shown.
     */
    @JvmField
    var category: String? = null
    private var googleMap: GoogleMap? = null
    /**
     * Only this pin marker is tracked. updatePinMarker removes it before adding the next one, so
     * at most one pin is on the map. Category markers from drawMarker are never stored here and
     * stay on the map.
     */
    private var pinMarker: Marker? = null
    /**
     * Point supplied through setSelectedLatLng, such as the vehicle location from the view model.
     * It drives the pin marker.
     */
    private var selectedLatLng: LatLng? = null
    /**
     * Location of the place last applied from the picker, used only by drawMarker and
     * animateToMarker.
     */
    private var markerLatLng: LatLng? = null
    private var homePlace: MyPlaceAttributes? = null
    private var workPlace: MyPlaceAttributes? = null
    private var confirmButton: AppCompatImageView? = null
    private var homeToggle: AppCompatImageView? = null
    private var workToggle: AppCompatImageView? = null
    /**
     * Defaults to -1 when the extra is missing. It is sent unchanged to the route plan screen and
     * also picks the confirm label.
     */
    private var waypointIndex: Int? = null
    private var zoomSource = 1
    private var waypoints: List<ScheduledRouteDestination> = ArrayList()
    private var routePlanAttributes: DepartureArrivalAttributes = DepartureArrivalAttributes()
    /**
     * True means the home slot is targeted. The card taps and edit buttons change it before any
     * picker, delete or result call reads it.
     */
    private var isHomeSelected = true
    private var favoritePlaces: List<SearchDestinationItem> = emptyList()
    /**
     * Last camera center seen in onCameraIdle. It is the destination in pin mode and the location
     * used when saving a favorite.
     */
    private var cameraLatLng: LatLng? = null
    /**
     * Set after a category delete, so that leaving the screen posts CategoryEvent(true) and other
     * screens can refresh.
     */
    private var shouldNotifyCategory = false
    /**
     * Place id from addressResult. It is the key that findDestinationId matches against
     * favoritePlaces.
     */
    private var searchQuery: String? = null
    private var selectedName: String? = null
    private var selectedAddress: String? = null
    private var isWaypoint = false
    private lateinit var activitySetCategoryBinding: ToolbarScreenBinding2
    private lateinit var viewModel: SetCategoryViewModel
    private var savedRouteId: Int? = null
    private var scheduledRoutePlanId: String? = null
    private var hasIntentOption = false

    /**
     * The map fragment is found directly in onCreate by R.id.widgetMap, not through this id.
     */
    override fun getMapFragmentId(): Int = -1

    override fun getContentLayout(): View {
        // Each call inflates a new layout and replaces activitySetCategoryBinding, so a second
        // call would detach the binding from the views already shown.
        activitySetCategoryBinding = ToolbarScreenBinding2.inflate(layoutInflater)
        return activitySetCategoryBinding.root
    }

    override fun isMapClickDisabled(): Boolean = false

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.ROUTE_SEARCH_DETAIL

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the activity reaches STARTED. Registering later throws.
     */
    private val categoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> this.onCategoryResult(result) }

    /**
     * Marks the home toggle, then redraws and animates to the pin. It does nothing until both the
     * map and a selected point exist.
     */
    private fun selectPinMode() {
        if (googleMap != null && selectedLatLng != null) {
            homeToggle?.isSelected = true
            workToggle?.isSelected = false
            updatePinMarker()
            animateToPin()
        }
    }

    override fun onLatLngChanged(location: LatLng?) {
    }

    override fun onLocationDenied() {
    }

    // ---------------- UI refresh helpers ----------------

    private fun refreshCategoryLabels() {
        // Only the label of the slot picked by isHomeSelected is reset to its hint. homePlace and
        // workPlace keep their values, so tapping that card can still open the route plan.
        activitySetCategoryBinding.headerBinding.clEditCategory.visibility = View.GONE
        activitySetCategoryBinding.headerBinding.clDefaultCategory.visibility = View.VISIBLE

        if (isHomeSelected) {
            activitySetCategoryBinding.headerBinding.homeAddressText.text =
                NCIApplication.getStringResource(R.string.enterHomeAddressHint)
        } else {
            activitySetCategoryBinding.headerBinding.workAddressText.text =
                NCIApplication.getStringResource(R.string.enterWorkAddressHint)
        }
    }

    /**
     * For HOME, WORK or EDIT it fetches both categories. The replies arrive through searchResults.
     * Because LiveData keeps its latest value, a reply set before observeViewModel runs is still
     * delivered.
     */
    private fun configureCategoryVisibility() {
        if (category == CategoryType.HOME.value ||
            category == CategoryType.WORK.value ||
            category == CategoryType.EDIT.value
        ) {
            activitySetCategoryBinding.banner.visibility = View.VISIBLE
            viewModel.fetchCategory(CategoryType.HOME.value)
            viewModel.fetchCategory(CategoryType.WORK.value)
        }
    }

    // ---------------- Navigation & lifecycle ----------------

    private fun openCategoryPicker() {
        // Opens the location search in categories mode, passing the device location and which slot
        // is being edited. The pick returns through categoryLauncher to onCategoryResult.
        val intent = Henson.with(this).gotoSearchLocationActivity().build()
        intent.putExtra("user_location", currentLatLng)
        intent.putExtra("navigation_type", "categories")
        intent.putExtra("is_home", isHomeSelected)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK
        categoryLauncher.launch(intent)
    }

    /**
     * In pin mode it sends the reverse-geocoded name and address with the camera center. Otherwise
     * it sends the stored home or work place, for example workPlace when isHomeSelected is false.
     * Either way the route context from readIntentExtras is passed along.
     */
    private fun openResultActivity(isPinOnMap: Boolean) {
        val intent = Henson.with(this).gotoRoutePlan().build()
        if (isPinOnMap) {
            intent.putExtra("selected_destination", selectedName)
            intent.putExtra("selected_destination_address", selectedAddress)
            intent.putExtra("selected_destination_lat_lng", cameraLatLng)
        } else {
            val place = if (isHomeSelected) homePlace else workPlace
            intent.putExtra("selected_destination", place?.name)
            intent.putExtra("selected_destination_address", place?.address)
            intent.putExtra("selected_destination_lat_lng", place?.location?.toLatLong())
        }
        intent.putExtra("waypoint_index", waypointIndex)
        intent.putExtra("saved_route_id", savedRouteId)
        intent.putExtra("scheduled_route_plan_id", scheduledRoutePlanId)
        intent.putExtra("has_intent_option", hasIntentOption)
        // Copied into an ArrayList because putParcelableArrayListExtra accepts only ArrayList,
        // while waypoints is typed as List.
        intent.putParcelableArrayListExtra("waypoints_list", ArrayList(waypoints))
        intent.putExtra("route_plan_attributes", routePlanAttributes)
        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's pending result duty to the route plan
        // screen, so this screen can finish right away and its caller still gets a result.
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        startActivity(intent)
        finish()
    }

    private fun updateMarkersAndCamera() {
        if (googleMap != null && selectedLatLng != null) {
            updatePinMarker()
            animateToPin()
        }
    }

    /**
     * The callback is enabled from the start, so system back runs handleBack in the same way as
     * the toolbar menu icon.
     */
    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack()
                }
            }
        )
    }

    /**
     * Back works in two steps. If the edit panel is open, it only closes it. Otherwise the screen
     * finishes, and it first posts CategoryEvent(true) if a category was deleted.
     */
    private fun handleBack() {
        if (activitySetCategoryBinding.headerBinding.clEditCategory.visibility == View.VISIBLE) {
            activitySetCategoryBinding.headerBinding.clEditCategory.visibility = View.GONE
            activitySetCategoryBinding.headerBinding.clDefaultCategory.visibility = View.VISIBLE
        } else {
            if (shouldNotifyCategory) {
                EventBus.getDefault().post(CategoryEvent(true))
            }
            finish()
        }
    }

    /**
     * A result is dropped unless it is RESULT_OK and has a name, an address and parcelable
     * details. The address is only checked for presence, while the name and details are applied.
     */
    private fun onCategoryResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val name = data.getStringExtra("selected_category_name") ?: return
        val address = data.getStringExtra("selected_category_address") ?: return
        val myPlace =
            IntentCompat.getParcelableExtra(data, "selected_category_details", MyPlaceAttributes::class.java)
        if (myPlace != null) {
            applyPlace(name, myPlace)
        }
    }



    /**
     * Stores the place in the slot chosen by isHomeSelected and returns the header to its default
     * panel. markerLatLng becomes null unless both latitude and longitude are present.
     */
    private fun applyPlace(name: String, myPlace: MyPlaceAttributes) {
        activitySetCategoryBinding.headerBinding.apply {
            if (isHomeSelected) {
                homeAddressText.text = name
                homePlace = myPlace
            } else {
                workAddressText.text = name
                workPlace = myPlace
            }

            clEditCategory.visibility = View.GONE
            clDefaultCategory.visibility = View.VISIBLE

            markerLatLng = myPlace.location?.let {
                val latitude = it.latitude ?: return@let null
                val longitude = it.longitude ?: return@let null
                LatLng(latitude.toDouble(), longitude.toDouble())
            }

            // The marker and camera move run 500 ms later on the main thread. If googleMap is
            // still null then, both calls do nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                drawMarker()
                animateToMarker()
            }, 500)
        }
    }

    /**
     * Each call adds a new category marker without removing earlier ones. The maximum zIndex draws
     * it above the pin marker.
     */
    private fun drawMarker() {

        markerLatLng?.let {
            val markerOptions = MarkerOptions()
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapUtils.getBitmap2(
                            this,
                            R.drawable.icCategoryMarker
                        )
                    )
                )
                .position(it)
                .zIndex(Int.MAX_VALUE.toFloat())
                .position(it)

            googleMap?.addMarker(markerOptions)

        }
    }
    // ---------------- UI initialization ----------------
    private fun initializeListeners() {
        // The home toggle returns to the selected point, and the work toggle returns to the device
        // location.
        homeToggle?.setOnClickListener { selectPinMode() }
        workToggle?.setOnClickListener { resetToCurrentLocation() }

        // A card tap always switches the slot. It opens the route plan only when that slot already
        // has a saved place.
        activitySetCategoryBinding.headerBinding.homeCard.setOnClickListener {
            isHomeSelected = true
            if (homePlace != null) {
                openResultActivity(isPinOnMap = false)
            }
        }
        activitySetCategoryBinding.headerBinding.workCard.setOnClickListener {
            isHomeSelected = false
            if (workPlace != null) {
                openResultActivity(isPinOnMap = false)
            }
        }

        // The edit buttons only open the edit panel and set the slot. The search button then uses
        // that slot through openCategoryPicker.
        activitySetCategoryBinding.headerBinding.editHomeButton.setOnClickListener {
            activitySetCategoryBinding.headerBinding.clEditCategory.visibility = View.VISIBLE
            activitySetCategoryBinding.headerBinding.clDefaultCategory.visibility = View.GONE
            activitySetCategoryBinding.headerBinding.categoryTitleText.text =
                NCIApplication.getStringResource(R.string.homeAddressTitle)
            isHomeSelected = true
        }
        activitySetCategoryBinding.headerBinding.editWorkButton.setOnClickListener {
            activitySetCategoryBinding.headerBinding.clEditCategory.visibility = View.VISIBLE
            activitySetCategoryBinding.headerBinding.clDefaultCategory.visibility = View.GONE
            activitySetCategoryBinding.headerBinding.categoryTitleText.text =
                NCIApplication.getStringResource(R.string.workAddressTitle)
            isHomeSelected = false
        }

        activitySetCategoryBinding.headerBinding.searchButton.setOnClickListener {
            openCategoryPicker()
        }
        activitySetCategoryBinding.headerBinding.addFavoriteButton.setOnClickListener {
            // Deletes the slot's category by the literal "home" or "work". The outcome comes back
            // through deleteCategoryResult.
            viewModel.deleteCategory(if (isHomeSelected) "home" else "work")
        }

        activitySetCategoryBinding.headerBinding.confirmButton.setOnClickListener {
            openResultActivity(isPinOnMap = true)
        }
        activitySetCategoryBinding.headerBinding.saveFavoriteIcon.setOnClickListener {
            saveCategory()
        }
        activitySetCategoryBinding.menuIcon.setOnClickListener { handleBack() }
    }

    /**
     * Must run after readIntentExtras because it reads waypointIndex and waypoints. For example,
     * with three waypoints, index 1 gets the confirm-home label, while index 2 or -1 keeps the
     * default label unless isWaypoint is set.
     */
    private fun initializeViews() {
        confirmButton = findViewById(R.id.confirmButton)
        homeToggle = findViewById(R.id.homeToggle)
        workToggle = findViewById(R.id.workToggle)
        activitySetCategoryBinding.headerBinding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground))

        // The start (-1) and the last stop keep the default label unless a waypoint is picked
        if (isWaypoint || (waypointIndex != -1 && waypointIndex != waypoints.size - 1)) {
            activitySetCategoryBinding.headerBinding.confirmButton.text =
                NCIApplication.getStringResource(R.string.confirmHomeText)
        }
    }

    /**
     * In PIN_ON_MAP mode it hides both header panels, shows the pin controls and registers
     * onCameraIdle. It then jumps the camera to zoom 15, which the animateToPin call that follows
     * replaces with the detail zoom.
     */
    private fun updatePinMarker() {
        // Remove previous marker if exists
        pinMarker?.remove()
        pinMarker = null

        selectedLatLng?.let { latLng ->
            // Add new marker
            pinMarker = googleMap?.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, R.drawable.icPinMarker)))
                    .position(latLng)
                    .position(latLng)
            )

            // UI visibility logic
            if (category == CategoryType.PIN_ON_MAP.value) {
                activitySetCategoryBinding.headerBinding.clDefaultCategory.visibility = View.GONE
                activitySetCategoryBinding.headerBinding.clEditCategory.visibility = View.GONE
                activitySetCategoryBinding.headerBinding.pinModeGroup.visibility = View.VISIBLE
                activitySetCategoryBinding.footerBinding.pinButton.visibility = View.VISIBLE
                googleMap?.setOnCameraIdleListener(this)

                selectedLatLng?.let {
                    googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            it,
                            15f
                        )
                    )
                }
            }
        }
    }

    private fun animateToPin() {
        selectedLatLng?.let {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    it,
                    resources.getInteger(R.integer.travel_assistant_zoom_detail).toFloat()
                )
            )
        }
    }

    private fun animateToMarker() {
        markerLatLng?.let {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    it,
                    resources.getInteger(R.integer.travel_assistant_zoom_detail).toFloat()
                )
            )
        }
    }

    /**
     * Defaults for missing extras: waypointIndex -1, savedRouteId 0, an empty waypoint list and a
     * fresh DepartureArrivalAttributes. These values are later forwarded as they are by
     * openResultActivity.
     */
    private fun readIntentExtras() {
        waypointIndex = intent?.getIntExtra("waypoint_index", -1)
        savedRouteId = intent.getIntExtra("saved_route_id", 0)
        scheduledRoutePlanId = intent.getStringExtra("scheduled_route_plan_id")
        hasIntentOption = intent.getBooleanExtra("has_intent_option", false)
        isWaypoint = intent?.getBooleanExtra("is_waypoint", false) ?: false
        waypoints = IntentCompat.getParcelableArrayListExtra(intent, "waypoints_list", ScheduledRouteDestination::class.java)?.toList()
            ?: ArrayList()
        routePlanAttributes =
            IntentCompat.getParcelableExtra(intent, "route_plan_attributes", DepartureArrivalAttributes::class.java) 
                ?: DepartureArrivalAttributes()
    }
    /**
     * Requires fine or coarse location. It turns on the map's location dot but hides the built-in
     * my-location button, since the toggles handle recentering. Without a map nothing is set,
     * which is why onMapReady calls it again.
     */
    private fun enableMyLocation() {
        if (PermissionUtils.hasPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) || PermissionUtils.hasPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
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
            if (googleMap != null) {
                googleMap!!.uiSettings.isMyLocationButtonEnabled = false
                googleMap!!.isMyLocationEnabled = true
            }
        }
    }

    /**
     * Shows the filled icon when searchQuery matches a destination id in favoritePlaces, and the
     * empty icon otherwise.
     */
    private fun updateFavoriteIcon() {
        if (viewModel.findDestinationId(favoritePlaces, searchQuery).isNotEmpty()) {
            activitySetCategoryBinding.headerBinding.saveFavoriteIcon.setImageResource(R.drawable.icFavoriteSelected)
        } else {
            activitySetCategoryBinding.headerBinding.saveFavoriteIcon.setImageResource(R.drawable.icFavoriteUnselected)
        }
    }

    /**
     * Works as a toggle. An existing favorite is deleted. Otherwise a new one is posted, but only
     * when the name, address and camera center are all known. If any is missing, nothing happens.
     */
    private fun saveCategory() {
        ButtonEvents.logFavouriteTap(screenName)
        val destinationId = viewModel.findDestinationId(favoritePlaces, searchQuery)
        if (destinationId.isNotEmpty()) {
            viewModel.actionSearchFavorite(destinationId, "EVENT_DELETE_SEARCH_FAVORITE")
            return
        }
        val name = selectedName ?: return
        val address = selectedAddress ?: return
        val latLng = cameraLatLng ?: return
        viewModel.postSearchFavorite(name, address, latLng, searchQuery)
    }
    private fun initViewModel() {
        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        viewModel = ViewModelProvider(this)[SetCategoryViewModel::class.java]
    }

    // ---------------- ViewModel observations ----------------
    private fun observeViewModel() {
        viewModel.loading.observe(this) { isLoading ->
            activitySetCategoryBinding.banner.visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }

        // Zoom source 3 is stored by setSelectedLatLng. A location that arrives before onMapReady
        // is dropped, because setSelectedLatLng returns early while googleMap is null.
        viewModel.locationLiveData.observe(this) { latLng ->
            setSelectedLatLng(latLng, 3)
        }

        viewModel.searchResults.observe(this) { searchResponse ->
            val category = searchResponse?.category ?: return@observe
            // Any category other than HOME, such as WORK, fills the work label and hides the
            // banner. A HOME reply leaves the banner as it is.
            if (category == CategoryType.HOME.value) {
                activitySetCategoryBinding.headerBinding.apply {
                    homeAddressText.text = searchResponse.address
                }
            } else {
                activitySetCategoryBinding.headerBinding.apply {
                    workAddressText.text = searchResponse.address
                    activitySetCategoryBinding.banner.visibility = View.GONE
                }
            }
        }

        viewModel.deleteCategoryResult.observe(this) {
            refreshCategoryLabels()
            shouldNotifyCategory = true
        }

        // Replies without places are ignored, so the previous favorites list and icon stay.
        viewModel.searchFavorites.observe(this) { response ->
            val places = response?.places ?: return@observe
            favoritePlaces = places
            updateFavoriteIcon()
        }

        viewModel.deleteSearchFavoriteResult.observe(this) {
            activitySetCategoryBinding.headerBinding.saveFavoriteIcon
                .setImageResource(R.drawable.icFavoriteUnselected)
        }
        // The triple is destructured as name, address and place id. The id becomes searchQuery so
        // that favorite matching follows the current pin.
        viewModel.addressResult.observe(this) { (name, address, id) ->
            selectedName = name
            selectedAddress = address
            searchQuery = id
            activitySetCategoryBinding.headerBinding.selectedNameText.text = selectedName
            activitySetCategoryBinding.headerBinding.selectedAddressText.text = selectedAddress
            updateFavoriteIcon()
        }
    }

    // ---------------- Location & map ----------------

    override fun onCameraIdle() {
        // Does nothing if the map is unset or has no camera target.
        val center =
            googleMap?.cameraPosition?.target ?: return
        // A center with latitude or longitude exactly 0.0 is skipped, for example (0.0, 13.4).
        // Otherwise the center is stored and sent for a place lookup that answers through
        // addressResult.
        if (center.latitude != 0.0 && center.longitude != 0.0) {
            cameraLatLng = LatLng(center.latitude, center.longitude)

            viewModel.requestGooglePlaceId(
                LatLng(center.latitude, center.longitude)
            )
        }
    }

    /**
     * The order matters. The view model must exist before the location request, and the extras
     * must be read before configureCategoryVisibility and initializeViews use them. onMapReady
     * runs after onCreate, so googleMap is null throughout it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.widgetMap) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        initViewModel()
        viewModel.requestVehicleLocation("get_location")
        readIntentExtras()
        configureCategoryVisibility()
        initializeViews()
        initializeListeners()
        registerBackHandler()
        observeViewModel()
    }

    /**
     * Stores the map that every map-dependent helper checks. It then applies the raw style,
     * enables the location layer and centers on the vehicle.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                this,
                R.raw.map_style
            )
        )

        enableMyLocation()
        this.googleMap?.let { ChargingUtils.moveCameraToVehicle(it) }
    }

    /**
     * Returns early without a map. A null location switches to the device location, and a non-null
     * one enables confirm and redraws the pin and camera.
     */
    fun setSelectedLatLng(location: LatLng?, zoomSource: Int) {
        if (googleMap == null) return
        this.zoomSource = zoomSource
        selectedLatLng = location
        if (location != null) {
            confirmButton?.isEnabled = true
            updateMarkersAndCamera()
        } else {
            resetToCurrentLocation()
        }
    }

    /**
     * Selects the work toggle and clears the home toggle, which mirrors selectPinMode. It then
     * animates to the device location at the detail zoom and re-applies the location layer.
     */
    private fun resetToCurrentLocation() {
        // currentLatLng is the device position, which is not declared in this class.
        // selectedLatLng is the point picked via setSelectedLatLng; the two are separate.
        if (googleMap == null || currentLatLng == null) return
        homeToggle?.isSelected = false
        workToggle?.isSelected = true
        currentLatLng?.let {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    it, resources.getInteger(R.integer.travel_assistant_zoom_detail).toFloat()
                )
            )
        }
        enableMyLocation()
    }

    companion object

}
