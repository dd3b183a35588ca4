/*
 * Builds an Intent aimed at VehicleLocationActivityDefault, gathering extras in a Bundler under
 * the same four keys the extra injector reads. Each setter stores one value and returns the
 * builder for chaining. build() merges the collected extras into the intent and should come after
 * the setters, because values put afterwards reach the intent only through another build() call.
 */
package org.valmedex.service.nci.vlocation.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

import org.valmedex.service.nci.searchlocation.model.SearchLocation;

public class VehicleLocationActivityDefault$$IntentBuilder {
    private Intent intent;
    private Bundler bundler;
    public VehicleLocationActivityDefault$$IntentBuilder(Context context) {
        bundler = Bundler.create();
        intent = new Intent(context, VehicleLocationActivityDefault.class);
    }
    public Intent build() {
        // Each call merges the current bundle into the same Intent instance and returns that
        // instance.
        intent.putExtras(bundler.get());
        return intent;
    }
    public VehicleLocationActivityDefault$$IntentBuilder locationMarker(String locationMarker) {
        bundler.put("locationMarker", locationMarker);
        return this;
    }
    public VehicleLocationActivityDefault$$IntentBuilder vehicleLocation(LatLng vehicleLocation) {
        bundler.put("vehicleLocation", vehicleLocation);
        return this;
    }
    public VehicleLocationActivityDefault$$IntentBuilder locationType(int locationType) {
        bundler.put("locationType", locationType);
        return this;
    }
    public VehicleLocationActivityDefault$$IntentBuilder searchLocation(SearchLocation searchLocation) {
        bundler.put("searchLocation", searchLocation);
        return this;
    }
}
