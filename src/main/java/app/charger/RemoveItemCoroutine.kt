/*
 * Asks the calendar service to delete the item with the given id, doing nothing when the current
 * vehicle has no VIN.
 */
package app.charger

import app.di.registry.ServiceRegistry
import org.valmedex.service.nci.garritix.NCIApplication

internal class RemoveItemCoroutine(private val itemId: String) {
    suspend operator fun invoke() {
        if (!NCIApplication.hasVehicleVin()) return
        val serviceRegistry = NCIApplication.getInstance().getAppComponent() as ServiceRegistry
        serviceRegistry.calendarService.requestSrpItemDelete(itemId)
    }
}
