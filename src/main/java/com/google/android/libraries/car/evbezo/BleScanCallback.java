/*
 * Receives BLE scan callbacks for a ConnectedDeviceManager and forwards each usable single result
 * to ReconnectCarBleManager$ReconnectScanResultCoroutine, built with the manager's coroutine scope
 * and context. Batch results and scan failures are only passed to zzgc with the manager's tag.
 */
package com.google.android.libraries.car.evbezo;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.google.android.gms.internal.connectionservice.zzgc;

import java.util.List;

public final class BleScanCallback extends ScanCallback {
    /**
     * Shared with the coroutine, and its isBluetoothEnabled check gates every single result.
     */
    final ConnectedDeviceManager manager;

    BleScanCallback(ConnectedDeviceManager manager) {
        this.manager = manager;
    }

    @Override // android.bluetooth.le.ScanCallback
    public final void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        // Null results and results that arrive while Bluetooth is off return early, so no
        // coroutine work is created for them.
        if (result == null) {
            zzgc.zzb("ConnectedDeviceManager", "onScanResult received null result. Ignored.", null);
            return;
        }
        if (!this.manager.isBluetoothEnabled()) {
            zzgc.zzc("ConnectedDeviceManager", "Received ScanResult when Bluetooth is off. Ignored.");
            return;
        }
        ConnectedDeviceManager connectedDeviceManager = this.manager;
        // Handles the scan result in a coroutine on the manager's scope.
        kotlinx.coroutines.BuildersKt.d(ConnectedDeviceManager.getCoroutineScope(connectedDeviceManager), ConnectedDeviceManager.getCoroutineContext(connectedDeviceManager), null, new ReconnectCarBleManager$ReconnectScanResultCoroutine(result, connectedDeviceManager, null), 2, null);
    }

    @Override // android.bluetooth.le.ScanCallback
    public final void onBatchScanResults(List results) {
        super.onBatchScanResults(results);
        zzgc.zzd("ConnectedDeviceManager", "Received unexpected onBatchScanResults callback. Ignored.");
    }

    @Override // android.bluetooth.le.ScanCallback
    public final void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // The platform error code is appended to the message as a decimal number.
        zzgc.zzb("ConnectedDeviceManager", "onScanFailed: error " + errorCode, null);
    }
}
