package notificationsettings.server

import network.RetrofitProvider
import org.valmedex.service.nci.notificationsettings.com.INotificationSettingsServer

/**
 * Both factories build the same service interface; only the Retrofit instance they use differs, so
 * the base URL or client setup is what separates them.
 */
internal abstract class NotificationSettingsServers {
    companion object {
        fun createServer(): INotificationSettingsServer? =
            RetrofitProvider.getRetrofit().create(INotificationSettingsServer::class.java)

        fun createSecondaryServer(): INotificationSettingsServer =
            RetrofitProvider.getRetrofit().create(INotificationSettingsServer::class.java)
    }
}
