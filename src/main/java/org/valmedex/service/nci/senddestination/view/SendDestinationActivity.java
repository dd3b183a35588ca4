/*
 * Shows a route on a map from the user's position to a SearchLocation destination, lists its
 * waypoints, and lets the user send the destination through the SendDestinationContract model.
 * Routes load only after the first usable location fix: onLatLngChanged stores userLocation and
 * calls loadRoutes once. The model then answers through view callbacks such as drawRoute,
 * showRouteOptions, showWaypoints, zoomToBounds and setRouteListener. Marker positions from those
 * callbacks collect in boundsBuilder, which fits the camera when both driving and walking routes
 * report ready, or at once when navigation is off. Waypoints picked in the search screen come back
 * through onNewIntent and are applied only when routesLocation and userLocation are both known.
 */
package org.valmedex.service.nci.senddestination.view;

import resources.R;

import app.ui.SnackBarUtil;

import app.ui.binding.CardListBinding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.LocationAwareActivity;
import org.valmedex.service.nci.searchlocation.model.SearchLocation;
import org.valmedex.service.nci.senddestination.model.GetMapPathOptions;
import org.valmedex.service.nci.senddestination.model.waypoint.WayPoint;

import app.util.DateTimeUtils;
import app.util.MapNavigationUtil;
import app.util.PermissionUtils;
import app.units.UnitConverter;
import app.base.BaseApplication;
import app.lifecycle.DashboardHelper;
import app.logging.NciLog;
import analytics4.LocationAnalytics;
import analytics3.AnalyticsScreen;
import app.location3.LocationItem;
import app.waypoint.WayPointAdapter;
import app.route.RouteMapView;
import directions.DirectionsRenderer;
import app.route2.LatLngPoint;
import app.route2.RouteDirection;
import app.route2.RouteLegs;
import destinationview.SendDestinationView;
import app.senddestination.SendDestinationContract;
import app.senddestination.SendDestinationModel;
import app.viewmodel.addon.ViewModelAddon;
import direction.FeatureFlags;

public class SendDestinationActivity extends LocationAwareActivity implements SendDestinationView, RouteMapView {

    /**
     * Passed as the sourceTag to the search screen and used as the log tag.
     */
    private static final String TAG = "SendDestinationActivity";


    private void showLongMessage() {
        SnackBarUtil.getInstance().showLongRes(true, R.string.destination_sent);
    }

    /**
     * Returns the last point of the last leg; for example, with legs of 3 and 5 points it returns
     * legs[1].points[4]. An empty leg list or an empty last leg makes the index -1 and throws.
     */
    private LatLngPoint getLastLegEndPoint(RouteLegs routeLegs) {
        return routeLegs
                .getLegs()
                .get(routeLegs.getLegs().size() - 1)
                .getPoints()
                .get(routeLegs.getLegs().get(routeLegs.getLegs().size() - 1)
                        .getPoints().size() - 1);
    }

    private CardListBinding binding;
    private TextView homeLink;
    private AppMaterialButton sendButton;
    private RecyclerView waypointList;
    private TextView summaryText;
    private AppCompatImageView vehicleButton;
    private AppCompatImageView userButton;
    private FloatingActionButton addWaypointButton;
    private ConstraintLayout topPanel;
    private ConstraintLayout bottomPanel;
    private ConstraintLayout toggleButton;
    private MaterialCardView vehicleCard;
    private MaterialCardView navigationCard;

    /**
     * Collects every marker position added in drawRoute and showRouteOptions for camera fitting.
     * LatLngBounds.Builder.build() throws when nothing was included, so each fit below needs at
     * least one marker. It is replaced in setupMapUi and showEmptyState.
     */
    private LatLngBounds.Builder boundsBuilder;
    private WayPointAdapter waypointAdapter;
    /**
     * The last waypoint given to addWaypoint; showWaypoints passes it to the adapter together with
     * the list.
     */
    private WayPoint pendingWayPoint;
    /**
     * Set only in onLatLngChanged; route loading and waypoint additions wait while it is null.
     */
    private LatLng userLocation;
    /**
     * Taken from the route's source in loadRoutes, so the car button does nothing before routes
     * have loaded.
     */
    private LatLng vehicleLocation;
    private IndeterminateStateWidgetDecorator indeterminateDecorator;
    /**
     * Holds the last setNavigationEnabled value. hasWaypoints returns it, and drawRoute reads it
     * to decide whether a driving route alone completes the camera fit.
     */
    private boolean navigationEnabled = true;

