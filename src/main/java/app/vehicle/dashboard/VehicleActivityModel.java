/*
 * Dashboard view model for the vehicle screen. It issues requests through service objects taken
 * from the application's ServiceRegistry and receives results as EventBus events on the main
 * thread, where each GetDataEvent handler filters by its tag string and pushes the data to the
 * DashboardView or to a LiveData. initView, reached through either onViewCreated overload, takes
 * the VIN and the vehicleReadyForApiCall flag that gate most requests, then loads the garage and
 * starts or stops a one-minute tick timer that redraws the last sync date. startRefresh snapshots
 * the current vehicle through onRetry before the vehicle list is re-fetched, so that
 * onResultVehicles can compare old and new data and either refresh the view in place or restart
 * the activity. The static syncTags list records syncs in progress and decides between the empty
 * state and the last-updated label.
 */
package app.vehicle.dashboard;

import kotlin.Unit;

import resources.R;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.bottomsheet.BottomSheetVisibility;
import dataevents.ConnectivityChangedEvent;
import app.bottomsheet.GetDataEvent;
import app.bottomsheet.InAppReviewPopupEvent;
import app.bottomsheet.IndexedLabel;
import app.bottomsheet.PinCodeAPIProgressEvent;

import app.analytics.EventTracker;
import analytics3.AnalyticsScreen;
import app.base.BaseApplication;
import app.di.registry.ServiceRegistry;
import app.dashboard.view.DashboardView;
import app.dashboard.view.IndeterminateStateView;
import app.dashboard.view.MessageView;
import app.dashboard.view.ReloadableDataView;
import app.dialog.FeedbackDialogFragment;
import org.valmedex.service.nci.garritix.event.DashboardRefreshEvent;
import app.events.LastSyncDateEvent;
import app.events.SyraNixNavigationBlockEvent;
import app.events.SyncMessageEvent;
import app.inappreview.InAppReviewManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.lifecycle.DashboardHelper;
import app.logging.NciLog;
import app.rating.AppRatingTracker;
import app.response.NcResponse;
import app.scheduling.TickTask;
import app.ui.SnackBarUtil;
import app.util.BrandRegion;
import app.util.DateTimeUtils;
import app.vehicle2.PrivacyManager;
import app.vehicle2.SvtManager;
import login2.AccountDataLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.battery.model.BatteryStatus;
import org.valmedex.service.nci.battery.model.CarData;
import org.valmedex.service.nci.ccs2.model.ActivationData;
import org.valmedex.service.nci.ccs2.model.DelegatedAuthorityForSecondaryUser;
import org.valmedex.service.nci.ccs2.model.Invitation;
import org.valmedex.service.nci.ccs2.model.InvitationList;
import org.valmedex.service.nci.ccs2.model.OwnershipStatus;
import org.valmedex.service.nci.cockpit.model.CockPit;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.CarsModel;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.model.WindowStatus;
import org.valmedex.service.nci.health.model.VehicleStatus;
import org.valmedex.service.nci.helpandsupport.model.HelpAndSupport;
import org.valmedex.service.nci.notificationsettings.model.CarNotifications;
import org.valmedex.service.nci.notificationsettings.model.PostVehicleRemainder;
import org.valmedex.service.nci.notificationsettings.model.PostVehicleRemainderRequest;
import org.valmedex.service.nci.notificationsettings.model.VehicleRemainderData;
import org.valmedex.service.nci.notificationsettings.model.VehicleReminderSettings;
import org.valmedex.service.nci.oneid.garage.domain.model.UserGarageResponse;
import org.valmedex.service.nci.profile.model.UserProfile;
import org.valmedex.service.nci.remote.model.LockStatus;
import org.valmedex.service.nci.remote.model.VehicleControls;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.serviceupdate.model.ServiceUpdateVersionStatus;
import org.valmedex.service.nci.smartrouteplanner.model.SRPEncryptedToken;
import org.valmedex.service.nci.smartrouteplanner.model.SrpAppConfig;
import org.valmedex.service.nci.smartrouteplanner.model.SrpTimeZone;
import org.valmedex.service.nci.vehicle.view.VehicleActivity;
import org.valmedex.service.nci.ralratec.model.SvtPhoneNumber;
import org.valmedex.service.nci.vhistory.model.TripHistories;
import org.valmedex.service.nci.vhistory.model.TripHistory;
import org.valmedex.service.nci.vlocation.model.VehicleLocation;

public class VehicleActivityModel extends CoreViewModel implements VehicleGarageView {

    /**
     * Exposed through getErrorState; onResultCockPit posts TRUE to it when a cockpit result fails
     * or carries no data. It is created in initView and stays null until then.
     */
    private MutableLiveData cockPitData;
    /**
     * One of three flags that must all be true before the smart route planner unblock event is
     * posted. openSettings clears all three at the start of each round.
     */
    private boolean srpTimeZoneReceived;
    /**
     * True when the vehicle was last reported locked. It is written by onResultLockStatus and by
     * the two LockUnlock final-status handlers, and exposed through getLockStatus.
     */
    private final MutableLiveData lockStatusData = new MutableLiveData<>();
    /**
     * Exposed through getStatusData. clearSelection sets it to FALSE on its second call after
     * startRefresh resets refreshCount.
     */
    private MutableLiveData loadingData;
    HelpAndSupport helpAndSupport;
    /**
     * Gates the battery, cockpit, health, lock, window and reminder requests, which are skipped
     * entirely while this is false. initView sets it from the current vehicle.
     */
    protected boolean vehicleReadyForApiCall;
    private boolean srpTokenReceived;
    /**
     * Local copy of the vehicles shown by the view. setVehicleList replaces its contents in place,
     * because the field itself is final.
     */
    private final ArrayList vehicleList = new ArrayList<>();
    private final List garageVehicles = new ArrayList<>();
    /**
     * Refilled by onResultVehicleStatus on each health status result and used only to count open
     * doors.
     */
    private final ArrayList doorStatusList = new ArrayList();
    /**
     * Holds the four window flags in the order front left, front right, rear left, rear right,
     * rebuilt on each health status result.
     */
    private final ArrayList windowStatusList = new ArrayList();
    /**
     * Counts clearSelection calls since the last startRefresh; loadingData changes only when this
     * reaches exactly 2.
     */
    private int refreshCount = 0;
    /**
     * Snapshot taken by onRetry before a refresh. analyseVehicleListDelta compares the refreshed
     * vehicle with the same VIN against it.
     */
    private Vehicle currentVehicle;
    /**
     * Emits an ActivationData from refreshCurrentVehicleState; created in initView, so no value is
     * set before the view exists.
     */
    private MutableLiveData activationData;
    /**
     * Limits ActivationData to one emission per refresh cycle; startRefresh clears it.
     */
    private boolean activationDataSent = false;

    /**
     * Clears the push manager's cached responses, passing false. It runs on the main looper one
     * second after scheduleDelayedStopRefresh is called.
     */
    private static void resetDashboardState() {
        BaseApplication.getPushManagerInstance().clearCachedResponses(false);
    }

