/*
 * Implements HandshakeCrypter by forwarding each of its four calls unchanged to the CryptoEngine
 * given at construction. The engine's checked SignatureException and NoSuchAlgorithmException pass
 * through as they are, so engine-backed crypto can be used wherever a HandshakeCrypter is
 * expected.
 */
package com.google.android.gms.internal.connectionservice;

import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

final class HandshakeCrypterAdapter implements HandshakeCrypter {
  private final CryptoEngine engine;

  HandshakeCrypterAdapter(CryptoEngine engine) {
    this.engine = engine;
  }

  @Override
  public final byte[] getPublicKey() {
    return this.engine.getPublicKey();
  }

  @Override
  public final byte[] sign(byte[] message) throws SignatureException {
    return this.engine.sign(message);
  }

  @Override
  public final byte[] encrypt(byte[] message) {
    return this.engine.encrypt(message);
  }

  @Override
  public final byte[] generateKey() throws NoSuchAlgorithmException {
    return this.engine.generateKey();
  }
}
