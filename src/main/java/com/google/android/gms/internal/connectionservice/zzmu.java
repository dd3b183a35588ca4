/*
 * Builder for zzmv seeded from zzmv's default instance; it adds no setters, and its private
 * constructor always throws.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzmu extends zzit<zzmv, zzmu> implements zzki {
    private zzmu() {
        super(null);
        throw null;
    }

    zzmu(zzng unused) {
        super(zzmv.zzd());
    }
}
