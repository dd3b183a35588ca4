/*
 * Singleton zzdl whose zza makes a new CalendarLogger tagged with the given name; nothing is
 * cached, so each call returns a separate logger.
 */
package calendar.sync2;

import com.google.android.gms.internal.connectionservice.zzdl;

import kotlin.jvm.internal.Intrinsics;

final class CalendarLoggerFactory implements zzdl {
  public static final CalendarLoggerFactory INSTANCE = new CalendarLoggerFactory();

  private CalendarLoggerFactory() {
  }

  @Override
  public final CalendarLogger zza(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    return new CalendarLogger(name);
  }
}
