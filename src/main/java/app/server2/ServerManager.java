/*
 * Builds service client objects for the app on first request and caches each one in its own field,
 * so repeated calls return the stored instance until reset() clears it. Each caching getter checks
 * its field, calls a static factory, provider, companion or INSTANCE object only when the field is
 * null, stores the result and returns it. Getters that take a boolean keep two fields, one per
 * flag value, so each variant is built and cached on its own. Three getters store nothing and go
 * to their factory on every call. reset() runs the base class reset, then nulls most fields so
 * later getters rebuild them.
 */
package app.server2;

import org.valmedex.service.nci.garritix.com.manager.INCIServerManager;
import notification.CarMessenger;

import notification.AppNotificationServerFactory;

import notification.ConnectMessageServerFactory;

import appmaintenance.MaintenanceCDNServerFactory;

import ralratec.RalraTecServerFactory;

import accountcreation.AccountCreationServerFactory;

import senddestination.SendDestinationServerFactory;

import vlocation.VehicleLocationServerFactory;

import vhistory.VehicleHistoryServerFactory;

import xddschedules.XddSchedulesServerFactory;

import servicestore.ServiceStoreServerFactory;

import app.logging.NciLog;

import app.helpsupport.HelpSupportServiceFactory;

import app.usercontext.UserContextFactory;

import app.response.AddVehicleServerFactory;

import app.response.UpdateLegalContentServerFactory;

import app.login.LoginServerFactory;

import app.remote.RemoteServerFactory;

import app.cockpit.CockpitServerFactory;

import app.places.service.PlacesServiceFactory;

import app.lannoro.LannoRoServerProvider;

import app.userserver.UserServerProvider;

import app.server.AbstractServerManager;

import battery.BatteryServerFactory;

import datareset.DataResetServices;

import evreza.EvreZaServerApi;

import evreza.SrpServerFactory;

import notificationsettings.server.NotificationSettingsServers;

import profile.ProfileServiceProvider;

import review.ReviewServerProvider;

import restrictions.RestrictionsServerProvider;

import app.serviceupdate.ServiceUpdateProvider;

import service.multiuser.MultiUserServiceProvider;

import service.polling.PollingServers;

import sg.ServiceHolder;

import syranix.SyraNixServers;

import unitsettings.UnitSettingsProvider;

import vehiclemaintenance.VehicleMaintenanceApi;

import org.valmedex.service.core.com.common.appmaintenance.IMaintenanceCDNServer;
import org.valmedex.service.core.com.common.inappreview.IInAppReviewServer;
import org.valmedex.service.core.com.common.polling.IPollingServer;
import org.valmedex.service.nci.accountcreation.com.IAccountCreationServer;
import org.valmedex.service.nci.addvehicle.com.IAddVehicleServer;
import org.valmedex.service.nci.addvehicle.com.IUpdateUserLegalContentServer;
import org.valmedex.service.nci.battery.com.IBatteryServer;
import org.valmedex.service.nci.ccs2.com.IMultiUserServer;
import org.valmedex.service.nci.cockpit.com.ICockPitServer;
import org.valmedex.service.nci.garritix.com.usercontext.IUserContextServer;
import org.valmedex.service.nci.datareset.com.IDataResetServer;
import org.valmedex.service.nci.health.com.HealthServer;
import org.valmedex.service.nci.health.com.IHealthServer;
import org.valmedex.service.nci.helpandsupport.com.IHelpAndSupportServer;
import org.valmedex.service.nci.login.com.ILoginServer;
import org.valmedex.service.nci.notification.com.IAppNotificationServer;
import org.valmedex.service.nci.notification.com.INissanConnectMessageServer;
import org.valmedex.service.nci.notification.com.INotificationServer;
import org.valmedex.service.nci.notificationsettings.com.INotificationSettingsServer;
import org.valmedex.service.nci.poi.com.IChargingSpotsServer;
import org.valmedex.service.nci.profile.com.IProfileServer;
import org.valmedex.service.nci.remote.com.IRemoteServer;
import org.valmedex.service.nci.restrictions.com.IRestrictionsServer;
import org.valmedex.service.nci.searchlocation.com.IGooglePlacesServer;
import org.valmedex.service.nci.senddestination.com.ISendDestinationServer;
import org.valmedex.service.nci.servicestore.com.IServiceStoreServer;
import org.valmedex.service.nci.serviceupdate.com.IServiceUpdateServer;
import org.valmedex.service.nci.smartrouteplanner.com.ISyraNixServer;
import org.valmedex.service.nci.srp.com.IEvreZaServer;
import org.valmedex.service.nci.srp.com.ISRPServer;
import org.valmedex.service.nci.unitsettings.com.IUnitSettingsServer;
import org.valmedex.service.nci.lannoro.com.ILannoRoServer;
import org.valmedex.service.nci.ralratec.com.IRalraTecServer;
import org.valmedex.service.nci.vehicleservice.com.IVehicleMaintenanceServer;
import org.valmedex.service.nci.vhistory.com.IVehicleHistoryServer;
import org.valmedex.service.nci.viewpdf.service.IFileDownloadService;
import org.valmedex.service.nci.vlocation.com.IVehicleLocationServer;
import org.valmedex.service.nci.xddschedules.com.IXddSchedulesServer;

