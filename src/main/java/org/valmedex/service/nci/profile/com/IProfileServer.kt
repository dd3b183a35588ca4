/*
 * Declares the profile HTTP API as a Retrofit service. Each method returns a Call that the caller
 * must execute or enqueue, with userAccount and userId substituted into the URL path. Bodies are
 * prebuilt okhttp RequestBody objects sent as they are. All methods but getUserProfile declare the
 * application/vnd.api+json content type, the JSON:API media type, and each endpoint carries an
 * AnalyticsEvent name.
 */
package org.valmedex.service.nci.profile.com

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.valmedex.service.nci.profile.model.DialingCodeDataReceived
import org.valmedex.service.nci.profile.model.NewEmail
import org.valmedex.service.nci.profile.model.PhoneVerificationStatus
import org.valmedex.service.nci.profile.model.UserProfile
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface IProfileServer {

    /**
     * The only endpoint without the Content-Type header; the response is converted to UserProfile
     * by the converter configured on the Retrofit instance.
     */
    @AnalyticsEvent(name = "get_user_details")
    @GET("v1/{userAccount}/{userId}")
    fun getUserProfile(@Path("userAccount") userAccount: String, @Path("userId") userId: String): Call<UserProfile>


    /**
     * Same path as getUserProfile but sent as PATCH with a body; the reply is also parsed as a
     * UserProfile.
     */
    @AnalyticsEvent(name = "patch_user_details")
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("v1/{userAccount}/{userId}")
    fun setUserProfile(
        @Path("userAccount") userAccount: String,
        @Path("userId") userId: String,
        @Body request: RequestBody?
    ): Call<UserProfile>

    /***
     * Hitting API for deleting the user account.
     */
    @AnalyticsEvent(name = "delete_account")
    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("v1/users/{userId}")
    fun deleteAccount(@Path("userId") userId: String): Call<ResponseBody>

    @AnalyticsEvent(name = "patch_user_email")
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("v1/{userAccount}/{userId}/email")
    fun updateUserEmail(
        @Path("userAccount") userAccount: String,
        @Path("userId") userId: String,
        @Body request: RequestBody?
    ): Call<NewEmail>


    /**
     * Unlike the other body-taking methods, this body is non-nullable, and the reply comes back as
     * an unparsed ResponseBody.
     */
    @AnalyticsEvent(name = "patch_user_password")
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("v1/{userAccount}/{userId}/password")
    fun updateUserPassword(
        @Path("userAccount") userAccount: String,
        @Path("userId") userId: String,
        @Body request: RequestBody
    ): Call<ResponseBody>

    /**
     * Addressed by userId alone, without userAccount, like deleteAccount and the other
     * phone-verification calls.
     */
    @AnalyticsEvent(name = "get_phone_number_verification_status")
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/users/{userId}/phone-verification/status")
    fun getPhoneNumberVerificationStatus(
        @Path("userId") userId: String
    ): Call<PhoneVerificationStatus>

    /**
     * Generating and validating the OTP are two separate POSTs under the same phone-verification
     * path, and both return a raw ResponseBody.
     */
    @AnalyticsEvent(name = "post_generate_otp")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/users/{userId}/phone-verification/generate-otp")
    fun postGenerateOtp(
        @Path("userId") userId: String,
        @Body generateOtp: RequestBody?
    ): Call<ResponseBody>

    @AnalyticsEvent(name = "post_validate_otp")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/users/{userId}/phone-verification/validate-otp")
    fun postOtpVerificationForPhone(
        @Path("userId") userId: String,
        @Body validateOtp: RequestBody?
    ): Call<ResponseBody>

    /**
     * A POST despite the get prefix: the country goes in the request body, and the dialing-code
     * data comes back parsed as DialingCodeDataReceived.
     */
    @AnalyticsEvent(name = "post_dialing_code")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/dialing-code")
    fun getCountryCode(@Body country: RequestBody?):Call<DialingCodeDataReceived>
}
