package com.google.android.libraries.car.evbezo;

import app.evbezo.AuthResponse;

import java.util.UUID;

/**
 * Two-argument function taking a success flag and response bytes. It answers one query from
 * sender, using the request type the query came with.
 */
final class AuthResponseHandler extends V6.u_2 implements U6.p_2 {
  final AssociatedCar car;
  final int requestType;
  final UUID sender;

  AuthResponseHandler(AssociatedCar car, int requestType, UUID sender) {
    super(2);
    this.car = car;
    this.requestType = requestType;
    this.sender = sender;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Unboxing throws if obj is null or is not a Boolean.
    boolean isSuccess = (Boolean) obj;
    byte[] response = (byte[]) obj2;
    V6.s_2.k(response, "response");
    AuthResponse authResponse = new AuthResponse(requestType, isSuccess, response);
    UUID uuid = sender;
    car.sendQueryResponse(authResponse, uuid);
    return H6.F_2.a;
  }
}
