/*
 * Holds the state behind a route map screen that takes the user on foot to a vehicle and then
 * drives it to a searched destination through optional custom stops. loadDestination clears
 * earlier routes, stores the SearchLocation and requests a walking route from the user to the
 * source. walkingCallback then requests the driving route, whether or not the walk loaded.
 * drivingCallback turns the route legs into the displayed waypoint list. Both callbacks pass their
 * directions to the MapPathOptionsFactory, and the GetDataEvent handler later draws them.
 * sendDestination converts the driving legs into a SendDestination and sends it with the current
 * vehicle's VIN. initView must run first, because it creates the router and the waypoint lists
 * that every other method uses.
 */
package app.senddestination;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.searchlocation.model.SearchLocation;
import org.valmedex.service.nci.senddestination.model.Attributes;
import org.valmedex.service.nci.senddestination.model.Data;
import org.valmedex.service.nci.senddestination.model.Destination;
import org.valmedex.service.nci.senddestination.model.GetMapPathOptions;
import org.valmedex.service.nci.senddestination.model.SendDestination;
import org.valmedex.service.nci.senddestination.model.waypoint.WayPoint;

import app.bottomsheet.GetDataEvent;
import destination.MapPathOptionsFactory;
import directions.DirectionsCallback;
import directions.DirectionsRenderer;
import directionsrequest.AvoidType;
import directionsrequest.DirectionsRequest;
import direction.FeatureFlags;
import directionsrequest.UnitSystem;
import org.greenrobot.eventbus.Subscribe;
import app.location3.LocationItem;
import app.logging.NciLog;
import app.di.registry.ServiceRegistry;
import resources.R;
import app.resources.ResourceIdsTertiary;
import app.route.RouteMapView;
import app.route2.RouteDirection;
import app.route2.RouteLegs;
import app.units.UnitConverter;
import app.util.MapNavigationUtil;

public class SendDestinationModel extends CoreViewModel<RouteMapView> implements SendDestinationContract {

    private static final String TAG = "SendDestinationActivityModel";
    /**
     * Set only by drivingCallback and cleared by clearRoutes. buildDrivingWayPoints,
     * buildSendDestination and the driving draw read only element 0, whose getRoutes() list holds
     * one RouteLegs entry per stop-to-stop leg.
     */
    private List<RouteDirection> drivingDirections;
    /**
     * Set only by walkingCallback. Only element 0 and its first leg feed the user waypoint.
     */
    private List<RouteDirection> walkingDirections;
    private MapPathOptionsFactory router;
    private DirectionsRequest.Builder drivingRequestBuilder;
    private DirectionsRequest drivingRequest;
    private DirectionsRequest.Builder walkingRequestBuilder;
    private DirectionsRequest walkingRequest;
    /**
     * Rebuilt on each driving result. buildSendDestination reads it by the same index it uses for
     * the route entries, so the two lists are expected to line up.
     */
    private List<WayPoint> wayPoints;
    /**
     * Stops added by the user, in request order. clearRoutes does not empty this list, so the
     * stops carry over into the next loadDestination.
     */
    private List<WayPoint> customWayPoints;
    private WayPoint userWayPoint;
    /**
     * Walking and driving share these running totals. buildWalkingWayPoint resets them to the
     * walking leg, and buildDrivingWayPoints may add the driving legs on top.
     */
    private int totalDuration;
    private int totalDistance = 0;
    private SearchLocation searchLocation;

    /**
     * Runs the driving request exactly once per walking result. On success it does so directly. A
     * null or empty list goes through onDirectionLoadedFailure, which also requests it. A failed
     * walk therefore still yields a driving route, but with navigation disabled.
     */
    private final DirectionsCallback walkingCallback = new DirectionsCallback() {
        @Override
        public void onDirectionLoaded(List<RouteDirection> directions) {
            if (directions != null && directions.size() != 0) {
                NciLog.warnSecondary(TAG, "onDirectionLoadedUserToCar gDir directions.size" + directions.size());
                walkingDirections = directions;
                buildWalkingWayPoint();
                if (walkingDirections != null) {
                    router.requestWalkPaths(walkingDirections);
                }
                sendDrivingRouteRequest();
            } else {
                NciLog.warn(TAG, "onDirectionLoadedUserToCar gDir directions: " + directions);
                onDirectionLoadedFailure();
            }
        }

        @Override
        public void onDirectionLoadedFailure() {
            NciLog.warnTertiary(TAG, "onDirectionLoadedUserToCar.onDirectionLoadedFailure");
            if (mView != null) {
                mView.setNavigationEnabled(false);
            }
            sendDrivingRouteRequest();
        }
    };

