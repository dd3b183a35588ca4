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
         * The flag picks the test or production Retrofit instance, and each call builds a new
         * service proxy.
         */
        private fun createRouteServer(testNotProd: Boolean) = if (testNotProd) {
            RetrofitProvider.testRetrofit().create(ISyraNixServer::class.java)
        } else {
            RetrofitProvider.prodRetrofit().create(ISyraNixServer::class.java)
        }
    }
}
