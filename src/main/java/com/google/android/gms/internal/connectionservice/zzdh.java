/*
 * Factory holding three suppliers. zza builds a new zzdg on each call from fresh supplier values
 * plus the registry and map the caller supplies.
 */
package com.google.android.gms.internal.connectionservice;

import java.util.Map;

final class zzdh {
    private final zzqj zza;
    private final zzqj zzb;
    private final zzqj zzc;

    zzdh(zzqj supplier2, zzqj supplier3, zzqj supplier4) {
        zza = supplier2;
        zzb = supplier3;
        zzc = supplier4;
    }

    final zzdg zza(zzdj connectionRegistry, Map map) {
        zzqj supplier2 = zza;
        // Arguments go in this order: logger provider, data store, zzdt value, then the caller's
        // registry and map.
        return new zzdg(
                (zzdl) supplier2.zza(),
                (zzdx) zzb.zza(),
                (zzdt) zzc.zza(),
                connectionRegistry,
                map);
    }
}
