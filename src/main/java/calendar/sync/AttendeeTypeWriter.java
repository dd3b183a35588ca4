/*
 * Turns an Attendees TYPE_ integer into a zzbo value, sets it on a zzbm attendee builder through
 * zze, and returns the same builder.
 */
package calendar.sync;

import android.provider.CalendarContract;

import com.google.android.gms.internal.connectionservice.zzbm;
import com.google.android.gms.internal.connectionservice.zzbo;

// Writes attendee type code.
public final class AttendeeTypeWriter implements ValueBinder {
  @Override
  public final Object bind(Object builder, Object value) {
    zzbm attendee = (zzbm) builder;
    // The switch unboxes this value, so null would throw; readInto only binds non-null values.
    Integer typeCode = (Integer) value;
    int flags = AttendeeContentDelegate.DEFAULT_FLAGS;
    zzbo attendeeType = zzbo.UNSPECIFIED_TYPE;
    switch (typeCode) {
      case CalendarContract.Attendees.TYPE_OPTIONAL:
        attendeeType = zzbo.OPTIONAL;
        break;
      case CalendarContract.Attendees.TYPE_REQUIRED:
        attendeeType = zzbo.REQUIRED;
        break;
      case CalendarContract.Attendees.TYPE_RESOURCE:
        attendeeType = zzbo.RESOURCE;
        break;
      case CalendarContract.Attendees.TYPE_NONE:
        attendeeType = zzbo.NONE_TYPE;
        break;
      // Integers outside the four TYPE_ constants become UNSPECIFIED_TYPE.
      default:
        attendeeType = zzbo.UNSPECIFIED_TYPE;
    }
    attendee.zze(attendeeType);
    return attendee;
  }
}
