/*
 * Event carrying a VIN string, compared by value.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;

public final class SvtActivationEvent {
    private String vin;
    public SvtActivationEvent(String vin) {
        this.vin = vin;
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SvtActivationEvent)) {
            return false;
        } else {
            SvtActivationEvent other = (SvtActivationEvent)o;
            // Intrinsics.areEqual is a null-aware equals, so two events with null VINs are equal.
            if (!Intrinsics.areEqual(this.vin, other.vin)) {
                return false;
            } else {
                return true;
            }
        }
    }
    public int hashCode() {
        String vin = this.vin;
        // A null VIN hashes to 0, matching the null-aware equality.
        return vin != null ? vin.hashCode() : 0;
    }
    public String toString() {
        return "SvtActivationEvent(vin=" + this.vin + ")";
    }

}
