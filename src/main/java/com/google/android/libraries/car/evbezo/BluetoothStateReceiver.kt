package com.google.android.libraries.car.evbezo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.internal.connectionservice.zzgc

/**
 * Receives Bluetooth adapter state changes from the system.
 * Starts the manager when Bluetooth is turned on and stops it when Bluetooth is turned off.
 */
class BluetoothStateReceiver internal constructor(private val manager: ConnectedDeviceManager): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other broadcast actions are logged and dropped before any extra is read.
        if ("android.bluetooth.adapter.action.STATE_CHANGED" != intent.action) {
            zzgc.zzb("ConnectedDeviceManager", "Received intent is not android.bluetooth.adapter.action.STATE_CHANGED. Ignored.", null)
            return
        }
        // The Int.MIN_VALUE default sends a missing state extra to the ignore branch instead of
        // starting or stopping.
        val i = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Int.MIN_VALUE)
        // 10 is BluetoothAdapter.STATE_OFF, 12 is BluetoothAdapter.STATE_ON
        if (i == 10) {
            this.manager.stop()
        } else if (i == 12) {
            this.manager.start()
        } else {
            // Transitional states and unknown values are only logged, leaving the manager
            // unchanged.
            zzgc.zza("ConnectedDeviceManager", ConnectionLogFormatter.format(i, "Received bluetooth state ", ". Ignored."))
        }
    }
}
