/*
 * Relays association and connection callbacks into a ConnectedDeviceManager, reading and updating
 * its state through the manager's static accessors. A completed association clears the pending
 * association, records the car and calls the manager's start(), then informs every discovery
 * listener and every car messenger. A failure reported through zzb clears the pending association,
 * logs, and tells the discovery listeners. A received car id is passed to work launched on the
 * manager's coroutine scope, while pairing codes and the start signal from zzc only reach the
 * discovery listeners.
 */
package com.google.android.libraries.car.evbezo;

import com.google.android.gms.internal.connectionservice.zzgc;
import kotlinx.coroutines.BuildersKt;
import evbezo.CarAssociationCallback;
import evbezo.CarConnectionCallback;

import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

public final class CarConnectionListener implements CarConnectionCallback, CarAssociationCallback {
  final ConnectedDeviceManager manager;

  CarConnectionListener(ConnectedDeviceManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onAssociationCompleted(AssociatedCar car) {
    // The manager's state is updated and start() called before any listener or messenger is told,
    // so by the time they hear of the car it is already recorded.
    ConnectedDeviceManager.setPendingAssociation(this.manager, null);
    ConnectedDeviceManager.setConnectedCar(this.manager, car);
    this.manager.start();
    Collection<ConnectedDeviceManager.DiscoveryListener> listeners = ConnectedDeviceManager.getDiscoveryListeners(this.manager);
    Iterator<ConnectedDeviceManager.DiscoveryListener> iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ConnectedDeviceManager.DiscoveryListener listener = iterator.next();
      // Discovery listeners receive the car's info, whereas the messengers below receive only its
      // device id.
      listener.onAssociationCompleted(car.getInfo());
    }
    Collection<CarMessenger> messengers = ConnectedDeviceManager.getCarMessengers(this.manager);
    for (CarMessenger messenger : messengers) {
      messenger.onCarConnected(car.getDeviceId());
    }
  }

  @Override
  public final void onCarIdReceived(UUID carId) {
    // The manager and the id go into a StartDeviceLambda, which BuildersKt.d receives together
    // with the manager's coroutine scope.
    BuildersKt.d(
        ConnectedDeviceManager.getCoroutineScope(this.manager), null, null, new StartDeviceLambda(this.manager, carId, null), 3, null);
  }

  /**
   * Does nothing; of the two id callbacks, only onCarIdReceived acts on the id.
   */
  @Override
  public final void onCarIdAvailable(UUID carId) {
  }

  @Override
  public final void onPairingCodeAvailable(String pairingCode) {
    Iterator<ConnectedDeviceManager.DiscoveryListener> iterator = ConnectedDeviceManager.getDiscoveryListeners(this.manager).iterator();
    while (iterator.hasNext()) {
      ConnectedDeviceManager.DiscoveryListener listener = iterator.next();
      listener.onPairingCodeAvailable(pairingCode);
    }
  }

  @Override
  public final void zzb() {
    // Unlike completion, a failure clears the pending association without recording a car or
    // calling start().
    ConnectedDeviceManager.setPendingAssociation(this.manager, null);
    zzgc.zzb("ConnectedDeviceManager", "onAssociationFailed.", null);
    Collection<ConnectedDeviceManager.DiscoveryListener> listeners = ConnectedDeviceManager.getDiscoveryListeners(this.manager);
    Iterator<ConnectedDeviceManager.DiscoveryListener> iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ConnectedDeviceManager.DiscoveryListener listener = iterator.next();
      listener.onAssociationFailed();
    }
  }

  @Override
  public final void zzc() {
    Collection<ConnectedDeviceManager.DiscoveryListener> listeners = ConnectedDeviceManager.getDiscoveryListeners(this.manager);
    for (ConnectedDeviceManager.DiscoveryListener listener : listeners) {
      listener.onAssociationStarted();
    }
  }
}
