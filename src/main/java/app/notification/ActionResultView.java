/*
 * A shutdownable view that shows either a plain message or an outcome with title, status,
 * description, image resource and status color.
 */
package app.notification;

import org.valmedex.service.core.service.common.Shutdownable;

public interface ActionResultView extends Shutdownable {
   void showMessage(String message);

   void showOutcome(String title, String status, String description, int imageRes, int statusColor);
}
