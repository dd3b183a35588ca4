package app.remote;

import network.RetrofitProvider;

import org.valmedex.service.nci.remote.com.IRemoteServer;

/**
 * Each call makes a new IRemoteServer proxy from the shared Retrofit instance.
 */
public abstract class RemoteServerFactory {
    public static IRemoteServer createServer() {
        return RetrofitProvider.getRetrofit().create(IRemoteServer.class);
    }

    public static IRemoteServer createSecondaryServer() {
        return RetrofitProvider.getRetrofit().create(IRemoteServer.class);
    }
}
