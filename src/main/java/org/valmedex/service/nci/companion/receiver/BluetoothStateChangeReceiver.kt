/*
 * Turns each adapter state broadcast into a BluetoothState and passes it to the callback.
 */
package org.valmedex.service.nci.companion.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered for BluetoothAdapter.ACTION_STATE_CHANGED; hands each new adapter state to
 * [onStateChanged].
 */
class BluetoothStateChangeReceiver(
    private val onStateChanged: (BluetoothState) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are dropped.
        if (intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        // A broadcast without EXTRA_STATE falls back to BluetoothAdapter.ERROR, which maps to
        // ERROR.
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
        onStateChanged(BluetoothState.fromAdapterState(state))
    }
}
