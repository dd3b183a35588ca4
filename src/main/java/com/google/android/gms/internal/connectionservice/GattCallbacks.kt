/*
 * Turns GATT stack callbacks into actions on a BluetoothGattManager. PHY, connection-parameter and
 * RSSI updates are posted as Handler messages, which GattHandler routes back to the manager on its
 * looper. Notification bytes are copied and posted as a ListenerNotifier runnable. Characteristic
 * reads are dispatched by service UUID: a device-name read stores the name and advances the
 * connection, and an advertise-data read resumes the manager's pending continuation. In every
 * callback that checks a UUID, a mismatch with the manager's expected UUID is logged and otherwise
 * ignored.
 */
package com.google.android.gms.internal.connectionservice

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import kotlin.coroutines.resume

/** Dispatches GATT callbacks to the [BluetoothGattManager]. */
class GattCallbacks(private val manager: BluetoothGattManager) : GattCallback {
  override fun onPhyUpdated(txPhy: Int, rxPhy: Int) {
    // Message code 4 is routed by GattHandler to handlePhyUpdate, so the pair is consumed on the
    // handler's looper rather than in this callback.
    val payload = IntPairPayloadAlt(txPhy, rxPhy)
    val msg = manager.handler().obtainMessage(4, payload)
    manager.sendMessage(msg)
  }

  override fun onConnectionParamsUpdated(interval: Int, latency: Int) {
    val payload = IntPairPayload(interval, latency)
    // Code 2 reaches handleConnectionParamsUpdate through GattHandler.
    val msg = manager.handler().obtainMessage(2, payload)
    manager.sendMessage(msg)
  }

