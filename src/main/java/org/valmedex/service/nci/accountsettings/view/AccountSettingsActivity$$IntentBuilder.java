/*
 * Builds the Intent that launches AccountSettingsActivity. Both the intent and the bundler are
 * created once per builder, and build copies the bundler's extras into that same intent and
 * returns it.
 */
package org.valmedex.service.nci.accountsettings.view;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

/**
 * Builds the launch intent for AccountSettingsActivity.
 */
public class AccountSettingsActivity$$IntentBuilder {
  private final Bundler bundler = Bundler.create();
  private final Intent intent;

  public AccountSettingsActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, AccountSettingsActivity.class);
  }

  /**
   * Each call returns the same Intent instance, so a second call merges the extras into it again
   * rather than making a fresh intent.
   */
  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
