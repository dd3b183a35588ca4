/*
 * Callbacks for a notification list screen: loading, refresh, content and empty states, tab
 * selection, back, retry and cancel actions, and showing notifications.
 */
package app.notification.ui;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;

public interface NotificationListView extends ScreenContract {
    void hideLoading();

    void onBack();

    void onRefresh();

    void onRetry();

    void selectTab(int position);

    void setRefreshing(boolean refreshing);

    void showCancelDialog();

    void showContent();

    void showEmptyState();

    void showNotifications(List notifications, Boolean flag);
}
