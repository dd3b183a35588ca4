/*
 * Handles sign-in, account creation, profile loading and token refresh and revocation against two
 * remote login APIs. The required oneIdLoginApi handles WSO2 work: exchanging an authorization
 * code, refreshing tokens and revoking them. The optional fallbackApi handles KMR tokens, user
 * creation and user details. Each call sends its raw response through handleResponse with a tag
 * and a block that maps the body to a domain model and may store it. The save methods write tokens
 * to sharedPrefs and schedule the next refresh, and they clear the pendingSync and pendingRefresh
 * flags that logout and refreshToken set.
 */
package app.oneid.login

import android.util.Base64
import app.crypto.NciPreferences
import app.logging.NciLog
import app.oneid.OneIdLoginApi2
import app.oneid.token.OneIdTokenRefreshManager
import app.response.NcResponse
import app.util.OneIdUtils
import oauth.OAuthRefreshTokenManager
import repository.OneIdBaseRepository
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.oneid.login.data.api.OneIdLoginApi
import org.valmedex.service.nci.oneid.login.data.model.CreateUserRequest
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import org.valmedex.service.nci.oneid.login.domain.model.CreateUserResponse
import org.valmedex.service.nci.oneid.login.domain.model.OneIdLogin
import org.valmedex.service.nci.profile.model.UserProfile
import session.storage.UserContextDao

/**
 * fallbackApi may be null; every call made through it then evaluates to null, and that null
 * response is still handed to handleResponse.
 */
