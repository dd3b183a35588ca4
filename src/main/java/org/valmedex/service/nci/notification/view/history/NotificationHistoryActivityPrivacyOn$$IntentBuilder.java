/*
 * Builds an explicit Intent that opens NotificationHistoryActivityPrivacyOn; the constructor sets
 * the target and build() adds whatever extras the bundler holds before returning that same Intent.
 */
package org.valmedex.service.nci.notification.view.history;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

public class NotificationHistoryActivityPrivacyOn$$IntentBuilder {
  private Intent intent;
  private Bundler bundler = Bundler.create();

  public NotificationHistoryActivityPrivacyOn$$IntentBuilder(Context context) {
    intent = new Intent(context, NotificationHistoryActivityPrivacyOn.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
