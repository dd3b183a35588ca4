package app.location2;

/**
 * Nullable numeric unboxing helpers.
 */
public abstract class NullableNumbers {
    /**
     * Returns the Int value or 0 if null.
     */
    public static int unboxInt(Integer value) {
        // Null and an actual 0 give the same result, so callers cannot tell them apart afterwards.
        return unboxIntOrDefault (value, 0);
    }

    /**
     * Returns the Int value or defaultValue if null
     */
    public static int unboxIntOrDefault(Integer value, int defaultValue) {
        return value != null ? value.intValue() : defaultValue;
    }

    /**
     * Returns the Double value or 0.0 if null.
     */
    public static double unboxDouble(Double value) {
        // Null maps to 0.0, which is indistinguishable from a real zero.
        return unboxDoubleOrDefault (value, 0.0);
    }

    /**
     * Returns the Double value or defaultValue if null
     */
    public static double unboxDoubleOrDefault(Double value, double defaultValue) {
        return value != null ? value.doubleValue() : defaultValue;
    }
}
