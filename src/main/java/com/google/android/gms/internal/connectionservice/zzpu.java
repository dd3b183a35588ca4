/*
 * Builds zzpv messages from the shared zzpv.zzg() default; each setter calls zzy() first, then
 * writes a zzhp field of the held zzpv and returns this for chaining.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzpu extends zzit implements zzki {
    private zzpu() {
        super(null);
    }

    zzpu(zzqe generatedOuterClass) {
        super(zzpv.zzg());
    }

    public final zzpu zza(zzhp value) {
        zzy();
        zzpv keyPair = (zzpv) this.zza;
        keyPair.zze |= 2;
        keyPair.zzg = value;
        return this;
    }

    public final zzpu zzb(zzhp value) {
        zzy();
        zzpv keyPair = (zzpv) this.zza;
        keyPair.zze |= 1;
        keyPair.zzf = value;
        return this;
    }
}
