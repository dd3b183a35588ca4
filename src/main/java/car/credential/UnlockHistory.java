/*
 * Represents one unlock event for a car: an int id, the car id and the instant of the unlock. The
 * insert adapter passes the id through nullif, so an id of 0 is stored as NULL, and it stores the
 * instant as epoch milliseconds.
 */
package car.credential;

import java.time.Instant;
import java.util.UUID;

public final class UnlockHistory {

    private final UUID carId;

    private final int id;

    private final Instant instant;

    public final int getId() {
        return this.id;
    }

    /**
     * carId and instant are checked for null. id is a plain int, and 0 is accepted.
     */
    public UnlockHistory(int id, UUID uuid, Instant instant) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uuid, "carId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(instant, "instant");
        this.id = id;
        this.carId = uuid;
        this.instant = instant;
    }

    public final UUID getCarId() {
        return this.carId;
    }

    public final Instant getInstant() {
        return this.instant;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnlockHistory)) {
            return false;
        }
        UnlockHistory unlockHistory = (UnlockHistory) obj;
        if (this.id != unlockHistory.id) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.carId, unlockHistory.carId) && kotlin.jvm.internal.Intrinsics.areEqual(this.instant, unlockHistory.instant);
    }

    /**
     * For example, id 1 gives (31 + carIdHash)*31 + instantHash, because Integer.hashCode(1) is 1.
     */
    public int hashCode() {
        return (((Integer.hashCode(this.id) * 31) + this.carId.hashCode()) * 31) + this.instant.hashCode();
    }

    public String toString() {
        return "UnlockHistory(id=" + this.id + ", carId=" + this.carId + ", instant=" + this.instant + ")";
    }
}
