/*
 * Screen contract for a vehicle list in notification settings. It takes the vehicle list, switches
 * between empty and content states, shows titled messages and toggles loading indicators.
 */
package app.notificationsettings;

import java.util.ArrayList;

import org.valmedex.service.core.view.ScreenContract;

public interface NotificationListView extends ScreenContract {

  void showVehicles(ArrayList vehicles);

  void showEmptyState();

  void showContent();

  void showMessage(String title, String message, boolean isFieldData);

  void setIndeterminateStateForLayout(boolean show);

  void hideLoading();
}
