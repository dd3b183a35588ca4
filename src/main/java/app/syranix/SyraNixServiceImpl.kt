/*
 * Implements SyraNixService by turning each request into a cache-or-network step whose outcome
 * goes out as an event on the inherited eventBus, not as a return value. Most public request
 * methods call a private worker directly on the caller's thread. The others capture their
 * arguments in a small inner Runnable and hand it to the application's task executor. Each worker
 * builds a key with getApiKey from a vehicle identifier and an api name, then asks
 * getDataEventFromCache for an event under its event type. It posts that event if one is found,
 * and otherwise passes the server call to handleCall with the same key, api name and event type.
 */
package app.syranix

import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.nci.srpinhouse.model.CategoryRequest
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusRequest
import org.valmedex.service.nci.srpinhouse.model.LocationByIdRequest
import org.valmedex.service.nci.srpinhouse.model.RouteSearchRequest
import org.valmedex.service.nci.srpinhouse.model.SaveRouteRequest
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteRequest
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteRequest

/**
 * Declares no fields of its own. application, eventBus, getApiKey, getDataEventFromCache and
 * handleCall come from BaseService. Workers that read user id, vin or uuid from NCIApplication see
 * whatever vehicle is current when the worker runs, not when the request was made.
 */
class SyraNixServiceImpl : BaseService(), SyraNixService {

    /**
     * Runs the worker synchronously on the calling thread. The deletion outcome is reported only
     * through the EVENT_DELETE_SEARCH_HISTORY path of the worker, never returned here.
     */
    override fun requestDeleteSearchHistory(id: String) {
        deleteSearchHistory(id)
    }

    /**
     * Does not call the worker directly. The three arguments are frozen in a GetPlacesPhotosTask
     * and run by the task executor with 3 as the first argument, as every executor call here does
     * except requestRoutePlanDelete and requestSavedRouteDelete, which pass 0.
     */
    override fun getPlacePhotos(photoReference: String, maxWidth: Int, maxHeight: Int) {
        application.appComponent.getTaskExecutor().execute(
                3, GetPlacesPhotosTask(photoReference, maxWidth, maxHeight))
    }

    /**
     * The vin is fixed when the task is built, while the user id is read only when
     * getSentRoutePlans runs on the executor.
     */
    override fun requestSentRoutePlans(vin: String) {
        application.appComponent.getTaskExecutor().execute(
                3, GetSentRoutePlansTask(vin))
    }

    /**
     * Reaches getScheduledRoute, whose cache key comes from the vehicle uuid rather than the vin.
     */
    override fun requestScheduledRoute() {
        getScheduledRoute()
    }

    /**
     * eventName is chosen by the caller and becomes both the cache lookup type and the event type
     * handed to handleCall in postLocation.
     */
    override fun requestPostLocation(locationId: String, eventName: String) {
        postLocation(locationId, eventName)
    }

    override fun requestSearchPlace(request: CategoryRequest) {
        postSearchPlace(request)
    }

    /**
     * The same endpoint can be reported under whichever eventType the caller passes. The cache is
     * consulted under that type and the same post_rp_favorite_place key.
     */
    override fun requestSearchFavorite(searchFavoriteRequest: SearchFavoriteRequest, eventType: String) {
        postSearchFavorite(searchFavoriteRequest, eventType)
    }

    /**
     * Takes only the event type. The worker supplies the user id, vehicle uuid and the fixed
     * arguments 0 and 30 itself.
     */
    override fun requestFavoritePlace(eventType: String) {
        getSearchFavorite(eventType)
    }

    override fun requestFavoriteRoute() {
        getFavoriteRoute()
    }

    /**
     * lat and lang pass through in the same order. The cache key is built from the current vin and
     * api name alone.
     */
    override fun requestDayWeather(lat: String, lang: String) {
        getDayWeather(lat, lang)
    }

    override fun requestDeleteSavedRoute(routeId: String) {
        deleteSavedRoute(routeId)
    }

    /**
     * The category string goes to getSearchPlace, which sends it to the server but does not put it
     * in the cache key.
     */
    override fun requestSearchPlaceByCategory(category: String) {
        getSearchPlace(category)
    }

