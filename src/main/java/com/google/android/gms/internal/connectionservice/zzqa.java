/*
 * Accepts only numbers that zzqb.zzb maps to nonzero, so 1 to 3 pass and 0 fails.
 */
package com.google.android.gms.internal.connectionservice;

final class zzqa implements zzjc {
    static final zzjc zza = new zzqa();

    private zzqa() {}

    @Override
    public final boolean zza(int number) {
        return zzqb.zzb(number) != 0;
    }
}
