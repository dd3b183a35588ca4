/*
 * Builds and posts a notification whose title and text come from extras on the given Intent.
 * Tapping the notification launches that Intent. The "FirebaseMessageService" channel is
 * registered through the data manager before the builder targets it. The method returns the posted
 * id, or 0 when the notification permission is missing. createChannel registers a channel only if
 * none with that id exists yet.
 */
package app.notification4

import android.Manifest.permission
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.base.BaseApplication
import app.logging.NciLog
import resources.R
import org.valmedex.service.nci.garritix.NCIApplication

internal class NotificationHelper : NotificationManagerApi {
    override fun showPushNotification(restartIntent: Intent): Int {

        // Logged at error level even though nothing has failed.
        NciLog.error(TAG, "displayPushNotification() called with: intent = [$restartIntent]")

        // Every extra key is logged with its value, whatever its type (the start context is an Int).
        restartIntent.extras?.let { extras ->
            extras.keySet()?.forEach {
                NciLog.error(
                    TAG,
                    "displayPushNotification() called has extra with key=$it, and value=${extras.get(it)}"
                )
            }
        }
        val context = NCIApplication.getInstance()
        // A unique action keeps each notification's PendingIntent distinct
        restartIntent.action = System.currentTimeMillis().toString()
        // With request code 0 and FLAG_UPDATE_CURRENT, an Intent that matched an earlier one would
        // overwrite that notification's extras. The timestamp action set above keeps them from
        // matching.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, restartIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The channel id passed here must match the id given to Notification.Builder below, or the
        // notification has no registered channel.
        BaseApplication.getDataManagerInstance()
            .createChannel("FirebaseMessageService", "FirebaseMessageService", context, NotificationManager.IMPORTANCE_DEFAULT)
        val notificationBuilder: Notification.Builder = Notification.Builder(context, "FirebaseMessageService")
            .setSmallIcon(R.drawable.notificationSmallIcon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.appIcon))
            .setContentTitle(restartIntent.getStringExtra("startContextTitle"))
            .setContentText(restartIntent.getStringExtra("startContextMessage"))
            .setContentIntent(pendingIntent)
            .setStyle(Notification.BigTextStyle().bigText(restartIntent.getStringExtra("startContextMessage")))
            .setTicker(NCIApplication.getStringResource(R.string.notificationTicker))
            .setWhen(System.currentTimeMillis())
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setAutoCancel(true)

        // Getting an instance of NotificationManager
        val mNotifyManager = NotificationManagerCompat.from(context)

        // Generating a random ID for the notification
        val notificationId = (Math.random() * Int.MAX_VALUE).toInt()

        // Check the notification permission
        return if (ContextCompat.checkSelfPermission(context, permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // A missing POST_NOTIFICATIONS grant makes the method return 0 and post nothing; the
            // builder is simply discarded.
            0
        } else {
            mNotifyManager.notify(notificationId, notificationBuilder.build())
            notificationId
        }
    }

    override fun createChannel(channelId: String, channelName: String, context: Context, importance: Int) {
        // getSystemService can return null, which the check below guards against.
        val mNotificationManager = context.getSystemService(NotificationManager::class.java)

        // Create the notification channel if it does not exist yet.
        if (null != mNotificationManager && null == mNotificationManager.getNotificationChannel(channelId)) {
            // Only a missing channel is created. An existing channel keeps its settings, so a
            // different importance passed later has no effect on it.
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            mNotificationManager.createNotificationChannel(notificationChannel)
        }
    }

    companion object {
        /**
         * Log tag used by every log call in this class.
         */
        private val TAG = "FcmNotificationManager"
    }

}