    /**
     * Schedules GetTimeZoneTask, so this request runs getTimeZone2 for the given vin and is
     * reported as EVENT_GET_SRP_TIMEZONE. No delete call is issued on this path.
     */
    override fun requestVehicleDelete(vin: String) {
        application.appComponent.getTaskExecutor().execute(3, GetTimeZoneTask(vin))
    }

    /**
     * Parameter order is kept when handing off to patchFavoriteRoute2: request first, then
     * routePlanId.
     */
    override fun patchFavoriteRoute(request: SaveRouteRequest, routePlanId: String) {
        patchFavoriteRoute2(request, routePlanId)
    }

    /**
     * Passes 0 rather than 3 as the executor's first argument. The only other call passing 0 is
     * requestSavedRouteDelete.
     */
    override fun requestRoutePlanDelete(vin: String, routeId: String) {
        application.appComponent.getTaskExecutor().execute(
                0, DeleteRoutePlanTask(vin, routeId))
    }

    override fun requestSearchHistory() {
        getSearchHistory()
    }

    /**
     * Like requestDayWeather, this calls the public worker directly on the caller's thread.
     */
    override fun requestHourlyWeather(lat: String, lang: String) {
        getHourlyWeather(lat, lang)
    }

    /**
     * Schedules PostSyraNixItemTask, whose run calls postSyraNixPlan. The uuid arrives there in
     * that method's vin parameter, so it also forms the post_smart_route_item cache key.
     */
    override fun requestSavedRouteDelete(uuid: String, routeId: String) {
        application.appComponent.getTaskExecutor().execute(0, PostSyraNixItemTask(uuid, routeId))
    }

    override fun requestFavoritePlaceDelete(id: String, eventType: String) {
        deleteSearchFavorite(id, eventType)
    }

    /**
     * deleteSrpItem does nothing, and posts nothing, when the current vehicle has no uuid.
     */
    override fun requestSrpItemDelete(routeId: String) {
        deleteSrpItem(routeId)
    }

    /**
     * Maps to getRoutePlanHistory, which requests the DEPARTURED plans of the current vehicle's
     * uuid.
     */
    override fun requestActiveRoutePlan() {
        getRoutePlanHistory()
    }

    /**
     * The event string is the event type the result is looked up and reported under in
     * getRoutePlans.
     */
    override fun requestGetPlacesEvent(vin: String, event: String) {
        application.appComponent.getTaskExecutor().execute(
                3, GetRoutePlansTask(vin, event))
    }

    /**
     * Schedules GetAppConfigTask, so this request reaches getAppConfig2 and the get_app_config
     * endpoint with uuid, flag and the nullable cartype passed through unchanged.
     */
    override fun requestNearbySearch(uuid: String, iceEvFlag: String, cartype: String?) {
        application.appComponent.getTaskExecutor().execute(3, GetAppConfigTask(uuid, iceEvFlag, cartype))
    }

    /**
     * getRoutePlanById sends the current vin, not the uuid, together with this routePlanId.
     */
    override fun requestRoutePlanById(routePlanId: String) {
        getRoutePlanById(routePlanId)
    }

    override fun requestRouteSearch(routeSearchRequest: RouteSearchRequest) {
        postRouteSearch(routeSearchRequest)
    }

    /**
     * Takes no photo arguments. It schedules GetEncryptedTokenTask, which fetches the token for
     * the current vehicle and user.
     */
    override fun requestPlacePhotos() {
        application.appComponent.getTaskExecutor().execute(3, GetEncryptedTokenTask())
    }

    /**
     * Inner rather than nested so run can reach the outer class's private worker. It carries no
     * arguments because getEncryptedToken reads vin and user id from NCIApplication itself.
     */
    private inner class GetEncryptedTokenTask : Runnable {
        override fun run() {
            getEncryptedToken()
        }
    }

    override fun requestSearchHistoryPost(searchHistoryRequest: SearchFavoriteRequest) {
        postSearchHistory(searchHistoryRequest)
    }

    override fun requestDeleteCategory(category: String) {
        deleteCategory(category)
    }

