/*
 * Sends a geo radius search request and its string argument to the calendar service held by the
 * app component.
 */
package app.charger

import app.di.registry.ServiceRegistry
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusRequest

internal class GeoSearchRadiusCoroutine(private val request: GeoSearchRadiusRequest, private val value: String) {
    // Runs without any vehicle check
    suspend operator fun invoke() {
        // The cast throws ClassCastException unless the app component is a ServiceRegistry.
        val serviceRegistry = NCIApplication.getInstance().getAppComponent() as ServiceRegistry
        serviceRegistry.calendarService.requestRadiusSearch(request, value)
    }
}
