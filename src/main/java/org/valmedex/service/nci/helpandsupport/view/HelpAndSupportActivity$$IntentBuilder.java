/*
 * Builds the Intent that starts HelpAndSupportActivity. This builder defines no extra setters, so
 * build only copies the Bundler's bundle, which nothing has filled, into the Intent.
 */
package org.valmedex.service.nci.helpandsupport.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class HelpAndSupportActivity$$IntentBuilder {
  private Intent intent;

  private Bundler bundler;

  public HelpAndSupportActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, HelpAndSupportActivity.class);
    bundler = Bundler.create();
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
