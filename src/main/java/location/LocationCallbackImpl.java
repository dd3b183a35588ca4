package location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.WeakReference;

/**
 * Location callback that passes each result on to its listener. The listener (a screen) is held
 * weakly, so a pending location request does not keep the screen alive.
 */
public class LocationCallbackImpl extends LocationCallback {

    private final WeakReference<LocationResultListener> listenerRef;

    public LocationCallbackImpl(LocationResultListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onLocationResult(@NonNull LocationResult locationResult) {
        LocationResultListener listener = listenerRef.get();
        if (listener != null) {
            listener.onLocationResult(locationResult);
        }
    }
}
