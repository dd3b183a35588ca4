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
     * Bytes come first and carId second, the reverse of Credential; both must be non-null.
     */
    public TokenAndId(byte[] token, UUID uuid) {
        V6.s_2.k(token, "token");
        V6.s_2.k(uuid, "carId");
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
        if (V6.s_2.g(this.token, tokenAndId.token) && V6.s_2.g(this.carId, tokenAndId.carId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: token {1} hashes to 32, giving 32 * 31 = 992 plus the carId hash.
        return (Arrays.hashCode(this.token) * 31) + this.carId.hashCode();
    }

    public String toString() {
        return "TokenAndId(token=" + Arrays.toString(this.token) + ", carId=" + this.carId + ")";
    }
}
