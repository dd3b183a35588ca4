/*
 * Shows a planned trip on a Google map, with a bottom sheet that lists the destinations, the route
 * summary, charging hints, an elevation chart and weather at the arrival point. Setup starts in
 * showLocationMarker. It reads the intent extras into destinationsList and routePlanAttributes,
 * pushes them to the RouteSearchViewModel and builds the list adapter. Route results arrive
 * through the RoutePlanView overrides, which draw polylines and markers, fill the detail adapter
 * and set the weather slots. User actions change the avoid flags, routePlanAttributes or the list
 * order, and then call setArrivalTime again. weatherIcons must be sized by showRouteResults or
 * showDirectionsResponse before showHourlyWeather or showDayWeather write into its last slot.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import app.adapter.ScheduledRouteAdapter
import app.adapter.WaypointsAdapter
import app.viewmodel.addon.ViewModelAddon
import app.tracking.ButtonEvents
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import resources.R
import app.climate.preset.DepartureArrivalBottomSheet
import app.climate.preset.PreClimateBottomSheet
import chart.ChartDataSet
import app.chart.LineChartHelper
import com.github.mikephil.charting.charts.LineChart
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.StrokeStyle
import com.google.android.gms.maps.model.StyleSpan
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.ActivityRouteSearchBinding
import app.dialog.AlertDialogFragment2
import format.NumberFormatter
import app.charger.ui.ChargingUtils
import app.charger.ui.DialogHelper
import app.charger.ui.LocationItem
import app.charger.ui.LocationResolver
import app.charger.ui.MapHelper
import app.charger.ui.RouteTouchHelper
import helper.SrpUtils
import app.charger.ui.VehicleFeatureGate
import app.charger.ui.WeatherUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.launch
import app.routeplanner.QueryListener
import app.routeplanner.ScheduledDestinationListener
import app.routeplanner.SizeListener
import app.logging.NciLog
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.LocationAwareActivity
import org.valmedex.service.nci.smartrouteplanner.model.DayWeather
import org.valmedex.service.nci.smartrouteplanner.model.HourlyWeather
import org.valmedex.service.nci.srpinhouse.model.Coordinates
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.DirectionsLegAttributes
import org.valmedex.service.nci.srpinhouse.model.RPHvacSettings
import org.valmedex.service.nci.srpinhouse.model.RouteDistance
import org.valmedex.service.nci.srpinhouse.model.RouteLeg
import org.valmedex.service.nci.srpinhouse.model.RoutePlanDetailAttributes
import org.valmedex.service.nci.srpinhouse.model.RouteSearchDirectionsResponse
import org.valmedex.service.nci.srpinhouse.model.RouteSearchResponseAttributes
import org.valmedex.service.nci.srpinhouse.model.RouteStep
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination
import org.valmedex.service.nci.srpinhouse.utils.WrapContentLinearLayoutManager
import com.google.maps.android.PolyUtil
import app.bottomnavigation.BottomNavigationAddon
import app.lifecycle.DashboardHelper
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import app.util.BitmapUtils
import app.util.DateTimeUtils
import app.ui.SnackBarUtil
import viewmodel.IRouteSearchViewModel
import app.charger.RouteSearchViewModel
import weather.icons.WeatherResources

/**
 * Deprecation warnings are silenced for the whole class, which calls setBackgroundDrawable on the
 * elevation toggle and reads the window height through getWindowVisibleDisplayFrame on older API
 * levels.
 */
