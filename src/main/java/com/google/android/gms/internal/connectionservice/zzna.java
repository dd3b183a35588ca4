/*
 * Builder for zznb with two chained setters, zza and zzb. zza stores a zzhp in zzf and zzb stores
 * a string in zze, each after calling zzy and through zznb's null-checking access$ helpers.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzna extends zzit<zznb, zzna> implements zzki {
    private zzna() {
        super(null);
        throw null;
    }

    zzna(zzng unused) {
        super(zznb.zze());
    }

    public final zzna zza(zzhp value) {
        this.zzy();
        zznb message = (zznb) super.zza;
        zznb.access$1300(message, value);
        return this;
    }

    public final zzna zzb(String value) {
        this.zzy();
        zznb message = (zznb) super.zza;
        zznb.access$1400(message, value);
        return this;
    }
}
