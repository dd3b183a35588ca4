/*
 * Builds the add-vehicle network service as a Retrofit proxy of IAddVehicleServer, obtained from
 * the shared RetrofitProvider instance.
 */
package app.response;

import org.valmedex.service.nci.addvehicle.com.IAddVehicleServer;
import org.valmedex.service.nci.garritix.NCIApplication;

import network.RetrofitProvider;

public abstract class AddVehicleServerFactory {
    public static IAddVehicleServer createAddVehicleServer(boolean isUserNciEnabled) {
        if (isUserNciEnabled) {
            // Both outcomes of the build check go through RetrofitProvider.getRetrofit().create
            // with the same interface.
            return NCIApplication.getRciBuild() ? RetrofitProvider.getRetrofit().create(IAddVehicleServer.class) : RetrofitProvider.getRetrofit().create(IAddVehicleServer.class);
        }
        return RetrofitProvider.getRetrofit().create(IAddVehicleServer.class);
    }
}
