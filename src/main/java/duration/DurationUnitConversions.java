/*
 * Converts a long count between two units by calling convert on the target unit's f() result,
 * passing the value and the source unit's f() result. Both methods run this same delegation and
 * differ only in name.
 */
package duration;

import kotlin.jvm.internal.Intrinsics;

import duration.d_2;

abstract class DurationUnitConversions {

    public static final long convertUnit(long j, d_2 durationUnit, d_2 durationUnit2) {
        Intrinsics.checkNotNullParameter(durationUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(durationUnit2, "targetUnit");
        return durationUnit2.f().convert(j, durationUnit.f());
    }

    public static final long convertUnitChecked(long j, d_2 durationUnit, d_2 durationUnit2) {
        Intrinsics.checkNotNullParameter(durationUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(durationUnit2, "targetUnit");
        return durationUnit2.f().convert(j, durationUnit.f());
    }
}
