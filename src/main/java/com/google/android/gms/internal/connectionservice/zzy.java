/*
 * Fills a table at class load, keyed by zziy number minus one, giving the cases 1 to 7 for the
 * seven zziy constants.
 */
package com.google.android.gms.internal.connectionservice;

// Maps zziy values to switch case numbers
final class zzy {
    static final int[] zza;

    static {
        zza = new int[zziy.values$ar$edu$afe221de_0().length];
        // Each try stands alone, so a zziy field absent at runtime skips only its own entry, which
        // then stays 0.
        try {
            zza[zziy.zzd - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[zziy.zze - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            zza[zziy.zzc - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            zza[zziy.zzf - 1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            zza[zziy.zzg - 1] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            zza[zziy.zza - 1] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            zza[zziy.zzb - 1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
