/*
 * Holds one row read from the credentials table: a required car id and token, plus an optional
 * handle that may be null. The credential select query builds instances of it, and only the token
 * and handle bytes are exposed.
 */
package car.credential;

import java.util.Arrays;
import java.util.UUID;

public final class Credential {

    private final UUID carId;

    private final byte[] handle;

    private final byte[] token;

    public final byte[] getHandle() {
        return this.handle;
    }

    public final byte[] getToken() {
        return this.token;
    }

    /**
     * Only carId and token are null-checked. A null handle is accepted, which matches a row whose
     * handle column is NULL.
     */
    public Credential(UUID uuid, byte[] token, byte[] handle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uuid, "carId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(token, "token");
        this.carId = uuid;
        this.token = token;
        this.handle = handle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Credential)) {
            return false;
        }
        Credential credential = (Credential) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.carId, credential.carId) && kotlin.jvm.internal.Intrinsics.areEqual(this.token, credential.token) && kotlin.jvm.internal.Intrinsics.areEqual(this.handle, credential.handle)) {
            return true;
        }
        return false;
    }

    /**
     * A null handle hashes as 0. For example, token {2} with a null handle gives (carIdHash*31 +
     * 33)*31, because Arrays.hashCode({2}) is 31*1 + 2.
     */
    public int hashCode() {
        int result = ((this.carId.hashCode() * 31) + Arrays.hashCode(this.token)) * 31;
        byte[] handle = this.handle;
        return result + (handle == null ? 0 : Arrays.hashCode(handle));
    }

    public String toString() {
        byte[] handle = this.handle;
        return "Credential(carId=" + this.carId + ", token=" + Arrays.toString(this.token) + ", handle=" + Arrays.toString(handle) + ")";
    }
}
