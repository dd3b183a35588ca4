package app.notification;

import app.logging.NciLog;
import app.server2.ServerProvider;

import org.valmedex.service.core.service.common.BaseService;

/**
 * Loads the system messages of a vehicle off the calling thread and posts the outcome as an
 * EVENT_GET_NISSANCONNECTMESSAGE event.
 */
public final class AppMessageManager extends BaseService implements ActionResultView {

    private final class ConnectMessagesTask implements Runnable {
        private final String vin;
        private final String lang;

        ConnectMessagesTask(String vin, String lang) {
            this.vin = vin;
            this.lang = lang;
        }

        @Override
        public void run() {
            fetchConnectMessages(vin, lang);
        }
    }

    private void fetchConnectMessages(String vin, String lang) {
        ServerProvider serverProvider = (ServerProvider) application.getAppSettings();
        handleCall(serverProvider.getConnectMessageServer().getNissanConnectNotifications(vin, lang),
                getApiKey(vin, "get_nyuko_vehicle_notification"),
                "get_nyuko_vehicle_notification", "EVENT_GET_NISSANCONNECTMESSAGE");
    }

    @Override
    public void showMessage(String message) {
        NciLog.error("AppMessageManager", message);
    }

    /**
     * Requests the messages of the vehicle (title) in the language (description); the server
     * sends them all at once, so the OS type and the index range are not part of the request.
     */
    @Override
    public void showOutcome(String title, String status, String description, int imageRes, int statusColor) {
        application.getAppComponent().getTaskExecutor().execute(0, new ConnectMessagesTask(title, description));
    }
}
