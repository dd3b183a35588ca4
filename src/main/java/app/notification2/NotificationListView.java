/*
 * Screen contract for a notification list. Its caller drives the loading, empty, error and
 * refreshing states and passes in the AppNotification list to show.
 */
package app.notification2;

import java.util.List;

import org.valmedex.service.nci.notification.model.AppNotification;

import org.valmedex.service.core.view.ScreenContract;

public interface NotificationListView extends ScreenContract {
  void showLoading();

  void showEmpty();

  void showNotifications(List<AppNotification> notifications);

  void hideLoading();

  void showError();

  void setRefreshing(boolean refreshing);
}
