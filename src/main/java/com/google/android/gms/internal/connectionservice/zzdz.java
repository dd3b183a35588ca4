/*
 * Schedules a task to run after a delay or at an instant, returning a handle to it.
 */
package com.google.android.gms.internal.connectionservice;

import calendar.sync.ScheduledTask;

import java.time.Duration;
import java.time.Instant;

public interface zzdz {
  ScheduledTask zzb(Duration after, Runnable task);
  ScheduledTask zzc(Instant after, Runnable task);
}
