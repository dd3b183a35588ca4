package org.valmedex.service.nci.battery.view.activity;

import H3.a_2;

import android.content.Context;
import android.content.Intent;

/**
 * Intent for BatteryStatusActivity; build() adds the bundler's extras before returning it.
 */
public class BatteryStatusActivity$$IntentBuilder {
  private Intent intent;
  private a_2 bundler = a_2.a();

  public BatteryStatusActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, BatteryStatusActivity.class);
  }

  public Intent build() {
    intent.putExtras(bundler.b());
    return intent;
  }
}
