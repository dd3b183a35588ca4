/*
 * Exposes saved-route loading and deletion as LiveData holding NcResponse states. fetchSavedRoutes
 * and deleteRoute first publish a loading state, then send their request on the IO dispatcher.
 * Results come back as GetDataEvent instances on the main thread, where the handlers select them
 * by tag and publish success or error. buildScheduledRoutes separately turns a Route into a flat
 * list of ScheduledRouteDestination entries.
 */
package app.charger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.Subscribe
import app.response.NcResponse
import app.di.registry.ServiceRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.BaseViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.FavoriteRouteAttributes
import org.valmedex.service.nci.srpinhouse.model.Route
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

class SavedRoutesViewModel : BaseViewModel() {
    /**
     * Created on first access; carries loading, then the favorite-route data or an error message.
     */
    val savedRoutesResult by lazy {
        MutableLiveData<NcResponse<FavoriteRouteAttributes?>>()
    }

    /**
     * Created on first access; receives loading from deleteRoute and success from a tagged delete
     * event.
     */
    val deleteRouteResult by lazy {
        MutableLiveData<NcResponse<Any?>>()
    }
    /**
     * Only successful EVENT_DELETE_SAVED_ROUTE events update the state; a failed one changes
     * nothing here, so any earlier loading state stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteRouteHistory(event: GetDataEvent) {
        if (event.matchesTag("EVENT_DELETE_SAVED_ROUTE") && event.isSuccess) {
            deleteRouteResult.value = NcResponse.FACTORY.success(event.data)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetSavedRoutesList(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_FAVORITE_ROUTE")) {
            if (event.isSuccess) {
                savedRoutesResult.value = NcResponse.FACTORY.success(event.data as FavoriteRouteAttributes?)
            } else {
                // A null error message becomes the text "null", since toString is called on a
                // nullable value.
                savedRoutesResult.value = NcResponse.FACTORY.errorWithMessage(event.error.message.toString())
            }
        }
    }

    /**
     * Keeps destination order, then puts the origin in front with id 1. Example: three
     * destinations, one without a location, plus an origin with a location give three entries,
     * origin first. With no located stops and no origin location, the list is empty.
     */
    fun buildScheduledRoutes(routePlan: Route): List<ScheduledRouteDestination> {
        val routes = mutableListOf<ScheduledRouteDestination>()
        routePlan.destinations.forEach { destination ->
            // destinations without a location are skipped
            val location = destination.location ?: return@forEach
            routes.add(
                ScheduledRouteDestination(
                    id = destination.id,
                    name = destination.name,
                    latitude = location.latitude,
                    longitude = location.longitude,
                    address = destination.address,
                    calculationCondition = 0,
                    spotId = destination.zenrinPoiId
                )
            )
        }
        // the origin, when it has a location, is always the first entry
        routePlan.origin.location?.let { originLocation ->
            routes.add(
                0,
                ScheduledRouteDestination(
                    id = 1,
                    name = routePlan.origin.name,
                    latitude = originLocation.latitude,
                    longitude = originLocation.longitude,
                    address = routePlan.origin.address,
                    calculationCondition = 0
                )
            )
        }
        return routes
    }
    fun fetchSavedRoutes() {
        // Setting value directly means this must be called on the main thread.
        savedRoutesResult.value = NcResponse.FACTORY.loading(null)
        viewModelScope.launch(Dispatchers.IO) {
            val registry = NCIApplication.getInstance2().appComponent as ServiceRegistry
            registry.calendarService.requestFavoriteRoute()
        }
    }

    fun deleteRoute(routeId: String) {
        // As with fetching, the outcome arrives later through onResultDeleteRouteHistory, not from
        // this call.
        deleteRouteResult.value = NcResponse.FACTORY.loading(null)
        viewModelScope.launch(Dispatchers.IO) {
            val registry = NCIApplication.getInstance2().appComponent as ServiceRegistry
            registry.calendarService.requestDeleteSavedRoute(routeId)
        }
    }

}
