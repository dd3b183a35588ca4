/*
 * Listens to one AssociatedCar's messages for ConnectedDeviceManager. The status, message and
 * query callbacks only reject null arguments. Disconnection is the one event acted on: the car
 * leaves the manager's connected map, this listener unregisters itself, and every discovery
 * listener is told.
 */
package com.google.android.libraries.car.evbezo;

import app.evbezo.CarMessageListener;
import app.evbezo.CarQuery;

import com.google.android.gms.internal.connectionservice.zzgc;

import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

public final class DeviceConnectionCallback implements CarMessageListener {
    final AssociatedCar connection;
    final ConnectedDeviceManager manager;

    DeviceConnectionCallback(AssociatedCar connection, ConnectedDeviceManager manager) {
        this.connection = connection;
        this.manager = manager;
    }

    @Override // app.evbezo.CarMessageListener
    public final void onStatusChanged(int status) {
    }

    @Override // app.evbezo.CarMessageListener
    public final void onMessageReceived(byte[] value) {
        // checkNotNullParameter throws if data is null, and otherwise the payload is dropped.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "data");
    }

    @Override // app.evbezo.CarMessageListener
    public final void onQuery(int id, UUID sender, CarQuery query) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sender, "sender");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "query");
    }

    @Override // app.evbezo.CarMessageListener
    public final void onDisconnected() {
        UUID carId = this.connection.getDeviceId();
        Objects.toString(carId);
        zzgc.zzc("ConnectedDeviceManager", String.valueOf(carId).concat(" has disconnected."));
        // remove returns null when no entry exists for carId, for example on a second disconnect
        // callback for the same car. That case is reported through zzgc.zzd instead of being
        // thrown.
        if (ConnectedDeviceManager.getConnectedCars(this.manager).remove(carId) == null) {
            zzgc.zzd("ConnectedDeviceManager", LogMessages.access$1300(carId, "Attempted to remove ", " but it is not connected."));
        }
        // Unregisters with the manager's shared recipient id before any discovery listener is
        // notified.
        this.connection.unregisterMessageListener(this, ConnectedDeviceManager.getRecipientId());
        Iterable iterable = (Iterable) ConnectedDeviceManager.getDiscoveryListeners(this.manager);
        AssociatedCar associatedCar = this.connection;
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ((ConnectedDeviceManager.DiscoveryListener) it.next()).onDeviceDisconnected(associatedCar.getDevice());
        }
    }
}
