/*
 * Passes two strings, in constructor order, to the calendar service's updatePair when the current
 * vehicle has a VIN.
 */
package app.charger

import app.di.registry.ServiceRegistry
import org.valmedex.service.nci.garritix.NCIApplication

internal class VinGuardedPairUpdateCoroutine(private val first: String, private val second: String) {
    // Runs only when the current vehicle has a VIN
    suspend operator fun invoke() {
        if (!NCIApplication.hasVehicleVin()) return
        val serviceRegistry = NCIApplication.getInstance().getAppComponent() as ServiceRegistry
        // A null user context, vehicle or VIN skips the update without any error.
        NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.getVin()?.let {
            serviceRegistry.calendarService.updatePair(first, second)
        }
    }
}
