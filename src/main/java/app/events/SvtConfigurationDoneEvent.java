/*
 * Event reporting whether configuration finished. It is held as a nullable Boolean, so null is a
 * possible third value besides true and false.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;

public final class SvtConfigurationDoneEvent {
    private Boolean isConfigured;
    public SvtConfigurationDoneEvent(Boolean isConfigured) {
        this.isConfigured = isConfigured;
    }

    /**
     * Returns the boxed value; unboxing a null result into a boolean throws NullPointerException.
     */
    public final Boolean isConfigured() {
        return this.isConfigured;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SvtConfigurationDoneEvent)) {
            return false;
        } else {
            SvtConfigurationDoneEvent other = (SvtConfigurationDoneEvent)o;
            // Null-aware comparison: two null flags are equal, while null and false are not.
            if (!Intrinsics.areEqual(this.isConfigured, other.isConfigured)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        Boolean configured = this.isConfigured;
        // Boolean.hashCode gives 1231 for true and 1237 for false; null gives 0.
        return configured != null ? configured.hashCode() : 0;
    }

    public String toString() {
        return "SvtConfigurationDoneEvent(isConfigured=" + this.isConfigured + ")";
    }
}
