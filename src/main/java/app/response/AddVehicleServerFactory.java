package app.response;

import org.valmedex.service.nci.addvehicle.com.IAddVehicleServer;
import org.valmedex.service.nci.garritix.NCIApplication;

import network.RetrofitProvider;

public abstract class AddVehicleServerFactory {
    public static IAddVehicleServer createAddVehicleServer(boolean isUserNciEnabled) {
        if (isUserNciEnabled) {
            return NCIApplication.getRciBuild() ? RetrofitProvider.getRciRetrofit().create(IAddVehicleServer.class) : RetrofitProvider.getNciRetrofit().create(IAddVehicleServer.class);
        }
        return RetrofitProvider.getDefaultRetrofit().create(IAddVehicleServer.class);
    }
}
