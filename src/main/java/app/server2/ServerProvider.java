/*
 * Declares the getters callers use to obtain each service client, on top of the base
 * app.server.ServerManager contract. Methods that take a boolean return one of two variants chosen
 * by that flag. Methods named with Default return a separately obtained variant of the same
 * service type. ServerManager in this package has getters with these same signatures.
 */
package app.server2;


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
import org.valmedex.service.nci.health.com.IHealthServer;
import org.valmedex.service.nci.helpandsupport.com.IHelpAndSupportServer;
import org.valmedex.service.nci.login.com.ILoginServer;
import org.valmedex.service.nci.notification.com.IAppNotificationServer;
import org.valmedex.service.nci.notification.com.INissanConnectMessageServer;
import org.valmedex.service.nci.notification.com.INotificationServer;
import org.valmedex.service.nci.notificationsettings.com.INotificationSettingsServer;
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
 * Interface for the ServerManager. The ServerManager provides access to servers used by the
 * application.
 */
public interface ServerProvider extends app.server.ServerManager {

    /**
     * isIVI selects one of two variants, so passing true and false can yield different objects.
     */
    IAccountCreationServer getAccountCreationServer(boolean isIVI);

    IAddVehicleServer getAddVehicleServer(boolean isIVI);

    IHealthServer getHealthServer();

    IBatteryServer getBatteryServer(boolean isIVI);

    IRemoteServer getRemoteServer();

    IGooglePlacesServer getGooglePlacesServer();

    /**
     * ServerManager's same-named getter builds on every call, unlike
     * getVehicleLocationServerDefault, which caches.
     */
    IVehicleLocationServer getVehicleLocationServer();

    IRalraTecServer getRalraTecServer(boolean isIVI);

    ILoginServer getLoginServer();

    IUserContextServer getUserContextServer();

    IVehicleHistoryServer getVehicleHistoryServer(boolean isIVI);

    IAppNotificationServer getAppNotificationServer();

    INissanConnectMessageServer getConnectMessageServer();

    IRestrictionsServer getRestrictionsServer();

    IDataResetServer getDataResetServer();

    IProfileServer getProfileServer();

    ISendDestinationServer getSendDestinationServer();

    IHelpAndSupportServer getHelpAndSupportServer();

    IServiceStoreServer getServiceStoreServer();

    INotificationSettingsServer getNotificationSettingsServer();

    IUnitSettingsServer getUnitSettingsServer();

    IVehicleLocationServer getVehicleLocationServerDefault();

    INotificationSettingsServer getDefaultNotificationSettingsServer();

    /**
     * The flag chooses which of two notification servers is returned. getAppNotificationServer is
     * a different service type.
     */
    INotificationServer getNotificationServer(boolean isIVI);

    ICockPitServer getCockPitServer();

    /**
     * ServerManager obtains this through a different factory method than getRemoteServer() and
     * caches it in a separate field.
     */
    IRemoteServer getRemoteServerDefault();

    /**
     * ServerManager builds this on every call rather than caching it.
     */
    IBatteryServer getBatteryServerDefault();

    /**
     * The parameter is named alternate rather than isIVI: true asks for the alternate schedules
     * server.
     */
    IXddSchedulesServer getXddSchedulesServer(boolean alternate);

    ISyraNixServer getSyraNixServer(boolean isIVI);

    ILannoRoServer getLannoRoServer();

    ISRPServer getSRPServer();

    IVehicleMaintenanceServer getVehicleMaintenanceServer();

    IServiceUpdateServer getServiceUpdateServer();

    /**
     * ServerManager's version returns a new result from the secondary factory method on each call.
     */
    IProfileServer getProfileServerDefault();

    IInAppReviewServer getInAppReviewServer();

    IUpdateUserLegalContentServer getUpdateUserLegalContentServer();

    IMaintenanceCDNServer getMaintenanceCDNServer();

    IFileDownloadService getFileDownloadService();

    IMultiUserServer getMultiUserServer();

    IPollingServer getPollingServer();

    /**
     * Each flag value maps to its own factory method in ServerManager.
     */
    IEvreZaServer getEvreZaServer(boolean isIVI);
}
