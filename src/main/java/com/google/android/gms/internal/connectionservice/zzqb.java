/*
 * Defines three int constants, 1 to 3; zza and zzb both treat 0 as no value.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzqb {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    private static final int[] zzd = new int[]{zza, zzb, zzc};

    /**
     * Returns a clone so callers cannot change the shared zzd array.
     */
    public static int[] values$ar$edu$9ae6d2c1_0() {
        return (int[]) zzd.clone();
    }

    // 0 stands for a missing value and is rejected
    public static int zza(int number) {
        if (number != 0) {
            return number;
        }
        // Reached only for 0, raising a NullPointerException.
        throw null;
    }

    public static int zzb(int value) {
        switch (value) {
            case 1:
                return zza;
            case 2:
                return zzb;
            case 3:
                return zzc;
            default:
                return 0;
        }
    }
}
