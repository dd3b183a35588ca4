/*
 * Screen contract for a notification detail screen. Its caller moves the screen between loading,
 * content, empty, error and refreshing states and hands it an untyped list to display.
 */
package app.notification2;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;

public interface NotificationDetailView extends ScreenContract {

   void showLoading();

   void showDetailContent();

   void showEmpty();

   void showNotifications(List notifications);

   void hideLoading();

   void showError();

   void setRefreshing(boolean refreshing);
}
