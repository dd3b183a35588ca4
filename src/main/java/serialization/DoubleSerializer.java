/*
 * Single shared serializer for Kotlin Double values. It describes itself with a primitive
 * descriptor named "kotlin.Double" and writes a value by passing its double to the encoder's
 * encodeDouble.
 */
package serialization;

import kotlin.jvm.internal.Intrinsics;

import descriptors.Descriptor;
import descriptors.PrimitiveType;

public final class DoubleSerializer implements codec.Car2 {
   public static final DoubleSerializer instance = new DoubleSerializer();
   private static final Descriptor descriptor = new PrimitiveDescriptor("kotlin.Double", PrimitiveType.DoubleType.INSTANCE);

   private DoubleSerializer() {
   }

    @Override
    public void serialize(encoding.CarMessenger encoder, Object input) {
        // Any Number is accepted and converted with doubleValue(), so an Integer 3 is written as
        // 3.0. A non-Number throws ClassCastException.
        encodeDouble(encoder, ((Number) input).doubleValue());
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

   public void encodeDouble(encoding.CarMessenger encoder, double value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      encoder.encodeDouble(value);
   }
}
