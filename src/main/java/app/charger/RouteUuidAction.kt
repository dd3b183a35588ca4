/*
 * Fetches the given route from the route service, only when the app reports a vehicle VIN and the
 * current vehicle has a uuid.
 */
package app.charger

import org.valmedex.service.nci.garritix.NCIApplication
import app.di.registry.ServiceRegistry

class RouteUuidAction(private val routeId: String?) {
    suspend fun run() {
        if (NCIApplication.hasVehicleVin()) {
            val registry = NCIApplication.getInstance2().appComponent as ServiceRegistry
            val vehicleUuid = NCIApplication.getCurrentUserContext()
                ?.currentVehicle
                ?.uuid
            // The uuid only gates the call; it is not sent.
            if (vehicleUuid != null) {
                val currentRouteId = routeId
                registry.routeService().fetchRoute(currentRouteId)
            }
        }
    }
}
