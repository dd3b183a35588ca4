package com.google.android.gms.internal.connectionservice;

import common.TimeRange;

import calendar.sync.ScheduledTask;

import java.time.Instant;
import java.util.Collection;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Sync manager for the source device. Periodically moves the synced time range forward.
 */
public final class zzeb extends zzde {
  private ScheduledTask zzh;
  private final Supplier zzg;

  zzeb(zzdl loggerProvider,
      zzdy byteSink, zzdj ownerProvider, zzdk calendarProvider,
      zzdh eventProvider, Supplier rangeSupplier,
      zzdz scheduler) {
    super(loggerProvider.zza("SourceCalendarSync"),
           byteSink, ownerProvider, scheduler,
           calendarProvider, eventProvider);
    this.zzg = rangeSupplier;
  }

  /** Schedules an update of all devices to the next time range at the refresh time. */
  private final void zzr() {
    Instant refreshTime = ((zzeg)zzg.get()).zzb();
    Runnable task = () -> {
      TimeRange newTimeRange = ((zzeg)zzg.get()).zzd();
      zzf.logDebugFormatted("Scheduled update to time range %s", newTimeRange);
      // Move every device to the new time range
      for (zzdc device : (Collection<zzdc>) zze.values()) {
        device.zzf(device.zzd(), newTimeRange);
      }
      zzi();
      zzr();
    };
    zzh = zzd.zzc(refreshTime, task);
  }

  @Override
  protected final void zzf(String id) {
    throw new UnsupportedOperationException(
        "Source device cannot be remotely disabled");
  }

  @Override
  public final void zzk() {
    super.zzk();
    // Schedule the next update.
    zzr();
  }

  @Override
  public final void zzl() {
    super.zzl();
    // Cancel the next scheduled update
    if (zzh != null) zzh.cancel();
  }

  /** Disables the device with the given id. */
  public final void zzp(String id) {
    zzf.logInfo("Disable device " + id);
    zze(id);
    zzh((zzct) zzn(zzcr.DISABLE).zzv(), id);
  }

  /**
   * Updates the device with the given id with a set of data models.
   */
  public final void zzq(String id, Set dataModels) {
    zzm();
    zzdc updateResult = zza(id);
    TimeRange newRange = ((zzeg)zzg.get()).zzd();
        updateResult.zzf(dataModels, newRange);
    zzj(updateResult);
  }
}
