/*
 * Declares the route planner's requests as calls that return nothing, so a caller learns each
 * outcome only from what is posted later. Several methods take an event name or type from the
 * caller alongside the request. Extending Shutdownable lets the service's owner stop it.
 */
package app.syranix

import org.valmedex.service.core.service.common.Shutdownable
import org.valmedex.service.nci.srpinhouse.model.CategoryRequest
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusRequest
import org.valmedex.service.nci.srpinhouse.model.LocationByIdRequest
import org.valmedex.service.nci.srpinhouse.model.RouteSearchRequest
import org.valmedex.service.nci.srpinhouse.model.SaveRouteRequest
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteRequest
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteRequest

/**
 * The route planner service: route plans, places, favourites, search history and weather, each
 * answered on the event bus.
 */
interface SyraNixService : Shutdownable {
    fun requestDeleteSearchHistory(id: String)

    fun getPlacePhotos(photoReference: String, maxWidth: Int, maxHeight: Int)

    fun requestSentRoutePlans(vin: String)

    fun requestScheduledRoute()

    fun requestPostLocation(locationId: String, eventName: String)

    fun requestSearchPlace(request: CategoryRequest)

    fun requestSearchFavorite(searchFavoriteRequest: SearchFavoriteRequest, eventType: String)

    fun requestFavoritePlace(eventType: String)

    fun requestFavoriteRoute()

    fun requestDayWeather(lat: String, lang: String)

    fun requestDeleteSavedRoute(routeId: String)

    fun requestSearchPlaceByCategory(category: String)

    fun requestVehicleDelete(vin: String)

    /**
     * The request comes before routePlanId here, while patchScheduledRoute takes them the other
     * way round; keep each order when calling.
     */
    fun patchFavoriteRoute(request: SaveRouteRequest, routePlanId: String)

    /**
     * vin comes first and routeId second. requestSavedRouteDelete takes uuid and routeId in the
     * same order; both are plain strings, so a swap still compiles.
     */
    fun requestRoutePlanDelete(vin: String, routeId: String)

    fun requestSearchHistory()

    fun requestHourlyWeather(lat: String, lang: String)

    fun requestSavedRouteDelete(uuid: String, routeId: String)

    fun requestFavoritePlaceDelete(id: String, eventType: String)

    fun requestSrpItemDelete(routeId: String)

    fun requestActiveRoutePlan()

    fun requestGetPlacesEvent(vin: String, event: String)

    /**
     * Only cartype may be null; uuid and iceEvFlag must be given.
     */
    fun requestNearbySearch(uuid: String, iceEvFlag: String, cartype: String?)

    fun requestRoutePlanById(routePlanId: String)

    fun requestRouteSearch(routeSearchRequest: RouteSearchRequest)

    fun requestPlacePhotos()

    fun requestSearchHistoryPost(searchHistoryRequest: SearchFavoriteRequest)

    fun requestDeleteCategory(category: String)

    fun patchScheduledRoute(routePlanId: String, request: ScheduledRouteRequest)

    fun requestRadiusSearch(locationRequest: GeoSearchRadiusRequest, event: String)

    /**
     * keyword, type and pagetoken are nullable, so a query can be made with location and radius
     * alone.
     */
    fun requestNearbySearchQuery(location: String, radius: String, keyword: String?, type: String?, pagetoken: String?)

    fun requestScheduledRoutePost(request: ScheduledRouteRequest)

    /**
     * mode and unit may be null, but avoid must always be passed, even when no waypoints are
     * listed.
     */
    fun requestDirections(originLatLong: String, destinationLatLong: String, waypointList: List<String>, mode: String?, unit: String?, avoid: String)

    fun requestSaveRoute(request: SaveRouteRequest)
}
