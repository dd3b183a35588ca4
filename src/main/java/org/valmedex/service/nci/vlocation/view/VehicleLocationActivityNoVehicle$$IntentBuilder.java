/*
 * Builds the Intent that starts VehicleLocationActivityNoVehicle. It has no setters, so build()
 * only adds whatever the Bundler holds.
 */
package org.valmedex.service.nci.vlocation.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class VehicleLocationActivityNoVehicle$$IntentBuilder {
  private Bundler bundler = Bundler.create();

  private Intent intent;

  public VehicleLocationActivityNoVehicle$$IntentBuilder(Context context) {
    intent = new Intent(context, VehicleLocationActivityNoVehicle.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
