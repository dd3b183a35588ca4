/*
 * Callback through which a click on one AppNotification is reported to its implementer.
 */
package app.notification2;

import org.valmedex.service.nci.notification.model.AppNotification;

public interface NotificationClickListener {
  void onNotificationClick(AppNotification AppNotification);
}
