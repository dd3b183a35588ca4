/*
 * Records analytics for HTTP calls made through Retrofit, as an OkHttp interceptor that times each
 * call and reports its outcome to AnalyticsTracker. A request goes through the logging path only
 * if it carries a Retrofit Invocation tag and its service method has an AnalyticsEvent annotation;
 * any other request is sent as is. On the logging path the call start is logged with the URL's
 * encoded query, then the request is sent. Afterwards a 2xx status logs completion, with an action
 * id taken from the body for the names in the helper's list, and any other status logs an error
 * parsed from the body. The sent flag and responseCopy together decide whether a thrown exception
 * is passed on, the response already received is returned, or the request is sent after the catch
 * block.
 */
package analytics3

import android.os.SystemClock
import api.text.RetrofitFactory
import app.logging.NciLog
import java.io.IOException
import java.lang.reflect.Method
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import org.valmedex.service.core.cross.model.AppError
import retrofit2.Invocation

class AnalyticsLoggingInterceptor : Interceptor {
    companion object {

        /**
         * Returns null when the method carries no AnalyticsEvent, and intercept then passes the
         * call through unlogged.
         */
        private fun Method.findAnalyticsAnnotation(): AnalyticsEvent? {
            return annotations.firstOrNull { it is AnalyticsEvent } as AnalyticsEvent?
        }

        private fun String.isIdReturningAction(): Boolean {
            // Exact, case-sensitive match against a fixed set of annotation names, so a name
            // differing only in case or spacing gets no action id.
            return equals("post_lock_unlock") ||
                    equals("post_refresh_lock_status") ||
                    equals("post_refresh_battery_status") ||
                    equals("post_charging_start") ||
                    equals("post_hvac_start") ||
                    equals("post_refresh_hvac_status") ||
                    equals("post_horn_lights") ||
                    equals("post_request_res_status") ||
                    equals("post_engine_start") ||
                    equals("post_refresh_location") ||
                    equals("post_data_reset") ||
                    equals("post_area_restrictions") ||
                    equals("post_speed_restrictions") ||
                    equals("post_curfew_restrictions") ||
                    equals("delete_area_restrictions") ||
                    equals("delete_speed_restrictions") ||
                    equals("delete_curfew_restrictions") ||
                    equals("post_srp_initiates") ||
                    equals("post_srp_sets") ||
                    equals("post_hvac_schedule") ||
                    equals("post_charge_schedule") ||
                    equals("post_ev_settings")
        }

        private fun String.parseId(): String? {
            return try {
                // For a body like {"data":{"id":"abc"}} this gives "abc". Invalid JSON, a missing
                // data object or a missing id raises JSONException and yields null, so the
                // completion log simply has no action id.
                JSONObject(this).getJSONObject("data").getString("id")
            } catch (e: JSONException) {
                null
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Get the tag to identify specific service method
        // If tag is not found => not a Retrofit call, just return the result
        val tag = request.tag(Invocation::class.java)
            ?: return chain.proceed(request)

        // Get the referenced method annotation; without one, just return the result
        val method = tag.method()
        val annotation = method.findAnalyticsAnnotation()
            ?: return chain.proceed(request)

        // Start to compute the execution time
        val requestParams = request.url.encodedQuery
        // elapsedRealtime counts from boot and is not changed by wall-clock adjustments, so
        // durations stay non-negative.
        val requestStartMs = SystemClock.elapsedRealtime()

        // Set as soon as proceed returns, so a later failure while logging still returns the real
        // response. When proceed itself throws, the failure is logged and then passed to the
        // caller without sending the request again.
        var responseCopy: Response? = null
        var sent = false
        try {
            AnalyticsTracker.logApiCall(
                apiName = annotation.name,
                staticDataModel = requestParams
            )

            RetrofitFactory.logHeaders(request, "AnalyticsLoggingInterceptor")
            // This copy is built with no changes and is only logged; the request actually sent
            // below is the original.
            val endPointPRC = request.newBuilder()
                .build()

            RetrofitFactory.logHeaders(endPointPRC, "AnalyticsLoggingInterceptor")

            sent = true
            val response = chain.proceed(request)
            responseCopy = response
            val responseCode = response.code
            // peekBody buffers the whole body without consuming it, so the caller can still read
            // the response normally.
            val responseContent = response.peekBody(Long.MAX_VALUE).string()
            val executionTimeMs = SystemClock.elapsedRealtime() - requestStartMs

            // Only 200 to 299 counts as success: 204 logs completion, while 304 or 404 takes the
            // error branch.
            if (responseCode in 200..299) {
                AnalyticsTracker.logApiCallComplete(
                    apiName = annotation.name,
                    staticDataModel = requestParams,
                    httpStatusCode = responseCode,
                    timeInMillis = executionTimeMs,
                    actionId = if (annotation.name.isIdReturningAction()) responseContent.parseId() else null
                )
            } else {
                val errorContent = response.peekBody(Long.MAX_VALUE).string()
                val appError = AppError.parseKMRError(errorContent, responseCode)
                AnalyticsTracker.logApiCallError(
                    apiName = annotation.name,
                    staticDataModel = requestParams,
                    httpStatusCode = responseCode,
                    errorCode = appError.code,
                    errorMsg = appError.message,
                    timeInMillis = executionTimeMs
                )
            }

        } catch (e: Exception) {
            // Measured from the same start, e.g. start 1000 ms and failure at 1350 ms logs 350 ms.
            val executionTimeMs = SystemClock.elapsedRealtime() - requestStartMs
            val appError = AppError.unknownException(e)

            AnalyticsTracker.logApiCallError(
                apiName = annotation.name,
                staticDataModel = requestParams,
                httpStatusCode = appError.httpStatusCode!!,
                errorCode = appError.code,
                errorMsg = appError.message,
                timeInMillis = executionTimeMs
            )
            NciLog.warnDefault("AnalyticsLoggingInterceptor" + e.message)
            // If logApiCall or logHeaders throws, sent is still false and responseCopy null, so
            // control falls to the final return, which sends the request there.
            if (sent && responseCopy == null) throw e
        }

        // Return the response copy if not null, otherwise just return chain process result
        return responseCopy ?: chain.proceed(request)
    }
}
