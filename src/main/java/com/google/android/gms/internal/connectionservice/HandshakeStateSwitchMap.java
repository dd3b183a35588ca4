/*
 * Runs once at class load. For the six HandshakeState constants, taken in order, it stores
 * positions 1–6 at slot (state − 1), so a switch reads CASES[state − 1]. A NoSuchFieldError for
 * one constant leaves that slot at 0 without stopping the others.
 */
package com.google.android.gms.internal.connectionservice;

// Maps each HandshakeState value to the case index used in switches over handshake states.
final class HandshakeStateSwitchMap {
  /**
   * Each state value must be between 1 and values().length, or the store falls outside the array.
   */
  static final int[] CASES = new int[HandshakeState.values().length];

  static {
    try {
      int state = HandshakeState.NOT_STARTED;
      int index = state - 1;
      // A zero state raises NullPointerException, which the NoSuchFieldError catch does not stop,
      // so class initialization fails.
      if (state == 0) {
        throw null;
      }
      CASES[index] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      int state = HandshakeState.IN_PROGRESS;
      int index = state - 1;
      if (state == 0) {
        throw null;
      }
      CASES[index] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      int state = HandshakeState.VERIFICATION_IN_PROGRESS;
      int index = state - 1;
      if (state == 0) {
        throw null;
      }
      CASES[index] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      int state = HandshakeState.VERIFICATION_NEEDED;
      int index = state - 1;
      if (state == 0) {
        throw null;
      }
      CASES[index] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      int state = HandshakeState.FINISHED;
      int index = state - 1;
      if (state == 0) {
        throw null;
      }
      CASES[index] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      int state = HandshakeState.ERROR;
      int index = state - 1;
      if (state == 0) {
        throw null;
      }
      CASES[index] = 6;
    } catch (NoSuchFieldError e) {
    }
  }
}
