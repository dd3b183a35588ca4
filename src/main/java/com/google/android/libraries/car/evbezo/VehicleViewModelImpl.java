/*
 * Listener that turns session events into updates on a CarAssociationManager. A connected car
 * clears the manager's pending and associated car and is then added by AddAssociatedCarCoroutine.
 * A received device id starts RemoveCarByIdCoroutine for that id, and a stopped pending car ends
 * the association. An auth string is forwarded, in order, to every listener from getListeners.
 * Both coroutines are launched in a scope built from the manager's scope, so these methods return
 * without waiting for them.
 */
package com.google.android.libraries.car.evbezo;

import com.google.android.gms.internal.connectionservice.zzgc;

import java.util.Iterator;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

public final class VehicleViewModelImpl implements carconnection.SessionListener {
    final CarAssociationManager manager;

    VehicleViewModelImpl(CarAssociationManager manager) {
        this.manager = manager;
    }

    @Override // carconnection.SessionListener
    public void onCarConnected(AssociatedCar car) {
        Intrinsics.checkNotNullParameter(car, "car");
        // Both references are cleared before the coroutine is launched, so the manager no longer
        // points at the pending car when the add runs.
        CarAssociationManager.setPendingCar(this.manager, null);
        CarAssociationManager.setAssociatedCar(this.manager, null);
        BuildersKt.launch$default(CoroutineScopeKt.CoroutineScope(CarAssociationManager.getScope(this.manager)), null, null, new AddAssociatedCarCoroutine(this.manager, car, null), 3, null);
    }

    @Override // carconnection.SessionListener
    public void onPendingCarStopped(app.evbezo.PendingCar pendingCar) {
        Intrinsics.checkNotNullParameter(pendingCar, "pendingCar");
        // Any stopped pending car ends the association, whichever one it is.
        CarAssociationManager.stopAssociation(this.manager);
    }

    @Override // carconnection.SessionListener
    public void onDeviceIdReceived(UUID deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        zzgc.zzc("AssociationManager", "Received device ID from car: " + deviceId + ". Notifying callbacks");
        BuildersKt.launch$default(CoroutineScopeKt.CoroutineScope(CarAssociationManager.getScope(this.manager)), null, null, new RemoveCarByIdCoroutine(this.manager, deviceId, null), 3, null);
    }

    @Override // carconnection.SessionListener
    public void onAuthStringAvailable(String authString) {
        Intrinsics.checkNotNullParameter(authString, "authString");
        Iterator it = CarAssociationManager.getListeners(this.manager).iterator();
        while (it.hasNext()) {
            ((carconnection.AuthStringCallback) it.next()).onAuthStringAvailable(authString);
        }
    }
}
