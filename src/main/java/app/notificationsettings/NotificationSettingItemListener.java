/*
 * Callback that reports a changed notification setting, passing the item that changed.
 */
package app.notificationsettings;

import org.valmedex.service.nci.notificationsettings.model.NotificationSettingItem;

public interface NotificationSettingItemListener {
    void onSettingItemChanged(NotificationSettingItem notificationSetting);
}
