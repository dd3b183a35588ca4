/*
 * Static mapping from each u0_2 constant to a Variance: INVARIANT to INV, IN_VARIANCE to IN, and
 * OUT_VARIANCE to OUT.
 */
package app.typesystem;

import b8.u0_2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class VarianceConverter {
    public static final Variance toVariance(u0_2 toVariance) {
        // Null is rejected here, before the switch runs.
        Intrinsics.checkNotNullParameter(toVariance, "<this>");
        switch (toVariance) {
            case INVARIANT:
                return Variance.INV;
            case IN_VARIANCE:
                return Variance.IN;
            case OUT_VARIANCE:
                return Variance.OUT;
            // Any constant outside the three cases throws instead of returning null.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
