/*
 * Prepares requests for Retrofit methods that have an annotation found by
 * UtilsKt.findFirstAnnotation. It sets the content type, app version and user agent, adds a Brand
 * header for two account operations, and converts the response with JsonApiResponseConverter.
 * Requests without the Invocation tag or without such an annotation are forwarded untouched, and
 * their responses are not converted.
 */
package app.network.interceptor2

import api.text.RetrofitFactory
import json.response.JsonApiResponseConverter
import okhttp3.Interceptor
import okhttp3.Response
import org.valmedex.service.nci.garritix.NCIApplication
import retrofit2.Invocation
import app.charger.ui.UtilsKt
import java.io.IOException

class ValmedexInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        RetrofitFactory.logHeaders(request, "ValmedexInterceptor")
        // Requests not created by Retrofit have no Invocation tag and return here unchanged.
        val method = request.tag(Invocation::class.java) ?: return chain.proceed(request)
        val operationAnnotation = UtilsKt.findFirstAnnotation(method.method())
            ?: return chain.proceed(request)

        val newRequest = request
            .newBuilder()
            .header("Content-Type", "application/vnd.api+json")
            .header("App-Version", "4.0.0(1942)")
            .removeHeader("User-Agent")
            .header("User-Agent", NCIApplication.getInstance2().userAgent)
            .apply {
                // Brand is sent only for post_account and patch_user_email, and its value depends
                // on the two NCIApplication brand checks.
                if (operationAnnotation.name == "post_account" || operationAnnotation.name == "patch_user_email") {
                    if (NCIApplication.isInfiniti() || NCIApplication.isInfinitiGom()) {
                        header("Brand", "infiniti")
                    } else {
                        header("Brand", "nissan")
                    }
                }
            }
            .build()


        RetrofitFactory.logHeaders(newRequest, "ValmedexInterceptor")
        val response: Response = JsonApiResponseConverter.convertResponse(chain.proceed(newRequest))
        return response
    }

    companion object
}
