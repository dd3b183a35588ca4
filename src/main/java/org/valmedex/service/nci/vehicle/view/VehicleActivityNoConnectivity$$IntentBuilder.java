/*
 * Builds an Intent aimed at VehicleActivityNoConnectivity; build() copies the bundler's contents
 * into its extras and returns that same Intent object.
 */
package org.valmedex.service.nci.vehicle.view;

import android.content.Context;
import android.content.Intent;

public class VehicleActivityNoConnectivity$$IntentBuilder {
  private Intent intent;

  private com.f2prateek.dart.henson.Bundler bundler = com.f2prateek.dart.henson.Bundler.create();

  public VehicleActivityNoConnectivity$$IntentBuilder(Context context) {
    intent = new Intent(context, VehicleActivityNoConnectivity.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
