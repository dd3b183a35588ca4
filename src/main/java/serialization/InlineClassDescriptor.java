/*
 * Descriptor for an inline class, built from a name, a GeneratedSerializer and an element count of
 * 1; isInline always returns true. Equality requires another InlineClassDescriptor with the same
 * serial name, type-parameter descriptors and element count. The element serial names and kinds
 * must also match index by index.
 */
package serialization;

import kotlin.jvm.internal.Intrinsics;

import descriptors.Descriptor;

import java.util.Arrays;

public final class InlineClassDescriptor extends BaseClassDescriptor {
   private final boolean inline = true;

   public InlineClassDescriptor(final String name, final GeneratedSerializer generatedSerializer) {
       super(checkParam(name, "name"),
               checkParam(generatedSerializer, "generatedSerializer"),
               1);
   }

    private static <T> T checkParam(T input, String paramName) {
        Intrinsics.checkNotNullParameter(input, paramName);
        return input;
    }

   @Override
   public boolean equals(Object other) {
      boolean equal = true;
      // The flag starts true so identity returns true at once. Every other path resets it to false
      // first.
      if (this != other) {
         equal = false;
         if (!(other instanceof InlineClassDescriptor)) {
            return equal;
         }

         // The cheap checks run first, and element descriptors are read only when the name, inline
         // flag, type parameters and count all match.
         if (Intrinsics.areEqual(this.getSerialName(), ((Descriptor)other).getSerialName()) && ((InlineClassDescriptor)other).isInline() && Arrays.equals(this.getTypeParameterDescriptors(), ((InlineClassDescriptor)other).getTypeParameterDescriptors()) && this.getElementsCount() == ((Descriptor)other).getElementsCount()) {
            int count = this.getElementsCount();
            int index = 0;

            while(true) {
               // Reaching the end with no mismatch is the only way a distinct object is judged
               // equal. With count 0, the loop ends at once.
               if (index >= count) {
                  equal = true;
                  break;
               }

               if (!Intrinsics.areEqual(this.getElementDescriptor(index).getSerialName(), ((Descriptor)other).getElementDescriptor(index).getSerialName()) || !Intrinsics.areEqual(this.getElementDescriptor(index).getKind(), ((Descriptor)other).getElementDescriptor(index).getKind())) {
                  break;
               }

               ++index;
            }
         }
      }

      return equal;
   }

   @Override
   public int hashCode() {
      return super.hashCode() * 31;
   }

   public boolean isInline() {
      return this.inline;
   }
}
