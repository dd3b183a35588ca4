/*
 * Creates descriptors for inline classes that wrap one primitive. The descriptor's serializer is
 * an anonymous GeneratedSerializer whose only content is primitiveSerializer, reported as its
 * single type-parameter serializer.
 */
package serialization;

import kotlin.jvm.internal.Intrinsics;

import descriptors.Descriptor;

public abstract class InlineSerializers {
   public static final Descriptor inlinePrimitiveDescriptor(String name, final codec.Car2 primitiveSerializer) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(primitiveSerializer, "primitiveSerializer");
      // Only childSerializers and typeParametersSerializers work on this serializer. serialize and
      // getDescriptor always throw IllegalStateException, so it cannot encode values.
      return new InlineClassDescriptor(name, new GeneratedSerializer() {
         @Override
         public void serialize(encoding.CarMessenger encoder, Object value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            throw new IllegalStateException("unsupported");
         }

         @Override
         public Descriptor getDescriptor() {
            throw new IllegalStateException("unsupported");
         }

         @Override
         public codec.Car2[] childSerializers() {
            return Defaults.emptyChildSerializers(this);
         }

         @Override
         public codec.Car2[] typeParametersSerializers() {
            return new codec.Car2[]{primitiveSerializer};
         }
      });
   }
}
