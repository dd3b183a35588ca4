/*
 * Enum of kinds numbered 0 to 2, plus UNRECOGNIZED at -1. toString prints the number from zza, so
 * ACK prints "2".
 */
package com.google.android.gms.internal.connectionservice;

public enum zzam implements zzjb {
    UNKNOWN(0),
    PING(1),
    ACK(2),
    UNRECOGNIZED(-1);

    private final int zzf;

    zzam(int i) {
        this.zzf = i;
    }

    @Override
    public final String toString() {
        return Integer.toString(zza());
    }

    @Override
    public final int zza() {
        // UNRECOGNIZED has no usable number, so zza and toString both throw for it.
        if (this != UNRECOGNIZED) {
            return this.zzf;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
