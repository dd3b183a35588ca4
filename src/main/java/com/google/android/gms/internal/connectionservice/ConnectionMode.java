/*
 * Defines three integer mode constants and converts a known mode to its number, MODE_A (2) giving
 * 0 and MODE_B (3) giving 1.
 */
package com.google.android.gms.internal.connectionservice;

public final class ConnectionMode {
  public static final int MODE_A = 2;
  public static final int MODE_B = 3;
  public static final int MODE_C = 1;
  private static final int[] MODES = {2, 3, 1};

  public static int[] values() {
    return new int[]{MODE_A, MODE_B, MODE_C};
  }

  public static int numberOf(int i) {
    if (i == 0) {
      // throw null raises NullPointerException, so zero is rejected before any other check.
      throw null;
    }
    if (i == MODE_C) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return i - 2;
  }
}
