/*
 * Posts a favorite search request to the calendar service tagged EVENT_POST_SEARCH_FAVORITE,
 * provided a VIN exists and the request is non-null.
 */
package app.charger

import app.di.registry.ServiceRegistry
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteRequest

internal class PostSearchFavoriteSecondaryCoroutine(private val request: SearchFavoriteRequest?) {
    // Runs only when the current vehicle has a VIN
    suspend operator fun invoke() {
        // hasVehicleVin is checked first, and the chained null checks below must also pass before
        // anything is sent.
        if (!NCIApplication.hasVehicleVin()) return
        val serviceRegistry = NCIApplication.getInstance().getAppComponent() as ServiceRegistry
        NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.getVin()?.let {
            request?.let {
                serviceRegistry.calendarService.requestSearchFavorite(it, "EVENT_POST_SEARCH_FAVORITE")
            }
        }
    }
}
