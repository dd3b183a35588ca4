/*
 * Rewrites the App-Version, User-Agent and environment headers of every request. For Retrofit
 * calls annotated with AnalyticsEvent, it also deduplicates by operation name through the session
 * cache. A call first marks its name with "{}" and then replaces that with the converted response
 * body. A main-thread task removes the mark three seconds later, and any call that finds the mark
 * first is answered locally with a 200 response built from the cached string. Responses that
 * really go to the network are passed through JsonApiResponseConverter.
 */
package app.network.interceptor2

import analytics3.AnalyticsEvent
import android.os.Handler
import android.os.Looper
import api.text.RetrofitFactory
import app.base.BaseApplication
import json.response.JsonApiResponseConverter
import app.logging.NciLog
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.valmedex.service.nci.garritix.NCIApplication
import retrofit2.Invocation
import java.io.IOException
import java.lang.reflect.Method

class BffValmedexInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestCopy = request.tag(Invocation::class.java)
        var operationAnnotation: AnalyticsEvent? = null
        var response: Response? = null
        // Stays "{}" until the first call stores its body, so a duplicate made while that call is
        // in flight receives "{}".
        var baseResponse: String = "{}"
        operationAnnotation = requestCopy?.method()?.let { findOperationAnnotation(it) }
        RetrofitFactory.logHeaders(request, "BFFValmedexInterceptor")
        // Unlike requests with a forced content type, this builder leaves the caller's
        // Content-Type as it is.
        val newRequest = request
            .newBuilder()
            .header("App-Version", "4.0.0(1942)")
           .removeHeader("User-Agent")
            .header("User-Agent", NCIApplication.getInstance2().userAgent)
            .header("isNewKMREnvironment",if(BaseApplication.getInstance().getBridge().isKmrNewEnvironment) "TRUE" else "FALSE")
            .build()
        RetrofitFactory.logHeaders(newRequest, "BFFValmedexInterceptor")
        // When the cache is null or the method has no annotation, the request is sent directly and
        // only converted.
        if(NCIApplication.currentSessionCache()!=null && operationAnnotation != null) {
            // An operation already in progress is not called again, except for the ones listed here;
            // a skipped call is answered with the cached body, if any
            if(NCIApplication.currentSessionCache().containsKey(operationAnnotation?.name)&&
                !operationAnnotation?.name.equals("post_generate_otp_device_registration") &&
                !operationAnnotation?.name.equals("post_register_device") &&
                !operationAnnotation?.name.equals("get_device_registered_details") &&
                !operationAnnotation?.name.equals("get_notifications_vehicle") &&
                !operationAnnotation?.name.equals("get_bsp_product_details") &&
                !operationAnnotation?.name.equals("get_device_registration_status") &&
                !operationAnnotation?.name.equals("post_route_search") &&
                !operationAnnotation?.name.equals("get_rp_favorite_place") &&
                !operationAnnotation?.name.equals("get_place_photos_google") &&
                !operationAnnotation?.name.equals("post_radius_search") &&
                !operationAnnotation?.name.equals("get_googles_nearby_search") &&
                !operationAnnotation?.name.equals("get_directions") &&
                !operationAnnotation?.name.equals("get_geocode") &&
                !operationAnnotation?.name.equals("get_rp_my_place") &&
                !operationAnnotation?.name.equals("get_v2l_status") &&
                !operationAnnotation?.name.equals("get_minimum_charge_limit") &&
                !operationAnnotation?.name.equals("delete_category")) {
                NciLog.error("OkHttp", "Call Skipped ${operationAnnotation?.name}")
                NCIApplication.currentSessionCache().get(operationAnnotation?.name)?.let {
                    NciLog.error("OkHttp", "Call Skipped and Cached Response $it")
                    // Values are cast to String; every put in this class stores either "{}" or a
                    // peeked body string.
                    baseResponse = it as String
                }
            }else{
                NciLog.error("OkHttp", "Call Made ${operationAnnotation?.name}")
                // The placeholder goes in before proceeding, so a second call of the same
                // operation started during this one takes the skip branch.
                NCIApplication.currentSessionCache().put(operationAnnotation?.name,baseResponse)
                response = try {
                    JsonApiResponseConverter.convertResponse(chain.proceed(newRequest))
                } catch (e: Exception) {
                    // Clears the mark immediately so a retry is not skipped, then rethrows; the
                    // delayed removal below is not posted on this path.
                    removeFromProcessingSet(operationAnnotation)
                    throw e
                }
                // peekBody reads the full body into a copy, leaving the returned response's body
                // unconsumed.
                NCIApplication.currentSessionCache().put(operationAnnotation?.name,response.peekBody(Long.MAX_VALUE).string())
            }
        } else {
            response = JsonApiResponseConverter.convertResponse(chain.proceed(newRequest))
        }
        // The operation may be called again three seconds later
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main looper, apart from the network thread; removal is keyed by name, so
            // it also clears a mark set by a later call of the same operation.
            removeFromProcessingSet(operationAnnotation)
        }, 3000)

            response?.let {
                NciLog.error("OkHttp", "Call Response ${it.peekBody(Long.MAX_VALUE).string()}")
                return it
            }
        // Only skipped calls get here, since every other path assigns response or throws.
        return  Response.Builder().code(200).protocol(Protocol.HTTP_2).message("SUCCESS")
                .body(baseResponse.toResponseBody("application/json".toMediaType()))
                .request(chain.request()).build()
    }

    private fun findOperationAnnotation(method: Method): AnalyticsEvent? {
        // Return the first analytics annotation of the method
        method.annotations.forEach { annotation ->
            if (annotation is AnalyticsEvent) {
                return annotation
            }
        }
        // No annotation: the call is sent without the session cache.
        return null
    }

    companion object {
        private fun removeFromProcessingSet(operationAnnotation: AnalyticsEvent?) {
            NciLog.error("OkHttp","Response removed ${operationAnnotation?.name}")
            if (operationAnnotation != null) NCIApplication.currentSessionCache()?.remove(operationAnnotation.name)
        }
    }
}
