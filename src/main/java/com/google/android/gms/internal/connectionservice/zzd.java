/*
 * Lists out-of-band channel kinds with their numbers. UNRECOGNIZED carries -1, but zza throws for
 * it instead of returning that number.
 */
package com.google.android.gms.internal.connectionservice;

public enum zzd implements zzjb {
    OOB_CHANNEL_UNKNOWN(0),
    BT_RFCOMM(1),
    PRE_ASSOCIATION(2),
    UNRECOGNIZED(-1);

    private final int zzf;

    zzd(int value) {
        this.zzf = value;
    }

    @Override
    public final String toString() {
        // Goes through zza, so calling toString on UNRECOGNIZED throws IllegalArgumentException
        // too.
        return Integer.toString(this.zza());
    }

    @Override
    public final int zza() {
        if (this == UNRECOGNIZED)
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        return this.zzf;
    }
}
