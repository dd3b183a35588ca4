package xddschedules;

import org.valmedex.service.nci.xddschedules.com.IXddSchedulesServer;

import network.RetrofitProvider;

/**
 * Creates the IXddSchedulesServer Retrofit service on the shared Retrofit client, whose base
 * URL UrlManager sets; every variant is served by that one client.
 */
public final class XddSchedulesServerFactory {
    public static final XddSchedulesServerFactory INSTANCE = new XddSchedulesServerFactory();

    private XddSchedulesServerFactory() {
    }

    public IXddSchedulesServer createXddSchedulesServer() {
        return RetrofitProvider.getRetrofit().create(IXddSchedulesServer.class);
    }

    public IXddSchedulesServer createAlternateXddSchedulesServer() {
        return RetrofitProvider.getRetrofit().create(IXddSchedulesServer.class);
    }
}
