/*
 * Builder for zzs; zza passes an Iterable to zzs.access$1300, which may replace the list in zzs
 * before handing the values over.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzq extends zzit implements zzki {
    private zzq() {
        super(null);
    }

    zzq(zzr generatedOuterClass) {
        super(zzs.zzb());
    }

    public final zzq zza(Iterable values) {
        zzy();
        zzs.access$1300((zzs) this.zza, values);
        return this;
    }
}
