/*
 * Declares the Retrofit API for remote vehicle commands and status reads, almost all keyed by the
 * VIN as a path segment. Commands are POSTs under v1/cars/{vin}/actions/..., and current state is
 * read with GETs. Some endpoints are declared twice with the same path but different body or
 * response types, so callers pick the model the reply is decoded into. Examples are the two
 * hvac-start calls, the two engine-start calls and the v2 hvac-schedule and hvac-settings pairs.
 * Every method also carries an AnalyticsEvent name.
 */
package org.valmedex.service.nci.remote.com

import okhttp3.RequestBody
import analytics3.AnalyticsEvent
import org.valmedex.service.nci.climate.model.HvacRepeatStatus
import org.valmedex.service.nci.climate.model.HvacScheduleSettings
import org.valmedex.service.nci.remote.model.EngineStatusRES
import org.valmedex.service.nci.remote.model.LockStatus
import org.valmedex.service.nci.remote.model.PinCodeStatus
import org.valmedex.service.nci.remote.model.RefreshLockStatus
import org.valmedex.service.nci.remote.model.VehicleControls
import org.valmedex.service.nci.remote.model.VehicleControlsRES
import org.valmedex.service.nci.remote.model.WakeUpStatus
import org.valmedex.service.nci.remote.model.temperature.RefreshTemperatureStatus
import org.valmedex.service.nci.remote.model.temperature.Temperature
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Each method returns a Retrofit Call, so no request is sent until the caller runs execute or
 * enqueue. A Call can run only once, so a retry needs clone.
 */
interface IRemoteServer {

