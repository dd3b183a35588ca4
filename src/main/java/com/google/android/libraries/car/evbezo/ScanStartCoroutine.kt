/*
 * Starts a low-latency BLE scan filtered on the owner's service UUID and reporting every match,
 * but only when the owner's listener is enabled. The owner's callback is replaced with the given
 * one even when that is null. A null callback means the filters and settings are built but no scan
 * starts. With the listener disabled, only a log line is written.
 */
package com.google.android.libraries.car.evbezo

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import com.google.android.gms.internal.connectionservice.zzgc

/** Starts scanning for the service UUID with [callback] if there is an associated car. */
internal class ScanStartCoroutine(
    private val owner: ConnectionManager,
    private val callback: ScanCallback?,
    private val scanner: BluetoothLeScanner,
) {

    suspend fun run() {
        if (owner.listener().isEnabled()) {
            owner.setCallback(callback)

            val filters =
                listOf(
                    ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid(owner.serviceUuid()))
                        .build())
            val settings =
                ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .build()

            callback?.also {
                zzgc.zzc(
                    "ConnectionManager", "Starting discovery with ScanCallback.")
                scanner.startScan(filters, settings, it)
                return
            }
        } else {
            zzgc.zzc(
                "ConnectionManager", "No associated car; no-op")
        }
    }
}
