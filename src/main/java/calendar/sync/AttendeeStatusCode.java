/*
 * Converts the zzbn status of a zzbq attendee into the matching Attendees status integer, the
 * reverse of AttendeeStatusWriter.
 */
package calendar.sync;

import android.provider.CalendarContract;

import com.google.android.gms.internal.connectionservice.zzbn;
import com.google.android.gms.internal.connectionservice.zzbq;

// Reads attendee status code.
public final class AttendeeStatusCode implements ValueExtractor {

  @Override
  public final Object extract(Object message) {
    zzbq attendee = (zzbq) message;
    int flags = AttendeeContentDelegate.DEFAULT_FLAGS;
    zzbn status = attendee.zzb();
    // Starts at ACCEPTED so that case only has to break; for example, a DECLINED attendee replaces
    // it with ATTENDEE_STATUS_DECLINED.
    int statusCode = CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED;
    switch (status) {
      case ACCEPTED:
        break;
      case DECLINED:
        statusCode = CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED;
        break;
      case INVITED:
        statusCode = CalendarContract.Attendees.ATTENDEE_STATUS_INVITED;
        break;
      case TENTATIVE:
        statusCode = CalendarContract.Attendees.ATTENDEE_STATUS_TENTATIVE;
        break;
      // Any other zzbn value maps to ATTENDEE_STATUS_NONE, so a returned code is never null.
      default:
        statusCode = CalendarContract.Attendees.ATTENDEE_STATUS_NONE;
        break;
    }
    return statusCode;
  }
}
