/*
 * Receives Bluetooth GATT client events, covering characteristic changes, reads and writes,
 * descriptor writes, connection state, MTU, service discovery and RSSI, without passing the
 * BluetoothGatt object itself.
 */
package com.google.android.gms.internal.connectionservice

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

interface GattCallback {
  /**
   * Unlike the read and write callbacks, this one carries no status argument.
   */
  fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic)
  fun onCharacteristicWrite(characteristic: BluetoothGattCharacteristic, status: Int)
  fun onCharacteristicRead(characteristic: BluetoothGattCharacteristic, status: Int)
  fun onConnectionStateChange(status: Int, newState: Int)
  fun onDescriptorWrite(descriptor: BluetoothGattDescriptor, status: Int)
  fun onMtuChanged(mtu: Int, status: Int)
  fun onServicesDiscovered()
  fun onReadRemoteRssi(rssi: Int)
}
