/*
 * Requests a location route search from the on-board notification service for the current
 * vehicle's VIN and the given route id, under a fixed event tag.
 */
package app.charger

import org.valmedex.service.nci.garritix.NCIApplication
import app.di.registry.ServiceRegistry

class RouteSearchTracker(private val routeId: String?) {
    suspend fun run() {
        if (NCIApplication.hasVehicleVin()) {
            val registry = NCIApplication.getInstance2().appComponent as ServiceRegistry
            val vin = NCIApplication.getCurrentUserContext()
                ?.currentVehicle
                ?.vin
            val currentRouteId = routeId
            // Nothing is sent when either the VIN or the route id is null.
            if (vin != null && currentRouteId != null) {
                registry.onBoardNotification().searchLocationRoute(vin, currentRouteId, "EVENT_GET_LOCATION_ROUTE_SEARCH")
            }
        }
    }
}
