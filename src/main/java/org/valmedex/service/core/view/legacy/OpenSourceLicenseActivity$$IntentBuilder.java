/*
 * Builds the Intent that opens OpenSourceLicenseActivity: the constructor creates an empty Henson
 * Bundler and the Intent, and build copies the bundle's extras into that Intent before returning
 * it.
 */
package org.valmedex.service.core.view.legacy;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class OpenSourceLicenseActivity$$IntentBuilder {

  private Intent intent;

  private Bundler bundler;

  public OpenSourceLicenseActivity$$IntentBuilder(Context context) {
    bundler = Bundler.create();
    intent = new Intent(context,OpenSourceLicenseActivity.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
