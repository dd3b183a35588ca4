/*
 * Collects handshake fields and turns them into a Handshake. Callers write state and crypter
 * directly. setOobCode also derives the verification code, and setPublicKey stores a copy. build
 * checks that the state is set and that states 2 and 6 carry their codes.
 */
package com.google.android.gms.internal.connectionservice;

import android.text.TextUtils;

import java.util.Arrays;

final class HandshakeBuilder {
  HandshakeCrypter crypter;
  byte[] oobCode;
  byte[] publicKey;
  int state;
  String verificationCode;

  final HandshakeBuilder setOobCode(byte[] oobCode) {
    this.oobCode = oobCode;
    // A null code also clears the derived verification code, so build then fails for state 2.
    if (oobCode == null) {
      this.verificationCode = null;
      return this;
    }
    // One decimal digit per byte from the first six bytes; shorter codes are padded with zero bytes.
    byte[] prefix = Arrays.copyOf(oobCode, 6);
    StringBuilder sb = new StringBuilder();
    for (byte b : prefix) {
      // (b & 255) turns the signed byte into 0–255 before the last digit is taken, so byte −1
      // becomes 255 and gives 5, and byte 12 gives 2.
      sb.append((b & 255) % 10);
    }
    this.verificationCode = sb.toString();
    return this;
  }

  final HandshakeBuilder setPublicKey(byte[] publicKey) {
    this.publicKey = publicKey == null ? null : (byte[]) publicKey.clone();
    return this;
  }

  final Handshake build() {
    // Zero is the int field's default, meaning no state was assigned.
    if (this.state == 0) {
      throw new IllegalStateException("Handshake state must be set before calling build");
    }
    if (this.state == 2 && TextUtils.isEmpty(this.verificationCode)) {
      throw new IllegalStateException("Handshake state of verification needed requires a verification code.");
    }
    // State 6 needs a non-empty oobCode itself; a verification code alone does not satisfy it.
    if (this.state == 6 && (this.oobCode == null || this.oobCode.length == 0)) {
      throw new IllegalStateException("Handshake state of OOB verification needed requires an out of band verification code.");
    }
    return new Handshake(this.state, this.crypter, this.publicKey, this.verificationCode, this.oobCode, null);
  }
}
