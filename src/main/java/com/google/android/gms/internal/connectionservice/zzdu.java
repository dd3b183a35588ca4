/*
 * Provider whose zza returns a new zzdt holding the three given providers, so each call yields a
 * separate factory.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzdu
    implements zzqf {
  private final zzqj zza;
  private final zzqj zzb;
  private final zzqj zzc;

  public zzdu(zzqj logger,
    zzqj storeFactory, zzqj calendarStore) {
    this.zza = logger;
    this.zzb = storeFactory;
    this.zzc = calendarStore;
  }

  @Override
  public final Object zza() {
    return new zzdt(zza,
      zzb, zzc);
  }
}
