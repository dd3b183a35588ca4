/*
 * Immutable record of an e0_2 with two E_2 values named in and out projections, none of which may
 * be null.
 */
package app.types;

import b8.E_2;

import c8.e_2;

import kotlin.jvm.internal.Intrinsics;

import l7.e0_2;

final class TypeParameterProjection {
    private final e0_2 typeParameter;
    private final E_2 inProjection;
    private final E_2 outProjection;

    public final e0_2 getTypeParameter() {
        return this.typeParameter;
    }

    public final E_2 getInProjection() {
        return this.inProjection;
    }

    public final E_2 getOutProjection() {
        return this.outProjection;
    }

    public final boolean hasEqualProjections() {
        // Delegates the comparison of the two projections to e_2.a.c.
        return e_2.a.c(this.inProjection, this.outProjection);
    }

    public TypeParameterProjection(e0_2 typeParameter, E_2 inProjection, E_2 outProjection) {
        // Each check throws if its argument is null, so the three getters never return null.
        Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");
        Intrinsics.checkNotNullParameter(inProjection, "inProjection");
        Intrinsics.checkNotNullParameter(outProjection, "outProjection");
        this.typeParameter = typeParameter;
        this.inProjection = inProjection;
        this.outProjection = outProjection;
    }
}