@Suppress("DEPRECATION")
class RouteSearchActivity : LocationAwareActivity(), OnMapReadyCallback, QueryListener,
    ScheduledDestinationListener, RoutePlanView, SizeListener, GoogleMap.OnCameraIdleListener {
    /**
     * Null until onMapReady runs. Every map call below is null-safe, so drawing requests that
     * arrive before the map is ready add nothing to it.
     */
    private var map2: GoogleMap? = null
    /**
     * Assigned in initializeAddons. getViewModelOf reads it, so no view-model call may run before
     * the addons are initialised.
     */
    private lateinit var nViewModelAddon: ViewModelAddon
    /**
     * Assigned only inside the coroutine in updateDestinationsList. addDestinationsFromLegs,
     * onSizeChanged and onDestinationChanged use it directly, so a list must have been built
     * before any of them runs.
     */
    private lateinit var srpRouteSearchAdapter: ScheduledRouteAdapter

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Guards setupBottomSheetCallback so the sheet callback is registered at most once, however
     * often the callers run.
     */
    private var bottomSheetCallbackAdded = false
    /**
     * The end-charge text colours, captured just before showMode first turns the text red, so the
     * normal colour can be restored later.
     */
    private var endChargeDefaultColors: ColorStateList? = null

    /**
     * Set from the first non-null location in showLocationMarker. getIntentValues and
     * putRouteExtras read it, so both must run after that point.
     */
    private lateinit var vehicleLocation: LatLng
    /**
     * Stays 0 in the shown code. It is the start index passed to the view model's subList when the
     * collapsed list is built.
     */
    private var maxDestinations = 0

    /**
     * Swipe tracking: onTouchEvent stores the x position of the press here and the x position of
     * the release in touchCurrentX.
     */
    private var touchStartX = 0f
    private var touchCurrentX = 0f

    /**
     * Departure and arrival times from the latest route or directions result. They are written
     * into routePlanAttributes, used to match weather forecasts and passed to WaypointsAdapter.
     */
    private var estimatedTimeOfDeparture: String? = null
    private var estimatedTimeOfArrival: String? = null
    /**
     * The latest route result. refreshMapRoute redraws from it, updateDestinationsList resolves
     * leg names with it and putRouteExtras forwards it.
     */
    private var routeSearchAttributes: RouteSearchResponseAttributes? = null
    /**
     * Tracks whether the sheet is expanded. The sheet callback and the collapse icon update it,
     * and it drives the peek height, the list mode and which action layout is shown.
     */
    private var bottomSheetExpanded = false
    /**
     * In the expanded state this is the full screen height. Otherwise it is the measured collapsed
     * sheet height. updateBottomBehaviorPeekHeight sets it and uses it as the peek height.
     */
    private var bottomSheetHeight = 0
    /**
     * Height given to the map container by updateMapHeight. zoomToBounds skips the camera move
     * while it is still 0.
     */
    private var mapHeight = 0
    /**
     * Id of a saved route plan. Null or 0 means the plan is not saved yet, so saveRoutePlan
     * creates a new plan instead of updating one.
     */
    private var savedRouteId: Int? = null
    /**
     * When present, scheduleRoutePlan updates this scheduled plan instead of creating a new
     * schedule.
     */
    private var scheduledRoutePlanId: String? = null
    /**
     * Set by onRouteError. While it is true, confirming the discard dialog in clearRoute leaves
     * the screen open. Cancelling the dialog clears it.
     */
    private var hasRouteError = false
    /**
     * Only one forecast is held at a time: showHourlyWeather clears dayWeather and showDayWeather
     * clears hourlyWeather, so weatherRefresher opens a single dialog.
     */
    private var dayWeather: DayWeather? = null
    private var hourlyWeather: HourlyWeather? = null
    /**
     * The last icon that matched the arrival time. It is also copied into the last slot of
     * weatherIcons.
     */
    private var weatherIcon: Drawable? = null

    /**
     * The chart inputs below are stored by showRouteSegments and drawn only when the elevation
     * panel is opened. chartHelper keeps the last drawn chart so its peak marker can be removed.
     */
    private var chartHelper: LineChartHelper? = null
    /**
     * True while the elevation panel is open. It adds the chart height to the map layout and hides
     * the elevation entry when the sheet collapses.
     */
    private var chartVisible = false
    private var chartDataPoints: List<Double>? = null
    private var remainingSocTrueIndex: Int? = null
    private var minYAxis: Int? = null
    private var maxYAxis: Int? = null

    private lateinit var activityRouteSearchBinding: ActivityRouteSearchBinding

    /**
     * Avoid preferences stored as 0 or 1 ints. They are passed to every route request and to the
     * options label.
     */
    private var avoidMotorways = 0
    private var avoidToll = 0
    private var avoidFerries = 0

    /**
     * Set from the intent extra. When true, avoid options, notification, HVAC and temperature come
     * from the intent and routePlanAttributes. When false, they come from the bridge preferences.
     */
    private var hasIntentOption = false

    /**
     * Markers added by showWaypoints. ChargingUtils.removeMarkers gets them before new ones are
     * added.
     */
    private val chargingMarkers = ArrayList<Marker>()
    private var chargingStations: List<DataItem> = ArrayList()
    /**
     * False after showWeatherError or onRouteCleared, and true again on the next result. While
     * false, collapsing the sheet neither shows the save buttons nor changes the action layouts.
     */
    private var routeSearchActive = true

    // Number of destinations shown before the list is collapsed
    private val maxVisibleDestinations = 3
    /**
     * With fewer than this many entries, a destination from the intent is appended. Otherwise it
     * goes before the last entry, so the final destination stays last.
     */
    private val minDestinations = 2

    /**
     * One slot per route row: the legs plus one extra row. The weather callbacks only write the
     * last slot, which is the final destination's row.
     */
    private var weatherIcons = ArrayList<Drawable?>()
    /**
     * Parses forecast times after they are converted to local time.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    /**
     * "KK" gives hours 00 to 11, so both noon and midnight print as "00". showHourlyWeather turns
     * "00" into "12" before comparing.
     */
    private val displayDateFormat = SimpleDateFormat("dd-LLLL-yyyy KK:mm", Locale.ENGLISH)
    private var lastDestinationName = ""
    private var yAxisPoints: List<Double> = ArrayList()
    /**
     * Recomputed on each updateOptionsState call: 9 for EV vehicles and 11 otherwise.
     */
    private var maxEntries = 10
    /**
     * The working list of origin, waypoints, auto-inserted charge stops and final destination.
     * Most methods change this list in place and then sync it to the view model or rebuild the
     * adapter from it.
     */
    private var destinationsList: MutableList<ScheduledRouteDestination> = ArrayList()
    /**
     * Departure and arrival settings, HVAC and notification choices for the plan. Dialogs replace
     * or edit this object, and each change goes to the view model through updateDeparture.
     */
    private var routePlanAttributes = DepartureArrivalAttributes()

    /**
     * Attached to the view model's departure-error live data in initializeObservers. A true value
     * shows the progress indicator and a false value hides it.
     */
    private val sheetStateObserver = Observer<Boolean> { isLoading ->
        if (isLoading) {
            activityRouteSearchBinding.progressLoading.visibility = View.VISIBLE
        } else {
            activityRouteSearchBinding.progressLoading.visibility = View.GONE
        }
    }

    /**
     * The emitted value is ignored. Each emission re-checks the destination limits and the button
     * states.
     */
    private val socObserver = Observer<Int> {
        updateOptionsState()
    }

    /**
     * Keeps the id the view model emits, so a later saveRoutePlan updates that plan instead of
     * creating another one.
     */
    private val savedRouteObserver = Observer<Int> { savedRoutePlanId ->
        savedRouteId = savedRoutePlanId
    }

    /**
     * Route options result. The avoid flags are re-read from the returned data, or from this
     * activity's intent if there is none. A new route request is then posted 500 ms later on the
     * main thread.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                applyIntentOptions(result.data ?: intent)
                Handler(Looper.getMainLooper()).postDelayed({
                    getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
                }, 500L)
            }
        }

    /**
     * The charging output extra defaults to -1.0 when it is absent. In that case the label keeps
     * its text, but the route is requested again either way.
     */
    private val startForResultOptionCharging =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data ->
                    val chargingOutput = data.getDoubleExtra("charging_output", -1.0)
                    if (chargingOutput != -1.0) {
                        activityRouteSearchBinding.layoutBottomSheet.tvChargingOutput.text =
                            ChargingUtils.formatValueWithResource(chargingOutput.toInt(), R.string.route_left)
                    }
                }
                getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
            }
        }

    /**
     * Settings result. A missing flag counts as false, which shows both charge-along-the-way
     * buttons. The remaining range label is refreshed before the route is requested again.
     */
    private val startForResultOption =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data ->
                    setChargeAlongWayVisible(data.getBooleanExtra("can_charge_along_the_way", false))
                }
                updateRemainingRange()
                getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
            }
        }

    /**
     * Passed to WaypointsAdapter. It opens the day or hourly forecast dialog for the final
     * destination, depending on which forecast is stored.
     */
    private val weatherRefresher: () -> Unit = {
        dayWeather?.let {
            WeatherUtils.showDayDialog(this, it, estimatedTimeOfArrival, lastDestinationName)
        }
        hourlyWeather?.let {
            WeatherUtils.showHourlyDialog(this, it, estimatedTimeOfArrival, lastDestinationName)
        }
    }

    /**
     * Registers a ViewModelAddon for RouteSearchViewModel whose getFactory returns null, and then
     * the bottom navigation addon. getViewModelOf depends on the first registration.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        val modelClasses = arrayOf<Class<*>>(RouteSearchViewModel::class.java)
        nViewModelAddon = object : ViewModelAddon(*modelClasses) {
            override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? = null
        }
        addAddOn(nViewModelAddon)
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    /**
     * The static instance is set first, then the map is requested asynchronously and the views,
     * listeners and back handling are set up. No route data is loaded here; that starts when
     * showLocationMarker receives a location.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        initMapFragment()
        initializeViews()
        initializeListeners()
        setupBackPressed()
        updateEvViews()
    }

    /**
     * Observers are attached on every start and removed on every stop, so each start and stop pair
     * leaves none behind.
     */
    override fun onStart() {
        super.onStart()
        initializeObservers()
    }

    override fun onStop() {
        super.onStop()
        removeObservers()
    }

    /**
     * Clears the static reference, so getInstance returns null once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    /**
     * Inflates and keeps the binding. Every later view access in this class goes through
     * activityRouteSearchBinding.
     */
    override fun getContentLayout(): View {
        activityRouteSearchBinding = ActivityRouteSearchBinding.inflate(layoutInflater)
        return activityRouteSearchBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.ROUTE_SEARCH_VIEW
    }

    override fun getMapFragmentId(): Int {
        return -1
    }

    override fun isMapClickDisabled(): Boolean {
        return false
    }

    override fun onLocationDenied() {
    }

    override fun onLatLngChanged(location: LatLng) {
    }

    /**
     * If no SupportMapFragment has the id basic_information, getMapAsync is never called and map2
     * stays null for the whole screen.
     */
    private fun initMapFragment() {
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.basic_information) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
    }

    /**
     * Applies the raw map style, listens for camera-idle events and applies shared map settings.
     * The marker click listener is installed 500 ms later.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map2 = googleMap
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))
        map2?.setOnCameraIdleListener(this)
        map2?.let { ChargingUtils.applyMapSettings(it) }

        Handler(Looper.getMainLooper()).postDelayed({
            setMarkerClickListener()
        }, 500L)
    }

    /**
     * The click handler returns true for every marker, so it consumes every click. Only markers
     * tagged "charging_spot" start navigation to their position.
     */
    private fun setMarkerClickListener() {
        map2?.setOnMarkerClickListener { marker ->
            if (marker.tag == "charging_spot") {
                openNavigationToPoint(marker.position)
            }
            true
        }
    }

    /**
     * Fetches the model registered in initializeAddons and casts it to IRouteSearchViewModel, the
     * interface all calls below go through.
     */
    private fun getViewModelOf(): IRouteSearchViewModel {
        return nViewModelAddon.getModel(RouteSearchViewModel::class.java) as IRouteSearchViewModel
    }

    private fun initializeViews() {
        // Marking the sheet hideable lets the behavior move it to the hidden state as well as
        // collapsed and expanded.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.bottom_sheet))
        bottomSheetBehavior?.isHideable = true

        toolbarAddon?.getToolbar()?.setNavigationIcon(R.drawable.ic_arrow_back)

        activityRouteSearchBinding.layoutBottomSheet.root.setBackgroundColor(
            ContextCompat.getColor(this, R.color.dr_background)
        )
        activityRouteSearchBinding.layoutElevation.root.setBackgroundColor(
            ContextCompat.getColor(this, R.color.dr_background)
        )

        // The charging output label and the charge-along-the-way buttons start from the bridge
        // preferences. Later activity results update both.
        updateRemainingRange()

        setChargeAlongWayVisible(NCIApplication.getInstance().getBridge().canChargeInWay)
        initPreClimateVisibility()
    }

    private fun initializeListeners() {
        // The charging stations toggle starts unselected. Each tap inverts its selection and then
        // shows or clears stations through refreshMapRoute.
        val toggles = activityRouteSearchBinding.layoutMapToggles
        toggles.btnElevation.setImageResource(R.drawable.ic_elevation)
        activityRouteSearchBinding.layoutMapToggles.btnChargingStations.isSelected = false
        toggles.btnChargingStations.setOnClickListener {
            toggles.btnChargingStations.isSelected = !isToggleSelected()
            refreshMapRoute()
            ButtonEvents.logChargeIconTap(getScreenName())
        }
        toggles.btnElevation.setOnClickListener {
            showElevationChart()
            AnalyticsTracker.logScreen(AnalyticsScreen.ROUTE_SEARCH_ELEVATION)
            ButtonEvents.logElevationTap(getScreenName())
        }

        // Closing the chart restores the elevation entry and the back icon. chartVisible is
        // cleared before the layout passes run, so the map is resized without the chart height.
        activityRouteSearchBinding.layoutElevation.ivCloseElevation.setOnClickListener {
            activityRouteSearchBinding.layoutElevationContainer.visibility = View.GONE
            activityRouteSearchBinding.layoutBottomSheet.layoutElevationEntry.visibility = View.VISIBLE
            activityRouteSearchBinding.ivBack.visibility = View.VISIBLE
            updateBottomBehaviorPeekHeight()
            chartVisible = false
            chartHelper?.removePeakMarker()
            setupElevationLayout()
        }

        activityRouteSearchBinding.layoutBottomSheet.tvOptions.setOnClickListener {
            openRouteOptions()
            ButtonEvents.logOptionTap(getScreenName())
        }

        // The dialog always opens. The analytics event is logged only when a departure time is
        // already set.
        activityRouteSearchBinding.layoutBottomSheet.tvDepartureNow.setOnClickListener {
            showDepartureDialog()
            routePlanAttributes.estimatedTimeOfDeparture?.let {
                ButtonEvents.logDepartureNow(getScreenName(), it)
            }
        }

        activityRouteSearchBinding.layoutBottomSheet.tvChargingOutput.setOnClickListener {
            openChargingOutput()
        }

        activityRouteSearchBinding.layoutBottomSheet.tvPreClimateEntry.setOnClickListener {
            showPreClimateDialog()
            ButtonEvents.logPreClimateTap(getScreenName())
        }

        activityRouteSearchBinding.layoutBottomSheet.tvChargeSettings.setOnClickListener {
            openChargingSettings()
            ButtonEvents.logChargeTimeTap(getScreenName())
        }

        // The back icon follows the same path as the system back button.
        activityRouteSearchBinding.ivBack.setOnClickListener {
            ButtonEvents.logBackTap(getScreenName())
            collapseOrFinish()
        }

        activityRouteSearchBinding.layoutBottomSheet.layoutAddDestination.setOnClickListener {
            openWaypointEditor()
            ButtonEvents.logAddWaypoint(getScreenName())
        }

        // The collapsed and expanded action layouts each have their own schedule and
        // charge-along-the-way buttons, wired to the same actions.
        activityRouteSearchBinding.layoutBottomSheet.layoutActionsCollapsed.btnSchedule.setOnClickListener {
            scheduleRoutePlan()
        }

        activityRouteSearchBinding.layoutBottomSheet.layoutActionsExpanded.btnSchedule.setOnClickListener {
            scheduleRoutePlan()
        }

        activityRouteSearchBinding.layoutBottomSheet.btnSaveRoute.setOnClickListener {
            saveRoutePlan()
            ButtonEvents.logSaveTap(getScreenName())
        }

        activityRouteSearchBinding.layoutBottomSheet.layoutActionsCollapsed.btnChargeAlongWay.setOnClickListener {
            openNavigation()
            ButtonEvents.logAddCharging(getScreenName())
        }

        activityRouteSearchBinding.layoutBottomSheet.layoutActionsExpanded.btnChargeAlongWay.setOnClickListener {
            openNavigation()
            ButtonEvents.logAddCharging(getScreenName())
        }

        activityRouteSearchBinding.layoutBottomSheet.tvSaveRoute.setOnClickListener {
            saveRoutePlan()
            ButtonEvents.logSaveTap(getScreenName())
        }

        // The expanded flag is cleared here at once, so the peek height computed on the next draw
        // uses the collapsed layout.
        activityRouteSearchBinding.layoutBottomSheet.ivCollapse.setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetExpanded = false
            updateBottomBehaviorPeekHeight()
        }

        // Opens the feedback prompt from the charge info icon.
        activityRouteSearchBinding.layoutBottomSheet.ivChargeInfo.setOnClickListener {
            showFeedbackPrompt()
        }
    }

    private fun initializeObservers() {
        getViewModelOf().getDepartureErrorLiveData().observe(this, sheetStateObserver)
        getViewModelOf().getDepartureLiveData().observe(this, socObserver)
        getViewModelOf().getArrivalLiveData().observe(this, savedRouteObserver)
    }

    private fun removeObservers() {
        getViewModelOf().getDepartureErrorLiveData().removeObserver(sheetStateObserver)
        getViewModelOf().getDepartureLiveData().removeObserver(socObserver)
        getViewModelOf().getArrivalLiveData().removeObserver(savedRouteObserver)
    }

    private fun setupBackPressed() {
        // The callback is always enabled, so system back never falls through to the default
        // handling. collapseOrFinish decides what happens.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    ButtonEvents.logBackTap(getScreenName())
                    collapseOrFinish()
                }
            },
        )
    }

    /**
     * An expanded sheet only collapses. Any other state, such as collapsed, hidden or dragging,
     * clears the list and the plan and closes the screen.
     */
    private fun collapseOrFinish() {
        if (bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            resetDestinations()
            finish()
        }
    }

    /**
     * Clears the list in place and replaces the attributes with a fresh default object.
     */
    private fun resetDestinations() {
        destinationsList.clear()
        routePlanAttributes = DepartureArrivalAttributes()
    }

    /**
     * Only a vehicle that is present and not an EV hides the map toggles and the charging rows.
     * With no current vehicle they stay visible.
     */
    private fun updateEvViews() {
        val vehicle = NCIApplication.getInstance().getCurrentVehicle()
        if (vehicle != null && !vehicle.isEvVehicle) {
            activityRouteSearchBinding.layoutMapToggles.root.visibility = View.GONE
            activityRouteSearchBinding.layoutBottomSheet.tvChargingOutput.visibility = View.GONE
            activityRouteSearchBinding.layoutBottomSheet.tvChargeSettings.visibility = View.GONE
        } else {
            activityRouteSearchBinding.layoutMapToggles.root.visibility = View.VISIBLE
            activityRouteSearchBinding.layoutBottomSheet.tvChargingOutput.visibility = View.VISIBLE
            activityRouteSearchBinding.layoutBottomSheet.tvChargeSettings.visibility = View.VISIBLE
        }
    }

    private fun initPreClimateVisibility() {
        // The feature gate runs the first lambda when the vehicle supports the in-house
        // pre-climate feature and the second otherwise.
        VehicleFeatureGate.instance.ifHasInHouseSrpPreClimate(
            NCIApplication.getInstance().getCurrentVehicle(),
            { activityRouteSearchBinding.layoutBottomSheet.tvPreClimateEntry.visibility = View.VISIBLE },
            { activityRouteSearchBinding.layoutBottomSheet.tvPreClimateEntry.visibility = View.GONE }
        )
    }

    /**
     * A bridge value of -1.0 means no minimum output is set, and the label keeps its current text.
     * Other values are truncated by toInt, so 37.9 shows as 37.
     */
    private fun updateRemainingRange() {
        if (NCIApplication.getInstance().getBridge().minOutputSettings != -1.0) {
            activityRouteSearchBinding.layoutBottomSheet.tvChargingOutput.text = ChargingUtils.formatValueWithResource(
                NCIApplication.getInstance().getBridge().minOutputSettings.toInt(),
                R.string.route_left
            )
        }
    }

    /**
     * The flag is inverted: when charging along the way is already possible, both charge buttons
     * are hidden.
     */
    fun setChargeAlongWayVisible(canChargeAlongTheWay: Boolean) {
        val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
        bottomSheet.layoutActionsExpanded.btnChargeAlongWay.visibility =
            if (canChargeAlongTheWay) View.GONE else View.VISIBLE
        bottomSheet.layoutActionsCollapsed.btnChargeAlongWay.visibility =
            if (canChargeAlongTheWay) View.GONE else View.VISIBLE
    }

    private fun isToggleSelected(): Boolean {
        return activityRouteSearchBinding.layoutMapToggles.btnChargingStations.isSelected
    }

    /**
     * When the toggle is on, stations near the camera centre are requested right away. When it is
     * off, everything on the map is cleared and the view model redraws the stored route, with
     * false as the second argument.
     */
    private fun refreshMapRoute() {
        if (isToggleSelected()) {
            onCameraIdle()
        } else {
            map2?.clear()
            routeSearchAttributes?.let { attributes ->
                getViewModelOf().showRouteSearch(attributes, false)
            }
        }
    }

    /**
     * Stations are requested only while the toggle is on and the camera target has a non-zero
     * latitude and longitude. A camera at exactly 0.0 on either axis is skipped.
     */
    override fun onCameraIdle() {
        val target = map2?.cameraPosition?.target
        if (target != null && isToggleSelected() && target.latitude != 0.0 && target.longitude != 0.0) {
            getViewModelOf().showCityLocation(target, "EVENT_POST_GEO_SEARCH_RADIUS")
        }
    }

    /**
     * Shows the panel, redraws the chart from the last stored segment data if there is any, and
     * moves the map below the chart through setupElevationLayout(true).
     */
    private fun showElevationChart() {
        activityRouteSearchBinding.layoutElevationContainer.visibility = View.VISIBLE
        activityRouteSearchBinding.layoutBottomSheet.layoutElevationEntry.visibility = View.GONE
        activityRouteSearchBinding.ivBack.visibility = View.GONE
        updateBottomBehaviorPeekHeight()
        chartVisible = true
        chartDataPoints?.let { setupChart(it, remainingSocTrueIndex) }
        setupElevationLayout(true)
        activityRouteSearchBinding.layoutElevation.tvElevationTitle.text = SrpUtils.getElevationChartTitle()
    }

    /**
     * The chart is only drawn once both axis bounds are known. The helper is stored either way, so
     * removePeakMarker() has a target.
     */
    private fun setupChart(dataPoints: List<Double>, remainingSocTrueIndex: Int?) {
        val lineChartHelper = LineChartHelper(this, remainingSocTrueIndex)
        val minY = minYAxis
        if (minY != null) {
            val maxY = maxYAxis
            if (maxY != null) {
                val chart = findViewById<View>(R.id.elevation_chart)
                lineChartHelper.setupChart(chart as LineChart, buildChartData(dataPoints), minY, maxY, yAxisPoints)
            }
        }
        chartHelper = lineChartHelper
    }

    /**
     * Wraps the sample list as an array in the chart library's data set.
     */
    private fun buildChartData(dataPoints: List<Double>): ChartDataSet {
        return ChartDataSet(dataPoints.toTypedArray())
    }

    /**
     * Waits for the next global layout, so the chart container has its measured height, then
     * resizes the map. The listener removes itself, so each call adds one resize only.
     */
    private fun setupElevationLayout(isAltitude: Boolean? = null) {
        val mapContainer = findViewById<FrameLayout>(R.id.map)
        mapContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mapContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateMapHeight(isAltitude)
            }
        })
    }

    /**
     * Example: screen height 2000, peek height 600 and chart height 300 give a map 1100 high,
     * moved down 300 px. When isAltitude is not true, the chart height counts as 0 and the map
     * starts at the top.
     */
    fun updateMapHeight(isAltitude: Boolean?) {
        val mapContainer = findViewById<FrameLayout>(R.id.map)
        val clLineChart = activityRouteSearchBinding.layoutElevation.clLineChart
        val elevationHeight = if (isAltitude == true) clLineChart.height else 0

        // Without a behavior, mapHeight keeps its earlier value and is still applied below.
        bottomSheetBehavior?.let { behavior ->
            val peekHeight = behavior.peekHeight
            mapHeight = getScreenHeight() - (peekHeight + elevationHeight)
        }

        val layoutParams = mapContainer.layoutParams
        layoutParams.height = mapHeight
        mapContainer.layoutParams = layoutParams

        mapContainer.y = elevationHeight.toFloat()

        NciLog.warn("RouteSearchActivity", "screenHeight = ${getScreenHeight()}")
        NciLog.warn("RouteSearchActivity", "bottomSheetHeight = $bottomSheetHeight")
        NciLog.warn("RouteSearchActivity", "mapHeight = $mapHeight")
    }

    /**
     * On API 30 and later, this is the window height minus the system-bar insets, whether the bars
     * are shown or not. For example, bounds 2400 with insets 80 at the top and 120 at the bottom
     * give 2200. Older versions use the visible display frame.
     */
    private fun getScreenHeight(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            return windowMetrics.bounds.height() - insets.top - insets.bottom
        }
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.height()
    }

    /**
     * Runs once, just before the sheet header next draws, when the child heights are measured. A
     * collapsed sheet peeks at header plus actions plus summary plus 100 px, for example 120 + 180
     * + 200 + 100 = 600. An expanded sheet uses the full screen height.
     */
    private fun updateBottomBehaviorPeekHeight() {
        val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
        bottomSheet.layoutSheetHeader.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                bottomSheetHeight = if (bottomSheetExpanded) {
                    getScreenHeight()
                } else {
                    bottomSheet.layoutSheetHeader.height + bottomSheet.layoutActionsCollapsed.root.height +
                        bottomSheet.layoutSummary.height + 100
                }
                bottomSheetBehavior?.peekHeight = bottomSheetHeight
                // The map is resized only for a collapsed sheet, taking the open chart into
                // account.
                if (!bottomSheetExpanded) {
                    updateMapHeight(chartVisible)
                }
                bottomSheet.layoutSheetHeader.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }

    /**
     * The callback is registered on the behavior once. Later calls leave it as it is.
     */
    private fun setupBottomSheetCallback() {
        if (bottomSheetCallbackAdded) return
        bottomSheetCallbackAdded = true
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // Only EXPANDED and COLLAPSED change the view set. Every state change, including
            // dragging, settling and hidden, still rebuilds the list and the peek height below.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Expanded shows the leg details and the elevation entry, and hides the overview,
                // the save button and the back icon.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetExpanded = true
                    val sheet = activityRouteSearchBinding.layoutBottomSheet
                    sheet.layoutRouteOverview.visibility = View.GONE
                    sheet.btnSaveRoute.visibility = View.GONE
                    sheet.rvRouteDetails.visibility = View.VISIBLE
                    sheet.layoutRouteDetailsHeader.visibility = View.VISIBLE
                    sheet.layoutElevationEntry.visibility = View.VISIBLE
                    activityRouteSearchBinding.ivBack.visibility = View.GONE
                    chartHelper?.removePeakMarker()
                    AnalyticsTracker.logScreen(AnalyticsScreen.ROUTE_SEARCH_DETAIL)
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetExpanded = false
                    val sheet = activityRouteSearchBinding.layoutBottomSheet
                    sheet.layoutRouteOverview.visibility = View.VISIBLE
                    // The save actions come back only while the last route search succeeded.
                    if (routeSearchActive) {
                        sheet.btnSaveRoute.visibility = View.VISIBLE
                        sheet.tvSaveRoute.visibility = View.VISIBLE
                    }
                    sheet.rvRouteDetails.visibility = View.GONE
                    sheet.layoutRouteDetailsHeader.visibility = View.GONE
                    // The elevation entry stays hidden while the chart itself is open.
                    sheet.layoutElevationEntry.visibility = if (!chartVisible) View.VISIBLE else View.GONE
                    activityRouteSearchBinding.ivBack.visibility = View.VISIBLE
                    AnalyticsTracker.logScreen(AnalyticsScreen.ROUTE_SEARCH_VIEW)
                }
                // The list is rebuilt in its expanded or collapsed form to match the new state.
                updateDestinationsList(bottomSheetExpanded)
                updateBottomBehaviorPeekHeight()
                if (routeSearchActive) {
                    updateBottomSheetVisibility()
                }
            }
        })
    }

    /**
     * The schedule button's clickable state stands for "options enabled". It is passed as
     * shouldHide, so the charge hint appears only while the options are disabled.
     */
    private fun updateBottomSheetVisibility() {
        val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
        if (bottomSheetExpanded) {
            bottomSheet.layoutActionsExpanded.root.visibility = View.VISIBLE
            bottomSheet.layoutActionsCollapsed.root.visibility = View.GONE
            updateChargeButtonsVisibility(bottomSheet.layoutActionsExpanded.btnSchedule.isClickable, true)
        } else {
            bottomSheet.layoutActionsExpanded.root.visibility = View.GONE
            bottomSheet.layoutActionsCollapsed.root.visibility = View.VISIBLE
            updateChargeButtonsVisibility(bottomSheet.layoutActionsCollapsed.btnSchedule.isClickable, false)
        }
    }

    /**
     * Only an EV vehicle that is present changes the hints. For non-EV vehicles, or with no
     * vehicle, both hints keep their current visibility. Only the hint for the current sheet state
     * can show, and the other is always hidden.
     */
    private fun updateChargeButtonsVisibility(shouldHide: Boolean, isBottomSheetExpanded: Boolean) {
        val vehicle = NCIApplication.getInstance().getCurrentVehicle()
        if (vehicle != null && vehicle.isEvVehicle) {
            val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
            if (isBottomSheetExpanded) {
                bottomSheet.tvChargeHintExpanded.visibility = if (shouldHide) View.GONE else View.VISIBLE
                bottomSheet.tvChargeHintCollapsed.visibility = View.GONE
            } else {
                bottomSheet.tvChargeHintCollapsed.visibility = if (shouldHide) View.GONE else View.VISIBLE
                bottomSheet.tvChargeHintExpanded.visibility = View.GONE
            }
        }
    }

    /**
     * Clears any error block, switches the action layouts to match the sheet state and then
     * recomputes the peek height for the new content.
     */
    private fun showRouteSummaryLayout() {
        activityRouteSearchBinding.layoutBottomSheet.layoutRouteError.visibility = View.GONE
        updateBottomSheetVisibility()
        if (!bottomSheetExpanded) {
            activityRouteSearchBinding.layoutBottomSheet.btnSaveRoute.visibility = View.VISIBLE
        }
        activityRouteSearchBinding.layoutBottomSheet.tvTotalDuration.visibility = View.VISIBLE
        updateBottomBehaviorPeekHeight()
    }

    /**
     * A stroke width of 0 removes the outline, so the buttons show only the given fill colour.
     */
    private fun setActionButtonsColor(btnColor: Int) {
        val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
        bottomSheet.layoutActionsCollapsed.apply {
            btnSchedule.setBackgroundColor(btnColor)
            btnSchedule.strokeWidth = 0
            btnChargeAlongWay.setBackgroundColor(btnColor)
            btnChargeAlongWay.strokeWidth = 0
        }
        bottomSheet.layoutActionsExpanded.apply {
            btnSchedule.setBackgroundColor(btnColor)
            btnSchedule.strokeWidth = 0
            btnChargeAlongWay.setBackgroundColor(btnColor)
            btnChargeAlongWay.strokeWidth = 0
        }
    }

    /**
     * Only clickable is changed, not enabled. The grey or primary colour from the callers is the
     * only visual sign of the state. The charge buttons and hints change only for EV vehicles.
     */
    private fun setOptionsEnabled(isEnabled: Boolean) {
        val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
        bottomSheet.layoutActionsCollapsed.btnSchedule.isClickable = isEnabled
        bottomSheet.layoutActionsExpanded.btnSchedule.isClickable = isEnabled
        val vehicle = NCIApplication.getInstance().getCurrentVehicle()
        if (vehicle != null && vehicle.isEvVehicle) {
            bottomSheet.layoutActionsCollapsed.btnChargeAlongWay.isClickable = isEnabled
            bottomSheet.layoutActionsExpanded.btnChargeAlongWay.isClickable = isEnabled
            updateChargeButtonsVisibility(isEnabled, bottomSheetExpanded)
        }
    }

    private fun disableRouteOptions() {
        setActionButtonsColor(ContextCompat.getColor(this, R.color.dr_p_hybrid_grey_percent_20))
        setOptionsEnabled(false)
    }

    private fun enableRouteOptions() {
        setActionButtonsColor(ContextCompat.getColor(this, R.color.dr_primary))
        setOptionsEnabled(true)
    }

    /**
     * The add row is greyed out and stops taking taps, but stays visible.
     */
    private fun disableAddDestination() {
        val color = ContextCompat.getColor(this, R.color.dr_p_hybrid_grey_percent_20)
        val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
        bottomSheet.tvAddDestination.setTextColor(color)
        bottomSheet.ivAddDestination.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        bottomSheet.layoutAddDestination.isClickable = false
    }

    private fun enableAddDestination() {
        // The normal colour comes from the theme's primary text attribute, so it follows light and
        // dark themes.
        val color = DashboardHelper.resolveThemeAttribute(this, R.attr.colorTextPrimary)
        val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
        bottomSheet.tvAddDestination.setTextColor(color)
        bottomSheet.ivAddDestination.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        bottomSheet.layoutAddDestination.isClickable = true
    }

    /**
     * For EV vehicles, pinned entries do not count and the limit is 9. Otherwise the limit is 11.
     * Example for an EV: 10 entries with 2 pinned count as 8, so adding is allowed. At 9, adding
     * is blocked but the route actions stay on. At 10, both are off.
     */
    private fun updateOptionsState() {
        val items = destinationsList.toMutableList()
        val vehicle = NCIApplication.getInstance()?.getCurrentVehicle()
        if (vehicle != null && vehicle.isEvVehicle) {
            items.removeAll { it.isPinned == true }
            maxEntries = 9
        } else {
            maxEntries = 11
        }
        if (items.size >= maxEntries) {
            disableAddDestination()
        } else {
            enableAddDestination()
        }
        if (items.size > maxEntries) {
            disableRouteOptions()
        } else {
            enableRouteOptions()
        }
    }

    /**
     * Pushes the current list to the view model so later requests use it.
     */
    private fun syncDestinations() {
        getViewModelOf().setDestinations(destinationsList)
    }

    private fun loadAvoidOptions() {
        avoidMotorways = NCIApplication.getInstance().getBridge().prefAvoidHighway
        avoidToll = NCIApplication.getInstance().getBridge().prefAvoidTolls
        avoidFerries = NCIApplication.getInstance().getBridge().prefAvoidFerries
    }

    /**
     * The extras are read as booleans and stored as 1 or 0. With no intent, or without the intent
     * option, the bridge preferences are used. The options label is then rebuilt from the three
     * flags.
     */
    private fun applyIntentOptions(intent: Intent?) {
        if (intent != null) {
            if (hasIntentOption) {
                avoidMotorways = if (intent.getBooleanExtra("avoid_motorways", false)) 1 else 0
                avoidToll = if (intent.getBooleanExtra("avoid_toll", false)) 1 else 0
                avoidFerries = if (intent.getBooleanExtra("avoid_ferries", false)) 1 else 0
            } else {
                loadAvoidOptions()
            }
        } else {
            loadAvoidOptions()
        }
        activityRouteSearchBinding.layoutBottomSheet.tvOptions.text =
            getViewModelOf().formatTime(avoidMotorways, avoidToll, avoidFerries)
        activityRouteSearchBinding.layoutBottomSheet.tvOptions.setAdaptiveColor(false)
    }

    /**
     * Copies the times of the latest result into the plan and passes it on, so the dialogs and
     * later requests start from them.
     */
    private fun syncTimesToViewModel() {
        routePlanAttributes.estimatedTimeOfDeparture = estimatedTimeOfDeparture
        routePlanAttributes.estimatedTimeOfArrival = estimatedTimeOfArrival
        getViewModelOf().updateDeparture(routePlanAttributes)
    }

    /**
     * A date counts as set when both the departure date and time, or both the arrival date and
     * time, are present. The flag passed on is true only when such a date is set and the view
     * model rejects it as a departure.
     */
    private fun refreshDepartureLabel() {
        activityRouteSearchBinding.layoutBottomSheet.tvDepartureNow.text =
            getViewModelOf().formatDeparture(routePlanAttributes)
        val tvDepartureNow = activityRouteSearchBinding.layoutBottomSheet.tvDepartureNow
        // In Kotlin && binds tighter than ||, so this reads as (departure date and time) or
        // (arrival date and time).
        val hasDate = routePlanAttributes.departureDate != null && routePlanAttributes.departureTime != null ||
            routePlanAttributes.arrivalDate != null && routePlanAttributes.arrivalTime != null
        tvDepartureNow.setAdaptiveColor(hasDate && !getViewModelOf().isValidDeparture(routePlanAttributes))
    }

    private fun updateTemperatureText() {
        activityRouteSearchBinding.layoutBottomSheet.tvPreClimateEntry.text = buildTemperatureLabel()
        val tvPreClimateEntry = activityRouteSearchBinding.layoutBottomSheet.tvPreClimateEntry
        tvPreClimateEntry.setAdaptiveColor(getTargetTemperature() != null && isPreClimateEnabled())
    }

    /**
     * With pre-climate on and a target set, 21.0 becomes "21.0℃" with one decimal, joined to the
     * label by a colon and a space. Otherwise the label is followed by a space and the "off" text.
     */
    private fun buildTemperatureLabel(): String {
        return if (getTargetTemperature() != null && isPreClimateEnabled()) {
            val temperature = getTargetTemperature()?.toFloat()
            val formattedTemperature = String.format(Locale.getDefault(), "%.1f\u2103", temperature)
            ChargingUtils.concatAll(
                NCIApplication.getStringFromResource(R.string.pre_climate_label),
                ":",
                " ",
                formattedTemperature
            )
        } else {
            ChargingUtils.concatAll(
                NCIApplication.getStringFromResource(R.string.pre_climate_label),
                " ",
                NCIApplication.getStringFromResource(R.string.pre_climate_off)
            )
        }
    }

    /**
     * EV vehicles use the HVAC start flag. Other vehicles, and no vehicle, use the notification
     * setting.
     */
    private fun isPreClimateEnabled(): Boolean {
        val vehicle = NCIApplication.getInstance().getCurrentVehicle()
        return if (vehicle != null && vehicle.isEvVehicle) isHvacStartEnabled() else isNotificationEnabled()
    }

    private fun isNotificationEnabled(): Boolean {
        // Plans from the intent use the stored result setting, with a missing value read as 0. New
        // plans use the bridge preference.
        return if (hasIntentOption) {
            ChargingUtils.isOne(routePlanAttributes.resNotificationOnOffSetting ?: 0)
        } else {
            ChargingUtils.isOne(NCIApplication.getInstance().getBridge().notificationOnOffSetting)
        }
    }

    private fun isHvacStartEnabled(): Boolean {
        // Plans from the intent read the HVAC start flag from routePlanAttributes, and a missing
        // HVAC block counts as false.
        return if (hasIntentOption) {
            routePlanAttributes.hvacSettings?.startHvac == true
        } else {
            NCIApplication.getInstance().getBridge().isStartHvac
        }
    }

    private fun getTargetTemperature(): Double? {
        // Only intent plans can give null, when they have no HVAC block or no target temperature.
        // The label then shows pre-climate as off.
        return if (hasIntentOption) {
            routePlanAttributes.hvacSettings?.targetTemperature
        } else {
            NCIApplication.getInstance().getBridge().targetTemperature.toDouble()
        }
    }

    /**
     * Runs only when the view model has no attributes yet. It sets up a departure-based plan with
     * HVAC and notification values from the bridge. Departure is the current UTC time, and arrival
     * is the same time in the same format.
     */
    private fun initDefaultRoutePlan() {
        if (getViewModelOf().getDepartureAttributes() == null) {
            routePlanAttributes.departureFlag = true
            routePlanAttributes.arrivalFlag = false

            routePlanAttributes.hvacSettings = RPHvacSettings()
            routePlanAttributes.hvacSettings?.startHvac =
                NCIApplication.getInstance().getBridge().isStartHvac
            routePlanAttributes.hvacSettings?.targetTemperature =
                NCIApplication.getInstance().getBridge().targetTemperature.toDouble()

            routePlanAttributes.notificationOnOffSetting = 1
            routePlanAttributes.resNotificationOnOffSetting =
                NCIApplication.getInstance().getBridge().notificationOnOffSetting

            val departureTime = DateTimeUtils.currentUtcTimestamp("yyyy-MM-dd'T'HH:mm:ssXXX")
            val arrivalTime = DateTimeUtils.reformatDate(
                departureTime,
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ssXXX"
            )
            routePlanAttributes.estimatedTimeOfDeparture = departureTime
            routePlanAttributes.estimatedTimeOfArrival = arrivalTime
            getViewModelOf().updateDeparture(routePlanAttributes)
        }
    }

    /**
     * Copies flags, HVAC values and times from a stored plan into a new HVAC object. The
     * slash-style dates and hour-minute times the label needs are derived from the ISO timestamps.
     */
    private fun applyRoutePlanDetails(attributes: RoutePlanDetailAttributes) {
        routePlanAttributes.departureFlag = attributes.departureFlag
        routePlanAttributes.arrivalFlag = attributes.arrivalFlag

        val hvacSettings = RPHvacSettings(
            attributes.hvacSettings?.startHvac,
            attributes.hvacSettings?.targetTemperature
        )
        routePlanAttributes.hvacSettings = hvacSettings
        routePlanAttributes.hvacSettings?.startHvac = hvacSettings.startHvac
        routePlanAttributes.hvacSettings?.targetTemperature = hvacSettings.targetTemperature

        routePlanAttributes.estimatedTimeOfDeparture = attributes.estimatedTimeOfDeparture
        routePlanAttributes.estimatedTimeOfArrival = attributes.estimatedTimeOfArrival
        routePlanAttributes.departureDate = DateTimeUtils.isoDateToSlash(attributes.estimatedTimeOfDeparture)
        routePlanAttributes.arrivalDate = DateTimeUtils.isoDateToSlash(attributes.estimatedTimeOfArrival)
        routePlanAttributes.departureTime = DateTimeUtils.formatTimeHourMinute(attributes.estimatedTimeOfDeparture, false)
        routePlanAttributes.arrivalTime = DateTimeUtils.formatTimeHourMinute(attributes.estimatedTimeOfArrival, false)
        getViewModelOf().updateDeparture(routePlanAttributes)
        refreshDepartureLabel()
    }

    /**
     * Reads the extras that describe the plan. With no saved route id, savedRouteId becomes 0,
     * which saveRoutePlan treats as unsaved. The waypoint list and attributes fall back to empty
     * or default values.
     */
    private fun getIntentValues() {
        hasIntentOption = intent.getBooleanExtra("has_intent_option", false)
        savedRouteId = intent.getIntExtra("saved_route_id", 0)
        scheduledRoutePlanId = intent.getStringExtra("scheduled_route_plan_id")

        val waypoints = IntentCompat.getParcelableArrayListExtra(
            intent, "waypoints_list", ScheduledRouteDestination::class.java
        )
        destinationsList = waypoints?.toMutableList() ?: ArrayList()

        for (destination in destinationsList) {
            NciLog.warn("RouteSearchActivity", "Destination: ${destination.name}")
        }

        val attributes = IntentCompat.getParcelableExtra(
            intent, "route_plan_attributes", DepartureArrivalAttributes::class.java
        )
        routePlanAttributes = attributes ?: DepartureArrivalAttributes()
        updateTemperatureText()
        getViewModelOf().updateDeparture(routePlanAttributes)
        refreshDepartureLabel()

        NciLog.warn(
            "RouteSearchActivity",
            "routePlanAttributes.estimatedTimeOfDeparture = ${routePlanAttributes.estimatedTimeOfDeparture}"
        )
        NciLog.warn(
            "RouteSearchActivity",
            "routePlanAttributes.estimatedTimeOfArrival = ${routePlanAttributes.estimatedTimeOfArrival}"
        )
        // A route plan id only sets the title. A placeholder is added only for a new plan that has
        // no intent option.
        val routePlanId: String? = intent?.getStringExtra("route_plan_id")
        if (routePlanId != null) {
            getViewModelOf().setTitle(routePlanId)
        } else if (!hasIntentOption) {
            // A placeholder is recognised when an entry's name contains the at_bottom string, so
            // it is not added a second time.
            var hasPlaceholderDestination = false
            destinationsList.forEach { destination ->
                val name = destination.name
                if (name != null && name.contains(NCIApplication.getStringFromResource(R.string.at_bottom))) {
                    hasPlaceholderDestination = true
                }
            }

            // Start the list with a placeholder destination when none is present yet
            if (!hasPlaceholderDestination && destinationsList.size < 1) {
                val destination = getViewModelOf().buildDestination(
                    destinationsList,
                    NCIApplication.getStringFromResource(R.string.at_bottom),
                    vehicleLocation.latitude,
                    vehicleLocation.longitude
                )
                if (destination != null) {
                    destinationsList.add(destination)
                }
            }
        }

        // A destination returned from the search screen is merged in here. An index of -1 means a
        // new entry. Any other index replaces the entry at that position and must be within the
        // list.
        val waypointIntent = intent
        if (waypointIntent != null) {
            val waypointIndex = waypointIntent.getIntExtra("waypoint_index", -1)
            NciLog.warn("RouteSearchActivity", "waypoint_index = $waypointIndex")
            // Charge stops inserted earlier by the route (type 2) are marked, so
            // addDestinationsFromLegs removes them before it adds the stops of the next result.
            destinationsList.forEachIndexed { index, destination ->
                if (destination.recalculatedWaypointType == 2) {
                    destinationsList[index].endAutoInsertion = true
                }
            }

            val destination = getViewModelOf().buildDestinationFromIntent(waypointIntent, destinationsList)
            if (destination != null) {
                // Example: [origin, destination] has two entries, so a new stop goes in at index
                // 1, giving [origin, stop, destination]. A list with fewer than two entries gets
                // the stop appended.
                if (waypointIndex == -1) {
                    if (destinationsList.size < minDestinations) {
                        destinationsList.add(destination)
                    } else {
                        destinationsList.add(destinationsList.size - 1, destination)
                    }
                } else {
                    destinationsList[waypointIndex] = destination
                }
            }
        }
        // Avoid options are applied after the list is built, and the limits are then checked
        // against the final list.
        applyIntentOptions(intent)
        updateOptionsState()
        NciLog.warn("RouteSearchActivity", "destinationsList = $destinationsList")
    }

    /**
     * Each call builds a new layout manager and adapter. The item animator is turned off. The
     * entry count is read before the coroutine starts, while the leg-name pass inside may still
     * replace names.
     */
    private fun updateDestinationsList(isExpanded: Boolean) {
        activityRouteSearchBinding.layoutBottomSheet.rvRouteSearch.layoutManager =
            WrapContentLinearLayoutManager(this, 1, false)
        activityRouteSearchBinding.layoutBottomSheet.rvRouteSearch.itemAnimator = null
        val itemsCount = destinationsList.size
        val unpinnedItems = destinationsList.toMutableList()
        unpinnedItems.removeAll { it.isPinned == true }

        lifecycleScope.launch {
            // When there is no route result yet, names keep their current values.
            val legs = routeSearchAttributes?.legs
            if (legs != null) {
                for (index in legs.indices) {
                    // destinationsList is indexed by leg, so it must hold at least as many entries
                    // as there are legs. Each name is replaced by the resolved name, and kept if
                    // resolution returns nothing.
                    val name = destinationsList[index].name
                    val address = destinationsList[index].address
                    val latitude = legs[index].evsAndLocationModel?.latitude ?: legs[index].endLocation.lat
                    val longitude = legs[index].evsAndLocationModel?.longitude ?: legs[index].endLocation.lng
                    val locationDetails = LocationResolver.resolve(LocationItem(name, address, latitude, longitude))
                    destinationsList[index].name = locationDetails?.name ?: name
                }
            }

            // A collapsed sheet with more than three entries shows the view model's sublist from
            // maxDestinations up to the count read earlier, without dragging. Otherwise the whole
            // list is shown and the touch helper allows drag reordering.
            if (!isExpanded && destinationsList.size > maxVisibleDestinations) {
                val visibleItems = getViewModelOf().subList(destinationsList, maxDestinations, itemsCount)
                val rvRouteSearch = activityRouteSearchBinding.layoutBottomSheet.rvRouteSearch
                srpRouteSearchAdapter = ScheduledRouteAdapter(
                    this@RouteSearchActivity,
                    visibleItems,
                    false,
                    rvRouteSearch,
                    unpinnedItems.size
                )
                activityRouteSearchBinding.layoutBottomSheet.rvRouteSearch.adapter = srpRouteSearchAdapter
            } else {
                val rvRouteSearch = activityRouteSearchBinding.layoutBottomSheet.rvRouteSearch
                srpRouteSearchAdapter = ScheduledRouteAdapter(
                    this@RouteSearchActivity,
                    destinationsList,
                    true,
                    rvRouteSearch,
                    unpinnedItems.size
                )
                activityRouteSearchBinding.layoutBottomSheet.rvRouteSearch.adapter = srpRouteSearchAdapter
                // The adapter receives itself as its waypoint adapter, and RouteTouchHelper
                // attaches drag handling with this activity as the listener.
                srpRouteSearchAdapter.setWaypointAdapter(srpRouteSearchAdapter)
                RouteTouchHelper.attach(
                    activityRouteSearchBinding.layoutBottomSheet.rvRouteSearch,
                    this@RouteSearchActivity
                )
            }
        }
    }

    /**
     * Removes the charge stops added by the previous result and inserts one entry for each leg the
     * route marked as auto-inserted. The charger type is 1 only for a leg that is not a quick
     * charger, and 2 when the flag is true or null.
     */
    private fun addDestinationsFromLegs(attributes: RouteSearchResponseAttributes) {
        destinationsList.removeAll { it.endAutoInsertion == true }
        attributes.legs.forEachIndexed { index, leg ->
            val nextIndex = index + 1
            if (leg.endAutoInsertion == true) {
                val latitude = leg.evsAndLocationModel?.latitude ?: leg.endLocation.lat
                val longitude = leg.evsAndLocationModel?.longitude ?: leg.endLocation.lng
                val name = leg.evsAndLocationModel?.name ?: ""
                val address = leg.evsAndLocationModel?.address ?: ""
                val chargerType = if (leg.isQuickCharger == false) 1 else 2
                val destination = ScheduledRouteDestination(
                    id = 0,
                    name = name,
                    address = address,
                    latitude = latitude,
                    longitude = longitude,
                    calculationCondition = 0,
                    recalculatedWaypointType = 2,
                    chargingTime = leg.endChargingTime,
                    chargerType = chargerType,
                    chargingOutput = leg.evsAndLocationModel?.power,
                    socDiff = leg.socDiff,
                    endAutoInsertion = true
                )
                // Example with 3 legs: a stop on leg 0 goes in at index 1, after the origin. A
                // stop on the last leg goes in at that leg's own index, because nextIndex equals
                // the leg count. The indices come from the leg list, while the destination list
                // grows as stops are added.
                if (nextIndex < attributes.legs.size) {
                    destinationsList.add(nextIndex, destination)
                } else {
                    destinationsList.add(index, destination)
                }
                srpRouteSearchAdapter.highlightWaypoint(index)
            }
        }
    }

    /**
     * Returns a copy with one more empty leg built from the last leg's end state of charge. Null
     * legs give an empty list, and a null endSoc adds nothing. A non-null list must not be empty,
     * because the last element is read.
     */
    private fun appendEmptyLeg(legs: List<RouteLeg>?): MutableList<RouteLeg> {
        val routeLegs = legs?.toMutableList() ?: ArrayList()
        val emptyLeg = legs?.let { it[it.size - 1] }?.endSoc?.let { RouteLeg.createEmpty(it) }
        if (emptyLeg != null) {
            routeLegs.add(emptyLeg)
        }
        return routeLegs
    }

    /**
     * Same as appendEmptyLeg for direction legs, except that the empty leg is added whenever the
     * list is non-null. A non-null list must not be empty.
     */
    private fun appendEmptyDirectionsLeg(legs: List<DirectionsLegAttributes>?): MutableList<DirectionsLegAttributes> {
        val directionLegs = legs?.toMutableList() ?: ArrayList()
        val emptyLeg = legs?.let { it[it.size - 1] }?.let { DirectionsLegAttributes.createEmpty() }
        if (emptyLeg != null) {
            directionLegs.add(emptyLeg)
        }
        return directionLegs
    }

    /**
     * The sheet gets the current plan. On apply, the view model receives the sheet's attributes,
     * while the local copy keeps the start flag only when it is true (otherwise null). The target
     * temperature is kept only with HVAC start on and is 21.0 otherwise. Nothing changes locally
     * if the local plan has no HVAC block.
     */
    private fun showPreClimateDialog() {
        val bottomSheet = PreClimateBottomSheet(routePlanAttributes, hasIntentOption)
        bottomSheet.setListener(object : PreClimateBottomSheet.OnAttributesApplyListener {
            override fun onAttributesApplied(routePlanAttributes: DepartureArrivalAttributes) {
                val startHvacEnabled = routePlanAttributes.hvacSettings?.startHvac == true
                val startHvac = if (startHvacEnabled) routePlanAttributes.hvacSettings?.startHvac else null
                val targetTemperature = if (routePlanAttributes.hvacSettings?.targetTemperature != null) {
                    if (routePlanAttributes.hvacSettings?.startHvac == true) {
                        routePlanAttributes.hvacSettings?.targetTemperature
                    } else {
                        21.0
                    }
                } else {
                    21.0
                }
                getViewModelOf().updateDeparture(routePlanAttributes)
                this@RouteSearchActivity.routePlanAttributes.hvacSettings?.startHvac = startHvac
                this@RouteSearchActivity.routePlanAttributes.hvacSettings?.targetTemperature = targetTemperature

                // The label update is posted to the view's queue, so it runs after the current
                // frame's work.
                activityRouteSearchBinding.layoutBottomSheet.tvPreClimateEntry.post {
                    updateTemperatureText()
                }
                getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
            }
        })
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    /**
     * Confirming replaces the whole plan object and requests the route again. Choosing a field
     * opens the detailed editor instead.
     */
    private fun showDepartureDialog() {
        val bottomSheet = DepartureArrivalBottomSheet(this, routePlanAttributes, hasIntentOption)
        bottomSheet.setConfirmListener(object : DepartureArrivalBottomSheet.ConfirmListener {
            override fun onConfirmed(routePlanAttributes: DepartureArrivalAttributes) {
                getViewModelOf().updateDeparture(routePlanAttributes)
                this@RouteSearchActivity.routePlanAttributes = routePlanAttributes
                refreshDepartureLabel()
                getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
            }
        })
        bottomSheet.setSelectionListener(object : DepartureArrivalBottomSheet.SelectionListener {
            override fun onSelected(routePlanAttributes: DepartureArrivalAttributes) {
                openDepartureArrivalEditor(routePlanAttributes)
            }
        })
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    private fun openDepartureArrivalEditor(routePlanAttributes: DepartureArrivalAttributes) {
        // After the editor, the plan is replaced, the label refreshed and the route requested
        // again with the current avoid flags.
        DialogHelper.showDepartureArrivalDialog(this, routePlanAttributes, hasIntentOption) { attributes ->
            this.routePlanAttributes = attributes
            refreshDepartureLabel()
            getViewModelOf().updateDeparture(attributes)
            getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
        }
    }

    private fun showFeedbackPrompt() {
        DialogHelper.showFeedbackPrompt(this)
    }

    /**
     * An existing scheduled plan id leads to setScheduleTime for that plan. Without one,
     * setDepartureTime is called.
     */
    private fun scheduleRoutePlan() {
        scheduledRoutePlanId?.let {
            getViewModelOf().setScheduleTime(avoidMotorways, avoidToll, avoidFerries, it)
        } ?: getViewModelOf().setDepartureTime(avoidMotorways, avoidToll, avoidFerries)
        ButtonEvents.logCalendarTap(getScreenName())
    }

    /**
     * A saved id that is null or 0 creates a new saved plan. Any other id updates the plan with
     * that id, which is passed as a string.
     */
    private fun saveRoutePlan() {
        NciLog.warn("RouteSearchActivity", "routePlanId = $savedRouteId")
        val routeId = savedRouteId
        if (routeId != null && routeId != 0) {
            getViewModelOf().setArrivalSchedule(avoidMotorways, avoidToll, avoidFerries, savedRouteId.toString())
        } else {
            getViewModelOf().setDepartureSchedule(avoidMotorways, avoidToll, avoidFerries)
        }
    }

    /**
     * The current flags go out as int extras. The result is read back with getBooleanExtra in
     * applyIntentOptions.
     */
    private fun openRouteOptions() {
        val intent = Henson.with(this).gotoRouteOptionsActivity().build()
        intent.putExtra("avoid_toll", avoidToll)
        intent.putExtra("avoid_motorways", avoidMotorways)
        intent.putExtra("avoid_ferries", avoidFerries)
        intent.putExtra("has_intent_option", hasIntentOption)
        startForResult.launch(intent)
    }

    private fun openChargingSettings() {
        val intent = Henson.with(this).gotoSettings().build()
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startForResultOption.launch(intent)
    }

    private fun openChargingOutput() {
        val intent = Henson.with(this).gotoChargingOutputActivity().build()
        startForResultOptionCharging.launch(intent)
    }

    /**
     * Passes the whole plan state on and closes this screen, so the search screen can reopen it
     * with these extras. A null index marks an added waypoint (is_waypoint true), and a position
     * marks editing that entry. FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target
     * on to the new screen.
     */
    private fun openWaypointEditor(index: Int? = null) {
        val intent = Henson.with(this).gotoSearchLocationActivity().build()
        intent.putExtra("user_location", getCurrentLatLng())
        intent.putExtra("navigation_type", "rootPage")
        intent.putExtra("waypoint_index", index)
        intent.putExtra("saved_route_id", savedRouteId)
        intent.putExtra("scheduled_route_plan_id", scheduledRoutePlanId)
        intent.putParcelableArrayListExtra("waypoints_list", ArrayList(destinationsList))
        intent.putExtra("route_plan_attributes", routePlanAttributes)
        intent.putExtra("has_intent_option", hasIntentOption)
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        intent.putExtra("is_waypoint", index == null)
        startActivity(intent)
        finish()
    }

    /**
     * Opens the charging stations screen with the full route state and closes this one.
     */
    private fun openNavigation() {
        val intent = Henson.with(this).gotoChargingStationsActivity().build()
        putRouteExtras(intent)
        startActivity(intent)
        finish()
    }

    /**
     * Like openNavigation, but also sends the tapped marker position and asks the next screen to
     * offer it as a waypoint.
     */
    private fun openNavigationToPoint(latLong: LatLng) {
        val intent = Henson.with(this).gotoChargingStationsActivity().build()
        intent.putExtra("user_location", getCurrentLatLng())
        intent.putExtra("selected_location", latLong)
        intent.putExtra("check_for_add_way_point", true)
        putRouteExtras(intent)
        startActivity(intent)
        finish()
    }

    /**
     * The camera position, stations and vehicle location are added only once the map is ready.
     * vehicleLocation must be set before this runs.
     */
    private fun putRouteExtras(intent: Intent) {
        intent.putExtra("navigation_type", "charging_stations")
        intent.putParcelableArrayListExtra("waypoints_list", ArrayList(destinationsList))
        map2?.let { map ->
            MapHelper.instance.putMapState(map.cameraPosition, chargingStations, vehicleLocation, intent)
        }
        intent.putExtra("route_plan_attributes", routePlanAttributes)
        intent.putExtra("attributes", routeSearchAttributes)
        intent.putExtra("saved_route_id", savedRouteId)
        intent.putExtra("scheduled_route_plan_id", scheduledRoutePlanId)
        intent.putExtra("has_intent_option", hasIntentOption)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }

    /**
     * Builds a marker at the station's position using the given icon resource.
     */
    private fun createChargingMarkerOptions(evsesIcon: Int, latLng: LatLng): MarkerOptions {
        return MarkerOptions()
            .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, evsesIcon)))
            .position(latLng)
    }

    /**
     * A release at least 150 px to the left of the press, for example from 600 to 400, collapses
     * the sheet or closes the screen. Only touches that no child view consumes reach this method.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchStartX = event.x
            MotionEvent.ACTION_UP -> {
                touchCurrentX = event.x
                if (abs(touchCurrentX - touchStartX) > 150.0f && touchCurrentX < touchStartX) {
                    collapseOrFinish()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Decodes the encoded polyline string into points and draws them as a geodesic line in the
     * theme tint. An empty decode draws nothing. With a collapsed sheet, the map is then resized
     * for the current layout.
     */
    override fun showRouteSummary(polylinePoint: String, remainingSocTruePos: Int?, endSoc: Int) {
        val routeColor = ChargingUtils.getThemeTintData(this)
        val polylineOptions = PolylineOptions()
            .geodesic(true)
            .width(polylineWidth)
            .color(routeColor)

        val styleSpan = StyleSpan(
            StrokeStyle
                .colorBuilder(routeColor)
                .build()
        )

        val points = PolyUtil.decode(polylinePoint)
        if (!points.isNullOrEmpty()) {
            polylineOptions.addAll(points)
            polylineOptions.addSpan(styleSpan)
            map2?.addPolyline(polylineOptions)

            if (!bottomSheetExpanded) {
                setupElevationLayout()
            }
        }
    }

    /**
     * Draws the travel-time route the same way as showRouteSummary: same colour, same width, same
     * resize.
     */
    override fun showTravelTime(polylinePoint: String) {
        val routeColor = ChargingUtils.getThemeTintData(this)
        val polylineOptions = PolylineOptions()
            .geodesic(true)
            .width(polylineWidth)
            .color(routeColor)

        val styleSpan = StyleSpan(
            StrokeStyle
                .colorBuilder(routeColor)
                .build()
        )

        val points = PolyUtil.decode(polylinePoint)
        if (!points.isNullOrEmpty()) {
            polylineOptions.addAll(points)
            polylineOptions.addSpan(styleSpan)
            map2?.addPolyline(polylineOptions)

            if (!bottomSheetExpanded) {
                setupElevationLayout()
            }
        }
    }

    override fun showOrigin(totalDistance: String) {
        activityRouteSearchBinding.layoutElevation.tvTotalDistance.text = totalDistance
    }

    /**
     * Toggles the pin on that entry, where null counts as unpinned. Pinned EV entries do not count
     * against the destination limit. The limits are checked again and the list is sent to the view
     * model.
     */
    override fun onDestinationAdded(position: Int) {
        destinationsList[position].isPinned = destinationsList[position].isPinned != true
        updateOptionsState()
        syncDestinations()
    }

    /**
     * A non-empty value only sets the text and does not make the view visible again. An empty or
     * null value hides the quick-charger, charge info and end-charge views.
     */
    override fun showDestination(noOfQuickCharger: String?) {
        if (noOfQuickCharger != null && noOfQuickCharger.isNotEmpty()) {
            activityRouteSearchBinding.layoutBottomSheet.tvQuickChargers.text = noOfQuickCharger
        } else {
            activityRouteSearchBinding.layoutBottomSheet.tvQuickChargers.visibility = View.GONE
            activityRouteSearchBinding.layoutBottomSheet.ivChargeInfo.visibility = View.GONE
            activityRouteSearchBinding.layoutBottomSheet.tvEndChargeTime.visibility = View.GONE
        }
    }

    /**
     * Each direction leg becomes a RouteLeg with defaults for the fields directions do not give,
     * plus one empty leg for the final destination row. Example: 3 destinations, 2 legs, 3 rows.
     * The adapter is set only when the geocoded waypoint count equals the number of destinations.
     */
    override fun showDirections(legs: List<DirectionsLegAttributes>?, data: RouteSearchDirectionsResponse) {
        val locationNames = destinationsList.map { it.name }
        if (legs != null) {
            val routeLegs = appendEmptyDirectionsLeg(legs).map { leg ->
                val steps = leg.steps.map { step ->
                    RouteStep(
                        step.distance ?: RouteDistance("", 0),
                        step.duration,
                        Coordinates(step.endLocation.lat, step.endLocation.lng),
                        step.htmlInstructions,
                        "",
                        step.polyline,
                        false,
                        0,
                        Coordinates(step.startLocation.lat, step.startLocation.lng),
                        step.travelMode
                    )
                }
                RouteLeg(
                    leg.distance,
                    leg.duration,
                    leg.endAddress,
                    Coordinates(leg.endLocation.lat, leg.endLocation.lng),
                    0,
                    null,
                    null,
                    null,
                    0.0,
                    0.0,
                    null,
                    null,
                    leg.startAddress,
                    Coordinates(leg.startLocation.lat, leg.startLocation.lng),
                    0,
                    steps,
                    null,
                    false,
                    false,
                    viaWaypoint = null,
                    trafficSpeedEntry = null
                )
            }
            val geocodedWaypoints = data.geocodedWaypoints
            if (geocodedWaypoints != null && geocodedWaypoints.size == locationNames.size) {
                // Weather is offered when the view model accepts the final destination's position
                // at the arrival time.
                val isWeatherAvailable = getViewModelOf().isValidLocation(
                    DateTimeUtils.formatAnyToCtime(estimatedTimeOfArrival),
                    destinationsList[destinationsList.size - 1].latitude,
                    destinationsList[destinationsList.size - 1].longitude
                )
                val waypointsAdapter = WaypointsAdapter(
                    this,
                    this,
                    routeLegs,
                    locationNames,
                    weatherRefresher,
                    isWeatherAvailable,
                    weatherIcons,
                    estimatedTimeOfArrival ?: "",
                    estimatedTimeOfDeparture ?: ""
                )
                activityRouteSearchBinding.layoutBottomSheet.rvRouteDetails.adapter = waypointsAdapter
                showRouteSummaryLayout()
            }
        }
    }

    /**
     * The move is posted so the map view has been laid out. The resized map height is used instead
     * of the view height, with 150 px padding. The move is skipped while either size is 0.
     */
    override fun zoomToBounds(bounds: LatLngBounds) {
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.basic_information) as SupportMapFragment?
        val mapView = mapFragment?.view
        mapView?.post {
            val width = mapView.width
            if (width > 0 && mapHeight > 0) {
                map2?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, mapHeight, 150))
            }
        }
    }

    override fun onRouteError() {
        hasRouteError = true
    }

    /**
     * Replaces the station markers. Stations without a status icon get no marker. Each added
     * marker is tagged so that a tap on it opens navigation.
     */
    override fun showWaypoints(chargingStations: List<DataItem>) {
        this.chargingStations = chargingStations.toMutableList()
        ChargingUtils.removeMarkers(chargingMarkers)
        for (i in chargingStations.indices) {
            val latLng = ChargingUtils.toLatLng(chargingStations[i])
            val evsIcon = ChargingUtils.getSpotStatusIcon(chargingStations[i])
            val markerOptions = evsIcon?.let { createChargingMarkerOptions(it, latLng) }
            if (markerOptions != null) {
                val marker = map2?.addMarker(markerOptions)
                if (marker != null) {
                    marker.tag = "charging_spot"
                    chargingMarkers.add(marker)
                }
            }
        }
    }

    /**
     * Finds the forecast hour that matches the rounded arrival time and puts its icon in the last
     * weather slot. Nothing happens when the arrival date reads "Invalid Date". The rounded date
     * must have three space-separated parts: date, time and am/pm.
     */
    @Throws(ParseException::class)
    override fun showHourlyWeather(hourlyWeather: HourlyWeather) {
        dayWeather = null
        this.hourlyWeather = hourlyWeather
        val hourlyCount = hourlyWeather.list.size
        val arrivalDate = WeatherUtils.formatArrivalDateWithMeridian(estimatedTimeOfArrival)
        val roundedDate = WeatherUtils.toDashedDate(arrivalDate)
        NciLog.warn("RouteSearchActivity", "arrivalDate = $arrivalDate")
        if (arrivalDate != "Invalid Date") {
            var estimatedDate = roundedDate.split(" ")[0]
            val estimatedTime = roundedDate.split(" ")[1]
            var estimatedAmPm = roundedDate.split(" ")[2]
            // Rounding 11:31 pm or later up calls back, and the target moves to the next day at
            // "am", which is why both are vars.
            val roundedHour = WeatherUtils.roundOffTime(
                WeatherUtils.RoundOffDateAndTime(estimatedDate, estimatedTime, estimatedAmPm) { date ->
                    estimatedDate = WeatherUtils.addOneDay(date)
                    estimatedAmPm = "am"
                }
            )

            // Each sample is converted to local time and formatted with its am/pm marker. For
            // example, 12:00 prints as "00:00" with the pm marker, and the hour becomes "12". A
            // sample matches only when its date, its hour and its am/pm are equal to the rounded
            // arrival values.
            for (hour in 0 until hourlyCount) {
                val calendar = Calendar.getInstance()
                val date = dateTimeFormat.parse(
                    WeatherUtils.convertToLocalTime(hourlyWeather.list[hour].dtTxt, "yyyy-MM-dd HH:mm:ss")
                )
                if (date != null) {
                    calendar.time = date
                }
                val displayDateTime = if (date != null) displayDateFormat.format(date) else null
                val dateTimeAmPm = "$displayDateTime ${WeatherResources.getAmPmMarker(calendar)}"
                val sampleDate = dateTimeAmPm.split(" ")[0]
                val sampleTime = dateTimeAmPm.split(" ")[1]
                val sampleAmPm = dateTimeAmPm.split(" ")[2]
                val sampleHour = if (sampleTime.split(":")[0] == "00") "12" else sampleTime.split(":")[0]
                if (sampleDate == estimatedDate && sampleHour == roundedHour?.let { NumberFormatter.format(it) }) {
                    val amPm = estimatedAmPm.lowercase(Locale.ROOT)
                    if (sampleAmPm == amPm) {
                        val weather = hourlyWeather.list[hour].weather[0]
                        weatherIcon = WeatherResources.getWeatherIconDrawable(this, weather.id, weather.icon)
                        // weatherIcons must be non-empty here. showRouteResults and
                        // showDirectionsResponse fill it with one slot per row.
                        val itemPosition = weatherIcons.lastIndex
                        weatherIcon?.let { weatherIcons[itemPosition] = it }
                        activityRouteSearchBinding.layoutBottomSheet.rvRouteDetails.adapter
                            ?.notifyItemChanged(itemPosition)
                    }
                }
            }
        }
    }

    /**
     * Hides the summary, save and action views and shows the error block with a retry button. The
     * elevation toggle stops responding and is drawn disabled until showRouteResults turns it back
     * on.
     */
    override fun showWeatherError() {
        routeSearchActive = false
        val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
        bottomSheet.tvTotalDuration.visibility = View.GONE
        bottomSheet.tvEndChargeTime.visibility = View.GONE
        bottomSheet.ivChargeInfo.visibility = View.GONE
        bottomSheet.tvQuickChargers.visibility = View.GONE
        bottomSheet.btnSaveRoute.visibility = View.GONE
        bottomSheet.tvSaveRoute.visibility = View.GONE
        bottomSheet.layoutActionsCollapsed.root.visibility = View.GONE
        bottomSheet.layoutActionsExpanded.root.visibility = View.GONE
        bottomSheet.layoutRouteError.visibility = View.VISIBLE
        val toggles = activityRouteSearchBinding.layoutMapToggles
        toggles.btnElevation.isClickable = false
        toggles.btnElevation.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.disable_toggle))
        updateBottomBehaviorPeekHeight()
        // Retry requests the route again with the current avoid flags.
        bottomSheet.btnRetry.setOnClickListener {
            getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
        }
    }

    /**
     * The order matters. The result times are stored and synced, the final destination name is
     * read (the list must not be empty), one weather slot is made per leg plus one, and the charge
     * stops are merged in before the list is rebuilt. The elevation toggle is turned on again at
     * the end.
     */
    override fun showRouteResults(attributes: RouteSearchResponseAttributes) {
        routeSearchActive = true
        routeSearchAttributes = attributes
        estimatedTimeOfDeparture = attributes.estimatedTimeOfDeparture
        estimatedTimeOfArrival = attributes.estimatedTimeOfArrival
        syncTimesToViewModel()
        lastDestinationName = destinationsList[destinationsList.size - 1].name.toString()
        weatherIcons.clear()
        for (leg in appendEmptyLeg(attributes.legs)) {
            weatherIcons.add(null)
        }
        addDestinationsFromLegs(attributes)
        updateDestinationsList(bottomSheetExpanded)
        val toggles = activityRouteSearchBinding.layoutMapToggles
        toggles.btnElevation.isClickable = true
        toggles.btnElevation.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.enable_toggle))
        activityRouteSearchBinding.layoutMapToggles.btnElevation.isClickable = true
    }

    /**
     * Asks before discarding, with the view model's isValidArrival check passed to the dialog. On
     * confirm, nothing happens while a route error is set. Otherwise the plan is cleared and the
     * screen closes. Plans opened with the intent option first return RESULT_OK with the action
     * ACTION_ROUTE_PLAN_EDIT.
     */
    override fun clearRoute() {
        val hasUnsavedChanges = getViewModelOf().isValidArrival(routePlanAttributes)
        DialogHelper.showDiscardDialog(
            this,
            hasUnsavedChanges,
            {
                if (!hasRouteError) {
                    resetDestinations()
                    if (hasIntentOption) {
                        val intent = Intent()
                        intent.action = "ACTION_ROUTE_PLAN_EDIT"
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        finish()
                    }
                }
            },
            {
                hasRouteError = false
            }
        )
    }

    /**
     * Opens the search screen to edit the entry at this position. The returned place replaces that
     * entry.
     */
    override fun onDestinationRemoved(position: Int) {
        NciLog.warn("RouteSearchActivity", "onWaypointClicked :: position = $position")
        openWaypointEditor(position)
    }

    /**
     * Resolves place names for each leg that has a matching destination and writes them only into
     * the local copy, locationDetails. The destination list is not changed.
     */
    override fun showStepInstructions(
        legs: List<RouteLeg>?,
        estimatedTimeOfArrival: String?,
        estimatedTimeOfDeparture: String?,
    ) {
        val locationNames = destinationsList.map { it.name }
        val locationDetails = locationNames.toMutableList()
        if (legs != null) {
            lifecycleScope.launch {
                legs.forEachIndexed { index, leg ->
                    if (index < locationDetails.size) {
                        val latitude = leg.evsAndLocationModel?.latitude ?: leg.endLocation.lat
                        val longitude = leg.evsAndLocationModel?.longitude ?: leg.endLocation.lng
                        val resolved = LocationResolver.resolve(
                            LocationItem(locationNames[index], leg.evsAndLocationModel?.address, latitude, longitude)
                        )
                        locationDetails[index] = resolved?.name ?: locationDetails[index]
                    }
                }
            }
            NciLog.warn("RouteSearchActivity", "pop11 locationDetails = $locationDetails")
        }
    }

    /**
     * Only stores the chart inputs. They are drawn when the elevation panel is next opened.
     */
    override fun showRouteSegments(
        dataPoints: List<Double>,
        remainingSocTrueIndex: Int?,
        minYAxis: Int,
        maxYAxis: Int,
        yAxisPoints: List<Double>,
    ) {
        chartDataPoints = dataPoints
        this.remainingSocTrueIndex = remainingSocTrueIndex
        this.minYAxis = minYAxis
        this.maxYAxis = maxYAxis
        this.yAxisPoints = yAxisPoints
    }

    /**
     * Builds the list from a stored plan: the origin first, then only the last of its
     * destinations, each added only when it has a name. The list is synced, the plan details
     * applied, the sheet prepared and the route requested.
     */
    override fun showRouteDetails(attributes: RoutePlanDetailAttributes) {
        val originName = attributes.origin.name
        if (originName != null) {
            destinationsList.add(
                getViewModelOf().addDestination(
                    destinationsList,
                    originName,
                    attributes.origin.latitude,
                    attributes.origin.longitude, null, null
                )
            )
        }
        if (attributes.destinations.isNotEmpty()) {
            val destination = attributes.destinations[attributes.destinations.size - 1]
            val destinationName = destination.name
            if (destinationName != null) {
                destinationsList.add(
                    getViewModelOf().addDestination(
                        destinationsList,
                        destinationName,
                        destination.latitude,
                        destination.longitude, null, null
                    )
                )
            }
        }
        syncDestinations()
        applyRoutePlanDetails(attributes)
        updateDestinationsList(false)
        updateBottomBehaviorPeekHeight()
        setupBottomSheetCallback()
        getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
    }

    /**
     * A dialog that cannot be dismissed without its button. Pressing OK closes the screen.
     */
    override fun showRoutePlanUnavailable() {
        AlertDialogFragment2.Builder()
            .setDialogType(1)
            .setTitle(resources.getString(R.string.route_plan_error_title))
            .setMessage(resources.getString(R.string.route_plan_error_message))
            .setPositiveButtonText(resources.getString(R.string.ok))
            .setPositiveClickListener(object : AlertDialogFragment2.PositiveClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog?.dismiss()
                    finish()
                }
            })
            .setButtonCancellable(false)
            .build()
            .show(supportFragmentManager, "RouteSearchActivity")
    }

    /**
     * Clears every polyline and marker on the map. chargingMarkers still lists the station markers
     * afterwards.
     */
    override fun hideDrawings() {
        map2?.clear()
    }

    override fun showMode(endChargeTimeValue: String?, isShowWarningColourText: Boolean?) {
        // The first pass sets the three charge views from the charge-along-the-way preference. The
        // value checked below can override it.
        val canChargeAlongTheWay = NCIApplication.getInstance().getBridge().canChargeInWay
        val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
        if (canChargeAlongTheWay) {
            bottomSheet.tvQuickChargers.visibility = View.VISIBLE
            bottomSheet.tvEndChargeTime.visibility = View.VISIBLE
            bottomSheet.ivChargeInfo.visibility = View.VISIBLE
        } else {
            bottomSheet.tvQuickChargers.visibility = View.GONE
            bottomSheet.tvEndChargeTime.visibility = View.GONE
            bottomSheet.ivChargeInfo.visibility = View.GONE
        }
        // A non-empty end-charge value overrides the preference-based visibility. With the warning
        // flag, all three views show in red. Without it, the info icon is hidden and the end-charge
        // text takes its normal colour again.
        if (endChargeTimeValue != null && endChargeTimeValue.isNotEmpty()) {
            if (isShowWarningColourText == true) {
                bottomSheet.ivChargeInfo.visibility = View.VISIBLE
                bottomSheet.tvQuickChargers.visibility = View.VISIBLE
                bottomSheet.tvEndChargeTime.visibility = View.VISIBLE
                // The normal colours are captured only once, before the first switch to red, so
                // later warnings do not capture the red.
                if (endChargeDefaultColors == null) {
                    endChargeDefaultColors = bottomSheet.tvEndChargeTime.textColors
                }
                bottomSheet.tvEndChargeTime.setTextColor(
                    ContextCompat.getColor(NCIApplication.getInstance(), R.color.dr_red_error)
                )
            } else {
                bottomSheet.ivChargeInfo.visibility = View.GONE
                endChargeDefaultColors?.let { bottomSheet.tvEndChargeTime.setTextColor(it) }
            }
            // The value is shown through the percentage format resource.
            bottomSheet.tvEndChargeTime.text = getString(R.string.percentage, endChargeTimeValue)
        } else {
            bottomSheet.tvQuickChargers.visibility = View.GONE
            bottomSheet.ivChargeInfo.visibility = View.GONE
            bottomSheet.tvEndChargeTime.visibility = View.GONE
        }
    }

    /**
     * A null value leaves the destination charge block unchanged. Otherwise the percentage, the
     * battery icon for that level and, when charging along the way is off, the cannot-reach
     * warning are shown.
     */
    override fun showRouteCount(destinationChargeValue: Int?) {
        val canChargeAlongTheWay = NCIApplication.getInstance().getBridge().canChargeInWay
        if (destinationChargeValue != null) {
            val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
            bottomSheet.layoutDestinationCharge.visibility = View.VISIBLE
            bottomSheet.tvDestinationCharge.text = getString(R.string.e_per, destinationChargeValue)
            bottomSheet.ivDestinationBattery.setImageResource(ChargingUtils.rangeResource(destinationChargeValue))
            if (canChargeAlongTheWay) {
                bottomSheet.tvDestinationWarning.visibility = View.GONE
            } else {
                bottomSheet.tvDestinationWarning.visibility = View.VISIBLE
                bottomSheet.tvDestinationWarning.text = ContextCompat.getString(this, R.string.cannot_reach_ev)
            }
        }
    }

    /**
     * Like showWeatherError, it shows the error block with a retry button. It leaves the elevation
     * toggle and the end-charge views unchanged.
     */
    override fun onRouteCleared() {
        routeSearchActive = false
        val bottomSheet = activityRouteSearchBinding.layoutBottomSheet
        bottomSheet.tvTotalDuration.visibility = View.GONE
        bottomSheet.tvQuickChargers.visibility = View.GONE
        bottomSheet.btnSaveRoute.visibility = View.GONE
        bottomSheet.layoutActionsCollapsed.root.visibility = View.GONE
        bottomSheet.layoutActionsExpanded.root.visibility = View.GONE
        bottomSheet.layoutRouteError.visibility = View.VISIBLE
        updateBottomBehaviorPeekHeight()
        bottomSheet.btnRetry.setOnClickListener {
            getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
        }
    }

    /**
     * Called during drag reordering. The two entries are swapped, the adapter is notified for both
     * positions, and the route is requested again in the new order.
     */
    override fun onSizeChanged(fromPosition: Int, toPosition: Int) {
        Collections.swap(destinationsList, fromPosition, toPosition)
        srpRouteSearchAdapter.notifyItemMoved(fromPosition, toPosition)
        srpRouteSearchAdapter.notifyItemRangeChanged(fromPosition, destinationsList.size - 1)
        srpRouteSearchAdapter.notifyItemRangeChanged(toPosition, destinationsList.size - 1)
        srpRouteSearchAdapter.updateWaypoint(fromPosition)
        srpRouteSearchAdapter.updateWaypoint(toPosition)
        srpRouteSearchAdapter.clearWaypoint(fromPosition)
        srpRouteSearchAdapter.clearWaypoint(toPosition)
        NciLog.warn("RouteSearchActivity", "destinationsList = $destinationsList")
        getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
    }

    override fun onQueryChanged(value: String) {
        NciLog.warn("RouteSearchActivity", "value = $value")
    }

    /**
     * The marker is placed with the highest z-index so it draws above the route and station
     * markers. Its tag goes on the marker, so a "charging_spot" tag also makes it open navigation.
     */
    override fun addMarker(latLng: LatLng?, icon: Int, tag: String?) {
        if (latLng != null) {
            val marker: Marker? = map2?.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, icon)))
                    .position(latLng)
                    .zIndex(Int.MAX_VALUE.toFloat())
                    .position(latLng)
            )
            marker?.tag = tag
        }
    }

    /**
     * Day i of the forecast is compared as today plus i days, in the "dd-LLL-yyyy" format, with
     * the arrival date. The matching day's icon goes in the last weather slot, which must exist.
     */
    override fun showDayWeather(dayWeather: DayWeather) {
        hourlyWeather = null
        this.dayWeather = dayWeather
        val dateFormat: DateFormat = SimpleDateFormat("dd-LLL-yyyy", Locale.ENGLISH)
        val arrivalDate = WeatherUtils.formatArrivalDate(estimatedTimeOfArrival)
        val dayCount = dayWeather.list.size
        for (day in 0 until dayCount) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, day)
            if (dateFormat.format(calendar.time) == arrivalDate) {
                val dayList = dayWeather.list[day]
                weatherIcon = WeatherResources.getWeatherIconDrawable(
                    this,
                    dayList.weatherList[0].id,
                    dayList.weatherList[0].icon
                )
                val itemPosition = weatherIcons.lastIndex
                weatherIcon?.let { weatherIcons[itemPosition] = it }
                activityRouteSearchBinding.layoutBottomSheet.rvRouteDetails.adapter?.notifyItemChanged(itemPosition)
            }
        }
    }

    /**
     * Like showRouteResults for a directions response. Each route adds one weather slot per leg
     * plus one, and the list is rebuilt without merging charge stops.
     */
    override fun showDirectionsResponse(attributes: RouteSearchDirectionsResponse) {
        routeSearchActive = true
        estimatedTimeOfDeparture = attributes.departureTime
        estimatedTimeOfArrival = attributes.arrivalTime
        syncTimesToViewModel()
        lastDestinationName = destinationsList[destinationsList.size - 1].name.toString()
        weatherIcons.clear()
        for (route in attributes.routes) {
            for (leg in appendEmptyDirectionsLeg(route.legs)) {
                weatherIcons.add(null)
            }
        }
        updateDestinationsList(bottomSheetExpanded)
    }

    /**
     * The setup entry point. Each non-null location stores the vehicle position, reads the intent
     * extras again, syncs the list, creates a default plan if needed, builds the list and prepares
     * the sheet. A null location does nothing.
     */
    override fun showLocationMarker(latLng: LatLng?) {
        if (latLng != null) {
            vehicleLocation = latLng
            getIntentValues()
            syncDestinations()
            initDefaultRoutePlan()
            updateDestinationsList(false)
            updateBottomBehaviorPeekHeight()
            setupBottomSheetCallback()
            NciLog.warn("RouteSearchActivity", "setVehicleLocation :: latLng = $latLng")
        }
    }

    /**
     * Expands the sheet and shows the full draggable list.
     */
    override fun onDestinationsCleared() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        setupBottomSheetCallback()
        updateDestinationsList(true)
    }

    override fun showRouteError(totalDuration: String) {
        activityRouteSearchBinding.layoutBottomSheet.tvTotalDuration.text = totalDuration
    }

    /**
     * Finds the item by equality. An item that is not in the list is ignored. Otherwise it is
     * removed, the adapter is updated, the limits are checked again and the route is requested; a
     * collapsed sheet also has the map resized.
     */
    override fun onDestinationChanged(item: ScheduledRouteDestination) {
        val position = destinationsList.indexOf(item)
        if (position != -1) {
            NciLog.warn("RouteSearchActivity", "destinationsList = $destinationsList")
            destinationsList.removeAt(position)
            srpRouteSearchAdapter.notifyItemRemoved(position)
            srpRouteSearchAdapter.updateWaypoint(position)
            srpRouteSearchAdapter.clearWaypoint(position)
            srpRouteSearchAdapter.highlightWaypoint(position)
            srpRouteSearchAdapter.setExpanded(bottomSheetExpanded)
            setupBottomSheetCallback()
            updateOptionsState()
            getViewModelOf().setArrivalTime(avoidMotorways, avoidToll, avoidFerries)
            if (!bottomSheetExpanded) {
                setupElevationLayout()
            }
        }
    }

    override fun showRouteLoading() {
        activityRouteSearchBinding.progressLoading.visibility = View.VISIBLE
    }

    override fun hideRouteLoading() {
        activityRouteSearchBinding.progressLoading.visibility = View.GONE
    }

    /** Drops the forecasts and empties the rows' weather slots. */
    override fun hideWeather() {
        dayWeather = null
        hourlyWeather = null
        Collections.fill(weatherIcons, null)
        activityRouteSearchBinding.layoutBottomSheet.rvRouteDetails.adapter?.notifyDataSetChanged()
    }

    override fun hideRouteDetails() {
        val sheet = activityRouteSearchBinding.layoutBottomSheet
        sheet.rvRouteDetails.visibility = View.GONE
        sheet.layoutRouteDetailsHeader.visibility = View.GONE
    }

    /** The schedule request has ended, after a failure too (its message is the view model's). */
    override fun onScheduledRouteCompleted() {
        finish()
    }

    /** The slot is taken: the screen stays so that another time can be picked. */
    override fun onScheduledRouteConflict() {
        SnackBarUtil.getInstance().showResMessage(false, R.string.scheduled_route_conflict)
    }

    /**
     * Sets the route error flag, so confirming the discard dialog keeps the screen open.
     */
    override fun onScheduledRouteFailed() {
        onRouteError()
    }

    companion object {
        /**
         * Refers to the live activity from onCreate to onDestroy, and is null at other times.
         * polylineWidth is the line width of every route polyline drawn here.
         */
        private var instance: RouteSearchActivity? = null
        private var polylineWidth = 8.0f

        fun getInstance(): RouteSearchActivity? {
            return instance
        }
    }
}
