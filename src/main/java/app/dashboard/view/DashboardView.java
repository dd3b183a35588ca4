/*
 * Declares the callbacks that drive the dashboard screen: battery status, car data, cockpit,
 * vehicle location, alert and item lists, a phone number, a last-updated date and screen states
 * such as empty, error, content and refreshing. Through DataView, FeatureView and StatusView, an
 * implementation must also provide their methods.
 */
package app.dashboard.view;

import java.util.Date;
import java.util.List;

import org.valmedex.service.nci.battery.model.BatteryStatus;
import org.valmedex.service.nci.battery.model.CarData;
import org.valmedex.service.nci.cockpit.model.CockPit;
import org.valmedex.service.nci.vlocation.model.VehicleLocation;

import app.feature.FeatureView;

public interface DashboardView extends DataView, FeatureView, StatusView {
   /**
    * Alerts and items arrive as raw lists, so their element types are not checked at compile time.
    */
   void showAlerts(List alerts);

   void showBatteryStatus(BatteryStatus batteryStatus);

   void showCarData(CarData carData);

   void showCockpit(CockPit cockpit);

   void showEmptyState();

   void showError();

   void showItems(List items);

   void showLastUpdated(Date date);

   void showVehicleLocation(VehicleLocation location);

   void setRefreshing(boolean refreshing);

   void setRefreshingState(boolean isSvtVisible);

   void showMessage(String message);

   void showContent();

   void showPhoneNumber(String phoneNumber);
}
