/*
 * Serializes duration values as text. The descriptor is named "kotlin.time.Duration" with string
 * kind, and serialize writes the string that duration.Car2.format returns for the object's raw
 * long value.
 */
package serialization;

import kotlin.jvm.internal.Intrinsics;

import descriptors.Descriptor;
import descriptors.PrimitiveType;

public final class DurationSerializer implements codec.Car2 {
   public static final DurationSerializer instance = new DurationSerializer();
   private static final Descriptor descriptor = new PrimitiveDescriptor("kotlin.time.Duration", PrimitiveType.StringType.INSTANCE);

   private DurationSerializer() {
   }

    @Override
    public void serialize(encoding.CarMessenger encoder, Object obj) {
        // The cast requires a duration.Car2, and any other object throws ClassCastException.
        encodeDuration(encoder, ((duration.Car2) obj).getRawValue());
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    public void encodeDuration(encoding.CarMessenger encoder, long rawValue) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeString(duration.Car2.format(rawValue));
    }

}
