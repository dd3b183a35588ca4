package app.charger

import org.valmedex.service.nci.garritix.NCIApplication
import app.di.registry.ServiceRegistry

class StoreRouteAction(private val routeId: String, private val routeData: String) {
    suspend fun run() {
        // The cast throws ClassCastException if pendingMessage is not a ServiceRegistry.
        val registry = NCIApplication.getInstance2().pendingMessage as ServiceRegistry
        registry.routeService().storeRoute(routeId, routeData)
    }
}
