/*
 * Exposes the health service API; each read of healthServer calls Retrofit's create again on the
 * shared provider.
 */
package org.valmedex.service.nci.health.com

import network.RetrofitProvider

class HealthServer {
    companion object {
        val healthServer: IHealthServer
            get() = RetrofitProvider.getRetrofit().create(IHealthServer::class.java)
    }
}
