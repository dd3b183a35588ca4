/*
 * Static string and list helpers. The two access methods join prefix, value and suffix, so
 * access$1400(5, "[", "]") gives "[5]" and a null value prints as "null".
 */
package com.google.android.libraries.car.evbezo;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ConnectionLogFormatter {
    public static final List access$getEmptyList() {
        return CollectionsKt.emptyList();
    }

    static String access$1300(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    static String access$1400(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