    /**
     * Requests user settings for the current VIN, passing 3, only when a user is logged in, the
     * vehicle has the SVT feature and its ownership is confirmed by isPooConfirmed.
     * onResultVehicles calls it after an in-place refresh.
     */
    private void fetchSvtSettings() {
        NciLog.warn("VehicleActivityModel", "launchGetSvtSettings");
        if (NCIApplication.hasLoggedInUser() && NCIApplication.getInstance().getCurrentVehicle().hasFeatureSVT() && NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooConfirmed()) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getSecurityService().requestUserSettings(NCIApplication.getInstance().getCurrentVehicle().getVin(), 3);
        }
    }

    /**
     * Calls removeSharing with the current VIN when a user is logged in. openSettings calls it
     * only for vehicles with CCS gen "1" whose role is not "OWNER".
     */
    private void fetchVehicleOwnership() {
        ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        if (NCIApplication.hasLoggedInUser()) {
            serviceRegistry.getAnalyticsService().removeSharing(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        }
    }

    /**
     * Calls requestVehicleDelete with the current VIN for a logged-in user. openSettings calls it
     * only when feature privacy is off, as part of starting a smart route planner round.
     */
    private void fetchVehicleAccess() {
        if (NCIApplication.hasLoggedInUser()) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getCalendarService().requestVehicleDelete(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        }
    }

    /**
     * Calls requestPlacePhotos with no arguments whenever a user is logged in; openSettings calls
     * it even when feature privacy is on.
     */
    private void fetchSvtData() {
        if (NCIApplication.hasLoggedInUser()) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getCalendarService().requestPlacePhotos();
        }
    }

    /**
     * Calls requestNearbySearch with the vehicle's UUID, ICE/EV flag and CAN generation. Each step
     * is null-checked, so a missing application, vehicle or UUID simply skips the request.
     */
    private void fetchVehicleDetails() {
        if (NCIApplication.hasLoggedInUser()) {
            if (NCIApplication.getInstance() != null && NCIApplication.getInstance().getCurrentVehicle() != null) {
                Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle();
                if (vehicle.getUuid() != null) {
                    ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getCalendarService().requestNearbySearch(vehicle.getUuid(), vehicle.getIceEvFlag(), vehicle.getCanGeneration());
                }
            }
        }
    }

    /**
     * Fetches remote status for the current VIN only when a user is logged in, remote control is
     * enabled and ownership is confirmed. initView calls it only when the sleep dialog is not
     * supported.
     */
    private void launchRemoteStatus() {
        ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        if (NCIApplication.hasLoggedInUser() && NCIApplication.isRemoteControlEnabled() && NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooConfirmed()) {
            serviceRegistry.getRemoteConfigService().fetchRemoteStatus(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        }
    }

    /**
     * Switches the dashboard to another vehicle for a logged-in user; with no login it does
     * nothing.
     */
    @Override
    public void selectVehicle(Vehicle vehicle) {
        if (!NCIApplication.isLoggedIn()) {
            return;
        }
        // Cached push responses are cleared only when no VIN is held yet or the new VIN differs
        // ignoring case. For example, a stored "abc123" followed by a selected "ABC123" keeps the
        // cache.
        if (this.vin == null || !TextUtils.equals(vehicle.getVin().toLowerCase(Locale.getDefault()), this.vin.toLowerCase(Locale.getDefault()))) {
            BaseApplication.getPushManagerInstance().clearCachedResponses(Boolean.FALSE);
        }
        this.vin = vehicle.getVin();
        NciLog.warn("VehicleActivityModel", "handleVehicleChanged = " + vehicle);
        // Copies the current vehicle's role, CCS generation and status into the bridge and may
        // emit ActivationData; it reads the user context's current vehicle, not the vehicle
        // argument.
        refreshCurrentVehicleState();
        ((DashboardView) this.mView).showSuccess(Boolean.TRUE);
        EventTracker.INSTANCE.logSelectVehicle(vehicle.getModelName(), vehicle.getModelCode(), vehicle.isNaviVariant(), vehicle.getIceEvFlag());
    }

    /**
     * Schedules resetDashboardState one second later, but only when SVT is off, both privacy
     * checks are off and the current vehicle's ownership is confirmed. It returns early when there
     * is no current vehicle.
     */
    private void maybeScheduleRefresh() {
        if (NCIApplication.getInstance().getCurrentVehicle() == null) {
            return;
        }
        UserContext userContext = NCIApplication.getCurrentUserContext();
        SvtManager.Companion svtManagerCompanion = SvtManager.Companion;
        if (svtManagerCompanion.isSvtOn2() || PrivacyManager.isStoredPrivacyOn() || PrivacyManager.isFeaturesPrivacyOn()) {
            return;
        }
        if (!svtManagerCompanion.isSvtOn2() && userContext != null && userContext.getCurrentVehicle() != null && userContext.getCurrentVehicle().isPooConfirmed()) {
            scheduleDelayedStopRefresh();
        }
    }

    // Returns 1 to refresh the view and 2 to restart the activity.
    private int analyseVehicleListDelta() {
        // Only this first branch uses the snapshot from onRetry. If no refresh is pending, only
        // the restart-pending flag can still force a restart.
        NciLog.warn("VehicleActivityModel", "analyseVehiclesListDeltaAfterRefresh");
        if (this.refreshingVehicleList && NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getVehicles() != null) {
            NciLog.warn("VehicleActivityModel", "analyseVehiclesListDeltaAfterRefresh :: if-refreshingVehicleList");
            // Cleared at once, so a later vehicle list result that was not started by startRefresh
            // skips the comparison.
            this.refreshingVehicleList = false;
            int size = NCIApplication.getCurrentUserContext().getVehicles().size();
            // Without a snapshot, any non-empty refreshed list restarts the activity; for example,
            // 0 vehicles before and 2 now gives 2. An empty list falls through to the
            // restart-pending check.
            if (this.currentVehicle == null) {
                if (size != 0) {
                    return 2;
                }
            } else {
                NciLog.warn("VehicleActivityModel", "analyseVehiclesListDeltaAfterRefresh :: else-refreshingVehicleList");
                Vehicle vehicle = null;
                // The match is by exact VIN with TextUtils.equals, and the loop keeps the last
                // match, not the first. If nothing matches, the vehicle was removed and the
                // activity restarts.
                for (Vehicle refreshedVehicle : NCIApplication.getCurrentUserContext().getVehicles()) {
                    if (TextUtils.equals(this.currentVehicle.getVin(), refreshedVehicle.getVin())) {
                        vehicle = refreshedVehicle;
                    }
                }
                if (vehicle == null) {
                    NciLog.warn("VehicleActivityModel", "analyseVehiclesListDeltaAfterRefresh :: currentVehicle == null");
                    return 2;
                }
                NciLog.warn("VehicleActivityModel", "analyseVehiclesListDeltaAfterRefresh :: currentVehicle != null");
                // The UID counts compare the refreshed vehicle against the snapshot; any change in
                // size, for example 12 before and 13 now, restarts the activity.
                int newUidCount = vehicle.getEnabledUIDs().size();
                int oldUidCount = this.currentVehicle.getEnabledUIDs().size();
                // A pending activation is consumed here by setting it to false, so it forces
                // exactly one restart.
                if (NCIApplication.getInstance().getBridge().isActivation()) {
                    NciLog.warn("VehicleActivityModel", "analyseVehiclesListDeltaAfterRefresh :: getisActivated");
                    NCIApplication.getInstance().getBridge().setIsActivation(false);
                    return 2;
                } else if (oldUidCount != newUidCount || hasPrivacyChanged(vehicle) || !(vehicle.getSvtStatus() == null || (this.currentVehicle.getSvtStatus() != null && TextUtils.equals(vehicle.getSvtStatus().getState(), this.currentVehicle.getSvtStatus().getState())))) {
                    NciLog.warn("VehicleActivityModel", "analyseVehiclesListDeltaAfterRefresh :: final-check");
                    return 2;
                } else {
                    // These two checks read the user context's current vehicle rather than the
                    // refreshed entry found above, so an ownership that is still unconfirmed also
                    // restarts.
                    if (NCIApplication.hasLoggedInUser() && NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooNotConfirmed()) {
                        return 2;
                    }
                    if (NCIApplication.hasLoggedInUser() && NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooNotConfirmedAndServiceNotActivated()) {
                        return 2;
                    }
                }
            }
        }
        // The bridge's restart-pending flag is read and reset on every call, whether or not a
        // refresh was in progress, so it forces a single restart.
        if (NCIApplication.getInstance().getBridge().isRestartPending()) {
            NCIApplication.getInstance().getBridge().setRestartPending(Boolean.FALSE);
            return 2;
        }
        NciLog.warn("VehicleActivityModel", "analyseVehiclesListDeltaAfterRefresh :: STATE_REFRESH_VIEW=1");
        return 1;
    }

    /**
     * Requests the vehicle location only for vehicles with first mile navigation, SVT and privacy
     * off, and confirmed ownership. The request is tagged "EVENT_GET_LOCATION", which
     * onResultVehicleLocation filters on.
     */
    private void launchFirstMileNavigation() {
        if (NCIApplication.getInstance().getCurrentVehicle() == null) {
            return;
        }
        if (!NCIApplication.getInstance().getCurrentVehicle().hasFeatureFirstMileNavigation() || SvtManager.Companion.isSvtOn2() || PrivacyManager.isPrivacyOn() || !NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooConfirmed()) {
            return;
        }
        // CCS2XFK vehicles do not request here; they go through hideLoading, which requests the
        // location only when isLaunchSrpInHouseSrp is true.
        if (!NCIApplication.getInstance().getCurrentVehicle().isCCS2XFKVehicle()) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getPreferenceService().requestLocation(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), "get_location", "EVENT_GET_LOCATION");
        } else {
            hideLoading();
        }
    }

    /**
     * Requests battery status for the stored VIN; nothing is sent until vehicleReadyForApiCall is
     * true.
     */
    @Override
    public void refreshVehicles() {
        if (vehicleReadyForApiCall) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getDownloadService().fetchBatteryStatus(this.vin);
        }
    }

    /**
     * Compares privacy settings between a refreshed vehicle and the snapshot in currentVehicle.
     * For example, a snapshot with privacy off and a refreshed vehicle with privacy on gives true.
     */
    private boolean hasPrivacyChanged(Vehicle vehicle) {
        boolean privacyChanged = false;
        if (this.currentVehicle != null && vehicle.isPrivacyOn() != this.currentVehicle.isPrivacyOn()) {
            privacyChanged = true;
        }
        // CCS2XFK vehicles also compare vehicle-feature privacy and location privacy, so a change
        // in either also counts as a privacy change.
        if (vehicle.isCCS2XFKVehicle()) {
            if (privacyChanged || vehicle.isVehicleFeaturesPrivacyOn() != this.currentVehicle.isVehicleFeaturesPrivacyOn() || vehicle.isLocationPrivacyOn() != this.currentVehicle.isLocationPrivacyOn()) {
                privacyChanged = true;
            }
            NciLog.warn("VehicleActivityModel", "IsCrossBadgePrivacyMode changed" + privacyChanged);
            return privacyChanged;
        }
        return privacyChanged;
    }

    /**
     * Orders support entries by country name ignoring case, so "austria" sorts before "Belgium".
     */
    private static int compareCountryNames(HelpAndSupport helpAndSupport, HelpAndSupport helpAndSupport2) {
        return helpAndSupport.getCountryName().compareToIgnoreCase(helpAndSupport2.getCountryName());
    }

    /**
     * Replaces the garage list; a null list leaves it empty. The view is updated only when one is
     * attached.
     */
    private void setGarageVehicles(List list) {
        this.garageVehicles.clear();
        if (list != null) {
            this.garageVehicles.addAll(list);
        }
        if (this.mView != null) {
            ((DashboardView) this.mView).showStores(this.garageVehicles);
        }
    }

    /**
     * Only "RefreshLocation" and "WakeUpVehicle" pass; the two push and action confirmation
     * handlers ignore every other action type.
     */
    private boolean isPushStatusRelatedToFeature(String actionType) {
        return actionType.equals("RefreshLocation") || actionType.equals("WakeUpVehicle");
    }

    /**
     * Marks the favorite state true only for the exact status "CANCELLED"; any other status,
     * including a differently cased one, gives false.
     */
    private void handleWakeUpStatus(String status) {
        ((DashboardView) this.mView).setFavorite(status.equals("CANCELLED"));
    }

    /**
     * Called for "REFRESH_LOCATION" results. On success the location is handed to the push manager
     * as a request response with false; failures are only logged.
     */
    private void onChargingStartSent(boolean success, VehicleLocation vehicleLocation) {
        NciLog.error("VehicleActivityModel", "onResultChargingStartSentToKMR is success=" + success);
        if (success) {
            BaseApplication.getPushManagerInstance().addRequestResponse(vehicleLocation, Boolean.FALSE);
        }
    }

    /**
     * On a successful final RefreshLocation confirmation, hideLoading may request the location
     * again when the in-house planner conditions hold; the received location itself is only
     * logged.
     */
    private void onVehicleLocationPushReceived(boolean success, VehicleLocation vehicleLocation) {
        NciLog.error("VehicleActivityModel", "onVehicleLocationSilentPushReceived and success=" + success);
        if (success) {
            hideLoading();
            NciLog.error("VehicleActivityModel", "onVehicleLocationSilentPushReceived and Vehicle Location =" + vehicleLocation);
        }
    }

    /**
     * Clears the logging service's loading flag; setSettingsFlag sets the same flag to true.
     */
    private void updateSettingsState() {
        ((ServiceRegistry) BaseApplication.getInstance().getAppComponent()).getLoggingService().setLoading(false);
    }

    /**
     * Returns null when there is no user context; setVehicleList treats that as an empty list.
     */
    private List getVehiclesFromContext() {
        UserContext userContext = NCIApplication.getCurrentUserContext();
        if (userContext != null) {
            return userContext.getVehicles();
        }
        return null;
    }

    /**
     * While any sync tag is pending the view shows its empty state; once syncTags is empty it
     * shows the stored last sync date.
     */
    private void updateSyncStatus() {
        if (syncTags.isEmpty()) {
            updateLastSyncDate(this.lastSyncDate);
        } else {
            ((DashboardView) this.mView).showEmptyState();
        }
    }

    /**
     * Replaces null arguments with empty strings so the contact intent always gets non-null
     * extras. It casts the application's current activity to AppCompatActivity.
     */
    void startContactActivity(String countryPattern, String contactValue) {
        if (countryPattern == null) {
            countryPattern = "";
        }
        if (contactValue == null) {
            contactValue = "";
        }
        ((AppCompatActivity) NCIApplication.getInstance().getCurrentActivity()).startActivity(Henson.with(BaseApplication.getInstance()).gotoContactActivity().countryPattern(countryPattern).contactNumber(contactValue).build());
    }

    /**
     * Returns five fixed string resource IDs. The list comes from Arrays.asList, so callers cannot
     * add or remove items.
     */
    @Override
    public List getVehicleList2() {
        return Arrays.asList(new Integer[]{R.string.vehicle_overview, R.string.model_image, R.string.ev_features, R.string.vehicle_name, R.string.feature_icons});
    }

    @Override
    public List getGarageVehicles() {
        // Same form as getVehicleList2; both lists contain model_image, ev_features and
        // feature_icons.
        return Arrays.asList(new Integer[]{R.string.garage_header, R.string.garage_details, R.string.model_image, R.string.ev_features, R.string.feature_icons});
    }

    @Override
    public boolean isServiceActivated() {
        // True only when service activation has been started on the bridge, a user is logged in,
        // there is a current vehicle and the brand region is the special one.
        return NCIApplication.getInstance() != null && NCIApplication.getInstance().getBridge().isServiceActivationInitiated() && NCIApplication.hasLoggedInUser() && NCIApplication.getInstance() != null && NCIApplication.getInstance().getCurrentVehicle() != null && BrandRegion.INSTANCE.isSpecialRegion();
    }

    /**
     * Despite its name, this checks syncTags, not vehicleList: it is true when no sync is in
     * progress.
     */
    public boolean isVehicleListEmpty() {
        return syncTags.isEmpty();
    }

    /**
     * The last-updated label is drawn only while no sync is running, so a tick during a sync
     * leaves the empty state on screen.
     */
    private void updateLastSyncDate(Date date) {
        if (syncTags.isEmpty()) {
            ((DashboardView) this.mView).showLastUpdated(date);
        }
    }

    /**
     * Starts a pull-to-refresh. The counters and once-per-cycle flags are reset first, even when a
     * sync is already running and the rest is skipped.
     */
    @Override
    public void startRefresh() {
        this.refreshCount = 0;
        this.secondaryUserListLoaded = false;
        this.activationDataSent = false;
        if (isVehicleListEmpty()) {
            // Posting this event makes onSyncMessage add a tag, so further startRefresh calls are
            // ignored until onResultVehicles posts the matching false event.
            EventBus.getDefault().post(new SyncMessageEvent("VehicleActivityModel", true));
            // onRetry must run before the vehicle list arrives, because analyseVehicleListDelta
            // compares the new list with the snapshot it takes.
            onRetry();
            NciLog.error("VehicleActivityModel", "Vehicles: getVehicles list is called");
            navigateBack();
            launchGarage();
            // The secondary user invitation list is loaded only outside the default brand region.
            if (!BrandRegion.INSTANCE.isDefaultRegion()) {
                launchSecondaryUserInvitationList();
            }
            EventTracker.INSTANCE.logPullDownRefreshScreen(AnalyticsScreen.DASHBOARD);
            // The refresh start time is stored so onResultVehicles can log how long the refresh
            // took, measured on the elapsed-realtime clock.
            this.refreshStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Calls removeVehicle with the current user ID for a logged-in user. startRefresh calls it
     * right after logging that the vehicles list is requested.
     */
    @Override
    public void navigateBack() {
        if (NCIApplication.isLoggedIn()) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getTrackingService().removeVehicle(NCIApplication.getCurrentUserId());
        }
    }

    /**
     * Shows the loading state and asks AccountDataLoader to refresh the garage. The lambda result
     * goes to handleUserGarageResponse, which always replaces the garage list.
     */
    @Override
    public void launchGarage() {
        if (!NCIApplication.isLoggedIn()) {
            return;
        }
        ((DashboardView) this.mView).setLoading(true);
        AccountDataLoader.INSTANCE.refreshGarage(response -> handleUserGarageResponse((NcResponse) response));
    }

    /**
     * Returns null for the Kotlin Unit callback type. A response without status or data, or
     * without nested attributes, gives an empty garage list instead of keeping the old one.
     */
    private Unit handleUserGarageResponse(NcResponse ncResponse) {
        List garageList;
        if (ncResponse.getStatus() != null && ncResponse.getData() != null) {
            NciLog.error("VehicleActivityModel", "user Garage called" + ncResponse.getStatus());
            if (((UserGarageResponse) ncResponse.getData()).getData() != null && ((UserGarageResponse) ncResponse.getData()).getData().getAttributes() != null) {
                garageList = ((UserGarageResponse) ncResponse.getData()).getData().getAttributes().getVehicleList();
            } else {
                garageList = Collections.emptyList();
            }
            setGarageVehicles(garageList);
            return null;
        }
        setGarageVehicles(Collections.emptyList());
        return null;
    }

    /**
     * Passes the action and value unchanged to addSharing on the analytics service.
     */
    @Override
    public void sendCommand(String action, String value) {
        ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getAnalyticsService().addSharing(action, value);
    }

    /**
     * Requests cockpit data for the stored VIN when the vehicle is ready for API calls; nothing
     * else happens here.
     */
    @Override
    public void dismissDialog() {
        if (vehicleReadyForApiCall) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getCockPitService().fetchCockPit(this.vin);
        }
    }

    /**
     * Raises the bridge's garage load count by one, for example from 2 to 3. showEmptyState sets
     * it back to 0.
     */
    @Override
    public void loadVehicles() {
        NCIApplication.getInstance().getBridge().setGarageLoadCount(getVehicleCount().intValue() + 1);
    }

    /**
     * Sets up the model for a new view. The LiveData objects are created first because later
     * steps, such as refreshCurrentVehicleState, may set values on them.
     */
    public void initView(DashboardView dashboardView) {
        super.onViewCreated(dashboardView);
        this.loadingData = new MutableLiveData();
        this.cockPitData = new MutableLiveData();
        this.activationData = new MutableLiveData();
        // The vehicle block runs only while no VIN is held. After the first initView or
        // selectVehicle, later initView calls skip these requests.
        if (TextUtils.isEmpty(this.vin) && NCIApplication.getInstance().getCurrentVehicle() != null) {
            Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle();
            this.vin = vehicle != null ? vehicle.getVin() : null;
            this.vehicleReadyForApiCall = vehicle.isVehicleReadyForApiCall();
            if (vehicle.getLastSyncDate() != null) {
                // The pattern expects milliseconds and a numeric time zone offset; a date in
                // another form leaves the result to DateTimeUtils.parseDate.
                this.lastSyncDate = DateTimeUtils.parseDate(vehicle.getLastSyncDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            }
            if (!DashboardHelper.isSleepDialogSupported()) {
                launchRemoteStatus();
            }
            // openSettings, maybeScheduleRefresh and the lock status fetch run after vin and
            // vehicleReadyForApiCall are set, because the gated requests read both fields.
            openSettings();
            maybeScheduleRefresh();
            updateSettingsState();
            if (!SvtManager.Companion.isSvtOn2()) {
                refreshLockStatus();
            }
            // For PZ1H vehicles the window request is made only when the window status says it is
            // explicitly unavailable; a null availability sends nothing.
            if (vehicle.isPZ1HVehicle()) {
                WindowStatus windowStatus = vehicle.getWindowStatus();
                if (windowStatus != null) {
                    if (Boolean.FALSE.equals(windowStatus.getAvailable())) {
                        fetchWindowStatus();
                    }
                    NciLog.warn("VehicleActivityModel", "windowStatus = " + windowStatus);
                }
            }
        }
        // The cached list is pushed to the new view, so a recreated view shows the vehicles held
        // before.
        ArrayList arrayList = this.vehicleList;
        if (arrayList != null) {
            setVehicleList(arrayList);
        }
        NciLog.warn("VehicleActivityModel", "Garage launch called");
        launchGarage();
        // With a known last sync date this draws the label and restarts the one-minute tick timer;
        // without one it stops any running timer.
        showNoVehicles();
        NCIApplication application = NCIApplication.getInstance();
        if (this.mView != null && application != null && application.getVehicleList() != null) {
            ((DashboardView) this.mView).showItems(NCIApplication.getInstance().getVehicleList());
        }
        // When the application holds a current vehicle, its readiness is copied on each initView,
        // including calls where the VIN block above was skipped.
        if (application != null && application.getCurrentVehicle() != null) {
            // vehicleReadyForApiCall is also set before the gated calls above when a VIN is
            // first taken. Here it is updated on every initView.
            this.vehicleReadyForApiCall = application.getCurrentVehicle().isVehicleReadyForApiCall();
        }
    }

    /**
     * Fills the list from the user context only while the cache is empty; a non-empty cache is
     * left as it is.
     */
    @Override
    public void showVehicles() {
        ArrayList arrayList = this.vehicleList;
        if (arrayList != null && arrayList.isEmpty()) {
            setVehicleList(getVehiclesFromContext());
        }
    }

    /**
     * Copies the given vehicles into the final field and hands the same list object to the view.
     */
    private void setVehicleList(List list) {
        this.vehicleList.clear();
        if (list != null) {
            this.vehicleList.addAll(list);
        }
        ((DashboardView) this.mView).showVehicles(this.vehicleList);
    }

    /**
     * The timer runs only while a last sync date exists, because each tick just redraws that date.
     */
    @Override
    public void showNoVehicles() {
        Date date = this.lastSyncDate;
        if (date != null) {
            updateLastSyncDate(date);
            startRefreshTimer();
            return;
        }
        stopRefreshTimer();
    }

    /**
     * Builds the dashboard items on first access. Because showDetails and hideDialog replace the
     * LiveData object, observers taken from an earlier call keep the old instance.
     */
    @Override
    public LiveData getActivationState() {
        if (this.dashboardData.getValue() == null) {
            showDetails();
        }
        return this.dashboardData;
    }

    @Override
    public LiveData getActivationData() {
        return this.activationData;
    }

    /**
     * postValue delivers the items to observers later on the main thread, so the value is not
     * visible right after this returns.
     */
    @Override
    public void showDetails() {
        this.dashboardData = new MutableLiveData();
        this.dashboardData.postValue(DashboardHelper.getDashboardItems(DashboardHelper.EntryPoint.DASHBOARD));
    }

    @Override
    public void refreshStatus() {
        ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null) {
            if (!PrivacyManager.isFeaturesPrivacyOn() && !SvtManager.Companion.isSvtOn2()) {
            }
        }
    }

    /**
     * For example, after startRefresh the first call makes the count 1 and changes nothing, and
     * the second makes it 2 and sets loadingData to FALSE. Later calls do nothing until the next
     * startRefresh.
     */
    @Override
    public void clearSelection() {
        int count = this.refreshCount + 1;
        this.refreshCount = count;
        if (count == 2 && this.loadingData != null) {
            this.loadingData.setValue(Boolean.FALSE);
        }
    }

    /**
     * Requests the vehicle location only when ownership is confirmed, a VIN is known, the vehicle
     * has first mile navigation and launches the in-house planner, and privacy and SVT are off. No
     * view state is changed here.
     */
    @Override
    public void hideLoading() {
        boolean pooConfirmed;
        String vehicleVin;
        NCIApplication application = NCIApplication.getInstance();
        if (application != null) {
            Vehicle vehicle = application.getCurrentVehicle();
            boolean launchInHouseSrp = false;
            if (vehicle != null) {
                pooConfirmed = vehicle.isPooConfirmed().booleanValue();
            } else {
                pooConfirmed = false;
            }
            if (vehicle != null) {
                vehicleVin = vehicle.getVin();
            } else {
                vehicleVin = null;
            }
            if (vehicle != null && vehicle.isLaunchSrpInHouseSrp()) {
                launchInHouseSrp = true;
            }
            if (pooConfirmed && vehicleVin != null && vehicle.hasFeatureFirstMileNavigation() && !PrivacyManager.isPrivacyOn() && !SvtManager.Companion.isSvtOn2() && launchInHouseSrp) {
                ((ServiceRegistry) application.getAppComponent()).getPreferenceService().requestLocation(vehicleVin, "get_location", "EVENT_GET_LOCATION");
            }
        }
    }

    /**
     * The returned LiveData is cockPitData, which receives TRUE when a cockpit result fails.
     */
    @Override
    public LiveData getErrorState() {
        return this.cockPitData;
    }

    /**
     * Calls revokeAll with the application's user ID when one is present. startRefresh calls this
     * outside the default region.
     */
    public void launchSecondaryUserInvitationList() {
        NciLog.warn("VehicleActivityModel", "launchGetSecondaryUserInvitationList");
        ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        if (NCIApplication.getInstance() != null && NCIApplication.getInstance().getUserId2() != null) {
            serviceRegistry.getAnalyticsService().revokeAll(NCIApplication.getInstance().getUserId2());
        }
    }

    /**
     * Requests the SVT phone number for the current VIN only when an account identifier exists and
     * the vehicle has the SVT feature.
     */
    @Override
    public void clearCache() {
        ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        String accountId = NCIApplication.getInstance().getAccountIdentifier();
        if (accountId != null && NCIApplication.getInstance().getCurrentVehicle() != null && NCIApplication.getInstance().getCurrentVehicle().hasFeatureSVT()) {
            serviceRegistry.getSecurityService().requestPhoneNumber(NCIApplication.getInstance().getCurrentVehicle().getVin());
        }
    }

    /**
     * Posts the reminder request for the given VIN, not the stored one; nothing is sent while the
     * vehicle is not ready for API calls.
     */
    public void postVehicleReminder(PostVehicleRemainderRequest postVehicleRemainderRequest, String vehicleVin) {
        if (vehicleReadyForApiCall) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getMapService().postVehicleReminder(vehicleVin, postVehicleRemainderRequest);
        }
    }

    /**
     * Shows the cached battery status if there is one, otherwise the cached cockpit; with neither
     * cached the view is not touched.
     */
    @Override
    public void hideError() {
        if (this.batteryStatus != null) {
            ((DashboardView) this.mView).showBatteryStatus(this.batteryStatus);
        } else if (this.cockPit != null) {
            ((DashboardView) this.mView).showCockpit(this.cockPit);
        }
    }

    /**
     * Only stops the tick timer, which redraws the last sync date one final time.
     */
    @Override
    public void showLoading() {
        stopRefreshTimer();
    }

    /**
     * Resets three bridge values: garage load count to 0, app review shown to false and user ID to
     * an empty string.
     */
    @Override
    public void showEmptyState() {
        NCIApplication.getInstance().getBridge().setGarageLoadCount(0);
        NCIApplication.getInstance().getBridge().setAppReviewShown(false);
        NCIApplication.getInstance().getBridge().setUserId("");
    }

    @Override
    public LiveData getLockStatus() {
        return this.lockStatusData;
    }

    /**
     * Starts a smart route planner round only for a vehicle with first mile navigation, planner
     * enabled, SVT off, ownership confirmed and no in-house launch. With no current vehicle it
     * returns at once.
     */
    @Override
    public void openSettings() {
        if (NCIApplication.getInstance().getCurrentVehicle() == null) {
            return;
        }
        if (NCIApplication.getInstance().getCurrentVehicle().hasFeatureFirstMileNavigation() && NCIApplication.getInstance().isSyraNixPlannerEnabled() && !SvtManager.Companion.isSvtOn2() && NCIApplication.getInstance().getCurrentVehicle().isPooConfirmed() && !NCIApplication.getInstance().getCurrentVehicle().isLaunchSrpInHouseSrp()) {
            // With feature privacy on, no block event is posted and the three result flags keep
            // their values; only the calls below the block still run.
            if (!PrivacyManager.isFeaturesPrivacyOn()) {
                // The block event is posted and the three flags are cleared before the requests go
                // out, so the unblock event can follow only results from this round.
                EventBus.getDefault().post(new SyraNixNavigationBlockEvent(true, true));
                this.srpTimeZoneReceived = false;
                this.srpAppConfigReceived = false;
                this.srpTokenReceived = false;
                fetchVehicleDetails();
                fetchVehicleAccess();
            }
            fetchSvtData();
            // The role check compares "OWNER" exactly, so any other role string, including one in
            // another case, leads to the ownership call.
            if (NCIApplication.hasLoggedInUser() && NCIApplication.getInstance().getCurrentVehicle().getCcsGen().equals("1") && !NCIApplication.getInstance().getCurrentVehicle().getRole().equals("OWNER")) {
                fetchVehicleOwnership();
            }
        }
    }

    /**
     * Any running timer is stopped first, so at most one task is scheduled. The new task starts
     * with no delay and then repeats every refreshIntervalMs, which is 60000 ms.
     */
    private void startRefreshTimer() {
        stopRefreshTimer();
        this.refreshTimer = new TickTask(this.tickId);
        NCIApplication.getInstance().getTickScheduler().scheduleTask(this.refreshTimer, 0L, this.refreshIntervalMs);
    }

    /**
     * Does nothing when no timer exists. Otherwise it cancels and drops the timer, then redraws
     * the last sync date once if a view is attached.
     */
    private void stopRefreshTimer() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
            ScreenContract screenContract = (ScreenContract) this.mView;
            if (screenContract != null) {
                ((DashboardView) screenContract).showLastUpdated(this.lastSyncDate);
            }
        }
    }

    /**
     * Returns whether SVT is enabled on the bridge and the current vehicle has the SVT feature;
     * the name does not match what is computed.
     */
    @Override
    public boolean isLoading() {
        return NCIApplication.getInstance().getBridge().isSvtEnabled() && NCIApplication.getInstance().getCurrentVehicle().hasFeatureSVT();
    }

    /**
     * Reads the same bridge counter that loadVehicles increments and showEmptyState resets.
     */
    @Override
    public Integer getVehicleCount() {
        return NCIApplication.getInstance().getBridge().getGarageLoadCount();
    }

    /**
     * Calls fetchReminder on the map service for the stored VIN, and only when the vehicle is
     * ready for API calls.
     */
    public void fetchWindowStatus() {
        if (vehicleReadyForApiCall) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getMapService().fetchReminder(this.vin);
        }
    }

    /**
     * Requests vehicle health status asynchronously for the stored VIN when the vehicle is ready;
     * onResultVehicles calls it after an in-place refresh.
     */
    @Override
    public void showError() {
        if (vehicleReadyForApiCall) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getHealthService().getVehicleHealthStatusAsync(this.vin);
        }
    }

    @Override
    public String getSelectedVin() {
        return this.vin;
    }

    /**
     * True when the vehicle supports the minimum SOC setting and the value differs from the
     * localized "not set" text, so the check depends on the current app language.
     */
    @Override
    public boolean isMinimumSocSettingAvailable(Vehicle vehicle, String value) {
        return vehicle.hasFeatureMinimumSOCsetting() && !value.equals(BaseApplication.getAppResources().getString(R.string.minimum_soc_not_set));
    }

    /**
     * A new FeedbackDialogFragment is created on each call and shown with an empty tag on the
     * current activity's support fragment manager.
     */
    void showAppReviewDialog() {
        FragmentActivity activity = (AppCompatActivity) NCIApplication.getInstance().getCurrentActivity();
        FeedbackDialogFragment dialogFragment = new FeedbackDialogFragment();
        if (!dialogFragment.isVisible()) {
            dialogFragment.show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * The view's error display is triggered for every connectivity change, whether the connection
     * was gained or lost.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChangedEvent(ConnectivityChangedEvent connectivityChangedEvent) {
        NciLog.warnLegacy("VehicleActivityModel", "onConnectivityChangedEvent " + connectivityChangedEvent.isConnected());
        ((DashboardView) this.mView).showError();
    }

    /**
     * Chooses a support entry and opens the contact screen. The screen is opened in every outcome,
     * including a failed result or any exception during selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHelpAndSupport(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_SUPPORT_APP_REVIEW")) {
            if (getDataEvent.isSuccess()) {
                try {
                    List list = (List) getDataEvent.getData();
                    this.helpAndSupportList = list;
                    // The list is sorted in place by country name, so the stored support country
                    // index refers to this sorted order.
                    Collections.sort(list, new Comparator() {
                        @Override
                        public final int compare(Object first, Object second) {
                            return VehicleActivityModel.compareCountryNames((HelpAndSupport) first, (HelpAndSupport) second);
                        }
                    });
                    if (this.helpAndSupportList != null) {
                        // The stored index is used only when it is in range; for example, with 3
                        // entries the indexes 0 to 2 are accepted and 5 falls through to the
                        // profile country.
                        if (NCIApplication.getInstance().getBridge().getSupportCountryIndex() != -1 && NCIApplication.getInstance().getBridge().getSupportCountryIndex() <= this.helpAndSupportList.size() - 1) {
                            this.helpAndSupport = (HelpAndSupport) this.helpAndSupportList.get(NCIApplication.getInstance().getBridge().getSupportCountryIndex());
                        } else {
                            UserContext userContext = NCIApplication.getInstance().getCurrentUserContext();
                            if (userContext != null && userContext.getProfile() != null) {
                                // Without a user context or profile, helpAndSupport keeps its
                                // previous value. A null profile country code throws, and the
                                // catch still opens the contact screen.
                                String lowerCase = userContext.getProfile().getCountryCode().toLowerCase(Locale.getDefault());
                                Iterator it = this.helpAndSupportList.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        HelpAndSupport support = (HelpAndSupport) it.next();
                                        if (support.getCountryCode().toLowerCase(Locale.getDefault()).equals(lowerCase)) {
                                            this.helpAndSupport = support;
                                            break;
                                        }
                                    } else {
                                        // When no entry matches the profile country, the device
                                        // locale's country is tried, and the first entry is used
                                        // if that also fails. On an empty list get(0) throws and
                                        // the catch handles it.
                                        int indexOfCountryCode = indexOfCountryCode(Locale.getDefault().getCountry());
                                        this.helpAndSupport = (HelpAndSupport) this.helpAndSupportList.get(indexOfCountryCode == -1 ? 0 : indexOfCountryCode);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    openHelpAndSupport();
                } catch (Exception e) {
                    openHelpAndSupport();
                }
            } else {
                openHelpAndSupport();
            }
        }
    }

    /**
     * Builds a map from country code to online service booking value, skipping entries with a null
     * code or an empty booking list, and replaces the global settings map with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHelpAndSupportForOnlineBooking(GetDataEvent getDataEvent) {
        HashMap hashMap = new HashMap();
        if (getDataEvent.matchesTag("EVENT_GET_SUPPORT") && getDataEvent.isSuccess()) {
            this.helpAndSupportList = (List) getDataEvent.getData();
            for (HelpAndSupport support : (List<HelpAndSupport>) this.helpAndSupportList) {
                if (support.getCountryCode() != null && support.getOnlineServiceBooking() != null && !support.getOnlineServiceBooking().isEmpty()) {
                    hashMap.put(support.getCountryCode(), support.getOnlineServiceBooking());
                }
            }
            NCIApplication.settingsMap = hashMap;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTripHistoriesStatus(GetDataEvent getDataEvent) {
        // Sets the deep sleep flag from how long ago the latest trip ended. If there are no
        // summaries or no latest summary, both bridge flags keep their values.
        if (getDataEvent.matchesTag("EVENT_GET_TRIP_DEEP_SLEEP")) {
            if (getDataEvent.isSuccess()) {
                TripHistories tripHistories = (TripHistories) getDataEvent.getData();
                if (!tripHistories.getSummaries().isEmpty()) {
                    TripHistory latestSummary = tripHistories.getLatestSummary();
                    if (latestSummary != null) {
                        // For example, if the last trip ended more days ago than
                        // VEHICLE_ASLEEP_DAYS the vehicle is marked asleep. Otherwise both the
                        // asleep and dialog-shown flags are cleared, so the dialog can appear
                        // again later.
                        if (DateTimeUtils.daysBetweenToday(latestSummary.getLastTripEnd()) > Vehicle.VEHICLE_ASLEEP_DAYS.intValue()) {
                            NciLog.error("VehicleActivityModel", "Vehicle in Deep Sleep Mode");
                            NCIApplication.getInstance().getBridge().setVehicleDeepSleep(true);
                            return;
                        }
                        NCIApplication.getInstance().getBridge().setVehicleDeepSleep(false);
                        NCIApplication.getInstance().getBridge().setDeepDialogShown(false);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultBatteryStatus(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_BATTERY_STATUS")) {
            // The cached battery status is replaced and shown even when the result failed and the
            // data is null. Details are stored only for a successful non-null status.
            this.batteryStatus = (BatteryStatus) getDataEvent.getData();
            ((DashboardView) this.mView).showBatteryStatus(this.batteryStatus);
            if (getDataEvent.isSuccess() && this.batteryStatus != null) {
                this.batteryStatus.storeBatteryDetails();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChargeLimit(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_CHARGING_LIMIT")) {
            NciLog.warn("VehicleActivityModel", "onResultChargeLimit :: event = " + getDataEvent);
            // Car data is shown only when present; a failed result with no data leaves the view
            // unchanged.
            if (getDataEvent.getData() != null) {
                NciLog.warn("VehicleActivityModel", "onResultChargeLimit :: StopChargingTarget = " + ((CarData) getDataEvent.getData()).getStopChargingTarget());
                ((DashboardView) this.mView).showCarData((CarData) getDataEvent.getData());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultCockPit(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_COCKPIT")) {
            // The cached cockpit is overwritten even on failure, so hideError may later find it
            // null.
            this.cockPit = (CockPit) getDataEvent.getData();
            if (getDataEvent.isSuccess() && this.cockPit != null) {
                ((DashboardView) this.mView).showCockpit(this.cockPit);
            } else {
                this.cockPitData.postValue(Boolean.TRUE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultGetDelegatedPermissions(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_DELEGATED_PERMISSIONS") && getDataEvent.isSuccess()) {
            // Only the group IDs of the first permission setting are kept, and they replace the
            // global pending list.
            NCIApplication.pendingVehicles = ((DelegatedAuthorityForSecondaryUser) getDataEvent.getData()).getData().getAttributes().getPermissionSetting().get(0).getGroupIds();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultGetOwnershipForVehicle(GetDataEvent getDataEvent) {
        NciLog.warn("VehicleActivityModel", "onResultGetOwnershipForVehicle");
        // The view gets showErrorCode(3) after every ownership result, successful or not.
        if (getDataEvent.matchesTag("EVENT_GET_OWNERSHIP")) {
            if (getDataEvent.isSuccess()) {
                // The status string must equal "CONFIRMED" exactly to show progress; any other
                // status hides it.
                if (((OwnershipStatus) getDataEvent.getData()).getData().getAttributes().getStatus().equals("CONFIRMED")) {
                    ((DashboardView) this.mView).showProgress();
                } else {
                    ((DashboardView) this.mView).hideProgress();
                    NciLog.warnDefault("VehicleActivityPooStatus>>>>TBC");
                }
                NciLog.warn("VehicleActivityModel", "onResultGetOwnershipForVehicle :: getStatus = " + ((OwnershipStatus) getDataEvent.getData()).getData().getAttributes().getStatus());
            } else if (NCIApplication.getInstance().getBridge().getLastOwnershipCheck() == 0L) {
                String message = BaseApplication.getAppResources().getString(R.string.ownership_fetch_error) + ".";
                SnackBarUtil.getInstance().showLong(false, message);
                NciLog.warn("VehicleActivityModel", "onResultGetOwnershipForVehicle :: failed");
            }
            ((DashboardView) this.mView).showErrorCode(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultLockStatus(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_LOCK_STATUS")) {
            if (getDataEvent.isSuccess()) {
                ((LockStatus) getDataEvent.getData()).isDoorOpened();
                LockStatus lockStatus = (LockStatus) getDataEvent.getData();
                Vehicle currentVehicle = NCIApplication.getCurrentUserContext().getCurrentVehicle();
                // The LiveData becomes true only when the status is exactly "locked"; any other
                // available value, such as "unlocked", gives false.
                if (lockStatus.isLockValueAvailable()) {
                    this.lockStatusData.setValue(Boolean.valueOf("locked".equals(lockStatus.getVehicleLockStatus())));
                    ((DashboardView) this.mView).setRefreshing(Objects.equals(lockStatus.getVehicleLockStatus(), "locked"));
                } else {
                    ((DashboardView) this.mView).hideContent();
                }
                // The message is chosen here only for vehicles without the vehicle status feature;
                // India cross-badge vehicles that report "unlocked" get the unlocked message, the
                // rest get "DEFAULT".
                if (currentVehicle != null && !currentVehicle.hasFeatureVehicleStatus()) {
                    if (currentVehicle.isIndiaCrossBadgeVehicle() && "unlocked".equals(lockStatus.getVehicleLockStatus())) {
                        ((DashboardView) this.mView).showMessage("VEHICLE_UNLOCKED");
                    } else {
                        ((DashboardView) this.mView).showMessage("DEFAULT");
                    }
                }
            } else {
                ((DashboardView) this.mView).hideContent();
            }
        }
    }

    /**
     * After the first non-null invitation list is shown as items, later lists are shown as alerts
     * instead. A failed result or startRefresh clears this flag.
     */
    private boolean secondaryUserListLoaded = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultSecondaryUserInvitationList(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_SECONDARY_USER_LIST_DATA")) {
            if (getDataEvent.isSuccess()) {
                if (!this.secondaryUserListLoaded) {
                    if (getDataEvent.getData() != null) {
                        List<Invitation> data = ((InvitationList) getDataEvent.getData()).getData();
                        if (data != null) {
                            NciLog.warn("VehicleActivityModel", "onResultSecondaryUserInvitationList = " + data);
                            ((DashboardView) this.mView).showItems(data);
                            this.secondaryUserListLoaded = true;
                        } else {
                            this.secondaryUserListLoaded = false;
                        }
                    }
                } else if (getDataEvent.getData() != null) {
                    List<Invitation> data = ((InvitationList) getDataEvent.getData()).getData();
                    ((DashboardView) this.mView).showAlerts(data);
                }
            } else {
                this.secondaryUserListLoaded = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultSrpTimeZone(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_SRP_TIMEZONE")) {
            if (getDataEvent.isSuccess()) {
                // The smart route planner is unblocked only after all three results have succeeded
                // (time zone, app config, encrypted token). Whichever arrives last posts the
                // unblock event. openSettings clears the three flags when it posts the block
                // event, so each round needs fresh results.
                this.srpTimeZoneReceived = true;
                SrpTimeZone srpTimeZone = (SrpTimeZone) getDataEvent.getData();
                NCIApplication.getInstance().getBridge().setVehicleLatitude(srpTimeZone.getGpsLatitude());
                NCIApplication.getInstance().getBridge().setVehicleLongitude(srpTimeZone.getGpsLongitude());
                NCIApplication.getInstance().getBridge().setSrpTimezone(srpTimeZone.getOffsets());
                ((DashboardView) this.mView).showVehicleLocation(new VehicleLocation(srpTimeZone.getLastUpdateTime(), srpTimeZone.getGpsLatitude(), srpTimeZone.getGpsLongitude(), Double.valueOf(0.0), Integer.valueOf(0)));
                if (this.srpAppConfigReceived && this.srpTokenReceived) {
                    EventBus.getDefault().post(new SyraNixNavigationBlockEvent(false, false));
                    return;
                }
                return;
            }
            ((DashboardView) this.mView).showVehicleLocation(null);
            EventBus.getDefault().post(new SyraNixNavigationBlockEvent(true, false));
        }
    }

    /**
     * Second of the three planner result flags; read by the time zone and token handlers.
     */
    private boolean srpAppConfigReceived = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultSrpAppConfig(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_APP_CONFIG")) {
            if (getDataEvent.isSuccess()) {
                this.srpAppConfigReceived = true;
                SrpAppConfig srpAppConfig = (SrpAppConfig) getDataEvent.getData();
                NCIApplication.getInstance().getBridge().setVehicleId(srpAppConfig.getVehicleId());
                // Battery capacity and level are stored as strings and only when present, so a
                // missing value keeps whatever the bridge held before.
                if (srpAppConfig.getBatteryCapacity() != null) {
                    NCIApplication.getInstance().getBridge().setBatteryCapacity(srpAppConfig.getBatteryCapacity().toString());
                }
                if (srpAppConfig.getBatteryLevel() != null) {
                    NCIApplication.getInstance().getBridge().setBatteryLevel(srpAppConfig.getBatteryLevel().toString());
                }
                // Whichever of the three planner results succeeds last posts the unblock event;
                // the earlier ones only set their flag.
                if (this.srpTimeZoneReceived && this.srpTokenReceived) {
                    EventBus.getDefault().post(new SyraNixNavigationBlockEvent(false, false));
                    return;
                }
                return;
            }
            EventBus.getDefault().post(new SyraNixNavigationBlockEvent(true, false));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultSrpEncryptedToken(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_SRP_ENCRYPTED_TOKEN")) {
            if (getDataEvent.isSuccess()) {
                this.srpTokenReceived = true;
                // The bearer token is stored on the bridge before the completion check, so it is
                // available when the unblock event is posted.
                BaseApplication.getInstance().getBridge().setEncryptedTokenValue(((SRPEncryptedToken) getDataEvent.getData()).getData().getBearerToken());
                if (this.srpTimeZoneReceived && this.srpAppConfigReceived) {
                    EventBus.getDefault().post(new SyraNixNavigationBlockEvent(false, false));
                    return;
                }
                return;
            }
            EventBus.getDefault().post(new SyraNixNavigationBlockEvent(true, false));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultSvtPhoneNumber(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("GET_SVT_PHONE_NUMBER_EVENT")) {
            // A failed phone number result is ignored and the view keeps its previous number.
            if (getDataEvent.isSuccess()) {
                ((DashboardView) this.mView).showPhoneNumber(((SvtPhoneNumber) getDataEvent.getData()).getSvtPhoneNumber());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultUpdateNotificationSettings(GetDataEvent getDataEvent) {
        // Both outcomes of posting reminder settings are only logged; nothing is shown to the
        // user.
        if (getDataEvent.matchesTag("EVENT_POST_VEHICLEREMAINDER_SETTINGS")) {
            if (getDataEvent.isSuccess()) {
                NciLog.warn("VehicleActivityModel", "onResultUpdateNotificationSettings");
            } else {
                NciLog.warn("VehicleActivityModel", "Update notification settings failed");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultVehicleLocation(GetDataEvent getDataEvent) {
        // Only successful location results are shown; failures leave the last shown location in
        // place.
        if (getDataEvent.matchesTag("EVENT_GET_LOCATION") && getDataEvent.isSuccess()) {
            ((DashboardView) this.mView).showVehicleLocation((VehicleLocation) getDataEvent.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultVehicleRemainderSettings(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_VEHICLEREMAINDER_SETTINGS")) {
            if (getDataEvent.isSuccess()) {
                NciLog.warn("VehicleActivityModel", "RESULT_VEHICLE_REMAINDER_SETTINGS>>" + getDataEvent.getData());
                CarNotifications attributes = ((VehicleReminderSettings) getDataEvent.getData()).getData().getAttributes();
                int windowReminderNotification = attributes.getWindowReminderNotification();
                NciLog.warn("VehicleActivityModel", "windowReminderNotification = " + windowReminderNotification);
                // When windowReminderNotification is 0, a request is built that repeats the
                // current lock, door, trunk, sunroof and hazard values in that order and passes 1
                // as the sixth value.
                if (windowReminderNotification == 0) {
                    PostVehicleRemainderRequest postVehicleRemainderRequest = new PostVehicleRemainderRequest(new VehicleRemainderData("Car", new PostVehicleRemainder(Integer.valueOf(attributes.getLockReminderNotification()), Integer.valueOf(attributes.getDoorReminderNotification()), Integer.valueOf(attributes.getTrunkReminderNotification()), Integer.valueOf(attributes.getSunroofReminderNotification()), Integer.valueOf(attributes.getHazardReminderNotification()), Integer.valueOf(1))));
                    // The request is posted only with a known current VIN, and postVehicleReminder
                    // still skips it while the vehicle is not ready for API calls.
                    if (NCIApplication.getInstance().getCurrentVehicle() != null && NCIApplication.getInstance().getCurrentVehicle().getVin() != null) {
                        postVehicleReminder(postVehicleRemainderRequest, NCIApplication.getInstance().getCurrentVehicle().getVin());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultVehicleStatus(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_VEHICLE_HEALTH_STATUS")) {
            if (getDataEvent.isSuccess()) {
                // A successful result without lock status attributes hides the content, just as a
                // failed result does.
                if (getDataEvent.getData() != null && ((VehicleStatus) getDataEvent.getData()).getLockStatus() != null
                        && ((VehicleStatus) getDataEvent.getData()).getLockStatus().getAttributes() != null) {
                    LockStatus attributes = ((VehicleStatus) getDataEvent.getData()).getLockStatus().getAttributes();
                    this.doorStatusList.clear();
                    this.doorStatusList.addAll(attributes.addDoorList());
                    List openDoors = new ArrayList<>();
                    // Each true entry from addDoorList counts as one open door; for example
                    // [false, true, true, false] gives 2.
                    for (Boolean doorOpen : (ArrayList<Boolean>) this.doorStatusList) {
                        if (doorOpen) {
                            openDoors.add(Boolean.TRUE);
                        }
                    }
                    int openDoorCount = openDoors.size();
                    boolean luggageCompartmentOpened = attributes.isLuggageCompartmentOpened();
                    this.windowStatusList.clear();
                    this.windowStatusList.add(Boolean.valueOf(attributes.isWindowFrontLeftOpen()));
                    this.windowStatusList.add(Boolean.valueOf(attributes.isWindowFrontRightOpen()));
                    this.windowStatusList.add(Boolean.valueOf(attributes.isWindowRearLeftOpen()));
                    this.windowStatusList.add(Boolean.valueOf(attributes.isWindowRearRightOpen()));
                    List openWindows = new ArrayList<>();
                    for (Boolean windowOpen : (ArrayList<Boolean>) this.windowStatusList) {
                        if (windowOpen) {
                            openWindows.add(Boolean.TRUE);
                        }
                    }
                    int openWindowCount = openWindows.size();
                    boolean sunroofOpen = attributes.isSunroofOpen();
                    boolean vehicleUnlocked = attributes.isVehicleUnlocked();
                    boolean hasHealthIssue = false;
                    // Unlocked counts only when the lock status is actually available, so a
                    // vehicle that reports unlocked without a known lock state does not trigger
                    // the unlocked message.
                    boolean unlockedAndKnown = vehicleUnlocked && attributes.isLockStatusAvailable();
                    boolean hazardLampOn = attributes.isHazardLampOn();
                    if (((VehicleStatus) getDataEvent.getData()).getHealthStatus() != null
                            && ((VehicleStatus) getDataEvent.getData()).getHealthStatus().getMalfunctionIndicatorLamps() != null) {
                        hasHealthIssue = ((VehicleStatus) getDataEvent.getData()).getHealthStatus().getMalfunctionIndicatorLamps().getAttributes()
                                .hasHealthIssuesOnCCS2((VehicleStatus) getDataEvent.getData());
                        ((VehicleStatus) getDataEvent.getData()).getHealthStatus().getMalfunctionIndicatorLamps().getAttributes();
                    }
                    // Only one message is shown, taken in this priority order. For example, closed
                    // doors and luggage compartment, two open windows and an open sunroof show
                    // "WINDOW_OPEN".
                    if (openDoorCount > 0) {
                        ((DashboardView) this.mView).showMessage("DOOR_OPEN");
                    } else if (luggageCompartmentOpened) {
                        ((DashboardView) this.mView).showMessage("LUGGAGE_COMPARTMENT_OPEN");
                    } else if (openWindowCount > 0) {
                        ((DashboardView) this.mView).showMessage("WINDOW_OPEN");
                    } else if (sunroofOpen) {
                        ((DashboardView) this.mView).showMessage("SUNROOF_OPEN");
                    } else if (unlockedAndKnown) {
                        ((DashboardView) this.mView).showMessage("VEHICLE_UNLOCKED");
                    } else if (hazardLampOn) {
                        ((DashboardView) this.mView).showMessage("HAZARD_LAMP");
                    } else if (hasHealthIssue && NCIApplication.getInstance() != null && NCIApplication.getInstance().getCurrentVehicle() != null
                            && NCIApplication.getInstance().getCurrentVehicle().shouldDisplayHealthCardAndContent()) {
                        ((DashboardView) this.mView).showMessage("IS_HEALTH_ISSUE");
                    } else {
                        ((DashboardView) this.mView).showMessage("NO_ISSUES");
                    }
                } else {
                    ((DashboardView) this.mView).hideContent();
                }
            } else {
                ((DashboardView) this.mView).hideContent();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultVehicleWakeUp(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_POST_WAKE_UP_VEHICLE")) {
            if (getDataEvent.isSuccess()) {
                // On success the wake-up response is handed to the push manager, which later
                // confirms the final status through the push and action handlers.
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) getDataEvent.getData(), Boolean.FALSE);
                NciLog.error("VehicleActivityModel", "WakeUp Success");
                return;
            }
            NciLog.error("VehicleActivityModel", "WakeUp Failure");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultVehicles(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_USER_VEHICLES")) {
            // The sync-ended event is posted for every vehicle list result, failed ones included,
            // so onSyncMessage removes the tag that startRefresh added.
            EventBus.getDefault().post(new SyncMessageEvent("VehicleActivityModel", false));
            NciLog.warn("VehicleActivityModel", "onResultVehicles");
            if (getDataEvent.isSuccess()) {
                if (getDataEvent.getData() != null && ((CarsModel) getDataEvent.getData()).getData() != null) {
                    NCIApplication.getInstance().getBridge().setVinCounts(((CarsModel) getDataEvent.getData()).getData().size());
                    // The new list is put into the user context before the delta analysis, which
                    // reads the vehicles from there.
                    NCIApplication.getCurrentUserContext().setVehicles(((CarsModel) getDataEvent.getData()).getData());
                    int analyseVehicleListDelta = analyseVehicleListDelta();
                    if (analyseVehicleListDelta != 1) {
                        if (analyseVehicleListDelta != 2) {
                            return;
                        }
                        NciLog.error("VehicleActivityModel", "Vehicles: refreshing UI::STATE_RESTART_ACTIVITY");
                        // A restart opens VehicleActivity with CLEAR_TOP and REORDER_TO_FRONT,
                        // turns off the transition animation and finishes the current activity.
                        // This needs the attached view to be an AppCompatActivity.
                        Intent intent = new Intent((AppCompatActivity) this.mView, (Class<?>) VehicleActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        ((AppCompatActivity) this.mView).startActivity(intent);
                        ((AppCompatActivity) this.mView).overridePendingTransition(0, 0);
                        ((AppCompatActivity) this.mView).finish();
                        return;
                    }
                    NciLog.error("VehicleActivityModel", "Vehicles: refreshing UI::STATE_REFRESH_VIEW");
                    // An in-place refresh redraws the list, posts DashboardRefreshEvent and then
                    // requests health, planner, SVT and first mile data again for the current
                    // vehicle.
                    setVehicleList(((CarsModel) getDataEvent.getData()).getData());
                    EventBus.getDefault().post(new DashboardRefreshEvent());
                    showError();
                    openSettings();
                    fetchSvtSettings();
                    launchFirstMileNavigation();
                    ScreenContract screenContract = (ScreenContract) this.mView;
                    if (screenContract instanceof ReloadableDataView) {
                        ((ReloadableDataView) screenContract).reload();
                        // The duration is logged once per startRefresh because the start time is
                        // zeroed; for example, a start at 10000 ms and a result at 12500 ms logs
                        // 2500.
                        if (this.refreshStartTime != 0) {
                            long elapsedRealtime = SystemClock.elapsedRealtime() - this.refreshStartTime;
                            EventTracker.INSTANCE.logRefreshCompleteScreen(AnalyticsScreen.DASHBOARD, elapsedRealtime);
                            this.refreshStartTime = 0L;
                        }
                    } else if (screenContract instanceof MessageView) {
                        ((MessageView) screenContract).showToast(NCIApplication.getCurrentUserContext().getCurrentVehicle().getPooStatus());
                    }
                    Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle();
                    if (NCIApplication.getInstance() != null && vehicle != null && (vehicle.isXFKHasOdometerUid() || (vehicle.hasFeatureUid886() && !vehicle.hasFeatureDrivingHistory()))) {
                        refreshStatus();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetrieveUserProfile(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_USER_PROFILE") && getDataEvent.isSuccess() && getDataEvent.getData() != null) {
            // The bridge user ID is set from the user context only when the profile has an email,
            // but the profile itself is stored in every successful case.
            if (((UserProfile) getDataEvent.getData()).getEmail() != null) {
                NCIApplication.getInstance().getBridge().setUserId(NCIApplication.getCurrentUserContext().getUser().getUserId());
            }
            NCIApplication.getInstance().getCurrentUserContext().setProfile((UserProfile) getDataEvent.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSvtUserSettingsEvent(GetDataEvent getDataEvent) {
        // Both SVT settings tags update the bridge's SVT flag and show the content; only the help
        // event tag also changes the refreshing state.
        boolean isHelpEvent = getDataEvent.matchesTag("EVENT_GET_SVT_SETTINGS_HELP_EVENT");
        if (isHelpEvent || getDataEvent.matchesTag("EVENT_GET_SVT_SETTINGS_HELP_EVENT_BATCH_PUSH")) {
            if (NCIApplication.getInstance() != null && NCIApplication.getInstance().getCurrentVehicle() != null) {
                // The SVT flag becomes true only for a successful result on a vehicle with the SVT
                // feature; any failure turns it off.
                NCIApplication.getInstance().getBridge().setSvtEnabled(getDataEvent.isSuccess() && NCIApplication.getInstance().getCurrentVehicle().hasFeatureSVT());
                ((DashboardView) this.mView).showContent();
            }
            if (isHelpEvent) {
                // Among failures, only error code "404008" sets the refreshing state to true;
                // success and other errors set it to false.
                if (getDataEvent.isSuccess()) {
                    ((DashboardView) this.mView).setRefreshingState(false);
                } else if (getDataEvent.getError().getCode() != null && getDataEvent.getError().getCode().equals("404008")) {
                    ((DashboardView) this.mView).setRefreshingState(true);
                } else {
                    ((DashboardView) this.mView).setRefreshingState(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncMessage(SyncMessageEvent syncMessageEvent) {
        // Tags stay unique, so one sync type can be in progress only once. For example, a start
        // for "VehicleActivityModel" shows the empty state, and its end removes the tag and shows
        // the last sync date.
        if (syncMessageEvent.isSyncing()) {
            if (!syncTags.contains(syncMessageEvent.getSyncType())) {
                syncTags.add(syncMessageEvent.getSyncType());
            }
        } else {
            syncTags.remove(syncMessageEvent.getSyncType());
        }
        updateSyncStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTickEvent(IndexedLabel indexedLabel) {
        // The tick scheduler may post labels for other tasks; only the index equal to tickId
        // belongs to this model's timer.
        if (indexedLabel.getIndex() != this.tickId) {
            return;
        }
        if (this.lastSyncDate != null) {
            updateLastSyncDate(this.lastSyncDate);
        } else {
            // Without a sync date there is nothing to redraw, so the timer is stopped.
            stopRefreshTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLastSyncDate(LastSyncDateEvent lastSyncDateEvent) {
        // The date is stored before drawing, so later ticks and stopRefreshTimer use the new
        // value.
        updateLastSyncDate(this.lastSyncDate = lastSyncDateEvent.getLastSyncDate());
    }

    @Override
    public void hideDialog() {
        // Drops the current dashboard items; the next getActivationState call sees a null value
        // and rebuilds them.
        this.dashboardData = new MutableLiveData();
    }

    @Override
    public boolean validateVehicles(List list, boolean alwaysValid) {
        // True when alwaysValid is set, or the list contains the Integer 1, 2 or 3. For example
        // [4, 2] gives true, and an empty list with alwaysValid false gives false.
        return list != null && !list.isEmpty() && (list.contains(1) || list.contains(2) || list.contains(3)) || alwaysValid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAppReviewV2(InAppReviewPopupEvent inAppReviewPopupEvent) {
        // A feedback dialog is shown for every in-app review popup event, with no check for one
        // already on screen.
        showAppReviewDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultActionSetLockUnlock(PushMatchEvent pushMatchEvent) {
        NciLog.warnDefault("Lock Status Called!!");
        // Only final LockUnlock confirmations change the lock LiveData, and failures leave it
        // unchanged.
        if (!TextUtils.equals(pushMatchEvent.getActionType(), "LockUnlock")) {
            return;
        }
        if (!pushMatchEvent.isFinalStatus()) {
            return;
        }
        if (pushMatchEvent.isSuccess()) {
            NciLog.warnDefault("Lock Status Called!!");
            // The vehicle counts as locked when the confirmed action is exactly "lock"; any other
            // action gives false.
            this.lockStatusData.setValue(Boolean.valueOf(TextUtils.equals("lock", ((VehicleControls) pushMatchEvent.getResponse()).getAction())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionStatusSetLockUnlock(ActionMatchEvent actionMatchEvent) {
        NciLog.warnDefault("Lock Status Called!!");
        if (!TextUtils.equals(actionMatchEvent.getActionType(), "LockUnlock")) {
            return;
        }
        if (!actionMatchEvent.isFinalStatus()) {
            return;
        }
        if (actionMatchEvent.isSuccess()) {
            NciLog.warnDefault("Lock Status Called!!");
            this.lockStatusData.setValue(Boolean.valueOf(TextUtils.equals("lock", ((VehicleControls) actionMatchEvent.getResponse()).getAction())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallbackSilentPushActionConfirmation(PushMatchEvent pushMatchEvent) {
        // Handles final RefreshLocation and WakeUpVehicle confirmations from push; intermediate
        // statuses are ignored.
        if (!isPushStatusRelatedToFeature(pushMatchEvent.getActionType())) {
            return;
        }
        if (!pushMatchEvent.isFinalStatus()) {
            return;
        }
        NciLog.error("VehicleActivityModel", "Receiving the PushMatchEvent for Refresh Location");
        if (pushMatchEvent.getActionType().equals("WakeUpVehicle")) {
            // Wake-up confirmations set the favorite state from the reported status, whether or
            // not the action succeeded.
            handleWakeUpStatus(pushMatchEvent.getStatusData().getStatus());
        } else {
            onVehicleLocationPushReceived(pushMatchEvent.isSuccess(), (VehicleLocation) pushMatchEvent.getResponse());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionStatusEvent(ActionMatchEvent actionMatchEvent) {
        if (!isPushStatusRelatedToFeature(actionMatchEvent.getActionType())) {
            return;
        }
        if (!actionMatchEvent.isFinalStatus()) {
            return;
        }
        NciLog.error("VehicleActivityModel", "Receiving the PushMatchEvent for Refresh Location");
        if (actionMatchEvent.getActionType().equals("WakeUpVehicle")) {
            handleWakeUpStatus(actionMatchEvent.getActionStatus().getStatus());
        } else {
            onVehicleLocationPushReceived(actionMatchEvent.isSuccess(), (VehicleLocation) actionMatchEvent.getResponse());
        }
    }

    /**
     * Copies role, CCS generation, ownership status and activation flag from the current vehicle
     * into the bridge. Without a current vehicle or VIN it does nothing.
     */
    private void refreshCurrentVehicleState() {
        if (NCIApplication.getCurrentUserContext().getCurrentVehicle() == null) {
            return;
        }
        if (NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() == null) {
            return;
        }
        NciLog.warn("VehicleActivityModel", "getCurrentVehicle = " + NCIApplication.getCurrentUserContext().getCurrentVehicle());
        NCIApplication.getInstance().getBridge().setUserRole(NCIApplication.getCurrentUserContext().getCurrentVehicle().getRole());
        NCIApplication.getInstance().getBridge().setCcsGenForVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), NCIApplication.getCurrentUserContext().getCurrentVehicle().getCcsGen());
        NCIApplication.getInstance().getBridge().setCcsGen(NCIApplication.getCurrentUserContext().getCurrentVehicle().getCcsGenVal());
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle().getPooStatus() != null) {
            NCIApplication.getInstance().getBridge().setPooStatus(NCIApplication.getCurrentUserContext().getCurrentVehicle().getPooStatus());
        }
        // Activation is treated as initiated only when the vehicle reports Boolean TRUE; null
        // counts as not initiated.
        NCIApplication.getInstance().getBridge().setServiceActivationInitiated(Boolean.TRUE.equals(NCIApplication.getCurrentUserContext().getCurrentVehicle().isServiceActivationInitiated()));
        NciLog.warn("VehicleActivityModel", "getUserRole = " + NCIApplication.getInstance().getBridge().getUserRole());
        NciLog.warn("VehicleActivityModel", "getCcsGen = " + NCIApplication.getInstance().getBridge().getCcsGenForVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin()));
        NciLog.warn("VehicleActivityModel", "getPooStatus = " + NCIApplication.getInstance().getBridge().getPooStatus());
        NciLog.warn("VehicleActivityModel", "isServiceActivationInitiated = " + NCIApplication.getInstance().getBridge().isServiceActivationInitiated());
        // ActivationData is emitted only for an owner of a CCS gen "1" vehicle, by both the
        // per-VIN and global values, with "CONFIRMED" ownership, activation not started and a
        // vehicle that is not CCS2XFK.
        if (NCIApplication.getInstance().getBridge().getCcsGenForVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin()).equals("1") && NCIApplication.getInstance().getBridge().getCcsGen().equals("1") && NCIApplication.getInstance().getBridge().getUserRole().equals("OWNER") && NCIApplication.getInstance().getBridge().getPooStatus().equals("CONFIRMED") && !NCIApplication.getInstance().getBridge().isServiceActivationInitiated() && !NCIApplication.getInstance().getCurrentUserContext().getCurrentVehicle().isCCS2XFKVehicle()) {
            ActivationData data = new ActivationData(false, NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
            MutableLiveData mutableLiveData = this.activationData;
            // setValue is skipped before initView creates the LiveData, and after the first
            // emission until startRefresh clears activationDataSent.
            if (mutableLiveData != null && !this.activationDataSent) {
                mutableLiveData.setValue(data);
                this.activationDataSent = true;
            }
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called on a
     * thread with a Looper, such as the main thread. The reset runs 1000 ms later.
     */
    private void scheduleDelayedStopRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                VehicleActivityModel.resetDashboardState();
            }
        }, 1000L);
    }

    @Override
    public LiveData getStatusData() {
        // Returns the loadingData instance, which is null before initView creates it.
        return this.loadingData;
    }

    /**
     * Starts the service update screen only when the terms update flag is Boolean TRUE; a null
     * status, as passed on failure, does nothing. NEW_TASK with CLEAR_TASK replaces the whole
     * task.
     */
    public void handleServiceUpdate(ServiceUpdateVersionStatus serviceUpdateVersionStatus) {
        if (serviceUpdateVersionStatus != null && Boolean.TRUE.equals(serviceUpdateVersionStatus.getTermsAndConditionUpdate())) {
            Intent intent = Henson.with(NCIApplication.getInstance()).serviceUpdateIntent().build();
            intent.putExtra("KEY_SERVICE_UPDATE_CONTENT", serviceUpdateVersionStatus.getTermsContent());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ((AppCompatActivity) this.mView).startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePinCodeProgress(PinCodeAPIProgressEvent pinCodeAPIProgressEvent) {
        ((IndeterminateStateView) this.mView).setIndeterminateState(pinCodeAPIProgressEvent.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTCVersion(GetDataEvent getDataEvent) {
        // A failed terms result is passed on as null, so no update screen is started.
        if (getDataEvent.matchesTag("EVENT_GET_SERVICE_UPDATE")) {
            if (getDataEvent.isSuccess()) {
                handleServiceUpdate((ServiceUpdateVersionStatus) getDataEvent.getData());
                NciLog.warn("VehicleActivityModel", "onReceiveTCVersion :: success");
            } else {
                handleServiceUpdate(null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRefreshLocation(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("REFRESH_LOCATION")) {
            NciLog.error("VehicleActivityModel", "Receiving the VehicleLocationEventType.REFRESH_LOCATION");
            // The REFRESH_LOCATION result goes to onChargingStartSent, which stores a successful
            // location with the push manager.
            onChargingStartSent(getDataEvent.isSuccess(), (VehicleLocation) getDataEvent.getData());
        }
    }

    @Override
    public void onRetry() {
        // Without a user context or current vehicle, no snapshot is taken and
        // refreshingVehicleList stays as it was.
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null) {
            this.currentVehicle = NCIApplication.getCurrentUserContext().getCurrentVehicle();
            this.refreshingVehicleList = true;
        }
    }

    @Override
    public void onViewCreated(Object view) {
        // Both onViewCreated overloads run the same initView, which calls the base class's
        // onViewCreated itself.
        initView((DashboardView) view);
    }

    /**
     * Opens the contact screen for the chosen support entry. With no entry chosen, nothing is
     * opened.
     */
    void openHelpAndSupport() {
        try {
            HelpAndSupport support = this.helpAndSupport;
            if (support != null) {
                if (support != null && support.getCountryPattern() != null) {
                    // Pattern "a" passes the local contact number, "b" the online contact URL, and
                    // any other pattern an empty string.
                    String contactValue = this.helpAndSupport.getCountryPattern().equals("a") ? this.helpAndSupport.getLocalContactNumber()
                            : this.helpAndSupport.getCountryPattern().equals("b") ? this.helpAndSupport.getOnlineContactUrl() : "";
                    startContactActivity(this.helpAndSupport.getCountryPattern(), contactValue);
                } else {
                    startContactActivity(null, null);
                }
            }
        } catch (Exception e) {
            // Any exception while reading the entry still opens the contact screen, with empty
            // pattern and contact values.
            startContactActivity(null, null);
        }
    }

    /**
     * Returns the first index whose country code matches ignoring case, or -1 when there is none
     * or the argument is empty. For example "de" and "DE" match.
     */
    private int indexOfCountryCode(String countryCode) {
        if (countryCode.isEmpty()) {
            return -1;
        }
        for (int index = 0; index < this.helpAndSupportList.size(); index++) {
            if (((HelpAndSupport) this.helpAndSupportList.get(index)).getCountryCode().toLowerCase(Locale.getDefault()).equals(countryCode.toLowerCase(Locale.getDefault()))) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Schedules an in-app review post with an empty first argument and the given action.
     */
    void trackHelpAction(String action) {
        ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getHealthRecordsService().scheduleInAppReviewPost("", action);
    }

    /**
     * "close" and "reset" are tracked locally; any other action starts the in-app review flow and
     * is tracked as "rate_it". "reset" is tracked as "comment" and also sets the logging service's
     * loading flag.
     */
    public void handleHelpAction(String action) {
        if (action.equals("close")) {
            trackHelpAction("close");
            AppRatingTracker.INSTANCE.trackEvent("close");
        } else if (action.equals("reset")) {
            trackHelpAction("reset");
            AppRatingTracker.INSTANCE.trackEvent("comment");
            setSettingsFlag();
        } else {
            InAppReviewManager.INSTANCE.initiateAppReview2();
            AppRatingTracker.INSTANCE.trackEvent("rate_it");
        }
    }

    void setSettingsFlag() {
        ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getLoggingService().setLoading(true);
    }

    /**
     * Zero means no refresh is being timed; startRefresh sets it and onResultVehicles clears it
     * after logging.
     */
    private long refreshStartTime;

    public VehicleActivityModel() {
        // The fixed tick ID ties IndexedLabel events to this model's timer, and the interval of
        // 60000 ms means one tick per minute.
        this.tickId = 15128372;
        this.refreshIntervalMs = 60000;
        this.refreshTimer = null;
        this.dashboardData = null;
        this.refreshCount = 0;
        this.loadingData = null;
        this.refreshingVehicleList = false;
        this.batteryStatus = null;
        this.cockPit = null;
        this.refreshStartTime = 0L;
        this.srpTimeZoneReceived = false;
        this.srpAppConfigReceived = false;
        this.srpTokenReceived = false;
        this.helpAndSupportList = null;
        this.activationData = null;
        this.secondaryUserListLoaded = false;
        this.activationDataSent = false;
        this.vehicleReadyForApiCall = false;
    }
    /**
     * Static, so every instance shares one set of sync tags, and a sync started through one
     * instance affects what the others show.
     */
    public static ArrayList syncTags = new ArrayList();
    private Date lastSyncDate = null;
    /**
     * VIN used by the gated requests. It is set in initView when first empty and replaced by
     * selectVehicle.
     */
    private String vin;
    private final int tickId;
    /**
     * Non-null only while the tick task is scheduled; stopRefreshTimer uses null to mean no timer
     * is running.
     */
    private TickTask refreshTimer;
    /**
     * Set by onRetry and cleared by analyseVehicleListDelta, so the snapshot is compared once per
     * refresh.
     */
    private boolean refreshingVehicleList;
    private final int refreshIntervalMs;
    private CockPit cockPit;
    private BatteryStatus batteryStatus;

    @Override
    public void onViewCreated(ScreenContract screenContract) {
        initView((DashboardView) screenContract);
    }

    @Override
    protected void onCleared() {
        // The tick timer is stopped when the model is cleared, so the scheduled task does not run
        // on after the model is gone.
        super.onCleared();
        stopRefreshTimer();
    }

    /**
     * Requests the lock status for the stored VIN only when the vehicle is ready; initView calls
     * it only while SVT is off.
     */
    @Override
    public void refreshLockStatus() {
        if (vehicleReadyForApiCall) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getRemoteConfigService().fetchLockStatus(this.vin);
        }
    }

    /**
     * Holds the dashboard items for getActivationState; showDetails and hideDialog replace the
     * whole instance.
     */
    private MutableLiveData dashboardData = null;
    /**
     * Sorted support entries from the last help result, or the unsorted list from the online
     * booking result, whichever arrived last.
     */
    private List helpAndSupportList = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRemoteConfigEvent(BottomSheetVisibility bottomSheetVisibility) {
        // Any BottomSheetVisibility event shows the retry state on the view; the event's contents
        // are only logged.
        NciLog.warn("VehicleActivityModel", "remoteConfigFetchCompleted : " + bottomSheetVisibility);
        ((DashboardView) this.mView).showRetry();
    }
}
