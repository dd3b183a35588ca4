/*
 * Named registry that maps string keys to a listener and keeps an int counter. The static helpers
 * read and set the name, map and counter from outside.
 */
package com.google.android.gms.internal.connectionservice;

import common.BaseLocationActivity;
import common.Listener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class zzdc {
    private final Map zzb = new HashMap();
    private int zzc = 0;
    private final String zza;

    zzdc(String str, zzdd options) {
        this.zza = str;
    }

    static int zza(zzdc registry) {
        return registry.zzc;
    }

    static String zzb(zzdc registry) {
        return registry.zza;
    }

    static Map zzc(zzdc registry) {
        return registry.zzb;
    }

    static void zze(zzdc registry, int count) {
        registry.zzc = count;
    }

    public final Set zzd() {
        // Hands the live key set to BaseLocationActivity.copyOf and returns that result.
        return BaseLocationActivity.copyOf(this.zzb.keySet());
    }

    public final void zzf(Set keys, Listener listener) {
        // Clearing first drops keys missing from the new set, and every key then maps to the same
        // listener, so duplicate keys collapse into one entry.
        this.zzb.clear();
        for (String key : (Set<String>) keys) {
            this.zzb.put(key, listener);
        }
    }
}
