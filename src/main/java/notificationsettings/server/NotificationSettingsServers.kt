package notificationsettings.server

import network.RetrofitProvider
import org.valmedex.service.nci.notificationsettings.com.INotificationSettingsServer

/**
 * Both factories build the same service interface from the shared Retrofit instance, so both use
 * the same base URL and client setup.
 */
internal abstract class NotificationSettingsServers {
    companion object {
        fun createServer(): INotificationSettingsServer? =
            RetrofitProvider.getRetrofit().create(INotificationSettingsServer::class.java)

        fun createSecondaryServer(): INotificationSettingsServer =
            RetrofitProvider.getRetrofit().create(INotificationSettingsServer::class.java)
    }
}
