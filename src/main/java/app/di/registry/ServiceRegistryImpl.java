/*
 * Provides each registry service through a getter that builds a concrete implementation on its
 * first call, caches it in a private field and returns that same instance afterwards. Field names
 * follow the ServiceRegistry getter names rather than the implementation types: getRemoteService
 * fills vehicleStatusService, and getImageLoader builds a LocationRequestHandler. shutdown() calls
 * the base class first, then shuts down each non-null field it handles and sets it to null. The
 * matching getter then builds a fresh instance on its next call. Getters may be called in any
 * order, and nothing is built until it is requested.
 */
package app.di.registry;

import app.cockpit.CockPitService;
import org.valmedex.service.nci.service.manager.INCIServiceManager;
import app.notification.ActionResultView;
import app.notification.AppMessageManager;
import app.notification.AppNotificationManager;
import app.notification.FcmPocView;
import app.notification.NotificationServiceImpl;
import app.notification.NotificationView;
import app.energy.callback.EnergyHistoryView;
import app.energy.callback.EnergyHistoryViewImpl;
import app.delegation.DelegationServiceImpl;
import app.delegation.SharingApi;
import app.deviceregistration.DeviceRegistrationContract;
import app.deviceregistration.DeviceRegistrationPresenter;
import app.deviceregistration.DeviceRegistrationRepository;
import app.deviceregistration.DeviceRegistrationRepositoryImpl;
import app.inappreview.InAppReviewScheduler;
import app.inappreview.InAppReviewService;
import app.syranix.SyraNixService;
import app.syranix.SyraNixServiceImpl;
import app.settings.SettingsView;
import app.settings.VehicleUnlinker;
import app.restrictions.view.RestrictionsView;
import app.restrictions.view.RestrictionsViewImpl;
import app.addvehicle.AddVehicleApi;
import app.addvehicle.AddVehicleService;
import app.addvehicle.LegalContentApi;
import app.addvehicle.LegalContentService;
import app.hvac.ClimateCallbacks;
import app.hvac.HvacViewModel;
import app.vehicle.VehicleSelectionListener;
import app.vehicle.VehicleSelectionListenerImpl;
import app.servicestore.ServiceStoreController;
import app.servicestore.SubscriptionCallback;
import app.places.PlaceSearchService;
import app.places.PlacesBridge;
import app.profile2.ProfileUpdateView;
import app.profile2.UserProfileService;
import app.remote2.ClimateControlView;
import app.remote2.RemoteCommands;
import app.battery.BatteryService;
import app.battery.RemoteChargingService;
import app.datareset.DataResetListener;
import app.datareset.DataResetServiceImpl;
import app.feedback.FeedbackView;
import app.feedback.HelpAndSupportService;
import destination.SendDestinationService;
import destination.SendDestinationService2;
import app.service.notifications.NotificationSettingsPresenter;
import app.service.notifications.NotificationSettingsService;
import app.vehicle.settings.UserContextService;
import app.vehicle.settings.VehicleSettingsService;
import app.location4.VehicleLocationApi;
import app.location4.VehicleLocationService;
import app.scheduler.SchedulerService;
import app.scheduler.SchedulerServiceImpl;
import vehicle.location.LocationRequestHandler;
import vehicle.location.LocationRequests;
import app.services.BaseServiceManager;
import account.view.AccountCreationService;
import account.view.AccountCreationView;
import maintenance.MaintenanceDueDateService;
import maintenance.UploadService;
import serviceupdate.ItemStore;
import serviceupdate.ServiceUpdateService;
import ralratec.RalraTecApi;
import ralratec.RalraTecService;
import unitsettings2.UnitSettingsView;
import unitsettings2.UnitSettingsViewModel;

import org.valmedex.service.nci.health.service.HealthService;
import org.valmedex.service.nci.health.service.IHealthService;

/**
 * default implementation service provider used for handling the application services
 * which lazily are initialized only when these are required to be used by the client
 *
 */
public class ServiceRegistryImpl extends BaseServiceManager implements INCIServiceManager {

    /**
     * This field is null until getRemoteConfigService() first runs, then holds a RemoteCommands
     * until shutdown() resets it.
     */
    private ClimateControlView remoteConfigService = null;

    /**
     * Backs getDownloadService() with a RemoteChargingService.
     */
    private BatteryService downloadService = null;

    /**
     * Backs getPushService() with a RestrictionsViewImpl.
     */
    private RestrictionsView pushService = null;

    /**
     * Backs getHealthService() with a HealthService, released by shutdown() like the fields above
     * it.
     */
    private IHealthService healthService = null;

    /**
     * Backs getCommandService() with a SendDestinationService2.
     */
    private SendDestinationService commandService = null;

    /**
     * Backs getTrackingService() with a UserContextService.
     */
    private VehicleSettingsService trackingService = null;

