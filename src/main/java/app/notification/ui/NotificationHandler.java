/*
 * A single callback that is handed a received Notification.
 */
package app.notification.ui;

import org.valmedex.service.nci.notification.model.Notification;

public interface NotificationHandler {
    void onNotificationReceived(Notification notification);
}
