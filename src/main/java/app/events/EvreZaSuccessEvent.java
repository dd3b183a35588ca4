/*
 * Value event that carries a single EvreZa success flag to its receivers.
 */
package app.events;

/**
 * Immutable event. Equality depends only on the evreZaSuccess flag.
 */
public final class EvreZaSuccessEvent {
    /**
     * Final and set only in the constructor, so an event cannot change after construction.
     */
    private final boolean evreZaSuccess;

    public EvreZaSuccessEvent(boolean evreZaSuccess) {
        this.evreZaSuccess = evreZaSuccess;
    }
    public final boolean isEvreZaSuccess() {
        return this.evreZaSuccess;
    }

    /**
     * A null argument or another type fails the instanceof test and returns false without a cast.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof EvreZaSuccessEvent)) {
            return false;
        } else {
            EvreZaSuccessEvent other = (EvreZaSuccessEvent)o;
            if (this.evreZaSuccess != other.evreZaSuccess) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Maps true to 1 and false to 0, so equal events hash alike.
        return this.evreZaSuccess ? 1 : 0;
    }

    public String toString() {
        return "EvreZaSuccessEvent(isEvreZaSuccess=" + this.evreZaSuccess + ")";
    }
}
