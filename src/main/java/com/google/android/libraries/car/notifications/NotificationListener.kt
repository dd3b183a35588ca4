/*
 * Passes each notification posted to this listener service straight to
 * NotificationForwarder.forward without filtering; no other listener callback is overridden.
 */
package com.google.android.libraries.car.notifications

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import notifier.NotificationForwarder

/** A [NotificationListenerService] that forwards every posted notification. */
class NotificationListener : NotificationListenerService() {

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        NotificationForwarder.forward(sbn)
    }
}
