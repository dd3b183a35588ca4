/*
 * Builds an Intent aimed at BatteryStatusActivity. The constructor fixes the target class, and
 * build() copies the Bundler's contents into that same Intent as extras and returns it.
 */
package org.valmedex.service.nci.battery.view.activity;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class BatteryStatusActivity$$IntentBuilder {
  private Intent intent;
  private Bundler bundler = Bundler.create();

  public BatteryStatusActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, BatteryStatusActivity.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
