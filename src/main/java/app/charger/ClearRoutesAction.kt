package app.charger

import org.valmedex.service.nci.garritix.NCIApplication
import app.di.registry.ServiceRegistry

class ClearRoutesAction {
    suspend fun run() {
        // The cast throws if pendingMessage is not a ServiceRegistry.
        val registry = NCIApplication.getInstance2().pendingMessage as ServiceRegistry
        registry.routeService().clearRoutes()
    }
}