/**
 * The ServerManager provides access to servers used by the application.
 */
public class ServerManager extends AbstractServerManager implements INCIServerManager {

    /**
     * Each field below caches one client. Null means either not built yet or cleared by reset(),
     * and the matching getter fills it on its next call.
     */
    private IUserContextServer userContextServer = null;
    private UserServerProvider serviceHolder = null;
    private IRemoteServer remoteServerDefault = null;
    /**
     * reset() clears this field. getRemoteServer() then builds a new instance.
     */
    private IRemoteServer remoteServer1 = null;
    /**
     * Numbered pairs split by flag: field 1 holds the isIVI=false variant and field 2 the
     * isIVI=true one. This holds for the battery, vehicle history, account creation, add vehicle,
     * RalraTec, SyraNix, EvreZa and notification pairs.
     */
    private IBatteryServer batteryServer1 = null;
    private IBatteryServer batteryServer2 = null;
    /**
     * reset() clears this field along with notificationServer1. After a reset,
     * getNotificationServer(true) and getNotificationServer(false) each build
     * a new one.
     */
    private INotificationServer notificationServer2 = null;
    private IRestrictionsServer restrictionsServer = null;
    private IHealthServer healthServer = null;
    private ISendDestinationServer sendDestinationServer = null;
    private IHelpAndSupportServer helpAndSupportServer = null;
    private IVehicleHistoryServer iVehicleHistoryServer1 = null;
    private IVehicleHistoryServer iVehicleHistoryServer2 = null;
    private ILannoRoServer lannoRoServer = null;
    private INotificationServer notificationServer1 = null;
    private IAppNotificationServer appNotificationServer = null;
    private INissanConnectMessageServer niMessageServer = null;
    private IDataResetServer dataResetServer = null;
    private IProfileServer profileServer = null;
    private ICockPitServer cockPitServer = null;
    private INotificationSettingsServer notificationSettingsServerDefault = null;
    private INotificationSettingsServer notificationSettingsServer = null;
    /**
     * Only the default vehicle location variant is cached. getVehicleLocationServer() has no field
     * of its own.
     */
    private IVehicleLocationServer vehicleLocationServerDefault = null;
    private IAccountCreationServer accountCreationServer1 = null;
    private IAccountCreationServer accountCreationServer2 = null;
    private IAddVehicleServer addVehicleServer1 = null;
    private IAddVehicleServer addVehicleServer2 = null;
    private IUpdateUserLegalContentServer updateUserLegalContentServer = null;
    private ISRPServer iSrpServer = null;
    private IGooglePlacesServer googlePlacesServer = null;
    private IChargingSpotsServer chargingSpotsServer = null;
    private ILoginServer iLoginServer = null;
    private IServiceUpdateServer serviceUpdateServer = null;
    private IVehicleMaintenanceServer vehicleMaintenanceServer = null;
    private IServiceStoreServer serviceStoreServer = null;
    private IRalraTecServer ralraTecServer1 = null;
    private IRalraTecServer ralraTecServer2 = null;
    private ISyraNixServer syraNixServer1 = null;
    private ISyraNixServer syraNixServer2 = null;
    private IUnitSettingsServer unitSettingsServer = null;
    private IPollingServer pollingServer = null;
    private IInAppReviewServer inAppReviewServer = null;
    private IMaintenanceCDNServer maintenanceCDNServer = null;
    private IFileDownloadService fileDownloadService = null;
    /**
     * reset() does not null this field, so once built it is kept for the life of this manager.
     */
    private IMultiUserServer multiUserServer = null;
    /**
     * Neither EvreZa slot is nulled by reset(), so both keep their first built instance across
     * resets.
     */
    private IEvreZaServer evreZaServer1 = null;
    private IEvreZaServer evreZaServer2 = null;
    /**
     * iXddSchedulesServer serves alternate=false and alternateXddSchedulesServer serves
     * alternate=true. reset() clears neither.
     */
    private IXddSchedulesServer iXddSchedulesServer = null;
    private IXddSchedulesServer alternateXddSchedulesServer = null;


