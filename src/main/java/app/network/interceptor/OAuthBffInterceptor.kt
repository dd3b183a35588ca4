/*
 * Attaches an OAuth Authorization header, plus App-Version, User-Agent and isNewKMREnvironment
 * headers, to each outgoing Retrofit call, and stops a call from being sent again while one with
 * the same name is in progress. The AnalyticsEvent annotation is read from the Retrofit Invocation
 * tag. Its name picks the token source and is also the key in the per-session cache. A first call
 * stores a "{}" placeholder under that name and then stores its response body. A repeat while that
 * entry exists is not sent and gets a locally built 200 carrying the stored body. Entries are
 * removed 3 seconds after each pass, on the main looper, or at once when the network call throws.
 */
package app.network.interceptor

import analytics3.AnalyticsEvent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.base.BaseApplication
import app.logging.NciLog
import login2.OneIdLoginFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.valmedex.service.core.cross.model.oauth.OAuthToken
import org.valmedex.service.nci.garritix.NCIApplication
import retrofit2.Invocation
import java.io.IOException
import java.lang.reflect.Method
import java.net.HttpURLConnection

class OAuthBffInterceptor : Interceptor {
    /**
     * Holds the one helper used by both the delayed main-thread callback and the failure path, so
     * both remove entries by the same key.
     */
    companion object {
        /**
         * Calls without an annotation are never stored, so a null event removes nothing.
         */
        private fun clearApiProcessing(analyticsEvent: AnalyticsEvent?) {
            NciLog.error("OkHttp", "Response removed " + analyticsEvent?.name)
            // Removal uses the annotation name, which is the same key intercept writes under, so
            // the next call with that name is sent again instead of being served the stored body.
            if (analyticsEvent != null) NCIApplication.currentSessionCache()?.remove(analyticsEvent.name)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Retrofit tags each request it builds with an Invocation naming the interface method.
        // Requests not built by Retrofit have no tag, so method and analyticsEvent are null and
        // the call takes the OAuthToken path with no cache handling.
        val invocation = chain.request().tag(Invocation::class.java)
        val method = invocation?.method()
        val analyticsEvent = if (method != null) findApiAnnotation(method) else null

        var hasToken: Boolean
        var accessToken: String? = null
        var tokenType: String? = null
        // Names are matched exactly. These calls take their token from
        // OneIdLoginFactory.createWso2Login(). Every other call, including one with no annotation
        // (contains(null) is false), uses OAuthToken.Factory.create().
        if (listOf(
                "get_bsp_product_catalog",
                "get_bsp_product_details",
                "post_bsp_subscribe_subscribeInAdvance",
                "post_bsp_subscribe_cancelSubscribeInAdvance",
                "post_bsp_orderpreview",
                "post_bsp_subscription",
                "patch_bsp_subscription_cancel",
                "post_bsp_payment_method_page",
                "post_bsp_remove_payment",
                "post_bsp_setdefault_payment",
                "post_bsp_payment_method_list"
            ).contains(analyticsEvent?.name)
        ) {
            NciLog.warnLegacy("OAuthBffInterceptor", "BSP API call with ONEID")
            OneIdLoginFactory.createWso2Login().let { wso2Token ->
                hasToken = wso2Token != null

                accessToken = wso2Token?.accessToken
                tokenType = wso2Token?.tokenType
            }
        } else {
            val oauthToken = OAuthToken.Factory.create()

            hasToken = oauthToken != null

            accessToken = oauthToken?.accessToken
            tokenType = oauthToken?.tokenType
        }
        // Stays null when a call is skipped, and that null is what selects the locally built reply
        // at the return.
        var response: Response? = null
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        if (hasToken) {
            // Both parts must be non-empty because the header is built as "$tokenType
            // $accessToken", e.g. "Bearer abc". Otherwise nothing is sent and a local 401 is
            // returned.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType)) {
                NciLog.warnSecondary("OkHttp", "Add the header authorization with : $tokenType")
                requestBuilder.header("Authorization", "$tokenType $accessToken")
                requestBuilder.header("App-Version", "4.0.0(1942)")
                requestBuilder.removeHeader("User-Agent")
                // Any User-Agent already on the request is dropped and replaced with the
                // application's own value.
                requestBuilder.header(
                    "User-Agent",
                    NCIApplication.getInstance().userAgent
                )
                // Sent as the literal strings "TRUE" or "FALSE".
                requestBuilder.header(
                    "isNewKMREnvironment",
                    (if (BaseApplication.getInstance().bridge.isKmrNewEnvironment) "TRUE" else "FALSE")
                )

                // Body of the synthetic reply when a call is skipped. It stays "{}" if no value is
                // stored, and a skip during a first call's wait also yields "{}", because that is
                // the placeholder written before proceeding.
                var cachedResponse = "{}"
                // Without the set or an annotation the call is sent as is. Exclusions match by
                // substring.
                if (NCIApplication.currentSessionCache() != null && analyticsEvent != null) {
                    // A call already in progress is not repeated; its last stored body is returned instead
                    if (NCIApplication.currentSessionCache().containsKey(analyticsEvent?.name) &&
                        analyticsEvent?.name?.contains("post_generate_otp_device_registration") == false &&
                        analyticsEvent?.name?.contains("post_register_device") == false &&
                        analyticsEvent?.name?.contains("get_device_registered_details") == false &&
                        analyticsEvent?.name
                            ?.contains("get_notifications_vehicle") == false &&
                        analyticsEvent?.name?.contains("get_bsp_product_details") == false &&
                        analyticsEvent?.name
                            ?.contains("get_device_registration_status") == false &&
                        analyticsEvent?.name?.contains("post_route_search") == false
                        && analyticsEvent?.name?.contains("get_rp_favorite_place") == false
                        && analyticsEvent?.name?.contains("get_place_photos_google") == false
                        && analyticsEvent?.name?.contains("post_radius_search") == false
                        && analyticsEvent?.name?.contains("get_googles_nearby_search") == false
                        && analyticsEvent?.name?.contains("get_directions") == false
                        && analyticsEvent?.name?.contains("get_geocode") == false
                        && analyticsEvent?.name?.contains("get_rp_my_place") == false
                        && analyticsEvent?.name?.contains("get_v2l_status") == false
                        && analyticsEvent?.name?.contains("get_minimum_charge_limit") == false
                        && analyticsEvent?.name?.contains("delete_category") == false
                        && analyticsEvent?.name?.contains("post_restricted_config") == false
                    ) {
                        NciLog.error("OkHttp", "Call Skipped " + analyticsEvent?.name)
                        val cached = NCIApplication.currentSessionCache()[analyticsEvent?.name]
                        if (cached != null) {
                            NciLog.error("OkHttp", "Call Skipped and Cached Response $cached")
                            cachedResponse = cached as String
                        }
                    } else {
                        NciLog.error("OkHttp", "Call Made " + analyticsEvent?.name)
                        // The placeholder is written before proceeding, so a concurrent call with
                        // the same name finds the key and is skipped while this one is still in
                        // flight.
                        NCIApplication.currentSessionCache()[analyticsEvent?.name] = "{}"
                        // proceed the request
                        response = try {
                            chain.proceed(requestBuilder.build())
                        } catch (e: Exception) {
                            // On failure the entry is removed at once, so a retry is sent rather
                            // than served the placeholder, and the exception still reaches the
                            // caller.
                            clearApiProcessing(analyticsEvent)
                            throw e
                        }
                        // peekBody buffers a copy without consuming the body, so the caller can
                        // still read the response. Long.MAX_VALUE puts no limit on the copy.
                        NCIApplication.currentSessionCache()[analyticsEvent?.name] =
                            response.peekBody(Long.MAX_VALUE).string()
                    }
                } else {
                    // With no session cache or no annotation, the call is sent directly and
                    // nothing is recorded.
                    response = chain.proceed(requestBuilder.build())
                }


                // The call is released from the processing set after 3 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    // Every authorized pass schedules its own removal 3000 ms later, skipped
                    // passes included. With a null event the helper only logs.
                    clearApiProcessing(analyticsEvent)
                }, 3000)
                response?.let {
                    // Reads the whole body a second time through a peek, for logging only.
                    NciLog.error("OkHttp", "Call Response " + it.peekBody(Long.MAX_VALUE).string())
                }
                // A null response means the call was skipped. The caller then gets a locally built
                // 200.
                return response
                    ?: Response.Builder().code(HttpURLConnection.HTTP_OK).protocol(Protocol.HTTP_2).message("SUCCESS")
                        .body(cachedResponse.toResponseBody("application/json".toMediaType()))
                        .request(chain.request()).build()
            } else {
                // The token value appears in the log only when it is empty. A non-empty token is
                // written as "<hidden>".
                NciLog.error(
                    "OAuthBffInterceptor",
                    "Something goes wrong.accessTokenType=$tokenType, accessToken=" +
                        if (TextUtils.isEmpty(accessToken)) accessToken else "<hidden>"
                )
                // Returned without contacting the server.
                return unauthorizedResponse(chain)
            }
        } else {
            NciLog.error("OAuthBffInterceptor", "Something goes wrong, oauthToken is null or not valid")
            // With no token object at all, the request goes out with no Authorization header, none
            // of the extra headers and no cache handling.
            return chain.proceed(requestBuilder.build())
        }
    }

    /**
     * Returns the first AnalyticsEvent among the method's annotations, or null. Only annotations
     * retained at runtime are visible through reflection.
     */
    private fun findApiAnnotation(method: Method): AnalyticsEvent? {
        val annotations = method.annotations
        for (annotation in annotations) {
            if (annotation is AnalyticsEvent) {
                return annotation
            }
        }
        return null
    }

    private fun unauthorizedResponse(chain: Interceptor.Chain): Response {
        // Response.Builder requires a request, protocol, code and message, so each is set here,
        // and the body is an empty JSON object.
        return Response.Builder().code(HttpURLConnection.HTTP_UNAUTHORIZED)
            .message("{}")
            .request(chain.request())
            .protocol(Protocol.HTTP_1_0)
            .body("{}".toResponseBody("application/json".toMediaType()))
            .build()
    }


}
