/*
 * Shows charging stations as markers on a Google map and as horizontal cards in a bottom sheet,
 * and leaves what choosing a station means to subclasses. When the map is ready, stations passed
 * in the launch intent go straight to showRoutes; otherwise the view model is asked for a radius
 * search. chargers and markers are the shared state: each marker's title holds its station's id,
 * which lets onMarkerClick find the station again by index. The remaining overrides route card
 * actions to navigation, favourite toggling and a search on the first location fix.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import analytics3.AnalyticsScreen
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.charger.RoutePlannerInHouseViewModel
import app.charger.ui.ChargingUtils
import app.charger.ui.MapHelper
import app.routeplanner.ScheduledRouteListener
import app.routeplanner2.LocationAdapter
import app.util.BitmapUtils
import app.util.MapNavigationUtil
import app.viewmodel.addon.ViewModelAddon
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.valmedex.service.nci.garritix.view.LocationAwareActivity
import org.valmedex.service.nci.smartrouteplanner.model.Result
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.viewmodel.IRoutePlannerInHouseViewModel
import resources.R

/**
 * The charging stations map: the stations around a location as markers and, in a bottom sheet, as
 * a list. A marker tap or a card tap goes to onItemChanged; the subclass decides what choosing a
 * station or a place does (AddChargingActivity is the screen that is started).
 */
abstract class ChargingStationsActivity : LocationAwareActivity(), PlacesView, OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener, ScheduledRouteListener {

    /**
     * Inflated in getContentLayout; onCreate reads it right after super.onCreate, so it has to be
     * set by then.
     */
    protected lateinit var binding: ChargingStationsBinding
    /**
     * Null until onMapReady. Marker and camera calls go through ?. and do nothing before that.
     */
    protected var googleMap: GoogleMap? = null
    protected var bottomSheet: BottomSheetBehavior<View>? = null

    /**
     * True while the station list, not the map selection, is shown.
     */
    protected var listViewFlag = false

    /**
     * The location the stations are searched around; the camera position passed by the caller is
     * used when it is null.
     */
    protected var initialLocation: LatLng? = null
    protected var isFacilityTypeChanged = false
    /**
     * The stations last given to showRoutes, in list order; onMarkerClick's index and the list
     * adapter both refer to it.
     */
    private var chargers: List<DataItem> = listOf()
    /**
     * Markers now on the map; showRoutes removes them all before adding new ones.
     */
    private val markers: MutableList<Marker> = ArrayList()
    private lateinit var viewModelAddon: ViewModelAddon

    /**
     * Looked up from the addon on each access. viewModelAddon is lateinit, so any use before
     * initializeAddons throws.
     */
    protected val viewModel: IRoutePlannerInHouseViewModel
        get() = viewModelAddon.getModel(
            RoutePlannerInHouseViewModel::class.java
        ) as IRoutePlannerInHouseViewModel

    abstract fun onResultSelected(location: Result)

    abstract fun onBackPressedAction()

    abstract fun showNearbyLoading()

