package org.valmedex.service.nci.vlocation.view;

import H3.a_2;

import android.content.Context;
import android.content.Intent;

/**
 * Builder for the no-vehicle screen; it takes no extras.
 */
public class VehicleLocationActivityNoVehicle$$IntentBuilder {
  private a_2 bundler = a_2.a();

  private Intent intent;

  public VehicleLocationActivityNoVehicle$$IntentBuilder(Context context) {
    intent = new Intent(context, VehicleLocationActivityNoVehicle.class);
  }

  public Intent build() {
    intent.putExtras(bundler.b());
    return intent;
  }
}
