/*
 * Presents a vehicle's position on a map screen and the walking route to it. refreshVehicleStatus
 * either queues a refresh or fetches the location directly. Replies arrive as EventBus events on
 * the main thread: location results fill vehicleData and vehicleLocation and start a reverse
 * geocode, address results pick the address, and updateVehicleView moves the camera and shows the
 * text. A distance event feeds updatePathToCar, which calls startWalkRoute; routeCallback stores
 * routePoints and requests map paths, and onReceiveRouteCalculation passes them to the view. State
 * lives in shared mutable fields, and attachView must run before any route loads.
 */
package app.location;

import directionsrequest.AvoidType;
import direction.FeatureFlags;
import directionsrequest.DirectionsRequest;
import directionsrequest.UnitSystem;

import directions.DirectionsRenderer;
import directions.DirectionsCallback;
import app.route2.RouteDirection;

import org.greenrobot.eventbus.Subscribe;

import app.base.BaseApplication;
import app.di.registry.ServiceRegistry;

import app.util.DateTimeUtils;

import resources.R;

import analytics4.LocationAnalytics;

import app.vehicle2.PrivacyManager;
import app.vehicle2.SvtManager;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel;
import org.valmedex.service.nci.searchlocation.model.placeAddress.Results;
import org.valmedex.service.nci.senddestination.model.GetMapPathOptions;
import org.valmedex.service.nci.vlocation.model.Distance;
import org.valmedex.service.nci.vlocation.model.VehicleLocation;

import app.bottomsheet.GetDataEvent;

import app.logging.NciLog;

import destination.MapPathOptionsFactory;


import app.senddestination2.DestinationMapView;

public class VehicleLocationPresenter extends CoreViewModel implements VehicleLocationView {

    private static final String TAG = "VehicleLocationActivityM";

    /**
     * Set only by parseLastUpdateTime, so it keeps its previous value when a response has no
     * update time.
     */
    private Date lastUpdated = null;
    private LatLng userLocation = null;
    /**
     * Holds the last non-empty walking route from routeCallback. startWalkRoute clears this list
     * in place before each new request, and onReceiveRouteCalculation passes it to the view.
     */
    private List routePoints;
    /**
     * Derived from vehicleData only when both coordinates are nonzero. updateVehicleView can fill
     * it from the bridge's saved location, and a failed location request sets it back to null.
     */
    private LatLng vehicleLocation = null;
    /**
     * A null value means not yet resolved; updateVehicleView starts a reverse geocode while it is
     * null, unless called with status 2.
     */
    private String address = null;
    private VehicleLocation vehicleData = null;
    /**
     * True when the last distance event reported at most 0.01 km (10 m); no walking route is then
     * requested.
     */
    private boolean withinMetre = false;
    /**
     * While true, updatePathToCar does nothing, and route results are dropped as long as
     * routePoints is null.
     */
    private boolean refreshBlocked = false;

    /**
     * Created lazily with value 201 by getStatusLiveData, so read it only through that getter
     * because the field may still be null.
     */
    private MutableLiveData<Integer> statusLiveData;

    private DirectionsRequest.Builder routeRequestBuilder;
    private DirectionsRequest routeRequest;

    /**
     * Elapsed-realtime stamp set by refreshVehicleStatus, where 0 means no timing is running.
     * Together with pendingRefresh it gates the analytics in trackLocationReceived and
     * trackLocationError, which reset both.
     */
    private long requestStartTime = 0;
    boolean pendingRefresh = false;

    /**
     * Created by attachView and used by routeCallback, so a route must not load before the view is
     * attached.
     */
    private MapPathOptionsFactory routeRepository;

    /**
     * Both overloads cast the screen to DestinationMapView, so it must implement that type or a
     * ClassCastException follows.
     */
    @Override
    public void onViewCreated(Object screenContract) {
        attachView((DestinationMapView) screenContract);
    }

