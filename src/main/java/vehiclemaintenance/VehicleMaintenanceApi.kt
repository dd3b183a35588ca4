package vehiclemaintenance

import org.valmedex.service.nci.vehicleservice.com.IVehicleMaintenanceServer
import network.RetrofitProvider

abstract class VehicleMaintenanceApi {
    companion object VehicleMaintenanceFactory {
        /**
         * Builds a new proxy on every call, from the vehicle Retrofit instance.
         */
        fun getVehicleMaintenanceServer(): IVehicleMaintenanceServer{
            val retrofit = RetrofitProvider.getVehicleRetrofit()
            return retrofit.create(IVehicleMaintenanceServer::class.java)
        }
    }
}
