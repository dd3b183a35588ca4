/*
 * Updates the stored data for a route id through the route service taken from the service manager
 * registry.
 */
package app.charger

import org.valmedex.service.nci.garritix.NCIApplication
import app.di.registry.ServiceRegistry

class UpdateRouteAction(private val routeId: String, private val routeData: String) {
    suspend fun run() {
        val registry = NCIApplication.getInstance2().serviceManager as ServiceRegistry
        registry.routeService().updateRoute(routeId, routeData)
    }
}
