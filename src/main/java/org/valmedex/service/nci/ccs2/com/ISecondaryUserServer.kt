/*
 * Declares Retrofit endpoints for a vehicle's secondary-user invitations and ownership: listing
 * invitations, starting an OTP step, accepting or declining, and reading ownership status. Each
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it. The VIN
 * argument fills each URL path.
 */
package org.valmedex.service.nci.ccs2.com

import analytics3.AnalyticsEvent

import org.valmedex.service.nci.ccs2.model.AcceptInvitationRequest
import org.valmedex.service.nci.ccs2.model.DeclineInvitationRequest
import org.valmedex.service.nci.ccs2.model.InvitationList
import org.valmedex.service.nci.ccs2.model.OtpInit
import org.valmedex.service.nci.ccs2.model.OwnershipStatus

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ISecondaryUserServer {

    @AnalyticsEvent(name = "get_secondary_user_list")
    @GET("v1/vehicle/{vin}/invitations")
    fun getInvitationListForSecondaryUser(@Path("vin") vin:String):Call<InvitationList>


    /**
     * The path placeholder is named vehicleId, but the vin argument fills it.
     */
    @AnalyticsEvent(name = "post_otp_init")
    @POST("v1/vehicle/{vehicleId}/invitation/otp-init")
    fun postOtpInit(@Path("vehicleId") vin:String, @Body requestBody: OtpInit):Call<Void>

    @AnalyticsEvent(name = "post_process_invitation")
    @POST("v1/vehicle/{vin}/process-invitation")
    fun postAcceptInvitation(@Path("vin") vin:String, @Body requestBody: AcceptInvitationRequest):Call<Void>

    /**
     * Shares the endpoint and AnalyticsEvent name with postAcceptInvitation; only the request body type
     * separates accept from decline.
     */
    @AnalyticsEvent(name = "post_process_invitation")
    @POST("v1/vehicle/{vin}/process-invitation")
    fun postProcessInvitation(@Path("vin") vin:String, @Body requestBody: DeclineInvitationRequest):Call<Void>

    /**
     * With a leading slash, Retrofit resolves this path from the host root, so any path segment in
     * the base URL is dropped, unlike the other endpoints.
     */
    @GET("/v1/vehicle/{vehicleId}/ownership")
    @Headers("Content-Type: application/json")
    fun getOwnership(@Path("vehicleId") vin:String):Call<OwnershipStatus>
}
