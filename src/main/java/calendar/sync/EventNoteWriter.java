/*
 * Sets the given value, cast to String, on a zzcc event builder through zzo and returns the same
 * builder.
 */
package calendar.sync;

import com.google.android.gms.internal.connectionservice.zzcc;

// Binds an event note value.
public final class EventNoteWriter implements ValueBinder {
  @Override
  public final Object bind(Object builder, Object str) {
    zzcc event = (zzcc) builder;
    event.zzo((String) str);
    return event;
  }
}
