/*
 * Handles connection events while a version exchange with a device is in progress. Each of zza,
 * zzb and zzc passes a message to zzgc.zzb and then stops reconnection to the captured device
 * through the ConnectionManager. Unlike PendingCarGattCallback, it neither disconnects a car nor
 * notifies a car callback.
 */
package com.google.android.libraries.car.evbezo;

import android.bluetooth.BluetoothDevice;

import com.google.android.gms.internal.connectionservice.zzer;
import com.google.android.gms.internal.connectionservice.zzgc;

public final class VersionExchangeCallback implements zzer {
  final ConnectionManager connectionManager;
  /**
   * The device whose reconnection is stopped; it is fixed at construction.
   */
  final BluetoothDevice device;

  VersionExchangeCallback(ConnectionManager connectionManager, BluetoothDevice device) {
    this.connectionManager = connectionManager;
    this.device = device;
  }

  @Override
  public final void zza() {
    zzgc.zzb("ConnectionManager",
        "Received onConnected() during version exchange. Stopping reconnection.", null);
    ConnectionManager.stopReconnection(connectionManager, device);
  }

  @Override
  public final void zzb() {
    zzgc.zzb("ConnectionManager",
        "Received onConnectionFailed() during version exchange. Stopping reconnection.", null);
    ConnectionManager.stopReconnection(connectionManager, device);
  }

  @Override
  public final void zzc() {
    zzgc.zzb("ConnectionManager", "Disconnected during version exchange.", null);
    ConnectionManager.stopReconnection(connectionManager, device);
  }
}
