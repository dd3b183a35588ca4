/*
 * Three charge modes, each with a value equal to its own constant name; getValue and toString both
 * return it.
 */
package app.charging;

public enum ChargeMode{
    CHARGE("CHARGE"),
    PRECONDITIONING("PRECONDITIONING"),
    CHARGE_AND_PRECONDITIONING("CHARGE_AND_PRECONDITIONING"),;
    private final String value;

    ChargeMode(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
