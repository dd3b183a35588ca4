/*
 * Answers requests locally when the device has no usable network. intercept checks the active
 * network's capabilities, and unless cellular, Wi-Fi or Ethernet transport is present, it returns
 * a synthesized response instead of calling the chain.
 */
package app.network.interceptor2

import app.logging.NciLog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class NetworkConnectivityInterceptor(private val mContext: Context):Interceptor {

    private fun hasNetworkConnection(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        // Null when there is no active network, which is treated as offline.
        val activeNetwork = connectivityManager.getNetworkCapabilities(network)
        val result: Boolean = when {
            activeNetwork == null -> false
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            // Any other transport on its own, such as Bluetooth, gives false.
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
        return result
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return if (!hasNetworkConnection(mContext)) {
            NciLog.error("No Internet","intercept called")
            // Code 12023 with an empty body is delivered as an ordinary response rather than an
            // IOException, so callers see the offline case only through the response code.
            Response.Builder().code(12023).protocol(Protocol.HTTP_2).message("No Internet connection")
                .body("".toResponseBody(null))
                .request(chain.request()).build()
        } else
            chain.proceed(chain.request())
    }
}
