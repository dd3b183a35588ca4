/*
 * Converts between the stored column forms and Java types: an Instant to epoch milliseconds, and a
 * UUID to and from its text form. The DAO statements use these helpers to bind car ids and to read
 * them back.
 */
package car.credential;

import java.time.Instant;
import java.util.UUID;

public abstract class CarDbConverters {
    public static final long toEpochMillis(Instant instant) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(instant, "instant");
        return instant.toEpochMilli();
    }

    public static final UUID parseUuid(String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        // UUID.fromString throws IllegalArgumentException for text that is not a UUID, so a
        // malformed carId column fails the whole read.
        UUID uuidFromString = UUID.fromString(id);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uuidFromString, "fromString(...)");
        return uuidFromString;
    }

    public static final String uuidToString(UUID uuid) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uuid, "id");
        String string = uuid.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
