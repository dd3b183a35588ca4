/*
 * Posts a favorite search request to the calendar service under the EVENT_POST_EPOI_FAVORITE tag,
 * once a VIN is present and the request is non-null.
 */
package app.charger

import app.di.registry.ServiceRegistry
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteRequest

internal class PostEpoiFavoriteCoroutine(private val request: SearchFavoriteRequest?) {
    // Runs only when the current vehicle has a VIN
    suspend operator fun invoke() {
        if (!NCIApplication.hasVehicleVin()) return
        val serviceRegistry = NCIApplication.getInstance().getAppComponent() as ServiceRegistry
        // The VIN is only tested for null here; the inner let rebinds it to the request, so the
        // VIN itself is never sent.
        NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.getVin()?.let {
            request?.let {
                serviceRegistry.calendarService.requestSearchFavorite(it, "EVENT_POST_EPOI_FAVORITE")
            }
        }
    }
}