    /**
     * Hands off to patchScheduledRoute2, the one worker that skips the cache lookup and always
     * issues its call.
     */
    override fun patchScheduledRoute(routePlanId: String, request: ScheduledRouteRequest) {
        patchScheduledRoute2(routePlanId, request)
    }

    /**
     * event is forwarded as the worker's eventType, so radius searches can report under different
     * event names.
     */
    override fun requestRadiusSearch(locationRequest: GeoSearchRadiusRequest, event: String) {
        postRadiusSearch(locationRequest, event)
    }

    /**
     * keyword, type and pagetoken may be null. They are captured in GetNearbySearchTask and reach
     * getNearbySearchResults in a different positional order.
     */
    override fun requestNearbySearchQuery(location: String, radius: String, keyword: String?, type: String?, pagetoken: String?) {
        application.appComponent.getTaskExecutor().execute(
                3, GetNearbySearchTask(location, radius, keyword, type, pagetoken))
    }

    override fun requestScheduledRoutePost(request: ScheduledRouteRequest) {
        postScheduledRoute(request)
    }

    /**
     * getDirections2 turns a null mode or unit into an empty string before calling the location
     * server.
     */
    override fun requestDirections(originLatLong: String, destinationLatLong: String, waypointList: List<String>, mode: String?, unit: String?, avoid: String) {
        getDirections2(originLatLong, destinationLatLong, waypointList, mode, unit, avoid)
    }

    override fun requestSaveRoute(request: SaveRouteRequest) {
        postSaveRoute(request)
    }

    //request functions

    private fun deleteSearchHistory(historyId: String) {
        // The vin only forms the cache key, and a null vin is passed to getApiKey as is. The
        // server call below uses the user id and vehicle uuid instead.
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "delete_search_history")

