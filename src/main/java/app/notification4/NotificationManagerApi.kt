package app.notification4

import android.content.Context
import android.content.Intent

/**
 * Posts the app's push notifications: one built from a restart intent, whose id it returns (0 when
 * nothing was posted), and the channel they go to.
 */
interface NotificationManagerApi {
    fun showPushNotification(restartIntent: Intent): Int

    fun createChannel(channelId: String, channelName: String, context: Context, importance: Int)
}
