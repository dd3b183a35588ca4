/*
 * Immutable value holder carrying one flag, with equals, hashCode and toString all based on that
 * single field.
 */
package app.climate2;

public final class HvacStartData {
    private final boolean oneTimeSetScenario;

    public HvacStartData(boolean oneTimeSetScenario) {
        this.oneTimeSetScenario = oneTimeSetScenario;
    }

    public final boolean getOneTimeSetScenario() {
        return this.oneTimeSetScenario;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null or non-HvacStartData argument fails instanceof and is unequal.
        if (!(obj instanceof HvacStartData) || this.oneTimeSetScenario != ((HvacStartData) obj).oneTimeSetScenario) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, true hashes to 1 and false to 0, so equal objects always share a hash, as
        // equals requires.
        int hash = this.oneTimeSetScenario ? 1 : 0;
        if (hash != 0) {
            return 1;
        }
        return hash;
    }

    @Override
    public String toString() {
        return "HvacStartData(oneTImeSetScenario=" + this.oneTimeSetScenario + ")";
    }
}
