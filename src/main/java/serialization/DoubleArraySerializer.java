/*
 * Serializes double[] values as a collection through the ConnectionManager base, which is built
 * with the double element serializer. size and writeContent accept untyped Objects, cast them to
 * double[] and forward them to the typed helpers. Passing any other array type throws
 * ClassCastException.
 */
package serialization;

import app.descriptor.mapping.TypeDescriptorsKt;
import kotlin.jvm.internal.Intrinsics;
import app.kotlin.util.ValueSource;

public final class DoubleArraySerializer extends ConnectionManager implements codec.Car2 {
   public static final DoubleArraySerializer instance = new DoubleArraySerializer();

   private DoubleArraySerializer() {
      super(TypeDescriptorsKt.doubleSerializer(ValueSource.INSTANCE));
   }


   protected int sizeOf(double[] array) {
      Intrinsics.checkNotNullParameter(array, "<this>");
      return array.length;
   }


   protected void writeElements(encoding.ConnectedDeviceManager encoder, double[] content, int size) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(content, "content");

      // Writes elements 0 to size - 1, each tagged with its index. A size larger than
      // content.length makes the loop throw ArrayIndexOutOfBoundsException, and size 0 writes
      // nothing.
      for(int index = 0; index < size; ++index) {
         encoder.encodeDoubleElement(this.getDescriptor(), index, content[index]);
      }

   }

    @Override
    public int size(Object o) {
        return sizeOf((double[]) o);

    }

    @Override
    public void writeContent(encoding.ConnectedDeviceManager encoder, Object content, int size) {
        writeElements(encoder, (double[]) content, size);

    }
}
