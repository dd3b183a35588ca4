package calendar.sync;

import android.provider.CalendarContract;

import base.Filter;

/** A filter for column mappings which do not include the {@code DTEND} column. */
public final class LacksDtendFilter implements Filter {
  @Override
  public final boolean apply(Object value) {
    ColumnMapping mapping = (ColumnMapping) value;
    int flags = EventContentDelegate.DEFAULT_FLAGS;
    // Returns false for any mapping whose column set includes DTEND.
    return mapping.getColumns().contains(CalendarContract.Events.DTEND) == false;
  }
}
