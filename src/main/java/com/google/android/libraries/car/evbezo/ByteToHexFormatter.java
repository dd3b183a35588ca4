/*
 * Kotlin one-argument function that formats a number as two uppercase hex digits; INSTANCE is
 * shared because the object holds no state.
 */
package com.google.android.libraries.car.evbezo;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ByteToHexFormatter extends Lambda implements Function1 {
    public static final ByteToHexFormatter INSTANCE = new ByteToHexFormatter();

    ByteToHexFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Only the low byte counts: 255 and -1 both become byte -1, which %02X prints as FF, while
        // 10 prints as 0A.
        Object[] formatArgs = {Byte.valueOf(((Number) value).byteValue())};
        String hex = String.format("%02X", Arrays.copyOf(formatArgs, 1));
        Intrinsics.checkNotNullExpressionValue(hex, "format(...)");
        return hex;
    }
}