    @Override
    public void onViewCreated(ScreenContract screenContract) {
        attachView((DestinationMapView) screenContract);
    }


    /**
     * Matches only the action type RefreshLocation, so null and any other value are ignored.
     */
    private boolean isPushStatusRelatedToFeature(String actionTypeReceived) {
        return TextUtils.equals(actionTypeReceived, "RefreshLocation");
    }

    /**
     * status records the caller: 0 from refreshLocationView without data, 1 after a location
     * result or with data, 2 after an address result. Status 2 never starts a geocode, which keeps
     * an empty address result from triggering another lookup in a loop. With both fixes null,
     * status 1 never re-fetches, which keeps a failed location result from triggering another
     * fetch. Example: no vehicle fix, a user fix and no address with status 0 geocodes the user's
     * position.
     */
    private void updateVehicleView(int status) {

        if (vehicleLocation == null && userLocation != null) {
            if (address == null && status != 2) {
                reverseGeocode(userLocation);
            }
        } else if (vehicleLocation == null && userLocation == null) {
            if (status != 1) {
                address = null;
                fetchVehicleLocation("get_location");
            }
        } else if (address == null && status != 2) {
            reverseGeocode(vehicleLocation);
        }

        if (mView != null) {

            // Falls back to the bridge's last saved vehicle position so the camera has a target,
            // and keeps that position in vehicleLocation afterwards.
            if (vehicleLocation == null) {
                VehicleLocation lastSavedVehicleLocation = NCIApplication.getInstance2().getBridge().getVehicleLocation();
                if (lastSavedVehicleLocation != null)
                    vehicleLocation = new LatLng(lastSavedVehicleLocation.getGpsLatitude(), lastSavedVehicleLocation.getGpsLongitude());

            }
            ((DestinationMapView) mView).moveCamera(vehicleLocation, vehicleLocation != null ? 3 : 1);
            ((DestinationMapView) mView).showMessage(address != null ? address : "");
        }
    }

    private String getBaseUrl() {
        return NCIApplication.getInstance().getBaseBffUrlDefault();
    }

    /**
     * Runs from the 2-second Handler delay in refreshVehicleStatus.
     */
    private void retryLocationRequest() {
        fetchVehicleLocation("get_location");
    }

    /**
     * Logs only when a refresh is both timed and pending, then resets both so each refresh is
     * logged at most once. Example: a start of 10000 ms and a current time of 13500 ms log 3500.
     */
    private void trackLocationReceived() {
        if (requestStartTime != 0 && pendingRefresh) {
            long totalTime = SystemClock.elapsedRealtime() - requestStartTime;
            LocationAnalytics.INSTANCE.logRefreshLocationComplete(totalTime);
            requestStartTime = 0;
            pendingRefresh = false;
        }
    }

    /**
     * Uses the same gate and reset as trackLocationReceived but logs an error with the given code.
     */
    private void trackLocationError(String errorCode) {
        if (requestStartTime != 0 && pendingRefresh) {
            long totalTime = SystemClock.elapsedRealtime() - requestStartTime;
            LocationAnalytics.INSTANCE.logRefreshLocationError(totalTime, errorCode);
            requestStartTime = 0;
            pendingRefresh = false;
        }
    }


    /**
     * Handles the reply to a queued refresh. Success posts 202 and registers the response with the
     * push manager. Failure sets pendingRefresh before trackLocationError so the error is logged
     * when timing is running, then posts 201.
     */
    private void onChargingStartResult(boolean success, VehicleLocation response) {
        NciLog.error(TAG, "onResultChargingStartSentToKMR is success=" + success);

        if (success) {
            getStatusLiveData().postValue(202);
            BaseApplication.getPushManagerInstance().addRequestResponse(response, Boolean.FALSE);
        } else {
            pendingRefresh = true;
            getStatusLiveData().postValue(201);
            trackLocationError("API_ERROR");
        }

        // postValue applies on the main thread later, so getValue here may still return the
        // earlier status.
        NciLog.error(TAG, "onResultChargingStartSentToKMR has state=" + getStatusLiveData().getValue());
    }


