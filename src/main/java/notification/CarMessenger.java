package notification;

import org.valmedex.service.nci.notification.com.INotificationServer;

import network.RetrofitProvider;

/**
 * Creates the INotificationServer Retrofit service on the shared Retrofit client, whose base
 * URL UrlManager sets; every variant is served by that one client.
 */
public final class CarMessenger {
    private CarMessenger() {
    }

    public static INotificationServer createNotificationServer(boolean isIVI) {
        return RetrofitProvider.getRetrofit().create(INotificationServer.class);
    }
}
