/*
 * Posts a scheduled route request to the calendar service after two guards: hasVehicleVin must be
 * true and the current vehicle must have a non-null UUID.
 */
package app.charger

import app.di.registry.ServiceRegistry
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteRequest

internal class SendScheduledRouteCoroutine(private val request: ScheduledRouteRequest) {
    // Runs only when the current vehicle has a UUID
    suspend operator fun invoke() {
        // This VIN check runs before the UUID check, so a vehicle with a UUID but no VIN sends
        // nothing.
        if (!NCIApplication.hasVehicleVin()) return
        val serviceRegistry = NCIApplication.getInstance().getAppComponent() as ServiceRegistry
        NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.getUuid()?.let {
            serviceRegistry.calendarService.requestScheduledRoutePost(request)
        }
    }
}
