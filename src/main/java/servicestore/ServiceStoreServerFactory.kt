package servicestore

import network.RetrofitProvider
import org.valmedex.service.nci.servicestore.com.IServiceStoreServer

object ServiceStoreServerFactory {
    /**
     * Each call builds a new Retrofit proxy; ServerManager keeps the one it caches.
     */
    fun createServiceStoreServer(): IServiceStoreServer =
        RetrofitProvider.getRetrofit().create(IServiceStoreServer::class.java)
}
