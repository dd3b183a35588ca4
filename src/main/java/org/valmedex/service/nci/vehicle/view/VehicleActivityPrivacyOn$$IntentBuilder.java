/*
 * Builds an Intent aimed at VehicleActivityPrivacyOn from the given Context, and build() copies
 * whatever extras the Bundler holds onto it before returning it.
 */
package org.valmedex.service.nci.vehicle.view;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

public class VehicleActivityPrivacyOn$$IntentBuilder {
  private Bundler bundler = Bundler.create();

  private Intent intent;

  public VehicleActivityPrivacyOn$$IntentBuilder(Context context) {
    intent = new Intent(context, VehicleActivityPrivacyOn.class);
  }

  public Intent build() {

    intent.putExtras(bundler.get());
    return intent;
  }
}
