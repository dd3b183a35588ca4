/*
 * Reacts to connection events for an already associated car. A disconnect cancels the car's
 * coroutine scope and calls onDisconnected on every message listener, all under the car's lock.
 * Connected or connection-failed events are not expected at this stage and make the car
 * disconnect.
 */
package com.google.android.libraries.car.evbezo;

import com.google.android.gms.internal.connectionservice.zzer;
import com.google.android.gms.internal.connectionservice.zzgc;

import java.util.Iterator;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CarGattCallback implements zzer {
    final AssociatedCar car;

    CarGattCallback(AssociatedCar car) {
        this.car = car;
    }

    @Override
    public void zzc() {
        Lock lock = AssociatedCar.getLock(this.car);
        // The lock is released in finally, so a listener that throws still leaves it unlocked.
        lock.lock();
        AssociatedCar car = this.car;
        try {
            CoroutineScopeKt.cancel$default(AssociatedCar.getScope(car), null, 1, null);
            // Iterates a copy of the listener values, so the map may change during onDisconnected
            // calls without disturbing this loop.
            Iterator it = CollectionsKt.toList(AssociatedCar.getMessageListeners(car).values()).iterator();
            while (it.hasNext()) {
                ((app.evbezo.CarMessageListener) it.next()).onDisconnected();
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void zza() {
        zzgc.zzb("Car", "Unexpected BluetoothGattManager callback: onConnected. Disconnecting.", null);
        this.car.disconnect();
    }

    @Override
    public void zzb() {
        zzgc.zzb("Car", "Unexpected BluetoothGattManager callback: onConnectionFailed. Disconnecting.", null);
        this.car.disconnect();
    }
}
