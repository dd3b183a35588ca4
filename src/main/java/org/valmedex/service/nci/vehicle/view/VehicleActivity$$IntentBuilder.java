/*
 * Builds an Intent aimed at VehicleActivity; build() copies the bundler's contents into the
 * intent's extras and returns the same Intent instance on each call.
 */
package org.valmedex.service.nci.vehicle.view;

import android.content.Context;
import android.content.Intent;

public class VehicleActivity$$IntentBuilder {
  private Intent intent;

  private com.f2prateek.dart.henson.Bundler bundler = com.f2prateek.dart.henson.Bundler.create();

  public VehicleActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, VehicleActivity.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