class OneIdLoginRepositoryImpl(
    private val oneIdLoginApi: OneIdLoginApi, private val fallbackApi: OneIdLoginApi?,
    private val sharedPrefs: NciPreferences
) : OneIdBaseRepository(), OneIdLoginApi2 {
    private val logTag = "OneIdLoginRepositoryImpl"

    /**
     * Builds a repository with no fallbackApi, so the KMR, create-user and user-details calls all
     * produce a null response.
     */
    constructor(oneIdLoginApi: OneIdLoginApi, sharedPrefs: NciPreferences) : this(oneIdLoginApi, null, sharedPrefs)

    /**
     * Exchanges the stored WSO2 token id for a KMR token. Any exception becomes an error response
     * carrying the exception message, or "Unknown Error" when the message is null.
     */
    override suspend fun fetchToken(): NcResponse<OneIdLogin> {
        return try {
            val wso2Token = sharedPrefs.getWso2TokenId()
            val response = fallbackApi?.getKMRToken(wso2Token, "Android")

            handleResponse("post_access_token", response) {
                saveKmrLogin(it?.toDomain())
                return@handleResponse it?.toDomain()
            }
        } catch (e: Exception) {
            NciLog.errorWithThrowable(logTag, "Error fetching KMR token", e)
            NcResponse.errorWithMessage(e.message ?: "Unknown Error")
        }
    }

    override suspend fun createUser(request: CreateUserRequest): NcResponse<CreateUserResponse> {
        // This read happens before the try block, so an exception from the preferences is not
        // turned into an error response.
        val accessToken = sharedPrefs.getWso2TokenId()
        val bearerToken = "Bearer $accessToken"
        return try {
            val response = fallbackApi?.createUser(bearerToken, request)
            handleResponse("post_create_user", response) {
                val username: CreateUserResponse? = it?.toDomain()
                return@handleResponse username
            }
        } catch (e: Exception) {
            NciLog.error(logTag, "Exception during createUser API")
            NcResponse.errorFor(AppError.fromException(e))
        }
    }

    /**
     * Exchanges an OAuth authorization code for WSO2 tokens. A successful body is stored through
     * saveWso2Login, which also pulls the customer id out of the id token.
     */
    override suspend fun checkEmailExists(authorizationCode: String): NcResponse<OneIdLogin>? {
        return try {
            val redirectUrl = OneIdUtils.getRedirectUriValue()
            val clientId = OneIdUtils.getClientId()
            val redirectUri = OneIdUtils.getRedirectUri()
            // The grant type and scope string are fixed; only the authorization code comes from
            // the caller.
            val response = oneIdLoginApi.getWso2Token(
                redirectUrl,
                "authorization_code",
                clientId,
                authorizationCode,
                redirectUri,
                "openid+name+profile+email+offline_access"
            )

            handleResponse("post_wso2_token", response) {
                saveWso2Login(it?.toDomain())
                return@handleResponse it?.toDomain()
            }
        } catch (e: Exception) {
            NciLog.errorWithThrowable(logTag, "Error fetching Wso2Token", e)
            NcResponse.errorWithMessage(e.message ?: "Unknown Error")
        }
    }

    override suspend fun getUserProfile(): NcResponse<UserProfile>? {
        val accessToken = sharedPrefs.wso2Token
        // Returns early with an error and makes no network call when no WSO2 access token is
        // stored.
        if (accessToken == null) {
            return NcResponse.errorWithMessage("Access token is expired")
        }

        return try {
            // The brand is lowercased with Locale.ENGLISH so the value does not depend on the
            // device locale; for example, the Turkish locale would otherwise map "I" to a dotless
            // i.
            val response = fallbackApi?.getUserDetails(
                accessToken,
                Locale.getDefault().language,
                OneIdUtils.getCountryCode(false),
                NCIApplication.getBrand2().lowercase(Locale.ENGLISH)
            )

            handleResponse("get_pace_user_details", response) {
                updateUserProfile(it?.toDomain())
                return@handleResponse it?.toDomain()
            }
        } catch (e: Exception) {
            NciLog.error(logTag, "Exception during get User details API")
            NcResponse.errorFor(AppError.fromException(e))
        }
    }

    /**
     * Sends the stored WSO2 refresh token with the "refresh_token" grant and stores the returned
     * tokens through saveWso2Login.
     */
    override suspend fun logout(): NcResponse<OneIdLogin>? {

        return try {

            // saveWso2Login is the only place that clears this flag. It stays true on any path
            // that does not reach that call, including every catch branch below.
            NCIApplication.pendingSync = true

            val refreshToken = sharedPrefs.getWso2RefreshToken()
            val clientId = OneIdUtils.getClientId()
            val response = oneIdLoginApi.getWso2RefreshToken(clientId, "refresh_token", refreshToken)

            handleResponse("get_wso2_refresh_token", response) {
                saveWso2Login(it?.toDomain())
                it?.toDomain()

            }
        } catch (e: UnknownHostException) {
            NciLog.errorWithThrowable(logTag, "No internet", e)
            NcResponse.networkFailure(null)
        } catch (e: ConnectException) {
            NciLog.errorWithThrowable(logTag, "Connection failed", e)
            NcResponse.networkFailure(null)
        } catch (e: SocketTimeoutException) {
            NciLog.errorWithThrowable(logTag, "Timeout", e)
            NcResponse.networkFailure(null)
        } catch (e: Exception) {
            NciLog.errorWithThrowable(logTag, "Error fetching Wso2 Refresh token", e)
            NcResponse.errorWithMessage(e.message ?: "Unknown Error")
        }
    }

    override suspend fun refreshToken(request: KmrRefreshTokenRequest): NcResponse<OneIdLogin>? {
        return try {
            // Set before the request and cleared only in saveKmrLogin, so a failed call leaves it
            // true.
            NCIApplication.pendingRefresh = true

            // Sends the stored OAuth refresh token together with the caller's request body.
            val response = fallbackApi?.getKMRRefreshToken(sharedPrefs.getOauthRefreshToken(), "Android", request)

            handleResponse("post_refresh_token", response) {
                saveKmrLogin(it?.toDomain())
                it?.toDomain()
            }
        } catch (e: UnknownHostException) {
            NciLog.errorWithThrowable(logTag, "No internet", e)
            NcResponse.networkFailure(null)
        } catch (e: ConnectException) {
            NciLog.errorWithThrowable(logTag, "Connection failed", e)
            NcResponse.networkFailure(null)
        } catch (e: SocketTimeoutException) {
            NciLog.errorWithThrowable(logTag, "Timeout", e)
            NcResponse.networkFailure(null)
        } catch (e: Exception) {
            NciLog.errorWithThrowable(logTag, "Error fetching KMR Refresh token", e)
            NcResponse.errorWithMessage(e.message ?: "Unknown Error")
        }
    }


    /**
     * Revokes the stored OAuth refresh token. The empty block gives a Unit result, so nothing is
     * stored on success.
     */
    suspend fun revokeKmrToken(): NcResponse<Unit> {
        return try {
            val response = fallbackApi?.revokeKMRToken(sharedPrefs.getOauthRefreshToken(), "Android")

            handleResponse("post_revoke_token", response) {
                // do nothing
            }
        } catch (e: Exception) {
            NciLog.error(logTag, "Exception during revokeKMRToken API")
            NcResponse.errorFor(AppError.fromException(e))
        }
    }

    suspend fun revokeWso2Token(): NcResponse<Unit> {
        return try {
            val clientId = OneIdUtils.getClientId()
            val accessToken = sharedPrefs.wso2Token
            // wso2Token is passed as read, and it may be null here because no null check is made
            // first.
            val response = oneIdLoginApi.revokeWso2Token(clientId, accessToken)

            handleResponse("post_wso2_revoke_token", response) {
                //do nothing
            }
        } catch (e: Exception) {
            NciLog.error(logTag, "Exception during revokeWso2Token API")
            NcResponse.errorFor(AppError.fromException(e))
        }
    }

    /**
     * A null profile does nothing. The country code is written outside the lock, after the profile
     * has been replaced.
     */
    private fun updateUserProfile(userProfile: UserProfile?) {
        userProfile?.apply {
            // read and stored under the lock that storeUserContext takes, as the vehicle list is,
            // so that neither overwrites the other with an older copy
            synchronized(UserContextDao::class.java) {
                NCIApplication.getCurrentUserContext()?.profile = this
            }
            NCIApplication.getInstance2().bridge.userCountry = this.countryCode
        }
    }

    //region Save Data
    fun saveKmrLogin(oneIdLogin: OneIdLogin?) {
        // Stores KMR tokens and schedules their refresh; a null login skips both but still clears
        // pendingRefresh.
        oneIdLogin?.apply {
            // Keeps the previously stored refresh token when the response carries none, so a
            // refresh response without one does not erase it.
            val refreshToken = this.refreshToken ?: sharedPrefs.getOauthRefreshToken()
            // expiresIn is in seconds; for example, 3600 gives now plus 3,600,000 ms, an absolute
            // time in milliseconds.
            val expiryTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(expiresIn)
            NciLog.error(logTag, "KMR Expire milliseconds $expiryTime")

            sharedPrefs.saveOauthTokens(
                accessToken,
                idToken,
                tokenType,
                expiresIn,
                expiryTime,
                refreshToken
            )

            // This is a duration, not a timestamp like expiryTime. For 3600 s it gives 3,600,000 −
            // 360,000 = 3,240,000 ms, which is 54 minutes.
            val refreshTime = TimeUnit.SECONDS.toMillis(this.expiresIn)
            // Refresh once 90% of the token lifetime has passed.
            val taskExecutionTime = refreshTime - (refreshTime / 10)
            NciLog.error(logTag, "KMR Refresh time $taskExecutionTime")

            OAuthRefreshTokenManager.scheduleRefresh(taskExecutionTime)
        }
        // Reset pending refresh
        NCIApplication.pendingRefresh = false

    }

    /**
     * The WSO2 counterpart of saveKmrLogin; it also stores the customer id from the id token and
     * clears pendingSync even when the login is null.
     */
    fun saveWso2Login(oneIdLogin: OneIdLogin?) {
        oneIdLogin?.apply {
            val refreshToken = this.refreshToken ?: sharedPrefs.getWso2RefreshToken()
            val expiryTime =
                System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(expiresIn)
            NciLog.error(logTag, "WSO2 Expire milliseconds $expiryTime")

            // The whole domain object is passed, with the computed absolute expiry and the refresh
            // token (which falls back to the stored one).
            sharedPrefs.saveWso2Tokens(this, expiryTime, refreshToken)
            // Runs after the tokens are saved, so an id token that cannot be decoded does not
            // block token storage.
            saveUserIdFromIdToken(idToken)

            val refreshTime = TimeUnit.SECONDS.toMillis(expiresIn)
            // Refresh once 90% of the token lifetime has passed.
            val taskExecutionTime: Long = refreshTime - (refreshTime / 10)
            NciLog.error(logTag, "WSO2 Refresh time $taskExecutionTime")

            OneIdTokenRefreshManager.scheduleTokenRefresh(taskExecutionTime)
        }

        // Reset pending Sync
        NCIApplication.pendingSync = false
    }


    // Reads the customer id from the JWT payload and stores it when present.
    private fun saveUserIdFromIdToken(idToken: String?) {
        // Stays null when the token is null, has fewer than three dot-separated parts, or fails to
        // decode or parse; the stored id is then left unchanged.
        var userId: String? = null
        try {
            val split = idToken?.split(".")
            if ((split?.size ?: 0) > 2) {
                // The payload is the second JWT segment, encoded in URL-safe base64 without
                // padding, which is why those flags are combined.
                val body = String(
                    Base64.decode(
                        split?.get(1),
                        /* flag = */ Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                    ),
                    Charsets.UTF_8
                )
                val jsonObject = JSONObject(body)
                NciLog.error(logTag, "Id token payload decoded")
                // A payload with no "customerid" field yields an empty string, which the check
                // below treats like null.
                userId = jsonObject.optString("customerid", "")
                NciLog.error(logTag, "UserId $userId")
            }
        } catch (e: Exception) {
            NciLog.error(logTag, "Id token decode JWT caught exception")
            e.printStackTrace()
        }
        // Only a non-empty id overwrites the stored one, so a token without the claim keeps the
        // previous user id.
        if (!userId.isNullOrEmpty()) {
            sharedPrefs.wso2UserId = userId
        }

    }
//endregion Save Data
}
