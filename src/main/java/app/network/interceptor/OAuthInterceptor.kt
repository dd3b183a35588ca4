/*
 * Adds an OAuth Authorization header to each outgoing Retrofit call, choosing the token source by
 * the call's AnalyticsEvent name. Names in the BSP list use the WSO2 login token and all others
 * use OAuthToken.Factory.create(). No other headers are added and repeated calls are not
 * suppressed. A token with an empty access token or type yields a local 401, and a missing token
 * lets the request go out unchanged.
 */
package app.network.interceptor

import analytics3.AnalyticsEvent
import android.text.TextUtils
import app.logging.NciLog
import login2.OneIdLoginFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.valmedex.service.core.cross.model.oauth.OAuthToken
import retrofit2.Invocation
import java.io.IOException
import java.lang.reflect.Method
import java.net.HttpURLConnection

class OAuthInterceptor : Interceptor {

    companion object

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Requests not created by Retrofit carry no Invocation tag, so no annotation is found and
        // the OAuthToken path is taken.
        val invocation = chain.request().tag(Invocation::class.java)
        val method = invocation?.method()
        val analyticsEvent = if (method != null) findApiAnnotation(method) else null

        var hasToken: Boolean
        var accessToken: String? = null
        var tokenType: String? = null

        // Names are matched exactly. contains(null) is false, so calls without the annotation
        // never reach the WSO2 branch.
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
            NciLog.warnLegacy("OAuthInterceptor", "BSP API call with ONEID")
            OneIdLoginFactory.createWso2Login().let { oneId ->
                hasToken = oneId != null

                accessToken = oneId?.accessToken
                tokenType = oneId?.tokenType
            }
        } else {
            val oauthToken = OAuthToken.Factory.create()

            hasToken = oauthToken != null

            accessToken = oauthToken?.accessToken
            tokenType = oauthToken?.tokenType
        }

        val requestBuilder = chain.request().newBuilder()
        if (hasToken) {
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType)) {
                NciLog.warnSecondary("OkHttp", "Add the header authorization with : $tokenType")
                // header() replaces any Authorization value already set, so the token chosen here
                // always wins.
                requestBuilder.header("Authorization", "$tokenType $accessToken")

                return chain.proceed(requestBuilder.build())
            } else {
                // The token value is written to the log only when empty. Otherwise it is masked as
                // "<hidden>".
                NciLog.error(
                    "OAuthInterceptor",
                    "Something goes wrong.accessTokenType=$tokenType, accessToken=" +
                        if (TextUtils.isEmpty(accessToken)) accessToken else "<hidden>"
                )
                // The server is never contacted, and the caller sees a 401 with an empty JSON
                // body.
                return unauthorizedResponse(chain)
            }
        } else {
            NciLog.error("OAuthInterceptor", "Something goes wrong, oauthToken is null or not valid")
            // The request proceeds exactly as built, with no Authorization header added.
            return chain.proceed(requestBuilder.build())
        }
    }

    /**
     * Returns the first AnalyticsEvent found among the method's runtime annotations, or null when
     * there is none.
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
        // Every field Response.Builder needs is set locally, so this reply can be built without
        // any network call.
        return Response.Builder().code(HttpURLConnection.HTTP_UNAUTHORIZED)
            .message("{}")
            .request(chain.request())
            .protocol(Protocol.HTTP_1_0)
            .body("{}".toResponseBody("application/json".toMediaType()))
            .build()
    }
}
