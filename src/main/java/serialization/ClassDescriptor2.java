/*
 * Describes an enumeration for serialization, with its kind fixed to Kind.Enumeration. Each of the
 * elementsCount entries gets its own object-kind descriptor, named after the enum and the entry's
 * element name. Those element descriptors are built lazily on the first getElementDescriptor call,
 * so they reflect the element names present at that moment. equals compares kind, serial name and
 * cached element names, while hashCode and toString are derived from the serial name and element
 * names.
 */
package serialization;

import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import descriptors.CompositeKind;
import descriptors.Descriptor;
import descriptors.DescriptorBuilders;
import descriptors.DescriptorUtils;
import descriptors.Kind;

public final class ClassDescriptor2 extends BaseClassDescriptor {
    private final Kind kind = Kind.Enumeration.INSTANCE;
    /**
     * Holds the element descriptor array, built once on first access and then reused by
     * getElementDescriptor.
     */
    private final Lazy elementDescriptors$delegate;

   public ClassDescriptor2(final String name, int elementsCount) {
      // default-argument constructor: mask 2 leaves the generated serializer unset
      super(checkParam(name, "name"), null, elementsCount, 2, null);

      // The lambda captures name and elementsCount so the array can be built after construction,
      // when getElementName is first needed.
      this.elementDescriptors$delegate = LazyKt.lazy(() -> elementDescriptors_delegate$lambda$1(elementsCount, name, this));
   }

    private static <T> T checkParam(T input, String paramName) {
        Intrinsics.checkNotNullParameter(input, paramName);
        return input;
    }

    /**
     * Builds one descriptor per index. For name "Color" and element 0 named "RED", the result is
     * named "Color.RED" with ObjectKind and no child descriptors. A count of 0 yields an empty
     * array.
     */
    private static final Descriptor[] elementDescriptors_delegate$lambda$1(int $size, String $name, ClassDescriptor2 thiz) {
        int size = $size;
        Descriptor[] descriptors = new Descriptor[size];
        for (int i = 0; i < size; i++) {
            descriptors[i] = DescriptorBuilders.buildDescriptor(new StringBuilder().append($name).append('.').append(thiz.getElementName(i)).toString(),
                    CompositeKind.ObjectKind.INSTANCE, new Descriptor[0], null, 8, null);
        }
        return descriptors;
    }

   private final Descriptor[] getElementDescriptors() {
      return (Descriptor[])this.elementDescriptors$delegate.getValue();
   }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof Descriptor)) {
            return false;
        }
        Descriptor thi = (Descriptor) other;
        // Any descriptor of enumeration kind can match, whatever its class. A descriptor of any
        // other kind is never equal.
        if (thi.getKind() != Kind.Enumeration.INSTANCE) {
            return false;
        }
        if (!Intrinsics.areEqual(this.getSerialName(), thi.getSerialName())) {
            return false;
        }
        // Element names are compared through DescriptorNames.cached, not through the element
        // descriptors themselves.
        if (!Intrinsics.areEqual(DescriptorNames.cached(this), DescriptorNames.cached(thi))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = getSerialName().hashCode();
        int result = 1;
        // Names are folded as List.hashCode does. For names A and B, the result is (31 + hash(A))
        // * 31 + hash(B), with a null name counting as 0.
        for (String type :  DescriptorUtils.elementNames(this)) {
            result = result * 31 + (type != null ? type.hashCode() : 0);
        }
        return h * 31 + result;
    }

    @Override
    public Kind getKind() {
        return this.kind;
    }

    @Override
    public Descriptor getElementDescriptor(int index) {
        // An index outside 0 to elementsCount - 1 throws ArrayIndexOutOfBoundsException, and the
        // first call triggers the lazy build.
        return getElementDescriptors()[index];
    }

    @Override
    public String toString() {
        // Name "Color" with elements RED and GREEN gives "Color(RED, GREEN)".
        return CollectionsKt.joinToString$default(DescriptorUtils.elementNames(this), ", ", getSerialName() + '(', ")", 0, null, null, 56, null);
    }
}
