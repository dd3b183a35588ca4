package app.charger

import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusRequest
import app.di.registry.ServiceRegistry

class GeoSearchAction(private val request: GeoSearchRadiusRequest, private val searchKey: String) {
    suspend fun run() {
        // Throws if pendingMessage is not a ServiceRegistry; searchKey is passed through
        // unchanged.
        val registry = NCIApplication.getInstance2().pendingMessage as ServiceRegistry
        registry.routeService().searchByRadius(request, searchKey)
    }
}
