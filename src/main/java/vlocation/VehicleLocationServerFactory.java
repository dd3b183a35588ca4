package vlocation;

import org.valmedex.service.nci.vlocation.com.IVehicleLocationServer;

import network.RetrofitProvider;

/**
 * Creates the IVehicleLocationServer Retrofit service on the shared Retrofit client, whose base
 * URL UrlManager sets; every variant is served by that one client.
 */
public final class VehicleLocationServerFactory {
    private VehicleLocationServerFactory() {
    }

    public static IVehicleLocationServer createVehicleLocationServer() {
        return RetrofitProvider.getRetrofit().create(IVehicleLocationServer.class);
    }

    public static IVehicleLocationServer createDefaultVehicleLocationServer() {
        return RetrofitProvider.getRetrofit().create(IVehicleLocationServer.class);
    }
}
