/*
 * Connects the given Bluetooth device through the manager, from a coroutine.
 */
package com.google.android.libraries.car.evbezo

import android.bluetooth.BluetoothDevice

internal suspend fun ConnectDeviceLambda(manager: ConnectionManager2, device: BluetoothDevice) {
    manager.connectDevice(device)
}
