/*
 * Single-method callback that receives the NotificationSettingItem whose update is being reported.
 */
package app.notifications2;

import org.valmedex.service.nci.notificationsettings.model.NotificationSettingItem;

public interface NotificationSettingListener {
    void onSettingUpdated(NotificationSettingItem notificationSettingItem);
}
