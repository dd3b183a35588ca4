package app.notification;

import app.logging.NciLog;
import app.server2.ServerProvider;

import org.valmedex.service.core.service.common.BaseService;
import org.valmedex.service.nci.notification.model.AppNotificationInputModel;

/**
 * Loads one page of the app notifications (announcements) of a vehicle off the calling thread and
 * posts the outcome as an EVENT_GET_APPNOTIFICATIONS event.
 */
public final class AppNotificationManager extends BaseService implements NotificationView {

    private final class AppNotificationsTask implements Runnable {
        private final AppNotificationInputModel input;

        AppNotificationsTask(AppNotificationInputModel input) {
            this.input = input;
        }

        @Override
        public void run() {
            fetchAppNotifications(input);
        }
    }

    private void fetchAppNotifications(AppNotificationInputModel input) {
        ServerProvider serverProvider = (ServerProvider) application.getAppSettings();
        handleCall(serverProvider.getAppNotificationServer().getAppNotifications(input.getVin(), input.getOs(),
                        input.getLangCode(), String.valueOf(input.getStartIndex()), String.valueOf(input.getEndIndex()),
                        input.getRegion(), input.getBrand(), input.getCountry(), input.getAppVersion()),
                getApiKey(input.getVin() + SEPARATOR + input.getStartIndex(), "get_notifications_app"),
                "get_notifications_app", "EVENT_GET_APPNOTIFICATIONS");
    }

    @Override
    public void sendNotification(AppNotificationInputModel notification) {
        // handleCall blocks until the answer arrives, so the request runs on the background executor.
        application.getAppComponent().getTaskExecutor().execute(0, new AppNotificationsTask(notification));
    }

    @Override
    public void showNotificationError(String message) {
        NciLog.error("AppNotificationManager", message);
    }
}
