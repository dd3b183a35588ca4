/*
 * Builds an Intent that opens NotificationActivity: the constructor fixes the target class, and
 * build() copies the extras collected by the Bundler onto that Intent and returns it.
 */
package org.valmedex.service.nci.notifications.activity;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class NotificationActivity$$IntentBuilder {
  private Intent intent;

  private Bundler bundler = Bundler.create();

  public NotificationActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, NotificationActivity.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
