/*
 * Turns an Events STATUS_ integer into a zzcd value, sets it on a zzcc event builder through zzm,
 * and returns the same builder.
 */
package calendar.sync;

import android.provider.CalendarContract;

import com.google.android.gms.internal.connectionservice.zzcc;
import com.google.android.gms.internal.connectionservice.zzcd;

// Binds an event status value.
public final class EventStatusWriter implements ValueBinder {
  @Override
  public final Object bind(Object builder, Object value) {
    zzcc event = (zzcc) builder;
    // The switch unboxes this value, so null would throw; readInto only binds non-null values.
    Integer event_status = (Integer) value;
    int flags = EventContentDelegate.DEFAULT_FLAGS;
    zzcd event_status_value = zzcd.UNSPECIFIED_STATUS;
    switch (event_status) {
      case CalendarContract.Events.STATUS_CANCELED:
        event_status_value = zzcd.CANCELED;
        break;
      case CalendarContract.Events.STATUS_CONFIRMED:
        event_status_value = zzcd.CONFIRMED;
        break;
      case CalendarContract.Events.STATUS_TENTATIVE:
        event_status_value = zzcd.TENTATIVE;
        break;
      // Unknown status integers become UNSPECIFIED_STATUS instead of failing.
      default:
        event_status_value = zzcd.UNSPECIFIED_STATUS;
    }
    event.zzm(event_status_value);
    return event;
  }
}
