/*
 * Declares the Retrofit endpoints for vehicle location and map lookups: distance matrix, reverse
 * geocoding, directions, and reading or refreshing a car's position by VIN. Each method only
 * builds a Call, and nothing is sent until the caller executes or enqueues it. The Retrofit
 * instance that implements this interface supplies the base URL and the converters. Query
 * parameters are appended after the trailing question mark in the order they are declared.
 */
package org.valmedex.service.nci.vlocation.com

import okhttp3.RequestBody

import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel
import org.valmedex.service.nci.srpinhouse.model.RouteSearchDirectionsResponse
import org.valmedex.service.nci.vlocation.model.LocationDistance
import org.valmedex.service.nci.vlocation.model.VehicleLocation

import analytics3.AnalyticsEvent

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IVehicleLocationServer {

    @GET("v1/maps/api/distancematrix/json?")
    @AnalyticsEvent(name = "get_distancematrix")
    fun getDistance(@Query("origins") source: String,
                    @Query("destinations") destination: String,
                    @Query("mode") travelMode: String,
                    @Query("language") language: String): Call<LocationDistance>

    @GET("v1/maps/api/geocode/json?")
    @AnalyticsEvent(name = "get_geocode")
    fun getAddress(@Query("latlng") latLong: String,
                   @Query("language") language: String): Call<PlaceAddressModel>

    /**
     * Retrofit substitutes the vin value into the path and URL-encodes it. This call and
     * getDirections also declare a JSON:API content type header, although a GET carries no body.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/cars/{vin}/location")
    @AnalyticsEvent(name = "get_location")
    fun location(@Path("vin") vin: String): Call<VehicleLocation>

    /**
     * Retrofit adds one waypoints parameter per list entry, so listOf("a", "b") yields
     * waypoints=a&waypoints=b. A null alternatives drops that parameter, while every String
     * parameter is sent even when it is empty.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/maps/api/directions/json?")
    @AnalyticsEvent(name = "get_directions")
    fun getDirections(@Query("origin") source: String,
                      @Query("destination") destination: String,
                      @Query("waypoints") waypoints: List<String>,
                      @Query("mode") travelMode: String,
                      @Query("alternatives") alternatives: Boolean?,
                      @Query("avoid") avoid: String,
                      @Query("language") language: String,
                      @Query("units") units: String,
                      @Query("region") region: String,
                      @Query("departure_time") departureTime: String,
                      @Query("arrival_time") arrivalTime: String,
                      @Query("traffic_model") trafficModel: String,
                      @Query("transit_mode") transitMode: String,
                      @Query("transit_routing_preference") transitRoutingPreference: String
    ): Call<RouteSearchDirectionsResponse>

    /**
     * The request body is sent as given, so its own media type is the one used for the request.
     */
    @POST("v1/cars/{vin}/actions/refresh-location")
    @AnalyticsEvent(name = "post_refresh_location")
    fun refreshLocation(@Path("vin") vin: String, @Body requestBody: RequestBody): Call<VehicleLocation>

}
