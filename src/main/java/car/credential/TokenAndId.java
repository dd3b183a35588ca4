/*
 * Carries a token and its car id into the credential insert, which binds the token first and the
 * car id second. The handle column is not part of it.
 */
package car.credential;

import java.util.Arrays;
import java.util.UUID;

public final class TokenAndId {

    private final UUID carId;

    private final byte[] token;

    public final UUID getCarId() {
        return this.carId;
    }

    public final byte[] getToken() {
        return this.token;
    }

    /**
     * Both token and carId are checked for null. The array is stored by reference, not copied.
     */
    public TokenAndId(byte[] token, UUID uuid) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(token, "token");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uuid, "carId");
        this.token = token;
        this.carId = uuid;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenAndId)) {
            return false;
        }
        TokenAndId tokenAndId = (TokenAndId) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.token, tokenAndId.token) && kotlin.jvm.internal.Intrinsics.areEqual(this.carId, tokenAndId.carId)) {
            return true;
        }
        return false;
    }

    /**
     * Token bytes come first here. For example, token {2} gives 33*31 + carIdHash, which is 1023 +
     * carIdHash, because Arrays.hashCode({2}) is 33.
     */
    public int hashCode() {
        return (Arrays.hashCode(this.token) * 31) + this.carId.hashCode();
    }

    public String toString() {
        return "TokenAndId(token=" + Arrays.toString(this.token) + ", carId=" + this.carId + ")";
    }
}