    @Override
    public IHelpAndSupportServer getHelpAndSupportServer() {
        // The null check makes construction lazy. The factory runs on the first call and again
        // after each reset(). If the factory returns null, nothing is cached and the next call
        // tries again.
        if (helpAndSupportServer == null) {
            helpAndSupportServer = HelpSupportServiceFactory.createHelpAndSupportServer();
        }
        return helpAndSupportServer;
    }

    @Override
    public INotificationSettingsServer getDefaultNotificationSettingsServer() {
        if (notificationSettingsServerDefault == null) {
            // Built with createSecondaryServer and kept apart from notificationSettingsServer,
            // which getNotificationSettingsServer fills with createServer. The two getters
            // therefore cache in separate fields and reset() clears both.
            notificationSettingsServerDefault = NotificationSettingsServers.Companion.createSecondaryServer();
        }
        return notificationSettingsServerDefault;
    }

    @Override
    public IProfileServer getProfileServer() {
        if (profileServer == null) {
            // Uses the primary factory method and caches the result. getProfileServerDefault uses
            // the secondary method and does not cache.
            profileServer = ProfileServiceProvider.createPrimaryProfileServer();
        }
        return profileServer;
    }

    @Override
    public ISendDestinationServer getSendDestinationServer() {
        if (sendDestinationServer == null) {
            sendDestinationServer = SendDestinationServerFactory.createSendDestinationServer();
        }
        return sendDestinationServer;
    }

    @Override
    public IFileDownloadService getFileDownloadService() {
        if (fileDownloadService == null) {
            // Obtained from the ServiceHolder companion. reset() clears it, so a new download
            // service is requested after a reset.
            fileDownloadService = ServiceHolder.Companion.createDownloadService();
        }
        return fileDownloadService;
    }

    /**
     * isIVI picks the slot: true uses ralraTecServer2, false uses ralraTecServer1.
     * Calling with true twice returns one object, and calling with false returns a different one.
     */
    @Override
    public IRalraTecServer getRalraTecServer(boolean isIVI) {
        // The flag is forwarded to the factory, so each slot is built for the value that selected
        // it. For example, getRalraTecServer(true) calls createRalraTecServer(true) and stores the
        // result in ralraTecServer2, leaving ralraTecServer1 untouched.
        if (isIVI) {
            if (ralraTecServer2 == null) {
                ralraTecServer2 = RalraTecServerFactory.createRalraTecServer(isIVI);
            }
            return ralraTecServer2;
        } else {
            if (ralraTecServer1 == null) {
                ralraTecServer1 = RalraTecServerFactory.createRalraTecServer(isIVI);
            }
            return ralraTecServer1;
        }
    }

