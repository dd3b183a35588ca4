/*
 * Builds an explicit Intent for TestVMActivity from the given Context; build copies the Bundler's
 * contents into it as extras and returns the same Intent instance on every call.
 */
package org.valmedex.service.core.test.view.addons.viewmodel;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

/**
 * The Intent builder created at compile time for the activity.
 */
public class TestVMActivity$$IntentBuilder  {

  private Bundler bundler = Bundler.create();
  private Intent intent;

  public TestVMActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, TestVMActivity.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
