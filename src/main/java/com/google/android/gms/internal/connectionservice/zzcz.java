/*
 * Wraps a single zzde so it can be handed to zzdk.zzb.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzcz {
    public final zzde zza;

    public zzcz(zzde observer) {
        this.zza = observer;
    }
}
