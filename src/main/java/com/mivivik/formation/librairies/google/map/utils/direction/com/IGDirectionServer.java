/*
 * Retrofit interface declaring a GET to maps/api/directions/json, resolved against the base URL of
 * the Retrofit instance that creates it. The response is declared as a List of RouteDirection.
 */
package com.mivivik.formation.librairies.google.map.utils.direction.com;

import app.route2.RouteDirection;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGDirectionServer {
    /**
     * Retrofit leaves out any String argument passed as null. The primitive alternatives flag is
     * always sent, as true or false.
     */
    @GET("maps/api/directions/json")
    Call<List<RouteDirection>> getGDirections(@Query("origin") String origin, @Query("destination") String arrival, @Query( "mode" ) String mode, @Query( "waypoints" ) String waypoints, @Query( "alternatives" ) boolean alternatives, @Query( "avoid" ) String avoid, @Query( "language" ) String language, @Query( "units" ) String unit, @Query( "region" ) String region, @Query( "departure_time" ) String departureTime, @Query( "arrival_time" ) String arrivalTime, @Query( "key" ) String apiKey);
}
