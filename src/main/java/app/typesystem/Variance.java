/*
 * Enum of three variance kinds, where each toString returns the label passed to its constant.
 */
package app.typesystem;

public enum Variance {
    IN("in"),
    OUT("out"),
    INV("");
    
    private final String label;

    private Variance(String str) {
        this.label = str;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
