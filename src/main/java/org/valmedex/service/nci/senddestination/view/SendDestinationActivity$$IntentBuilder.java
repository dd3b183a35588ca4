/*
 * Builds an Intent that opens SendDestinationActivity. Chained setters collect the route and
 * waypoint extras in a Bundler, and build() copies them into the Intent.
 */
package org.valmedex.service.nci.senddestination.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

import app.location3.LocationItem;

import org.valmedex.service.nci.searchlocation.model.SearchLocation;

public class SendDestinationActivity$$IntentBuilder
{
  private Bundler bundler = Bundler.create();

  private Intent intent;

  public SendDestinationActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, SendDestinationActivity.class);
  }


  public Intent build() {
    // Extras put after this call reach the Intent only if build() runs again, because putExtras
    // copies the bundle's current contents.
    intent.putExtras(bundler.get());
    return intent;
  }

  public SendDestinationActivity$$IntentBuilder routesLocation(SearchLocation value) {
    bundler.put("routesLocation", value);
        return this;
  }

  /**
   * Uses the same key that onNewIntent reads with getParcelableExtra and that the extra injector
   * reads.
   */
  public SendDestinationActivity$$IntentBuilder wayPointLocation(LocationItem value) {
    bundler.put("wayPointLocation", value);
        return this;
  }

}
