/*
 * Wraps a non-null object and hands it back from zza; zzb rejects null with a NullPointerException
 * instead of building an empty wrapper.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzqg implements zzqf {
    private final Object zza;

    private zzqg(Object instance) {
        this.zza = instance;
    }

    public static zzqf zzb(Object instance) {
        if (instance != null) {
            return new zzqg(instance);
        }
        throw new NullPointerException("instance cannot be null");
    }

    @Override
    public final Object zza() {
        return this.zza;
    }
}
