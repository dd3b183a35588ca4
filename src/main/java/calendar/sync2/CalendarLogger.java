/*
 * Logs text under one fixed tag by passing the tag and the text to zzgc's zza, zzb, zzc or zzd
 * methods. The formatted variants build the text with String.format first and then log it the same
 * way.
 */
package calendar.sync2;

import com.google.android.gms.internal.connectionservice.zzgc;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class CalendarLogger {
  final String tag;

  CalendarLogger(String tag) {
    this.tag = tag;
  }

  public final void logInfo(String msg) {
    Intrinsics.checkNotNullParameter(msg, "message");
    zzgc.zza (tag, msg);
  }

  /**
   * Locale.US keeps the output the same on every device, so "%.1f" with 1.5 gives "1.5", never
   * "1,5".
   */
  public final void logInfoFormatted(String format, Object ... args) {
    logInfo(String.format(Locale.US, format, args));
  }

  public final void logWarning(String msg) {
    Intrinsics.checkNotNullParameter(msg, "message");
    zzgc.zzb (tag, msg, null);
  }

  /**
   * A null exception makes the check throw before anything is logged.
   */
  public final void logException(String msg, Exception e) {
    Intrinsics.checkNotNullParameter("Caught exception running calendar access task", "message");
    Intrinsics.checkNotNullParameter(e, "");
    zzgc.zzb (tag, "Caught exception running calendar access task", e);
  }

  public final void logDebug(String msg) {
    Intrinsics.checkNotNullParameter(msg, "message");
    zzgc.zzc (tag, msg);
  }

  public final void logDebugFormatted(String format, Object ... args) {
    logDebug(String.format(Locale.US, format, args));
  }

  /**
   * This formats with Locale.US like the other formatted methods, then passes the text straight to
   * zzgc.zzd.
   */
  public final void logErrorFormatted(String format, Object ... args) {
    String string = String.format(Locale.US, format, args);
    Intrinsics.checkNotNullParameter(string, "message");
    zzgc.zzd (tag, string);
  }
}
