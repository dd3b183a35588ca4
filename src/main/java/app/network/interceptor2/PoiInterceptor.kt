/*
 * Adds Basic authorization to every request, taking the credentials string from the application
 * component, and otherwise forwards the request as it is.
 */
package app.network.interceptor2

import api.text.RetrofitFactory
import okhttp3.Interceptor
import okhttp3.Response
import org.valmedex.service.nci.garritix.NCIApplication
import java.io.IOException

class PoiInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        RetrofitFactory.logHeaders(request, "PoiInterceptor")
        val newRequest = request
            .newBuilder()
            .header("Authorization", "Basic " + NCIApplication.getInstance2().component.credentials)
            .build()
        RetrofitFactory.logHeaders(newRequest, "PoiInterceptor")
        return chain.proceed(newRequest)
    }

    companion object
}