    /**
     * Only a non-empty result reaches the router. Without one, the busy state is cleared and the
     * route options are shown with false, listing the custom stops.
     */
    private final DirectionsCallback drivingCallback = new DirectionsCallback() {
        @Override
        public void onDirectionLoaded(List<RouteDirection> directions) {
            if (directions != null && directions.size() != 0) {
                NciLog.warn(TAG, "onDirectionLoadedCarToDest.directions.size: " + directions.size());
                drivingDirections = directions;
                buildDrivingWayPoints();
                if (drivingDirections != null) {
                    router.requestDrivingPaths(drivingDirections);
                }
            } else {
                NciLog.warn(TAG, "onDirectionLoadedCarToDest.directions: " + directions);
                onDirectionLoadedFailure();
            }
        }

        @Override
        public void onDirectionLoadedFailure() {
            NciLog.warnTertiary(TAG, "onDirectionLoadedCarToDest.onDirectionLoadedFailure");
            if (mView != null) {
                mView.setIndeterminateState(false);
                mView.showRouteOptions(false, customWayPoints);
            }
        }
    };

    @Override
    public void onViewCreated(ScreenContract view) {
        initView((RouteMapView) view);
    }

    /**
     * Needs searchLocation set, so it must not run before loadDestination stores it.
     */
    private void logDrivingRequest() {
        NciLog.warnSecondary(TAG, "\nGDir Driving Request WP CarLocation " + searchLocation.getSource().getAddress() + " latlng: " + searchLocation.getSource().getLatLng() + " dist: " + searchLocation.getSource().getDisplayName() + " time: " + " N/A");
        NciLog.warnSecondary(TAG, "\nGDir Driving WP Final Location " + searchLocation.getDestination().getAddress() + " latlng: " + searchLocation.getDestination().getLatLng() + " dist: " + searchLocation.getDestination().getDisplayName() + " time: " + " N/A");
    }

    /**
     * Indexes drivingDirections.get(0) without checks. It is safe only from inside the guarded
     * branch of buildDrivingWayPoints.
     */
    private void logDrivingLegs() {
        for (int i = 0; i < drivingDirections.get(0).getRoutes().size(); i++) {
            RouteLegs leg = drivingDirections.get(0).getRoutes().get(i);
            NciLog.warnSecondary(TAG, "\nDriving Element in Map GDir[" + i + "]: List of legs:"
                    + "From " + leg.getStartAddress()
                    + " to:" + leg.getEndAddress()
                    + " dist:" + leg.getDistance()
                    + " time:" + leg.getDuration()
                    + " pathSize:" + leg.getLegs().size());
        }

        for (int i = 0; i < wayPoints.size(); i++) {
            WayPoint wp = wayPoints.get(i);
            NciLog.warnSecondary(TAG, "\nDriving Element in RecyclerV WP[" + i + "]: List of legs:"
                    + "From " + wp.getName()
                    + " to: " + "N/A"
                    + " dist:" + wp.getDistance()
                    + " time:" + wp.getDuration());
        }
    }

    /**
     * Dereferences walkingDirections before buildWalkingWayPoint checks it for null. That works
     * because walkingCallback has already assigned a non-null list.
     */
    private void logWalkingLegs() {
        NciLog.warnSecondary(TAG, "Walking legs size " + walkingDirections.size());
        if (walkingDirections.size() != 0) {
            for (int i = 0; i < walkingDirections.get(0).getRoutes().size(); i++) {
                RouteLegs leg = walkingDirections.get(0).getRoutes().get(i);
                NciLog.warnSecondary(TAG, "\nWalking Element in Map [" + i + "]: List of legs:"
                        + "From " + leg.getStartAddress()
                        + " to:" + leg.getEndAddress()
                        + " dist:" + leg.getDistance()
                        + " time:" + leg.getDuration()
                        + " pathSize:" + leg.getLegs().size());
            }

        }
    }

