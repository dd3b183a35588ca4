/*
 * Subclass of zzit that starts from zzan's default instance, with one setter that stores a zzam's
 * number.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzal extends zzit implements zzki {

    private zzal() {
        super(null);
        throw null;
    }

    zzal(zzao marker) {
        super(zzan.zzc());
    }

    public final zzal zza(zzam type) {
        zzy();
        ((zzan) this.zza).zze = type.zza();
        return this;
    }
}
