/*
 * Accepts only numbers that zzpx.zzb maps to a constant: 2 passes, 4 fails.
 */
package com.google.android.gms.internal.connectionservice;

final class zzpw implements zzjc {
    static final zzjc zza = new zzpw();

    private zzpw() {}

    @Override
    public final boolean zza(int number) {
        return zzpx.zzb(number) != null;
    }
}
