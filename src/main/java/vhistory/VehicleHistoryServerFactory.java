package vhistory;

import org.valmedex.service.nci.vhistory.com.IVehicleHistoryServer;

import network.RetrofitProvider;

/**
 * Creates the IVehicleHistoryServer Retrofit service on the shared Retrofit client, whose base
 * URL UrlManager sets; every variant is served by that one client.
 */
public final class VehicleHistoryServerFactory {
    private VehicleHistoryServerFactory() {
    }

    public static IVehicleHistoryServer createVehicleHistoryServer(boolean isIVI) {
        return RetrofitProvider.getRetrofit().create(IVehicleHistoryServer.class);
    }
}
