/*
 * Turns the outcome of one connection attempt into a Boolean for a suspended coroutine. Success
 * resumes it with true, and failure or disconnection resumes it with false.
 */
package com.google.android.gms.internal.connectionservice

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class zzet(
    private val zza: zzeu,
    private val zzb: CancellableContinuation<Boolean>
) : zzer {
    override fun zza() {
        zzgc.zza(TAG, "Device connected!")
        // Each path unregisters itself from the manager before it resumes the coroutine.
        zza.zzl(this)
        zzb.resume(true)
    }

    override fun zzb() {
        zzgc.zzb(TAG, "Bluetooth could not establish connection.", null)
        zza.zzl(this)
        zzb.resume(false)
    }

    override fun zzc() {
        zzgc.zzb(TAG, "Disconnected while attempting to establish connection.", null)
        zza.zzl(this)
        zzb.resume(false)
    }

    companion object{
        private val TAG = "BluetoothConnectionManager"
    }
}
