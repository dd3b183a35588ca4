package duration;

import V6.s_2;

import duration.d_2;

abstract class DurationUnitConversions {

    public static final long convertUnit(long j, d_2 durationUnit, d_2 durationUnit2) {
        s_2.k(durationUnit, "sourceUnit");
        s_2.k(durationUnit2, "targetUnit");
        return durationUnit2.f().convert(j, durationUnit.f());
    }

    public static final long convertUnitChecked(long j, d_2 durationUnit, d_2 durationUnit2) {
        s_2.k(durationUnit, "sourceUnit");
        s_2.k(durationUnit2, "targetUnit");
        return durationUnit2.f().convert(j, durationUnit.f());
    }
}
