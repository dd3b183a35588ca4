package app.bottomsheet;

/**
 * Posted on the event bus when the network changes: the new connection type and state, with the
 * values of ConnectivityInfo.
 */
public class NetworkConnectivityEvent {
    private final int connectionType;
    private final int connectivityState;

    public NetworkConnectivityEvent(int connectionType, int connectivityState) {
        this.connectionType = connectionType;
        this.connectivityState = connectivityState;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public int getConnectivityState() {
        return connectivityState;
    }
}
