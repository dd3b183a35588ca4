/*
 * Keeps one ConnectedDeviceManager alive for clients in the same process: onCreate builds it,
 * startIntent carries the notification that puts the service in the foreground, and bindIntent
 * with LocalBinder hands clients the service instance through which they reach the manager.
 */
package org.valmedex.service.nci.companion.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.google.android.libraries.car.evbezo.ConnectedDeviceManager

/**
 * Owns the [ConnectedDeviceManager] for the companion screens: started in the foreground with the
 * notification that its start intent carries, and bound through [LocalBinder].
 */
class ConnectedDeviceService : Service() {

    /**
     * Set in onCreate; bound callers can read it but cannot replace it.
     */
    lateinit var connectedDeviceManager: ConnectedDeviceManager
        private set

    private val binder = LocalBinder()

    inner class LocalBinder : Binder() {
        // Returns the running service itself, so this binder only serves clients in the same
        // process.
        val service: ConnectedDeviceService
            get() = this@ConnectedDeviceService
    }

    override fun onCreate() {
        super.onCreate()
        connectedDeviceManager = ConnectedDeviceManager(this)
    }

    /**
     * Without a notification extra the service is not moved to the foreground, and a missing id
     * becomes 0. START_STICKY lets the system restart the service with a null intent, which takes
     * the no-notification path.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val notification = intent?.getParcelableExtra<Notification>(EXTRA_NOTIFICATION)
        if (notification != null) {
            startForeground(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0), notification)
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder = binder

    companion object {
        private const val EXTRA_NOTIFICATION = "notification"
        private const val EXTRA_NOTIFICATION_ID = "notification_id"

        fun bindIntent(context: Context): Intent = Intent(context, ConnectedDeviceService::class.java)

        /**
         * The extras go under the same keys that onStartCommand reads.
         */
        fun startIntent(context: Context, notification: Notification, notificationId: Int): Intent =
            Intent(context, ConnectedDeviceService::class.java)
                .putExtra(EXTRA_NOTIFICATION, notification)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId)
    }
}
