/*
 * Handles connection events while a reconnection is being set up. Every path ends by telling the
 * association callback, if one is set, that the pending car stopped. A disconnect resets the
 * CarKeyStore first. Connected and connection-failed events are not expected here, so they call
 * zzi on the reconnection's Bluetooth manager before notifying.
 */
package com.google.android.libraries.car.evbezo;

import com.google.android.gms.internal.connectionservice.zzer;
import com.google.android.gms.internal.connectionservice.zzeu;
import com.google.android.gms.internal.connectionservice.zzgc;

public final class ReconnectionGattCallback implements zzer {
    final CarKeyStore reconnection;

    ReconnectionGattCallback(CarKeyStore reconnection) {
        this.reconnection = reconnection;
    }

    @Override
    public void zzc() {
        // Reset happens before the listener is told, so the listener sees the store already reset.
        CarKeyStore.reset(this.reconnection);
        zzgc.zzb("PendingCarV2Reconnection", "Disconnected while attempting to establish connection.", null);
        carconnection.SessionListener associationCallback = this.reconnection.getAssociationCallback();
        if (associationCallback != null) {
            associationCallback.onPendingCarStopped(this.reconnection);
        }
    }

    @Override
    public void zza() {
        zzgc.zzb("PendingCarV2Reconnection", "Unexpected gatt callback: onConnected. Disconnecting.", null);
        zzeu bluetoothConnectionManager = CarKeyStore.getBluetoothManager(this.reconnection);
        // zzi is the call PendingCarV2Association.disconnect uses on its Bluetooth manager; the
        // listener is told only after it.
        bluetoothConnectionManager.zzi();
        carconnection.SessionListener associationCallback = this.reconnection.getAssociationCallback();
        if (associationCallback != null) {
            associationCallback.onPendingCarStopped(this.reconnection);
        }
    }

    @Override
    public void zzb() {
        zzgc.zzb("PendingCarV2Reconnection", "Unexpected gatt callback: onConnectionFailed. Disconnecting.", null);
        zzeu bluetoothConnectionManager = CarKeyStore.getBluetoothManager(this.reconnection);
        bluetoothConnectionManager.zzi();
        carconnection.SessionListener associationCallback = this.reconnection.getAssociationCallback();
        if (associationCallback != null) {
            associationCallback.onPendingCarStopped(this.reconnection);
        }
    }
}
