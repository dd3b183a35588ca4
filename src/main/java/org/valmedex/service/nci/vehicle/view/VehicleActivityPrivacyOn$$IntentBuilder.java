package org.valmedex.service.nci.vehicle.view;

import android.content.Context;
import android.content.Intent;

import extras.IntentExtras;

/**
 * Builds an explicit intent for VehicleActivityPrivacyOn.
 */
public class VehicleActivityPrivacyOn$$IntentBuilder {
  private IntentExtras bundler = IntentExtras.create();

  private Intent intent;

  public VehicleActivityPrivacyOn$$IntentBuilder(Context context) {
    intent = new Intent(context, VehicleActivityPrivacyOn.class);
  }

  /**
   * Each call copies the bundler extras into the same Intent instance and returns that instance.
   */
  public Intent build() {

    intent.putExtras(bundler.toBundle());
    return intent;
  }
}
