/*
 * Merges a type's nullability and mutability qualifiers with those of its super qualifiers into
 * one TypeEnhancementInfo. Nullability is first chosen from entries that don't ignore it, and the
 * code falls back to all raw nullabilities when that gives nothing. Mutability is chosen in one
 * pass. Each choice goes through selectQualifier, which, in covariant positions, lets the type's
 * own qualifier win and uses the supers only when it is absent. The result also records whether
 * NOT_NULL is flexible and whether the nullability came from the fallback pass.
 */
package types.enhancement;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import K7.c_2;

import kotlin.jvm.internal.Intrinsics;

import b8.o0_2;

import app.typesystem.i_2;

import u7.B_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public abstract class TypeEnhancementKt {
    public static final TypeEnhancementInfo computeEnhancedType(TypeEnhancementInfo $this$computeEnhancedType, Collection<TypeEnhancementInfo> superQualifiers, boolean isCovariant, boolean forWarning, boolean isAnnotatedNotNull) {
        NullabilityQualifier selectNullability;
        boolean isNullabilityFlexible;
        Intrinsics.checkNotNullParameter($this$computeEnhancedType, "<this>");
        Intrinsics.checkNotNullParameter(superQualifiers, "superQualifiers");
        // First pass: nullabilities of supers whose nullability isn't ignored.
        Iterable $this$mapNotNull$iv = (Iterable) superQualifiers;
        Collection destination$iv$iv = (Collection) new ArrayList();
        for (Object element$iv$iv : $this$mapNotNull$iv) {
            NullabilityQualifier nullabilityIfPresent = getNullabilityIfPresent((TypeEnhancementInfo) element$iv$iv);
            if (nullabilityIfPresent != null) {
                destination$iv$iv.add(nullabilityIfPresent);
            }
        }
        // A null result here means the ignore-aware pass found nothing, which triggers the second
        // pass over raw nullabilities.
        NullabilityQualifier nullabilityOfMySuper = selectNullability((Set) CollectionsKt.toSet(destination$iv$iv), getNullabilityIfPresent($this$computeEnhancedType), isCovariant);
        if (nullabilityOfMySuper == null) {
            // The second pass counts every super's nullability, ignored or not, plus the type's
            // own raw nullability.
            Iterable $this$mapNotNull$iv2 = (Iterable) superQualifiers;
            Collection destination$iv$iv2 = (Collection) new ArrayList();
            for (Object element$iv$iv2 : $this$mapNotNull$iv2) {
                NullabilityQualifier nullability = ((TypeEnhancementInfo) element$iv$iv2).getNullability();
                if (nullability != null) {
                    destination$iv$iv2.add(nullability);
                }
            }
            selectNullability = selectNullability((Set) CollectionsKt.toSet(destination$iv$iv2), $this$computeEnhancedType.getNullability(), isCovariant);
        } else {
            selectNullability = nullabilityOfMySuper;
        }
        Iterable $this$mapNotNull$iv3 = (Iterable) superQualifiers;
        Collection destination$iv$iv3 = (Collection) new ArrayList();
        for (Object element$iv$iv3 : $this$mapNotNull$iv3) {
            MutabilityQualifier mutability = ((TypeEnhancementInfo) element$iv$iv3).getMutability();
            if (mutability != null) {
                destination$iv$iv3.add(mutability);
            }
        }
        // Mutability treats MUTABLE as the low and READ_ONLY as the high qualifier, with no
        // ignore-aware pass.
        MutabilityQualifier mutabilityOfMySuper = (MutabilityQualifier) selectQualifier((Set) CollectionsKt.toSet(destination$iv$iv3), MutabilityQualifier.MUTABLE, MutabilityQualifier.READ_ONLY, $this$computeEnhancedType.getMutability(), isCovariant);
        // Nullability is dropped when none was found, when the type is annotated not-null, or in
        // warning mode when it would be NULLABLE.
        NullabilityQualifier nullability2 = (selectNullability == null || isAnnotatedNotNull || (forWarning && selectNullability == NullabilityQualifier.NULLABLE)) ? null : selectNullability;
        // For NOT_NULL, the flexibility flag is set when the type or any super is definitely
        // not-null, and cleared otherwise.
        if (nullability2 == NullabilityQualifier.NOT_NULL) {
            boolean anyDefinitelyNotNull = false;
            boolean flexible = false;
            if (!$this$computeEnhancedType.isDefinitelyNotNull()) {
                Iterable any$iv = (Iterable) superQualifiers;
                // An empty super collection goes straight to false without iterating.
                if (!(any$iv instanceof Collection) || !((Collection) any$iv).isEmpty()) {
                    for (Object element$iv : any$iv) {
                        if (((TypeEnhancementInfo) element$iv).isDefinitelyNotNull()) {
                            anyDefinitelyNotNull = true;
                            break;
                        }
                    }
                } else {
                    anyDefinitelyNotNull = false;
                }
                if (!anyDefinitelyNotNull) {
                    flexible = false;
                    isNullabilityFlexible = flexible;
                    // The last argument is true only when a nullability survives and it came from
                    // the fallback pass, because the first pass gave null while the second gave a
                    // value.
                    return new TypeEnhancementInfo(nullability2, mutabilityOfMySuper, isNullabilityFlexible, (nullability2 == null || nullabilityOfMySuper == selectNullability) ? false : true);
                }
            }
            flexible = true;
            isNullabilityFlexible = flexible;
            return new TypeEnhancementInfo(nullability2, mutabilityOfMySuper, isNullabilityFlexible, (nullability2 == null || nullabilityOfMySuper == selectNullability) ? false : true);
        }
        // Any nullability other than NOT_NULL, including none, gets no flexibility flag.
        isNullabilityFlexible = false;
        return new TypeEnhancementInfo(nullability2, mutabilityOfMySuper, isNullabilityFlexible, (nullability2 == null || nullabilityOfMySuper == selectNullability) ? false : true);
    }

    private static final NullabilityQualifier getNullabilityIfPresent(TypeEnhancementInfo $this$getNullabilityIfPresent) {
        // An ignored nullability reads as absent, so it never takes part in the first pass.
        return $this$getNullabilityIfPresent.isNullabilityIgnored() ? null : $this$getNullabilityIfPresent.getNullability();
    }

    public static final boolean hasEnhancedNullability(o0_2 $this$hasEnhancedNullability, i_2 type) {
        Intrinsics.checkNotNullParameter($this$hasEnhancedNullability, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        c_2 fqName = B_2.u;
        Intrinsics.checkNotNullExpressionValue(fqName, "ENHANCED_NULLABILITY_ANNOTATION");
        return $this$hasEnhancedNullability.i(type, fqName);
    }

    private static final NullabilityQualifier selectNullability(Set<? extends NullabilityQualifier> set, NullabilityQualifier defaultNullability, boolean isCovariant) {
        // FORCE_FLEXIBILITY on the type itself overrides every super qualifier.
        if (defaultNullability != NullabilityQualifier.FORCE_FLEXIBILITY) {
            return (NullabilityQualifier) selectQualifier(set, NullabilityQualifier.NOT_NULL, NullabilityQualifier.NULLABLE, defaultNullability, isCovariant);
        }
        return NullabilityQualifier.FORCE_FLEXIBILITY;
    }

    private static final <T> T selectQualifier(Set<? extends T> set, T low, T high, T defaultQualifier, boolean isCovariant) {
        if (isCovariant) {
            T qualifier = null;
            if (set.contains(low)) {
                qualifier = low;
            } else if (set.contains(high)) {
                qualifier = high;
            }
            // For example, in a covariant position with supers {NOT_NULL, NULLABLE}: an own
            // NULLABLE conflicts with the found NOT_NULL and gives null, while no own value gives
            // NOT_NULL.
            return (Intrinsics.areEqual(qualifier, low) && Intrinsics.areEqual(defaultQualifier, high)) ? null : defaultQualifier == null ? qualifier : defaultQualifier;
        }
        if (defaultQualifier != null) {
            // In non-covariant positions the type's own qualifier joins the super set before the
            // set is passed to CollectionsKt.J0.
            Set result = CollectionsKt.toSet((Iterable) SetsKt.plus(set, defaultQualifier));
            if (result != null) {
                set = result;
            }
        }
        return (T) CollectionsKt.J0(set);
    }
}
