/*
 * Collects the dependencies for a zzed component and builds it: each setter stores one argument in
 * its field and returns this so calls can chain, and zzi passes every field with its expected
 * class to zzqh.zza before handing all eight to a new zzdp.
 */
package com.google.android.gms.internal.connectionservice;

import java.util.function.Supplier;

/**
 * This is the builder for the generated {@link zzed} component.
 */
final class zzdo implements zzec {
  private zzdl zza;
  private zzdy zzb;
  private zzdz zzc;
  private zzdx zzd;
  private zzdw zze;
  /**
   * Second data store, passed to zzdp as its child store and kept apart from zzd, the main data
   * store.
   */
  private zzdx zzf;
  private zzdk zzg;
  private Supplier zzh;

  private zzdo() {
    // Throws a NullPointerException if ever called, so instances come only from the zzdq
    // constructor, which zzdr calls with null.
    throw null;
  }

  zzdo(zzdq unused) {}

  @Override
  public final Object zza(zzdx childStore) {
    this.zzf = childStore;
    return this;
  }

  @Override
  public final Object zzb(zzdx dataStore) {
    this.zzd = dataStore;
    return this;
  }

  @Override
  public final Object zzc(zzdk calendarProvider) {
    this.zzg = calendarProvider;
    return this;
  }

  @Override
  public final Object zzd(zzdl loggerProvider) {
    this.zza = loggerProvider;
    return this;
  }

  @Override
  public final Object zze(zzdw storeFactory) {
    this.zze = storeFactory;
    return this;
  }

  @Override
  public final Object zzf(zzdy byteSink) {
    this.zzb = byteSink;
    return this;
  }

  @Override
  public final Object zzg(zzdz scheduler) {
    this.zzc = scheduler;
    return this;
  }

  @Override
  public final zzec zzh(Supplier rangeSupplier) {
    this.zzh = rangeSupplier;
    return this;
  }

  @Override
  public final zzed zzi() {
    zzqh.zza(this.zza, zzdl.class);
    zzqh.zza(this.zzb, zzdy.class);
    zzqh.zza(this.zzc, zzdz.class);
    zzqh.zza(this.zzd, zzdx.class);
    zzqh.zza(this.zze, zzdw.class);
    zzqh.zza(this.zzf, zzdx.class);
    zzqh.zza(this.zzg, zzdk.class);
    zzqh.zza(this.zzh, Supplier.class);
    return new zzdp(this.zza, this.zzb, this.zzc, this.zzd,
        this.zze, this.zzf, this.zzg, this.zzh, null);
  }
}
