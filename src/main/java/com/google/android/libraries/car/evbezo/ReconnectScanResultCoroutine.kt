/*
 * Decides whether one scan result should trigger a reconnection and starts it if so. The result
 * goes through the connection manager's reconnection filter as a one-element list. An empty
 * output, or a device already in the owner's connectedDevices, ends the run with a log line.
 * Otherwise connect runs with the owner's dispatcher as its executor.
 */
package com.google.android.libraries.car.evbezo

import android.bluetooth.le.ScanResult
import com.google.android.gms.internal.connectionservice.zzgc
import kotlinx.coroutines.asExecutor

/** Determines whether or not to connect to a given [ScanResult] and connects to it if so. */
internal class ReconnectScanResultCoroutine(
    private val scanResult: ScanResult,
    private val owner: ConnectedDeviceManager
) {

    suspend fun run() {
        zzgc.zzc("ConnectedDeviceManager", "onScanResult: checking whether we should connect to " +
            "${scanResult.device}.")

        val result = ConnectedDeviceManager.connectionManager(owner)
            .filterForReconnection(listOf(scanResult))
            .firstOrNull()

        if (result == null) {
            zzgc.zzb(
                "ConnectedDeviceManager",
                "$scanResult does not meet condition for reconnection. Ignored.", null)
            return
        }

        val bluetoothDevice = result.device

        if (owner.connectedDevices().contains(bluetoothDevice)) {
            zzgc.zzb("ConnectedDeviceManager", "${bluetoothDevice} has an ongoing connection. " +
            "Ignored.", null)
            return
        }
        // Recorded before connecting, so another run for the same device stops at the check above.
        owner.connectedDevices().add(bluetoothDevice)

        zzgc.zzc("ConnectedDeviceManager", "Connecting to $scanResult.")
        ConnectedDeviceManager.connectionManager(owner)
            .connect(result, ConnectedDeviceManager.dispatcher(owner).asExecutor())
    }
}
