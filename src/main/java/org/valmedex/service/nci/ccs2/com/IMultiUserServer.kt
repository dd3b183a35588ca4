/*
 * Retrofit endpoint definitions for vehicle sharing between users: invitations, delegation roles,
 * delegated permissions, ownership lookups, authority updates and revocation, and OTP initiation.
 * Each method only builds a Call, and nothing is sent until the caller executes or enqueues it.
 * Path values are substituted into URLs relative to the Retrofit base URL, and @Body objects are
 * serialized by Retrofit's converter. Each method also carries an AnalyticsEvent name. The same
 * event name appears on both ownership methods.
 */
package org.valmedex.service.nci.ccs2.com

import okhttp3.ResponseBody

import org.valmedex.service.nci.ccs2.model.AcceptInvitationRequest
import org.valmedex.service.nci.ccs2.model.CancelSharingRequest
import org.valmedex.service.nci.ccs2.model.DeclineInvitationRequest
import org.valmedex.service.nci.ccs2.model.DelegatedAuthority
import org.valmedex.service.nci.ccs2.model.DelegatedAuthorityForSecondaryUser
import org.valmedex.service.nci.ccs2.model.DelegationRequest
import org.valmedex.service.nci.ccs2.model.InvitationList
import org.valmedex.service.nci.ccs2.model.InvitationStatusResponse
import org.valmedex.service.nci.ccs2.model.OtpInit
import org.valmedex.service.nci.ccs2.model.OwnershipStatus
import org.valmedex.service.nci.ccs2.model.PostDelegatedAuthority
import org.valmedex.service.nci.ccs2.model.RolesList
import org.valmedex.service.nci.ccs2.model.UpdateDelegationRequest

import analytics3.AnalyticsEvent

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface IMultiUserServer {

    @AnalyticsEvent(
        name = "get_secondary_user_list"
    )
    /**
     * Retrofit URL-encodes the userId path value because encoded is false by default.
     */
    @GET("v1/users/{userId}/invitations")
    fun getInvitationListForSecondaryUser(@Path("userId") userId: String): Call<InvitationList>

    /**
     * The Content-Type header is sent even though this GET has no body.
     */
    @Headers("Content-Type: application/json")
    @AnalyticsEvent(
        name = "get_delegation_config"
    )
    @GET("v3/vehicle/{vehicleId}/delegation-config")
    fun getDelegationRolesConfig(@Path("vehicleId") vin: String): Call<RolesList>

    @AnalyticsEvent(
        name = "post_delegated_authority"
    )
    /**
     * The parameter is named vin but fills the {vehicleId} segment.
     */
    @POST("v2/vehicle/{vehicleId}/delegate-authority")
    fun postDelegatedAuthority(@Path("vehicleId") vin: String, @Body delegationRequest: DelegationRequest): Call<PostDelegatedAuthority>

    @Headers("Content-Type: application/json")
    @AnalyticsEvent(
        name = "get_delegated_permissions"
    )
    @GET("v2/vehicle/{vehicleId}/delegated-permission")
    fun getDelegatedPermissions(@Path("vehicleId") vin: String): Call<DelegatedAuthorityForSecondaryUser>

    @AnalyticsEvent(
        name = "post_process_invitation"
    )
    /**
     * It shares its URL with postAcceptInvitation. The two differ only in the body type and the
     * analytics event name.
     */
    @POST("v1/users/{userId}/process-invitation")
    fun postProcessInvitation(@Path("userId") userId: String, @Body declineInvitationRequest: DeclineInvitationRequest): Call<InvitationStatusResponse>

    @AnalyticsEvent(
        name = "post_process_invitation_accept"
    )
    @POST("v1/users/{userId}/process-invitation")
    fun postAcceptInvitation(@Path("userId") userId: String, @Body acceptInvitationRequest: AcceptInvitationRequest): Call<InvitationStatusResponse>

    @AnalyticsEvent(
        name = "get_ownership"
    )
    /**
     * It differs from getOwnership only by the extra X-VehicleIdType header.
     */
    @Headers("X-VehicleIdType: UUID", "Content-Type: application/json")
    @GET("v1/vehicle/{vehicleId}/ownership")
    fun getOwnershipInInvitation(@Path("vehicleId") vehicleId: String): Call<OwnershipStatus>

    @AnalyticsEvent(
        name = "get_ownership"
    )
    @Headers("Content-Type: application/json")
    @GET("v1/vehicle/{vehicleId}/ownership")
    fun getOwnership(@Path("vehicleId") vehicleId: String): Call<OwnershipStatus>

    @Headers("Content-Type: application/json")
    @AnalyticsEvent(
        name = "get_delegated_users"
    )
    @GET("v1/vehicle/{vehicleId}/delegated-users")
    fun getDelegatedUsers(@Path("vehicleId") vin: String): Call<DelegatedAuthority>

    @Headers("Content-Type: application/json")
    @AnalyticsEvent(
        name = "patch_update_user_authority"
    )
    /**
     * The caller passes the X-UserIdType value on each call. Path parameters bind by name, so
     * {userId} takes secondaryUserId even though vin comes first. The raw ResponseBody must be
     * closed by the caller.
     */
    @PATCH("v2/users/{userId}/vehicles/{vehicleId}/update-ccs-authority")
    fun updateUserAuthority(@Header("X-UserIdType") idType: String,
                            @Path("vehicleId") vin: String,
                            @Path("userId") secondaryUserId: String,
                            @Body body: UpdateDelegationRequest): Call<ResponseBody>

    @AnalyticsEvent(
        name = "delete_authority_for_delegated_user"
    )
    /**
     * This DELETE sends no body. The identifiers travel in the path and the X-UserIdType header.
     */
    @DELETE("v1/vehicles/{vehicleId}/users/{userId}/revoke-ccs-authority")
    fun revokeUserAuthority(@Header("X-UserIdType") idType: String,
                            @Path("vehicleId") vin: String,
                            @Path("userId") secondaryUserId: String): Call<ResponseBody>

    @AnalyticsEvent(
        name = "patch_cancel_sharing"
    )
    /**
     * The PATCH body says how the invitation changes.
     */
    @PATCH("v1/vehicle/{vehicleId}/change-invitation")
    fun cancelSharingForDelegatedUser(@Path("vehicleId") vin: String,
                                      @Body cancelSharingRequest: CancelSharingRequest): Call<ResponseBody>

    @AnalyticsEvent(
        name = "delete_shared_role"
    )
    /**
     * Only the vehicle is identified. No user ID is sent.
     */
    @DELETE("v1/vehicles/{vehicleId}/revoke-delegate-authority")
    fun revokeDelegateAuthority(@Path("vehicleId") vin: String): Call<ResponseBody>

    /**
     * Annotation order does not matter to Retrofit.
     */
    @POST("v1/users/{userId}/invitation/otp-init")
    @AnalyticsEvent(
        name = "post_otp_init"
    )
    fun postOtpInit(@Path("userId") userId: String, @Body otpInit: OtpInit): Call<ResponseBody>

}
