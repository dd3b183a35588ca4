package org.valmedex.service.core.view.legacy;

import H3.a_2;

import android.content.Context;
import android.content.Intent;

public class OpenSourceLicenseActivity$$IntentBuilder {

  private Intent intent;

  private a_2 bundler;

  public OpenSourceLicenseActivity$$IntentBuilder(Context context) {
    bundler = a_2.a();
    intent = new Intent(context,OpenSourceLicenseActivity.class);
  }

  /**
   * Returns the same Intent on every call and adds the bundler's extras each time.
   */
  public Intent build() {
    intent.putExtras(bundler.b());
    return intent;
  }
}
