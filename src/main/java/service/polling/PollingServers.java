/*
 * Builds an IPollingServer client from the Retrofit instance that RetrofitProvider returns,
 * creating a fresh proxy on each call.
 */
package service.polling;

import org.valmedex.service.core.com.common.polling.IPollingServer;

import network.RetrofitProvider;

public abstract class PollingServers {
    public static IPollingServer createPollingServer() {
        return RetrofitProvider.getRetrofit().create(IPollingServer.class);
    }
}
