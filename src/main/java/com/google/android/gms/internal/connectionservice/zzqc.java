/*
 * Builds zzqd messages: zza stores an int in zzg under bit 2, and zzb stores a zzhp in zzf under
 * bit 1, each after calling zzy().
 */
package com.google.android.gms.internal.connectionservice;

public final class zzqc extends zzit implements zzki {
    private zzqc() {
        super(null);
    }

    zzqc(zzqe generatedOuterClass) {
        super(zzqd.zzh());
    }

    public final zzqc zza(int value) {
        zzy();
        zzqd params = (zzqd) this.zza;
        params.zze |= 2;
        params.zzg = value;
        return this;
    }

    public final zzqc zzb(zzhp value) {
        zzy();
        zzqd params = (zzqd) this.zza;
        params.zze |= 1;
        params.zzf = value;
        return this;
    }
}
