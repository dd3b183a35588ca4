package syranix

import network.RetrofitProvider
import org.valmedex.service.nci.smartrouteplanner.com.ISyraNixServer

abstract class SyraNixServers {
    companion object {
        @JvmStatic
        fun createServer(testNotProd: Boolean): ISyraNixServer {
            return createRouteServer(testNotProd)
        }

        /**
         * Both values of the flag use the shared Retrofit instance, and each call builds a new
         * service proxy.
         */
        private fun createRouteServer(testNotProd: Boolean) = if (testNotProd) {
            RetrofitProvider.getRetrofit().create(ISyraNixServer::class.java)
        } else {
            RetrofitProvider.getRetrofit().create(ISyraNixServer::class.java)
        }
    }
}
