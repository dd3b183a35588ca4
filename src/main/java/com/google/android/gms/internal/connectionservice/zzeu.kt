package com.google.android.gms.internal.connectionservice

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class zzeu {
    companion object{
        private val TAG = "BluetoothConnectionManager"
    }
    /** List of callbacks to invoke on connection events. */
    private val zza: MutableList<zzer> = mutableListOf()

    /** List of callbacks to invoke on message events. */
    private val zzb: MutableList<zzes> = mutableListOf()

    /**
     * Returns the live list, not a copy, so changes made through it change the stored callbacks.
     */
    fun zzf(): MutableList<zzer> {
        return zza
    }

    fun zzg(): MutableList<zzes> {
        return zzb
    }

    abstract fun zza(): Int

    abstract fun zze(): String?

    /** Returns the peer device. */
    abstract fun zzb(): BluetoothDevice?

    /** Starts connecting to the device. */
    abstract fun zzh()

    abstract fun zzi()

    abstract fun zzn(message: ByteArray): Boolean

    /**
     * Suspends until a connection to the device is established. Returns `true` if successfully
     * connected.
     */


    suspend fun zzc(): Boolean = suspendCancellableCoroutine { continuation ->
        // The waiting callback is added before connecting starts.
        val callback = zzet(this@zzeu, continuation)
        zzj(callback)
        continuation.invokeOnCancellation { zzl(callback) }
        zzgc.zza(TAG, "Connecting to device")
        zzh()
    }
    fun zzj(callback: zzer) {
        // A list add always returns true, so this check never rejects duplicates; a callback added
        // twice is stored twice.
        check(zza.add(callback)) { "Could not add connection callback." }
    }

    /** Adds the `callback` to be invoked on message events. */
    fun zzk(callback: zzes) {
        check(zzb.add(callback)) { "Could not add message callback." }
    }

    /** Removes the `callback` from the existing connection callbacks (if it existed). */
    fun zzl(callback: zzer) {
        // Only the first equal entry is removed; a callback that is not present is logged, not
        // treated as an error.
        if (!zza.remove(callback)) {
            zzgc.zzc(TAG, "Did not remove callback from existing ones.")
        }
    }

    /** Removes the `callback` from the existing message callbacks (if it existed). */
    fun zzm(callback: zzes) {
        if (!zzb.remove(callback)) {
            zzgc.zzc(TAG, "Did not remove callback from existing ones.")
        }
    }
}
