/*
 * Single shared serializer for Kotlin Float values. It uses a primitive descriptor named
 * "kotlin.Float" and writes a value by passing its float to the encoder's encodeFloat.
 */
package serialization;

import kotlin.jvm.internal.Intrinsics;

import descriptors.Descriptor;
import descriptors.PrimitiveType;

public final class FloatSerializer implements codec.Car2 {
   public static final FloatSerializer instance = new FloatSerializer();
   private static final Descriptor descriptor = new PrimitiveDescriptor("kotlin.Float", PrimitiveType.FloatType.INSTANCE);

   private FloatSerializer() {
   }

    @Override
    public void serialize(encoding.CarMessenger encoder, Object obj) {
        // Any Number is narrowed with floatValue(). A Double 2.5 becomes 2.5f, values beyond float
        // range become infinity, and a non-Number throws ClassCastException.
        encodeFloat(encoder, ((Number) obj).floatValue());
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    public void encodeFloat(encoding.CarMessenger encoder, float f) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeFloat(f);
    }

}
