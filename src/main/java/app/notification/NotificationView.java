/*
 * A shutdownable view that sends an app notification built from an input model or shows an error
 * message.
 */
package app.notification;

import org.valmedex.service.core.service.common.Shutdownable;
import org.valmedex.service.nci.notification.model.AppNotificationInputModel;

public interface NotificationView extends Shutdownable {
   void sendNotification(AppNotificationInputModel notification);

   void showNotificationError(String message);
}
