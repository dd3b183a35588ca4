/*
 * Posts a favorite search request to the calendar service tagged EVENT_POST_SEARCH_FAVORITE; a
 * null request, user context, vehicle or VIN makes the call a silent no-op.
 */
package app.charger

import app.di.registry.ServiceRegistry
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteRequest

internal class PostSearchFavoriteCoroutine(private val request: SearchFavoriteRequest?) {
    // Runs only when the current vehicle has a VIN
    suspend operator fun invoke() {
        if (!NCIApplication.hasVehicleVin()) return
        val serviceRegistry = NCIApplication.getInstance().getAppComponent() as ServiceRegistry
        NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.getVin()?.let {
            // Inside this let, it is the request and not the VIN.
            request?.let {
                serviceRegistry.calendarService.requestSearchFavorite(it, "EVENT_POST_SEARCH_FAVORITE")
            }
        }
    }
}
