/*
 * Gives static access to the restrictions server and builds a new Retrofit proxy on every read.
 */
package restrictions

import network.RetrofitProvider
import org.valmedex.service.nci.restrictions.com.IRestrictionsServer

abstract class RestrictionsServerProvider {
    companion object {
        @JvmStatic
        val restrictionsServer: IRestrictionsServer
            get() = RetrofitProvider.getRetrofit().create(IRestrictionsServer::class.java)
    }
}