    /**
     * Makes onLatLngChanged call loadRoutes on the first usable fix only, not on every location
     * update.
     */
    private boolean locationInitialized = false;

    /**
     * Stays true after onNewIntent if routesLocation or userLocation was missing, so a later
     * onNewIntent can still apply the waypoint.
     */
    private boolean waypointPending = false;

    /**
     * setRouteListener sets the flag for each mode; once both are true the camera fits
     * boundsBuilder and both reset to false.
     */
    private boolean driveRouteReady = false;
    private boolean walkRouteReady = false;

    /**
     * Created once by setExpanded. Height 0 with weight 1 (expanded) or 0.4 (collapsed) lets the
     * LinearLayout weights size the top panel.
     */
    LinearLayout.LayoutParams expandedParams = null;
    LinearLayout.LayoutParams collapsedParams = null;
    /**
     * Flipped by onToggleClick and set true by the delayed expansion after a send.
     */
    boolean expanded = false;

    /**
     * Reads the model through the addon assigned in initializeAddons; before that runs,
     * viewModelAddon is null.
     */
    private SendDestinationContract getModel() {
        return (SendDestinationContract) viewModelAddon.getModel(SendDestinationModel.class);
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        waypointList.setLayoutManager(layoutManager);
        waypointList.setItemAnimator(new DefaultItemAnimator());

        // Goes through ensureAdapter because showWaypoints and addWaypoint can also create the
        // adapter, and only one may be attached.
        ensureAdapter();
        waypointList.setNestedScrollingEnabled(false);
    }

    /**
     * Creates and attaches the adapter on the first call; later calls reuse it, so earlier
     * waypoint state is kept.
     */
    private void ensureAdapter() {
        if (waypointAdapter == null) {
            waypointAdapter = new WayPointAdapter(this);
            waypointList.setAdapter(waypointAdapter);
        }
    }

    private void bindViews() {

        homeLink = findViewById(R.id.home_link);
        sendButton = findViewById(R.id.c_send);
        waypointList = findViewById(R.id.waypoint_list);
        summaryText = findViewById(R.id.summary);
        vehicleButton = findViewById(R.id.car_button);
        userButton = findViewById(R.id.user_button);
        addWaypointButton = findViewById(R.id.fab_add);
        // Called only after addWaypointButton and sendButton are looked up, because both helpers
        // dereference those fields.
        setAddButtonVisible(false);
        setSendVisible(false);
        vehicleCard = findViewById(R.id.vehicle_area);
        navigationCard = findViewById(R.id.navigation_area);
        // Both cards start hidden; setNavigationEnabled and showRouteOptions reveal them.
        vehicleCard.setVisibility(View.GONE);
        navigationCard.setVisibility(View.GONE);
        topPanel = findViewById(R.id.top_panel);
        bottomPanel = findViewById(R.id.bottom_panel);
        toggleButton = findViewById(R.id.top_toggle_button);

        // Needs waypointList, which is bound above.
        setupRecyclerView();

        // In sleep mode the send button starts disabled; resetMap does nothing else.
        if (DashboardHelper.isSleepModeEnabled()) {
            resetMap();
        }

    }

    private void onCarClick(View v) {
        moveToVehicleLocation();
        LocationAnalytics.INSTANCE.logCarLocationSelected();
    }

    private void onUserClick(View v) {
        moveToUserLocation();
        LocationAnalytics.INSTANCE.logDeviceLocationSelected();
    }

    private void onSendClick(View v) {

        // When showSleepDialogIfNeeded returns true, nothing is sent and the button stays as it
        // was; the analytics event below is logged in both cases.
        if (!DashboardHelper.showSleepDialogIfNeeded(this)) {
            getModel().sendDestination(routesLocation);
            // Blocks a second send until onWayPointUpdated, showRouteOptions(true) or restored
            // state enables the button again.
            sendButton.setEnabled(false);
        }


        LocationAnalytics.INSTANCE.logSendToCar(getScreenName());
    }



