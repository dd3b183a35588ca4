/*
 * Declares the Retrofit endpoints for the route planner backend: token and app config, route plans
 * (list, send, schedule, update, delete, history), saved routes, favorite places, search history,
 * "my place" categories, nearby search, place photos, weather, locations and route search.
 * Retrofit builds the implementation from the annotations, and paths without a leading slash
 * resolve against its base URL. Callers pass a user id and a vehicle identifier into path
 * segments, optional values as query parameters, and request objects as bodies serialized by the
 * configured converter. Each method only returns an unexecuted Call, and the interface holds no
 * state.
 */
package org.valmedex.service.nci.smartrouteplanner.com

import analytics3.AnalyticsEvent
import okhttp3.ResponseBody

import org.valmedex.service.nci.smartrouteplanner.model.DayWeather
import org.valmedex.service.nci.smartrouteplanner.model.HourlyWeather
import org.valmedex.service.nci.smartrouteplanner.model.NearbySearchPlace
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanBffPost
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanList
import org.valmedex.service.nci.smartrouteplanner.model.SRPEncryptedToken
import org.valmedex.service.nci.smartrouteplanner.model.SrpAppConfig
import org.valmedex.service.nci.smartrouteplanner.model.SrpTimeZone
import org.valmedex.service.nci.srpinhouse.model.CategoryRequest
import org.valmedex.service.nci.srpinhouse.model.FavoriteRouteAttributes
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusRequest
import org.valmedex.service.nci.srpinhouse.model.GeoSearchRadiusResponse
import org.valmedex.service.nci.srpinhouse.model.HistoryPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.HistoryPlaceData
import org.valmedex.service.nci.srpinhouse.model.LocationByIdRequest
import org.valmedex.service.nci.srpinhouse.model.LocationByIdResponse
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.MyPlaceData
import org.valmedex.service.nci.srpinhouse.model.PlacesPhoto
import org.valmedex.service.nci.srpinhouse.model.RoutePlanDetailAttributes
import org.valmedex.service.nci.srpinhouse.model.RoutePlanHistoryResponse
import org.valmedex.service.nci.srpinhouse.model.RouteSearchRequest
import org.valmedex.service.nci.srpinhouse.model.RouteSearchResponseAttributes
import org.valmedex.service.nci.srpinhouse.model.SaveRouteDataResponse
import org.valmedex.service.nci.srpinhouse.model.SaveRouteRequest
import org.valmedex.service.nci.srpinhouse.model.SaveRouteResponseAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteRequest
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteResponseAttributes
import org.valmedex.service.nci.srpinhouse.model.SearchDeleteResponse
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationAttributes
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteAttributes
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface to the server API
 **/

interface ISyraNixServer {

