/*
 * Retrofit interface for reading and changing a car's restrictions, with every path built from the
 * VIN under v1/cars/{vin}/settings. One GET returns the restrictions. Curfew, speed and area
 * restrictions each have a POST that sends a raw JSON body and a DELETE that addresses one entry
 * by integer id. Every method returns Call<GfcRestrictions>, and each carries an AnalyticsEvent
 * name.
 */
package org.valmedex.service.nci.restrictions.com

import okhttp3.RequestBody

import org.valmedex.service.nci.restrictions.model.GfcRestrictions

import analytics3.AnalyticsEvent

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface IRestrictionsServer {

    @AnalyticsEvent(name = "get_gfc_restrictions")
    @GET("v1/cars/{vin}/settings/gfc_restrictions")
    fun getRestrictions(@Path("vin") vinCode: String): Call<GfcRestrictions>

    /**
     * The integer id is placed into the path after the restriction type, so it must identify an
     * existing curfew entry for that VIN.
     */
    @AnalyticsEvent(name = "delete_curfew_restrictions")
    @Headers("Content-Type: application/json")
    @DELETE("v1/cars/{vin}/settings/curfew_restrictions/{id}")
    fun deleteTimeRestriction(
            @Path("vin") vinCode: String,
            @Path("id") id: Int
    ) : Call<GfcRestrictions>

    /**
     * The body is a prebuilt RequestBody, so the caller must serialize the JSON; the header only
     * declares its content type.
     */
    @AnalyticsEvent(name = "post_curfew_restrictions")
    @Headers("Content-Type: application/json")
    @POST("v1/cars/{vin}/settings/curfew_restrictions")
    fun postTimeRestriction(
            @Path("vin") vinCode: String,
            @Body body: RequestBody
    ) : Call<GfcRestrictions>

    @AnalyticsEvent(name = "delete_speed_restrictions")
    @Headers("Content-Type: application/json")
    @DELETE("v1/cars/{vin}/settings/speed_restrictions/{id}")
    fun deleteSpeedRestriction(
            @Path("vin") vinCode: String,
            @Path("id") id: Int
    ) : Call<GfcRestrictions>

    @AnalyticsEvent(name = "post_speed_restrictions")
    @Headers("Content-Type: application/json")
    @POST("v1/cars/{vin}/settings/speed_restrictions")
    fun postSpeedRestriction(
            @Path("vin") vinCode: String,
            @Body body: RequestBody
    ) : Call<GfcRestrictions>

    /**
     * deleteDalraVia and postDalraVia address the area_restrictions path.
     */
    @AnalyticsEvent(name = "delete_area_restrictions")
    @Headers("Content-Type:application/json")
    @DELETE("v1/cars/{vin}/settings/area_restrictions/{id}")
    fun deleteDalraVia(
            @Path("vin") vinCode: String,
            @Path("id") id: Int
    ) : Call<GfcRestrictions>

    @AnalyticsEvent(name = "post_area_restrictions")
    @Headers("Content-Type: application/json")
    @POST("v1/cars/{vin}/settings/area_restrictions")
    fun postDalraVia(
            @Path("vin") vinCode: String,
            @Body body: RequestBody
    ) : Call<GfcRestrictions>
}
