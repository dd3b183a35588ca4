/*
 * Listens for bond-state broadcasts and pauses or restarts the GATT connection of a zzfg. A
 * broadcast with any other action, or with no usable device, is logged and dropped. Entering the
 * bonding state sets the flag returned by zzy. Leaving it, to bonded or none, clears that flag.
 * Only if the flag had been set does it also clear pending handler work and call zzh on the zzfg.
 */
package com.google.android.gms.internal.connectionservice

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable

class zzfb(private val zza: zzfg) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
            zzgc.zzb(
                "BluetoothGattManager",
                "Bond state broadcast receiver received invalid action: " +
                        intent.action + ". Ignored.", null
            )
            return
        }

        // From API 33 the typed lookup is used. Older versions use the untyped form with a safe
        // cast, so an extra of the wrong type becomes null.
        val bondingDevice = if (android.os.Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(
                BluetoothDevice.EXTRA_DEVICE,
                BluetoothDevice::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            (intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice)
        }
        if (bondingDevice == null) {
            zzgc.zzb(
                "BluetoothGattManager", "Intent does not contain valid bluetooth device. Ignored.", null
            )
            return
        }

        // Missing extras default to -1. A missing new state matches no branch below, so nothing
        // happens.
        val oldState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1)
        val newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
        zzgc.zzc(
            "BluetoothGattManager",
            "$bondingDevice bonding state changed from $oldState to $newState."
        )

        when (newState) {
            BluetoothDevice.BOND_BONDING -> {
                zzgc.zzc(
                    "BluetoothGattManager",
                    "Device in BOND_BONDING state. Pausing GATT connection at " +
                            zzfg.zzo(zza) + "."
                )
                zza.zzy().set(true)
            }

            // getAndSet(false) lets the restart run once per pause. BOND_NONE without an earlier
            // bonding state does nothing.
            BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_NONE -> if (zza.zzy().getAndSet(
                    false
                )
            ) {
                zzgc.zzc(
                    "BluetoothGattManager",
                    "Classic BT is no longer bonding. Restarting GATT connection."
                )
                // Passing null removes every pending callback and message on that handler.
                zzfg.zzp(zza).removeCallbacksAndMessages(null)
                zza.zzh()
            }
        }
    }
}
