/*
 * Builds zzpz messages through zzpz's static access methods; zza sets zzf with bit 1 and zzb sets
 * zzg with bit 2, the reverse of zzpu.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzpy extends zzit implements zzki {
    private zzpy() {
        super(null);
    }

    zzpy(zzqe generatedOuterClass) {
        super(zzpz.zzh());
    }

    public final zzpy zza(zzhp value) {
        zzy();
        zzpz.access$1300((zzpz) this.zza, value);
        return this;
    }

    public final zzpy zzb(zzhp value) {
        zzy();
        zzpz.access$1400((zzpz) this.zza, value);
        return this;
    }
}
