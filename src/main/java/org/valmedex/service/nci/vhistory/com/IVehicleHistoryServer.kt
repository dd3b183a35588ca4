package org.valmedex.service.nci.vhistory.com

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import org.valmedex.service.nci.vhistory.model.EnergyUnitCost
import org.valmedex.service.nci.vhistory.model.TripHistories
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface to servers
 */
interface IVehicleHistoryServer {

    /**
     * Get user's custom energy unit cost per vin
     */
    @GET("v1/cars/{vin}/energy-unit-cost")
    @AnalyticsEvent(name = "get_energy_unit_cost")
    fun getEnergyUnitCost(@Path("vin") vin: String
    ): Call<EnergyUnitCost>

    /**
     * Post user's custom energy unit cost per vin
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/energy-unit-cost")
    @AnalyticsEvent(name = "post_energy_unit_cost")
    fun postEnergyUnitCost(@Path("vin") vin: String, @Body request:  RequestBody
    ): Call<EnergyUnitCost>

    /**
     * Get vehicle trip history per type
     */
    @GET("v1/cars/{vin}/trip-history")
    @AnalyticsEvent(name = "get_trip_history")
    fun getTripHistories(@Path("vin") vin: String, @Query("type") type: String, @Query("start") start: Int, @Query("end") end: Int
    ): Call<TripHistories>

}