    /**
     * Both values fill path segments and are percent-encoded, so an id containing "/" is sent as
     * %2F and never adds a segment.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_encrypted_token")
    @GET("v1/token-authenticate/users/{userId}/cars/{vin}")
    fun getSrpEncryptedToken(
        @Path("userId") userId: String,
        @Path("vin") vin: String,
    ):Call<SRPEncryptedToken>

    /**
     * Only canGen is nullable, and a null canGen leaves it out of the URL. For example, ("abc",
     * "EV", null) requests v1/app-config/abc?iceEvFlag=EV.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_app_config")
    @GET("v1/app-config/{uuid}")
    fun getAppConfig(
        @Path("uuid") uuid : String,
        @Query("iceEvFlag") iceEvFlag : String,
        @Query("canGen") canGen : String?,
    ):Call<SrpAppConfig>

    /**
     * The completed argument goes out under the query key "status". This path lacks the
     * acme/route-planner prefix, and the analytics name is the same one getRoutePlanHistory uses.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_route_plan_history")
    @GET("v1/users/{kid}/cars/{vin}/route-plans/history")
    fun getSentSyraNixPlan(
        @Path("kid") kid: String,
        @Path("vin") vin: String,
        @Query("status") completed: String
    ):Call<RoutePlanList>

    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_route_plan_history")
    @GET("acme/route-planner/v1/users/{userId}/cars/{uuid}/route-plans/history")
    fun getRoutePlanHistory(
        @Path("userId") kid: String,
        @Path("uuid") uuid: String?,
        @Query("status") completed: String
    ):Call<RoutePlanHistoryResponse>

    /**
     * The POST has no body. All three path values are required and are encoded into the URL, with
     * the plan id as the final segment.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("acme/route-planner/v1/users/{kid}/cars/{vin}/send-route-plan/{route_plan_id}")
    @AnalyticsEvent(name = "post_smart_route_item")
    fun postSyraNixPlan(
        @Path("kid") kid: String,
        @Path("vin") vin: String,
        @Path("route_plan_id") routeId: String
    ):Call<RoutePlanBffPost>

    /**
     * Lists the plans for one kid and vehicle under the unprefixed v1 path. deleteSyraNixPlan and
     * getRoutePlanById use the same path as their parent.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/users/{kid}/cars/{vin}/route-plans")
    @AnalyticsEvent(name = "get_route_plans")
    fun getSyraNixPlan(
        @Path("kid") kid: String,
        @Path("vin") vin: String
    ):Call<RoutePlanList>

    /**
     * The leading slash makes Retrofit resolve this path from the host root. Any path part of the
     * base URL is dropped, unlike every other endpoint here.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_srp_timezone")
    @GET("/vehicles/{vin}/timezone")
    fun getTimeZone(
            @Path("vin") vin: String,
    ):Call<SrpTimeZone>

    /**
     * A null query value leaves that parameter out of the request. An empty string still
     * produces a bare "key=" pair instead of dropping the parameter.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/api/nearbysearch")
    @AnalyticsEvent(name = "get_googles_nearby_search")
    fun getNearbySearchResults(
            @Query("location")  location : String,
            @Query("radius") radius : String,
            @Query("type") type : String?,
            @Query("language") language : String?,
            @Query("rankby") rankby : String?,
            @Query("minprice") minprice : String?,
            @Query("maxprice") maxprice : String?,
            @Query("opennow") openNow : String?,
            @Query("pagetoken") pagetoken : String?,
            @Query("keyword") keyword : String?
    ):Call<NearbySearchPlace>


    /**
     * photoReference goes out under the key "name", and the Ints are written as decimal text. For
     * example, ("ref", 400, 300) gives ?name=ref&maxWidthPx=400&maxHeightPx=300.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/maps/api/place/photos")
    @AnalyticsEvent(name = "get_place_photos_google")
    fun getPlacesPhotosResults(
            @Query("name")  photoReference : String,
            @Query("maxWidthPx") maxWidth : Int,
            @Query("maxHeightPx") maxHeight : Int
    ):Call<PlacesPhoto>

    /**
     * The "metric" default applies only when a Kotlin caller omits units, and an explicit value
     * replaces it. lat and lon are sent exactly as the caller formatted them.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/weather/forecast/hourly")
    @AnalyticsEvent(name = "get_hourly_weather")
    fun getHourlyWeather(
            @Query("lat")  lat : String,
            @Query("lon")  lon : String,
            @Query("units")  units : String ="metric"
    ):Call<HourlyWeather>

    /**
     * Takes the same three query parameters as getHourlyWeather but calls the climate path and
     * parses a DayWeather.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/weather/forecast/climate")
    @AnalyticsEvent(name = "get_day_weather")
    fun getDayWeather(
            @Query("lat")  lat : String,
            @Query("lon")  lon : String,
            @Query("units")  units : String ="metric"
    ):Call<DayWeather>

    /**
     * Returns a raw ResponseBody, so no converter runs. The caller must close the body to release
     * the OkHttp connection.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("v1/users/{kid}/cars/{vin}/route-plans/{route_plan_id}")
    @AnalyticsEvent(name = "delete_route_plan")
    fun deleteSyraNixPlan(
        @Path("kid") kid: String,
        @Path("vin") vin: String,
        @Path("route_plan_id") routeId: String
    ):Call<ResponseBody>

    /**
     * The Kotlin vin fills {uuid} and kid fills {userId}. This prefixed path is the same one that
     * updateRoutePlanForId patches.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("acme/route-planner/v1/users/{userId}/cars/{uuid}/route-plans/{route_plan_id}")
    @AnalyticsEvent(name = "delete_srp_item")
    fun deleteSrpItem(
        @Path("userId") kid: String,
        @Path("uuid") vin: String,
        @Path("route_plan_id") routeId: String
    ):Call<ResponseBody>

    /**
     * Uses the same path as postScheduledRoute, where GET lists and POST creates. It reuses the
     * RoutePlanHistoryResponse type from getRoutePlanHistory, and a null uuid fails when the
     * request is built.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("acme/route-planner/v1/users/{userId}/cars/{uuid}/route-plans")
    @AnalyticsEvent(name = "get_scheduled_route")
    fun getScheduledRoute(
        @Path("userId") kid: String,
        @Path("uuid") uuid: String?,
        ):Call<RoutePlanHistoryResponse>

    /**
     * The ScheduledRouteRequest body is serialized by the converter. The same body and response
     * types serve updateRoutePlanForId, which adds the plan id.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("acme/route-planner/v1/users/{userId}/cars/{uuid}/route-plans")
    @AnalyticsEvent(name = "post_scheduled_route")
    fun postScheduledRoute(
        @Path("userId") kid: String,
        @Path("uuid") uuid: String?,
        @Body request: ScheduledRouteRequest,
    ):Call<ScheduledRouteResponseAttributes>

    /**
     * Saving uses v3, while editing and deleting a saved route use v2 and listing uses v1.
     * Changing the version of one of these never moves the others.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("acme/route-planner/v3/users/{userId}/cars/{uuid}/rp-favorite-route")
    @AnalyticsEvent(name = "post_update_rp_favorite_route")
    fun postSaveRoute(
        @Path("userId") userId: String,
        @Path("uuid") uuid: String,
        @Body request: SaveRouteRequest,
    ):Call<SaveRouteResponseAttributes>

    /**
     * Sends the whole SaveRouteRequest again as a PATCH to the route named by the {id} segment,
     * and routePlanId fills that segment.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("acme/route-planner/v2/users/{userId}/cars/{uuid}/rp-favorite-route/{id}")
    @AnalyticsEvent(name = "patch_favorite_route")
    fun editSavedRoute(
        @Path("userId") userId: String,
        @Path("uuid") uuid: String,
        @Path("id") routePlanId: String,
        @Body request: SaveRouteRequest,
    ):Call<SaveRouteResponseAttributes>

    /**
     * The only static header here is X-VehicleIdType: UUID. Unlike the other methods, it sets no
     * vnd.api+json Content-Type, so the body's content type comes from the converter's
     * RequestBody.
     */
    @PATCH("acme/route-planner/v1/users/{userId}/cars/{uuid}/route-plans/{route_plan_id}")
    @AnalyticsEvent(name = "patch_scheduled_route")
    @Headers("X-VehicleIdType: UUID")
    fun updateRoutePlanForId(
        @Path("userId") kid: String,
        @Path("uuid") uuid: String?,
        @Path("route_plan_id") routePlanId: String,
        @Body request: ScheduledRouteRequest,
    ):Call<ScheduledRouteResponseAttributes>