    /**
     * Update Temperature
     */
    @POST("v1/cars/{vin}/actions/hvac-start")
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "post_hvac_start")
    fun updateTemperatureForPz1d(@Path("vin") vin:String, @Body request: RequestBody):Call<Temperature>

    /**
     * Update Temperature
     */
    @POST("v1/cars/{vin}/actions/hvac-start")
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "post_hvac_start")
    fun updateTemperature(@Path("vin")vin:String,@Body request: RequestBody):Call<Temperature>

    /**
     * Start charging
     */
    @POST("v1/cars/{vin}/actions/charging-start")
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "post_charging_start")
    fun chargingStart(@Path("vin")vin:String,@Body controlVehicle:VehicleControls): Call<VehicleControls>

    /**
     * Stop charging
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/actions/charging-start")
    @AnalyticsEvent(name = "post_charging_start")
    fun chargingStop(@Path("vin") vin:String,@Body controlVehicle:VehicleControls): Call<VehicleControls>

    /**
     * Start / Stop engine
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/actions/engine-start")
    @AnalyticsEvent(name = "post_engine_start")
    fun engineStart(@Path("vin") vin:String,@Body controlVehicle:VehicleControls):Call<VehicleControls>
    /** 
     * Start / Stop engine
     */ 
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/actions/engine-start")
    @AnalyticsEvent(name = "post_engine_start")
    fun engineStartRES(@Path("vin") vin:String,@Body controlVehicle: RequestBody):Call<VehicleControlsRES>

    /**
     * Posts VehicleControls to the horn-lights action with the JSON:API content type and decodes
     * the reply as VehicleControls.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/actions/horn-lights")
    @AnalyticsEvent(name = "post_horn_lights")
    fun lanveVik(@Path("vin") vin:String,@Body controlVehicle:VehicleControls): Call<VehicleControls>

    /**
     * Lock Unlock the car
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/actions/lock-unlock")
    @AnalyticsEvent(name = "post_lock_unlock")
    fun lockUnlockVehicle(@Path("vin") vin:String,@Body controlVehicle: VehicleControls):Call<VehicleControls>

    /**
     * A GET sends no body, so no Content-Type header is declared; the reply is decoded as
     * LockStatus.
     */
    @GET("v1/cars/{vin}/lock-status")
    @AnalyticsEvent(name = "get_lock_status")
    fun getLockStatus(@Path("vin") vin:String):Call<LockStatus>

    /**
     * No Content-Type header is declared, unlike the other action posts, so the media type comes
     * from the RequestBody the caller builds.
     */
    @POST("v1/cars/{vin}/actions/refresh-lock-status")
    @AnalyticsEvent(name = "post_refresh_lock_status")
    fun postRefreshLockStatus(@Path("vin") vin:String, @Body request: RequestBody):Call<RefreshLockStatus>

    /**
     * As with the lock-status refresh, the content type is taken from the supplied RequestBody.
     */
    @AnalyticsEvent(name = "post_wake_up_vehicle")
    @POST("v1/cars/{vin}/actions/wake-up-vehicle")
    fun postWakeUpVehicle(@Path("vin")vin:String, @Body request: RequestBody):Call<WakeUpStatus>

    /**
     * The path has no VIN, and PinCodeStatus serves as both the request body and the decoded
     * response.
     */
    @POST("v1/set-pin-status")
    @AnalyticsEvent(name = "post_pincode_status")
    fun postPinCodeStatus(@Body pinCodeStatus: PinCodeStatus):Call<PinCodeStatus>

    /**
     * Here the VIN follows the resource name, unlike the v1/cars/{vin}/... paths used elsewhere.
     */
    @GET("v1/pin-status/{vin}")
    @AnalyticsEvent(name = "get_pincode_status")
    fun getPinCodeStatus(@Path("vin")vin: String):Call<PinCodeStatus>


    /**
     * Shares its path and analytics name with postHvacRepeatSettings and differs only in decoding
     * the reply as HvacScheduleSettings.
     */
    @AnalyticsEvent(name = "post_hvac_schedule")
    @POST("v2/cars/{vin}/actions/hvac-schedule")
    @Headers("Content-Type: application/vnd.api+json")
    fun postHvacSettings(@Path("vin")vin: String, @Body request: RequestBody): Call<HvacScheduleSettings>

    /**
     * Same GET as getHvacScheduleSettings, decoded into HvacScheduleSettings instead of
     * HvacRepeatStatus.
     */
    @AnalyticsEvent(name = "get_hvac_schedule")
    @GET("v1/cars/{vin}/hvac-settings")
    @Headers("Content-Type: application/vnd.api+json")
    fun getHvacSettings(@Path("vin") vin: String): Call<HvacScheduleSettings>

    /**
     * Same v2 hvac-schedule POST as postHvacSettings, with the reply read as HvacRepeatStatus.
     */
    @AnalyticsEvent(name = "post_hvac_schedule")
    @POST("v2/cars/{vin}/actions/hvac-schedule")
    @Headers("Content-Type: application/vnd.api+json")
    fun postHvacRepeatSettings(@Path("vin")vin: String, @Body request: RequestBody): Call<HvacRepeatStatus>

    /**
     * Same hvac-settings GET as getHvacSettings, with the reply read as HvacRepeatStatus.
     */
    @AnalyticsEvent(name = "get_hvac_schedule")
    @GET("v1/cars/{vin}/hvac-settings")
    @Headers("Content-Type: application/vnd.api+json")
    fun getHvacScheduleSettings(@Path("vin") vin: String): Call<HvacRepeatStatus>

    /**
     * GetTemperature
     */
    @GET("v1/cars/{vin}/hvac-status")
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_hvac_status")
    fun getTemperature(@Path("vin")vin:String):Call<TemperatureStatus>

    /**
     * Posts a refresh request whose reply is RefreshTemperatureStatus, a separate model from the
     * TemperatureStatus returned by getTemperature.
     */
    @POST("v1/cars/{vin}/actions/refresh-hvac-status")
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "post_refresh_hvac_status")
    fun refreshTemperatureStatus(@Path("vin") vin: String, @Body request: RequestBody):Call<RefreshTemperatureStatus>

    /**
     * Although named like a read, this POSTs to request-res-status and decodes the reply as
     * VehicleControls.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/actions/request-res-status")
    @AnalyticsEvent(name = "post_request_res_status")
    fun getEngineStatus(@Path("vin") vin:String,@Body request: RequestBody):Call<VehicleControls>

    /**
     * Reads the v2 res-state endpoint with a GET and no body, decoded as EngineStatusRES, the same
     * family as the engineStartRES reply type.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v2/cars/{vin}/res-state")
    @AnalyticsEvent(name = "get_res_status")
    fun getEngineStatusRES(@Path("vin") vin:String): Call<EngineStatusRES>
}
