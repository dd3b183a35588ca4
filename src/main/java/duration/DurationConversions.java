/*
 * Encodes a duration as one long: the magnitude is shifted left one bit and the low bit marks the
 * unit, nanoseconds or milliseconds. The public converters keep the nanosecond form while the
 * value fits and fall back to a millisecond form beyond that, clamped where needed. Each raw value
 * passes through a_2.l.
 */
package duration;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import duration.a_2;
import duration.d_2;

public abstract class DurationConversions {

    public static final long rawAdd(long j, int i) {
        return makeRawWithLowBit(j, i);
    }

    public static final long toInfiniteDuration(long j) {
        return makeInfiniteRaw(j);
    }

    public static final long toDuration(int t, d_2 durationUnit) {
        Intrinsics.checkNotNullParameter(durationUnit, "unit");
        // Any int in a unit up to SECONDS fits as nanoseconds, since Integer.MAX_VALUE seconds is
        // about 2.1e18 ns, below the 4.6e18 limit.
        if (durationUnit.compareTo(d_2.SECONDS) <= 0) {
            return makeFiniteRaw(DurationUnitConversions.convertUnitChecked(t, durationUnit, d_2.NANOSECONDS));
        }
        return toDurationLong(t, durationUnit);
    }

    // Values that fit the nanosecond range are kept in nanoseconds, others are stored as clamped milliseconds.
    public static final long toDurationLong(long duration, d_2 unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        // This is the nanosecond limit expressed in the given unit, so inputs within plus or minus
        // j convert to nanoseconds without passing that limit.
        long j = DurationUnitConversions.convertUnitChecked(4611686018426999999L, d_2.NANOSECONDS, unit);
        long j2 = -j;
        return (j2 <= duration && duration <= j) ? makeFiniteRaw(DurationUnitConversions.convertUnitChecked(duration, unit, d_2.NANOSECONDS)) : makeInfiniteRaw(RangesKt.coerceIn(DurationUnitConversions.convertUnit(duration, unit, d_2.MILLISECONDS), -4611686018427387903L, 4611686018427387903L));
    }

    public static final long millisToDurationOrInfinite(long j) {
        return millisToDurationSaturated(j);
    }

    public static final long nanosToRawDuration(long j) {
        return makeFiniteRaw(j);
    }

    public static final long nanosToDurationOrInfinite(long j) {
        return nanosToDurationSaturated(j);
    }

    public static final long millisToNanos(long j) {
        return multiplyByMillion(j);
    }

    public static final long nanosToMillis(long j) {
        return divideByMillion(j);
    }

    // Shifts the value left and puts the unit flag into the lowest bit.
    private static final long makeRawWithLowBit(long j, int lowBit) {
        // lowBit must be 0 or 1 to match the other encoders, and since the shift drops the top
        // bit, j must stay within plus or minus 2^62.
        return a_2.l((j << 1) + ((long) lowBit));
    }

    // Lowest bit set: the value is in milliseconds.
    private static final long makeInfiniteRaw(long j) {
        return a_2.l((j << 1) + 1L);
    }

    private static final long millisToDurationSaturated(long j) {
        if (!(-4611686018426L <= j && j < 4611686018427L)) {
            // Clamping to plus or minus (2^62-1) keeps the shift in range, since (2^62-1)*2+1 is
            // Long.MAX_VALUE.
            return makeInfiniteRaw(RangesKt.coerceIn(j, -4611686018427387903L, 4611686018427387903L));
        }
        // Inside the window the product stays within nanoseconds, so 4611686018426 ms becomes
        // 4611686018426000000 ns.
        return makeFiniteRaw(multiplyByMillion(j));
    }

    // Lowest bit clear: the value is in nanoseconds.
    private static final long makeFiniteRaw(long j) {
        return a_2.l(j << 1);
    }

    private static final long nanosToDurationSaturated(long j) {
        if (!(-4611686018426999999L <= j && j < 4611686018427000000L)) {
            // Dividing by a million brings even Long.MAX_VALUE down to about 9.2e12 ms, so no
            // clamp is needed.
            return makeInfiniteRaw(divideByMillion(j));
        }
        return makeFiniteRaw(j);
    }

    private static final long multiplyByMillion(long j) {
        // Overflow wraps silently, so j must already be within range.
        return j * 1000000;
    }

    private static final long divideByMillion(long j) {
        // Integer division truncates toward zero, so -1500000 becomes -1.
        return j / 1000000;
    }
}