    /**
     * Handles the final push for a refresh. Either way it sets pendingRefresh and fetches the
     * location again. On failure it also posts 201, reports through the crash reporter, and calls
     * trackLocationError, which clears the pending flag.
     */
    private void onRefreshPushResult(boolean success, VehicleLocation response, String errorCode) {
        NciLog.error(TAG, "onVehicleLocationSilentPushReceived and success=" + success);

        pendingRefresh = true;
        fetchVehicleLocation("post_refresh_location");

        if (success) {
            NciLog.error(TAG, "onVehicleLocationSilentPushReceived and Vehicle Location =" + response);
        } else {
            getStatusLiveData().postValue(201);
            BaseApplication.getCrashReporterInstance().createErrorBuilder().enableReportToDeveloper(NCIApplication.getStringResource(R.string.refreshLocationErrorPrefix) +
                    NCIApplication.getStringResource(R.string.refreshLocationErrorSuffix)).buildAndManage();

            trackLocationError(errorCode);
        }
    }

    /**
     * A null input leaves lastUpdated unchanged; the pattern expects six fractional-second digits
     * and a numeric zone offset.
     */
    private void parseLastUpdateTime(String lastUpdateTime) {
        if (lastUpdateTime != null) {
            lastUpdated = DateTimeUtils.parseDate(lastUpdateTime, "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
        }
    }


    /**
     * Needs both fixes and no block. If the two points are more than 10 m apart it requests a
     * walking route; otherwise the view only shows its route list.
     */
    private void updatePathToCar() {
        NciLog.error(TAG, "updatePathUserToCar is called with user=[" + userLocation + "] and vehcile=[" + vehicleLocation + "]and isLessThanMetre = " + withinMetre);

        if (userLocation == null || vehicleLocation == null || refreshBlocked) return;

        if (!withinMetre) {
            startWalkRoute(userLocation, vehicleLocation);
        } else {
            if (mView != null)
                ((DestinationMapView) mView).showRouteList();
        }
    }

    /**
     * A latitude or longitude of exactly 0 counts as no fix, and then the status, lastUpdated and
     * vehicleLocation are all left unchanged.
     */
    private void updateVehicleFromData() {
        if (vehicleData != null && vehicleData.getGpsLatitude() != 0 && vehicleData.getGpsLongitude() != 0) {
            getStatusLiveData().postValue(203);
            parseLastUpdateTime(vehicleData.getLastUpdateTime());
            vehicleLocation = new LatLng(vehicleData.getGpsLatitude(), vehicleData.getGpsLongitude());
        }
    }

    /**
     * The third argument to requestLocation is the tag that onResultVehicleLocation matches;
     * eventTag is passed through unchanged. Without a VIN nothing is requested, but
     * setLoading(false) still reaches the view.
     */
    @Override
    public void fetchVehicleLocation(String eventTag) {
        if (mView != null) {
            ((DestinationMapView) mView).setLoading(false);
        }
        if (NCIApplication.hasVehicleVin()) {
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent())
                    .getPreferenceService().requestLocation(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), eventTag, "EVENT_GET_LOCATION");
        }
    }

    /**
     * Unboxes the argument, so a null Boolean throws NullPointerException.
     */
    @Override
    public void setRefreshBlocked(Boolean blocked) {
        this.refreshBlocked = blocked;
    }

    /**
     * Asks the image loader for the distance between the two points; when the tag is
     * LOCATION_DISTANCE, the reply goes to onEventLocationDistance.
     */
    @Override
    public void requestWalkRoute(LatLng currentLocation, LatLng vehicleLatLng, String tag) {
        ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent())
                .getImageLoader().fetchDistance(currentLocation, vehicleLatLng, tag);
    }

    /**
     * Acts only when there is a current vehicle, privacy is off, getDefaultId is false and
     * isPooNotConfirmed is false. Both branches post 202. The isCcs2xfVehicle branch fetches the
     * location after 2 seconds instead of queueing a refresh, and leaves requestStartTime at 0, so
     * no refresh timing is logged. new Handler() binds to the calling thread's Looper, so this
     * must run on a thread that has one.
     */
    @Override
    public void refreshVehicleStatus() {
        if (NCIApplication.getCurrentUserContext() != null
                && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null) {
            if (!PrivacyManager.isStoredPrivacyOn()
                    && !SvtManager.Companion.getDefaultId()
                    && !NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooNotConfirmed()) {
                if (NCIApplication.getInstance2().isCcs2xfVehicle()) {
                    getStatusLiveData().postValue(202);
                    new Handler().postDelayed(this::retryLocationRequest, 2000);
                } else {
                    getStatusLiveData().postValue(202);
                    ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent())
                            .getPreferenceService().queueRefreshLocation(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());


                    requestStartTime = SystemClock.elapsedRealtime();
                }
            }
        }
    }

    /**
     * MutableLiveData.setValue requires the main thread, so the first call to this getter must
     * happen there.
     */
    @Override
    public MutableLiveData getStatusLiveData() {
        if (statusLiveData == null) {
            statusLiveData = new MutableLiveData<>();
            statusLiveData.setValue(201);
        }
        return statusLiveData;
    }

    /**
     * Passes 0 before any location data and 1 after; with both fixes null, 0 fetches the location
     * while 1 does not.
     */
    @Override
    public void refreshLocationView() {
        if (vehicleData == null) {
            updateVehicleView(0);
        } else {
            updateVehicleView(1);
        }
    }

    /**
     * latLng must not be null. The tag makes the reply reach onResultAddress.
     */
    public void reverseGeocode(LatLng latLng) {
        if (mView != null)
            ((DestinationMapView) mView).setLoading(false);
        ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent())
                .getImageLoader().fetchGeocode(latLng.latitude, latLng.longitude, "EVENT_GET_VEHICLE_ADDRESS");
    }

    @Override
    public Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Null or unchanged fixes are ignored, so null never clears the stored user location. Nothing
     * else is refreshed here.
     */
    @Override
    public void setUserLocation(LatLng latLng) {
        if (latLng != null && !latLng.equals(userLocation)) {
            this.userLocation = latLng;
        }
    }

    /**
     * Drops unrelated and non-final statuses, so intermediate updates never reach
     * onRefreshPushResult; the response is cast to VehicleLocation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionStatusEvent(ActionMatchEvent actionMatchEvent) {
        if (!isPushStatusRelatedToFeature(actionMatchEvent.getActionType())) {
            return;
        }

        if (!actionMatchEvent.isFinalStatus()) {
            return;
        }

        NciLog.error(TAG, "Receiving the PushMatchEvent for Refresh Location");
        onRefreshPushResult(actionMatchEvent.isSuccess(), (VehicleLocation) actionMatchEvent.getResponse(), actionMatchEvent.getActionStatus().getStatus());
    }

    /**
     * Uses the same filter as onActionStatusEvent, but this push path takes its status code from
     * getStatusData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallbackSilentPushActionConfirmation(PushMatchEvent pushMatchEvent) {

        if (!isPushStatusRelatedToFeature(pushMatchEvent.getActionType())) {
            return;
        }

        if (!pushMatchEvent.isFinalStatus()) {
            // Do nothing, it is not a final status
            return;
        }

        NciLog.error(TAG, "Receiving the PushMatchEvent for Refresh Location");
        onRefreshPushResult(pushMatchEvent.isSuccess(), (VehicleLocation) pushMatchEvent.getResponse(), pushMatchEvent.getStatusData().getStatus());
    }

    /**
     * Passes the charging-spot list to the view, or signals a route failure; the event is ignored
     * when no view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetChargingSpots(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_CHARGING_SPOTS")) {
            if (mView != null) {
                if (event.isSuccess()) {
                    ((DestinationMapView) mView).showPlaces((List) event.getData());
                } else {
                    ((DestinationMapView) mView).onRouteFailed();
                }
            }
        }
    }

    /**
     * Null data zooms to 0. Otherwise metres become km: 8 m gives 0.008 km, which is within 0.01,
     * so updatePathToCar shows the route list; 250 m gives 0.25 km and starts a walking route.
     * setZoom then receives the km value after the path update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocationDistance(GetDataEvent event) {
        if (event.matchesTag("LOCATION_DISTANCE") && event.getData() == null) {
            if (mView != null) {
                ((DestinationMapView) mView).setZoom(0f);
            }
        } else if (event.matchesTag("LOCATION_DISTANCE") && event.getData() != null) {
            float distanceKm = ((Distance) event.getData()).getValue() / 1000.0f;
            withinMetre = distanceKm <= 0.01f;
            updatePathToCar();

            if (mView != null) {
                ((DestinationMapView) mView).setZoom(distanceKm);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRefreshLocation(GetDataEvent event) {
        if (event.matchesTag("REFRESH_LOCATION")) {
            NciLog.error(TAG, "Receiving the VehicleLocationEventType.REFRESH_LOCATION");
            onChargingStartResult(event.isSuccess(), (VehicleLocation) event.getData());
        }
    }

    /**
     * Drops results only while refreshing is blocked and no route exists yet. Unlike the other
     * handlers it calls getTag().equals directly, so the event's tag must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRouteCalculation(GetDataEvent event) {
        if (routePoints == null && refreshBlocked) {
            return;
        }
        if (event.getTag().equals("WALK_TYPE_ROUTE_CALCULATION")) {
            NciLog.error(TAG, "onReceiveRouteCalculation() called with: mapDataEvent = [" + event + "], thisHash=" + hashCode());
            if (mView != null) {
                ((DestinationMapView) mView).setLoading(true);
                ((DestinationMapView) mView).requestMapPath(event.getStatus(), routePoints, (GetMapPathOptions) event.getData());
            }
        }
    }

    /**
     * Scans results in order: the first street_address match wins and stops the scan, while each
     * route match overwrites address and the scan goes on. A failed, empty or null result list
     * clears address. Ends with updateVehicleView(2) so no new geocode starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultAddress(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_VEHICLE_ADDRESS")) {
            if (mView != null)
                ((DestinationMapView) mView).setLoading(true);

            if (event.isSuccess() && event.getData() != null && ((PlaceAddressModel) event.getData()).getResults() != null &&
                    !((PlaceAddressModel) event.getData()).getResults().isEmpty()) {
                NciLog.warnDefault("VehicleLocationActivityM" + "onResultAddress() List of Address  = " + ((PlaceAddressModel) event.getData()).getResults());
                // A street address ends the search; a route match is kept but the search goes on.
                boolean isAddressAvailable = false;
                // Cleared first so that no earlier address survives and the fallback below can
                // detect that nothing matched.
                address = null;
                // Example: results [A: route, B: locality] give A's address, and [A: route, B:
                // street_address] give B's.
                for (Results result : ((PlaceAddressModel) event.getData()).getResults()) {
                    if (result.getTypes() != null) {
                        for (String addressComponent : result.getTypes()) {
                            if (addressComponent.equals("street_address")) {
                                address = result.getFormattedAddress();
                                isAddressAvailable = true;
                                NciLog.warnDefault("VehicleLocationActivityM" + "onResultAddress() AddressAvailable addressComponent = " + addressComponent);
                                NciLog.warnDefault("VehicleLocationActivityM" + "onResultAddress() AddressAvailable  = " + address);
                                break;
                            } else if (addressComponent.equals("route")) {
                                address = result.getFormattedAddress();
                                NciLog.warnDefault("VehicleLocationActivityM" + "onResultAddress() AddressAvailable addressComponent = " + addressComponent);
                                NciLog.warnDefault("VehicleLocationActivityM" + "onResultAddress() AddressAvailable  = " + address);
                            } else {
                                NciLog.warnDefault("VehicleLocationActivityM" + "onResultAddress() GetAddress route not available  = " + addressComponent);
                            }
                        }
                    }
                    if (isAddressAvailable) {
                        break;
                    }
                }
                // The first result is used only while address is null. A route match wins over
                // it.
                if (!isAddressAvailable && address == null) {
                    address = ((PlaceAddressModel) event.getData()).getResults().get(0).getFormattedAddress();
                }
            } else address = null;
            updateVehicleView(2);
        }
    }

    /**
     * On success it times the refresh, stores the data and geocodes the position if one is known.
     * When the coordinates are 0, vehicleLocation keeps its earlier value and is geocoded again.
     * On failure it clears the fix and posts 201, and updateVehicleView(1) then does not re-fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultVehicleLocation(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_LOCATION")) {
            if (mView != null)
                ((DestinationMapView) mView).setLoading(true);

            if (event.isSuccess()) {
                trackLocationReceived();

                vehicleData = (VehicleLocation) event.getData();
                updateVehicleFromData();
                if (vehicleLocation != null)
                    reverseGeocode(vehicleLocation);
            } else {
                vehicleLocation = null;
                getStatusLiveData().postValue(201);
            }

            updateVehicleView(1);
        }
    }

    /**
     * Clears the drawn route when the sleep dialog reports a click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepDialogClickEvent(SleepDialogClickEvent event) {
        if (event.isClicked()) {
            if (mView != null)
                ((DestinationMapView) mView).clearRoute();
        }
    }

    /**
     * Null endpoints return after the loading call. Otherwise it clears the previous route list in
     * place and builds a walking request with no alternatives, no ferries, the device language and
     * metric units. It loads the request from getBaseUrl, and the answer arrives through
     * routeCallback.
     */
    public void startWalkRoute(LatLng originLocation, LatLng destinationLocation) {
        if (mView != null) {
            ((DestinationMapView) mView).setLoading(false);
        }
        if (originLocation == null || destinationLocation == null) {
            return;
        }
        if (routePoints != null) {
            routePoints.clear();
        }
        this.routeRequestBuilder = new DirectionsRequest.Builder(originLocation, destinationLocation)
                .mode(FeatureFlags.MODE_WALKING)
                .alternatives(false)
                .avoid(AvoidType.AVOID_FERRIES)
                .language(Locale.getDefault().getLanguage())
                .unitSystem(UnitSystem.US_METRIC);

        this.routeRequest = new DirectionsRequest.WalkingRequestFactory(routeRequestBuilder).create();

        DirectionsRenderer.loadDirections(getBaseUrl(), routeCallback, routeRequest);

    }

    /**
     * onDirectionLoadedFailure does nothing, so a null or empty route leaves routePoints as it was.
     */
    private final DirectionsCallback routeCallback = new DirectionsCallback() {
        @Override
        public void onDirectionLoadedFailure() {
        }

        @Override
        public void onDirectionLoaded(List<RouteDirection> routeData) {
            if (routeData == null || routeData.size() == 0) {
                onDirectionLoadedFailure();
                return;
            }

            // Keeps the delivered list itself, then asks routeRepository for walk paths.
            routePoints = routeData;
            routeRepository.requestWalkPaths(routePoints);
        }
    };

    /**
     * Registers the view with CoreViewModel, then creates a new MapPathOptionsFactory, replacing
     * the previous one on each attach.
     */
    public void attachView(DestinationMapView vehicleLocationActivity) {
        super.onViewCreated(vehicleLocationActivity);
        this.routeRepository = new MapPathOptionsFactory();
    }
}
