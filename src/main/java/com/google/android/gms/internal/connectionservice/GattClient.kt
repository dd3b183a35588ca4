/*
 * Abstracts a GATT client for one BluetoothDevice, covering connection, service discovery and
 * lookup by UUID, characteristic and descriptor operations, and MTU and priority requests.
 * GattCallback, set through setCallback, declares matching events for connection, discovery,
 * reads, writes and MTU changes.
 */
package com.google.android.gms.internal.connectionservice

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context

import java.util.UUID

interface GattClient {
  /**
   * This is nullable, so callers must handle the case where no device is bound.
   */
  val device: BluetoothDevice?

  fun getService(serviceId: UUID): BluetoothGattService?
  fun close()
  fun disconnect()
  fun connect(context: Context)
  fun discoverServices()
  fun setCallback(callback: GattCallback)
  fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean
  fun requestConnectionPriority(priority: Int): Boolean
  fun requestMtu(mtu: Int): Boolean

  /**
   * The enabled flag lets this single call switch notifications both on and off.
   */
  fun setCharacteristicNotification(
    characteristic: BluetoothGattCharacteristic,
    enabled: Boolean
  ): Boolean

  fun readCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean
  fun isConnected(): Boolean
  fun writeDescriptor(descriptor: BluetoothGattDescriptor): Boolean
}
