/*
 * Listener for plug-filter changes, applied filters and cancellation, each filter arriving with a
 * display label.
 */
package app.filter;

import org.valmedex.service.nci.poi.model.ChargingSpotsFilter;

public interface SocketFilterListener {
   void onFilterChanged(ChargingSpotsFilter filter, String label);

   void onFilterApplied(ChargingSpotsFilter filter, String label);

   void onCancel();
}