    /**
     * Each waypoint takes the name of one entry's end address and the duration and distance of the
     * next entry. So a stop carries the leg that leaves it, and entry 0's own metrics are never
     * used. Example with four entries: the vehicle waypoint is named from entry 0 with entry 1's
     * metrics. The loop pairs entry 1 with 2 and entry 2 with 3. The destination waypoint then
     * reuses entry 3. Fewer than two entries leaves wayPoints empty and nothing is shown.
     */
    private void buildDrivingWayPoints() {
        // The totals restart from zero only when the view reports no waypoints. Otherwise the
        // driving legs add onto the walking totals set just before.
        if (mView != null && !mView.hasWaypoints()) {
            totalDuration = 0;
            totalDistance = 0;
        }
        wayPoints.clear();

        if (drivingDirections != null && drivingDirections.size() > 0 && drivingDirections.get(0).getRoutes() != null && drivingDirections.get(0).getRoutes().size() > 1) {

            int externalIndex = 0;
            RouteLegs first = drivingDirections.get(0).getRoutes().get(externalIndex);
            RouteLegs second = drivingDirections.get(0).getRoutes().get(externalIndex + 1);
            String addressName = first.getEndAddress();
            // Non-custom waypoints get a random double as their uid root. Only custom stops keep a
            // stable uid that removeWayPoint can match.
            wayPoints.add(new WayPoint(addressName,
                    second.getDuration(),
                    formatDistance(second.getDistance()),
                    FeatureFlags.MODE_DRIVING,
                    Math.random(),
                    "TYPE_VEHICLE_LOCATION"));
            totalDuration = totalDuration + second.getDuration();
            totalDistance = totalDistance + second.getDistance();

            // Intermediate legs are matched in order with the custom waypoints
            for (int i = 1, j = 0; i < drivingDirections.get(0).getRoutes().size() - 1; i++) {
                first = drivingDirections.get(0).getRoutes().get(i);
                second = drivingDirections.get(0).getRoutes().get(i + 1);
                addressName = first.getEndAddress();
                // Entries with zero duration or zero distance are skipped without advancing j, and
                // nothing is totaled or added when there are no custom stops. j advances only when
                // a stop is used, so the k-th non-zero intermediate entry gets custom stop k.
                // Entries beyond the number of stops still add to the totals but get no waypoint.
                if (second.getDuration() != 0 && second.getDistance() != 0 && !customWayPoints.isEmpty()) {
                    totalDuration = totalDuration + second.getDuration();
                    totalDistance = totalDistance + second.getDistance();

                    if (!customWayPoints.isEmpty()) {
                        if (j < customWayPoints.size()) {
                            WayPoint wayPoint = customWayPoints.get(j);
                            j++;
                            // Reuses the custom stop's uid root, so removing that stop in the UI
                            // matches it in removeWayPoint.
                            wayPoints.add(new WayPoint(addressName,
                                    second.getDuration(),
                                    formatDistance(second.getDistance()),
                                    FeatureFlags.MODE_DRIVING,
                                    wayPoint.getUidRoot(),
                                    "TYPE_WAYPOINT"));
                            NciLog.warnSecondary(TAG, "GDir output Found custom WayPoint:" + wayPoint.getName() + " associated with GDir one=" + addressName);
                        }
                    }
                }
            }

            // Overwrites the end address on the shared RouteLegs object inside drivingDirections,
            // not on a copy. buildSendDestination later reads this value through
            // leg.getEndAddress().
            second.setEndAddress(searchLocation.getDestination().getAddress());
            wayPoints.add(new WayPoint(second.getEndAddress(),
                    second.getDuration(),
                    formatDistance(second.getDistance()),
                    FeatureFlags.MODE_DRIVING,
                    Math.random(),
                    MapNavigationUtil.INSTANCE.getDestinationType(searchLocation.getDestination())));
            if (mView != null) {
                mView.showWaypoints(wayPoints);
                mView.zoomToBounds(totalDistance, totalDuration);
            }
            logDrivingLegs();
        }
    }

