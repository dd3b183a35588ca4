/*
 * Lookup table that zzaf.zzf indexes with method - 1. Slot zziy.X - 1 holds the case number, so a
 * method equal to zziy.zzd selects case 1 and one equal to zziy.zzb selects case 7. Slots that are
 * never assigned, including any skipped by a caught NoSuchFieldError, stay 0.
 */
package com.google.android.gms.internal.connectionservice;

final class zzac {
    static final int[] zza;

    static {
        int[] map = new int[zziy.values$ar$edu$afe221de_0().length];
        zza = map;
        try {
            map[zziy.zzd - 1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            zza[zziy.zze - 1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            zza[zziy.zzc - 1] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            zza[zziy.zzf - 1] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            zza[zziy.zzg - 1] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            zza[zziy.zza - 1] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            zza[zziy.zzb - 1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
