/*
 * Builds an Intent that opens NotificationHistoryActivityNoVehicle, with extras held in a Henson
 * Bundler that build copies into the intent before returning it.
 */
package org.valmedex.service.nci.notification.view.history;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

public class NotificationHistoryActivityNoVehicle$$IntentBuilder {
  private Bundler bundler;
  private Intent intent;

  public NotificationHistoryActivityNoVehicle$$IntentBuilder(Context context) {
    bundler = Bundler.create();
    intent = new Intent(context, NotificationHistoryActivityNoVehicle.class);
  }


  /**
   * Each call puts the bundler's extras into the same Intent object again and returns that object.
   */
  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
