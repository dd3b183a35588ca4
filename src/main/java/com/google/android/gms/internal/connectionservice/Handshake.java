/*
 * Holds one handshake result: state, crypter, public key, verification code and out-of-band code.
 * The package-private constructor sets every field once, and HandshakeBuilder.build is its caller.
 */
package com.google.android.gms.internal.connectionservice;

public final class Handshake {
  private final int state;
  private final HandshakeCrypter crypter;
  private final byte[] publicKey;
  private final String verificationCode;
  private final byte[] oobCode;

  Handshake(int state, HandshakeCrypter crypter, byte[] publicKey, String verificationCode, byte[] oobCode, HandshakeMarker marker) {
    this.state = state;
    this.crypter = crypter;
    this.publicKey = publicKey;
this.verificationCode = verificationCode;
    this.oobCode = oobCode;
  }

  public final int getState() {
    return this.state;
  }

  public final HandshakeCrypter getCrypter() {
    return this.crypter;
  }

  public final String getVerificationCode() {
    return this.verificationCode;
  }

  public final byte[] getOobCode() {
    // Returns the stored array itself, so changes a caller makes are visible to every holder.
    return this.oobCode;
  }

  public final byte[] getPublicKey() {
    byte[] key = this.publicKey;

    // The clone keeps callers from altering the stored key; a null key is returned as null.
    return key == null ? null : (byte[]) key.clone();
  }
}
