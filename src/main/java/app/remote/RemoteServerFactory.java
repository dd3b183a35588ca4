package app.remote;

import app.network.RetrofitProvider;

import org.valmedex.service.nci.remote.com.IRemoteServer;

/**
 * Each call makes a new IRemoteServer proxy. The two methods differ only in the backing Retrofit
 * instance.
 */
public abstract class RemoteServerFactory {
    public static IRemoteServer createServer() {
        return RetrofitProvider.getRetrofit().create(IRemoteServer.class);
    }

    public static IRemoteServer createSecondaryServer() {
        return RetrofitProvider.getSecondaryRetrofit().create(IRemoteServer.class);
    }
}