    private void onHomeClick(View v) {
        returnHome();
    }


    private void onAddWaypointClick(View v) {
        openSearch();
        LocationAnalytics.INSTANCE.logAddWaypoint(getScreenName());
    }

    private void onToggleClick(View v) {
        setExpanded(!expanded);
    }

    /**
     * Shows the confirmation snackbar at once and expands the map panel 2000 ms later.
     */
    private void scheduleSend() {
        scheduleSendDelayed();
        showLongMessage();
    }

    private void setAddButtonVisible(boolean visible) {
        addWaypointButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        manageFeatureVisibilityRecurse(addWaypointButton);
    }

    private void setSendVisible(boolean visible) {
        sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        manageFeatureVisibilityRecurse(sendButton);
    }

    /**
     * userLocation may still be null here if no location fix has arrived yet.
     */
    private void openSearch() {
        Intent intentToSearchLocation = Henson.with(NCIApplication.getInstance())
                .gotoSearchLocation()
                .sourceTag(TAG)
                .userLatLng(userLocation)
                .build();
        startActivity(intentToSearchLocation);
    }

    private void initializeListeners() {


        // Neither button starts selected; moveToUserLocation and moveToVehicleLocation each select
        // one and clear the other.
        vehicleButton.setSelected(false);
        userButton.setSelected(false);

        vehicleButton.setOnClickListener(this::onCarClick);
        userButton.setOnClickListener(this::onUserClick);
        sendButton.setOnClickListener(this::onSendClick);
        homeLink.setOnClickListener(this::onHomeClick);
        addWaypointButton.setOnClickListener(this::onAddWaypointClick);
        toggleButton.setOnClickListener(this::onToggleClick);

    }


    private void returnHome() {
        Intent act = Henson.with(NCIApplication.getInstance()).gotoHomeActivity().build();
        // CLEAR_TOP removes the activities stacked above an existing home instance, and finish()
        // also ends this screen.
        act.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(act);
        finish();
    }

    /**
     * Starts a new bounds builder each time the map is set up, so markers from an earlier map are
     * not counted. Does nothing while map is null.
     */
    private void setupMapUi() {
        if (map != null) {
            boundsBuilder = new LatLngBounds.Builder();

            //setup google maps
            UiSettings mapSetting = map.getUiSettings();

            mapSetting.setMapToolbarEnabled(false);
            mapSetting.setCompassEnabled(false);
            mapSetting.setTiltGesturesEnabled(true);
            mapSetting.setRotateGesturesEnabled(true);
            mapSetting.setMyLocationButtonEnabled(false);
        }
    }

