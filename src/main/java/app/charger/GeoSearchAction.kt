/*
 * Sends the stored radius search request and key to the calendar service, taken from the
 * application component, each time run is called.
 */
package app.charger

import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusRequest
import app.di.registry.ServiceRegistry

class GeoSearchAction(private val request: GeoSearchRadiusRequest, private val searchKey: String) {
    suspend fun run() {
        // searchKey is passed through unchanged.
        val registry = NCIApplication.getInstance2().appComponent as ServiceRegistry
        registry.calendarService.requestRadiusSearch(request, searchKey)
    }
}
