/*
 * Builds an Intent that opens EditProfileNameActivity: chained setters store the currentValue,
 * itemId and label strings in a Bundler, and build copies them onto the intent as extras.
 */
package org.valmedex.service.nci.profile.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class EditProfileNameActivity$$IntentBuilder {

  private Intent intent;
  private Bundler bundler = Bundler.create() ;

  public EditProfileNameActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, EditProfileNameActivity.class);
  }

  /**
   * Each call returns the same Intent instance, so values set after a build call reach it only
   * through another build call.
   */
  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }

  public EditProfileNameActivity$$IntentBuilder currentValue(String currentValue) {
    bundler.put("currentValue", currentValue);
    return this;
  }

  public EditProfileNameActivity$$IntentBuilder itemId(String itemId) {
    bundler.put("itemId", itemId);
    return this;
  }

  public EditProfileNameActivity$$IntentBuilder label(String label) {
    bundler.put("label", label);
    return this;
  }
}
