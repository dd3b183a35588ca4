/*
 * Immutable event holding a single boolean progress flag, with equality and hashing based only on
 * that flag.
 */
package app.bottomsheet;

public final class PinCodeAPIProgressEvent {

    private final boolean state;

    public PinCodeAPIProgressEvent(boolean state) {

        this.state = state;

    }

    public final boolean getState() {
        return this.state;
    }

    public boolean equals( Object o) {

        if (this == o) {
            return true;
        } else if (o instanceof PinCodeAPIProgressEvent) {
            PinCodeAPIProgressEvent other =  (PinCodeAPIProgressEvent) o;
            return this.state == other.state;
        } else {
            return false;
        }

    }

    public int hashCode() {

        boolean value = this.state;

        // Maps true to 1 and false to 0, so two equal events, which must share the flag, always
        // hash alike.
        return value ? 1 : 0;

    }

    public String toString() {

        return "PinCodeAPIProgressEvent(state=" + this.state + ')';

    }
}