    /**
     * Backs getLoggingService() with a HelpAndSupportService.
     */
    private FeedbackView loggingService = null;

    /**
     * Backs getLocationService() with an EnergyHistoryViewImpl.
     */
    private EnergyHistoryView locationService = null;

    /**
     * Backs getVoiceService() with a VehicleUnlinker.
     */
    private SettingsView voiceService = null;

    /**
     * Backs getCacheService() with a DataResetServiceImpl.
     */
    private DataResetListener cacheService = null;

    /**
     * Backs getDatabaseService() with a NotificationServiceImpl.
     */
    private FcmPocView databaseService = null;

    /**
     * This field is typed as NotificationView, but getSessionManager only ever stores an
     * AppNotificationManager here; shutdown() relies on that when it casts.
     */
    private NotificationView sessionManager = null;

    /**
     * This field is kept apart from networkManager, so getErrorReportService and getNetworkManager
     * return two distinct AppMessageManager instances.
     */
    private ActionResultView errorReportService = null;

    /**
     * Backs getConfigService() with a UserProfileService.
     */
    private ProfileUpdateView configService = null;

    /**
     * This field is declared with the concrete LocationRequestHandler type, while getImageLoader
     * returns it as LocationRequests.
     */
    private LocationRequestHandler imageLoader = null;

    /**
     * Backs getUpdateService() with a PlaceSearchService.
     */
    private PlacesBridge updateService = null;

    /**
     * Backs getVehicleInfoService() with an HvacViewModel.
     */
    private ClimateCallbacks vehicleInfoService = null;

    /**
     * Backs getPreferenceService() with a VehicleLocationService.
     */
    private VehicleLocationApi preferenceService = null;

    /**
     * Backs getStorageService() with an AccountCreationService.
     */
    private AccountCreationView storageService = null;

    /**
     * Backs getMessagingService() with an AddVehicleService.
     */
    private AddVehicleApi messagingService = null;

    /**
     * Backs getLocalizationService() with a LegalContentService.
     */
    private LegalContentApi localizationService = null;

    /**
     * Backs getBillingService() with a DeviceRegistrationRepositoryImpl.
     */
    private DeviceRegistrationRepository billingService = null;

    /**
     * the singleton instance holding profile service for this object,
     * this is initialized only on-demand
     */
    private VehicleSelectionListener profileService = null;

    /**
     * Backs getSettingsService() with a ServiceStoreController.
     */
    private SubscriptionCallback settingsService = null;

    /**
     * the singleton instance holding dealer service for this object
     * this is initialized only on-demand
    */
    private UploadService dealerService = null;

    /**
     * the singleton instance holding service update service for this object
     * this is initialized only on-demand
     */
    private ItemStore vehicleStatusService = null;

    /**
     * the singleton instance holding calendar service for this object
     * this is initialized only on-demand
     */
    private SyraNixService calendarService = null;

    /**
     * the singleton instance holding the security service for this object
     * this is initialized only on-demand
     */
    private RalraTecApi securityService = null;

    /**
     * the singleton instance holding Sync service for this object
     * this is initialized only on-demand
     */
    private UnitSettingsView syncService = null;


    /**
     * Backs getHealthRecordsService() with an InAppReviewService.
     */
    private InAppReviewScheduler healthRecordsService = null;

    /**
     * analytics service
     */
    private SharingApi analyticsService = null;

    /**
     * This field is declared as AppNotificationManager and is separate from sessionManager, so
     * getDiagnosticsService and getSessionManager hand out two different instances of that class.
     */
    private AppNotificationManager diagnosticsService = null;
    /**
     * Backs getNetworkManager() with its own AppMessageManager, independent of errorReportService.
     */
    private AppMessageManager networkManager = null;
    /**
     * Backs getUserService() with a DeviceRegistrationPresenter.
     */
    private DeviceRegistrationContract userService = null;
    /**
     * Backs getSchedulerService() with a SchedulerServiceImpl.
     */
    private SchedulerService schedulerService = null;
    /**
     * Backs getMapService() with a NotificationSettingsPresenter.
     */
    private NotificationSettingsService mapService = null;


    /**
     * The null check is the only guard in this getter and the ones below it. The first call builds
     * the instance, and later calls return that same object until shutdown() nulls the field.
     */
    @Override
    public ClimateControlView getRemoteConfigService() {
        if (remoteConfigService == null) {
            remoteConfigService = new RemoteCommands();
        }
        return remoteConfigService;
    }

    @Override
    public BatteryService getDownloadService() {
        if (downloadService == null) {
            downloadService = new RemoteChargingService();
        }
        return downloadService;
    }

    @Override
    public RestrictionsView getPushService() {
        if (pushService == null) {
            pushService = new RestrictionsViewImpl();
        }
        return pushService;
    }

