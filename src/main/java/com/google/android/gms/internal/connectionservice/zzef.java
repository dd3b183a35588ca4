package com.google.android.gms.internal.connectionservice;

import base.Checks;

import java.time.Clock;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.function.Supplier;

/**
 * A Supplier of ranges that cover one or more days.
 *
 * The range starts at the beginning of the current day in the clock's zone and covers the
 * given number of days.
 *
 * Refresh time is the start of the next day.
 * */
public final class zzef implements Supplier {
  public final Clock zza;
  public final int zzb;

  public zzef(Clock clock, int dayCount) {
    this.zza = clock;
    this.zzb = dayCount;
  }

  @Override
  public final Object get() {
    ZonedDateTime now = ZonedDateTime.now(zza);
    ChronoUnit unit = ChronoUnit.DAYS;
    Instant startInstant = now.truncatedTo(unit).toInstant();
    Instant end = startInstant.plus(zzb, unit);
    Instant refreshTime = startInstant.plus(1L, unit);
    Checks.check(startInstant.isBefore(refreshTime) && !refreshTime.isAfter(end));
    return new zzcw(startInstant, end, refreshTime);
  }
}
