/*
 * Declares the Retrofit endpoints for linking a vehicle to a user by VIN, checking a VIN's
 * identity, starting proof of presence, and reading the pairing category and support contacts.
 * Each method returns a Call that sends nothing until it is executed or enqueued. Each method also
 * carries an AnalyticsEvent name for its request.
 */
package org.valmedex.service.nci.addvehicle.com

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import org.valmedex.service.nci.addvehicle.model.AddVehiclePairingModel
import org.valmedex.service.nci.addvehicle.model.AddVehicleRequest
import org.valmedex.service.nci.addvehicle.model.ContactSupportModel
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicleResponse
import org.valmedex.service.nci.addvehicle.model.PopPayload
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IAddVehicleServer {
    /**
     * Links the VIN to the given user through the v5 path and returns the link response.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v5/users/{userId}/vehicles/{vin}")
    @AnalyticsEvent(name = "post_rci_vehicle_details")
    fun postAddVehicle(@Path("userId") userId: String,
        @Path("vin") vin: String,
        @Body request: AddVehicleRequest): Call<LinkUserVehicleResponse>


    /**
     * Sends the same request body as postAddVehicle, but to the v6 path and under a different
     * analytics event name.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v6/users/{userId}/vehicles/{vin}")
    @AnalyticsEvent(name = "post_vehicle_details")
    fun postAddVehicleNonRci(@Path("userId") userId: String,
                       @Path("vin") vin: String,
                       @Body request: AddVehicleRequest): Call<LinkUserVehicleResponse>

    /**
     * Has no userId in the path. The caller is identified instead by the Client-Token and brand
     * headers.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v7/users/vehicles/{vin}")
    @AnalyticsEvent(name = "post_add_vehicle")
    fun postAddVehicleOneID(@Path("vin") vin: String,
                            @Header("Client-Token") token: String,
                            @Header("brand") brand: String,
                             @Body request: AddVehicleRequest): Call<LinkUserVehicleResponse>

    /**
     * Looks up the identity record for a VIN; it takes no user or body.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v3/vehicles/{vin}/identity")
    @AnalyticsEvent(name = "get_vin_identity")
    fun getVinValidation(@Path("vin") vin: String): Call<VehicleIdentity>

    /**
     * Takes a raw RequestBody, so the caller has to serialize the payload itself rather than pass
     * a model object.
     */
    @POST("v1/users/{userId}/vehicles/{vin}/pop-init")
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "post_pop_init")
    fun postProofOfPresenceInit(@Path("userId") userId: String,
                                @Path("vin") vin: String,
                                @Body requestBody: RequestBody): Call<PopPayload>

    /**
     * Returns the pairing step category for the VIN as an AddVehiclePairingModel.
     */
    @GET("v1/pairing-step-category/{vin}")
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_pairing_step_category")
    fun getPairingStepCategory(@Path("vin") vin: String): Call<AddVehiclePairingModel>

    /**
     * Both values are sent as the countryCode and brand query parameters.
     */
    @GET("v2/contact-support")
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "get_contact_support")
    fun getContactSupport(@Query("countryCode") countryCode: String,
                          @Query("brand") mBrand: String): Call<ContactSupportModel>
}
