/*
 * Builds an Intent that opens NotificationHistoryActivityDefault: the constructor fixes the target
 * class, and build() adds the Bundler's collected extras to that Intent before returning it.
 */
package org.valmedex.service.nci.notifications.activity;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class NotificationHistoryActivityDefault$$IntentBuilder {
  private Intent intent;

  private Bundler bundler = Bundler.create();

  public NotificationHistoryActivityDefault$$IntentBuilder(Context context) {
    intent = new Intent(context, NotificationHistoryActivityDefault.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
