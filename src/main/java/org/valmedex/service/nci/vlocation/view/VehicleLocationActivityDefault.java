/*
 * Shows a map of the vehicle's position together with the user's location, an optional searched
 * destination, the route between them and clustered charging spots. Positions arrive from intent
 * extras through handleIntent and from the presenter through DestinationMapView callbacks such as
 * moveCamera, setZoom and requestMapPath. These callbacks update the vehicleLocation, userLocation
 * and searchLocation fields, and refreshMap, updateLocationLabels and updateDestinationMarker
 * redraw from those fields. While followVehicle is set, most automatic camera moves and route
 * drawing are skipped. The presenter's status LiveData, observed from onStart to onStop, moves the
 * refresh controls through states 201, 202 and 203. Work that needs the map waits until setupMap
 * runs.
 */
package org.valmedex.service.nci.vlocation.view;

import resources.R;


import app.ui.binding.CoordinatorScreenBinding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.filter.SocketFilterCallback;
import app.filter.SocketFilterDialog;
import app.filter.SocketFilterListener;

import app.bottomnavigation.BottomNavigationAddon;
import app.location.VehicleLocationPresenter;
import app.location.VehicleLocationView;
import app.logging.NciLog;
import app.lifecycle.DashboardHelper;
import app.route2.RouteDirection;
import app.senddestination2.DestinationMapView;
import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;
import app.units.UnitConverter;
import app.util.ArabicNumeralUtil;
import app.util.BitmapUtils;
import app.util.DateTimeUtils;
import app.util.LocaleHelper;
import app.util.MapNavigationUtil;
import app.util.PermissionUtils;
import app.util.RelativeDateFormatter;
import app.viewmodel.addon.ViewModelAddon;

import analytics3.AnalyticsScreen;
import analytics4.LocationAnalytics;

import directions.DirectionsRenderer;

import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.LocationAwareActivity;
import org.valmedex.service.nci.poi.model.ChargingSpot;
import org.valmedex.service.nci.poi.model.ChargingSpotsFilter;
import org.valmedex.service.nci.poi.model.MarkerClusterItem;
import org.valmedex.service.nci.poi.model.PowerLevel;
import org.valmedex.service.nci.poi.model.UsabilityStatus;
import org.valmedex.service.nci.poi.view.PowerFilterSheet;
import org.valmedex.service.nci.profile.model.UserAddress;
import org.valmedex.service.nci.searchlocation.model.SearchLocation;
import org.valmedex.service.nci.searchlocation.view.SearchLocationNextActivity;
import org.valmedex.service.nci.senddestination.model.GetMapPathOptions;

/**
 * Also acts as the cluster-item click listener, so taps on charging-spot markers reach selectSpot.
 */
public class VehicleLocationActivityDefault extends LocationAwareActivity implements DestinationMapView, com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener {

    private static final String TAG = "VehicleLocationActivity";

    /**
     * Null means updateDestinationMarker must rebuild the destination marker, and that rebuild
     * clears the whole map first.
     */
    private Marker searchMarker = null;
    /**
     * Replaced by refreshVehicleMarker, which removes the previous marker first so at most one
     * vehicle marker is kept through this field.
     */
    private Marker vehicleMarker = null;
    private List chargingSpots = new ArrayList<>();
    private ChargingSpot selectedSpot = null;
    /**
     * Set by toggleFollowVehicle and reset by stopFollowing. While TRUE, updateLocationLabels,
     * refreshLocationLayer and updateDestinationMarker leave the camera alone, and requestMapPath
     * draws no route.
     */
    private Boolean followVehicle = Boolean.FALSE;
    /**
     * This is the in-screen filter edited by the availability, power and socket chips. It is
     * final, so it is changed in place and passed to the filter dialogs as a Parcelable.
     */
    private final ChargingSpotsFilter filter = new ChargingSpotsFilter();
    /**
     * Exchanged with the charging filter screen under request code 1102 and replaced or reset in
     * onActivityResult.
     */
    private ChargingSpotsFilter chargingFilter = new ChargingSpotsFilter();
    private com.google.maps.android.clustering.ClusterManager clusterManager = null;
    private ChargingSpotClusterRenderer clusterRenderer = null;
    private LatLng userLocation;
    /**
     * The cluster item whose marker currently shows the selected icon. hideSpotDetails reverts
     * that icon, and stopFollowing clears the field.
     */
    private MarkerClusterItem selectedItem = null;
    private IndeterminateStateWidgetDecorator loadingDecorator = null;
    /**
     * The observer is kept in a field so that onStop can remove the same instance that onStart
     * added. The cast expects the status LiveData to emit Integer values.
     */
    private final Observer stateObserver = given -> forwardStateChange(VehicleLocationActivityDefault.this, (Integer) given);
    /**
     * Set once by onMapLoaded. The bounds-fitting camera moves in refreshLocationLayer and
     * updateDestinationMarker wait for it.
     */
    private boolean mapLoaded = false;
    private CoordinatorScreenBinding binding;
    private StateViewAddon stateController;
    private ViewModelAddon viewModelAddOn;
    /**
     * These four package-private fields are filled by the extra injector or by handleIntent and
     * updated later by presenter callbacks.
     */
    String locationMarker;
    LatLng vehicleLocation;
    SearchLocation searchLocation;
    /**
     * In updateLocationLabels, 2 and 3 choose different titles and icons, and 2 also enables the
     * route buttons. Any other value shows the unknown-location text and disables them.
     */
    int locationType;

    /**
     * The presenter is looked up through the add-on on every call rather than cached. The cast
     * expects the registered VehicleLocationPresenter model to implement VehicleLocationView.
     */
    private VehicleLocationView viewModel() {
        return (VehicleLocationView) viewModelAddOn.getModel(VehicleLocationPresenter.class);
    }

