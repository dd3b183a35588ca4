/*
 * Implements ItemObserver by keeping a final reference to the NotificationMessageAdapter passed
 * in; it declares no methods.
 */
package app.notification.list;

import app.notification2.ItemObserver;

public final class SelectionProvider implements ItemObserver {
    public final NotificationMessageAdapter provider;

    public SelectionProvider(NotificationMessageAdapter notificationMessageAdapter) {
        this.provider = notificationMessageAdapter;
    }
}
