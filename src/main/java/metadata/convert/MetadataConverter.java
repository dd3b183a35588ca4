/*
 * Stateless singleton that maps enum values from one metadata model to another: variance,
 * projection variance, modality and class kind. Each method is a pure switch on its input. The two
 * variance mappings throw on unmatched input. Modality and class kind fall back to FINAL and CLASS
 * when the input is null or unmatched.
 */
package metadata.convert;

import b8.u0_2;

import l7.C_2;
import l7.f_2;

import kotlin.NoWhenBranchMatchedException;

public final class MetadataConverter {
    /**
     * Only this instance exists, since the constructor is private.
     */
    public static final MetadataConverter INSTANCE = new MetadataConverter();

    private MetadataConverter() {
    }

    /**
     * A null argument makes the switch throw NullPointerException.
     */
    public final u0_2 mapVariance(F7.s_2.c_2 variance) {
        switch (variance) {
            case IN:
                return u0_2.IN_VARIANCE;
            case OUT:
                return u0_2.OUT_VARIANCE;
            case INV:
                return u0_2.INVARIANT;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final u0_2 mapProjectionVariance(F7.q_2.b_2.c_2 projection) {
        switch (projection) {
            case IN:
                return u0_2.IN_VARIANCE;
            case OUT:
                return u0_2.OUT_VARIANCE;
            case INV:
                return u0_2.INVARIANT;
            // A STAR projection has no single variance, so it is rejected with an
            // IllegalArgumentException that names the value.
            case STAR:
                throw new IllegalArgumentException("Only IN, OUT and INV are supported. Actual argument: " + projection);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final C_2 mapModality(F7.k_2 modality) {
        // A null modality is treated as FINAL, the same as the default branch.
        if (modality == null) {
            return C_2.FINAL;
        }
        switch (modality) {
            case FINAL:
                return C_2.FINAL;
            case OPEN:
                return C_2.OPEN;
            case ABSTRACT:
                return C_2.ABSTRACT;
            case SEALED:
                return C_2.SEALED;
            default:
                return C_2.FINAL;
        }
    }

    public final f_2 mapClassKind(F7.c_2.c_3 kind) {
        // A null kind maps to CLASS, the same as the default branch.
        if (kind == null) {
            return f_2.CLASS;
        }
        switch (kind) {
            case CLASS:
                return f_2.CLASS;
            case INTERFACE:
                return f_2.INTERFACE;
            case ENUM_CLASS:
                return f_2.ENUM_CLASS;
            case ENUM_ENTRY:
                return f_2.ENUM_ENTRY;
            case ANNOTATION_CLASS:
                return f_2.ANNOTATION_CLASS;
            // OBJECT and COMPANION_OBJECT both map to one OBJECT kind, so the result cannot tell
            // them apart.
            case OBJECT:
            case COMPANION_OBJECT:
                return f_2.OBJECT;
            default:
                return f_2.CLASS;
        }
    }
}
