package com.google.android.libraries.car.evbezo;

import java.util.UUID;

/**
 * Stateless mapper shared through INSTANCE. It yields the canonical hyphenated 36-character UUID
 * string.
 */
final class UuidToStringMapper extends V6.u_2 implements U6.l_2 {
    public static final UuidToStringMapper INSTANCE = new UuidToStringMapper();

    UuidToStringMapper() {
        super(1);
    }

    @Override // U6.l_2
    public final Object invoke(Object obj) {
        UUID it = (UUID) obj;
        V6.s_2.k(it, "it");
        String uuid = it.toString();
        V6.s_2.j(uuid, "toString(...)");
        return uuid;
    }
}
