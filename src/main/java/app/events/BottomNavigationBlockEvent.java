/*
 * Immutable value event carrying one flag that tells receivers whether bottom navigation should be
 * blocked.
 */
package app.events;

public final class BottomNavigationBlockEvent {

    private final boolean blockNavigation;

    public BottomNavigationBlockEvent(boolean blockNavigation) {
        this.blockNavigation = blockNavigation;
    }

    public final boolean getBlockNavigation() {
        return this.blockNavigation;
    }

    /**
     * Two events are equal exactly when their flags match; null or any other type is unequal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BottomNavigationBlockEvent)) {
            return false;
        } else {
            BottomNavigationBlockEvent other = (BottomNavigationBlockEvent)o;
            if (this.blockNavigation != other.blockNavigation) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Maps true to 1 and false to 0, consistent with equals on the single flag.
        return this.blockNavigation ? 1 : 0;
    }

    public String toString() {
        return "BottomNavigationBlockEvent(blockNavigation=" + this.blockNavigation + ")";
    }
}
