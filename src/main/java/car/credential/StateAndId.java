/*
 * Carries a state blob and its car id into the feature state insert, which binds the state first
 * and the car id second.
 */
package car.credential;

import java.util.Arrays;
import java.util.UUID;

public final class StateAndId {

    private final UUID carId;

    private final byte[] state;

    public final UUID getCarId() {
        return this.carId;
    }

    public final byte[] getState() {
        return this.state;
    }

    /**
     * Both state and carId are checked for null. The array is stored by reference, not copied.
     */
    public StateAndId(byte[] state, UUID uuid) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uuid, "carId");
        this.state = state;
        this.carId = uuid;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateAndId)) {
            return false;
        }
        StateAndId stateAndId = (StateAndId) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.state, stateAndId.state) && kotlin.jvm.internal.Intrinsics.areEqual(this.carId, stateAndId.carId)) {
            return true;
        }
        return false;
    }

    /**
     * State bytes come first here. For example, state {2} gives 33*31 + carIdHash, which is 1023 +
     * carIdHash, because Arrays.hashCode({2}) is 33.
     */
    public int hashCode() {
        return (Arrays.hashCode(this.state) * 31) + this.carId.hashCode();
    }

    public String toString() {
        return "StateAndId(state=" + Arrays.toString(this.state) + ", carId=" + this.carId + ")";
    }
}