    override fun initializeAddons() {
        super.initializeAddons()
        viewModelAddon =
            RoutePlannerViewModelAddOn(arrayOf<Class<*>>(RoutePlannerInHouseViewModel::class.java))
        addAddOn(viewModelAddon)
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.CHARGING_STATIONS

    override fun getContentLayout(): View {
        binding = ChargingStationsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getMapFragmentId(): Int = -1

    override fun isMapClickDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet behaviour is taken from the chargingStationsSheet view of the inflated layout.
        bottomSheet = BottomSheetBehavior.from<View>(binding.chargingStationsSheet)
        // Horizontal, so the station cards scroll sideways across the sheet.
        binding.rcChargingSpots.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (supportFragmentManager.findFragmentById(R.id.chargingStationsMap) as SupportMapFragment?)
            ?.getMapAsync(this)
    }

    /**
     * Stations passed by the caller are shown at once; otherwise a radius search runs around the
     * initial location or the passed camera target.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setOnMarkerClickListener(this)
        // The caller's camera position is applied before any search, and its target is the search
        // centre when initialLocation is null.
        val cameraPosition = MapHelper.instance.getCameraPosition(intent)
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        val passed = IntentCompat.getParcelableArrayListExtra(intent, "charging_spots", DataItem::class.java)
        // A search runs when no stations were passed, and also when should_trigger_radius_search
        // is true even though stations were passed.
        if (passed.isNullOrEmpty() || intent.getBooleanExtra("should_trigger_radius_search", false)) {
            viewModel.showLocation(initialLocation ?: cameraPosition.target, "EVENT_POST_GEO_SEARCH_RADIUS")
        } else {
            showRoutes(passed)
        }
        // Called on both branches, including when passed stations were shown at once.
        showNearbyLoading()
    }

    override fun showRoutes(locations: List<*>) {
        // Items that are not DataItem are dropped, so chargers holds only stations.
        chargers = locations.filterIsInstance<DataItem>()
        // Old markers go first, so repeated calls do not stack markers.
        ChargingUtils.removeMarkers(markers)
        for (charger in chargers) {
            // A station without a status icon gets no marker but stays in chargers, so it still
            // appears in the list.
            val icon = ChargingUtils.getSpotStatusIcon(charger) ?: continue
            // The title carries the station id for onMarkerClick. While googleMap is null, no
            // marker is added or kept.
            googleMap?.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, icon)))
                    .position(ChargingUtils.toLatLng(charger))
                    .title(charger.id)
            )?.let { markers.add(it) }
        }
        // The list and the favourites label are rebuilt only while the list view is on.
        if (listViewFlag) {
            setupChargerList()
            showFavoriteLabel()
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Matches the first station with a non-null id equal to the title, so stations sharing an
        // id all resolve to the first of them.
        val position = chargers.indexOfFirst { it.id != null && it.id == marker.title }
        // Returning false leaves the tap to the map's default handling.
        if (position < 0) return false
        onItemChanged(position, chargers[position])
        // Returning true consumes the tap, so the map neither centres on the marker nor opens its
        // info window.
        return true
    }

    protected fun setupChargerList() {
        // A new adapter is built on every call, over the current chargers list.
        binding.rcChargingSpots.adapter =
            LocationAdapter(this, chargers, this, true, getScreenName())
        binding.rcChargingSpots.visibility = View.VISIBLE
    }

    /**
     * The label that explains the star shows while any listed station is a favourite.
     */
    protected fun showFavoriteLabel() {
        binding.favoriteLabel.visibility =
            if (chargers.any { it.isFavorite }) View.VISIBLE else View.GONE
    }

    protected fun openChargerDetail(chargerId: String) {
        startActivity(
            Intent(this, ChargingStationsDetailActivity::class.java)
                .putExtra("charging_spot_id", chargerId)
        )
    }

    protected fun focusChargerItem(location: DataItem, animate: Boolean) {
        // newLatLng moves the centre and keeps the current zoom.
        val update = CameraUpdateFactory.newLatLng(ChargingUtils.toLatLng(location))
        if (animate) googleMap?.animateCamera(update) else googleMap?.moveCamera(update)
    }

    override fun onAddClicked() {
        setupChargerList()
    }

    override fun onItemDeleted(location: DataItem) {
        MapNavigationUtil.INSTANCE.navigateToLocation(
            this, location.coordinates.latitude, location.coordinates.longitude
        )
    }

    /**
     * The star: a favourite is deleted by its favourite id, any other station is saved.
     */
    override fun onItemMoved(location: DataItem) {
        // Read into a local so the null check smart-casts. A favourite without a favourite id
        // takes the save branch instead of being deleted.
        val favoriteId = location.favoriteId
        if (location.isFavorite && favoriteId != null) {
            viewModel.showMessage(favoriteId, "EVENT_DELETE_SEARCH_FAVORITE")
        } else {
            viewModel.showDataItem(location)
        }
    }

    override fun onLatLngChanged(currentLatLng: LatLng) {
        // Searches only while no initial location is set and no stations are held. An empty result
        // leaves chargers empty, so the next location fix searches again.
        if (initialLocation == null && chargers.isEmpty()) {
            viewModel.showLocation(currentLatLng, "EVENT_POST_GEO_SEARCH_RADIUS")
        }
    }

    override fun onLocationDenied() {
        showNoResults()
    }
}
