package com.google.android.gms.internal.connectionservice;

import java.time.Instant;

/** Utility class to convert an Instant to a timestamp. */
public final class zzee {

  /** Converts the given instant to a timestamp with seconds precision. */
  public static zzcn zza(Instant instant) {
    zzcl builder = zzcn.zzb();
    builder.zza(instant.getEpochSecond());
    return (zzcn) builder.zzv();
  }
}