  override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
    val arr = characteristic.value
    // copyOf creates a new array, so the posted payload is unaffected by any later change to the
    // characteristic's value array.
    val payload = arr.copyOf()
    val uuid = manager.serviceUuid()
    GattLog.info("BluetoothGattManager", "Received data from service ${uuid}")
    // Listeners are notified later on the handler's thread, not inside this callback.
    manager.handler().post(ListenerNotifier(manager, payload))
  }

  override fun onCharacteristicRead(
    characteristic: BluetoothGattCharacteristic,
    status: Int,
  ) {
    GattLog.info("BluetoothGattManager", "onCharacteristicRead: ${characteristic.uuid}; status is ${status}.")
    // Dispatch uses the UUID of the owning service; the characteristic UUID is checked afterwards
    // by each helper.
    when (characteristic.service.uuid) {
      BluetoothGattManager.gapServiceUuid() -> {
        handleDeviceNameRead(characteristic, status)
      }
      manager.serviceUuid() -> {
        handleAdvertiseDataRead(characteristic, status)
      }
      else -> {
        GattLog.debug(
          "BluetoothGattManager",
          "OnCharacteristicRead of an unknown service ${characteristic.service.uuid}. Ignored."
        )
      }
    }
  }

  private fun handleAdvertiseDataRead(characteristic: BluetoothGattCharacteristic, status: Int) {
    if (characteristic.uuid != manager.advertiseDataUuid()) {
      val charUuid = characteristic.uuid
      val advertiseUuid = manager.advertiseDataUuid()
      GattLog.debug(
        "BluetoothGattManager",
        """
          |Received characteristic read for $charUuid
          |while expecting $advertiseUuid. Ignored.
          """.trimMargin(),
      )
      return
    }
    // On failure the value is null, so the waiting caller resumes with no advertise data instead
    // of receiving an error.
    val value: ByteArray? =
      if (status == BluetoothGatt.GATT_SUCCESS) {
        characteristic.value!!.also {
          GattLog.info("BluetoothGattManager", "Retrieved advertise data: ${it.toHexString()}")
        }
      } else {
        GattLog.warn("BluetoothGattManager", "Retrieveing advertise data failed with $status. Continuing.")
        null
      }
    // If no continuation is pending, the read result is dropped.
    manager.pendingContinuation()?.resume(value)
  }

  private fun handleDeviceNameRead(characteristic: BluetoothGattCharacteristic, status: Int) {
    if (characteristic.uuid != BluetoothGattManager.deviceNameUuid()) {
      val charUuid = characteristic.uuid
      val deviceName = BluetoothGattManager.deviceNameUuid()
      GattLog.debug(
        "BluetoothGattManager",
        """
          |Received characteristic read for $charUuid
          |while expecting $deviceName. Ignored.
          """.trimMargin(),
      )
      return
    }
    // The timeout is cancelled for both success and failure, so it cannot fire after the name read
    // has answered.
    manager.handler().removeCallbacks(manager.timeoutRunnable())
    if (status == BluetoothGatt.GATT_SUCCESS) {
      // Reads the whole value from offset 0 as a string.
      val name = characteristic.getStringValue(0)
      GattLog.info("BluetoothGattManager", "Retrieved remote device name: ${name}")
      manager.setDeviceName(name)
    } else {
      GattLog.warn("BluetoothGattManager", "Reading GAP for device name failed. Status: $status. Continuing.")
    }
    // A failed name read still advances; DISCOVERY_COMPLETED is the only state that skips the
    // advance.
    if (manager.state() != ConnectionState.DISCOVERY_COMPLETED) {
      manager.advanceConnection()
    }
  }

  override fun onCharacteristicWrite(
    characteristic: BluetoothGattCharacteristic,
    status: Int,
  ) {
    val charUuid = characteristic.uuid
    if (charUuid != manager.writeCharacteristicUuid()) {
      GattLog.warn("BluetoothGattManager", "onCharacteristicWrite: characteristic is ${charUuid}. Ignoring.")
      return
    }
    // A failed write ends the connection, and the message callbacks are not told about it.
    if (status != BluetoothGatt.GATT_SUCCESS) {
      GattLog.warn("BluetoothGattManager", "onCharacteristicWrite failed with status ${status}.")
      manager.disconnect()
      return
    }
    GattLog.info("BluetoothGattManager", "onCharacteristicWrite: sent ${characteristic.value.size} bytes")
    // Each registered callback receives the value that was just written.
    for (listener in manager.messageCallbacks()) {
      listener.onMessageWritten(characteristic.value)
    }
  }

  override fun onDescriptorWrite(descriptor: BluetoothGattDescriptor, status: Int) {
    val descriptorCharUuid = descriptor.characteristic.uuid
    if (descriptorCharUuid != manager.descriptorCharacteristicUuid()) {
      GattLog.warn("BluetoothGattManager", "onDescriptorWrite: unexpected callback for $descriptorCharUuid. Ignored.")
      return
    }
    if (status != BluetoothGatt.GATT_SUCCESS) {
      // A failed status is only logged; the descriptor write is still completed.
      GattLog.warn(
        "BluetoothGattManager",
        "onDescriptorWrite: ${descriptor.characteristic.uuid} is $status. Continuing."
      )
    }
    manager.completeDescriptorWrite()
  }

  override fun onRssiRead(rssi: Int) {
    // Code 6 reaches handleRssiRead; the RSSI is carried as the message object.
    val msg = manager.handler().obtainMessage(6, rssi)
    manager.sendMessage(msg)
  }

  override fun onServiceChanged() {
    GattLog.warn("BluetoothGattManager", "onServiceChanged: current GATT state is ${manager.state()}")
    // While connecting, the service table is discovered again; once disconnected or fully
    // discovered, the change ends the connection instead.
    when (manager.state()) {
      ConnectionState.CONNECTED,
      ConnectionState.RETRIEVING_NAME, -> {
        GattLog.info(
          "BluetoothGattManager",
          "Received onServiceChanged during GATT connection. " + "Requesting service discovery.",
        )
        manager.discoverServices()
      }
      ConnectionState.DISCONNECTED,
      ConnectionState.DISCOVERY_COMPLETED, -> {
        GattLog.warn(
          "BluetoothGattManager",
          "Received onServiceChanged callback at ${manager.state()}. Disconnecting."
        )
        manager.disconnect()
      }
    }
  }
}