    private void scheduleSendDelayed() {
        // Posts to the main looper so that setExpanded changes the views on the UI thread 2000 ms
        // later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setExpanded(true);
            }
        }, 2000);
    }

    private void moveToUserLocation() {
        // Uses getCurrentLatLng rather than the cached userLocation, so it follows the newest fix.
        // The zoom level comes from the zoom_default integer resource.
        if (map != null && getCurrentLatLng() != null) {
            vehicleButton.setSelected(false);
            userButton.setSelected(true);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    getCurrentLatLng(), getResources().getInteger(R.integer.zoom_default)));

        }
    }

    private void moveToVehicleLocation() {
        if (map != null && vehicleLocation != null) {
            vehicleButton.setSelected(true);
            userButton.setSelected(false);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    vehicleLocation, getResources().getInteger(R.integer.zoom_default)));
        }
    }

    /**
     * Expanded hides the bottom panel and the send button and gives the top panel full weight.
     * Collapsed rotates the toggle by 180 degrees, shows both again and shrinks the top panel to
     * weight 0.4; that branch does not change the toggle's visibility.
     */
    private void setExpanded(boolean newState) {
        expanded = newState;

        if (expandedParams == null) {
            expandedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
            collapsedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.4f);
        }

        if (expanded) {
            toggleButton.setVisibility(View.VISIBLE);
            toggleButton.setRotation(0);
            bottomPanel.setVisibility(View.GONE);
            setSendVisible(false);
            topPanel.setLayoutParams(expandedParams);
        } else {
            toggleButton.setRotation(180);
            setSendVisible(true);
            bottomPanel.setVisibility(View.VISIBLE);
            topPanel.setLayoutParams(collapsedParams);
        }
    }

    private void loadRoutes() {
        // Needs both the destination extra and a location fix. Each call asks the model for the
        // route again and re-reads vehicleLocation from the route's source.
        if (routesLocation != null && userLocation != null) {
            vehicleLocation = routesLocation.getSource().getLatLng();
            getModel().loadDestination(userLocation, routesLocation);
        }
    }

    @Override
    public void setUpMap() {
        // The base setup runs first, then the UI settings and a fresh boundsBuilder are applied.
        super.setUpMap();

        setupMapUi();
    }

    @Override
    public void drawRoute(String eventType, List<RouteDirection> routes, GetMapPathOptions gmpo, final FeatureFlags mode) {
        // Only non-empty routes that carry path data are handled, and only PROGRESS events draw
        // anything.
        if (routes != null && !routes.isEmpty() && gmpo != null && gmpo.getData() != null) {
            if (TextUtils.equals("PROGRESS", eventType)) {

                if (mode.equals(FeatureFlags.MODE_DRIVING)) {

                    // The drawn route is the one picked by getRouteIndex, but the markers below
                    // are read from routes.get(0).
                    DirectionsRenderer.drawRoute(routes.get(gmpo.getData().getRouteIndex()), map,
                            gmpo.getData().getDirectionMapsOptions());

                    RouteDirection rd = routes.get(0);

                    // The vehicle marker goes on the first point of the first leg of the first
                    // route.
                    Marker vehicleMarker = map.addMarker(
                            new MarkerOptions()
                                    .position(rd.getRoutes().get(0).getLegs().get(0)
                                            .getPoints().get(0).getLatLng()).icon(MapNavigationUtil.INSTANCE.getMarkerIcon(this,
                                            "TYPE_VEHICLE_LOCATION")));
                    boundsBuilder.include(vehicleMarker.getPosition());

                    // Starts from the end of route 1, so rd must hold at least two routes. The i
                    // == 1 test makes sure that first end point is still marked even though it
                    // equals lastRoutePoint.
                    LatLng lastRoutePoint = getLastLegEndPoint(rd.getRoutes().get(1)).getLatLng();
                    int waypointIndex = 1;

                    for (int i = 1; i < rd.getRoutes().size(); i++) {


                        LatLng nextPointLatLng = getLastLegEndPoint(rd.getRoutes().get(i)).getLatLng();

                        // make sure we are not adding duplicate Marker points
                        if (i == 1 || (lastRoutePoint.latitude != nextPointLatLng.latitude)) {
                            String markerType;
                            // The marker whose waypointIndex equals the route count minus 2 gets
                            // the destination's icon; the others get the icon named for their
                            // index.
                            if (waypointIndex == rd.getRoutes().size() - 2) {
                                // this would be the destination
                                markerType = MapNavigationUtil.INSTANCE.getDestinationType(routesLocation.getDestination());
                            } else {
                                markerType = MapNavigationUtil.INSTANCE.waypointTypeName(waypointIndex);
                            }
                            Marker marker = map.addMarker(
                                    new MarkerOptions()
                                            .position(nextPointLatLng)
                                            .icon(MapNavigationUtil.INSTANCE.getMarkerIcon(this, markerType))
                            );
                            // Both values advance only when a marker is added, so a skipped
                            // duplicate does not use up an index.
                            lastRoutePoint = nextPointLatLng;
                            waypointIndex++;
                            boundsBuilder.include(marker.getPosition());

                        }
                    }

                    // With navigation off, both ready flags are set here and the user's marker is
                    // included, so the next setRouteListener call fits the camera.
                    if (!navigationEnabled) {
                        walkRouteReady = true;
                        driveRouteReady = true;
                        NciLog.error(TAG, "updateViewWithPath userLocation=" + userLocation);
                        if (userLocation != null) {
                            map.addMarker(
                                    new MarkerOptions()
                                            .position(userLocation).icon(MapNavigationUtil.INSTANCE.getMarkerIcon(this,
                                            "TYPE_USER_LOCATION")));
                            boundsBuilder.include(userLocation);
                        }
                    }

                } else if (mode.equals(FeatureFlags.MODE_WALKING)) {

                    // The walking route is drawn, and only its start point is marked, with the
                    // user-location icon.
                    DirectionsRenderer.drawRoute(routes.get(gmpo.getData().getRouteIndex()), map,
                            gmpo.getData().getDirectionMapsOptions());

                    RouteDirection rd = routes.get(0);

                    Marker vehicleMarker = map.addMarker(
                            new MarkerOptions()
                                    .position(rd.getRoutes().get(0).getLegs().get(0)
                                            .getPoints().get(0).getLatLng()).icon(MapNavigationUtil.INSTANCE.getMarkerIcon(this,
                                            "TYPE_USER_LOCATION")));

                    boundsBuilder.include(vehicleMarker.getPosition());
                }

            }
        }


    }

    @Override
    public void clearRoute() {
        // Relabels the button for sending again. Wipes every map overlay and, when the map exists,
        // requests the route again; boundsBuilder is kept.
        sendButton.setText(getString(R.string.send_again));
        addWaypointButton.setVisibility(View.GONE);

        if (map != null) {
            map.clear();
            loadRoutes();
        }

        // scheduleSend runs after 2000 ms: the confirmation shows then, and the panel expands 2000
        // ms after that.
        new Handler(Looper.getMainLooper()).postDelayed(this::scheduleSend, 2000);

    }

    @Override
    public void showWaypoints(List<WayPoint> wayPoints) {
        ensureAdapter();
        waypointList.invalidate();
        waypointAdapter.setWayPoints(pendingWayPoint, wayPoints);
        // Six or more waypoints hide the add button; with fewer, it is shown only while sending is
        // still enabled.
        if (wayPoints.size() >= 6) {
            setAddButtonVisible(false);
        } else {
            if (sendButton.isEnabled()) {
                setAddButtonVisible(true);
            }
        }
        waypointList.smoothScrollToPosition(wayPoints.size());
    }

    @Override
    public boolean hasWaypoints() {
        // Returns navigationEnabled, not anything about the size of the waypoint list.
        return navigationEnabled;
    }

    @Override
    public void setNavigationEnabled(boolean enabled) {
        // The navigation card is visible only while navigation is disabled.
        if (enabled) {
            navigationCard.setVisibility(View.GONE);
            navigationEnabled = true;
        } else {
            navigationCard.setVisibility(View.VISIBLE);
            navigationEnabled = false;
        }

        // Uses waypointAdapter without ensureAdapter, so it must already exist; bindViews creates
        // it.
        waypointAdapter.setShowIndicator(navigationEnabled);
    }

    @Override
    public void resetMap() {
        // Only disables sending; the map is left as it is.
        sendButton.setEnabled(false);
    }

    @Override
    public void showRouteOptions(boolean navigationEnabled, List options) {

        // The options list is not read. When navigation is enabled, the vehicle card is hidden and
        // sending is enabled; nothing else changes.
        if (navigationEnabled) {
            vehicleCard.setVisibility(View.GONE);
            sendButton.setEnabled(true);
        } else {
            // With navigation off, sending is disabled, the vehicle and user markers are added,
            // and the camera fits at once. That fit needs at least one position already in
            // boundsBuilder.
            vehicleCard.setVisibility(View.VISIBLE);
            sendButton.setEnabled(false);

            NciLog.error(TAG, "vehicleLocation=" + vehicleLocation);

            if (vehicleLocation != null) {
                Marker vehicleMarker = map.addMarker(
                        new MarkerOptions()
                                .position(vehicleLocation).icon(MapNavigationUtil.INSTANCE.getMarkerIcon(this,
                                        "TYPE_VEHICLE_LOCATION")));
                boundsBuilder.include(vehicleMarker.getPosition());
            }

            NciLog.error(TAG, "userLocation=" + userLocation);

            if (userLocation != null) {

                Marker userMarker = map.addMarker(
                        new MarkerOptions()
                                .position(userLocation).icon(MapNavigationUtil.INSTANCE.getMarkerIcon(this,
                                        "TYPE_USER_LOCATION")));
                boundsBuilder.include(userMarker.getPosition());
            }

            if (map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), getMapWidth(),
                        getMapHeight(), getMapPadding()));
            }

        }
    }

    @Override
    public void onLatLngChanged(LatLng latLng) {


        // The latLng argument is not read; the position comes from getCurrentLatLng, and nothing
        // happens until both it and the map exist.
        if (map != null && getCurrentLatLng() != null) {
            userLocation = getCurrentLatLng();

            // If PermissionUtils reports a permission that checkSelfPermission does not confirm,
            // the method returns before any routes load. With no permission at all, it asks for
            // one and still continues to the first-fix check.
            if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                } else {
                    return;
                }
            } else {
                checkLocationPermission();
            }
            // Runs loadRoutes on the first fix only; later fixes update userLocation alone.
            if (!locationInitialized) {
                locationInitialized = true;
                loadRoutes();
            }
        }

    }








    /**
     * Does not move the camera; it only fills the summary. The distance is turned into kilometres
     * first (12500 m becomes 12.5), and the duration is formatted by formatMinutesAsHours.
     */
    @Override
    public void zoomToBounds(int distanceMeters, int distanceSeconds) {

        String format = DateTimeUtils.formatMinutesAsHours(distanceSeconds);
        String formatDistance = UnitConverter.formatFloorWithUnit(NCIApplication.getInstance(), distanceMeters / (float) 1000);

        summaryText.setVisibility(View.VISIBLE);
        summaryText.setText(BaseApplication.getAppResources().getString(R.string.summary_format, formatDistance, format));
    }

    /**
     * Left empty, so a denial changes nothing on this screen.
     */
    @Override
    protected void onLocationDenied() {
    }

    /**
     * Method used to provide the layout that will be placed within the content
     * of the parent activity
     *
     * @return the view to be used in place of the content
     */
    @Override
    public View getContentLayout() {
        // The binding is kept in a field, but bindViews still looks up views with findViewById.
        binding = CardListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Method used to return the screen that will be recorded by Analytics
     *
     * @return the screen used in recording to represent this screen
     */
    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.SEND_DESTINATION;
    }

    @Override
    public void addWaypoint(WayPoint wayPoint) {
        // Stored so that later showWaypoints calls pass it to the adapter; it is also shown right
        // away as the walking point.
        pendingWayPoint = wayPoint;
        ensureAdapter();
        waypointAdapter.updateWalkingPoint(wayPoint);
    }

    @Override
    protected boolean isMapClickDisabled() {
        // Map clicks stay enabled on this screen.
        return false;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();


        // Registers the addon that getModel reads from; its getFactory returns null for any class.
        addAddOn(viewModelAddon = new ViewModelAddon(SendDestinationModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(final Class cls) {

                return null;
            }
        });

    }

    /**
     * Empties the list and the map, and restarts the bounds so the next camera fit sees only
     * markers added after this call.
     */
    @Override
    public void showEmptyState() {
        waypointAdapter.clear();
        setAddButtonVisible(false);
        if (map != null) {
            map.clear();
        }
        boundsBuilder = new LatLngBounds.Builder();

    }

    /**
     * A driving signal and a walking signal, in either order, trigger one camera fit and then
     * reset both flags. A mode that is neither driving nor walking changes nothing.
     */
    @Override
    public void setRouteListener(FeatureFlags mode) {
        if (mode.equals(FeatureFlags.MODE_DRIVING)) {
            driveRouteReady = true;
        } else if (mode.equals(FeatureFlags.MODE_WALKING)) {
            walkRouteReady = true;
        }

        if (driveRouteReady && walkRouteReady) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), getMapWidth(),
                    getMapHeight(), getMapPadding()));
            driveRouteReady = false;
            walkRouteReady = false;
        }

    }

    @Override
    public void onWayPointUpdated(final WayPoint waypoint) {
        // Handles the update as a removal: the model drops the waypoint and the route reloads when
        // possible. Sending and adding are then enabled again with the plain send label.
        getModel().removeWayPoint(waypoint);
        if (routesLocation != null && userLocation != null) {
            getModel().loadDestination(userLocation, routesLocation);
        }

        sendButton.setText(getString(R.string.send));
        sendButton.setEnabled(true);

        setAddButtonVisible(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before initializeListeners runs, because it dereferences the bound
        // fields.
        bindViews();
        initializeListeners();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Reads the extra directly, so a missing extra sets wayPointLocation to null and
            // nothing is marked pending.
            wayPointLocation = intent.getParcelableExtra("wayPointLocation");

            if (wayPointLocation != null) {
                if (map != null) {
                    // If PermissionUtils and checkSelfPermission disagree, the method returns
                    // without marking the waypoint pending.
                    if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            map.setMyLocationEnabled(true);
                        } else {
                            return;
                        }
                    } else {
                        checkLocationPermission();
                    }
                }
                waypointPending = true;
            }

        }

        // Applies a waypoint left pending by this intent or an earlier one once the route and a
        // location fix exist, passing 0 for both numbers, and then reloads the route.
        if (waypointPending && routesLocation != null && userLocation != null) {
            getModel().addCustomWayPoint(wayPointLocation, 0, 0);
            getModel().loadDestination(userLocation, routesLocation);
            waypointPending = false;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle save) {
        super.onRestoreInstanceState(save);
        // setIndeterminateState creates the decorator if needed and also sets the send and summary
        // visibility.
        if (save.containsKey("KEY_SAVE_ISWD")) {
            setIndeterminateState(save.getBoolean("KEY_SAVE_ISWD"));
        }
        if (save.containsKey("KEY_SEND_DESTINATION")) {
            // A saved false relabels the button for sending again and keeps it disabled; a saved
            // true enables it with its current label.
            if(!save.getBoolean("KEY_SEND_DESTINATION"))
            {
                sendButton.setText(getString(R.string.send_again));
            }
            sendButton.setEnabled(save.getBoolean("KEY_SEND_DESTINATION"));
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_SEND_DESTINATION", sendButton.isEnabled());
        // KEY_SAVE_ISWD is written only after setIndeterminateState has created the decorator.
        if(indeterminateDecorator != null) {
            // state 1 is indeterminate
            outState.putBoolean("KEY_SAVE_ISWD", (indeterminateDecorator.getState() == 1));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The decorator exists only after setIndeterminateState has run, so it may still be null
        // here.
        if (indeterminateDecorator != null) {
            indeterminateDecorator.onStop();
        }
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.map_fragment;
    }

    @Override
    public void setIndeterminateState(boolean isIndeterminate) {
        if (indeterminateDecorator == null) {
            // The decorator wraps the bottom panel and starts in state 0.
            indeterminateDecorator = new IndeterminateStateWidgetDecorator(findViewById(R.id.bottom_panel), 0);
        }
        // decorator states: 1 is indeterminate, 0 is determinate
        if (isIndeterminate) {
            // Switches state only when the decorator is not already in it. The indeterminate state
            // also hides the send button and the summary; the determinate branch shows send but
            // leaves the summary for zoomToBounds.
            if (indeterminateDecorator.getState() != 1) {
                indeterminateDecorator.setIndeterminate();
            }
            setSendVisible(false);
            summaryText.setVisibility(View.GONE);

        } else {
            if (indeterminateDecorator.getState() != 0) {
                indeterminateDecorator.setDeterminate();
            }
            setSendVisible(true);
        }
    }

    /**
     * Package-private so SendDestinationActivity$$ExtraInjector, in the same package, can assign
     * them. A null routesLocation blocks loadRoutes and waypoint additions.
     */
    SearchLocation routesLocation;
    LocationItem wayPointLocation;
    /**
     * Assigned in initializeAddons and read by getModel.
     */
    private ViewModelAddon viewModelAddon;
}
