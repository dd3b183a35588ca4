package com.google.android.gms.internal.connectionservice;

import common.TimeRange;

import java.time.Instant;

/** A class that can be used to express a time range, and a particular refresh time. */
public abstract class zzeg {
  abstract Instant zza();
  abstract Instant zzb();
  abstract Instant zzc();

  public final TimeRange zzd() {
    return TimeRange.of(zza(), zzc());
  }
}
