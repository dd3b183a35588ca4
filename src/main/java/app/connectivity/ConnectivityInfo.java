package app.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state, read from the ConnectivityManager on every call: the type and
 * subtype of the active network (-1 when there is none) and whether it is connected.
 */
public class ConnectivityInfo {
    private final Context context;

    public ConnectivityInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public int getType() {
        NetworkInfo info = activeNetwork();
        return info != null ? info.getType() : -1;
    }

    public int getConnectivityState() {
        NetworkInfo info = activeNetwork();
        return info != null ? info.getSubtype() : -1;
    }

    public boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }
}
