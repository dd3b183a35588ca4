/*
 * Keeps a two-level map: an outer string key leads to an inner map of zzbw entries keyed by their
 * zzj value. zzf creates the inner map on demand, so reads such as zza and removals such as zzc
 * also leave an empty inner map behind for an unknown key.
 */
package com.google.android.gms.internal.connectionservice;

import common.BaseLocationActivity;

import java.util.HashMap;
import java.util.Map;

final class zzdj {
    private final Map zza = new HashMap();

    private final Map zzf(String str) {
        zzdi mapFactory = new zzdi();
        // computeIfAbsent stores the new map, so later calls for the same key share one inner map.
        return (Map) zza.computeIfAbsent(str, mapFactory);
    }

    public final BaseLocationActivity zza(String str) {
        return BaseLocationActivity.copyOf(zzf(str).values());
    }

    public final void zzb() {
        zza.clear();
    }

    public final void zzc(String str, String str2) {
        zzf(str).remove(str2);
    }

    public final void zzd(String str) {
        zza.remove(str);
    }

    public final void zze(String str, zzbw entry) {
        // An entry with the same zzj as an existing one replaces it.
        zzf(str).put(entry.zzj(), entry);
    }
}
