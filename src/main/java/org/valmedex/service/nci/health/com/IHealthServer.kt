/*
 * Declares Retrofit GET endpoints that fetch health status, vehicle status and tyre pressure for
 * one vehicle. The vin fills the path segment and canGen, where present, is sent as a query
 * parameter. Each method returns an unexecuted Call, which the caller runs, and the Retrofit
 * instance's converter maps the body to the declared model type.
 */
package org.valmedex.service.nci.health.com

import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.HealthStatusV2
import org.valmedex.service.nci.health.model.VehicleStatus
import org.valmedex.service.nci.health.model.XFKTyrPressure

import analytics3.AnalyticsEvent

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IHealthServer {

    /**
     * Vehicle information
     */
    @AnalyticsEvent(name = "get_health_status")
    @GET("v2/cars/{vin}/health-status")
    fun healthStatusV2(@Path("vin") vin : String, @Query("canGen") canGen : String): Call<HealthStatusV2>

    /**
     * Vehicle information
     */
    @AnalyticsEvent(name = "get_health_status")
    @GET("v1/cars/{vin}/health-status")
    fun healthStatus(@Path("vin") vin : String,  @Query("canGen") canGen : String): Call<HealthStatus>

    /**
     * Uses the same get_health_status analytics name as the two health-status calls, so the name
     * alone does not tell them apart.
     */
    @AnalyticsEvent(name = "get_health_status")
    @GET("v1/cars/{vin}/vehicle-status")
    fun vehicleHealthStatus(@Path("vin") vin: String,@Query("canGen") canGen : String): Call<org.valmedex.service.nci.health.model.VehicleStatus>

    /**
     * Only endpoint here without a canGen query parameter.
     */
    @AnalyticsEvent(name = "get_pressure")
    @GET("v1/cars/{vin}/pressure")
    fun xfkHealthStatus(@Path("vin") vin: String): Call<XFKTyrPressure>
}
