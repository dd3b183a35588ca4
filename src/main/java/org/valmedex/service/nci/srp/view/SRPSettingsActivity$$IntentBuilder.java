/*
 * Creates an Intent aimed at SRPSettingsActivity and a bundler for its extras; vin() stores its
 * value under the "vin" key and returns an empty VinBuilder as the next step.
 */
package org.valmedex.service.nci.srp.view;

import android.content.Context;
import android.content.Intent;

public class SRPSettingsActivity$$IntentBuilder {
  private Intent intent;

  private com.f2prateek.dart.henson.Bundler bundler = com.f2prateek.dart.henson.Bundler.create();

  public SRPSettingsActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, SRPSettingsActivity.class);
  }

  public VinBuilder vin(String vin) {
    bundler.put("vin", vin);
    return new VinBuilder();
  }

  public class VinBuilder {
  }
}
