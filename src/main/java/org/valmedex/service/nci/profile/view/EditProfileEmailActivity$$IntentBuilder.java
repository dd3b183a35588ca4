/*
 * Builds an Intent that opens EditProfileEmailActivity: chained setters store the currentValue,
 * itemId and label strings in a Bundler, and build copies them onto the intent as extras.
 */
package org.valmedex.service.nci.profile.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class EditProfileEmailActivity$$IntentBuilder {

  private Intent intent;
  private Bundler bundler = Bundler.create() ;

  public EditProfileEmailActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, EditProfileEmailActivity.class);
  }

  /**
   * Each call returns the same Intent instance, so values set after a build call reach it only
   * through another build call.
   */
  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }

  public EditProfileEmailActivity$$IntentBuilder currentValue(String currentValue) {
    bundler.put("currentValue", currentValue);
    return this;
  }

  public EditProfileEmailActivity$$IntentBuilder itemId(String itemId) {
    bundler.put("itemId", itemId);
    return this;
  }

  public EditProfileEmailActivity$$IntentBuilder label(String label) {
    bundler.put("label", label);
    return this;
  }
}
