/*
 * Serializes float[] values as a collection through the ConnectionManager base, which is built
 * with the float element serializer. size and writeContent take untyped Objects, cast them to
 * float[] and hand them to the typed helpers.
 */
package serialization;

import app.descriptor.mapping.TypeDescriptorsKt;
import app.kotlin.util.ClassSource;
import kotlin.jvm.internal.Intrinsics;

public final class FloatArraySerializer extends ConnectionManager implements codec.Car2 {
   public static final FloatArraySerializer instance = new FloatArraySerializer();

   private FloatArraySerializer() {
      super(TypeDescriptorsKt.floatSerializer(ClassSource.INSTANCE));
   }


   protected int sizeOf(float[] array) {
      Intrinsics.checkNotNullParameter(array, "<this>");
      return array.length;
   }


   protected void writeElements(encoding.ConnectedDeviceManager encoder, float[] content, int size) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(content, "content");

      // Writes indexes 0 to size - 1 in order. A size above content.length throws
      // ArrayIndexOutOfBoundsException partway through, and size 0 writes no elements.
      for(int index = 0; index < size; ++index) {
         encoder.encodeFloatElement(this.getDescriptor(), index, content[index]);
      }

   }

    @Override
    public int size(Object o) {
        return sizeOf((float[]) o);

    }

    @Override
    public void writeContent(encoding.ConnectedDeviceManager encoder, Object content, int size) {
        writeElements(encoder, (float[]) content, size);

    }
}
