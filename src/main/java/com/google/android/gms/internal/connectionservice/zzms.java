/*
 * Builder for zzmt, seeded from zzmt's default; the private no-argument constructor always throws.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzms extends zzit<zzmt, zzms> implements zzki {
    private zzms() {
        super(null);
        throw null;
    }

    zzms(zzng unused) {
        super(zzmt.zzd());
    }
}
