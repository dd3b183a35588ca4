/*
 * Holds one value taken once, at construction, from a lazily created SrpModuleAPI through
 * generate. Equality and hash use only that value.
 */
package org.valmedex.service.nci.srp.model;

public class SRPAModel extends SRPBaseModel {

    private final String srpValue;

    public SRPAModel() {
        // generate ignores its params and returns a one-element array, so index 0 is the value; it
        // is computed once and never changes.
        this.srpValue = generate()[0];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SRPAModel srpModel = (SRPAModel) o;
        return srpValue.equals(srpModel.srpValue);
    }

    @Override
    protected String[] generate(String... params) {
        return new String[]{getSRP().getSrpA()};
    }

    public String getA() {
        return srpValue;
    }

    @Override
    public int hashCode() {
        return srpValue.hashCode();
    }

    @Override
    public String toString() {
        // Only the length of the value is printed, not the value itself.
        return "SRPAModel{" +
                "a='" + srpValue.length() + '\'' +
                '}';
    }
}