    @Override
    public IMaintenanceCDNServer getMaintenanceCDNServer() {
        // Goes through the factory's INSTANCE object. reset() nulls this field, so the next call
        // after a reset asks the factory again.
        if (this.maintenanceCDNServer == null) {
            this.maintenanceCDNServer = MaintenanceCDNServerFactory.INSTANCE.createMaintenanceCDNServer();
        }
        return this.maintenanceCDNServer;
    }

    @Override
    public IUserContextServer getUserContextServer() {
        if (userContextServer == null) {
            // reset() nulls this field and logs a message about the user context. The first call
            // after that builds a fresh user context server here.
            userContextServer = UserContextFactory.createUserContextServer();
        }
        return userContextServer;
    }

    @Override
    public IAddVehicleServer getAddVehicleServer(boolean isIVI) {
        // true fills addVehicleServer2 and false fills addVehicleServer1, each created with the
        // flag that chose it. Building one slot never fills the other.
        if (isIVI) {
            if (addVehicleServer2 == null) {
                addVehicleServer2 = AddVehicleServerFactory.createAddVehicleServer(isIVI);
            }
            return addVehicleServer2;
        } else {
            if (addVehicleServer1 == null) {
                addVehicleServer1 = AddVehicleServerFactory.createAddVehicleServer(isIVI);
            }
            return addVehicleServer1;
        }
    }

    @Override
    public IMultiUserServer getMultiUserServer() {
        if (multiUserServer == null) {
            // Taken from the provider's shared instance rather than a create call. Because reset()
            // leaves this field set, calls after a reset still return the object cached before it.
            multiUserServer = MultiUserServiceProvider.instance.getMultiUserServer();
        }
        return multiUserServer;
    }

    @Override
    public IUpdateUserLegalContentServer getUpdateUserLegalContentServer() {
        if (updateUserLegalContentServer == null) {
            // Cached until reset(). The first call after a reset calls
            // createUpdateLegalContentServer again.
            updateUserLegalContentServer = UpdateLegalContentServerFactory.createUpdateLegalContentServer();
        }
        return updateUserLegalContentServer;
    }


    @Override
    public ILannoRoServer getLannoRoServer() {
        if (lannoRoServer == null) {
            // Taken from LannoRoServerProvider. reset() clears the cache so the provider is asked
            // again afterwards.
            lannoRoServer = LannoRoServerProvider.getLannoRoServer();
        }
        return lannoRoServer;
    }

    @Override
    public INissanConnectMessageServer getConnectMessageServer() {
        if (niMessageServer == null) {
            // Goes through the factory's INSTANCE object. niMessageServer is cleared by reset().
            niMessageServer = ConnectMessageServerFactory.INSTANCE.createConnectMessageServer();
        }
        return niMessageServer;
    }

    @Override
    public IAppNotificationServer getAppNotificationServer() {
        if (appNotificationServer == null) {
            // Kept apart from the two flag-based notification servers. reset() clears this field
            // with them.
            appNotificationServer = AppNotificationServerFactory.createAppNotificationServer();
        }
        return appNotificationServer;
    }

    @Override
    public IVehicleMaintenanceServer getVehicleMaintenanceServer() {
        if (vehicleMaintenanceServer == null) {
            // The factory is nested inside VehicleMaintenanceApi. The result is cached until
            // reset().
            vehicleMaintenanceServer = VehicleMaintenanceApi.VehicleMaintenanceFactory.getVehicleMaintenanceServer();
        }
        return vehicleMaintenanceServer;
    }

    @Override
    public IHealthServer getHealthServer() {
        if (healthServer == null) {
            // Obtained from HealthServer's own companion rather than a separate factory class. It
            // is cached until reset().
            healthServer = HealthServer.Companion.getHealthServer();
        }

        return healthServer;
    }

    @Override
    public INotificationSettingsServer getNotificationSettingsServer() {
        if (notificationSettingsServer == null) {
            // Uses createServer, unlike getDefaultNotificationSettingsServer, which uses
            // createSecondaryServer.
            notificationSettingsServer = NotificationSettingsServers.Companion.createServer();
        }
        return notificationSettingsServer;
    }