    /**
     * Builds the user waypoint from the start address and metrics of walking entry 0 alone. The
     * totals restart at that leg's distance and duration. When there is no entry, they stay at
     * zero and no waypoint is added.
     */
    private void buildWalkingWayPoint() {
        totalDistance = 0;
        totalDuration = 0;
        logWalkingLegs();

        if (walkingDirections != null && walkingDirections.size() != 0) {
            if (walkingDirections.get(0) != null) {
                if (walkingDirections.get(0).getRoutes() != null) {
                    if (walkingDirections.get(0).getRoutes().size() != 0) {

                        userWayPoint = new WayPoint(walkingDirections.get(0).getRoutes().get(0).getStartAddress(),
                                walkingDirections.get(0).getRoutes().get(0).getDuration(),
                                formatDistance(walkingDirections.get(0).getRoutes().get(0).getDistance()),
                                FeatureFlags.MODE_WALKING, Math.random(),
                                "TYPE_USER_LOCATION");
                        totalDistance = walkingDirections.get(0).getRoutes().get(0).getDistance();
                        totalDuration = walkingDirections.get(0).getRoutes().get(0).getDuration();
                        if (mView != null) {
                            mView.addWaypoint(userWayPoint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dereferences mView, so it needs an attached view. It leaves customWayPoints untouched, which
     * lets the user's stops survive a reload.
     */
    private void clearRoutes() {
        if (drivingDirections != null) {
            drivingDirections.clear();
        }
        if (walkingDirections != null) {
            walkingDirections.clear();
        }
        wayPoints.clear();
        userWayPoint = null;
        mView.showEmptyState();
    }

    private String getBaseUrl() {
        return NCIApplication.getInstance().getBaseBffUrlDefault();
    }

    // Source, custom waypoints and destination separated by '|'
    private String buildDrivingRequestPath() {
        StringBuilder waypointsString = new StringBuilder();
        // Coordinates are written as "lat,lng" using double formatting. For example, source
        // 1.0,2.0 with one stop named "A" and destination 3.0,4.0 gives "1.0,2.0|A|3.0,4.0".
        waypointsString.append(searchLocation.getSource().getLatLng().latitude).append(",").append(searchLocation.getSource().getLatLng().longitude).append("|");
        int ind = 1;
        NciLog.error(TAG, "\nDrivingRequest WP[0]: CarLocation " + searchLocation.getSource().getLatLng());
        for (WayPoint wp : customWayPoints) {
            // Custom stops contribute their name, which addCustomWayPoint fills from the
            // location's address, rather than coordinates.
            waypointsString.append(wp.getName()).append("|");
            NciLog.error(TAG, "\nDrivingRequest WP[" + ind + "]: List of legs:" + "From " + wp.getName() + " to: " + "N/A" + " dist:" + wp.getDistance() + " time:" + wp.getDuration());
            ind++;
        }
        StringBuilder stringBuilder = waypointsString.append(searchLocation.getDestination().getLatLng().latitude).append(",").append(searchLocation.getDestination().getLatLng().longitude);
        NciLog.error(TAG, "\nDrivingRequest WP[" + ind + "]: Final Location " + searchLocation.getDestination().getLatLng());
        return stringBuilder.toString();
    }

    /**
     * Divides by 1000 before formatting, so the input is treated as metres. For example, 2500
     * becomes 2.5 and is then floored and given a unit by UnitConverter.
     */
    private String formatDistance(int distance) {
        return UnitConverter.formatFloorWithUnit(NCIApplication.getInstance(), ((float) distance) / 1000);
    }

    /**
     * Returns null unless the first driving result has at least two entries. It visits entries 0
     * through size-2 and skips any with zero duration or distance. The index i is both the
     * Destination id and the position read from wayPoints. Example with three entries: i=0 is
     * named from wayPoints.get(0). i=1, the size-2 entry, takes the destination's display name
     * instead.
     */
    private SendDestination buildSendDestination() {
        if (drivingDirections != null && drivingDirections.size() > 0 && drivingDirections.get(0).getRoutes() != null && drivingDirections.get(0).getRoutes().size() > 1) {
            List<Destination> listDestination = new ArrayList<>();
            NciLog.warn(TAG, "Size : " + drivingDirections.get(0).getRoutes().size());
            for (int i = 0; i < drivingDirections.get(0).getRoutes().size() - 1; i++) {
                RouteLegs leg = drivingDirections.get(0).getRoutes().get(i);
                int size = leg.getLegs().size();
                // The coordinates are the last point of the entry's last sub-leg, so every leg
                // must have at least one sub-leg with at least one point.
                int size1 = leg.getLegs().get(size - 1).getPoints().size();
                LatLng latLng = leg.getLegs().get(size - 1).getPoints().get(size1 - 1).getLatLng();
                if (leg.getDuration() != 0 && leg.getDistance() != 0) {
                    NciLog.warn(TAG, "I : " + i + " *************** " + wayPoints.get(i).getName());
                    listDestination.add(new Destination(
                            i,
                            (i == drivingDirections.get(0).getRoutes().size() - 2) ? searchLocation.getDestination().getDisplayName() : wayPoints.get(i).getName(),
                            NCIApplication.getStringResource(R.string.destinationLabel),
                            "",
                            leg.getEndAddress(),
                            latLng.latitude,
                            latLng.longitude,
                            NCIApplication.getIntegerResource(ResourceIdsTertiary.resF),
                            NCIApplication.getIntegerResource(ResourceIdsTertiary.resH),
                            NCIApplication.getIntegerResource(ResourceIdsTertiary.resG),
                            NCIApplication.getIntegerResource(ResourceIdsTertiary.resE)));
                }
            }
            Attributes attributes = new Attributes(listDestination, false);
            return new SendDestination(new Data(attributes));
        }
        return null;
    }

    /**
     * Does nothing when either end has no LatLng. The request runs from source to destination,
     * with the custom stops added as waypoints through buildDrivingRequestPath.
     */
    private void sendDrivingRouteRequest() {
        logDrivingRequest();
        if (searchLocation.getDestination().getLatLng() != null && searchLocation.getSource().getLatLng() != null) {
            drivingRequestBuilder = new DirectionsRequest.Builder(searchLocation.getSource().getLatLng(), searchLocation.getDestination().getLatLng())
                    .mode(FeatureFlags.MODE_DRIVING)// mode
                    .alternatives(false)// alternates
                    .avoid(AvoidType.AVOID_FERRIES)// avoid
                    .language(Locale.getDefault().getLanguage())// language
                    .unitSystem(UnitSystem.US_METRIC)// unit system
            ;
            drivingRequestBuilder.waypoints(buildDrivingRequestPath());
            drivingRequest = new DirectionsRequest.DrivingRequestFactory(drivingRequestBuilder).create();
            DirectionsRenderer.loadDirections(getBaseUrl(), drivingCallback, drivingRequest);
        }
    }

    /**
     * Routes from the user to the source, which the logs call the car location. userLatLng is
     * already checked non-null by loadDestination before logWalkingRequest dereferences it.
     */
    private void requestWalkingRoute(LatLng userLatLng) {
        logWalkingRequest(userLatLng);
        NciLog.error(TAG, "Load destination with: user=" + userLatLng + ", source=" + searchLocation.getSource().getLatLng());
        if (userLatLng != null && searchLocation.getSource().getLatLng() != null) {
            walkingRequestBuilder = new DirectionsRequest.Builder(userLatLng, searchLocation.getSource().getLatLng())
                    .mode(FeatureFlags.MODE_WALKING)// mode
                    .alternatives(false)// alternates
                    .avoid(AvoidType.AVOID_FERRIES)// avoid
                    .language(Locale.getDefault().getLanguage())// language
                    .unitSystem(UnitSystem.US_METRIC)// unit system
            ;
            walkingRequest = new DirectionsRequest.WalkingRequestFactory(walkingRequestBuilder).create();
            String url = getBaseUrl();
            NciLog.error(TAG, "Load destination with: bffUrl=" + url);
            DirectionsRenderer.loadDirections(url, walkingCallback, walkingRequest);
        }
    }

    private void logWalkingRequest(LatLng userLatLng) {
        NciLog.warnSecondary(TAG, "\nGDir Walking Request WP UserLocation N/A" + " latlng: " + userLatLng.latitude + "/" + userLatLng.longitude + " dist:" + "  N/A" + " time:" + "  N/A");
        NciLog.warnSecondary(TAG, "\nGDir Walking WP Final Location " + searchLocation.getSource().getAddress() + " latlng: " + searchLocation.getSource().getLatLng() + " Name: " + " " + searchLocation.getSource().getDisplayName() + " time:" + "  N/A");
    }

    /**
     * Only records the stop; the route is not requested again until loadDestination runs. The type
     * name is looked up with the list size before the add, so the first stop passes -1. The
     * contains check relies on WayPoint equality, and the new object carries a fresh random uid
     * root.
     */
    @Override
    public void addCustomWayPoint(LocationItem locationItem, int durationValue, int distanceValue) {
        WayPoint wayPoint = new WayPoint(locationItem.getAddress(),
                durationValue,
                formatDistance(distanceValue),
                FeatureFlags.MODE_DRIVING,
                Math.random(),
                MapNavigationUtil.INSTANCE.waypointTypeName(customWayPoints.size() - 1));
        if (!customWayPoints.contains(wayPoint)) {
            customWayPoints.add(wayPoint);
        }
    }

    /**
     * Runs from onViewCreated. The router is replaced on each call, while existing lists are kept
     * so custom stops survive view recreation.
     */
    public void initView(RouteMapView view) {
        super.onViewCreated(view);
        router = new MapPathOptionsFactory();
        if (wayPoints == null) {
            wayPoints = new ArrayList<>();
        }
        if (customWayPoints == null) {
            customWayPoints = new ArrayList<>();
        }
    }

    @Override
    public void sendDestination(SearchLocation searchLocation) {
        // The busy state stays on until onReceiveSendDestination clears it. If there is no user
        // context, vehicle, VIN or usable route, nothing is sent.
        mView.setIndeterminateState(true);
        ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        if (NCIApplication.getCurrentUserContext() != null) {
            if (NCIApplication.getCurrentUserContext().getCurrentVehicle() != null) {
                if (NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() != null) {
                    if (buildSendDestination() != null) {
                        // Builds the payload from drivingDirections, wayPoints and the stored
                        // searchLocation.
                        registry.getCommandService().sendDestination(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), buildSendDestination());
                    }
                }
            }
        }
    }

    @Override
    public void loadDestination(LatLng userLatLng, SearchLocation searchLocation) {
        // Sets the busy state before the null check. With a null argument, it returns without
        // clearing or requesting anything.
        mView.setIndeterminateState(true);
        if (userLatLng != null && searchLocation != null) {
            clearRoutes();
            this.searchLocation = searchLocation;
            requestWalkingRoute(userLatLng);
        }
    }

    /**
     * Matches by uid root, and the last matching index wins. Only customWayPoints changes; the
     * displayed wayPoints list is left as is until the next driving result.
     */
    @Override
    public void removeWayPoint(WayPoint wayPoint) {
        if (!customWayPoints.isEmpty()) {
            int index = -1;
            for (int i = 0; i < customWayPoints.size(); i++) {
                if (wayPoint.getUidRoot() == customWayPoints.get(i).getUidRoot()) {
                    index = i;
                }
            }
            if (index != -1) {
                customWayPoints.remove(index);
            }
        }
    }

    /**
     * Acts only on the "PROGRESS" status. The driving tag draws drivingDirections and ends the
     * busy state. The walking tag draws walkingDirections and leaves the busy state alone. Both
     * casts assume the event carries GetMapPathOptions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRouteCalculation(GetDataEvent event) {
        if (event.matchesTag("ROUTE_CALCULATION") || event.matchesTag("WALK_TYPE_ROUTE_CALCULATION")) {
            if (TextUtils.equals("PROGRESS", event.getStatus())) {
                if (event.matchesTag("ROUTE_CALCULATION")) {
                    mView.drawRoute(event.getStatus(), drivingDirections, (GetMapPathOptions) event.getData(), FeatureFlags.MODE_DRIVING);
                    mView.setRouteListener(FeatureFlags.MODE_DRIVING);
                    mView.setIndeterminateState(false);
                }

                if (event.matchesTag("WALK_TYPE_ROUTE_CALCULATION")) {
                    mView.drawRoute(event.getStatus(), walkingDirections, (GetMapPathOptions) event.getData(), FeatureFlags.MODE_WALKING);
                    mView.setRouteListener(FeatureFlags.MODE_WALKING);
                }
            }
        }
    }

    /**
     * A successful send clears both the model's routes and the map. The busy state set in
     * sendDestination ends whether or not the send succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendDestination(GetDataEvent event) {
        if (event.matchesTag("EVENT_POST_SEND_NAVIGATION")) {
            if (event.isSuccess()) {
                clearRoutes();
                mView.clearRoute();
            }
            mView.setIndeterminateState(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepDialogClickEvent(SleepDialogClickEvent event) {
        if (event.isClicked()) {
            mView.resetMap();
        }

    }
}
