/*
 * Handles connection events that arrive for a pending car while its connection is being set up.
 * Each of zza, zzb and zzc passes a message to zzgc.zzb, disconnects the pending car and, if the
 * car has a callback, reports a reauth failure for it. The three methods differ only in the
 * message.
 */
package com.google.android.libraries.car.evbezo;

import app.evbezo.CarCallback;
import app.evbezo.PendingCar;
import com.google.android.gms.internal.connectionservice.zzer;
import com.google.android.gms.internal.connectionservice.zzgc;

public final class PendingCarGattCallback implements zzer {
  final PendingCar pendingCar;

  PendingCarGattCallback(PendingCar pendingCar) {
    this.pendingCar = pendingCar;
  }

  @Override
  public final void zza() {
    zzgc.zzb("PendingCar", "Unexpected gatt callback: onConnected. Disconnecting.", null);
    // The car is disconnected before onReauthFailed runs, so the callback sees it already closed.
    pendingCar.disconnect();
    PendingCar car = pendingCar;
    CarCallback callback = car.getCallback();
    if (callback != null) {
      callback.onReauthFailed(car);
    }
  }

  @Override
  public final void zzb() {
    zzgc.zzb("PendingCar", "Unexpected gatt callback: onConnectionFailed. Disconnecting.", null);
    pendingCar.disconnect();
    PendingCar car = pendingCar;
    CarCallback callback = car.getCallback();
    if (callback != null) {
      callback.onReauthFailed(car);
    }
  }

  @Override
  public final void zzc() {
    zzgc.zzb("PendingCar", "Disconnected while attempting to establish connection.", null);
    pendingCar.disconnect();
    PendingCar car = pendingCar;
    CarCallback callback = car.getCallback();
    if (callback != null) {
      callback.onReauthFailed(car);
    }
  }
}