    @Override
    public IBatteryServer getBatteryServer(boolean isIVI) {
        // isIVI is forwarded to createServer. true caches into batteryServer2 and false into
        // batteryServer1, and each slot is filled on first use of that flag.
        if (isIVI) {
            if (batteryServer2 == null) {
                batteryServer2 = BatteryServerFactory.createServer(isIVI);
            }
            return batteryServer2;
        } else {
            if (batteryServer1 == null) {
                batteryServer1 = BatteryServerFactory.createServer(isIVI);
            }
            return batteryServer1;
        }
    }

    @Override
    public IVehicleLocationServer getVehicleLocationServer() {
        // Nothing is stored here, so every call goes to the factory and callers cannot count on
        // getting the same object twice. getVehicleLocationServerDefault, in contrast, caches its
        // result.
        return VehicleLocationServerFactory.createVehicleLocationServer();
    }

    @Override
    public ILoginServer getLoginServer() {
        if (iLoginServer == null) {
            // Created through the factory's INSTANCE object. reset() clears it.
            iLoginServer = LoginServerFactory.INSTANCE.createLoginServer();
        }
        return iLoginServer;
    }

    @Override
    public IRemoteServer getRemoteServer() {
        // The non-default remote server uses createServer. getRemoteServerDefault uses
        // createSecondaryServer and a separate field.
        if (remoteServer1 == null) {
            remoteServer1 = RemoteServerFactory.createServer();
        }
        return remoteServer1;
    }

    @Override
    public IVehicleHistoryServer getVehicleHistoryServer(boolean isIVI) {
        // The flag picks the slot and is passed to the factory. true uses iVehicleHistoryServer2
        // and false uses iVehicleHistoryServer1.
        if (isIVI) {
            if (iVehicleHistoryServer2 == null) {
                iVehicleHistoryServer2 = VehicleHistoryServerFactory.createVehicleHistoryServer(isIVI);
            }
            return iVehicleHistoryServer2;
        } else {
            if (iVehicleHistoryServer1 == null) {
                iVehicleHistoryServer1 = VehicleHistoryServerFactory.createVehicleHistoryServer(isIVI);
            }
            return iVehicleHistoryServer1;
        }
    }

    @Override
    public IPollingServer getPollingServer() {
        if (pollingServer == null) {
            // Cached until reset(). The first call after a reset calls createPollingServer again.
            pollingServer = PollingServers.createPollingServer();
        }
        return pollingServer;
    }

    @Override
    public IInAppReviewServer getInAppReviewServer() {
        if (this.inAppReviewServer == null) {
            // Taken from the provider's shared instance. reset() nulls this field, so the provider
            // is asked again after a reset.
            this.inAppReviewServer = ReviewServerProvider.instance.getReviewServer();
        }
        return this.inAppReviewServer;
    }

    @Override
    public IXddSchedulesServer getXddSchedulesServer(boolean alternate) {
        // alternate=true fills alternateXddSchedulesServer via createAlternateXddSchedulesServer
        // and returns early. false falls through to iXddSchedulesServer via
        // createXddSchedulesServer. reset() clears neither field.
        if (alternate) {
            if (this.alternateXddSchedulesServer == null) {
                this.alternateXddSchedulesServer = XddSchedulesServerFactory.INSTANCE.createAlternateXddSchedulesServer();
            }
            return this.alternateXddSchedulesServer;
        }
        if (this.iXddSchedulesServer == null) {
            this.iXddSchedulesServer = XddSchedulesServerFactory.INSTANCE.createXddSchedulesServer();
        }
        return this.iXddSchedulesServer;
    }

