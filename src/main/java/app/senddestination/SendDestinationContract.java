/*
 * Declares the screen contract for loading a walking-plus-driving route to a searched destination,
 * sending it to a vehicle, and collecting extra stops with their duration and distance.
 */
package app.senddestination;

import com.google.android.gms.maps.model.LatLng;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.searchlocation.model.SearchLocation;

import app.location3.LocationItem;
import waypoints.WayPointRemoveListener;

public interface SendDestinationContract extends ScreenContract, WayPointRemoveListener {
    void loadDestination(LatLng userLocation, SearchLocation searchLocation);
    void sendDestination(SearchLocation searchLocation);
    void addCustomWayPoint(LocationItem locationItem, int durationValue, int distanceValue);
}
