/*
 * Screen for adding or editing an area restriction: a centre point on a map and a radius in
 * display units from 1 to 650. The DalraVia restriction, a start location and a postType mode come
 * in as intent extras. Changes to centre, radius and inclusive or exclusive mode go to a
 * DalraViaContract view model, and the restriction goes back through finishWithResult.
 * isLifecycleEnhanced selects one of two layouts. The standard layout draws a marker, a Circle and
 * a world-wide Polygon with a circular hole, and is driven by the seek bar. The enhanced layout
 * moves the camera under a fixed overlay, with radiusProgress and step buttons. Without a stored
 * centre it checks permission and location settings, uses the first usable location update, then
 * stops updates.
 */
package org.valmedex.service.nci.restrictions.view.area

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import app.analytics5.ScreenModeAnalytics
import app.dalravia.DalraViaContract
import app.dalravia.DalraViaPresenter
import app.location3.LocationItem
import app.logging.NciLog
import resources.R
import app.restrictions.ui.BaseRestrictionActivity
import app.ui.SnackBarUtil
import app.ui.binding.ScreenViewBinding
import app.ui.reminder.ReminderCallback
import app.units.UnitConverter
import app.util.BitmapUtils
import analytics3.AnalyticsScreen
import api.text.ActivityTransitions
import com.google.maps.android.SphericalUtil
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import org.valmedex.service.henson.Henson
import org.valmedex.service.core.viewmodel.ViewCreationListener
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.restrictions.model.area.DalraVia
import org.valmedex.service.nci.searchlocation.model.SearchLocation
import org.valmedex.service.nci.searchlocation.view.SearchLocationNextActivity

/**
 * Receives addresses through ReminderCallback, radius drags through the SeekBar listener, and the
 * map through OnMapReadyCallback once bindClickListeners calls getMapAsync.
 */