    @Override
    public IHealthService getHealthService() {
        if (healthService == null) {
            healthService = new HealthService();
        }
        return healthService;
    }

    @Override
    public SendDestinationService getCommandService() {
        if (commandService == null) {
            commandService = new SendDestinationService2();
        }
        return commandService;
    }

    @Override
    public VehicleSettingsService getTrackingService() {
        if (trackingService == null) {
            trackingService = new UserContextService();
        }
        return trackingService;
    }

    @Override
    public FeedbackView getLoggingService() {
        if (loggingService == null) {
            loggingService = new HelpAndSupportService();
        }
        return loggingService;
    }

    @Override
    public EnergyHistoryView getLocationService() {
        if (locationService == null) {
            locationService = new EnergyHistoryViewImpl();
        }
        return locationService;
    }

    @Override
    public SettingsView getVoiceService() {
        if (voiceService == null) {
            voiceService = new VehicleUnlinker();
        }
        return voiceService;
    }

    @Override
    public DataResetListener getCacheService() {
        if (cacheService == null) {
            cacheService = new DataResetServiceImpl();
        }
        return cacheService;
    }

    @Override
    public FcmPocView getDatabaseService() {
        if (databaseService == null) {
            databaseService = new NotificationServiceImpl();
        }
        return databaseService;
    }

