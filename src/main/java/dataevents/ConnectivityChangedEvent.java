package dataevents;

/**
 * Posted on the event bus when the network connectivity changes.
 */
public class ConnectivityChangedEvent {

    private final boolean connected;

    public ConnectivityChangedEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
