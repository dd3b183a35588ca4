package app.di.registry;

import app.cockpit.CockPitService;
import app.notification.ActionResultView;
import app.notification.FcmPocView;
import app.notification.NotificationView;
import app.energy.callback.EnergyHistoryView;
import app.delegation.SharingApi;
import app.deviceregistration.DeviceRegistrationContract;
import app.deviceregistration.DeviceRegistrationRepository;
import app.inappreview.InAppReviewScheduler;
import app.syranix.SyraNixService;
import app.settings.SettingsView;
import app.restrictions.view.RestrictionsView;
import app.addvehicle.AddVehicleApi;
import app.addvehicle.LegalContentApi;
import app.hvac.ClimateCallbacks;
import app.vehicle.VehicleSelectionListener;
import app.servicestore.SubscriptionCallback;
import app.places.PlacesBridge;
import app.profile2.ProfileUpdateView;
import app.remote2.ClimateControlView;
import app.battery.BatteryService;
import app.datareset.DataResetListener;
import app.feedback.FeedbackView;
import destination.SendDestinationService;
import app.service.notifications.NotificationSettingsService;
import app.vehicle.settings.VehicleSettingsService;
import app.location4.VehicleLocationApi;
import app.scheduler.SchedulerService;
import vehicle.location.LocationRequests;
import service.ServiceManager;
import account.view.AccountCreationView;
import maintenance.UploadService;
import serviceupdate.ItemStore;
import ralratec.RalraTecApi;
import unitsettings2.UnitSettingsView;

import org.valmedex.service.nci.health.service.IHealthService;

/**
 * a public interface to provide the contract on how
 * the API service can be interacted in the application context
 *
 */
public interface ServiceRegistry extends ServiceManager {
    /**
     * @return the remote service
     */
    ItemStore getRemoteService();

    /**
     * @return the session manager
     */
    NotificationView getSessionManager();

    /**
     * @return the network manager
     */
    ActionResultView getNetworkManager();

    /**
     * @return returns the location service
     */
    EnergyHistoryView getLocationService();

    /**
     * @return the dealer service
     */
    UploadService getDealerService();

    /**
     * @return the analytics service
     */
    SharingApi getAnalyticsService();

    /**
     * @return the billing service
     */
    DeviceRegistrationRepository getBillingService();

    /**
     * @return the health records service
     */
    InAppReviewScheduler getHealthRecordsService();

    /**
     * the location lookups (geocode and distance) service
     */
    LocationRequests getImageLoader();


    /**
     * @return the calendar service
     */
    SyraNixService getCalendarService();

    /**
     * @return the voice service
     */
    SettingsView getVoiceService();

    /**
     * @return the push service
     */
    RestrictionsView getPushService();

    /**
     * @return the user service
     */
    DeviceRegistrationContract getUserService();


    /**
     * @return the storage service
     */
    AccountCreationView getStorageService();

    /**
     * @return the security service
     */
    RalraTecApi getSecurityService();

    /**
     * @return the map service
     */
    NotificationSettingsService getMapService();

    /**
     * @return the tracking service
     */
    VehicleSettingsService getTrackingService();

    /**
     * @return the cache service
     */
    DataResetListener getCacheService();

    /**
     * @return the logging service
     */
    FeedbackView getLoggingService();

    /**
     * @return the config service
     */
    ProfileUpdateView getConfigService();

    /**
     * @return the scheduler service
     */
    SchedulerService getSchedulerService();

    /**
     * @return the command service
     */
    SendDestinationService getCommandService();

    /**
     * @return the vehicle info service
     */
    ClimateCallbacks getVehicleInfoService();

    /**
     * @return the profile service
     */
    VehicleSelectionListener getProfileService();

    /**
     * @return the database service
     */
    FcmPocView getDatabaseService();

    /**
     * @return the preference service
     */
    VehicleLocationApi getPreferenceService();


    /**
     * @return the download service
     */
    BatteryService getDownloadService();

    /**
     * @return the messaging service
     */
    AddVehicleApi getMessagingService();

    /**
     * @return the error report service
     */
    ActionResultView getErrorReportService();

    /**
     * @return the settings service
     */
    SubscriptionCallback getSettingsService();

    /**
     * @return the update service
     */
    PlacesBridge getUpdateService();

    /**
     * @return the sync service
     */
    UnitSettingsView getSyncService();


    /**
     * @return the diagnostics service
     */
    NotificationView getDiagnosticsService();

    /**
     * Returns the health service; ServiceRegistryImpl creates it on the first call and releases it
     * in shutdown(). Getter names here do not follow their return types, so choose a getter by its
     * declared type. Two pairs share a type: getSessionManager and getDiagnosticsService both
     * return NotificationView, and getNetworkManager and getErrorReportService both return
     * ActionResultView. In ServiceRegistryImpl, each getter of a pair keeps its own instance.
     */
    IHealthService getHealthService();

    /**
     * @return the localization service
     */
    LegalContentApi getLocalizationService();

    /**
     * @return the remote config service
     */
    ClimateControlView getRemoteConfigService();

    /**
     * @return the cockpit service
     */
    CockPitService getCockPitService();
}
