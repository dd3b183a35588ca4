/*
 * Declares one method, zza, returning an Object; zzqg returns its wrapped instance.
 */
package com.google.android.gms.internal.connectionservice;

public interface zzqj {
    Object zza();
}
