/*
 * Builds the Intent that starts VehicleDataActivity in two steps: vin() puts the VIN into a shared
 * bundler and returns a step object, and that object's build() copies the bundled extras onto the
 * intent. This means build() can only be reached after vin() has been called.
 */
package org.valmedex.service.nci.vehicledata.view;

import android.content.Context;
import android.content.Intent;

public class VehicleDataActivity$$IntentBuilder {
  private Intent intent;

  private com.f2prateek.dart.henson.Bundler bundler = com.f2prateek.dart.henson.Bundler.create();

  public VehicleDataActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, VehicleDataActivity.class);
  }

  public VehicleDataActivity$$IntentBuilder.VinStepBuilder vin(String vin) {
    bundler.put("vin", vin);
    return new VehicleDataActivity$$IntentBuilder.VinStepBuilder();
  }

  public class VinStepBuilder {
    public Intent build() {
      intent.putExtras(bundler.get());
      return intent;
    }
  }
}
