/*
 * Sets the given value, cast to String, on a zzbm attendee builder through zzc and returns that
 * same builder.
 */
package calendar.sync;

import com.google.android.gms.internal.connectionservice.zzbm;

// Binds attendee name.
public final class AttendeeNameBinder implements ValueBinder {
  @Override
  public final Object bind(Object builder, Object name) {
    zzbm attendee = (zzbm) builder;
    attendee.zzc((String) name);
    return attendee;
  }
}
