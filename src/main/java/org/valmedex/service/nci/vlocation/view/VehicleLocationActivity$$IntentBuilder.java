/*
 * Builds the Intent that starts VehicleLocationActivity. Each setter stores one extra in the
 * Bundler and returns the builder for chaining, and build() copies the gathered bundle into the
 * intent.
 */
package org.valmedex.service.nci.vlocation.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

import org.valmedex.service.nci.searchlocation.model.SearchLocation;

public class VehicleLocationActivity$$IntentBuilder {
  private Bundler bundler = Bundler.create();

  private Intent intent;

  public VehicleLocationActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, VehicleLocationActivity.class);
  }

  /**
   * Extras set so far are added to the same intent object that was created in the constructor.
   */
  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }

  /**
   * Each key matches the name that VehicleLocationActivity$$ExtraInjector reads, so a renamed key
   * would leave the target field unset.
   */
  public VehicleLocationActivity$$IntentBuilder locationMarker(String locationMarker) {
    bundler.put("locationMarker", locationMarker);
    return this;
  }

  public VehicleLocationActivity$$IntentBuilder locationType(int locationType) {
    // Stored as an int, which the injector reads back with an (int) cast on the boxed value.
    bundler.put("locationType", locationType);
    return this;
  }

  public VehicleLocationActivity$$IntentBuilder searchLocation(
      SearchLocation searchLocation) {
    bundler.put("searchLocation", searchLocation);
    return this;
  }

  public VehicleLocationActivity$$IntentBuilder vehicleLocation(LatLng vehicleLocation) {
    bundler.put("vehicleLocation", vehicleLocation);
    return this;
  }
}
