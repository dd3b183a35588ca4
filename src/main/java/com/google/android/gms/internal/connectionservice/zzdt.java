/*
 * Factory that builds a new zzds for a time range, pulling the logger, store factory and calendar
 * store from their providers on each call.
 */
package com.google.android.gms.internal.connectionservice;

import common.TimeRange;

public final class zzdt {
  private final zzqj zza;
  private final zzqj zzb;
  private final zzqj zzc;

  public zzdt(zzqj logger,
    zzqj storeFactory, zzqj calendarStore) {
    zza = logger;
    zzb = storeFactory;
    zzc = calendarStore;
  }

  public final zzds zza(TimeRange range) {
    return new zzds((zzdl) zza.zza(), (zzdw) zzb.zza(),
      (zzcu) zzc.zza(), range);
  }
}
