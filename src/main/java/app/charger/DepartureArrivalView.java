/*
 * Contract for a departure and arrival scheduling screen. Setters take date and time parts, the
 * isValid* methods check attributes and locations, the format* methods build display text, and raw
 * LiveData getters expose arrival, departure and error state. Destinations can be added, built
 * from a name and coordinates or from an Intent, or cut to a sub-list. ScheduledRouteDefaults
 * holds the static helper that fills in omitted optional arguments for addDestination.
 */
package app.charger;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes;
import org.valmedex.service.nci.srpinhouse.model.RouteSearchResponseAttributes;
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination;

public interface DepartureArrivalView {

    void setArrivalTime(int year, int month, int day);

    void showCityLocation(LatLng latLng,String cityLocation);

    /**
     * Raw LiveData, so the element type is not fixed by this contract and observers must cast.
     */
    LiveData getArrivalLiveData();

    LiveData getDepartureErrorLiveData();

    void showRouteSearch(RouteSearchResponseAttributes routeResponse, boolean edit);

    void setTitle(String title);

    boolean isValidArrival(DepartureArrivalAttributes attributes);

    boolean isValidDeparture(DepartureArrivalAttributes attributes);

    boolean isValidLocation(String locationName,double latitude, double longitude);

    void updateDeparture(DepartureArrivalAttributes attributes);

    /**
     * Returns a StringBuilder rather than a String, so callers can keep appending before
     * converting.
     */
    StringBuilder formatDeparture(DepartureArrivalAttributes attributes);

    StringBuilder formatTime(int hour, int minute, int second);

    DepartureArrivalAttributes getDepartureAttributes();

    LiveData getDepartureLiveData();

    void setDepartureTime(int hour, int minute, int second);

    void setDepartureSchedule(int year, int month, int day);

    /**
     * Unlike setDepartureSchedule, this also takes a ready-made date string alongside the numeric
     * parts.
     */
    void setArrivalSchedule(int year, int month, int day, String dateString);

    void setDestinations(List<ScheduledRouteDestination> destinations);

    void setScheduleTime(int year, int month, int day, String dateString);

    abstract class ScheduledRouteDefaults {

        // bits 0x10 and 0x20 of mask make the last two arguments fall back to null
        public static ScheduledRouteDestination addDestination( DepartureArrivalView departureArrivalView,
                                                              List<ScheduledRouteDestination> destinations,
                                                              String destination,
                                                              double latitude,
                                                              double longitude,
                                                              String query,
                                                              String countryCode,
                                                              int mask,
                                                              Object handler) {
            // Only a null handler is supported, and it forwards to the instance method. Mask 16
            // passes null for query but keeps countryCode, mask 48 nulls both, and mask 0 passes
            // both unchanged; other mask bits have no effect.
            if (handler == null) {
                return departureArrivalView.addDestination(destinations, destination, latitude, longitude, (mask & 16) != 0 ? null : query, (mask & 32) != 0 ? null : countryCode);
            }
            // Any non-null handler ends here with UnsupportedOperationException, whatever the
            // mask.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addDestination");
        }
    }

    ScheduledRouteDestination addDestination(List<ScheduledRouteDestination> destinations,
                                             String destination,
                                             double latitude,
                                             double longitude,
                                             String query,
                                             String countryCode);

    List<ScheduledRouteDestination> subList(List<ScheduledRouteDestination> destinations,
                                            int fromIndex,
                                            int toIndex);

    ScheduledRouteDestination buildDestination(List<ScheduledRouteDestination> destinations,
                                               String name,
                                               double latitude,
                                               double longitude);

    ScheduledRouteDestination buildDestinationFromIntent(Intent data, List<ScheduledRouteDestination> destinations);
}
