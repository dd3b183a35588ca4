/*
 * The constructor reads the current state once and then registers this object as the
 * default-network callback. After that, onAvailable and onLost drive update, which posts an event
 * only when the state really changes.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.greenrobot.eventbus.EventBus;

import events.ConnectivityEvent;

/**
 * Follows the device's default network and posts a ConnectivityEvent each time the connection
 * comes or goes; isConnected gives the current state.
 */
public class ConnectivityMonitor extends ConnectivityManager.NetworkCallback {
    private final ConnectivityManager connectivityManager;
    /**
     * This field is volatile because the network callbacks may run on another thread than the one
     * that reads isConnected.
     */
    private volatile boolean connected;

    public ConnectivityMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The state is read before registering. So the first onAvailable for a network that is
        // already connected finds no change and posts no event.
        connected = hasConnection();
        connectivityManager.registerDefaultNetworkCallback(this);
    }

    public boolean isConnected() {
        return connected;
    }

    private boolean hasConnection() {
        // Connected means the active network reports the INTERNET capability. Null capabilities
        // count as not connected.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    @Override
    public void onAvailable(Network network) {
        update(true);
    }

    @Override
    public void onLost(Network network) {
        update(false);
    }

    /**
     * This method is synchronized so that the compare and the set happen as one step. For example,
     * with connected false, onAvailable posts true, and a second onAvailable posts nothing.
     */
    private synchronized void update(boolean nowConnected) {
        if (nowConnected != connected) {
            connected = nowConnected;
            EventBus.getDefault().post(new ConnectivityEvent(nowConnected));
        }
    }
}
