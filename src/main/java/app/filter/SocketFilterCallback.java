/*
 * Receives the socket filter dialog's events: a changed or applied filter with its label, or
 * cancellation.
 */
package app.filter;

import org.valmedex.service.nci.poi.model.ChargingSpotsFilter;

public interface SocketFilterCallback {
   void onFilterChanged(ChargingSpotsFilter filter, String label);

   void onFilterApplied(ChargingSpotsFilter filter, String label);

   void onCancel();
}
