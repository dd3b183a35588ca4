package notification;

import org.valmedex.service.nci.notification.com.INissanConnectMessageServer;

import network.RetrofitProvider;

/**
 * Creates the INissanConnectMessageServer Retrofit service on the shared Retrofit client, whose base
 * URL UrlManager sets; every variant is served by that one client.
 */
public final class ConnectMessageServerFactory {
    public static final ConnectMessageServerFactory INSTANCE = new ConnectMessageServerFactory();

    private ConnectMessageServerFactory() {
    }

    public INissanConnectMessageServer createConnectMessageServer() {
        return RetrofitProvider.getRetrofit().create(INissanConnectMessageServer.class);
    }
}
