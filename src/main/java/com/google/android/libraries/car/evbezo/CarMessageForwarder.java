/*
 * Listens to one associated car and passes each event on to the CarMessenger, tagged with that
 * car's device id. A query also gets an AuthResponseHandler, so the messenger's answer goes back
 * to the sender that asked, with the same request type.
 */
package com.google.android.libraries.car.evbezo;

import carconnect.CarMessageListener;
import app.evbezo.CarQuery;
import java.util.UUID;

public final class CarMessageForwarder implements CarMessageListener {
  final CarMessenger messenger;
  final AssociatedCar car;

  CarMessageForwarder(CarMessenger carMessenger, AssociatedCar associatedCar) {
    messenger = carMessenger;
    car = associatedCar;
  }

  @Override
  public final void onQuery(int requestType, UUID sender, CarQuery carQuery) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sender, "sender");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(carQuery, "query");
    AssociatedCar car = this.car;
    UUID uuid = car.getDeviceId();
    // The handler captures this car, requestType and sender, so the answer is sent from the right
    // car to the right asker.
    AuthResponseHandler handler = new AuthResponseHandler(car, requestType, sender);
    messenger.handleQuery(carQuery, uuid, handler);
  }

  @Override
  public final void onDisconnect() {
    CarMessenger carMessenger = messenger;
    UUID uuid = car.getDeviceId();
    // The car is removed from the messenger before the messenger is told of the disconnect.
    CarMessenger.removeCar(carMessenger, uuid);
    messenger.onCarDisconnected(uuid);
  }

  @Override
  public final void onDataReceived(byte[] data) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
    CarMessenger carMessenger = messenger;
    UUID uuid = car.getDeviceId();
    // The raw bytes are forwarded unchanged; only the device id is added.
    carMessenger.onMessageReceived(data, uuid);
  }

  @Override
  public final void onStatus(int statusCode) {
    UUID uuid = car.getDeviceId();
    messenger.onStatusReceived(statusCode, uuid);
  }
}
