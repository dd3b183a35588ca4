/*
 * Subclass of zzit that starts from zzai's default instance. Each setter calls zzy() first, writes
 * one field of the zzai held in zza, and returns this so calls chain.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzah extends zzit implements zzki {

    private zzah() {
        super(null);
        throw null;
    }

    zzah(zzaj marker) {
        super(zzai.zze());
    }

    /**
     * Writes zzai.zzg, which zzai.zza() reads back. Setter letters do not match field letters.
     */
    public final zzah zza(int i) {
        zzy();
        ((zzai) this.zza).zzg = i;
        return this;
    }

    public final zzah zzb(int i) {
        zzy();
        ((zzai) this.zza).zze = i;
        return this;
    }

    public final zzah zzc(zzhp value) {
        zzy();
        ((zzai) this.zza).zzh = value;
        return this;
    }

    /**
     * Writes zzai.zzf, which zzai.zzc() returns.
     */
    public final zzah zzd(int i) {
        zzy();
        ((zzai) this.zza).zzf = i;
        return this;
    }
}
