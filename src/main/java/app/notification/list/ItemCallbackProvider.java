/*
 * Acts as an ItemObserver holding a final reference to a NotificationAdapter; it declares no
 * methods.
 */
package app.notification.list;

import app.notification2.ItemObserver;

public final class ItemCallbackProvider implements ItemObserver {
    public final NotificationAdapter provider;

    public ItemCallbackProvider(NotificationAdapter notificationAdapter) {
        this.provider = notificationAdapter;
    }
}
