/*
 * Implements ItemObserver by keeping a final reference to the NotificationListAdapter passed in;
 * it declares no methods.
 */
package app.notification.list;

import app.notification2.ItemObserver;

public final class AdapterCallbackProvider implements ItemObserver {
    public final NotificationListAdapter adapter;

    public AdapterCallbackProvider(NotificationListAdapter notificationListAdapter) {
        this.adapter = notificationListAdapter;
    }
}