    /**
     * Reads the keys used by the search screen. Each extra that is present overwrites its field,
     * and extras that are missing keep the previous values.
     */
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra(SearchLocationNextActivity.sourceLocationKey)) {
                locationMarker = intent.getStringExtra(SearchLocationNextActivity.sourceLocationKey);
            }
            if (intent.hasExtra(SearchLocationNextActivity.sourceLatLngKey)) {
                vehicleLocation = intent.getParcelableExtra(SearchLocationNextActivity.sourceLatLngKey);
                // The follow button becomes usable only once a vehicle position is known, because
                // toggleFollowVehicle animates the camera to it.
                if(vehicleLocation != null) {
                    binding.fab.setEnabled(true);
                }
            }
            if (intent.hasExtra(SearchLocationNextActivity.resultLocationKey)) {
                searchLocation = intent.getParcelableExtra(SearchLocationNextActivity.resultLocationKey);
                // Dropping the old marker forces updateDestinationMarker to build a new one for
                // the new destination.
                searchMarker = null;
            }
            // When a tagged result carries a destination, refresh is blocked, the destination
            // header is shown and a driving route from the vehicle to the destination is
            // requested.
            if (intent.hasExtra(SearchLocationNextActivity.sourceTagKey)) {
                if ((searchLocation != null) && (searchLocation.getDestination() != null)) {
                    viewModel().setRefreshBlocked(Boolean.TRUE);
                    showSearchDestination(true);
                    if (vehicleLocation != null) {
                        requestRoute(vehicleLocation, searchLocation.getDestination().getLatLng(), "driving");
                    }
                }
            }
            // This call does nothing while map is still null. setupMap calls it again once the map
            // exists.
            updateDestinationMarker();
        }
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        viewModelAddOn = new ViewModelAddon(VehicleLocationPresenter.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                return null;
            }
        };
        addAddOn(viewModelAddOn);
        stateController = new StateViewAddon();
        addAddOn(stateController);
        addAddOn(new BottomNavigationAddon(this, R.id.item_location));
    }

    @Override
    protected boolean isMapClickDisabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as 1, which falls into the unknown-location branch of updateLocationLabels until
        // moveCamera supplies a real type.
        locationType = 1;
        setupViews();
        // Must run before handleIntent. bindClickListeners disables the follow button, and
        // handleIntent enables it again when a vehicle position arrives, so the reverse order
        // would leave it disabled.
        bindClickListeners();
        handleIntent(getIntent());
        binding.footerLayout.setClickable(false);
    }

    /**
     * Registers one config per view and state. The action button gets configs for 201, 202 and
     * 203, and the label gets configs for 201 and 202 only, since buildLocationConfig throws for
     * any other state.
     */
    private void bindStateViews() {
        stateController.registerConfig(201, buildStateConfig(binding.summarySection.actionButton, 201));
        stateController.registerConfig(202, buildStateConfig(binding.summarySection.actionButton, 202));
        stateController.registerConfig(203, buildStateConfig(binding.summarySection.actionButton, 203));
        stateController.registerConfig(202, buildLocationConfig(binding.summarySection.labelText, 202));
        stateController.registerConfig(201, buildLocationConfig(binding.summarySection.labelText, 201));
    }

    /**
     * States 201 and 203 share the idle refresh icon. State 202 shows the loading drawable and is
     * marked hidden, disabled and activated. Any other state throws, so a new state needs a case
     * here.
     */
    private StateViewConfig buildStateConfig(View view, int state) {
        switch (state) {
            case 201:
            case 203: {
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.ic_refresh)
                        .build();
            }
            case 202: {
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.ic_refresh_loading)
                        .setHidden()
                        .setDisabled()
                        .setActivated()
                        .setRightOffset(R.drawable.ic_refresh_loading)
                        .build();
            }
            default:
                throw new IllegalArgumentException("Missing implementation for state : " + state);
        }
    }

    /**
     * Only 201 (not updated) and 202 (updating, disabled) have label configs. Passing 203 would
     * throw.
     */
    private StateViewConfig buildLocationConfig(View view, int state) {
        switch (state) {
            case 201: {
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setBottomOffset(R.string.VHL_NotUpdatedLabel_2)
                        .build();
            }
            case 202: {
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setBottomOffset(R.string.VHL_UpdatingLabel)
                        .setDisabled()
                        .build();
            }
            default:
                throw new IllegalArgumentException("Missing implementation for state : " + state);
        }
    }

    private void setupViews() {
        bindStateViews();
        // The guard keeps a single decorator on footerLayout even if setupViews runs more than
        // once.
        if (loadingDecorator == null) {
            loadingDecorator = new IndeterminateStateWidgetDecorator(binding.footerLayout, 0);
        }
        binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.screen_background));
        // In sleep mode the refresh controls start greyed out through showRouteList.
        if (DashboardHelper.isSleepModeEnabled()) {
            showRouteList();
        }
    }

    private void bindClickListeners() {
        binding.iconOne.setSelected(false);
        binding.iconTwo.setSelected(false);
        // Kept disabled until handleIntent or moveCamera supplies a vehicle position.
        binding.fab.setEnabled(false);
        if (NCIApplication.getInstance2().isCrossBadgedCcs()) {
            binding.fab.setVisibility(View.GONE);
        }
        binding.fab.setOnClickListener(this::onFollowClick);
        binding.errorText.setOnClickListener(this::onSpotCloseClick);
        binding.iconOne.setOnClickListener(this::onVehicleClick);
        binding.iconTwo.setOnClickListener(this::onCenterTargetClick);
        binding.statusSection.iconStart.setOnClickListener(this::onNavigateClick);
        binding.statusSection.iconEnd.setOnClickListener(this::onClearSearchTap);
        binding.thirdButton.setOnClickListener(this::onWalkClick);
        binding.totalText.setOnClickListener(this::onClearSearchClick);
        // Both the refresh button and its label trigger the same refresh.
        binding.summarySection.actionButton.setOnClickListener(this::onLocateClick);
        binding.summarySection.labelText.setOnClickListener(this::onLocateClick);
        binding.bodyText.setOnClickListener(this::toggleAvailabilityFilter);
        binding.captionText.setOnClickListener(this::onPowerFilterClick);
        binding.timeText.setOnClickListener(this::onSocketFilterClick);
        binding.hintText.setOnClickListener(this::onChargingFilterClick);
        binding.footnoteText.setOnClickListener(this::onSpotDetailsClick);
        binding.firstButton.setOnClickListener(this::onDirectionsClick);
    }

    /**
     * Turning follow on animates to vehicleLocation at follow_zoom, which depends on the follow
     * button being enabled only after a position is known. Turning it off goes through
     * stopFollowing, which also hides spot details and empties the clusters.
     */
    private void toggleFollowVehicle() {
        if (!followVehicle) {
            followVehicle = Boolean.TRUE;
            binding.fab.setColorFilter(getResources().getColor(R.color.follow_icon));
            binding.bottomSection.setVisibility(View.VISIBLE);
            binding.fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.follow_background)));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    vehicleLocation,
                    getResources().getInteger(R.integer.follow_zoom)
            ));
            if (vehicleMarker != null) {
                vehicleMarker.setIcon(BitmapUtils.getMarkerIcon(this, R.drawable.location3));
                binding.iconOne.setSelected(false);
            }
        } else {
            stopFollowing();
            vehicleMarker.setIcon(BitmapUtils.getMarkerIcon(this, R.drawable.location3));
            binding.iconOne.setSelected(true);
        }
    }

    /**
     * The presenter pushes a new vehicle position and location type here. While map is null the
     * whole update is dropped, including the fields.
     */
    @Override
    public void moveCamera(LatLng location, int type) {
        if (map != null) {
            locationType = type;
            vehicleLocation = location;
            if (vehicleLocation != null) {
                binding.fab.setEnabled(true);
            }
            refreshMap();
        }
    }

    /**
     * Needs both the user and the vehicle position and does nothing if either is missing. The
     * route goes from the user to the car on foot.
     */
    private void startWalkingDirections() {
        if (vehicleLocation != null && userLocation != null) {
            MapNavigationUtil.INSTANCE.navigateWithDirections(
                    new LatLng(userLocation.latitude, userLocation.longitude),
                    new LatLng(vehicleLocation.latitude, vehicleLocation.longitude),
                    "walking");
        }
    }

    /**
     * Opens the search screen with this screen's TAG as the source tag, plus the vehicle position,
     * its location text and the user position.
     */
    private void openNavigationScreen() {
        Intent intent = Henson.with(NCIApplication.getInstance2())
                .gotoSearchLocation()
                .sourceTag(TAG)
                .sourceLatLng(vehicleLocation)
                .sourceLocation(locationMarker)
                .userLatLng(userLocation)
                .build();
        startActivity(intent);
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.mapFragment;
    }

    private void openChargingFilter() {
        Intent data = Henson.with(NCIApplication.getInstance2()).gotoChargingFilter().build();
        data.putExtra("CHARGING_FILTER", chargingFilter);
        // The request code 1102 is the one onActivityResult checks for.
        startActivityForResult(data, 1102);
    }

    /**
     * Driving directions from the vehicle to the selected charging spot. The call is skipped
     * unless both are known.
     */
    private void openDrivingDirections() {
        if (vehicleLocation != null && selectedSpot != null) {
            LatLng start = new LatLng(vehicleLocation.latitude, vehicleLocation.longitude);
            LatLng end = new LatLng(selectedSpot.getLatitude(), selectedSpot.getLongitude());
            MapNavigationUtil.INSTANCE.navigateWithDirections(start, end, "driving");
        }
    }

    private void openChargingSpotDetails() {
        if (selectedSpot != null) {
            Intent intent = Henson.with(NCIApplication.getInstance2())
                    .gotoChargingSpotDetail()
                    .chargingspot(selectedSpot)
                    .vehicleLocation(vehicleLocation)
                    .build();
            startActivity(intent);
        }
    }

    /**
     * Wired to secondButton by showSearchDestination rather than in bindClickListeners, and it
     * acts only while a destination is set.
     */
    private void openRoutesScreen() {
        if (searchLocation != null) {
            Intent intent = Henson.with(NCIApplication.getInstance2()).gotoRoutes().routesLocation(searchLocation).build();
            startActivity(intent);
        }
    }

    private void onFollowClick(View view) {
        toggleFollowVehicle();
    }

    private void onSpotCloseClick(View view) {
        hideSpotDetails();
    }

    private void onVehicleClick(View view) {
        centerOnVehicle();
        LocationAnalytics.INSTANCE.logCarLocationSelected();
    }

    private void onRoutesClick(View view) {
        openRoutesScreen();
        LocationAnalytics.INSTANCE.logSendNavigationTap(getScreenName());
    }

    private void onCenterTargetClick(View view) {
        centerOnTarget();
        LocationAnalytics.INSTANCE.logDeviceLocationSelected();
    }

    /**
     * Search opens only when no destination is active. Following stops first, so the screen
     * returns in free camera mode.
     */
    private void onNavigateClick(View view) {
        if (searchLocation == null) {
            stopFollowing();
            openNavigationScreen();
            LocationAnalytics.INSTANCE.logSearchTap(getScreenName());
        }
    }

    private void onClearSearchClick(View view) {
        clearSearch();
    }

    private void onClearSearchTap(View view) {
        clearSearch();
    }

    /**
     * The refresh runs only if no sleep dialog was shown. The tap is logged to analytics in either
     * case.
     */
    private void onLocateClick(View view) {
        if (!DashboardHelper.showSleepDialogIfNeeded(this)) {
            viewModel().refreshVehicleStatus();
        }
        LocationAnalytics.INSTANCE.logRefreshLocationTap(getScreenName());
    }

    private void onWalkClick(View view) {
        startWalkingDirections();
        LocationAnalytics.INSTANCE.logNavigateToCar(getScreenName());
    }

    private void onPowerFilterClick(View view) {
        // The chip shows as active before the sheet opens. The sheet's onCancel switches it back
        // to inactive.
        applyFilterStyle(binding.captionText, true);
        showPowerLevelFilter();
    }

    private void onSocketFilterClick(View view) {
        applyFilterStyle(binding.timeText, true);
        showSocketFilter();
    }

    private void onChargingFilterClick(View view) {
        openChargingFilter();
    }

    private void onSpotDetailsClick(View view) {
        openChargingSpotDetails();
    }

    private void onDirectionsClick(View view) {
        openDrivingDirections();
    }

    /**
     * Only RESULT_OK results are handled. A result with code 1102 but no data also lands in the
     * else branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1102 && data != null) {
                resetFilters();
                // If the result has no extra under this key, getParcelableExtra returns null and
                // chargingFilter becomes null.
                chargingFilter = data.getParcelableExtra("extra.charging_filter");
            } else {
                // any other result restores the default charging filter
                resetFilters();
                chargingFilter.getAvailabilityFilterTypesList().clear();
                chargingFilter.getPowerLevelFilterTypesList().clear();
                chargingFilter.getSocketFilterTypesList().clear();
                // The default power range is 10 to 50.
                chargingFilter.setPowerLevelStartValue(10);
                chargingFilter.setPowerLevelEndValue(50);
            }
        }
    }

    /**
     * Puts the three chips back to inactive with their default labels and empties the in-screen
     * filter's availability, power and socket lists. The filter's power start and end values are
     * left unchanged.
     */
    private void resetFilters() {
        applyFilterStyle(binding.bodyText, false);
        filter.getAvailabilityFilterTypesList().clear();
        applyFilterStyle(binding.captionText, false);
        binding.captionText.setText(getString(R.string.poi_availability_filter_button2));
        filter.getPowerLevelFilterTypesList().clear();
        applyFilterStyle(binding.timeText, false);
        binding.timeText.setText(getString(R.string.poi_sockets_filter_label2));
        filter.getSocketFilterTypesList().clear();
    }

    private void onStateChanged(Integer integer) {
        switchState(integer);
    }

    /**
     * Example: state 201 disables the walk and vehicle buttons and schedules showAvailableState.
     * About 5000 ms later, state 203 shows the last-update text and enables them again. State 202
     * only applies the registered view configs.
     */
    private void switchState(int state) {
        NciLog.error(TAG, "View switch to a new state : " + state);
        stateController.applyState(NCIApplication.getInstance2(), state);
        if (state == 203) {
            showLastUpdate();
            // The walk button is shown only when the footer is visible, so it stays hidden while
            // spot details or a destination header replace the footer.
            if (binding.footerLayout.getVisibility() == View.VISIBLE) {
                binding.thirdButton.setVisibility(View.VISIBLE);
                binding.thirdButton.setEnabled(true);
            }
            binding.iconOne.setVisibility(View.VISIBLE);
            binding.iconOne.setEnabled(true);
        } else if (state == 201) {
            scheduleAvailableState();
            binding.thirdButton.setEnabled(false);
            binding.iconOne.setEnabled(false);
        }
    }

    /**
     * State 203 is applied here and then again inside switchState.
     */
    private void showAvailableState() {
        stateController.applyState(NCIApplication.getInstance2(), 203);
        switchState(203);
    }

    /**
     * The last-update time is formatted as relative text, with the hour of day of the timestamp
     * passed in. For Arabic, the digits of the finished label are converted to Western digits. A
     * null timestamp shows the not-updated label instead.
     */
    private void showLastUpdate() {
        final Date lastUpdated = viewModel().getLastUpdated();
        if (lastUpdated != null) {
            String time = RelativeDateFormatter.getRelativeTime(lastUpdated, lastUpdated.getHours(), getString(R.string.Lv2_JustNow));
            if (LocaleHelper.isArabic()) {
                binding.summarySection.labelText.setText(ArabicNumeralUtil.toWesternDigits(getString(R.string.VHL_LastUpdatedLabel_2, time)));
            } else {
                binding.summarySection.labelText.setText(getString(R.string.VHL_LastUpdatedLabel_2, time));
            }
        } else {
            binding.summarySection.labelText.setText(getString(R.string.VHL_NotUpdatedLabel_2));
        }
    }

    private void scheduleAvailableState() {
        // The Handler is bound to the current thread's Looper, which is the main thread here, so
        // showAvailableState runs on the UI thread.
        new Handler().postDelayed(this::showAvailableState, 5000L);
    }

    private void initializeObservers() {
        // Observing with this activity as lifecycle owner. onStop removes the same observer
        // explicitly.
        viewModel().getStatusLiveData().observe(this, stateObserver);
    }

    private void unobserveViewModel() {
        viewModel().getStatusLiveData().removeObserver(stateObserver);
    }

    /**
     * Expects the search location to have a non-null destination. Shows its name and the icon that
     * clears the search.
     */
    private void updateDestinationLabel() {
        if (searchLocation != null) {
            binding.statusSection.titleText.setText(searchLocation.getDestination().getDisplayName());
            binding.statusSection.iconEnd.setVisibility(View.VISIBLE);
        }
    }

    private void updateLocationLabels() {
        binding.footerLayout.setClickable(false);
        if (locationMarker != null) {
            BidiFormatter bidiFormatter = BidiFormatter.getInstance();
            boolean rtl = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL);
            // The text is wrapped with bidi marks for the current layout direction so mixed-script
            // addresses display in order. The wrapped text is stored back into locationMarker.
            locationMarker = bidiFormatter.unicodeWrap(locationMarker, rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
            binding.taxText.setText(locationMarker);
        }
        switch (locationType) {
            case 3: {
                binding.remarkText.setText(R.string.VHL_YourLocationTitle);
                binding.iconThree.setImageResource(R.drawable.location3);
                break;
            }
            case 2: {
                binding.remarkText.setText(R.string.VHL_CarLocationTitle);
                binding.iconThree.setImageResource(R.drawable.location_pin2);
                setRouteButtonsEnabled(true);
                break;
            }
            default: {
                binding.remarkText.setText(R.string.VHL_UnknownLocationTitle);
                binding.taxText.setText(R.string.VHL_UnknownLocationMsg);
                setRouteButtonsEnabled(false);
            }
        }
        // The camera recentres on the vehicle only when not following and no destination is set.
        // With no vehicle position, only the zoom level is reset.
        if (vehicleLocation != null && !followVehicle && !hasSearchLocation()) {
            refreshVehicleMarker();
            if (map != null) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(vehicleLocation, getResources().getInteger(R.integer.default_zoom)));
            }
        } else if (!followVehicle && !hasSearchLocation()) {
            if (map != null) {
                map.animateCamera(CameraUpdateFactory.zoomTo(getResources().getInteger(R.integer.default_zoom)));
            }
        }
    }

    /**
     * thirdButton visibility changes only while the footer is visible, so views that hide the
     * footer, such as spot details or the destination header, keep it hidden.
     */
    private void setRouteButtonsEnabled(boolean available) {
        binding.iconTwo.setEnabled(available);
        if (binding.footerLayout.getVisibility() == View.VISIBLE) {
            binding.thirdButton.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private boolean hasSearchLocation() {
        return searchLocation != null;
    }

    /**
     * Registered as the map-loaded callback in setupMap. From then on, bounds-fitting moves are
     * allowed.
     */
    private void onMapLoaded() {
        mapLoaded = true;
        refreshLocationLayer();
    }

    /**
     * Needs both a map and a user position. If neither location permission is held, permission is
     * requested. Otherwise ContextCompat confirms a grant before setMyLocationEnabled, which
     * throws SecurityException without one. That early return also skips the camera and route
     * steps.
     */
    private void refreshLocationLayer() {
        if (map != null && userLocation != null) {
            if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                checkLocationPermission();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                map.setMyLocationEnabled(true);
            }
            if (!followVehicle && mapLoaded && !hasSearchLocation()) {
                // Fits the user and the vehicle in view. getBounds is non-null here because
                // userLocation is set, and the padding is at least 1 pixel.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), getMapWidth(), getMapHeight(), Math.max(getMapPadding(), 1)));
            }
            updateRoute();
        }
    }

    /**
     * Without both a map and a vehicle position nothing is redrawn, not even the labels.
     */
    private void refreshMap() {
        if (map != null && vehicleLocation != null) {
            refreshVehicleMarker();
            updateLocationLabels();
            updateRoute();
        }
    }

    /**
     * Highlights the vehicle icon, refreshes the labels and marker, then animates to the vehicle
     * at default_zoom.
     */
    private void centerOnVehicle() {
        if (map != null && vehicleLocation != null) {
            binding.iconOne.setSelected(true);
            binding.iconTwo.setSelected(false);
            updateLocationLabels();
            refreshVehicleMarker();
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(vehicleLocation, getResources().getInteger(R.integer.default_zoom)));
        }
    }

    /**
     * Uses the base class's current position rather than userLocation and highlights the target
     * icon instead of the vehicle icon.
     */
    private void centerOnTarget() {
        if (map != null && getCurrentLatLng() != null) {
            binding.iconOne.setSelected(false);
            binding.iconTwo.setSelected(true);
            updateLocationLabels();
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(getCurrentLatLng(), getResources().getInteger(R.integer.default_zoom)));
        }
    }

    /**
     * Callers must ensure map is non-null whenever vehicleLocation is set. The maximum z-index
     * draws the vehicle above the spot and destination markers.
     */
    private void refreshVehicleMarker() {
        if (vehicleMarker != null) {
            vehicleMarker.remove();
            vehicleMarker = null;
        }
        if (vehicleLocation != null) {
            vehicleMarker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, R.drawable.location3)))
                    .position(vehicleLocation)
                    .zIndex(Integer.MAX_VALUE)
                    .position(vehicleLocation));
        }
    }

    /**
     * Builds the destination marker only when searchMarker is null. Type 2 gets the home icon, or
     * the work icon when the display name equals WORK ignoring case. Type 1 gets the place icon,
     * and any other type gets the star.
     */
    private void updateDestinationMarker() {
        if (map != null && searchLocation != null) {
            binding.iconOne.setSelected(false);
            binding.iconTwo.setSelected(false);
            LatLng latLng = searchLocation.getDestination().getLatLng();
            if (latLng != null) {
                if (searchMarker == null) {
                    MarkerOptions options = new MarkerOptions();
                    int type = searchLocation.getDestination().getType();
                    BitmapDescriptor descriptor;
                    if (type == 2) {
                        String displayName = searchLocation.getDestination().getDisplayName();
                        descriptor = BitmapUtils.getMarkerIcon(this, R.drawable.poi_home2);
                        if (displayName != null && displayName.equalsIgnoreCase(UserAddress.AddressType.WORK.name())) {
                            descriptor = BitmapUtils.getMarkerIcon(this, R.drawable.poi_work2);
                        }
                    } else {
                        descriptor = type == 1 ? BitmapUtils.getMarkerIcon(this, R.drawable.poi_place2) : BitmapUtils.getMarkerIcon(this, R.drawable.ic_star2);
                    }
                    // Clearing removes every map object, including the vehicle marker, the route
                    // and the cluster markers. That is why the vehicle marker is added again
                    // straight after.
                    map.clear();
                    options.icon(descriptor);
                    options.position(latLng);
                    searchMarker = map.addMarker(options);
                    if (vehicleLocation != null) {
                        vehicleMarker = map.addMarker(new MarkerOptions()
                                .icon(BitmapUtils.getMarkerIcon(this, R.drawable.location3))
                                .position(vehicleLocation)
                                .zIndex(Integer.MAX_VALUE)
                                .position(vehicleLocation));
                    }
                }
                // When not following, the camera frames the destination, the vehicle and the user.
                // This happens only after the map has loaded and the user position is known.
                if (!followVehicle) {
                    if (searchMarker != null && vehicleMarker != null) {
                        searchMarker.setVisible(true);
                        vehicleMarker.setVisible(true);
                        searchMarker.setPosition(latLng);
                        LatLngBounds.Builder builder = LatLngBounds.builder();
                        builder.include(searchMarker.getPosition());
                        builder.include(vehicleMarker.getPosition());
                        if (userLocation != null && mapLoaded) {
                            map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.include(userLocation).build(),
                                    getMapWidth(), getMapHeight(), Math.max(getMapPadding(), 1)));
                        }
                    }
                }
            }
            updateDestinationLabel();
        }
    }

    /**
     * Expects non-empty opening-time and power-level lists, since only the first entry of each is
     * read, plus a non-null usability status. Selecting a spot swaps the footer, header, both
     * buttons and the summary for the details panel.
     */
    private void showSpotDetails(ChargingSpot place) {
        if (place != null) {
            selectedSpot = place;
            String status = place.getAvailabilityStatus().getUsabilityStatus();
            int icon;
            if (status.equalsIgnoreCase(UsabilityStatus.AVAILABLE.name())) {
                icon = R.drawable.poi_available3;
            } else if (status.equalsIgnoreCase(UsabilityStatus.OCCUPIED.name()) || status.equalsIgnoreCase(UsabilityStatus.RESERVED.name()) || status.equalsIgnoreCase(UsabilityStatus.UNAVAILABLE.name())) {
                icon = R.drawable.poi_time3;
            } else {
                icon = R.drawable.poi_unknown3;
            }
            binding.dateText.setText(place.getName());
            // The hours between the start and end of the first opening-time entry.
            int totalHoursInWeek = DateTimeUtils.hoursBetweenTimes(
                    place.getOpeningTime().get(0).getStartTime(), place.getOpeningTime().get(0).getEndTime());
            String workingHour = getString(R.string.driver_duration_working_hour_3, totalHoursInWeek);
            binding.subtitleText.setText(workingHour);
            binding.iconImage.setImageDrawable(ContextCompat.getDrawable(this, icon));
            int powerLevel = place.getPowerLevels().get(0);
            int spots = place.getAvailabilityStatus().getAvailableSpotsNumber();
            // The first power level picks the normal, accelerated, fast or generic spots-available
            // text. The available-spot count fills it in, with Western digits under Arabic.
            if (powerLevel == PowerLevel.NORMAL.getLevel()) {
                if (LocaleHelper.isArabic()) {
                    binding.titleText.setText(ArabicNumeralUtil.toWesternDigits(getString(R.string.driver_poi_primary_spots_available_3, spots)));
                } else {
                    binding.titleText.setText(getString(R.string.driver_poi_primary_spots_available_3, spots));
                }
            } else if (powerLevel == PowerLevel.ACCELERATED.getLevel()) {
                if (LocaleHelper.isArabic()) {
                    binding.titleText.setText(ArabicNumeralUtil.toWesternDigits(getString(R.string.driver_poi_accelerated_spots_available_3, spots)));
                } else {
                    binding.titleText.setText(getString(R.string.driver_poi_accelerated_spots_available_3, spots));
                }
            } else if (powerLevel == PowerLevel.FAST.getLevel()) {
                if (LocaleHelper.isArabic()) {
                    binding.titleText.setText(ArabicNumeralUtil.toWesternDigits(getString(R.string.driver_poi_fast_spots_available_3, spots)));
                } else {
                    binding.titleText.setText(getString(R.string.driver_poi_fast_spots_available_3, spots));
                }
            } else {
                if (LocaleHelper.isArabic()) {
                    binding.titleText.setText(ArabicNumeralUtil.toWesternDigits(getString(R.string.driver_poi_spots_available_3, spots)));
                } else {
                    binding.titleText.setText(getString(R.string.driver_poi_spots_available_3, spots));
                }
            }

            binding.detailsLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.GONE);
            binding.thirdButton.setVisibility(View.GONE);
            binding.secondButton.setVisibility(View.GONE);
            binding.summarySection.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reverts only the selected marker's icon and restores the footer, walk button and summary.
     * selectedItem is kept, and the header and second button stay as they were.
     */
    private void hideSpotDetails() {
        updateMarkerIcon(selectedItem, false);
        binding.detailsLayout.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.thirdButton.setVisibility(View.VISIBLE);
        binding.summarySection.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * true swaps the footer and walk button for the destination header and routes button. false
     * does the reverse.
     */
    private void showSearchDestination(boolean isSearch) {
        binding.headerLayout.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        binding.secondButton.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        binding.footerLayout.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        binding.thirdButton.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        if (isSearch) {
            if (searchLocation != null) {
                final String address = searchLocation.getDestination().getAddress();
                final int type = searchLocation.getDestination().getType();
                final String name = searchLocation.getDestination().getDisplayName();
                // The badge follows the same type rules as the destination marker. Unlike
                // updateDestinationMarker, this code requires a non-null display name when the
                // type is 2.
                if (type == 2) {
                    binding.badgeIcon.setImageResource(R.drawable.poi_home2);
                    if (name.equalsIgnoreCase(UserAddress.AddressType.WORK.name())) {
                        binding.badgeIcon.setImageResource(R.drawable.poi_work2);
                    }
                } else if (type == 1) {
                    binding.badgeIcon.setImageResource(R.drawable.poi_place2);
                } else {
                    binding.badgeIcon.setImageResource(R.drawable.ic_star2);
                }
                BidiFormatter bidiFormatter = BidiFormatter.getInstance();
                boolean rtl = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL);
                final String wrappedAddress = bidiFormatter.unicodeWrap(address, rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
                final String wrappedName = bidiFormatter.unicodeWrap(name, rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
                binding.feeText.setText(wrappedName);
                binding.amountText.setText(wrappedAddress);
                binding.secondButton.setOnClickListener(this::onRoutesClick);
            }
        }
    }

    /**
     * The distance text falls back to the unit title until the walking route from the user to the
     * car returns. The search state is cleared, refresh is unblocked and the camera recentres on
     * the vehicle.
     */
    private void clearSearch() {
        binding.noteText.setText(getResources().getString(UnitConverter.getUnitTitleResId()));
        if (vehicleLocation != null && userLocation != null) {
            requestRoute(userLocation, vehicleLocation, "walking");
        }
        showSearchDestination(false);
        binding.statusSection.titleText.setText(R.string.VHL_LocationAlternative);
        binding.statusSection.iconEnd.setVisibility(View.GONE);
        if (map != null && searchMarker != null) {
            searchMarker.setVisible(false);
        }
        searchLocation = null;
        searchMarker = null;
        viewModel().setRefreshBlocked(Boolean.FALSE);
        centerOnVehicle();
    }

    /**
     * A driving route to the destination takes precedence over a walking route from the user to
     * the car. With neither possible, both distance texts show the unit title.
     */
    private void updateRoute() {
        if (searchLocation != null && vehicleLocation != null) {
            requestRoute(vehicleLocation, searchLocation.getDestination().getLatLng(), "driving");
        } else if (vehicleLocation != null && userLocation != null) {
            requestRoute(userLocation, vehicleLocation, "walking");
        } else {
            binding.noteText.setText(getResources().getString(UnitConverter.getUnitTitleResId()));
            binding.rateText.setText(getResources().getString(UnitConverter.getUnitTitleResId()));
        }
    }

    /**
     * Every route request goes through this presenter call, driving ones included. Only the method
     * string tells them apart.
     */
    private void requestRoute(LatLng origin, LatLng destination, String method) {
        viewModel().requestWalkRoute(origin, destination, method);
    }

    /**
     * The view's tag, set by applyFilterStyle, serves as the toggle state. Active narrows the
     * filter to AVAILABLE. Inactive restores OFFLINE, AVAILABLE, RESERVED and UNAVAILABLE.
     */
    private void toggleAvailabilityFilter(View view) {
        if (binding.bodyText.getTag() == null) {
            applyFilterStyle(binding.bodyText, true);
            filter.getAvailabilityFilterTypesList().clear();
            filter.getAvailabilityFilterTypesList().add(UsabilityStatus.AVAILABLE);
        } else {
            applyFilterStyle(binding.bodyText, false);
            filter.getAvailabilityFilterTypesList().clear();
            filter.getAvailabilityFilterTypesList().addAll((new ArrayList<>(Arrays.asList(UsabilityStatus.OFFLINE, UsabilityStatus.AVAILABLE, UsabilityStatus.RESERVED, UsabilityStatus.UNAVAILABLE))));
        }
    }

    private void applyFilterStyle(final TextView view, boolean isActive) {
        view.setBackgroundColor(getResources().getColor(R.color.filter_background));
        view.setTextColor(getResources().getColor(isActive ? android.R.color.black : R.color.filter_text_inactive));
        // The tag is "Active" or null, and toggleAvailabilityFilter reads it back as the chip's
        // state.
        view.setTag(isActive ? "Active" : null);
    }

    @Override
    public void requestMapPath(String approved, List routes, GetMapPathOptions getMapPathOptions) {
        // Acts only on the "PROGRESS" status, and draws only while not following. The route list
        // must be non-empty, and the index taken from the options must be in range.
        if (TextUtils.equals("PROGRESS", approved) && map != null) {
            if (!followVehicle && routes.size() > 0) {
                // clearRoute wipes the map and puts the vehicle marker back before the new route
                // is drawn.
                clearRoute();
                DirectionsRenderer.drawRoute((RouteDirection) routes.get(getMapPathOptions.getData().getRouteIndex()), map, getMapPathOptions.getData().getDirectionMapsOptions());
                if (searchMarker == null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), getMapWidth(), getMapHeight(), Math.max(getMapPadding(), 1)));
                } else {
                    // Rebuilding the destination marker clears the map again, which erases the
                    // route just drawn, so the route is drawn a second time.
                    searchMarker = null;
                    updateDestinationMarker();
                    DirectionsRenderer.drawRoute((RouteDirection) routes.get(getMapPathOptions.getData().getRouteIndex()), map, getMapPathOptions.getData().getDirectionMapsOptions());
                }
            }
        }
    }

    /**
     * Restores the follow button colours and the spot-details layout. The cluster items are
     * emptied and reclustered so spot markers disappear, and the selection is dropped.
     */
    private void stopFollowing() {
        followVehicle = Boolean.FALSE;
        binding.bottomSection.setVisibility(View.GONE);
        binding.fab.setColorFilter(getResources().getColor(R.color.follow_background));
        binding.fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.follow_icon)));
        hideSpotDetails();
        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager.cluster();
        }
        selectedItem = null;
    }

    private void showSocketFilter() {
        // The dialog receives the in-screen filter as a Parcelable, and its callbacks write
        // results back into that filter.
        SocketFilterDialog charging = new SocketFilterDialog(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CHARGING_FILTER", filter);
        charging.setArguments(bundle);
        charging.show(getSupportFragmentManager(), charging.getTag());
        charging.setFilterCallback(new SocketFilterCallback() {
            @Override
            public void onFilterApplied(ChargingSpotsFilter data, String value) {
                binding.timeText.setText(value);
                filter.getSocketFilterTypesList().clear();
                // Apply replaces the socket list, while a change only empties it.
                filter.setSocketFilterTypesList(data.getSocketFilterTypesList());
            }

            @Override
            public void onFilterChanged(ChargingSpotsFilter data, String value) {
                binding.timeText.setText(value);
                filter.getSocketFilterTypesList().clear();
            }

            @Override
            public void onCancel() {
                applyFilterStyle(binding.timeText, false);
            }
        });
    }

    /**
     * For this sheet, apply copies only the power start and end values. A change also copies the
     * selected power-level list.
     */
    private void showPowerLevelFilter() {
        PowerFilterSheet power = new PowerFilterSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CHARGING_FILTER", filter);
        power.setArguments(bundle);
        power.show(getSupportFragmentManager(), power.getTag());
        power.setFilterCallback(new SocketFilterListener() {
            @Override
            public void onFilterApplied(ChargingSpotsFilter data, String value) {
                binding.captionText.setText(value);
                filter.getPowerLevelFilterTypesList().clear();
                filter.setPowerLevelStartValue(data.getPowerLevelStartValue());
                filter.setPowerLevelEndValue(data.getPowerLevelEndValue());
            }

            @Override
            public void onFilterChanged(ChargingSpotsFilter data, String value) {
                binding.captionText.setText(value);
                filter.getPowerLevelFilterTypesList().clear();
                filter.setPowerLevelFilterTypesList(data.getPowerLevelFilterTypesList());
                filter.setPowerLevelStartValue(data.getPowerLevelStartValue());
                filter.setPowerLevelEndValue(data.getPowerLevelEndValue());
            }

            @Override
            public void onCancel() {
                applyFilterStyle(binding.captionText, false);
            }
        });
    }

    @Override
    public void showPlaces(List places) {
        chargingSpots = places;
    }

    public void showFirstCard() {
        binding.firstCard.setVisibility(View.VISIBLE);
    }

    /**
     * A non-zero value is formatted with its unit into both distance texts and hides the first
     * card. For example, 0.0f shows the unit title in both texts and shows the first card. The
     * argument must be non-null.
     */
    @Override
    public void setZoom(Float zoomF) {
        if (zoomF.floatValue() != 0.0f) {
            binding.noteText.setText(UnitConverter.formatFloorWithUnit(this, zoomF.floatValue()));
            binding.noteText.setVisibility(View.VISIBLE);
            binding.rateText.setText(UnitConverter.formatFloorWithUnit(this, zoomF.floatValue()));
            binding.firstCard.setVisibility(View.GONE);
        } else {
            binding.noteText.setText(getResources().getString(UnitConverter.getUnitTitleResId()));
            binding.rateText.setText(getResources().getString(UnitConverter.getUnitTitleResId()));
            showFirstCard();
        }
    }

    /**
     * Clearing removes all markers, so the vehicle marker is added again. The my-location layer is
     * re-enabled when either location permission is granted, and permission is requested when
     * neither is held.
     */
    @Override
    public void clearRoute() {
        if (map != null) {
            map.clear();
            refreshVehicleMarker();
            if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                }
            } else {
                checkLocationPermission();
            }
        }
    }

    /**
     * Three groups: AVAILABLE; OCCUPIED, RESERVED and UNAVAILABLE; and everything else. Each has a
     * normal and a selected variant. The status must be non-null.
     */
    private BitmapDescriptor markerIcon(String status, boolean selected) {
        if (status.equalsIgnoreCase(UsabilityStatus.AVAILABLE.name())) {
            return BitmapUtils.getMarkerIcon(this, selected ? R.drawable.poi_selected_available3 : R.drawable.poi_available3);
        } else if (status.equalsIgnoreCase(UsabilityStatus.OCCUPIED.name()) || status.equalsIgnoreCase(UsabilityStatus.RESERVED.name()) || status.equalsIgnoreCase(UsabilityStatus.UNAVAILABLE.name())) {
            return BitmapUtils.getMarkerIcon(this, selected ? R.drawable.poi_selected_time3 : R.drawable.poi_time3);
        } else {
            return BitmapUtils.getMarkerIcon(this, selected ? R.drawable.poi_selected_unknown3 : R.drawable.poi_unknown3);
        }
    }

    /**
     * A null item is ignored. The renderer returns no marker for an item that is currently drawn
     * inside a cluster, and in that case the icon is not changed.
     */
    private void updateMarkerIcon(MarkerClusterItem poi, boolean selected) {
        if (poi != null) {
            final ChargingSpot chargingSpot = poi.getChargingSpot();
            String availability = chargingSpot.getAvailabilityStatus().getUsabilityStatus();
            Marker marker = clusterRenderer.getMarker(poi);
            if (marker != null) {
                marker.setIcon(markerIcon(availability, selected));
            }
        }
    }

    @Override
    public void setLoading(boolean state) {
        // true maps to setDeterminate and false maps to setIndeterminate.
        if (state) {
            loadingDecorator.setDeterminate();
        } else {
            loadingDecorator.setIndeterminate();
        }
    }

    /**
     * Returns null when both positions are missing. With only one position known, the bounds
     * shrink to that single point.
     */
    public LatLngBounds getBounds() {
        if (userLocation == null && vehicleLocation == null) {
            return null;
        } else {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            if (userLocation != null) {
                builder.include(userLocation);
            }
            if (vehicleLocation != null) {
                builder.include(vehicleLocation);
            }
            return builder.build();
        }
    }

    private void setupMap() {
        if (map != null) {
            // onMapLoaded sets mapLoaded, which allows the bounds-fitting camera moves.
            map.setOnMapLoadedCallback(this::onMapLoaded);
            UiSettings mapSettings = map.getUiSettings();
            mapSettings.setMapToolbarEnabled(false);
            mapSettings.setCompassEnabled(false);
            mapSettings.setTiltGesturesEnabled(false);
            mapSettings.setRotateGesturesEnabled(false);
            mapSettings.setMyLocationButtonEnabled(false);
            if (getBounds() != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                        getBounds(),
                        getMapWidth(),
                        getMapHeight(),
                        Math.max(getMapPadding(), 1)
                ));
            }
            viewModel();
            viewModel().refreshLocationView();
            // The map now exists, so a destination from the launch intent can be drawn.
            updateDestinationMarker();

            clusterManager = new com.google.maps.android.clustering.ClusterManager(this, map);
            clusterRenderer = new ChargingSpotClusterRenderer(this, map, clusterManager);
            clusterManager.setRenderer(clusterRenderer);
            clusterManager.setOnClusterItemClickListener(this);
            // Camera-idle events recluster the items, and every marker click goes to the cluster
            // manager, which passes item clicks on to onClusterItemClick.
            map.setOnCameraIdleListener(clusterManager);
            map.setOnMarkerClickListener(clusterManager);
        }
    }

    /**
     * The previous item is reverted before the new one is highlighted. Returning false lets the
     * map's default marker-click behaviour continue.
     */
    public boolean selectSpot(MarkerClusterItem poi) {
        updateMarkerIcon(selectedItem, false);
        updateMarkerIcon(poi, true);
        showSpotDetails(poi.getChargingSpot());
        selectedItem = poi;
        return false;
    }

    @Override
    public void onLatLngChanged(LatLng location) {
        // A non-null position enables the route buttons, refreshes the location layer and route,
        // and passes the position to the presenter. A null position only disables the route
        // buttons.
        if (location != null) {
            userLocation = location;
            setRouteButtonsEnabled(true);
            refreshLocationLayer();
            viewModel().setUserLocation(location);
        } else {
            setRouteButtonsEnabled(false);
        }
    }

    @Override
    public View getContentLayout() {
        // Every binding access elsewhere depends on this inflation having happened first.
        binding = CoordinatorScreenBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /** Greys out the refresh controls: in sleep mode, and when the presenter finds the user within ten metres of the vehicle. */
    @Override
    public void showRouteList() {
        binding.summarySection.actionButton.setImageResource(R.drawable.ic_refresh_disabled);
        binding.summarySection.actionButton.setEnabled(false);
        binding.summarySection.labelText.setEnabled(false);
    }

    @Override
    public void setUpMap() {
        super.setUpMap();
        setupMap();
    }

    @Override
    protected void onLocationDenied() {
        setRouteButtonsEnabled(false);
    }

    @Override
    public void showMessage(String message) {
        // The presenter's message becomes the location text, which updateLocationLabels wraps and
        // shows.
        locationMarker = message;
        updateLocationLabels();
    }

    @Override
    public void onRouteFailed() {
    }

    /**
     * Draws each spot marker with the normal availability icon from markerIcon.
     */
    private class ChargingSpotClusterRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer {

        ChargingSpotClusterRenderer(Context context, GoogleMap googleMap, com.google.maps.android.clustering.ClusterManager clusterManager) {
            super(context, googleMap, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(com.google.maps.android.clustering.ClusterItem item, com.google.android.gms.maps.model.MarkerOptions markerOptions) {
            setMarkerIcon((MarkerClusterItem) item, markerOptions);
        }

        protected void setMarkerIcon(MarkerClusterItem item, com.google.android.gms.maps.model.MarkerOptions markerOptions) {
            final ChargingSpot chargingSpot = item.getChargingSpot();
            // A cluster item without a charging spot keeps the default marker icon.
            if (chargingSpot != null) {
                String availability = chargingSpot.getAvailabilityStatus().getUsabilityStatus();
                markerOptions.icon(markerIcon(availability, false));
            }
            super.onBeforeClusterItemRendered(item, markerOptions);
        }

        @Override
        public int getColor(int size) {
            // Every cluster uses the same background colour, whatever its size.
            return VehicleLocationActivityDefault.this.getResources().getColor(R.color.cluster_background);
        }

        @Override
        protected void onClusterRendered(com.google.maps.android.clustering.Cluster cluster, Marker marker) {
            super.onClusterRendered(cluster, marker);
        }
    }

    @Override
    public boolean onClusterItemClick(com.google.maps.android.clustering.ClusterItem item) {
        return selectSpot((MarkerClusterItem) item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initializeObservers();
        // Observation starts here. A fresh vehicle location is fetched only when the map exists
        // and no destination is being shown.
        if (map != null && searchLocation == null) {
            viewModel().fetchVehicleLocation("get_location");
        }
    }

    @Override
    protected void onStop() {
        // Removes the observer added in onStart and stops the loading decorator before the base
        // class stops.
        unobserveViewModel();
        if (loadingDecorator != null) {
            loadingDecorator.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so that later getIntent calls return this intent rather than the original
        // launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return false;
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.NAVIGATION;
    }


    /**
     * A static bridge that stateObserver uses to route each emitted status into onStateChanged and
     * from there into switchState.
     */
    public static void forwardStateChange(VehicleLocationActivityDefault target, Integer given) {
        target.onStateChanged(given);
    }
}
