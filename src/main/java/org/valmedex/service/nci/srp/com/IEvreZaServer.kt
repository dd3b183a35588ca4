/*
 * Declares the Retrofit calls for registering a device against a user's vehicle: request a
 * one-time code, register the device, poll its registration status, list a vehicle's registered
 * devices and delete one. Each method returns a Call, and nothing is sent until the caller
 * executes or enqueues it. The code and register endpoints come in pairs that share a path and
 * body and differ only by an extra X-VehicleIdType header.
 */
package org.valmedex.service.nci.srp.com

import okhttp3.ResponseBody
import org.valmedex.service.nci.srp.model.DeviceDetailsResponses
import org.valmedex.service.nci.srp.model.GenerateDeviceRegisterRequest
import org.valmedex.service.nci.srp.model.GenerateOtpRequest
import analytics3.AnalyticsEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface IEvreZaServer {

    /**
     * The userId and vehicleId arguments fill the path, the GenerateOtpRequest is sent as the
     * body, and the raw ResponseBody is returned for the caller to read.
     */
    @POST("v1/users/{userId}/vehicles/{vehicleId}/generate-device-otp")
    @AnalyticsEvent(name = "post_generate_otp_device_registration")
    fun postOtpGeneration(@Path("userId") userId: String, @Path("vehicleId") vehicleId: String, @Body requestBody: GenerateOtpRequest
    ): Call<ResponseBody>

    /**
     * Same request as postOtpGeneration, plus a header marking vehicleId as a UUID.
     */
    @POST("v1/users/{userId}/vehicles/{vehicleId}/generate-device-otp")
    @Headers("X-VehicleIdType: UUID")
    @AnalyticsEvent(name = "post_generate_otp_device_registration")
    fun postOtpGenerationForSecondary(@Path("userId") userId: String, @Path("vehicleId") vehicleId: String, @Body requestBody: GenerateOtpRequest
    ): Call<ResponseBody>

    @POST("v1/users/{userId}/vehicles/{vehicleId}/register-device")
    @AnalyticsEvent(name = "post_register_device")
    fun postDeviceRegistration(@Path("userId") userId: String, @Path("vehicleId") vehicleId: String, @Body requestBody: GenerateDeviceRegisterRequest
    ): Call<ResponseBody>

    /**
     * Same request as postDeviceRegistration, plus the UUID vehicle id header.
     */
    @POST("v1/users/{userId}/vehicles/{vehicleId}/register-device")
    @Headers("X-VehicleIdType: UUID")
    @AnalyticsEvent(name = "post_register_device")
    fun postDeviceRegistrationForSecondary(@Path("userId") userId: String, @Path("vehicleId") vehicleId: String, @Body requestBody: GenerateDeviceRegisterRequest
    ): Call<ResponseBody>

    /**
     * The path is filled with userId, vehicleId and deviceId, and the body is returned raw for the
     * caller to parse.
     */
    @GET("v1/users/{userId}/vehicles/{vehicleId}/devices/{deviceId}/registration-status")
    @Headers("Content-Type: application/json")
    @AnalyticsEvent(name = "get_device_registration_status")
    fun getDeviceRegistrationStatus(@Path("userId") userId: String, @Path("vehicleId") vehicleId: String,@Path("deviceId") deviceId: String): Call<ResponseBody?>?

    @GET("v1/vehicles/{vehicleId}/registered-devices")
    @Headers("Content-Type: application/json")
    @AnalyticsEvent(name = "get_device_registered_details")
    fun getDeviceListStatus(@Path("vehicleId") vehicleId: String): Call<DeviceDetailsResponses?>?

    @DELETE("v1/vehicles/{vehicleId}/devices/{deviceId}")
    @AnalyticsEvent(name = "delete_registered_device")
    fun deleteRegisteredDevice(@Path("vehicleId") vin: String,@Path("deviceId") deviceId: String): Call<ResponseBody?>?
}
