package com.google.android.gms.internal.connectionservice

/** Callbacks for messages exchanged with the device. */
interface zzes {
    /**
     * Both methods take the raw message bytes; add implementations through zzk.
     */
    fun zza(message: ByteArray)

    fun zzb(message: ByteArray)
}
