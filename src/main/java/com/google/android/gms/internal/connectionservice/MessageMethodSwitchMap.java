/*
 * Builds CASES once, when the class loads. Slot (value − 1) of each of seven MessageMethod
 * constants, from NEW_INSTANCE to SET_IS_INITIALIZED, is set to that constant's position 1–7 in
 * the list. Switch code can then read CASES[method − 1]. Each store is wrapped separately, so a
 * missing constant (NoSuchFieldError) leaves its slot 0 and the rest still fill.
 */
package com.google.android.gms.internal.connectionservice;

// Maps each MessageMethod value to the case index used in switches over message methods.
final class MessageMethodSwitchMap {
  /**
   * Array length comes from values(), so each constant's value must fall from 1 to that length.
   */
  static final int[] CASES = new int[MessageMethod.values().length];

  static {
    try {
      int method = MessageMethod.NEW_INSTANCE;
      int index = method - 1;
      // A zero value throws NullPointerException outside the caught type, which aborts class
      // initialization.
      if (method == 0) {
        throw null;
      }
      CASES[index] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      int method = MessageMethod.NEW_BUILDER;
      int index = method - 1;
      if (method == 0) {
        throw null;
      }
      CASES[index] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      int method = MessageMethod.BUILD_MESSAGE_INFO;
      int index = method - 1;
      if (method == 0) {
        throw null;
      }
      CASES[index] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      int method = MessageMethod.GET_DEFAULT_INSTANCE;
      int index = method - 1;
      if (method == 0) {
        throw null;
      }
      CASES[index] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      int method = MessageMethod.GET_PARSER;
      int index = method - 1;
      if (method == 0) {
        throw null;
      }
      CASES[index] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      int method = MessageMethod.GET_IS_INITIALIZED;
      int index = method - 1;
      if (method == 0) {
        throw null;
      }
      CASES[index] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      int method = MessageMethod.SET_IS_INITIALIZED;
      int index = method - 1;
      if (method == 0) {
        throw null;
      }
      CASES[index] = 7;
    } catch (NoSuchFieldError e) {
    }
  }
}
