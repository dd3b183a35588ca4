/*
 * Subclass of zzit that starts from zzas's default instance. Each setter calls zzy(), writes one
 * zzas field, either the int zze or one of three zzhp values, and returns this for chaining.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzaq extends zzit implements zzki {

    private zzaq() {
        super(null);
        throw null;
    }

    zzaq(zzar marker) {
        super(zzas.zzc());
    }

    public final zzaq zza(int i) {
        zzy();
        ((zzas) this.zza).zze = i;
        return this;
    }

    /**
     * Setter letters do not match field letters: zzb writes zzh, zzc writes zzg, and zzd writes
     * zzf.
     */
    public final zzaq zzb(zzhp value) {
        zzy();
        ((zzas) this.zza).zzh = value;
        return this;
    }

    public final zzaq zzc(zzhp value) {
        zzy();
        ((zzas) this.zza).zzg = value;
        return this;
    }

    public final zzaq zzd(zzhp value) {
        zzy();
        ((zzas) this.zza).zzf = value;
        return this;
    }
}
