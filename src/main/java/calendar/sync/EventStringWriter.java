/*
 * Sets the given value, cast to String, on a zzcc event builder through zzf and returns the same
 * builder.
 */
package calendar.sync;

import com.google.android.gms.internal.connectionservice.zzcc;

// Binds an event string value.
public final class EventStringWriter implements ValueBinder {
  @Override
  public final Object bind(Object builder, Object str) {
    zzcc event = (zzcc) builder;
    event.zzf((String) str);
    return event;
  }
}
