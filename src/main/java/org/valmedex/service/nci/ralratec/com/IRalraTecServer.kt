/*
 * Declares the Retrofit endpoints for vehicle colours, security questions, and the per-VIN user
 * settings, phone number and cooling status. Each method returns an unexecuted Retrofit Call, and
 * nothing is sent until the caller executes or enqueues it. Paths are relative, so the Retrofit
 * instance's base URL decides the host. The {vin} segment is filled from the vin argument.
 * Response bodies are decoded into the model types by whatever converter that instance registers.
 */
package org.valmedex.service.nci.ralratec.com

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.valmedex.service.nci.ralratec.model.SvtCoolingPeriod
import org.valmedex.service.nci.ralratec.model.SvtPhoneNumber
import org.valmedex.service.nci.ralratec.model.SvtSecurityQuestion
import org.valmedex.service.nci.ralratec.model.SvtUserSettings
import org.valmedex.service.nci.ralratec.model.SvtVehicleColor
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IRalraTecServer {

    /**
     * Only language is sent, as the query parameter ?language=, and the response body is decoded
     * as a JSON array of SvtVehicleColor.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_svt_vehicle_color")
    @GET("v5/modelColor")
    fun getSvtVehicleColor(
        @Query("language") language: String): Call<List<SvtVehicleColor>>

    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_svt_security_question")
    @GET("v1/question")
    fun getSvtSecurityQuestion(
        @Query("brand") brand: String,
        @Query("region") region: String,
        @Query("language") language: String): Call<List<SvtSecurityQuestion>>

    /**
     * The caller-built RequestBody is sent unchanged and the raw ResponseBody comes back, so
     * parsing and closing it are left to the caller. getSvtUserSettings reads the same path.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PUT("v1/svt/vehicles/{vin}/user-settings")
    @AnalyticsEvent(name = "put_svt_user_setting")
    fun putSvtUserSettings(@Path("vin") vin: String, @Body request: RequestBody): Call<ResponseBody>


    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_svt_user_setting")
    @GET("v1/svt/vehicles/{vin}/user-settings")
    fun getSvtUserSettings(@Path("vin") vin: String): Call<SvtUserSettings>

    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_svt_phone_number")
    @GET("v1/svt/vehicles/{vin}/phonenumber")
    fun getSVTPhoneNumber(@Path("vin") vin: String): Call<SvtPhoneNumber>

    /**
     * The cooling-status GET and POST share one path and declare application/json instead of the
     * vnd.api+json used above. Both decode their response into SvtCoolingPeriod.
     */
    @Headers("Content-Type: application/json")
    @AnalyticsEvent(name = "get_svt_cooling_period")
    @GET("v1/svt/vehicles/{vin}/cooling-status")
    fun getCoolingOffStatus(@Path("vin") vin: String): Call<SvtCoolingPeriod>

    @Headers("Content-Type: application/json")
    @AnalyticsEvent(name = "post_svt_cooling_period")
    @POST("v1/svt/vehicles/{vin}/cooling-status")
    fun postCoolingOffStatus(@Path("vin") vin: String, @Body requestBody: RequestBody): Call<SvtCoolingPeriod>
}
