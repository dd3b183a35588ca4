/*
 * Turns an Attendees status integer back into a zzbn value, sets it on a zzbm attendee builder
 * through zzd, and returns the same builder.
 */
package calendar.sync;

import android.provider.CalendarContract;

import com.google.android.gms.internal.connectionservice.zzbm;
import com.google.android.gms.internal.connectionservice.zzbn;

// Writes attendee status code.
public final class AttendeeStatusWriter implements ValueBinder {
  @Override
  public final Object bind(Object builder, Object value) {
    zzbm attendee = (zzbm) builder;
    // The switch unboxes this value, so null would throw NullPointerException;
    // ColumnMapping.readInto only calls bind with non-null values.
    Integer statusCode = (Integer) value;
    int flags = AttendeeContentDelegate.DEFAULT_FLAGS;
    zzbn attendeeStatus = zzbn.UNSPECIFIED_STATUS;
    switch (statusCode) {
      case CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED:
        attendeeStatus = zzbn.ACCEPTED;
        break;
      case CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED:
        attendeeStatus = zzbn.DECLINED;
        break;
      case CalendarContract.Attendees.ATTENDEE_STATUS_INVITED:
        attendeeStatus = zzbn.INVITED;
        break;
      case CalendarContract.Attendees.ATTENDEE_STATUS_TENTATIVE:
        attendeeStatus = zzbn.TENTATIVE;
        break;
      case CalendarContract.Attendees.ATTENDEE_STATUS_NONE:
        attendeeStatus = zzbn.NONE_STATUS;
        break;
      // Codes outside the five contract constants fall back to UNSPECIFIED_STATUS instead of
      // failing.
      default:
        attendeeStatus = zzbn.UNSPECIFIED_STATUS;
    }
    attendee.zzd(attendeeStatus);
    return attendee;
  }
}
