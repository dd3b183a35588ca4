/*
 * Contract the vehicle location screen uses to drive its presenter: refresh or fetch the location,
 * supply the user's fix, block route updates, read status and last update, request walking
 * distances.
 */
package app.location;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

public interface VehicleLocationView {
    void refreshVehicleStatus();

    MutableLiveData<Integer> getStatusLiveData();

    void refreshLocationView();

    void setUserLocation(LatLng latLng);

    void setRefreshBlocked(Boolean blocked);

    void fetchVehicleLocation(String source);

    Date getLastUpdated();

    void requestWalkRoute(LatLng latLng, LatLng vehicleLatLng, String eventGetWalkRouteCalculation);
}
