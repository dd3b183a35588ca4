package appmaintenance;

import org.valmedex.service.core.com.common.appmaintenance.IMaintenanceCDNServer;

import network.RetrofitProvider;

/**
 * Creates the IMaintenanceCDNServer Retrofit service on the shared Retrofit client, whose base
 * URL UrlManager sets; every variant is served by that one client.
 */
public final class MaintenanceCDNServerFactory {
    public static final MaintenanceCDNServerFactory INSTANCE = new MaintenanceCDNServerFactory();

    private MaintenanceCDNServerFactory() {
    }

    public IMaintenanceCDNServer createMaintenanceCDNServer() {
        return RetrofitProvider.getRetrofit().create(IMaintenanceCDNServer.class);
    }
}