    /**
     * Builds an AppNotificationManager of its own; getDiagnosticsService builds another, and the
     * two never share state through this class.
     */
    @Override
    public NotificationView getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new AppNotificationManager();
        }
        return sessionManager;
    }

    /**
     * Builds an AppMessageManager of its own; getErrorReportService creates a second, separate
     * one.
     */
    @Override
    public ActionResultView getNetworkManager() {
        if (networkManager == null) {
            networkManager = new AppMessageManager();
        }
        return networkManager;
    }

    @Override
    public ActionResultView getErrorReportService() {
        if (errorReportService == null) {
            errorReportService = new AppMessageManager();
        }
        return errorReportService;
    }

    @Override
    public ProfileUpdateView getConfigService() {
        if (configService == null) {
            configService = new UserProfileService();
        }
        return configService;
    }

    /**
     * The returned LocationRequests is the same LocationRequestHandler object kept in imageLoader.
     */
    @Override
    public LocationRequests getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new LocationRequestHandler();
        }
        return imageLoader;
    }

    @Override
    public PlacesBridge getUpdateService() {
        if (updateService == null) {
            updateService = new PlaceSearchService();
        }
        return updateService;
    }

    @Override
    public UnitSettingsView getSyncService() {
        if (syncService == null) {
            syncService = new UnitSettingsViewModel();
        }
        return syncService;
    }

    @Override
    public ClimateCallbacks getVehicleInfoService() {
        if (vehicleInfoService == null) {
            vehicleInfoService = new HvacViewModel();
        }
        return vehicleInfoService;
    }

    @Override
    public SubscriptionCallback getSettingsService() {
        if (settingsService == null) {
            settingsService = new ServiceStoreController();
        }
        return settingsService;
    }

    @Override
    public VehicleLocationApi getPreferenceService() {
        if (preferenceService == null) {
            preferenceService = new VehicleLocationService();
        }
        return preferenceService;
    }

    @Override
    public VehicleSelectionListener getProfileService() {
        if (profileService == null) {
            profileService = new VehicleSelectionListenerImpl();
        }
        return profileService;
    }

    @Override
    public AccountCreationView getStorageService() {
        if (storageService == null) {
            storageService = new AccountCreationService();
        }
        return storageService;
    }

    @Override
    public AddVehicleApi getMessagingService() {
        if (messagingService == null) {
            messagingService = new AddVehicleService();
        }
        return messagingService;
    }

    @Override
    public LegalContentApi getLocalizationService() {
        if (localizationService == null) {
            localizationService = new LegalContentService();
        }
        return localizationService;
    }

    @Override
    public DeviceRegistrationRepository getBillingService() {
        if (billingService == null) {
            billingService = new DeviceRegistrationRepositoryImpl();
        }
        return billingService;
    }

    @Override
    public UploadService getDealerService() {
        if (dealerService == null) {
            dealerService = new MaintenanceDueDateService();
        }
        return dealerService;
    }

    /**
     * This getter fills vehicleStatusService, not a field named after the getter; shutdown() also
     * calls clear() on that field.
     */
    @Override
    public ItemStore getRemoteService() {
        if (vehicleStatusService == null) {
            vehicleStatusService = new ServiceUpdateService();
        }
        return vehicleStatusService;
    }

    @Override
    public SyraNixService getCalendarService() {
        if (calendarService == null) {
            calendarService = new SyraNixServiceImpl();
        }
        return calendarService;
    }

    @Override
    public RalraTecApi getSecurityService() {
        if (securityService == null) {
            securityService = new RalraTecService();
        }
        return securityService;
    }

    @Override
    public SharingApi getAnalyticsService() {
        if (analyticsService == null) {
            analyticsService = new DelegationServiceImpl();
        }
        return analyticsService;
    }

    /**
     * Builds an AppNotificationManager distinct from the one held by sessionManager.
     */
    @Override
    public NotificationView getDiagnosticsService() {
        if (diagnosticsService == null) {
            diagnosticsService = new AppNotificationManager();
        }
        return diagnosticsService;
    }


    @Override
    public DeviceRegistrationContract getUserService() {
        if (userService == null) {
            userService = new DeviceRegistrationPresenter();
        }
        return userService;
    }


    @Override
    public SchedulerService getSchedulerService() {
        if (schedulerService == null) {
            schedulerService = new SchedulerServiceImpl();
        }
        return schedulerService;
    }


    @Override
    public NotificationSettingsService getMapService() {
        if (mapService == null) {
            mapService = new NotificationSettingsPresenter();
        }
        return mapService;
    }


    @Override
    public InAppReviewScheduler getHealthRecordsService() {
        if (healthRecordsService == null) {
            healthRecordsService = new InAppReviewService();
        }
        return healthRecordsService;
    }

    /**
     * Runs super.shutdown() before releasing the services held here. Only fields released in this
     * method are rebuilt by their getters afterwards; any field not handled here keeps its current
     * instance.
     */
    @Override
    public void shutdown() {

        super.shutdown();

        // The fields are read directly rather than through the getters, so a service that was
        // never requested is not built just to be shut down.
        if (remoteConfigService != null) {
            remoteConfigService.shutdown();
            remoteConfigService = null;
        }

        if (downloadService != null) {
            downloadService.shutdown();
            downloadService = null;
        }

        if (healthService != null) {
            healthService.shutdown();
            healthService = null;
        }

        if (pushService != null) {
            pushService.shutdown();
            pushService = null;
        }

        if (commandService != null) {
            commandService.shutdown();
            commandService = null;
        }

        if (trackingService != null) {
            trackingService.shutdown();
            trackingService = null;
        }

        if (loggingService != null) {
            loggingService.shutdown();
            loggingService = null;
        }

        if (locationService != null) {
            locationService.shutdown();
            locationService = null;
        }

        if (voiceService != null) {
            voiceService.shutdown();
            voiceService = null;
        }

        if (databaseService != null) {
            databaseService.shutdown();
            databaseService = null;
        }

        if (diagnosticsService != null) {
            diagnosticsService.shutdown();
            diagnosticsService = null;
        }

        // The cast holds because getSessionManager only assigns an AppNotificationManager; the
        // field's declared type NotificationView is used here without its own shutdown call.
        if (sessionManager != null) {
            ((AppNotificationManager) sessionManager).shutdown();
            sessionManager = null;
        }

        if (configService != null) {
            configService.shutdown();
            configService = null;
        }

        if (imageLoader != null) {
            imageLoader.shutdown();
            imageLoader = null;
        }

        if (mapService != null) {
            mapService.shutdown();
            mapService = null;
        }

        if (vehicleInfoService != null) {
            vehicleInfoService.shutdown();
            vehicleInfoService = null;
        }

        if (preferenceService != null) {
            preferenceService.shutdown();
            preferenceService = null;
        }

        if (storageService != null) {
            storageService.shutdown();
            storageService = null;
        }

        if (messagingService != null) {
            messagingService.shutdown();
            messagingService = null;
        }

        if (localizationService != null) {
            localizationService.shutdown();
            localizationService = null;
        }

        if (billingService != null) {
            billingService.shutdown();
            billingService = null;
        }

        if (profileService != null) {
            profileService.shutdown();
            profileService = null;
        }

        if (settingsService != null) {
            settingsService.shutdown();
            settingsService = null;
        }

        // This is the only service here that gets clear() after shutdown(), and the call happens
        // before the field is nulled.
        if (vehicleStatusService != null) {
            vehicleStatusService.shutdown();
            vehicleStatusService.clear();
            vehicleStatusService = null;
        }

        if (securityService != null) {
            securityService.shutdown();
            securityService = null;
        }

        if (dealerService != null) {
            dealerService.shutdown();
            dealerService = null;
        }

        if (calendarService != null) {
            calendarService.shutdown();
            calendarService = null;
        }

        if (syncService != null) {
            syncService.shutdown();
            syncService = null;
        }
    }

    private CockPitService cockPitService = null;

    /**
     * Builds CockPitService lazily, like the other getters; its field is declared here beside the
     * getter rather than with the others.
     */
    @Override
    public CockPitService getCockPitService() {
        if (cockPitService == null) {
            cockPitService = new CockPitService();
        }
        return cockPitService;
    }
}
