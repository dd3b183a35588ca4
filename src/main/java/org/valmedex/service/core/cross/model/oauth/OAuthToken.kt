/*
 * Models an OAuth token response and moves it between memory and the credentials stored on
 * BaseApplication's bridge. save() turns the relative lifetime into an absolute deadline, persists
 * every field and schedules the next refresh. Factory.create rebuilds a token from storage and
 * drops the stored access token once the deadline has passed. The companion's checks each call
 * Factory.create, so each reads storage afresh and can clear an expired access token as a side
 * effect.
 */
package org.valmedex.service.core.cross.model.oauth

import app.base.BaseApplication
import app.logging.NciLog
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.concurrent.TimeUnit
import oauth.RefreshTokenManager

@JsonClass(generateAdapter = true)
class OAuthToken {

    @Json(name = "access_token")
    var accessToken: String? = null

    @Json(name = "token_type")
    var tokenType: String? = null

    @Json(name = "expires_in")
    var expiresInSeconds: Long = 0

    var expiredAfterMillis: Long = 0

    @Json(name = "refresh_token")
    var refreshToken: String? = null

    @Json(name = "scope")
    var scope: String? = null

    @Json(name = "id_token")
    var idToken: String? = null

    public fun save() {
        NciLog.warn(TAG, "Saving the following element: expiresInSeconds=$expiresInSeconds")
        // With expires_in 3600, the deadline is now plus 3,600,000 ms, and the refresh below is
        // scheduled with 3,600,000 - 360,000 = 3,240,000 ms. An expires_in of 0 gives a deadline
        // of now and a delay of 0.
        expiredAfterMillis = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(expiresInSeconds)
        if (refreshToken == null) {
            NciLog.error(
                TAG,
                "Refresh Token is null. Initiating from SharedPreference"
            )
            refreshToken = BaseApplication.getInstance().bridge.getOauthRefreshToken()
        }
        BaseApplication.getInstance().bridge.saveOauthTokens(accessToken, idToken, tokenType, expiresInSeconds, expiredAfterMillis, refreshToken)
        // Refresh once 90% of the lifetime has passed
        RefreshTokenManager.scheduleTokenRefresh(
            TimeUnit.SECONDS.toMillis(expiresInSeconds) - (TimeUnit.SECONDS.toMillis(expiresInSeconds) / 10)
        )
    }

    object Factory {
        private const val TAG = "OAuthToken.Factory"

        @JvmStatic
        public fun create(): OAuthToken? {
            val bridge = BaseApplication.getInstance().bridge
            var token: OAuthToken? = null
            if (bridge.hasOauthTokenExpiredAfter()) {
                val expiredAfterMillis: Long = bridge.getOauthTokenExpiredAfter()
                val currentTimeMillis: Long = System.currentTimeMillis()
                // A stored deadline of 0 counts as expired, while a current time exactly equal to
                // the deadline still counts as valid.
                if (expiredAfterMillis != 0L && currentTimeMillis <= expiredAfterMillis) {
                    NciLog.warn(TAG, "create(): TOKEN IS VALID")
                    token = OAuthToken()
                    token.accessToken = bridge.oauthToken
                    token.tokenType = bridge.getOauthTokenType()
                    token.idToken = bridge.getOauthTokenId()
                    token.refreshToken = bridge.getOauthRefreshToken()
                    token.expiresInSeconds = bridge.getOauthTokenExpiresIn()
                    token.expiredAfterMillis = expiredAfterMillis
                } else {
                    NciLog.warn(TAG, "create(): TOKEN HAS EXPIRED")
                    // Clears the stored access token, so later reads of bridge.oauthToken also
                    // find none until a new token is saved.
                    bridge.oauthToken = null
                    token = OAuthToken()
                    token.accessToken = null
                    token.tokenType = bridge.getOauthTokenType()
                    token.idToken = bridge.getOauthTokenId()
                    token.refreshToken = bridge.getOauthRefreshToken()
                    token.expiresInSeconds = bridge.getOauthTokenExpiresIn()
                    token.expiredAfterMillis = expiredAfterMillis
                    NciLog.warn(TAG, "oauthToken built")
                }
            } else {
                NciLog.warn(TAG, "Token expiration time not found")
            }
            return token
        }
    }

    override fun toString(): String = "OAuthToken{" +
            "accessToken='" + accessToken + '\'' +
            ", tokenType='" + tokenType + '\'' +
            ", expiresInSeconds=" + expiresInSeconds +
            ", expiredAfterMillis=" + expiredAfterMillis +
            ", refreshToken='" + refreshToken + '\'' +
            ", scope='" + scope + '\'' +
            ", idToken='" + idToken + '\'' +
            '}'

    companion object {
        private const val TAG = "OAuthToken"

        @JvmStatic
        fun hasRefreshToken(): Boolean {
            NciLog.warn("OAuthToken", "hasRefreshToken(): Check for token validity")
            val oAuthToken = Factory.create()
            return if (oAuthToken == null) {
                false
            } else oAuthToken.accessToken == null && oAuthToken.refreshToken != null
        }

        @JvmStatic
        val isTokenValid: Boolean
            get() {
                NciLog.warn("OAuthToken", "isTokenValid(): Check for token validity")
                val oAuthToken = Factory.create()
                return if (oAuthToken == null) {
                    false
                } else oAuthToken.accessToken != null
            }

        @JvmStatic
        fun resetCredential() {
            NciLog.warn(TAG, "resetCredentials")
            BaseApplication.getInstance().bridge.clearOauthTokens()
        }
    }
}
