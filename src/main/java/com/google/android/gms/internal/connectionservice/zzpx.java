/*
 * Enumerates three constants numbered 1 to 3; zzb turns a number back into its constant, and
 * toString prints the number.
 */
package com.google.android.gms.internal.connectionservice;

public enum zzpx implements zzjb {
    EC_P256(1),
    RSA2048(2),
    DH2048_MODP(3);
    
    private final int zze;

    private zzpx(int value) {
        this.zze = value;
    }

    /**
     * Any number outside 1 to 3, including 0, returns null rather than throwing.
     */
    public static zzpx zzb(int value) {
        switch (value) {
            case 1:
                return EC_P256;
            case 2:
                return RSA2048;
            case 3:
                return DH2048_MODP;
            default:
                return null;
        }
    }

    @Override
    public final String toString() {
        return Integer.toString(this.zze);
    }

    @Override
    public final int zza() {
        return this.zze;
    }
}
