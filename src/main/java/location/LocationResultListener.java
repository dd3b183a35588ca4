package location;

import com.google.android.gms.location.LocationResult;

/**
 * Receives the location results that {@link LocationCallbackImpl} gets from the fused location
 * provider.
 */
public interface LocationResultListener {

    void onLocationResult(LocationResult locationResult);
}
