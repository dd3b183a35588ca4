/*
 * Declares the Retrofit calls that remove a vehicle, identified by its VIN, from an account, each
 * returning a Call that yields a DeleteVehicleResponse. The first two put the user id in the path
 * and differ in HTTP method and path version. The third sends a client token and brand as headers
 * instead. Each call is tagged with an analytics event name.
 */
package org.valmedex.service.nci.lannoro.com

import analytics3.AnalyticsEvent
import org.valmedex.service.nci.lannoro.model.DeleteVehicleResponse
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ILannoRoServer {

    @DELETE("v1/users/{userId}/vehicles/{vin}")
    @AnalyticsEvent(name = "delete_vehicle_details")
    fun deleteVehicleNonRci(@Path("userId") userId: String, @Path("vin") vin: String):
            Call<DeleteVehicleResponse>

    @POST("v3/users/unpair/{userId}/vehicles/{vin}")
    @AnalyticsEvent(name = "delete_vehicle_details")
    fun deleteVehicle(@Path("userId") userId: String, @Path("vin") vin: String):
            Call<DeleteVehicleResponse>

    @Headers("Content-Type: application/vnd.api+json")
    @POST("v4/users/unpair/vehicles/{vin}")
    @AnalyticsEvent(name = "post_delete_vehicle")
    fun deleteVehicleOneID(@Header("Client-Token") token: String,
                           @Header("brand") brand: String,
                           @Path("vin") vin: String):
            Call<DeleteVehicleResponse>
}
