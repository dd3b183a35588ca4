/*
 * Declares Retrofit suspend endpoints for two token services and for user setup: KMR access,
 * refresh and revoke calls, user creation and details lookup, and WSO2 OAuth2 token exchange,
 * refresh and revoke. Every method returns a Retrofit Response, so callers check the status and
 * error body themselves instead of catching HTTP errors, though network failures still throw. The
 * KMR and user-creation calls send JSON:API content with an Authorization header. The WSO2 calls
 * post form fields to the oauth2 paths. Each endpoint also carries an AnalyticsEvent name.
 */
package org.valmedex.service.nci.oneid.login.data.api

import org.valmedex.service.nci.oneid.login.data.model.CreateUserDto
import org.valmedex.service.nci.oneid.login.data.model.CreateUserRequest
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import org.valmedex.service.nci.oneid.login.data.model.OneIdLoginDto
import org.valmedex.service.nci.oneid.login.data.model.UserDetailsDto

import analytics3.AnalyticsEvent

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface OneIdLoginApi {
    @AnalyticsEvent(name = "post_access_token")
    @POST("v1/oauth2/access_token")
    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    /**
     * The Authorization header is nullable; Retrofit leaves the header out when null is passed,
     * while the platform query parameter is always sent.
     */
    suspend fun getKMRToken(
        @Header("Authorization") authorization: String?,
        @Query("platform") platform: String
    ): Response<OneIdLoginDto>

    @AnalyticsEvent(name = "post_refresh_token")
    @POST("v1/oauth2/refresh-token")
    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    /**
     * Follows the same header and platform rules as getKMRToken, plus a body converted from
     * KmrRefreshTokenRequest by the configured converter.
     */
    suspend fun getKMRRefreshToken(
        @Header("Authorization") authorization: String?,
        @Query("platform") platform: String,
        @Body request: KmrRefreshTokenRequest
    ): Response<OneIdLoginDto>

    @AnalyticsEvent(name = "post_revoke_token")
    @POST("v1/oauth2/revoke/refresh-token")
    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    /**
     * With Response<Unit>, only the status code is useful and any response body is discarded.
     */
    suspend fun revokeKMRToken(
        @Header("Authorization") authorization: String?,
        @Query("platform") platform: String
    ): Response<Unit>

    @AnalyticsEvent(name = "post_create_user")
    @POST("v1/users")
    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    /**
     * Unlike the KMR calls, Authorization is non-null here, so the header is always sent.
     */
    suspend fun createUser(
        @Header("Authorization") authorization: String,
        @Body requestBody: CreateUserRequest
    ): Response<CreateUserDto>

    /**
     * Authenticates with a Client-Token header rather than Authorization, and sends language,
     * country code and brand as headers, not as query parameters.
     */
    @AnalyticsEvent(name = "get_pace_user_details")
    @GET("v4/users")
    suspend fun getUserDetails(
        @Header("Client-Token") token: String,
        @Header("language") language: String,
        @Header("countryCode") countryCode: String,
        @Header("brand") brand: String
    ): Response<UserDetailsDto>

    /**
     * Exchanges an authorization code with a PKCE code_verifier. redirect_uri and scope are marked
     * encoded, so Retrofit sends them as given and callers must pass them already URL-encoded.
     */
    @AnalyticsEvent(name = "post_wso2_token")
    @FormUrlEncoded
    @POST("oauth2/token")
    suspend fun getWso2Token(
        @Field("redirect_uri", encoded = true) redirectUri: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field(value = "scope", encoded = true) scope: String
    ): Response<OneIdLoginDto>

    /**
     * The client id travels in a form field whose parameter is named authorization. A null
     * refreshToken drops the refresh_token field from the form.
     */
    @AnalyticsEvent(name = "get_wso2_refresh_token")
    @FormUrlEncoded
    @POST("oauth2/token")
    suspend fun getWso2RefreshToken(
        @Field("client_id") authorization: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String?
    ): Response<OneIdLoginDto>

    @AnalyticsEvent(name = "post_wso2_revoke_token")
    @FormUrlEncoded
    @Headers(
        "Content-Type: application/x-www-form-urlencoded"
    )
    /**
     * A null token omits the token field, and Response<Unit> leaves only the status to check.
     */
    @POST("oauth2/revoke")
    suspend fun revokeWso2Token(
        @Field("client_id") authorization: String,
        @Field("token") token: String?
    ): Response<Unit>
}
