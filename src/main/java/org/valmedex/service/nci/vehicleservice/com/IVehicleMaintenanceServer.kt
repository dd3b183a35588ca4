/*
 * Declares Retrofit calls that read and write a vehicle's maintenance due date on one
 * user-and-vehicle path; GET parses the reply into VehicleServiceDueDate, while POST sends a body
 * the caller has built and expects no content.
 */
package org.valmedex.service.nci.vehicleservice.com

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import org.valmedex.service.nci.vehicleservice.model.VehicleServiceDueDate
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface IVehicleMaintenanceServer {

    @POST("v1/users/{userId}/vehicles/{vin}/duedate")
    @AnalyticsEvent(name = "post_maintenance_duedate")
    @Headers(value = ["Content-Type: application/json"])
    fun postDueDate(
        @Path("vin") vin: String,
        @Path("userId") userId: String,
        @Body requestBody: RequestBody
    ): Call<Void>


    @GET("v1/users/{userId}/vehicles/{vin}/duedate")
    @AnalyticsEvent(name = "get_maintenance_duedate")
    @Headers(value = ["Content-Type: application/json"])
    fun getDueDate(
        @Path("vin") vin: String,
        @Path("userId") userId: String
    ): Call<VehicleServiceDueDate>

}
