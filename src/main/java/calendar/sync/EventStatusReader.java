/*
 * Reads the zzcd status of a zzcf event and converts it to the matching Events STATUS_ integer.
 */
package calendar.sync;

import android.provider.CalendarContract;

import com.google.android.gms.internal.connectionservice.zzcd;
import com.google.android.gms.internal.connectionservice.zzcf;

// Reads an event status.
public final class EventStatusReader implements ValueExtractor {

  @Override
  public final Object extract(Object message) {
    zzcf source = (zzcf) message;
    int flags = EventContentDelegate.DEFAULT_FLAGS;
    Integer status = null;

    zzcd event_status = source.zzc();
    switch (event_status) {
      case CANCELED:
        status = CalendarContract.Events.STATUS_CANCELED;
        break;
      case CONFIRMED:
        status = CalendarContract.Events.STATUS_CONFIRMED;
        break;
      case TENTATIVE:
        status = CalendarContract.Events.STATUS_TENTATIVE;
        break;
      // Any other status yields null, which ColumnMapping.writeTo treats as nothing to write, so
      // no status column is set.
      default:
        status = null;
    }
    return status;
  }
}
