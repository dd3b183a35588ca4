package evreza

import org.valmedex.service.nci.srp.com.IEvreZaServer
import network.RetrofitProvider

abstract class EvreZaServerApi {
    companion object EvreZaServerFactory {

        /**
         * Each call builds a new Retrofit proxy; the alternate variant below uses the separate
         * alternate Retrofit instance.
         */
        fun getEvreZaServer(): IEvreZaServer {
            val retrofit = RetrofitProvider.getRetrofit()
            return retrofit.create(IEvreZaServer::class.java)
        }

        fun getAlternateEvreZaServer(): IEvreZaServer {
            val alternateRetrofit = RetrofitProvider.getAlternateRetrofit()
            return alternateRetrofit.create(IEvreZaServer::class.java)
        }
    }
}
