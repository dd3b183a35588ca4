package vehiclemaintenance

import org.valmedex.service.nci.vehicleservice.com.IVehicleMaintenanceServer
import network.RetrofitProvider

abstract class VehicleMaintenanceApi {
    companion object VehicleMaintenanceFactory {
        /**
         * Builds a new proxy on every call, from the shared Retrofit instance.
         */
        fun getVehicleMaintenanceServer(): IVehicleMaintenanceServer{
            val retrofit = RetrofitProvider.getRetrofit()
            return retrofit.create(IVehicleMaintenanceServer::class.java)
        }
    }
}
