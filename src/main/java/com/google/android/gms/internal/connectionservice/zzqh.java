/*
 * zza throws IllegalStateException for a null reference; for example, cls String gives the message
 * java.lang.String must be set.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzqh {
    public static void zza(Object reference, Class cls) {
        if (reference == null) {
            throw new IllegalStateException(String.valueOf(cls.getCanonicalName()).concat(" must be set"));
        }
    }
}