class DalraViaActivity : BaseRestrictionActivity(), ReminderCallback,
    SeekBar.OnSeekBarChangeListener, OnMapReadyCallback {

    companion object {}

    /**
     * Read from the "dalraVia" extra. bindClickListeners converts its radius to display units in
     * place, and finishWithResult returns it with the name and emoji. When it is null, most map
     * drawing and label steps are skipped.
     */
    private var restriction: DalraVia? = null
    /**
     * Set only in onMapReady and null before then, so every map call is guarded with ?. or a null
     * check.
     */
    private var map: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null
    private lateinit var binding: ScreenViewBinding
    /**
     * Radius bounds in display units: the step buttons keep every radius within 1..650, and the
     * range labels and seek bar max are derived from 650.
     */
    private val maxRadiusProgress = 650
    private val minRadiusProgress = 1
    /**
     * Default radius for a new location: divided by radiusScale it gives 1.0, which
     * onLocationChanged passes to displayToKilometers.
     */
    private val radiusMeters = 1000.0
    /**
     * Kilometres-to-metres factor: a 2.5 km radius becomes 2500 m for Circle radii and
     * SphericalUtil offsets.
     */
    private val radiusScale = 1000
    /**
     * The next three fields are set once in initDisplayMetrics and read only by the
     * standard-layout camera fit in animateCameraToArea.
     */
    private var mapWidth: Int = 0
    private var mapPaddingTop: Int = 0
    private var mapPaddingSide: Int = 0
    /**
     * circle, polygon and marker belong to the standard layout. They are created on first use and
     * then moved or resized in place.
     */
    private var circle: Circle? = null
    private var polygon: Polygon? = null
    private var marker: Marker? = null
    /**
     * Set from the "location" extra, updateRadiusLabels, a location update, a search result or an
     * idle camera; reading it before any of these throws.
     */
    private lateinit var restrictionLatLng: LatLng
    /**
     * Rebuilt by buildPolygonOptions each time a polygon is added. updatePolygonHole edits its
     * hole list and copies it onto the live polygon, so it must describe the current polygon.
     */
    private lateinit var polygonOptions: PolygonOptions
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var lastLocation: Location
    private lateinit var locationRequest: LocationRequest
    /**
     * Launches the location-settings resolution dialog. It is registered in onCreate because
     * activity result launchers must be registered before the activity starts.
     */
    private var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    /**
     * True while the map fills the screen; flipped in onToggleExpandClick and read by the global
     * layout listener.
     */
    private var expanded = false
    /**
     * Chooses the enhanced layout. updateAreaAlertMode sets it from the current vehicle, and
     * almost every drawing method branches on it.
     */
    private var isLifecycleEnhanced = false
    /**
     * Set after a search result so that the idle event from that camera move does not replace the
     * chosen location with the camera centre.
     */
    private var skipNextIdle = false
    /**
     * True only when the last camera move started from a user gesture; onCameraIdle then asks for
     * the address of the new centre.
     */
    private var showMarker = false

    /**
     * Passes only non-null locations on. startLocationUpdates registers this callback and
     * stopLocationUpdates removes it.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let(::onLocationChanged)
        }
    }

    /**
     * -1 never equals a real height, so the first resizeMap call always applies its result.
     */
    private var lastMapHeight: Int = -1

    /**
     * Radius in display units for the enhanced layout, which has no seek bar. It starts at the
     * minimum of 1 and is changed by the step buttons and populateRestrictionState.
     */
    private var radiusProgress = minRadiusProgress

    /**
     * Inflates and keeps the binding that every other method reads, so it must run before any of
     * them.
     */
    override fun getContentLayout(): View {
        binding = ScreenViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        // repeatValue 1, which is also the postType default, means adding; any other value means
        // editing.
        return if (repeatValue == 1) AnalyticsScreen.ADD_AREA_RESTRICTION else AnalyticsScreen.EDIT_AREA_RESTRICTION
    }

    /**
     * After a retry, rebuilds the radius labels and seek bar range from the restriction.
     */
    override fun onRetry() {
        super.onRetry()
        updateRadiusLabels()
    }

    override fun getViewModel(): DalraViaContract {
        return nViewModelAddon.getModel(getModelClass()) as DalraViaContract
    }

    override fun getModelClass(): Class<out ViewCreationListener> {
        return DalraViaPresenter::class.java
    }

    /**
     * Hides the loading bar shown while an address is requested. A null address shows empty text,
     * which makes isValidData return false.
     */
    override fun submitReminder(address: String?) {
        binding.loadingBar.visibility = View.GONE
        binding.addressText.text = address ?: ""
    }

    /**
     * Copies the personalisation name and icon into the restriction before returning it with the
     * deletion action type.
     */
    override fun onDeleteRequested() {
        restriction?.name = personalisationName
        restriction?.emoji = personalisationIcon
        finishWithResult(10002)
    }

    /**
     * Same steps as onDeleteRequested, but returns the save action type.
     */
    override fun onDataLoaded() {
        restriction?.name = personalisationName
        restriction?.emoji = personalisationIcon
        finishWithResult(10001)
    }

    /**
     * The data counts as valid only once an address is shown.
     */
    override fun isValidData(): Boolean {
        return !TextUtils.isEmpty(binding.addressText.text)
    }

    /**
     * Extras must be read before bindClickListeners, which converts the restriction radius and
     * shows or hides the delete button by repeatValue. The settings launcher is registered here,
     * before the activity starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras(intent)
        bindClickListeners()
        registerSettingsLauncher()
        initDisplayMetrics()
        updateAreaAlertMode()
        initializeObservers()
    }

    /**
     * Removes the location callback so that a pending request stops delivering to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLocationUpdates()
    }

    /**
     * A missing extra leaves its field unchanged, and a missing "postType" gives 1.
     */
    fun readIntentExtras(intent: Intent) {
        IntentCompat.getParcelableExtra(intent, "dalraVia", DalraVia::class.java)?.let {
            restriction = it
        }

        IntentCompat.getParcelableExtra(intent, "location", LocationItem::class.java)?.let {
            restrictionLatLng = it.latLng ?: LatLng(0.0, 0.0) // Default to (0,0) if latLng is null
        }

        repeatValue = intent.getIntExtra("postType", 1)
    }

    /**
     * Runs the base error handling, then shows a generic error in a snack bar.
     */
    override fun onErrorData() {
        super.onErrorData()
        SnackBarUtil.getInstance()
            .showTextMessage(false, getString(R.string.genericErrorMessage))
    }


    /**
     * When the resolution dialog ends with RESULT_OK, the settings are checked again; other
     * results are ignored.
     */
    private fun registerSettingsLauncher() {
        activityResultLauncher =
            registerForActivityResult(StartIntentSenderForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    requestLocationSettings(context = this)
                }
            }
    }

    override fun onStart() {
        super.onStart()
        // Passes the restriction to the view model on every start, including when the user returns
        // from another screen.
        restriction?.let { getViewModel().setRestriction(it) }
    }

    /**
     * Turns off all gestures except scrolling in the enhanced layout, where the user drags the map
     * under the overlay. A stored centre with a 0.0 coordinate counts as unset and starts a
     * location request. Otherwise the area is drawn at the stored radius, and the standard layout
     * adds the shaded polygon.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Scrolling is set after setAllGesturesEnabled(false); in the reverse order, that call
        // would turn scrolling off again.
        googleMap.uiSettings.apply {
            isZoomGesturesEnabled = false
            setAllGesturesEnabled(false)
            isScrollGesturesEnabled = isLifecycleEnhanced
        }

        // A missing or unparsable style is only logged, and the map keeps its default look.
        try {
            val success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this,
                R.raw.mapStyle))
            if (!success) {
                NciLog.error("DalraViaActivity", "Style parsing failed.")
            }
        } catch (ex: Resources.NotFoundException) {
            NciLog.errorWithThrowable("DalraViaActivity", "Can't find style. Error: ", ex)
        }

        if (restriction != null && restriction?.parameters != null) {
            val params = restriction?.parameters
            // Either coordinate being exactly 0.0 counts as no stored centre, so (48.1, 0.0) also
            // asks for the device location.
            if (params!!.firstLatitude == 0.0 || params.firstLongitude == 0.0) {
                requestLocationIfPermitted()
            } else {
                // Removes the earlier polygon first so that repeated calls do not stack shaded
                // layers.
                polygon?.remove()
                if(!isLifecycleEnhanced){
                    polygon = googleMap.addPolygon(buildPolygonOptions())
                }
                drawRestrictionArea(
                    params.firstLatitude,
                    params.firstLongitude,
                    UnitConverter.toKilometersAtLeastOne(params.radius.toFloat()).toDouble()
                )
            }
        }

        // Selects the inclusive or exclusive tab and sets the radius control from the stored
        // radius.
        populateRestrictionState()

        // Setup map gesture and camera tracking
        if (isLifecycleEnhanced) {
            setupMapListeners()
        }

        // The my-location layer is enabled only with a granted permission, shown only in the
        // enhanced layout, and its button is always hidden.
        if (map != null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            googleMap.isMyLocationEnabled = isLifecycleEnhanced
            googleMap.uiSettings.isMyLocationButtonEnabled = false
        }
    }

    /**
     * Starts updates when permission is held. Otherwise hasLocationPermission asks for it, and
     * onRequestPermissionsResult with request code 10 starts updates once it is granted.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationIfPermitted() {
        if (hasLocationPermission(this)) {
            startLocationUpdates()
        }
    }

    private fun setupMapListeners() {
        // In the enhanced layout the touch target is the overlay that sits over the map.
        val targetView = binding.run { if (isLifecycleEnhanced) circleAreaLayout.root else separatorView }

        targetView.setOnTouchListener { view, event ->
            onMapTouch(binding, view, event)
        }

        // Connects camera events to the handlers below. A moved camera changes the restriction
        // centre only through onCameraIdle.
        map?.apply {
            setOnCameraMoveStartedListener(::onCameraMoveStarted)
            setOnCameraIdleListener(::onCameraIdle)
            setOnCameraMoveListener(::onCameraMove)
            setOnCameraMoveStartedListener(::onCameraMoveReason)
        }
    }

    // Keeps the scroll container from stealing touches while the map area is dragged.
    private fun onMapTouch(binding: ScreenViewBinding, view: View, event: MotionEvent): Boolean {
        // performClick keeps accessibility click events in line for a view that has its own touch
        // listener.
        view.performClick()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> binding.scrollContainer.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                binding.scrollContainer.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the event unconsumed, so it still reaches the map underneath.
        return false
    }

    /**
     * Receives the place chosen in the search screen. Without a result it returns before
     * repeatValue is read again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // From API 33 the typed getParcelableExtra is used; older versions use the untyped call.
        val receivedLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(SearchLocationNextActivity.resultLocationKey, SearchLocation::class.java)
        } else {
            intent.getParcelableExtra<SearchLocation>(SearchLocationNextActivity.resultLocationKey)
        } ?: return

        receivedLocation.let { location ->
            val destination = location.destination
            // The old polygon is removed even when the destination has no coordinates, which
            // leaves no shaded layer in that case.
            polygon?.remove()

            destination.latLng?.let { latLng ->
                val radius = if(isLifecycleEnhanced) radiusProgress else binding.progressSeekBar.progress
                if(map != null && !isLifecycleEnhanced){
                    polygon = map!!.addPolygon(buildPolygonOptions())
                }

                drawRestrictionArea(latLng.latitude, latLng.longitude, UnitConverter.displayToKilometers(radius.toFloat()).toDouble())
                restrictionLatLng = latLng
                // Requires a destination with coordinates to also carry an address; a null address
                // throws here.
                getViewModel().setFirstLocation(latLng, destination.address!!)
                submitReminder(destination.address!!)
                // Set only when the destination has coordinates, so the idle camera event that
                // follows the camera move is skipped.
                skipNextIdle = true
            }
        }

        repeatValue = intent.getIntExtra("postType", 1)
    }

    /**
     * Only user drags change the radius, and only while the GPS provider is on. A drag to 0 is
     * raised to 1.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val isGpsEnabled = getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (fromUser && isGpsEnabled) {
            updateRadiusText(progress.coerceAtLeast(minRadiusProgress))
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Request code 10 matches requestLocationPermissions. One granted permission of the pair is
     * enough, and updates start only if the map is ready.
     */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            10 -> if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                if (map != null) {
                    startLocationUpdates()
                    map!!.apply {
                        // Permission is checked again before the my-location layer is enabled;
                        // without it the layer stays off.
                        if (ContextCompat.checkSelfPermission(
                                this@DalraViaActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                this@DalraViaActivity,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            return
                        }
                        isMyLocationEnabled = isLifecycleEnhanced
                        uiSettings.isMyLocationButtonEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Opens the location search; the clicked view is not used.
     */
    private fun onSearchClick(view: View) {
        openSearchLocation()
    }

    private fun onCameraMoveStarted(reason: Int) {
        NciLog.warn("FloatingLocationCheck", "move start listener called")
    }

    /**
     * The first idle event after a search result only clears skipNextIdle. Otherwise a centre with
     * both coordinates non-zero becomes restrictionLatLng, the range label is refreshed, and an
     * address is requested only if a gesture moved the camera.
     */
    private fun onCameraIdle() {
        NciLog.warn("FloatingLocationCheck", "move idle listener called")
        val cameraCenter = map!!.cameraPosition.target

        if (skipNextIdle) {
            skipNextIdle = false
            return
        }

        if (cameraCenter.latitude != 0.0 && cameraCenter.longitude != 0.0) {
            restrictionLatLng = cameraCenter
            NciLog.warn(
                "locationCheck",
                "Restriction location${restrictionLatLng.latitude},${restrictionLatLng.longitude}")

            val unit = UnitConverter.getDistanceUnitLabel(this)
            // The range label runs from "1" plus the unit to the rounded display value of 650,
            // with the same unit.
            val maxDistance = UnitConverter.toDisplayDistanceRounded(maxRadiusProgress.toFloat()).toInt()
            binding.valueText.text = getString(R.string.radiusRangeFormat, "$minRadiusProgress$unit", "${maxDistance}${unit}")

            if (showMarker) {
                binding.loadingBar.visibility = View.VISIBLE
                getViewModel().requestAddressForLocation(cameraCenter)
            }
        }
    }

    /**
     * In the standard layout, keeps the marker, circle and hole centred on the camera while it
     * moves. The circle is moved only when a marker exists.
     */
    private fun onCameraMove() {
        if (!isLifecycleEnhanced) {
            val cameraCenter = map!!.cameraPosition.target
            marker?.apply {
                position = cameraCenter
                circle?.center = cameraCenter
            }
            updateHoleRing(cameraCenter, UnitConverter.displayToKilometers(radiusProgress.toFloat()).toDouble())
        }
    }

    private fun onCameraMoveReason(reason: Int) {
        NciLog.warn("DalraViaActivity", "reason = $reason")
        // Only a user drag counts as a gesture. Animated or programmatic moves clear showMarker,
        // so camera changes made by this code do not trigger address lookups.
        showMarker = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
    }

    /**
     * Fits the expanded map again on every layout pass. resizeMap ignores unchanged heights, so
     * repeated passes do not keep resetting layout params.
     */
    private fun onGlobalLayout() {
        if (expanded) {
            resizeMap(false)
        }
    }

    /**
     * Tab 0 selects inclusive and tab 1 exclusive; other positions are ignored.
     */
    private fun onTabChanged(tab: TabLayout.Tab) {
        when (tab.position) {
            0 -> setInclusiveMode(true)
            1 -> setInclusiveMode(false)
        }
    }

    private fun onCancelClick(view: View) {
        launchRepeatSettings()
    }

    /**
     * The header delete button leads here and returns the restriction with the deletion action
     * type.
     */
    private fun onConfirmClick(view: View) {
        onDeleteRequested()
    }

    private fun onInfoClick(view: View) {
        launchPersonalization()
    }

    /**
     * Enhanced-layout step of one display unit per tap, kept within 1..650; at a bound the tap
     * does nothing.
     */
    private fun onRadiusDecrementClick(view: View) {
        if (radiusProgress > minRadiusProgress) {
            radiusProgress--
            updateRadiusText(radiusProgress)
        }
    }

    private fun onRadiusIncrementClick(view: View) {
        if (radiusProgress < maxRadiusProgress) {
            radiusProgress++
            updateRadiusText(radiusProgress)
        }
    }


    /**
     * Standard-layout steps move the seek bar's progress by one within the same 1..650 bounds and
     * redraw the area.
     */
    private fun onDecreaseRadiusClick(binding: ScreenViewBinding, view: View) {
        if (binding.progressSeekBar.progress > minRadiusProgress) {
            binding.progressSeekBar.progress--
            updateRadiusText(binding.progressSeekBar.progress)
        }
    }

    private fun onIncreaseRadiusClick(binding: ScreenViewBinding, view: View) {
        if (binding.progressSeekBar.progress < maxRadiusProgress) {
            binding.progressSeekBar.progress++
            updateRadiusText(binding.progressSeekBar.progress)
        }
    }

    /**
     * Switches between full-screen and compact map and logs the new mode.
     */
    private fun onToggleExpandClick(view: View) {
        expanded = !expanded
        if (expanded) {
            enterExpandedMode()
            ScreenModeAnalytics.INSTANCE.logFullScreenMode()
        } else {
            collapseMap()
            ScreenModeAnalytics.INSTANCE.logNormalMode()
        }
    }

    private fun enterExpandedMode() {
        // Posted so that the resize runs on a later pass of the main thread, after the visibility
        // changes below.
        binding.scrollContainer.post(::expandMapDelayed)
        binding.run {
            hintText.visibility = View.GONE
            headerBinding.root.visibility = View.GONE
            emptyLayout.visibility = View.GONE
            bottomDivider.visibility = View.GONE
            topDivider.visibility = View.GONE
            closeIcon.setImageDrawable(
                ContextCompat.getDrawable(this@DalraViaActivity, R.drawable.collapseMapIcon)
            )
        }
    }

    /**
     * Restores the fixed compact height and shows the header, hint and dividers again.
     */
    private fun collapseMap() {
        setMapHeightCompact()
        binding.run {
            hintText.visibility = View.VISIBLE
            headerBinding.root.visibility = View.VISIBLE
            emptyLayout.visibility = View.VISIBLE
            topDivider.visibility = View.VISIBLE
            bottomDivider.visibility = View.VISIBLE
            closeIcon.setImageDrawable(
                ContextCompat.getDrawable(this@DalraViaActivity, R.drawable.expandMapIcon)
            )
        }
    }

    private fun setMapHeightCompact() {
        val compactHeight = resources.getDimensionPixelSize(R.dimen.compactMapHeight)
        binding.containerFrame.layoutParams = binding.containerFrame.layoutParams.apply {
            height = compactHeight
        }
    }

    private fun onTabSelectedListener(tab: TabLayout.Tab) = onTabChanged(tab)

    private fun onSeekBarChangeListener() = this


    /**
     * The listener fires on every layout pass of the controls layout, but only acts while
     * expanded.
     */
    private fun initializeObservers() {
        val viewTreeOb = binding.controlsLayout.viewTreeObserver
        viewTreeOb.addOnGlobalLayoutListener {
            onGlobalLayout()
        }
    }

    /**
     * Map height is the usable screen height minus the summary, tabs and controls, plus the
     * controls' bottom padding. For example, 2200 px - (300 + 144 + 420 + 32) = 1304 px. The
     * height is applied only if it differs from lastMapHeight or expand is true.
     */
    private fun resizeMap(expand: Boolean) {
        val screenHeight: Int
        // On API 30 and later, system bar insets are subtracted from the window bounds; older
        // versions measure the visible display frame instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            screenHeight = windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            @Suppress("DEPRECATION")
            val displayFrame = Rect()
            window.decorView.getWindowVisibleDisplayFrame(displayFrame)
            screenHeight = displayFrame.height()
        }

        val height = with(binding) {
            val consumedHeight = circleAreaLayout.summaryBinding.root.height +
                    tabLayout.height +
                    controlsLayout.height +
                    controlsLayout.paddingBottom
            screenHeight - consumedHeight
        }

        val screenLayoutParams = with(binding) {
            containerFrame.layoutParams
        }

        if (lastMapHeight != height || expand) {
            lastMapHeight = height
            screenLayoutParams.height = height
            binding.containerFrame.apply {
                layoutParams = screenLayoutParams
                invalidate()
            }
        }
    }

    /**
     * Turns 312 dp into pixels: densityDpi 480 gives 480 / 160 * 312 = 936 px. Side padding is 12%
     * of the screen width, so 1080 gives 129 px after truncation.
     */
    private fun initDisplayMetrics() {
        mapWidth = resources.displayMetrics.widthPixels
        mapPaddingTop = resources.displayMetrics.densityDpi.div(160f).times(312f)
            .roundToInt()
        mapPaddingSide = (mapWidth * 0.12).toInt()
    }

    private fun expandMapDelayed() {
        resizeMap(true)
    }

    /**
     * Wires the views, starts map loading and a settings check, and needs both binding and the
     * extras already read.
     */
    private fun bindClickListeners() {
        val screenBinding = binding
        screenBinding.headerBinding.indicator.visibility = View.GONE
        screenBinding.progressSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener())
        screenBinding.controlsLayout.setOnClickListener(::onSearchClick)
        // playButton and nextButton step the seek bar down and up by one.
        screenBinding.playButton.setOnClickListener { view ->
            onDecreaseRadiusClick(screenBinding, view)
        }
        screenBinding.nextButton.setOnClickListener { view ->
            onIncreaseRadiusClick(screenBinding, view)
        }
        screenBinding.closeIcon.setOnClickListener(::onToggleExpandClick)
        screenBinding.actionCardBinding.iconStart.setOnClickListener(::onRadiusDecrementClick)
        screenBinding.actionCardBinding.iconEnd.setOnClickListener(::onRadiusIncrementClick)
        requestLocationSettings(this)
        // The cast requires the layout to contain a SupportMapFragment with id map; getMapAsync
        // then calls onMapReady.
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment?.getMapAsync(this)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Replaces the stored radius in place with its display-unit value, so
        // populateRestrictionState can round it straight into a progress value. A restriction
        // without parameters is left as it is.
        restriction?.let { toDisplayDistance ->
            val normalizedDistance = toDisplayDistance.parameters?.radius?.let {
                UnitConverter.toDisplayDistance(it.toFloat()).toDouble()
            }

            normalizedDistance?.let {
                restriction?.parameters?.radius = it
            }
        }

        screenBinding.tabLayout.addOnTabSelectedListener(sAddOnTabSelectedListener())

        // Scaling both axes by -1 turns the arrow 180 degrees for right-to-left layouts.
        if (NCIApplication.getInstance2().isRightToLeft()) {
            screenBinding.headerBinding.arrowIcon.scaleX = -1f
            screenBinding.headerBinding.arrowIcon.scaleY = -1f
        }

        val headerBinding = screenBinding.headerBinding
        screenBinding.headerBinding.infoButton.setOnClickListener(::onInfoClick)
        // The delete button shows only when editing, that is, when repeatValue is not 1.
        headerBinding.deleteButton.visibility = if (repeatValue == 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        headerBinding.deleteButton.setOnClickListener(::onConfirmClick)
        headerBinding.cancelButton.setOnClickListener(::onCancelClick)
    }

    /**
     * Reselecting a tab applies its mode again; unselecting a tab does nothing.
     */
    private fun sAddOnTabSelectedListener(): TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = onTabSelectedListener(tab)
            override fun onTabReselected(tab: TabLayout.Tab) = onTabSelectedListener(tab)
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        }

    /**
     * Runs only when adding (repeatValue 1); when editing it removes the callback instead. Asks
     * for high-accuracy updates with a zero interval, delivered on the calling thread's looper.
     * onLocationChanged removes the callback after the first usable location.
     */
    @SuppressLint("MissingPermission")
    protected fun startLocationUpdates() {
        if (repeatValue == 1) {
            locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L)
                .setMinUpdateIntervalMillis(0L)
                .build()
            val builder = LocationSettingsRequest.Builder()
            builder.addLocationRequest(locationRequest)
            val settingsClient = LocationServices.getSettingsClient(this)
            settingsClient.checkLocationSettings(builder.build())
            // Replaces the client created in bindClickListeners; stopLocationUpdates then uses
            // this one.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            fusedLocationClient.requestLocationUpdates(
                locationRequest, locationCallback, Looper.myLooper()
            )
        } else {
            stopLocationUpdates()
        }
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Returns false and asks for both permissions only when both are denied; a single granted
     * permission is enough.
     */
    private fun hasLocationPermission(context: Context): Boolean {
        if ((context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_DENIED) &&
            (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED)
        ) {
            requestLocationPermissions()
            return false
        } else {
            return true
        }
    }

    private fun getLocationManager(): LocationManager {
        return getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private fun requestLocationPermissions() = ActivityCompat.requestPermissions(
        this, arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ), 10
    )

    private fun getColorCompat(color: Int): Int {
        return ContextCompat.getColor(this, color)
    }

    /**
     * Anchor (0.5, 1.0) puts the bottom centre of the pin on the location.
     */
    private fun buildMarkerOptions(latLng: LatLng): MarkerOptions {
        val markerOptions = MarkerOptions()
            .position(latLng)
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapUtils.getBitmap2(
                        this@DalraViaActivity,
                        R.drawable.areaMarkerIcon
                    )
                )
            )
            .anchor(0.5f, 1.0f)
            .visible(true)
        return markerOptions
    }

    /**
     * The outer ring is the world outline, and the hole is a 50-point circle of 50 km around
     * restrictionLatLng that updatePolygonHole later resizes. Inclusive mode fills outside the
     * circle; exclusive mode leaves the polygon unfilled and fills the circle instead. Requires
     * restriction.parameters and restrictionLatLng to be set.
     */
    private fun buildPolygonOptions(): PolygonOptions {
        polygonOptions = PolygonOptions()
        val inclusive = restriction?.parameters?.inclusive!!
        polygonOptions.fillColor(if (inclusive) getColorCompat(R.color.areaFill) else 0)
            .strokeColor(Color.TRANSPARENT).strokeWidth(1f).zIndex(2f)
        polygonOptions.addHole(buildCircleVertices(restrictionLatLng, 50.0))
        polygonOptions.addAll(createWorldHole())
        return polygonOptions
    }

    // Outline covering almost the whole globe, used as the outer ring of the shaded polygon.
    private fun createWorldHole(deg: Double = 0.01f.toDouble()): List<LatLng> {
        // deg keeps every vertex just inside ±90 and ±180, at about 89.99 and 179.99. There are
        // nine points, and the last repeats the first to close the ring.
        return buildList {
            add(LatLng(90 - deg, -180 + deg))
            add(LatLng(.0, -180 + deg))
            add(LatLng(-90 + deg, -180 + deg))
            add(LatLng(-90 + deg, .0))
            add(LatLng(-90 + deg, 180 - deg))
            add(LatLng(.0, 180 - deg))
            add(LatLng(90 - deg, 180 - deg))
            add(LatLng(90 - deg, .0))
            add(LatLng(90 - deg, -180 + deg))
        }
    }

    /**
     * Uses a flat approximation: the angular radius is radiusKm / 6371 radians, and longitude is
     * widened by 1 / cos(latitude). For 1 km this is 0.00899°, and at 60° latitude the longitude
     * radius is 0.01799°. The 50 points are 7.2° apart, and bearing 0 lies east because sin feeds
     * latitude. Near the poles cos approaches 0, so the longitude span grows without limit.
     */
    private fun buildCircleVertices(center: LatLng, radiusKm: Double): List<LatLng> {
        val earthRadius = 6371.0 // Earth's radius in km
        val latRadius = Math.toDegrees(radiusKm / earthRadius)
        val lngRadius = latRadius / cos(Math.toRadians(center.latitude))
        val step = 2 * Math.PI / 50

        val points = ArrayList<LatLng>(50)
        for (i in 0..49) {
            val bearing = i * step
            val latA = center.latitude + sin(bearing) * latRadius
            val lngA = center.longitude + cos(bearing) * lngRadius
            points.add(LatLng(latA, lngA))
        }

        return points
    }


    /**
     * Drawn above the polygon (zIndex 10 against 2), with the opposite fill: transparent when
     * inclusive, filled when exclusive. The radius is converted from km to m.
     */
    private fun buildCircleOptions(latLng: LatLng, radiusKm: Double): CircleOptions {
        return CircleOptions()
            .fillColor(if (restriction?.parameters?.inclusive!!) Color.TRANSPARENT else getColorCompat(
                R.color.areaFill
            ))
            .strokeColor(getColorCompat(R.color.areaStroke))
            .center(latLng)
            .radius(radiusKm * radiusScale)
            .zIndex(10.0f)
            .strokeWidth(4f)
    }

    /**
     * The enhanced layout always shows one hint; the standard layout shows the hint for the
     * current mode.
     */
    private fun updateToggleLabel(inclusive: Boolean) {
        binding.hintText.text = if (isLifecycleEnhanced) {
            getString(R.string.areaHintEnhanced)
        } else if (inclusive) {
            getString(R.string.areaHintInclusive)
        } else {
            getString(R.string.areaHintExclusive)
        }
    }

    /**
     * The view model always receives the mode. In the enhanced layout the overlay view gets it
     * too. In the standard layout the circle and polygon fills swap, but only when both exist and
     * the centre is set.
     */
    private fun setInclusiveMode(enabled: Boolean) {
        if(isLifecycleEnhanced){
            binding.circleAreaLayout.circleView.inclusive = enabled
        }
        updateToggleLabel(enabled)
        getViewModel().setInclusive(enabled)

        if(!isLifecycleEnhanced){
            val localCircle = circle
            val localPolygon = polygon

            if (localCircle != null && localPolygon != null && ::restrictionLatLng.isInitialized) {
                localCircle.fillColor = if (enabled) Color.TRANSPARENT else getColorCompat(R.color.areaFill)
                localPolygon.fillColor = if (enabled) getColorCompat(R.color.areaFill) else Color.TRANSPARENT
            }
        }
    }

    /**
     * The scale labels and seek bar max are set only in the standard layout. restrictionLatLng is
     * always reset to the stored first coordinates, and repeatValue 2 also shows the stored
     * address.
     */
    private fun updateRadiusLabels() {
        val maxDisplayDistanceRoundedForAreaAlert = UnitConverter.toDisplayDistanceRounded(maxRadiusProgress.toFloat()).toInt()
        with(binding) {
            if(!isLifecycleEnhanced){
                val maxDisplayDistanceRounded = UnitConverter.toDisplayDistanceRounded(maxRadiusProgress.toFloat()).toInt()
                val unit = UnitConverter.getDistanceUnitLabel(this@DalraViaActivity)
                // The bar's scale, each with the unit: timeStartText shows the maximum, timeEndText
                // half of it, durationText the minimum; the bar's max becomes the rounded maximum
                // in display units.
                timeStartText.text = String.format(Locale.getDefault(), "%d %s", maxDisplayDistanceRounded, unit)
                // The middle label uses half the maximum: 650 / 2 = 325 before display conversion.
                timeEndText.text = String.format(Locale.getDefault(), "%d %s", UnitConverter.toDisplayDistanceRounded(maxRadiusProgress / 2f).toInt(), unit)
                progressSeekBar.max = maxDisplayDistanceRounded
                durationText.text = String.format(Locale.getDefault(), "%d %s", minRadiusProgress, unit)
            }
        }

        restriction?.parameters?.let { params ->
            val distance = params.radius.toFloat()
            val valueText = UnitConverter.formatRoundedWithUnit(this, distance)
            if(isLifecycleEnhanced){
                val unit = UnitConverter.getDistanceUnitLabel(this)
                binding.valueText.text = getString(R.string.radiusRangeFormat, "$minRadiusProgress$unit", "$maxDisplayDistanceRoundedForAreaAlert${unit}")
                binding.actionText.text = valueText
            } else {
                binding.labelOne.text = valueText
            }

            if (repeatValue == 2) {
                submitReminder(params.firstAddress)
            }

            restrictionLatLng = LatLng(params.firstLatitude, params.firstLongitude)
        }
    }

    /**
     * A missing app instance or vehicle counts as not enhanced. The enhanced layout gets a compact
     * map with the group and overlay shown and the error layout and separator hidden; the standard
     * layout gets the reverse. The hint starts in exclusive mode.
     */
    private fun updateAreaAlertMode() {
        isLifecycleEnhanced = NCIApplication.getInstance2()?.getCurrentVehicle2()?.hasAreaAlertLifecycleEnhancement() ?: false

        if(isLifecycleEnhanced){
            binding.circleAreaLayout.circleView.hasAreaLifecycleEnhancement = isLifecycleEnhanced
        }

        if (isLifecycleEnhanced) {
            setMapHeightCompact()

            with(binding) {
                groupView.visibility = View.VISIBLE
                errorLayout.visibility = View.GONE
                separatorView.visibility = View.GONE
                circleAreaLayout.root.visibility = View.VISIBLE
            }
        } else {
            with(binding) {
                groupView.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
                separatorView.visibility = View.VISIBLE
                circleAreaLayout.root.visibility = View.GONE
            }
        }
        updateToggleLabel(false)
    }

    /**
     * Opens search only for a restriction with parameters and passes the current centre. The
     * chosen place comes back through onNewIntent.
     */
    private fun openSearchLocation() {
        if (restriction != null && restriction!!.parameters != null) {
            Henson.with(NCIApplication.getInstance2())
                .gotoSearchLocation()
                .sourceTag("DalraViaActivity")
                .userLatLng(restrictionLatLng)
                .build().also(::startActivity)
        }
    }


    /**
     * Ignores coordinates with a 0.0 component. In the standard layout, the marker and circle are
     * reused or added: when marker exists, marker?.let returns Unit, so addMarker runs only when
     * marker is null. The camera fit runs in both layouts.
     */
    private fun drawRestrictionArea(lat: Double, lon: Double, radius: Double) {
        if (lat != 0.0 && lon != 0.0) {
            if(!isLifecycleEnhanced){
                marker?.let { it.position = LatLng(lat, lon) }
                    ?: map?.addMarker(buildMarkerOptions(LatLng(lat, lon)))
                        ?.also { marker = it }

                circle?.let { updateCircle(LatLng(lat, lon), radius) }
                    ?: map?.addCircle(buildCircleOptions(LatLng(lat, lon), radius))?.also { circle = it }

                updatePolygonHole(LatLng(lat, lon), radius)
            }
            animateCameraToArea(LatLng(lat, lon), radius)
        }
    }

    /**
     * progressRange is in display units, and Locale.ENGLISH keeps the digits ASCII. Redraws the
     * circle and hole in the standard layout, fits the camera again, and sends the radius in
     * metres to the view model. Requires restrictionLatLng to be set.
     */
    private fun updateRadiusText(progressRange: Int) {
        val unit = UnitConverter.getDistanceUnitLabel(this)
        val rawText = NCIApplication.getFormattedString(R.string.radiusValueFormat, String.format(Locale.ENGLISH, "%d", progressRange), unit)

        if(isLifecycleEnhanced){
            binding.actionText.text = rawText
        } else {
            binding.labelOne.text = rawText
        }

        val distance = progressRange.toFloat()
        if(!isLifecycleEnhanced){
            updateCircle(LatLng(restrictionLatLng.latitude, restrictionLatLng.longitude), UnitConverter.displayToKilometers(distance).toDouble())
            updatePolygonHole(LatLng(restrictionLatLng.latitude, restrictionLatLng.longitude), UnitConverter.displayToKilometers(distance).toDouble())
        }

        animateCameraToArea(LatLng(restrictionLatLng.latitude, restrictionLatLng.longitude), UnitConverter.displayToKilometers(distance).toDouble())
        getViewModel().setRadius(UnitConverter.displayToMeters(distance).toDouble())
    }

    /**
     * The enhanced layout pads by 20% of the window width, so 1080 px gives 216 px. The standard
     * layout uses the overload that takes width, height and padding: mapWidth, mapPaddingTop and
     * mapPaddingSide.
     */
    private fun animateCameraToArea(latLng: LatLng, radiusKm: Double) {
        val width: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            width = windowMetrics.bounds.width()
        } else {
            val displayFrame = Rect()
            @Suppress("DEPRECATION")
            window.decorView.getWindowVisibleDisplayFrame(displayFrame)
            width = displayFrame.width()
        }
        map?.let { googleMap ->
            if (isLifecycleEnhanced) {
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(buildCameraBounds(latLng, radiusKm), (width * 0.2).toInt())
                )
            } else {
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        buildCameraBounds(latLng, radiusKm),
                        mapWidth,
                        mapPaddingTop,
                        mapPaddingSide
                    )
                )
            }
        }
    }

    /**
     * Offsets the centre by the radius in metres to the north and south, and in the standard
     * layout also to the east and west. A 2 km radius gives points 2000 m each way. In the
     * enhanced layout the bounds have no width, so only the north-south extent decides the fit.
     */
    private fun buildCameraBounds(currentLatLng: LatLng, radiusKm: Double): LatLngBounds {
        val distanceMeters = radiusKm * radiusScale

        val east = SphericalUtil.computeOffset(currentLatLng, distanceMeters, 90.0)
        val west = SphericalUtil.computeOffset(currentLatLng, distanceMeters, 270.0)
        val south = SphericalUtil.computeOffset(currentLatLng, distanceMeters, 180.0)
        val north = SphericalUtil.computeOffset(currentLatLng, distanceMeters, 0.0)

        val boundsBuilder = LatLngBounds.Builder()
            .include(south)
            .include(north)

        if(!isLifecycleEnhanced){
            boundsBuilder.include(east)
                .include(west)
        }

        return boundsBuilder
            .build()
    }

    /**
     * Does nothing without a circle; the radius is converted from km to m.
     */
    private fun updateCircle(latLng: LatLng, radiusKm: Double) {
        with(circle) {
            if (this != null) {
                center = latLng
                radius = radiusKm * radiusScale
            }
        }
    }

    /**
     * removeAt(0) drops the only hole, which buildPolygonOptions always adds, before the resized
     * circle is added. Assigning holes pushes the list to the live polygon.
     */
    private fun updatePolygonHole(latLng: LatLng, radiusKm: Double) {
        with(polygon) {
            if (this != null) {
                polygonOptions.holes.removeAt(0)
                polygonOptions.addHole(buildCircleVertices(latLng, radiusKm))
                holes = polygonOptions.holes
            }
        }
    }

    /**
     * Same steps as updatePolygonHole; called while the camera moves.
     */
    private fun updateHoleRing(latLng: LatLng, radiusKm: Double) {
        with(polygon) {
            if (this != null) {
                polygonOptions.holes.removeAt(0)
                polygonOptions.addHole(buildCircleVertices(latLng, radiusKm))
                holes = polygonOptions.holes
            }
        }
    }

    /**
     * Checks the device settings against a high-accuracy request. setAlwaysShow(true) asks for the
     * resolution dialog to be shown when one is possible. Success is only logged, while failure
     * may open the dialog.
     */
    private fun requestLocationSettings(context: Context) {
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            2000L
        )
            .build()
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        LocationServices.getSettingsClient(context)
            .checkLocationSettings(builder.build())
            .addOnSuccessListener(LocationSettingsSuccessHandler)
            .addOnFailureListener(::onLocationSettingsFailure)
    }

    /**
     * Singleton function object used as the success listener; it only logs.
     */
    private object LocationSettingsSuccessHandler : (LocationSettingsResponse) -> Unit {
        private fun logSuccess(locationSettingsResponse: LocationSettingsResponse) {
            NciLog.warn("DalraViaActivity",
                "All location settings are satisfied.")
        }

        override fun invoke(locationSettingsResponse: LocationSettingsResponse) = logSuccess(locationSettingsResponse)
    }

    /**
     * A resolvable failure opens the system dialog through the launcher, and
     * registerSettingsLauncher handles the result. Requires the launcher to be registered, or !!
     * throws.
     */
    private fun onLocationSettingsFailure(exception: Exception) {
        if (exception is ResolvableApiException) {
            NciLog.warn("DalraViaActivity",
                "Location settings are not satisfied. Show dialog to enable location.")
            try {
                val intentSenderRequest =
                    IntentSenderRequest.Builder(exception.resolution).build()

                activityResultLauncher!!.launch(intentSenderRequest)
            } catch (sendEx: IntentSender.SendIntentException) {
                NciLog.warn("DalraViaActivity",
                    "PendingIntent unable to execute request.")
            }
        } else {
            NciLog.warn(
                "DalraViaActivity",
                "Location settings inadequate and cannot be fixed. Dialog not created."
            )
        }
    }

    /**
     * Selects the tab for the stored mode, then writes the radius to radiusProgress or the seek
     * bar depending on the layout.
     */
    private fun populateRestrictionState() {
        restriction?.let { restriction ->
            restriction.parameters?.let { params ->
                binding.tabLayout.getTabAt(if (params.inclusive) 0 else 1)?.select()
                // The radius, already in display units, is rounded to the nearest whole step.
                val radiusValue = params.radius.roundToInt()
                if(isLifecycleEnhanced){
                    radiusProgress = radiusValue
                } else {
                    binding.progressSeekBar.progress = radiusValue
                }
            }
        }
    }

    /**
     * Returns the restriction with RESULT_OK, then finishes with the exit animation.
     */
    private fun finishWithResult(actionType: Int) {
        val intent = Intent()
        intent.putExtra("extra.restrictions", restriction)
        intent.putExtra("extra.action_type", actionType)
        // Callers tell saving (10001) from deletion (10002) by the action type extra.
        setResult(Activity.RESULT_OK, intent)
        ActivityTransitions.overrideTransition(this, R.anim.exitAnimation, 0)
        finish()
    }

    /**
     * Ignores locations with a 0.0 component. With the map ready and permission held, the location
     * becomes the restriction centre. The standard layout then draws a new polygon, a circle that
     * is moved or created, and a marker at the default radius. Finally it fits the camera, sets
     * the range labels, requests the address and stops updates.
     */
    fun onLocationChanged(location: Location) {
        if (location.latitude != 0.0 && location.longitude != 0.0) {
            lastLocation = location

            if (map != null) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    restrictionLatLng = LatLng(lastLocation.latitude, lastLocation.longitude)
                } else {
                    return
                }
            }

            // Removing and clearing the polygon makes addPolygon below build a new one with new
            // polygonOptions, which the hole update then edits.
            polygon?.remove()
            polygon = null
            val defaultRadiusKm = radiusMeters / radiusScale
            if(!isLifecycleEnhanced){
                if (this.polygon == null && map != null) {
                    this.polygon = map!!.addPolygon(buildPolygonOptions())
                }

                with(circle) {
                    if (this != null) {
                        // An existing circle is set to the same default radius as the hole.
                        radius = UnitConverter.displayToKilometers(defaultRadiusKm.toFloat()).toDouble() * radiusScale
                        center = LatLng(lastLocation.latitude, lastLocation.longitude)
                    } else {
                        val radiusKm = UnitConverter.displayToKilometers(defaultRadiusKm.toFloat()).toDouble()
                        circle = buildCircleOptions(
                            LatLng(lastLocation.latitude, lastLocation.longitude), radiusKm
                        ).let { options ->
                            map?.addCircle(options)
                        }
                    }
                }

                updatePolygonHole(
                    LatLng(lastLocation.latitude, lastLocation.longitude),
                    UnitConverter.displayToKilometers(defaultRadiusKm.toFloat()).toDouble()
                )

                // A new marker is added on each call and kept in marker.
                map?.addMarker(buildMarkerOptions(LatLng(lastLocation.latitude, lastLocation.longitude)))?.let {
                    marker = it
                }
            }

            animateCameraToArea(LatLng(lastLocation.latitude, lastLocation.longitude), UnitConverter.displayToKilometers(defaultRadiusKm.toFloat()).toDouble())
            val maxDisplayDistanceRounded = UnitConverter.toDisplayDistanceRounded(maxRadiusProgress.toFloat()).toInt().toString()

            val unit = UnitConverter.getDistanceUnitLabel(this)
            if(isLifecycleEnhanced){
                binding.valueText.text = getString(R.string.radiusRangeFormat, "$minRadiusProgress$unit", "${maxDisplayDistanceRounded}${unit}")
            } else {
                binding.timeStartText.text = "$maxDisplayDistanceRounded $unit"
                binding.timeEndText.text = UnitConverter.toDisplayDistanceRounded(maxRadiusProgress / 2f).toInt().run {
                    String.format(Locale.getDefault(), "%d %s", this, unit)
                }
            }

            getViewModel().requestAddressForLocation(LatLng(lastLocation.latitude, lastLocation.longitude))
            // Stopping here means only the first usable location is used.
            stopLocationUpdates()
        }
    }
}
