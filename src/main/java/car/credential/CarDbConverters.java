package car.credential;

import java.time.Instant;
import java.util.UUID;

public abstract class CarDbConverters {
    /**
     * Sub-millisecond precision is dropped, e.g. 1 s plus 2,500,000 ns gives 1002; overflow throws
     * ArithmeticException.
     */
    public static final long toEpochMillis(Instant instant) {
        V6.s_2.k(instant, "instant");
        return instant.toEpochMilli();
    }

    public static final UUID parseUuid(String id) {
        V6.s_2.k(id, "id");
        UUID uuidFromString = UUID.fromString(id);
        V6.s_2.j(uuidFromString, "fromString(...)");
        return uuidFromString;
    }

    /**
     * Gives the lowercase 36-character form that every carId WHERE clause must match.
     */
    public static final String uuidToString(UUID uuid) {
        V6.s_2.k(uuid, "id");
        String string = uuid.toString();
        V6.s_2.j(string, "toString(...)");
        return string;
    }
}
