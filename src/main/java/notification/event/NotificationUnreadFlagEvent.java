/*
 * Immutable event with one unread-notifications flag. Equality and hashing depend only on that
 * flag, so any two events with the same value compare equal and land in the same hash bucket.
 */
package notification.event;

public final class NotificationUnreadFlagEvent {

    private final boolean hasUnreadNotifications;
    public final boolean getHasUnreadNotifications() {
        return hasUnreadNotifications;
    }


    public NotificationUnreadFlagEvent(boolean hasUnreadNotifications) {
        this.hasUnreadNotifications = hasUnreadNotifications;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotificationUnreadFlagEvent)) {
            return false;
        } else {
            NotificationUnreadFlagEvent that = (NotificationUnreadFlagEvent) other;
            return this.hasUnreadNotifications == that.hasUnreadNotifications;
        }
    }

    @Override
    public String toString() {
        return "NotificationUnreadFlagEvent(hasUnreadNotifications=" + this.hasUnreadNotifications + ')';
    }

    @Override
    public int hashCode() {
        boolean flag = this.hasUnreadNotifications;
        // True hashes to 1 and false to 0; equal flags give equal hashes, which keeps hashCode
        // consistent with equals.
        return flag ? 1 : 0;
    }
}
