/*
 * Holds one device and one GATT transport, and opens a BluetoothGatt on connect, with its events
 * routed to a zzev built around this object. Every GATT operation forwards to that open handle,
 * and returns false, null or nothing while no handle exists. Closing drops the handle, so a later
 * connect opens a fresh one. Disconnecting alone keeps the handle, so a later connect call is
 * ignored.
 */
package com.google.android.gms.internal.connectionservice

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import java.lang.reflect.Method
import java.util.UUID

/** Wraps the `BluetoothGatt` connection to a device. */
class zzew(
    bluetoothDevice: BluetoothDevice,
    transport: Int
) :
    zzfh {
    private val zza: BluetoothDevice = bluetoothDevice
    private val zzb: Int = transport
    private var zzc: BluetoothGatt? = null
    private val zze: zzev = zzev(this)
    /**
     * Listener set through zzh and read back through zzc. It may be null.
     */
    private var zzd: zzfi? = null

    fun zzc(): zzfi? {
        return zzd
    }

    override fun zzh(listener: zzfi?) {
        zzd = listener
    }

    override fun zza(): BluetoothDevice? {
        // Before connect, or after close, this falls back to the device given to the constructor.
        return zzc?.device ?: zza
    }

    override fun zzd() {
        zzc?.close()
        zzc = null
    }

    override fun zze(context: Context) {
        if (zzc != null) {
            zzgc.zzd(TAG, "Call to `connect`, but already connected. Ignoring.")
            return
        }

        zzgc.zzc(TAG, "Call to connect. Using GATT transport: $zzb")

        // autoConnect is false, so this is a direct connection attempt using the stored transport.
        // GATT callbacks go to zze.
        zzc = zza.connectGatt(context, false, zze, zzb)
    }

    override fun zzi(): Boolean {
        return zzc?.discoverServices() ?: false
    }

    override fun zzf() {
        zzc?.disconnect()
    }

    override fun zzb(serviceUuid: UUID): BluetoothGattService? {
        return zzc?.getService(serviceUuid)
    }

    override fun zzj(characteristic: BluetoothGattCharacteristic): Boolean {
        return zzc?.readCharacteristic(characteristic) ?: false
    }

    override fun zzg() {
        val currentGatt = zzc
        if (currentGatt == null) {
            zzgc.zzd(
                TAG,
                "Request to refresh internal cache, but `connect` has not been called yet."
            )
            return
        }
        try {
            // Hidden API, so it is looked up by reflection.
            val refreshMethod: Method = currentGatt.javaClass.getMethod("refresh")
            refreshMethod.invoke(currentGatt)
        } catch (e: java.lang.Exception) {
            zzgc.zzb(TAG, "Call to `refresh` encountered an exception: " + e.message, null)
        }
    }

    override fun zzk(i: Int): Boolean {
        // The argument i is not used here, so every call requests high priority.
        return zzc?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH) ?: false
    }

    override fun zzl(i: Int): Boolean {
        return zzc?.requestMtu(i) ?: false
    }

    override fun zzm(
        characteristic: BluetoothGattCharacteristic,
        enable: Boolean
    ): Boolean {
        return zzc?.setCharacteristicNotification(characteristic, enable) ?: false
    }

    override fun zzn(characteristic: BluetoothGattCharacteristic): Boolean {
        return zzc?.writeCharacteristic(characteristic) ?: false
    }

    override fun zzo(descriptor: BluetoothGattDescriptor): Boolean {
        return zzc?.writeDescriptor(descriptor) ?: false
    }
    
    companion object{
        private val TAG = "BluetoothGattHandle"
    }
}
