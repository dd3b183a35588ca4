/*
 * Builder for zznd, seeded from zznd's default instance, with no setters; its private constructor
 * always throws.
 */
package com.google.android.gms.internal.connectionservice;

public final class zznc extends zzit<zznd, zznc> implements zzki {
    private zznc() {
        super(null);
        throw null;
    }

    zznc(zzng unused) {
        super(zznd.zzd());
    }
}
