/*
 * Immutable event with two flags: whether navigation should be blocked and whether a snackbar
 * message should be shown. Events are compared by value on both.
 */
package app.events;

public final class SyraNixNavigationBlockEvent {
    private final boolean blockNavigation;
    private final boolean showSnackBarMessage;

    public SyraNixNavigationBlockEvent(boolean blockNavigation, boolean showSnackBarMessage) {
        this.blockNavigation = blockNavigation;
        this.showSnackBarMessage = showSnackBarMessage;
    }

    public final boolean isBlockNavigation() {
        return this.blockNavigation;
    }

    public final boolean isShowSnackBarMessage() {
        return this.showSnackBarMessage;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SyraNixNavigationBlockEvent)) {
            return false;
        } else {
            SyraNixNavigationBlockEvent other = (SyraNixNavigationBlockEvent)o;
            // Equal only when both flags match; the second is checked only if the first agrees.
            if (this.blockNavigation != other.blockNavigation) {
                return false;
            } else {
                return this.showSnackBarMessage == other.showSnackBarMessage;
            }
        }
    }

    public int hashCode() {
        // The hash is blockNavigation * 31 + showSnackBarMessage, with each flag as 0 or 1. That
        // gives 0, 1, 31 or 32, so each of the four flag pairs hashes differently.
        int result = this.blockNavigation ? 1 : 0;
        result *= 31;
        return result + (this.showSnackBarMessage ? 1 : 0);
    }

    public String toString() {
        return "SyraNixNavigationBlockEvent(blockNavigation=" + this.blockNavigation + ", showSnackBarMessage=" + this.showSnackBarMessage + ")";
    }
}
