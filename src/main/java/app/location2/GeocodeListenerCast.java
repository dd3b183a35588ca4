package app.location2;

import android.location.Geocoder;

public abstract class GeocodeListenerCast {
    /**
     * Casts the given object to a geocode listener.
     */
    public static Geocoder.GeocodeListener asGeocodeListener(Object obj) {
        // Unchecked cast; it throws ClassCastException if obj is not a GeocodeListener.
        return (Geocoder.GeocodeListener) obj;
    }
}