    @Override
    public ISyraNixServer getSyraNixServer(boolean isIVI) {
        // The factory receives a literal true or false that matches the branch instead of the
        // forwarded flag. The slot choice still follows the pair rule: true goes to syraNixServer2
        // and false to syraNixServer1.
        if (isIVI) {
            if (this.syraNixServer2 == null) {
                this.syraNixServer2 = SyraNixServers.createServer(true);
            }
            return this.syraNixServer2;
        }
        if (this.syraNixServer1 == null) {
            this.syraNixServer1 = SyraNixServers.createServer(false);
        }
        return this.syraNixServer1;
    }


    @Override
    public ICockPitServer getCockPitServer() {
        // Cached until reset(). The first call after a reset builds a new cockpit server.
        if (cockPitServer == null) {
            cockPitServer = CockpitServerFactory.createCockpitServer();
        }
        return cockPitServer;
    }

    @Override
    public IServiceUpdateServer getServiceUpdateServer() {
        // Taken from ServiceUpdateProvider. The field is cleared by reset().
        if (serviceUpdateServer == null) {
            serviceUpdateServer = ServiceUpdateProvider.getServiceUpdateServer();
        }
        return serviceUpdateServer;
    }

    @Override
    public IVehicleLocationServer getVehicleLocationServerDefault() {
        // Cached here, unlike getVehicleLocationServer(), which has no field. reset() clears it.
        if (vehicleLocationServerDefault == null) {
            vehicleLocationServerDefault = VehicleLocationServerFactory.createDefaultVehicleLocationServer();
        }
        return vehicleLocationServerDefault;
    }

    @Override
    public IRestrictionsServer getRestrictionsServer() {
        // Taken from RestrictionsServerProvider. reset() nulls it.
        if (restrictionsServer == null) {
            restrictionsServer = RestrictionsServerProvider.getRestrictionsServer();
        }
        return restrictionsServer;
    }

    @Override
    public IProfileServer getProfileServerDefault() {
        // Not cached: each call returns whatever createSecondaryProfileServer produces, and no
        // field holds it for reset() to clear.
        return ProfileServiceProvider.createSecondaryProfileServer();
    }

    @Override
    public IAccountCreationServer getAccountCreationServer(boolean isIVI) {
        // The flag is forwarded to the factory. true caches into accountCreationServer2 and false
        // into accountCreationServer1.
        if (isIVI) {
            if (accountCreationServer2 == null) {
                accountCreationServer2 = AccountCreationServerFactory.createAccountCreationServer(isIVI);
            }
            return accountCreationServer2;
        } else {
            if (accountCreationServer1 == null) {
                accountCreationServer1 = AccountCreationServerFactory.createAccountCreationServer(isIVI);
            }
            return accountCreationServer1;
        }
    }

    @Override
    public ISRPServer getSRPServer() {
        // Cached in iSrpServer. This is a different field and factory from the EvreZa pair,
        // although both interfaces come from the same package.
        if (iSrpServer == null) {
            iSrpServer = SrpServerFactory.createSrpServer();
        }
        return iSrpServer;
    }

    /**
     * Drops the cached servers so the next getter call builds new ones; the base class resets
     * first. multiUserServer, both digital key servers and
     * both schedules servers are left set, so their getters still return the pre-reset instances.
     */
    @Override
    public void reset() {
        // The base class reset runs before any field here is cleared.
        super.reset();
        // Logged at error level with the tag ServerManager on every reset.
        NciLog.error("ServerManager", "Resetting ServerManager userContext is null");

        // Any cached field left out of this list keeps returning its pre-reset object. A new
        // cached field needs its own null assignment here to be rebuilt after a reset.
        batteryServer1 = null;
        batteryServer2 = null;
        restrictionsServer = null;
        healthServer = null;
        helpAndSupportServer = null;
        sendDestinationServer = null;
        serviceHolder = null;
        userContextServer = null;
        remoteServerDefault = null;
        remoteServer1 = null;
        iVehicleHistoryServer1 = null;
        iVehicleHistoryServer2 = null;
        lannoRoServer = null;
        notificationServer1 = null;
        notificationServer2 = null;
        appNotificationServer = null;
        niMessageServer = null;
        dataResetServer = null;
        profileServer = null;
        cockPitServer = null;
        notificationSettingsServerDefault = null;
        notificationSettingsServer = null;
        vehicleLocationServerDefault = null;
        accountCreationServer1 = null;
        accountCreationServer2 = null;
        addVehicleServer1 = null;
        addVehicleServer2 = null;
        updateUserLegalContentServer = null;
        iSrpServer = null;
        googlePlacesServer = null;
        iLoginServer = null;
        serviceStoreServer = null;
        chargingSpotsServer = null;
        serviceUpdateServer = null;
        ralraTecServer1 = null;
        ralraTecServer2 = null;
        vehicleMaintenanceServer = null;
        syraNixServer1 = null;
        syraNixServer2 = null;
        unitSettingsServer = null;
        pollingServer = null;
        inAppReviewServer = null;
        maintenanceCDNServer = null;
        fileDownloadService = null;
    }

