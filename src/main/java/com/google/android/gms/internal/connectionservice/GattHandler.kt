/*
 * Runs BluetoothGattManager operations on a given looper, choosing the manager method from the
 * message code; unknown codes are logged and dropped.
 */
package com.google.android.gms.internal.connectionservice

import android.os.Handler
import android.os.Looper
import android.os.Message

/** Handler that routes [BluetoothGattManager] messages to the manager's handling methods. */
class GattHandler(private val manager: BluetoothGattManager, looper: Looper) : Handler(looper) {
  override fun handleMessage(message: Message) {
    // For codes 2, 3, 4, 6 and 8 the whole message is passed on, so those methods can read its
    // payload.
    when (message.what) {
      1 -> manager.startConnection()
      5 -> manager.disconnectGatt()
      2 -> manager.handleConnectionParamsUpdate(message)
      7 -> manager.retryDiscovery()
      3 -> manager.handleCharacteristicRead(message)
      4 -> manager.handlePhyUpdate(message)
      6 -> manager.handleRssiRead(message)
      8 -> manager.handleDescriptorWrite(message)
      else -> GattLog.warn("BluetoothGattManager", "Received ${message} of type ${message.what}. Ignoring.")
    }
  }
}
