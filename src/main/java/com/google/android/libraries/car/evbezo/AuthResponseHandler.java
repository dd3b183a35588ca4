/*
 * Two-argument function that turns a success flag and response bytes into an AuthResponse for the
 * captured request type. The associated car then sends that response back to the captured sender.
 */
package com.google.android.libraries.car.evbezo;

import app.evbezo.AuthResponse;

import java.util.UUID;

final class AuthResponseHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  final AssociatedCar car;
  final int requestType;
  final UUID sender;

  AuthResponseHandler(AssociatedCar car, int requestType, UUID sender) {
    // The 2 is the function's arity, matching the two arguments invoke unpacks.
    super(2);
    this.car = car;
    this.requestType = requestType;
    this.sender = sender;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Unboxing throws if the first argument is null or not a Boolean.
    boolean isSuccess = (Boolean) obj;
    byte[] response = (byte[]) obj2;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
    AuthResponse authResponse = new AuthResponse(requestType, isSuccess, response);
    UUID uuid = sender;
    car.sendQueryResponse(authResponse, uuid);
    return kotlin.Unit.INSTANCE;
  }
}
