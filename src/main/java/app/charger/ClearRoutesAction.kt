/*
 * Clears routes by calling the route service fetched from the application's service manager
 * registry.
 */
package app.charger

import org.valmedex.service.nci.garritix.NCIApplication
import app.di.registry.ServiceRegistry

class ClearRoutesAction {
    suspend fun run() {
        val registry = NCIApplication.getInstance2().serviceManager as ServiceRegistry
        registry.routeService().clearRoutes()
    }
}
