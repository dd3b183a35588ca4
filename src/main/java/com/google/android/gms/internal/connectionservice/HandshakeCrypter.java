/*
 * Abstracts the key operations a handshake needs: exposing a public key, signing, encrypting and
 * generating a key.
 */
package com.google.android.gms.internal.connectionservice;

import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

public interface HandshakeCrypter {
  byte[] getPublicKey();

  byte[] sign(byte[] message) throws SignatureException;

  byte[] encrypt(byte[] message);

  byte[] generateKey() throws NoSuchAlgorithmException;
}
