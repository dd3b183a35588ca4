/*
 * Screen contract for a loading flag, a success result, and lists of vehicles and stores.
 */
package app.dashboard.view;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;

public interface DataView extends ScreenContract {
   void setLoading(boolean loading);

   void showSuccess(Boolean success);

   void showVehicles(List vehicles);

   void showStores(List v);
}
