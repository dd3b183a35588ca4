/*
 * Pairs a label string with an integer position; only the position has a getter.
 */
package app.bottomsheet;

public class IndexedLabel {
    private String label;
    private int index;

    public IndexedLabel(String label, int index) {
        this.label = label;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
