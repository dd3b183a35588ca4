package app.notification4

import android.content.Context
import android.content.Intent

/**
 * Posts the app's notifications: a push notification built from a restart intent, and the channel
 * it goes to.
 */
interface NotificationManagerApi {
    fun showPushNotification(restartIntent: Intent): Int

    fun createChannel(channelId: String, channelName: String, context: Context, importance: Int)
}
