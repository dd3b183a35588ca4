/*
 * Entry point that returns a new component builder on each call.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzdr {
  public static zzec zza() {
    return new zzdo(null);
  }
}
