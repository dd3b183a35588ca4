/*
 * Receives car events on behalf of a ConnectionManager. A connected car launches a
 * StartDiscoveryCoroutine in the manager's coroutine context. A failed reauthentication stops
 * reconnection to that car's device. Device-id and auth-string events are not expected on this
 * path, so they are only passed to zzgc.zzd and otherwise ignored.
 */
package com.google.android.libraries.car.evbezo;

import app.evbezo.CarCallback;
import app.evbezo.PendingCar;
import com.google.android.gms.internal.connectionservice.zzgc;
import java.util.UUID;

public final class ConnectionCarCallback implements CarCallback {
  final ConnectionManager connectionManager;

  ConnectionCarCallback(ConnectionManager connectionManager) {
    this.connectionManager = connectionManager;
  }

  @Override
  public final void onCarConnected(AssociatedCar car) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(car, "car");
    // Discovery runs in a coroutine scope built from the manager's context rather than inside this
    // callback.
    kotlinx.coroutines.BuildersKt.d(kotlinx.coroutines.CoroutineScopeKt.a(ConnectionManager.getCoroutineContext(connectionManager)), null, null,
        new StartDiscoveryCoroutine(connectionManager, car, null), 3, null);
  }

  @Override
  public final void onReauthFailed(PendingCar pendingCar) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pendingCar, "pendingCar");
    zzgc.zzc("ConnectionManager", "Could not re-authenticate " + pendingCar + ".");
    // Reconnection is stopped for the pending car's Bluetooth device, not for a device id.
    ConnectionManager.stopReconnection(connectionManager, pendingCar.getDevice());
  }

  @Override
  public final void onDeviceIdReceived(UUID deviceId) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceId, "deviceId");
    zzgc.zzd("ConnectionManager",
        "Unexpected callback - onDeviceIdReceived: " + deviceId + ". Ignored.");
  }

  @Override
  public final void onAuthStringAvailable(String authString) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authString, "authString");
    zzgc.zzd("ConnectionManager",
        "Unexpected callback - onAuthStringAvailable: " + authString + ". Ignored.");
  }
}
