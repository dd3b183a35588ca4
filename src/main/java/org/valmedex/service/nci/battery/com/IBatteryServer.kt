/*
 * Declares the Retrofit calls for a vehicle's battery, charging, charge history, notification
 * threshold and vehicle-to-load settings, each addressed by the VIN in the path. Every method
 * returns a Call, so nothing is sent until the caller executes or enqueues it. Each call carries
 * an AnalyticsEvent name, and most also set the JSON:API content type.
 */
package org.valmedex.service.nci.battery.com

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import org.valmedex.service.nci.battery.model.BatteryStatus
import org.valmedex.service.nci.battery.model.CarData
import org.valmedex.service.nci.battery.model.ChargeHistoryDataModel
import org.valmedex.service.nci.battery.model.ChargeScheduleSettings
import org.valmedex.service.nci.battery.model.ChargeValueResponseData
import org.valmedex.service.nci.battery.model.ChargesListDataModel
import org.valmedex.service.nci.battery.model.SetLimitResponse
import org.valmedex.service.nci.battery.model.V2lSettings
import org.valmedex.service.nci.battery.model.V2lStateAttributes
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IBatteryServer {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null canGen sends no canGen
     * at all.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_battery_status")
    @GET("v3/cars/{vin}/battery-status")
    fun getBatteryStatus(@Path("vin") vin: String, @Query("canGen") canGen: String?): Call<BatteryStatus>

    /**
     * Sent as a POST with a prebuilt RequestBody, which Retrofit passes through without
     * conversion.
     */
    @AnalyticsEvent(name = "post_refresh_battery_status")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/actions/refresh-battery-status")
    fun getBatteryRefreshServer(@Path("vin") vin: String, @Body postData: RequestBody): Call<BatteryStatus>

    @AnalyticsEvent(name = "get_charging_settings")
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/cars/{vin}/charging-settings")
    fun getChargingSettings(@Path("vin") vin: String): Call<ChargeScheduleSettings>

    /**
     * Unlike most calls here it sets no Content-Type header; type is always sent, while a null
     * start or end is left out of the query.
     */
    @AnalyticsEvent(name = "get_charge_history")
    @GET("v1/cars/{vin}/charge-history")
    fun getChargeHistory(@Path("vin") vin: String, @Query("type") type: String, @Query("start") start: Int?, @Query("end") end: Int?): Call<ChargeHistoryDataModel>

    /**
     * Same optional start and end range as getChargeHistory, also without the content type header.
     */
    @AnalyticsEvent(name = "get_charges")
    @GET("v1/cars/{vin}/charges")
    fun getCharges(@Path("vin") vin: String, @Query("start") start: Int?, @Query("end") end: Int?): Call<ChargesListDataModel>

    @AnalyticsEvent(name = "get_minimum_charge_limit")
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/cars/{vin}/minimum-charge-limit")
    fun getChargingLimit(@Path("vin") vin: String): Call<CarData>

    /**
     * Writes to actions/minimum-charge, a different path from the minimum-charge-limit read above.
     */
    @AnalyticsEvent(name = "post_minimum_charge_limit")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/actions/minimum-charge")
    fun postSetLimitMinimumCharge(@Path("vin") vin: String, @Body postData: RequestBody): Call<SetLimitResponse>

    /**
     * The only v2 endpoint here; its response is parsed as ChargeScheduleSettings, the same type
     * getChargingSettings returns.
     */
    @AnalyticsEvent(name = "post_charge_schedule")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v2/cars/{vin}/actions/charge-schedule")
    fun postChargeSchedule(@Path("vin") vin: String, @Body postChargeSchedule: RequestBody): Call<ChargeScheduleSettings>

    @AnalyticsEvent(name = "post_charge_value_for_notification")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/notification/charge-value")
    fun postChargeValueForNotification(@Path("vin") vin: String, @Body notificationLevel: RequestBody): Call<ChargeValueResponseData>

    /**
     * The DELETE path orders its segments as charge-value/notification, the reverse of the POST
     * above.
     */
    @AnalyticsEvent(name = "delete_charge_value_for_notification")
    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("v1/cars/{vin}/charge-value/notification")
    fun deleteChargeValueForNotification(@Path("vin") vin: String): Call<ChargeValueResponseData>

    @AnalyticsEvent(name = "get_v2l_status")
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/cars/{vin}/load-status")
    fun getV2lSettings(@Path("vin") vin: String): Call<V2lSettings>

    /**
     * Unlike the other writes, the body is a typed V2lStateAttributes object serialized by the
     * Retrofit instance's converter, and the same type is parsed from the response.
     */
    @AnalyticsEvent(name = "post_v2l_minimum_battery_level")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/battery-level")
    fun postSocLimitationLevel(@Path("vin") vin: String, @Body vehicleToLoadStateAttributes: V2lStateAttributes): Call<V2lStateAttributes>
}
