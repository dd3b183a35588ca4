/*
 * A stateless single-argument function, shared through INSTANCE, that maps a UUID to its canonical
 * string form.
 */
package com.google.android.libraries.car.evbezo;

import java.util.UUID;

final class UuidToStringMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final UuidToStringMapper INSTANCE = new UuidToStringMapper();

    UuidToStringMapper() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        UUID it = (UUID) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // UUID.toString gives 36 characters: five hex groups of 8, 4, 4, 4 and 12 digits joined by
        // hyphens.
        String uuid = it.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        return uuid;
    }
}
