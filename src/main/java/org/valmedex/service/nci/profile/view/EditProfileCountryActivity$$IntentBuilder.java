/*
 * Builds the intent that opens the country editor. Its stage types force the call order itemId,
 * then label, then an optional currentValue, before build. Each call stores its value in one
 * shared Bundler, and build copies all of them into the intent as extras in one step.
 */
package org.valmedex.service.nci.profile.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

@SuppressWarnings("ALL")
public class EditProfileCountryActivity$$IntentBuilder {
  private Intent intent;

  private Bundler bundler = Bundler.create();

  public EditProfileCountryActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, EditProfileCountryActivity.class);
  }

  public AfterSettingItemId itemId(String itemId) {
    bundler.put("itemId", itemId);
    return new AfterSettingItemId();
  }

  public class AllSet {
    public AllSet currentValue(String currentValue) {
      bundler.put("currentValue", currentValue);
      return this;
    }

    public Intent build() {
      intent.putExtras(bundler.get());
      return intent;
    }
  }

  public class AfterSettingItemId {
    public AllSet label(String label) {
      bundler.put("label", label);
      return new AllSet();
    }
  }
}
