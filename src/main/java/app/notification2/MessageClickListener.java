/*
 * Callback through which a click on one Notificationmsg is reported to its implementer.
 */
package app.notification2;

import org.valmedex.service.nci.notification.model.Notificationmsg;

public interface MessageClickListener {
  void onMessageClick(Notificationmsg Notificationmsg);
}
