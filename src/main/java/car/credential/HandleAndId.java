/*
 * Carries a new handle and the car id it belongs to into the credential handle update. That update
 * binds the handle once and the car id twice.
 */
package car.credential;

import java.util.Arrays;
import java.util.UUID;

public final class HandleAndId {

    private final UUID carId;

    private final byte[] handle;

    public final UUID getCarId() {
        return this.carId;
    }

    public final byte[] getHandle() {
        return this.handle;
    }

    /**
     * Unlike Credential, this type requires both handle and carId to be non-null, so the update
     * always writes a non-null handle.
     */
    public HandleAndId(byte[] handle, UUID uuid) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handle, "handle");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uuid, "carId");
        this.handle = handle;
        this.carId = uuid;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HandleAndId)) {
            return false;
        }
        HandleAndId handleAndId = (HandleAndId) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.handle, handleAndId.handle) && kotlin.jvm.internal.Intrinsics.areEqual(this.carId, handleAndId.carId)) {
            return true;
        }
        return false;
    }

    /**
     * Handle bytes come first here. For example, handle {2} gives 33*31 + carIdHash, which is 1023
     * + carIdHash.
     */
    public int hashCode() {
        return (Arrays.hashCode(this.handle) * 31) + this.carId.hashCode();
    }

    public String toString() {
        return "HandleAndId(handle=" + Arrays.toString(this.handle) + ", carId=" + this.carId + ")";
    }
}
