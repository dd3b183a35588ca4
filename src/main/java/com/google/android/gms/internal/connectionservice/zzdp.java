/*
 * Holds the component's dependencies and builds sync managers: the constructor wraps the logger
 * provider, both data stores and the store factory with zzqg.zzb and chains them into zzcv and
 * zzdu. Each zza call returns a new zzeb with a fresh zzdj and zzdh.
 */
package com.google.android.gms.internal.connectionservice;

import java.util.function.Supplier;

/**
 * This is the implementation of the generated {@link zzed} component.
 */
final class zzdp implements zzed {
  private final zzdl zza;
  private final zzdy zzb;
  private final zzdk zzc;
  private final Supplier zzd;
  private final zzdz zze;
  private final zzqi zzf;
  private final zzqi zzg;
  private final zzqi zzh;
  private final zzqi zzi;
  private final zzqi zzj;
  private final zzqi zzk;

  zzdp(
      zzdl loggerProvider,
      zzdy byteSink,
      zzdz scheduler,
      zzdx dataStore,
      zzdw storeFactory,
      zzdx childStore,
      zzdk calendarProvider,
      Supplier rangeSupplier,
      zzdq unused) {
    this.zza = loggerProvider;
    this.zzb = byteSink;
    this.zzc = calendarProvider;
    this.zzd = rangeSupplier;
    this.zze = scheduler;
    zzf = zzqg.zzb(loggerProvider);
    zzg = zzqg.zzb(dataStore);
    zzh = zzqg.zzb(storeFactory);
    zzi = zzqg.zzb(childStore);
    // zzj combines the wrapped logger and child store, and then becomes the third input of zzdu.
    zzj = new zzcv(zzf, zzi);
    zzk = new zzdu(zzf, zzh, zzj);
  }

  @Override
  public final zzeb zza() {
    return new zzeb(zza, zzb, new zzdj(),
      zzc, new zzdh(zzf,
        zzg, zzk), zzd, zze);
  }
}
