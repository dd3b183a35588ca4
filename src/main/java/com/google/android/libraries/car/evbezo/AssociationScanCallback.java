/*
 * Receives Bluetooth LE scan callbacks for a CarAssociationManager. Batched results are unpacked
 * and fed one at a time through onScanResult. That method drops null results and any result for
 * which CarAssociationManager.matchScanResult returns null. Failures and matching results are then
 * routed to the manager's scan listeners, read through getScanListeners.
 */
package com.google.android.libraries.car.evbezo;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.google.android.gms.internal.connectionservice.zzgc;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class AssociationScanCallback extends ScanCallback {
    final CarAssociationManager manager;

    AssociationScanCallback(CarAssociationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        zzgc.zzb("AssociationManager", "onScanFailed: error " + errorCode, null);
        Iterator it = CarAssociationManager.getScanListeners(this.manager).iterator();
        // With no scan listeners registered, the failure is only reported through zzgc and the
        // method returns.
        if (!it.hasNext()) {
            return;
        }
        androidx.appcompat.app.w_2.a(it.next());
        throw null;
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
        zzgc.zzd("AssociationManager", "Received unexpected onBatchScanResults callback; forwarding to onScanResult.");
        // A null batch is skipped. Each result is passed on with callback type 1,
        // CALLBACK_TYPE_ALL_MATCHES in Android's ScanSettings, as if it had arrived on its own.
        if (results != null) {
            Iterator<ScanResult> it = results.iterator();
            while (it.hasNext()) {
                onScanResult(1, it.next());
            }
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        Objects.toString(result);
        zzgc.zzc("AssociationManager", "onScanResult: ".concat(String.valueOf(result)));
        if (result == null) {
            return;
        }
        // Results the manager does not match stop here without touching any listener.
        if (CarAssociationManager.matchScanResult(this.manager, result) == null) {
            return;
        }
        Iterator it = CarAssociationManager.getScanListeners(this.manager).iterator();
        if (!it.hasNext()) {
            return;
        }
        androidx.appcompat.app.w_2.a(it.next());
        throw null;
    }
}
