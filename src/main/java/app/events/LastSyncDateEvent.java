/*
 * Event carrying the date of the last sync. Equality and hash follow that Date, and a null date is
 * allowed.
 */
package app.events;

import java.util.Date;
import java.util.Objects;

public class LastSyncDateEvent {

    /**
     * Only the reference is final; getLastSyncDate returns this same mutable Date, so a caller
     * that changes it changes the event.
     */
    private final Date lastSyncDate;
    public LastSyncDateEvent(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof LastSyncDateEvent) {
            LastSyncDateEvent that = (LastSyncDateEvent) o;
            // Objects.equals makes two events with null dates equal.
            return Objects.equals(lastSyncDate, that.lastSyncDate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return lastSyncDate != null ? lastSyncDate.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LastSyncDateEvent{" +
                "lastSyncDate=" + lastSyncDate +
                "}";
    }
}
