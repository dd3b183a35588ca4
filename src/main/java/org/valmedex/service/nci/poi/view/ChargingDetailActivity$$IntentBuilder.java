/*
 * Builds the Intent that opens ChargingDetailActivity in fixed steps: chargingspot, then
 * vehicleLocation, then build, because each step returns the only type that offers the next call.
 * The inner step classes share the outer builder's bundler and intent. build therefore copies both
 * collected extras into the one Intent created in the constructor and returns that same object.
 */
package org.valmedex.service.nci.poi.view;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

import org.valmedex.service.nci.poi.model.ChargingSpot;

public class ChargingDetailActivity$$IntentBuilder {
    private com.f2prateek.dart.henson.Bundler bundler = com.f2prateek.dart.henson.Bundler.create();
    private Intent intent;

    public ChargingDetailActivity$$IntentBuilder(Context context) {
        intent = new Intent(context, ChargingDetailActivity.class);
    }

    public VehicleLocationStep chargingspot(ChargingSpot chargingspot) {
        bundler.put("chargingspot", chargingspot);
        return new VehicleLocationStep();
    }

    public class VehicleLocationStep {
        public BuildStep vehicleLocation(LatLng vehicleLocation) {
            bundler.put("vehicleLocation", vehicleLocation);
            return new BuildStep();
        }
    }

    public class BuildStep {
        public Intent build() {
            intent.putExtras(bundler.get());
            return intent;
        }
    }
}
