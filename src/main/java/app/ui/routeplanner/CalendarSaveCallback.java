/*
 * Callbacks for a calendar save request: started, finished, failed with a status and content,
 * saved with the resulting SaveCalendar, and cancelled.
 */
package app.ui.routeplanner;

import org.valmedex.service.nci.smartrouteplanner.model.SaveCalendar;

public interface CalendarSaveCallback {
   void onRequestStarted();
   void onRequestFinished();
   void onRequestFailed(int status,String content);
   void onCalendarSaved(SaveCalendar saveCalendar);
   void onRequestCancelled();
}
