/*
 * Hands out IEvreZaServer Retrofit proxies through a companion factory.
 */
package evreza

import org.valmedex.service.nci.srp.com.IEvreZaServer
import network.RetrofitProvider

abstract class EvreZaServerApi {
    companion object EvreZaServerFactory {

        /**
         * Each call builds a new Retrofit proxy from the shared Retrofit instance.
         */
        fun getEvreZaServer(): IEvreZaServer {
            val retrofit = RetrofitProvider.getRetrofit()
            return retrofit.create(IEvreZaServer::class.java)
        }

        fun getAlternateEvreZaServer(): IEvreZaServer {
            // This makes the same provider call as getEvreZaServer, so both methods build
            // equivalent proxies.
            val alternateRetrofit = RetrofitProvider.getRetrofit()
            return alternateRetrofit.create(IEvreZaServer::class.java)
        }
    }
}
