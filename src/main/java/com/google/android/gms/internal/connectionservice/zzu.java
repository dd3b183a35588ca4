/*
 * Builds zzw messages: zza stores a String in zze and rejects null through getClass(), and zzb
 * stores the boolean zzf; both call zzy() first.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzu extends zzit implements zzki {
    private zzu() {
        super(null);
    }

    zzu(zzv generatedOuterClass) {
        super(zzw.zzb());
    }

    public final zzu zza(String value) {
        zzy();
        zzw namedFlag = (zzw) this.zza;
        value.getClass();
        namedFlag.zze = value;
        return this;
    }

    public final zzu zzb(boolean value) {
        zzy();
        ((zzw) this.zza).zzf = value;
        return this;
    }
}
