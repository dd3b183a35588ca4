/*
 * Copies four extras (locationMarker, vehicleLocation, locationType, searchLocation) from a Dart
 * finder's source into the matching package-private fields of a VehicleLocationActivityDefault,
 * casting each to its field's type. An extra that is absent or null leaves the field's current
 * value untouched.
 */
package org.valmedex.service.nci.vlocation.view;

import com.f2prateek.dart.Dart;
import com.google.android.gms.maps.model.LatLng;

import org.valmedex.service.nci.searchlocation.model.SearchLocation;

public class VehicleLocationActivityDefault$$ExtraInjector {
    public static void inject(Dart.Finder finder, VehicleLocationActivityDefault target, Object source) {
        Object value_of_locationMarker = finder.getExtra(source, "locationMarker");
        if (value_of_locationMarker != null) {
            target.locationMarker = (String) value_of_locationMarker;
        }
        Object value_of_vehicleLocation = finder.getExtra(source, "vehicleLocation");
        if (value_of_vehicleLocation != null) {
            target.vehicleLocation = (LatLng) value_of_vehicleLocation;
        }
        Object value_of_locationType = finder.getExtra(source, "locationType");
        if (value_of_locationType != null) {
            // The Integer is unboxed into the int field. An extra of another type under this key
            // would throw ClassCastException.
            target.locationType = (Integer) value_of_locationType;
        }
        Object value_of_searchLocation = finder.getExtra(source, "searchLocation");
        if (value_of_searchLocation != null) {
            target.searchLocation = (SearchLocation) value_of_searchLocation;
        }
    }
}
