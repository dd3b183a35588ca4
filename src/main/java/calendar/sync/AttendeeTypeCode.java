/*
 * Maps the zzbo type of a zzbq attendee to the Attendees TYPE_ integer, the inverse of
 * AttendeeTypeWriter.
 */
package calendar.sync;

import android.provider.CalendarContract;

import com.google.android.gms.internal.connectionservice.zzbo;
import com.google.android.gms.internal.connectionservice.zzbq;

// Reads attendee type code.
public final class AttendeeTypeCode implements ValueExtractor {

  @Override
  public final Object extract(Object message) {
    zzbq attendee = (zzbq) message;
    int flags = AttendeeContentDelegate.DEFAULT_FLAGS;
    zzbo type = attendee.zzc();
    // Defaults to TYPE_OPTIONAL so the OPTIONAL case only has to break.
    int typeCode = CalendarContract.Attendees.TYPE_OPTIONAL;
    switch (type) {
      case OPTIONAL:
        break;
      case REQUIRED:
        typeCode = CalendarContract.Attendees.TYPE_REQUIRED;
        break;
      case RESOURCE:
        typeCode = CalendarContract.Attendees.TYPE_RESOURCE;
        break;
      // Any other zzbo value, such as NONE_TYPE or UNSPECIFIED_TYPE, becomes TYPE_NONE.
      default:
        typeCode = CalendarContract.Attendees.TYPE_NONE;
        break;
    }
    return typeCode;
  }
}
