/*
 * Single callback that is passed a selected calendar event.
 */
package app.routeplanner.ui;

import org.valmedex.service.nci.smartrouteplanner.model.CalendarEvent;

public interface CalendarEventListener {
    void onCalendarEventSelected(CalendarEvent calendarEvent);
}
