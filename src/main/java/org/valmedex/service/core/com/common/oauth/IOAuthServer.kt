package org.valmedex.service.core.com.common.oauth

import org.valmedex.service.core.cross.model.oauth.OAuthToken

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The OAuth token endpoint of the legacy login, posted as a form to the URL that the bridge gives.
 */
interface IOAuthServer {

    /** Exchanges the authorization code of the login page for a token. */
    @FormUrlEncoded
    @POST
    fun requestTokenForm(
        @Url url: String?,
        @Field("code") code: String?,
        @Field("client_id") clientId: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("redirect_uri") redirectUri: String?,
        @Field("grant_type") grantType: String
    ): Call<OAuthToken>

    /** Trades the stored refresh token for a new token. */
    @FormUrlEncoded
    @POST
    fun refreshTokenForm(
        @Url url: String?,
        @Field("refresh_token") refreshToken: String?,
        @Field("client_id") clientId: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("grant_type") grantType: String
    ): Call<OAuthToken>
}
