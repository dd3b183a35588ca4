/*
 * Diff handler for calendar events: it reads actions, keys and children from zzcf entries and
 * writes them through zzcc builders. Its logger is named "EventManager" and its data store comes
 * from the store factory for the given time range.
 */
package com.google.android.gms.internal.connectionservice;

import common.TimeRange;

import java.util.List;

/**
 * A state handler for entries in a calendar.
 */
public final class zzds extends zzdn {
  private final zzcu zzb;

  zzds(zzdl logger, zzdw storeFactory,
    zzcu calendarStore, TimeRange range) {
    super(logger.zza("EventManager"), storeFactory.zza(range));
    this.zzb = calendarStore;
  }

  @Override
  protected final zzco zza(zzkh entry) {
    // An entry that is not a zzcf throws a ClassCastException here, as in the other getters.
    return ((zzcf)entry).zzj();
  }

  /**
   * Returns the same calendar store for every key, so it diffs and applies the children of each
   * entry.
   */
  @Override
  protected final zzdn zzb(String str) {
    return zzb;
  }

  @Override
  protected final zzkg zzc() {
    return zzcf.zzb();
  }

  @Override
  protected final String zzd(zzkh entry) {
    return ((zzcf)entry).zzl();
  }

  @Override
  protected final List zze(zzkh entry) {
    return ((zzcf)entry).zzp();
  }

  @Override
  protected final void zzf(zzkg entryBuilder, Iterable children) {
    ((zzcc)entryBuilder).zza(children);
  }

  @Override
  protected final void zzg(zzkg entryBuilder) {
    ((zzcc)entryBuilder).zzb();
  }

  @Override
  protected final void zzh(zzkg entryBuilder, zzco action) {
    ((zzcc)entryBuilder).zzc(action);
  }

  @Override
  protected final void zzi(zzkg entryBuilder, String key) {
    ((zzcc)entryBuilder).zzj(key);
  }
}
