package notification;

import org.valmedex.service.nci.notification.com.IAppNotificationServer;

import network.RetrofitProvider;

/**
 * Creates the IAppNotificationServer Retrofit service on the shared Retrofit client, whose base
 * URL UrlManager sets; every variant is served by that one client.
 */
public final class AppNotificationServerFactory {
    private AppNotificationServerFactory() {
    }

    public static IAppNotificationServer createAppNotificationServer() {
        return RetrofitProvider.getRetrofit().create(IAppNotificationServer.class);
    }
}
