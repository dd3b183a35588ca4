/*
 * Builds a new zzcu on each zza call from a logger provider and a data store taken from two
 * suppliers.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzcv implements zzqf {
    private final zzqj zza;
    private final zzqj zzb;

    public zzcv(zzqj supplier2, zzqj supplier3) {
        zza = supplier2;
        zzb = supplier3;
    }

    @Override
    public final Object zza() {
        // Both suppliers are asked again on every call rather than once at construction.
        zzdl loggerProvider = (zzdl) zza.zza();
        zzdx dataStore = (zzdx) zzb.zza();
        return new zzcu(loggerProvider, dataStore);
    }
}
