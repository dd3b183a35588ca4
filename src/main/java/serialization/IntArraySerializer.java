/*
 * Serializes int[] values as a collection through the ConnectionManager base, which is built with
 * the int element serializer. size and writeContent take untyped Objects, cast them to int[] and
 * pass them to the typed helpers.
 */
package serialization;

import app.descriptor.mapping.TypeDescriptorsKt;
import kotlin.jvm.internal.Intrinsics;
import app.kotlin.util.ObjectSource;

public final class IntArraySerializer extends ConnectionManager implements codec.Car2 {
   public static final IntArraySerializer instance = new IntArraySerializer();

   private IntArraySerializer() {
      super(TypeDescriptorsKt.intSerializer(ObjectSource.INSTANCE));
   }


   protected int sizeOf(int[] array) {
      Intrinsics.checkNotNullParameter(array, "<this>");
      return array.length;
   }


   protected void writeElements(encoding.ConnectedDeviceManager encoder, int[] content, int size) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(content, "content");

      // Writes indexes 0 to size - 1 in order. A size above content.length throws
      // ArrayIndexOutOfBoundsException, and size 0 writes nothing.
      for(int index = 0; index < size; ++index) {
         encoder.encodeIntElement(this.getDescriptor(), index, content[index]);
      }

   }

    @Override
    public int size(Object o) {
        return sizeOf((int[]) o);

    }

    @Override
    public void writeContent(encoding.ConnectedDeviceManager encoder, Object content, int size) {
        writeElements(encoder, (int[]) content, size);

    }
}
