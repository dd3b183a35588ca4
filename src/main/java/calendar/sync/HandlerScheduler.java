/*
 * Implements zzdz by posting runnables on a Handler at uptime-based times, either after a Duration
 * or at a wall-clock Instant. Each call returns a ScheduledTask that cancels through
 * removeCallbacks.
 */
package calendar.sync;

import android.os.Handler;
import android.os.SystemClock;

import base.Checks;

import com.google.android.gms.internal.connectionservice.zzdz;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;

/** Simple wrapper around Handler to schedule and cancel callbacks. */
public final class HandlerScheduler implements zzdz {

  private final Handler handler;
  private final Clock clock;

  public HandlerScheduler(Handler handler, Clock clock) {
    this.handler = handler;
    this.clock = clock;
  }

  public static void removeCallbacks(HandlerScheduler scheduler, Runnable runnable) {
    scheduler.handler.removeCallbacks(runnable);
  }

  @Override
  public final ScheduledTask zzb(Duration duration, Runnable runnable) {
    // postAtTime measures time in uptimeMillis, so that clock is used here; for example, uptime
    // 10000 ms plus a 2.5 s duration posts at 12500.
    long scheduledTimeMs = SystemClock.uptimeMillis() + duration.toMillis();
    handler.postAtTime(runnable, scheduledTimeMs);
    return new ScheduledTask(this, runnable);
  }

  @Override
  public final ScheduledTask zzc(Instant instant, Runnable runnable) {
    // An Instant that is not strictly after now throws. The remaining gap becomes a Duration, so
    // later wall-clock changes do not move the run time.
    Checks.checkArgument(
        instant.isAfter(clock.instant()), "Must schedule in the future.");
    return zzb(Duration.between(clock.instant(), instant), runnable);
  }
}
