/*
 * Holds one feature_state row as the feature state query reads it back: a car id and a byte array
 * of state. Both fields are required.
 */
package car.credential;

import java.util.Arrays;
import java.util.UUID;

public final class FeatureState {

    private final UUID carId;

    private final byte[] state;

    public final byte[] getState() {
        return this.state;
    }

    /**
     * Both arguments are checked for null. The state array is stored by reference, not copied.
     */
    public FeatureState(UUID uuid, byte[] state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uuid, "carId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        this.carId = uuid;
        this.state = state;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureState)) {
            return false;
        }
        FeatureState featureState = (FeatureState) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.carId, featureState.carId) && kotlin.jvm.internal.Intrinsics.areEqual(this.state, featureState.state)) {
            return true;
        }
        return false;
    }

    /**
     * For example, state {2} gives carIdHash*31 + 33, because Arrays.hashCode({2}) is 31*1 + 2.
     */
    public int hashCode() {
        return (this.carId.hashCode() * 31) + Arrays.hashCode(this.state);
    }

    public String toString() {
        return "FeatureState(carId=" + this.carId + ", state=" + Arrays.toString(this.state) + ")";
    }
}
