package com.google.android.gms.internal.connectionservice;

/**
 * Exception thrown by {@link zzeh}.
 */
public final class zzei extends Exception {
  public zzei(Exception cause) {
    super(cause);
  }

  public zzei(final String message) {
    super(message);
  }
}
