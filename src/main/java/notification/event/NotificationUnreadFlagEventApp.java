/*
 * Immutable event with one flag for unread notifications in the app. Value semantics come from
 * that flag alone: equals, hashCode and toString all read only it, so events with matching flags
 * are interchangeable.
 */
package notification.event;

public final class NotificationUnreadFlagEventApp {

    private final boolean hasUnreadNotificationsApp;
    public final boolean getHasUnreadNotificationsApp() {
        return hasUnreadNotificationsApp;
    }


    public NotificationUnreadFlagEventApp(boolean hasUnreadNotificationsApp) {
        this.hasUnreadNotificationsApp = hasUnreadNotificationsApp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotificationUnreadFlagEventApp)) {
            // Null and objects of any other class, including NotificationUnreadFlagEvent, are
            // never equal to this event.
            return false;
        } else {
            NotificationUnreadFlagEventApp that = (NotificationUnreadFlagEventApp) other;
            return this.hasUnreadNotificationsApp == that.hasUnreadNotificationsApp;
        }
    }

    @Override
    public String toString() {
        return "NotificationUnreadFlagEventApp(hasUnreadNotificationsApp=" + this.hasUnreadNotificationsApp + ')';
    }

    @Override
    public int hashCode() {
        boolean flag = this.hasUnreadNotificationsApp;
        // Maps true to 1 and false to 0, matching equals, which compares only the flag.
        return flag ? 1 : 0;
    }
}
