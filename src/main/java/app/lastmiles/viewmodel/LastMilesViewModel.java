package app.lastmiles.viewmodel;

import com.google.android.gms.maps.model.LatLng;

/**
 * What the last-mile map asks of its model: the walking destination's address.
 */
public interface LastMilesViewModel {
    void requestRoute(LatLng destination);
}
