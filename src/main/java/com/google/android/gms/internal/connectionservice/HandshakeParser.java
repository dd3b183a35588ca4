/*
 * Parses one incoming handshake message. After checkReady, the message goes to the reader from
 * getReader. If the reader is still in progress, its next message becomes the public key. If
 * verification is needed, 32 verification bytes become the OOB code. The result is always built
 * with state 6, so build throws IllegalStateException unless those bytes are present.
 * CryptoException2 and ProtocolException are wrapped in CryptoException.
 */
package com.google.android.gms.internal.connectionservice;

public final class HandshakeParser extends HandshakeBase {
  @Override
  public final Handshake parse(byte[] message) throws CryptoException {
    checkReady();
    HandshakeReader handshakeReader = getReader();
    try {
      if (handshakeReader.getState() != HandshakeState.IN_PROGRESS) {
        throw new IllegalStateException("handshake is not in progress, state =" + HandshakeState.stateName(handshakeReader.getState()));
      }
      handshakeReader.readMessage(message);
      byte[] verificationBytes = null;
      // The state is read again because readMessage can change it.
      byte[] publicKey = handshakeReader.getState() == HandshakeState.IN_PROGRESS ? handshakeReader.getNextMessage() : null;
      if (handshakeReader.getState() == HandshakeState.VERIFICATION_NEEDED) {
        verificationBytes = handshakeReader.getVerificationBytes(32);
      }
      HandshakeBuilder handshakeBuilder = new HandshakeBuilder();
      handshakeBuilder.state = 6;
      return handshakeBuilder.setPublicKey(publicKey).setOobCode(verificationBytes).build();
    } catch (CryptoException2 | ProtocolException e) {
      throw new CryptoException(e);
    }
  }
}
