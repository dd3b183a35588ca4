package org.valmedex.service.nci.companion.receiver

import android.bluetooth.BluetoothAdapter

/** The Bluetooth adapter states that BluetoothStateChangeReceiver reports. */
enum class BluetoothState {
    OFF,
    TURNING_ON,
    ON,
    TURNING_OFF,
    ERROR;

    companion object {
        /** Maps BluetoothAdapter.EXTRA_STATE; a missing or unknown value is ERROR. */
        fun fromAdapterState(state: Int): BluetoothState = when (state) {
            BluetoothAdapter.STATE_OFF -> OFF
            BluetoothAdapter.STATE_TURNING_ON -> TURNING_ON
            BluetoothAdapter.STATE_ON -> ON
            BluetoothAdapter.STATE_TURNING_OFF -> TURNING_OFF
            else -> ERROR
        }
    }
}
