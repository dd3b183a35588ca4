/*
 * Copies the locationMarker, vehicleLocation, locationType and searchLocation extras from the
 * source into the matching VehicleLocationActivity fields, casting each one to its field type. A
 * missing or null extra leaves its field unchanged, so locationType then keeps its previous value.
 */
package org.valmedex.service.nci.vlocation.view;

import com.f2prateek.dart.Dart;

public class VehicleLocationActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final VehicleLocationActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "locationMarker");
    if (object != null) {
      target.locationMarker = (java.lang.String) object;
    }
    object = finder.getExtra(source, "vehicleLocation");
    if (object != null) {
      target.vehicleLocation = (com.google.android.gms.maps.model.LatLng) object;
    }
    object = finder.getExtra(source, "locationType");
    if (object != null) {
      target.locationType = (int) object;
    }
    object = finder.getExtra(source, "searchLocation");
    if (object != null) {
      target.searchLocation = (org.valmedex.service.nci.searchlocation.model.SearchLocation) object;
    }
  }
}
