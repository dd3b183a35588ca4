/*
 * Single shared serializer for Kotlin Int values. It uses a primitive descriptor named
 * "kotlin.Int" and writes a value by passing its int to the encoder's encodeInt.
 */
package serialization;

import kotlin.jvm.internal.Intrinsics;

import descriptors.Descriptor;
import descriptors.PrimitiveType;

public final class IntSerializer implements codec.Car2 {
   public static final IntSerializer instance = new IntSerializer();
   private static final Descriptor descriptor = new PrimitiveDescriptor("kotlin.Int", PrimitiveType.IntType.INSTANCE);

   private IntSerializer() {
   }

    @Override
    public void serialize(encoding.CarMessenger encoder, Object obj) {
        // Any Number is narrowed with intValue(), so a Long of 5000000000 wraps to 705032704. A
        // non-Number throws ClassCastException.
        encodeInt(encoder, ((Number) obj).intValue());

    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    public void encodeInt(encoding.CarMessenger encoder, int i) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeInt(i);
    }
}