    @Override
    public INotificationServer getNotificationServer(boolean isIVI) {
        // True uses notificationServer2 and false uses notificationServer1. Both slots are
        // cleared by reset().
        if (isIVI) {
            if (notificationServer2 == null) {
                // isIVI is forwarded, so each slot's server is created for the flag that selected
                // it.
                notificationServer2 = CarMessenger.createNotificationServer(isIVI);
            }
            return notificationServer2;
        } else {
            if (notificationServer1 == null) {
                notificationServer1 = CarMessenger.createNotificationServer(isIVI);
            }
            return notificationServer1;
        }
    }

    @Override
    public IBatteryServer getBatteryServerDefault() {
        // Not cached: every call goes to createDefaultServer on the factory's shared instance.
        // getBatteryServer(boolean) keeps one cached object per flag value.
        return BatteryServerFactory.instance.createDefaultServer();
    }

    @Override
    public IServiceStoreServer getServiceStoreServer() {
        if (serviceStoreServer == null) {
            // Created through the factory's INSTANCE object and cleared by reset().
            serviceStoreServer = ServiceStoreServerFactory.INSTANCE.createServiceStoreServer();
        }
        return serviceStoreServer;
    }

    @Override
    public IUnitSettingsServer getUnitSettingsServer() {
        if (unitSettingsServer == null) {
            // Created through the provider's INSTANCE object. reset() nulls it.
            unitSettingsServer = UnitSettingsProvider.INSTANCE.createUnitSettingsServer();
        }
        return unitSettingsServer;
    }

    @Override
    public IGooglePlacesServer getGooglePlacesServer() {
        if (googlePlacesServer == null) {
            // Cached in googlePlacesServer and cleared by reset().
            googlePlacesServer = PlacesServiceFactory.createPlacesService();
        }
        return googlePlacesServer;
    }

    @Override
    public IRemoteServer getRemoteServerDefault() {
        // Cached apart from remoteServer1. reset() clears both fields.
        if (remoteServerDefault == null) {
            // Uses createSecondaryServer, while getRemoteServer uses createServer.
            remoteServerDefault = RemoteServerFactory.createSecondaryServer();
        }

        return remoteServerDefault;
    }

    @Override
    public IEvreZaServer getEvreZaServer(boolean isIVI) {
        // Each variant uses its own factory method rather than a flag. True fills
        // evreZaServer2 and false fills evreZaServer1.
        if (isIVI) {
            if (evreZaServer2 == null) {
                // The two slots come from different factory methods, getAlternateEvreZaServer and
                // getEvreZaServer.
                evreZaServer2 = EvreZaServerApi.EvreZaServerFactory.getAlternateEvreZaServer();
            }
            return evreZaServer2;
        } else {
            if (evreZaServer1 == null) {
                evreZaServer1 = EvreZaServerApi.EvreZaServerFactory.getEvreZaServer();
            }
            return evreZaServer1;
        }
    }

    @Override
    public IDataResetServer getDataResetServer() {
        // Cached until reset(). The first call after a reset calls createDataResetServer again.
        if (dataResetServer == null) {
            dataResetServer = DataResetServices.createDataResetServer();
        }

        return dataResetServer;
    }
}
