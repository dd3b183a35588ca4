/*
 * Sends a proof-of-presence init request for the current user on a Retrofit client that is built
 * fresh on every call, without the shared server manager. The call is enqueued asynchronously, and
 * CallbackWrapper passes the result to the caller's callback. AuthInterceptor adds a bearer token
 * to each request. The logging interceptor logs full bodies but redacts the Authorization header.
 * Retrofit tries the converters in the order they are added: StringConverterFactory first, then
 * lenient Moshi.
 */
package app.addvehicle

import app.base.BaseApplication
import api.text.StringConverterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.valmedex.service.nci.addvehicle.com.IAddVehicleServer
import org.valmedex.service.nci.addvehicle.model.PopPayload
import org.valmedex.service.nci.garritix.NCIApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException

abstract class PopInitApi {
    companion object PopInitApiCompanion {
        fun postPopInit(vin: String, pairingMethod: String, callback: Callback<PopPayload>) {
            val builder = OkHttpClient.Builder()
            // Application interceptors run in the order they are added, so the logging interceptor
            // sees the request after the Authorization header is set.
            builder.addInterceptor(AuthInterceptor())
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
                redactHeader("Authorization")
            }
            val httpClient = builder.addInterceptor(loggingInterceptor).build()
            val retroFitBuilder: Retrofit.Builder = Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(StringConverterFactory())
                .addConverterFactory(MoshiConverterFactory.create().asLenient())
            val endpoint = if (NCIApplication.isTestEnvironmentActive()) {
                BaseApplication.getInstance().baseUrl
            } else {
                BaseApplication.getInstance().baseUrl
            }
            val retrofitWebServer: Retrofit = retroFitBuilder.baseUrl(endpoint).build()
            val server = retrofitWebServer.create(IAddVehicleServer::class.java)
            // Sending the request to server.
            val userId: String = NCIApplication
                .getInstance()
                .userId!!
            val call: Call<PopPayload>? = server.postProofOfPresenceInit(userId, vin, PopPayload.createRequestBody(pairingMethod))
            // Enqueue the call.
            call?.enqueue(CallbackWrapper(callback))
        }

        /**
         * Forwards the call results to the given callback.
         */
         class CallbackWrapper(private val callback: Callback<PopPayload>) : Callback<PopPayload> {

            override fun onFailure(call: Call<PopPayload>, t: Throwable) {
                callback.onFailure(call, t)
            }

            override fun onResponse( call: Call<PopPayload>, response: retrofit2.Response<PopPayload> ) {
                callback.onResponse(call, response)
            }
        }

        /**
         * Reads the token from the bridge on each request, so a changed token is used by later
         * requests; header() replaces any Authorization header already on the request.
         */
        private class AuthInterceptor : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request: Request = chain.request()
                val bridge = BaseApplication.getInstance().getBridge()
                return chain.proceed(
                    request.newBuilder()
                        .header(
                            "Authorization",
                            "Bearer " + bridge.oauthToken
                        )
                        .build()
                )
            }
        }
    }
}