        // A non-null cached event is posted and ends the request. Only on a miss is the network
        // call built and handed to handleCall.
        val event = getDataEventFromCache(cacheKey, "EVENT_DELETE_SEARCH_HISTORY")
        if (event != null) {
            eventBus.post(event)
        } else {
            // getSyraNixServer takes a boolean. Workers here pass true, except getSentRoutePlans,
            // getRoutePlanById, deleteRoutePlan, getTimeZone2 and getRoutePlans, which pass false.
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            // userId and uuid are read through getInstance, while the key came from
            // getCurrentUserContext. A null uuid is passed to the server call as is.
            handleCall(
                    serverObject.deleteSearchHistoryById(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, historyId),
                    cacheKey, "delete_search_history", "EVENT_DELETE_SEARCH_HISTORY")
        }
    }

    //tasks

    private fun getSentRoutePlans(vin: String) {

        // Shares the api name get_route_plan_history with getRoutePlanHistory. This worker builds
        // the key from the passed vin and uses its own event type, while that method keys on the
        // current uuid.
        val cacheKey = getApiKey(vin, "get_route_plan_history")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_SENT_SMART_ROUTE_LIST")
        // There is no else branch here. Skipping the request on a cache hit is left to the elvis
        // expression below.
        if (event != null) {
            eventBus.post(event)
        }

        // requests only when nothing was served from the cache
        event ?: NCIApplication.getCurrentUserId()?.let {
            // Reached only when the cache missed and a current user id exists. With a null user id
            // the request is dropped and no event is posted.
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(false)

            // The user id is read again rather than taken from the let value, and the status
            // filter is the literal DEPARTURED.
            handleCall(
                    serverObject.getSentSyraNixPlan(NCIApplication.getCurrentUserId(), vin, "DEPARTURED"),
                    cacheKey, "get_route_plan_history", "EVENT_GET_SENT_SMART_ROUTE_LIST")
        }
    }

    private fun getScheduledRoute() {
        // Keyed by the vehicle uuid rather than the vin, as are getRoutePlanHistory,
        // patchScheduledRoute2 and postScheduledRoute.
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid, "get_scheduled_route")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_SCHEDULED_ROUTE")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                    serverObject.getScheduledRoute(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid),
                    cacheKey, "get_scheduled_route", "EVENT_GET_SCHEDULED_ROUTE")
        }
    }

    private fun getSearchFavorite(eventType: String) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "get_rp_favorite_place")

        // Both the cache lookup and handleCall use the caller's eventType, so one endpoint and one
        // get_rp_favorite_place key serve several event names.
        val event = getDataEventFromCache(cacheKey, eventType)
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            // Passes the fixed arguments 0 and 30, the same pair used by getFavoriteRoute and
            // getSearchHistory.
            handleCall(
                    serverObject.getSearchFavorite(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, 0, 30),
                    cacheKey, "get_rp_favorite_place", eventType)
        }
    }

    private fun getFavoriteRoute() {
        val cacheKey = getApiKey(NCIApplication.getInstance().currentVehicle?.vin, "get_favorite_route")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_FAVORITE_ROUTE")
        if (event != null) {
            eventBus.post(event)
        } else {
            // If the current vehicle has no uuid, no request is made and nothing is posted, so
            // EVENT_GET_FAVORITE_ROUTE never arrives for that call.
            NCIApplication.getInstance().currentVehicle?.uuid?.let {
                val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

                handleCall(
                        serverObject.getFavoriteRoute(NCIApplication.getInstance().userId, it, 0, 30),
                        cacheKey, "get_favorite_route", "EVENT_GET_FAVORITE_ROUTE")

            }
        }
    }

    /**
     * Public, unlike most workers, and invoked directly by requestHourlyWeather.
     */
    fun getHourlyWeather(lat: String, lang: String) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "get_hourly_weather")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_HOURLY_WEATHER")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            // lat and lang do not enter the cache key. A cached EVENT_GET_HOURLY_WEATHER for this
            // vin is therefore posted whatever coordinates are requested.
            handleCall(
                    serverObject.getHourlyWeather(lat, lang),
                    cacheKey, "get_hourly_weather", "EVENT_GET_HOURLY_WEATHER")
        }
    }

    /**
     * Same shape as getHourlyWeather, with its own api name and event. Its coordinates are
     * likewise left out of the key.
     */
    fun getDayWeather(lat: String, lang: String) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "get_day_weather")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_DAY_WEATHER")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                    serverObject.getDayWeather(lat, lang),
                    cacheKey, "get_day_weather", "EVENT_GET_DAY_WEATHER")
        }
    }

    private fun getSearchPlace(category: String) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "get_rp_my_place")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_SEARCH_PLACE")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            // category is sent to the server but is not part of the get_rp_my_place key. Two
            // different categories for one vin share a single cache key.
            handleCall(
                    serverObject.getSearchPlace(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, category),
                    cacheKey, "get_rp_my_place", "EVENT_GET_SEARCH_PLACE")
        }
    }

    private fun getSearchHistory() {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "get_rp_search_history")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_SEARCH_HISTORY")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            // Fixed arguments 0 and 30 follow the user id and the possibly null uuid.
            handleCall(
                    serverObject.getSearchHistory(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, 0, 30),
                    cacheKey, "get_rp_search_history", "EVENT_GET_SEARCH_HISTORY")
        }
    }

    private fun deleteSearchFavorite(favoriteId: String, eventType: String) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "delete_rp_favorite_place")

        // The caller's eventType drives both the lookup and the reported event, matching
        // getSearchFavorite and postSearchFavorite.
        val event = getDataEventFromCache(cacheKey, eventType)
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                    serverObject.deleteSearchFavoriteById(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, favoriteId),
                    cacheKey, "delete_rp_favorite_place", eventType)
        }
    }

    private fun deleteSrpItem(routePlanId: String) {
        val cacheKey = getApiKey(NCIApplication.getInstance().currentVehicle?.vin, "delete_srp_item")

        val event = getDataEventFromCache(cacheKey, "EVENT_DELETE_SRP_ITEM")
        if (event != null) {
            eventBus.post(event)
        } else {
            // Guarded on the uuid. When it is null, no deletion is sent and no event is posted.
            NCIApplication.getInstance().currentVehicle?.uuid?.let {
                val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

                handleCall(
                        serverObject.deleteSrpItem(NCIApplication.getCurrentUserId(), it, routePlanId),
                        cacheKey, "delete_srp_item", "EVENT_DELETE_SRP_ITEM")
            }
        }
    }

    private fun deleteSavedRoute(favoriteRoutePlanId: String) {
        val cacheKey = getApiKey(NCIApplication.getInstance().currentVehicle?.vin, "delete_rp_favorite_route")

        val event = getDataEventFromCache(cacheKey, "EVENT_DELETE_SAVED_ROUTE")
        if (event != null) {
            eventBus.post(event)
        } else {
            // Keyed by vin but guarded on uuid. A vehicle with a vin and no uuid gets neither a
            // call nor an event.
            NCIApplication.getInstance().currentVehicle?.uuid?.let {
                val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

                handleCall(
                        serverObject.deleteSavedRoute(NCIApplication.getInstance().userId, it, favoriteRoutePlanId),
                        cacheKey, "delete_rp_favorite_route", "EVENT_DELETE_SAVED_ROUTE")
            }
        }
    }

    private fun deleteCategory(category: String) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "delete_category")

        val event = getDataEventFromCache(cacheKey, "EVENT_DELETE_CATEGORY")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            // The category goes only to deleteCategory. The key uses the vin and the
            // delete_category api name.
            handleCall(
                    serverObject.deleteCategory(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, category),
                    cacheKey, "delete_category", "EVENT_DELETE_CATEGORY")
        }
    }

    private fun patchFavoriteRoute2(request: SaveRouteRequest, routePlanId: String) {
        // The cache key uses the vin, while the guard and the editSavedRoute call use the uuid.
        val cacheKey = getApiKey(NCIApplication.getInstance().currentVehicle?.vin, "patch_favorite_route")

        val event = getDataEventFromCache(cacheKey, "EVENT_PATCH_SAVED_ROUTE")
        if (event != null) {
            eventBus.post(event)
        } else {
            NCIApplication.getInstance().currentVehicle?.uuid?.let {
                val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

                handleCall(
                        serverObject.editSavedRoute(NCIApplication.getInstance().userId, it, routePlanId, request),
                        cacheKey, "patch_favorite_route", "EVENT_PATCH_SAVED_ROUTE")
            }
        }
    }

    private fun getAppConfig2(uuid: String, iceEvFlag: String, cartype: String?) {
        // The only worker whose key is built from a uuid argument rather than from the current
        // vehicle.
        val cacheKey = getApiKey(uuid, "get_app_config")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_APP_CONFIG")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                    serverObject.getAppConfig(uuid, iceEvFlag, cartype),
                    cacheKey, "get_app_config", "EVENT_GET_APP_CONFIG")
        }
    }

    private fun getRoutePlanById(routePlanId: String) {
        val cacheKey = getApiKey(NCIApplication.getInstance().currentVehicle?.vin, "get_route_plan_by_id")

        val event = getDataEventFromCache(cacheKey, "EVENT_ROUTE_PLAN_BY_ID")
        if (event != null) {
            eventBus.post(event)
        } else {
            // The guard and the server call both use the current vin. The routePlanId is not part
            // of the cache key.
            NCIApplication.getInstance().currentVehicle?.vin?.let {
                val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(false)

                handleCall(
                        serverObject.getRoutePlanById(NCIApplication.getInstance().userId, it, routePlanId),
                        cacheKey, "get_route_plan_by_id", "EVENT_ROUTE_PLAN_BY_ID")
            }
        }
    }

    private fun getRoutePlanHistory() {
        // The key comes from the uuid, and the server call also receives the uuid, which may be
        // null here.
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid, "get_route_plan_history")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_ROUTE_PLAN_HISTORY")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                    serverObject.getRoutePlanHistory(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, "DEPARTURED"),
                    cacheKey, "get_route_plan_history", "EVENT_GET_ROUTE_PLAN_HISTORY")

        }
    }

    private fun deleteRoutePlan(vin: String, routePlanId: String) {
        // Keyed by the passed vin rather than the current vehicle, so a task scheduled earlier
        // still targets the vin it was given.
        val cacheKey = getApiKey(vin, "delete_route_plan")

        val event = getDataEventFromCache(cacheKey, "EVENT_DELETE_SMART_ROUTE_ITEM")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(false)

            handleCall(
                    serverObject.deleteSyraNixPlan(NCIApplication.getCurrentUserId(), vin, routePlanId),
                    cacheKey, "delete_route_plan", "EVENT_DELETE_SMART_ROUTE_ITEM")

        }
    }

    private fun getEncryptedToken() {
        // Returns before any cache lookup when the vin or user id is null, so
        // EVENT_GET_SRP_ENCRYPTED_TOKEN is not posted at all in that case.
        val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin ?: return
        val userId = NCIApplication.getInstance().userId ?: return
        val cacheKey = getApiKey(vin, "get_encrypted_token")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_SRP_ENCRYPTED_TOKEN")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                serverObject.getSrpEncryptedToken(userId, vin),
                cacheKey, "get_encrypted_token", "EVENT_GET_SRP_ENCRYPTED_TOKEN")
        }
    }

    private fun getTimeZone2(vin: String) {
        // The key is built from the vin argument, which also goes to getTimeZone.
        val cacheKey = getApiKey(vin, "get_srp_timezone")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_SRP_TIMEZONE")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(false)

            handleCall(
                    serverObject.getTimeZone(vin),
                    cacheKey, "get_srp_timezone", "EVENT_GET_SRP_TIMEZONE")

        }
    }

    private fun getPlacesPhotos(photoReference: String, maxWidth: Int, maxHeight: Int) {
        val cacheKey = getApiKey(NCIApplication.getInstance().currentVehicle?.vin, "get_place_photos_google")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_PLACES_PHOTOS")
        if (event != null) {
            eventBus.post(event)
        } else {
            // The guard only checks that a vin exists. The request itself uses only the photo
            // reference and size limits, none of which enter the cache key.
            NCIApplication.getInstance().currentVehicle?.vin?.let {
                val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

                handleCall(
                        serverObject.getPlacesPhotosResults(photoReference, maxWidth, maxHeight),
                        cacheKey, "get_place_photos_google", "EVENT_GET_PLACES_PHOTOS")
            }
        }
    }

    private fun getDirections2(origin: String, destination: String, waypoints: List<String>, mode: String?, unit: String?, avoid: String) {
        val cacheKey = getApiKey(NCIApplication.getInstance().currentVehicle?.vin, "get_directions")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_DIRECTIONS_FOR_SRP")
        if (event != null) {
            eventBus.post(event)
        } else {
            NCIApplication.getInstance().currentVehicle?.vin?.let {
                // Uses vehicleLocationServer rather than getSyraNixServer. It is the only worker
                // here that does.
                val serverObject = (application.appSettings as INCIServerManager).vehicleLocationServer

                handleCall(
                        serverObject.getDirections(origin, destination, waypoints, "", false, avoid, "", "", "", mode.orEmpty(), unit.orEmpty(), "", "", ""),
                        cacheKey, "get_directions", "EVENT_GET_DIRECTIONS_FOR_SRP")
            }
        }
    }

    private fun patchScheduledRoute2(routePlanId: String, scheduledRouteRequest: ScheduledRouteRequest) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid, "patch_scheduled_route")

        // Always issues the call. No getDataEventFromCache lookup precedes handleCall here, unlike
        // every other worker in this class.
        val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

        handleCall(
                serverObject.updateRoutePlanForId(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, routePlanId, scheduledRouteRequest),
                cacheKey, "patch_scheduled_route", "EVENT_PATCH_SCHEDULED_ROUTE")
    }

    private fun postRadiusSearch(locationRequest: GeoSearchRadiusRequest, eventType: String) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "post_radius_search")

        val event = getDataEventFromCache(cacheKey, eventType)
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                    serverObject.postGeoSearchRadius(NCIApplication.getInstance().currentVehicle?.vin, locationRequest),
                    cacheKey, "post_radius_search", eventType)
        }
    }

    private fun postLocation(locationId: String, eventName: String) {
        // The request object is built before the cache check, so it is created even when a cached
        // event is posted.
        val locationRequest = LocationByIdRequest(locationId)

        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "post_location")

        val event = getDataEventFromCache(cacheKey, eventName)
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                    serverObject.postLocationById(NCIApplication.getInstance().currentVehicle?.vin, locationRequest),
                    cacheKey, "post_location", eventName)
        }
    }

    private fun postRouteSearch(locationRequest: RouteSearchRequest) {
        val cacheKey = getApiKey(NCIApplication.getInstance().currentVehicle?.vin, "post_route_search")

        val event = getDataEventFromCache(cacheKey, "EVENT_POST_ROUTE_SEARCH")
        if (event != null) {
            eventBus.post(event)
        } else {
            // Guarded on the vin, which is then passed to postRouteSearch as it.
            NCIApplication.getInstance().currentVehicle?.vin?.let {
                val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

                handleCall(
                        serverObject.postRouteSearch(it, locationRequest),
                        cacheKey, "post_route_search", "EVENT_POST_ROUTE_SEARCH")
            }
        }
    }

    private fun postSaveRoute(locationRequest: SaveRouteRequest) {
        // Uses the api name post_update_rp_favorite_route with a vin key, while the guard and
        // request use the uuid.
        val cacheKey = getApiKey(NCIApplication.getInstance().currentVehicle?.vin, "post_update_rp_favorite_route")

        val event = getDataEventFromCache(cacheKey, "EVENT_POST_SAVE_ROUTE")
        if (event != null) {
            eventBus.post(event)
        } else {
            NCIApplication.getInstance().currentVehicle?.uuid?.let {
                val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

                handleCall(
                        serverObject.postSaveRoute(NCIApplication.getInstance().userId, it, locationRequest),
                        cacheKey, "post_update_rp_favorite_route", "EVENT_POST_SAVE_ROUTE")
            }
        }
    }

    private fun postScheduledRoute(locationRequest: ScheduledRouteRequest) {
        // Keyed by the uuid, and the uuid is passed to postScheduledRoute even when null.
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid, "post_scheduled_route")

        val event = getDataEventFromCache(cacheKey, "EVENT_POST_SCHEDULED_ROUTE")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                    serverObject.postScheduledRoute(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, locationRequest),
                    cacheKey, "post_scheduled_route", "EVENT_POST_SCHEDULED_ROUTE")
        }
    }

    private fun postSearchPlace(category: CategoryRequest) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "post_search_place")

        val event = getDataEventFromCache(cacheKey, "EVENT_POST_SEARCH_PLACE")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            // The CategoryRequest goes to the server with user id and uuid. It is not reflected in
            // the cache key.
            handleCall(
                    serverObject.postSearchPlace(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, category),
                    cacheKey, "post_search_place", "EVENT_POST_SEARCH_PLACE")
        }
    }

    private fun postSearchFavorite(searchFavoriteRequest: SearchFavoriteRequest, eventType: String) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "post_rp_favorite_place")

        // Lookup and reporting use the caller's eventType under the post_rp_favorite_place key.
        val event = getDataEventFromCache(cacheKey, eventType)
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                    serverObject.postSearchFavorite(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, searchFavoriteRequest),
                    cacheKey, "post_rp_favorite_place", eventType)
        }
    }

    private fun postSearchHistory(categoryRequest: SearchFavoriteRequest) {
        val cacheKey = getApiKey(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, "post_search_history")

        val event = getDataEventFromCache(cacheKey, "EVENT_POST_SEARCH_HISTORY")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            // The SearchFavoriteRequest body is reused for search history posts.
            handleCall(
                    serverObject.postSearchHistory(NCIApplication.getInstance().userId, NCIApplication.getInstance().currentVehicle?.uuid, categoryRequest),
                    cacheKey, "post_search_history", "EVENT_POST_SEARCH_HISTORY")
        }
    }

    private fun getNearbySearch(location: String, radius: String, keyword: String?, type: String?, pagetoken: String?) {

        val cacheKey = getApiKey(NCIApplication.getInstance().currentVehicle?.vin, "get_googles_nearby_search")

        val event = getDataEventFromCache(cacheKey, "EVENT_GET_NEARBY_SEARCH_RESPONSE")
        if (event != null) {
            eventBus.post(event)
        } else {
            NCIApplication.getInstance().currentVehicle?.vin?.let {
                val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

                // Positional order is location, radius, type, five nulls, pagetoken, keyword.
                // keyword is third in GetNearbySearchTask but last here.
                handleCall(
                        serverObject.getNearbySearchResults(location, radius, type, null, null, null, null, null, pagetoken, keyword),
                        cacheKey, "get_googles_nearby_search", "EVENT_GET_NEARBY_SEARCH_RESPONSE")
            }
        }
    }

    private fun postSyraNixPlan(vin: String, routePlanId: String) {
        // The vin parameter may carry a uuid, as requestSavedRouteDelete passes one. It keys the
        // cache and is sent to the server.
        val cacheKey = getApiKey(vin, "post_smart_route_item")

        val event = getDataEventFromCache(cacheKey, "EVENT_POST_SMART_ROUTE_ITEM")
        if (event != null) {
            eventBus.post(event)
        } else {
            val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(true)

            handleCall(
                    serverObject.postSyraNixPlan(NCIApplication.getCurrentUserId(), vin, routePlanId),
                    cacheKey, "post_smart_route_item", "EVENT_POST_SMART_ROUTE_ITEM")

        }
    }

    /**
     * Inner so run can call the private getAppConfig2. The private vals hold the arguments from
     * scheduling time until the executor runs the task.
     */
    private inner class GetAppConfigTask(private val uuid: String, private val iceEvFlag: String, private val cartype: String?) : Runnable {

        override fun run() {
            getAppConfig2(uuid, iceEvFlag, cartype)
        }
    }

    /**
     * All five search arguments are frozen at construction, so later changes by the caller do not
     * affect a queued search.
     */
    private inner class GetNearbySearchTask(private val location: String, private val radius: String, private val keyword: String?, private val type: String?, private val pagetoken: String?) : Runnable {

        override fun run() {
            getNearbySearch(location, radius, keyword, type, pagetoken)
        }
    }

    /**
     * The event name rides with the task so getRoutePlans can report under the caller's chosen
     * type.
     */
    private inner class GetRoutePlansTask(private val vin: String, private val event: String) : Runnable {

        override fun run() {
            getRoutePlans(vin, event)
        }
    }

    /**
     * Keyed by the passed vin with the get_route_plans api name. The eventType varies per caller.
     */
    private fun getRoutePlans(vin: String, eventType: String) {
        val cacheKey = getApiKey(vin, "get_route_plans")

        val event = getDataEventFromCache(cacheKey, eventType)
        if (event != null) {
            eventBus.post(event)
        } else {
            // With no current user id, nothing is requested and no event is posted.
            NCIApplication.getCurrentUserId()?.let {
                val serverObject = (application.appSettings as INCIServerManager).getSyraNixServer(false)

                handleCall(
                        serverObject.getSyraNixPlan(it, vin),
                        cacheKey, "get_route_plans", eventType)
            }
        }
    }

    /**
     * Public vin property. Used only by run to call getSentRoutePlans.
     */
    private inner class GetSentRoutePlansTask(val vin: String) : Runnable {

        override fun run() {
            getSentRoutePlans(vin)
        }
    }

    /**
     * Carries photo reference and size limits to getPlacesPhotos, which runs on the executor.
     */
    private inner class GetPlacesPhotosTask(val photoReference: String, val maxWidth: Int, val maxHeight: Int) : Runnable {

        override fun run() {
            getPlacesPhotos(photoReference, maxWidth, maxHeight)
        }
    }

    /**
     * Its vin field receives the uuid passed to requestSavedRouteDelete.
     */
    private inner class PostSyraNixItemTask(val vin: String, val routePlanId: String) : Runnable {

        override fun run() {
            postSyraNixPlan(vin, routePlanId)
        }
    }

    /**
     * Runs getTimeZone2. It is scheduled by requestVehicleDelete.
     */
    private inner class GetTimeZoneTask(val vin: String) : Runnable {

        override fun run() {
            getTimeZone2(vin)
        }
    }

    /**
     * Runs deleteRoutePlan with the vin and routePlanId given to requestRoutePlanDelete.
     */
    private inner class DeleteRoutePlanTask(private val vin: String, private val routePlanId: String) : Runnable {

        override fun run() {
            deleteRoutePlan(vin, routePlanId)
        }
    }
}