    /**
     * The reply is parsed into SaveRouteDataResponse instead of staying a raw ResponseBody as in
     * deleteSyraNixPlan.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("acme/route-planner/v2/users/{userId}/cars/{uuid}/rp-favorite-route/{id}")
    @AnalyticsEvent(name = "delete_rp_favorite_route")
    fun deleteSavedRoute(
        @Path("userId") userId: String,
        @Path("uuid") uuid: String,
        @Path("id") id: String
    ):Call<SaveRouteDataResponse>

    /**
     * offset and limit are non-null Ints, so both are always sent. For example, (…, 0, 20) appends
     * ?offset=0&limit=20.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_favorite_route")
    @GET("acme/route-planner/v1/users/{userId}/cars/{uuid}/rp-favorite-route")
    fun getFavoriteRoute(
        @Path("userId") userId: String,
        @Path("uuid") uuid: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<FavoriteRouteAttributes>


    /**
     * The path holds only the vehicle, with no user id. The nullable vin must still be non-null
     * when the request is built.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v2/cars/{vin}/locations")
    @AnalyticsEvent(name = "post_location")
    fun postLocationById(
        @Path("vin") vin: String?,
        @Body requestBody: LocationByIdRequest
    ): Call<LocationByIdResponse>

    /**
     * Same path shape and nullability rule as postLocationById. Only the request and response
     * types and the final segment differ.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v2/cars/{vin}/radius-search")
    @AnalyticsEvent(name = "post_radius_search")
    fun postGeoSearchRadius(
        @Path("vin") vin: String?,
        @Body requestBody: GeoSearchRadiusRequest
    ): Call<GeoSearchRadiusResponse>


    /**
     * The Kotlin vin fills {uuid}. Search history is read at v1 but posted and deleted at v2, with
     * paging encoded as in getFavoriteRoute.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_rp_search_history")
    @GET("acme/route-planner/v1/users/{userId}/cars/{uuid}/rp-search-history")
    fun getSearchHistory(
            @Path("userId") userId: String,
            @Path("uuid") vin: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Call<SearchDestinationAttributes>

    /**
     * Favorite places are listed at v1 but posted and deleted at v2. The offset and limit values
     * are always present in the query.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_rp_favorite_place")
    @GET("acme/route-planner/v1/users/{userId}/cars/{uuid}/rp-favorite-place")
    fun getSearchFavorite(
            @Path("userId") userId: String,
            @Path("uuid") uuid: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Call<SearchFavoriteAttributes>

    /**
     * A single category string filters the list. All three my-place calls (get, post and delete)
     * use v1.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_rp_my_place")
    @GET("acme/route-planner/v1/users/{userId}/cars/{uuid}/rp-my-place")
    fun getSearchPlace(
            @Path("userId") userId: String,
            @Path("uuid") uuid: String?,
            @Query("category") category: String
    ): Call<MyPlaceAttributes>

    /**
     * Sends the same SearchFavoriteRequest body type as postSearchFavorite. Only the path segment
     * and response type differ, and the Kotlin vin fills {uuid}.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("acme/route-planner/v2/users/{userId}/cars/{uuid}/rp-search-history")
    @AnalyticsEvent(name = "post_search_history")
    fun postSearchHistory(
            @Path("userId") userId: String,
            @Path("uuid") vin: String?,
            @Body requestBody: SearchFavoriteRequest
    ): Call<HistoryPlaceData>

    /**
     * Uses the same body as postSearchHistory but targets the rp-favorite-place path and parses
     * HistoryPlaceAttributes.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("acme/route-planner/v2/users/{userId}/cars/{uuid}/rp-favorite-place")
    @AnalyticsEvent(name = "post_rp_favorite_place")
    fun postSearchFavorite(
            @Path("userId") userId: String,
            @Path("uuid") uuid: String?,
            @Body requestBody: SearchFavoriteRequest
    ): Call<HistoryPlaceAttributes>

    /**
     * Posts a CategoryRequest and parses the same MyPlaceAttributes type that getSearchPlace
     * returns.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("acme/route-planner/v1/users/{userId}/cars/{uuid}/rp-my-place")
    @AnalyticsEvent(name = "post_search_place")
    fun postSearchPlace(
            @Path("userId") userId: String,
            @Path("uuid") uuid: String?,
            @Body requestBody: CategoryRequest
    ): Call<MyPlaceAttributes>

    /**
     * Deletes one favorite place by id at v2. The SearchDeleteResponse type is shared with
     * deleteSearchHistoryById.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("acme/route-planner/v2/users/{userId}/cars/{uuid}/rp-favorite-place/{id}")
    @AnalyticsEvent(name = "delete_rp_favorite_place")
    fun deleteSearchFavoriteById(
            @Path("userId") userId: String,
            @Path("uuid") uuid: String?,
            @Path("id") id: String
    ): Call<SearchDeleteResponse>


    /**
     * Mirrors deleteSearchFavoriteById, differing only in the rp-search-history segment.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("acme/route-planner/v2/users/{userId}/cars/{uuid}/rp-search-history/{id}")
    @AnalyticsEvent(name = "delete_search_history")
    fun deleteSearchHistoryById(
            @Path("userId") userId: String,
            @Path("uuid") uuid: String?,
            @Path("id") id: String
    ): Call<SearchDeleteResponse>

    /**
     * The Kotlin uuid fills {vin} and is non-null here, unlike the nullable vin of
     * postLocationById.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v2/cars/{vin}/route-search")
    @AnalyticsEvent(name = "post_route_search")
    fun postRouteSearch(
            @Path("vin") uuid: String,
            @Body requestBody: RouteSearchRequest
    ): Call<RouteSearchResponseAttributes>

    /**
     * The category is a path segment and gets percent-encoded, so "Home Office" becomes
     * Home%20Office.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("acme/route-planner/v1/users/{userId}/cars/{uuid}/rp-my-place/{category}")
    @AnalyticsEvent(name = "delete_category")
    fun deleteCategory(
            @Path("userId") userId: String,
            @Path("uuid") uuid: String?,
            @Path("category") category: String
    ): Call<MyPlaceData>

    /**
     * Uses the unprefixed v1 path, where the Kotlin kid fills {userId} and uuid fills {vin}.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/users/{userId}/cars/{vin}/route-plans/{route_plan_id}")
    @AnalyticsEvent(name = "get_route_plan_by_id")
    fun getRoutePlanById(
        @Path("userId") kid: String,
        @Path("vin") uuid: String,
        @Path("route_plan_id") routePlanId: String
    ):Call<RoutePlanDetailAttributes>

}
