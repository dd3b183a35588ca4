package com.google.android.gms.internal.connectionservice

/**
 * Added through zzj; zzet removes itself on its first event.
 */
interface zzer {
    /** Called when a connection succeeds. */
    fun zza()

    /** Called when a connection fails. */
    fun zzb()

    /** Called when the device disconnects. */
    fun zzc()
}
