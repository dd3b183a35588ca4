/*
 * Declares the Retrofit calls that read and write a vehicle's EV settings, each addressed by the
 * VIN in the URL path and tagged with an analytics event name.
 */
package org.valmedex.service.nci.xddschedules.com

import analytics3.AnalyticsEvent
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributesRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface IXddSchedulesServer {

    /**
     * The body is serialized by the Retrofit instance's converter, and the reply is parsed into
     * the same ScheduleAttributes type that the GET returns.
     */
    @POST("v1/cars/{vin}/actions/ev/settings")
    @Headers("Content-Type: application/json")
    @AnalyticsEvent(name = "post_ev_settings")
    fun postEvSettings(@Path(value = "vin") vin: String, @Body request: ScheduleAttributesRequest): Call<ScheduleAttributes>

    @GET("v1/cars/{vin}/ev/settings")
    @Headers("Content-Type: application/json")
    @AnalyticsEvent(name = "get_ev_settings")
    fun getEvSettings(@Path(value = "vin") vin: String): Call<ScheduleAttributes>
}
