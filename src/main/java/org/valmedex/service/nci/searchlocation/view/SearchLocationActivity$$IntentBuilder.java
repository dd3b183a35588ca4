/*
 * Builds the launch intent for SearchLocationActivity fluently. Each setter stores one value in a
 * Bundler under the same key the extra injector reads, and build copies them all onto the intent.
 */
package org.valmedex.service.nci.searchlocation.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class SearchLocationActivity$$IntentBuilder {
  private Intent intent;
  private Bundler bundler;

  public SearchLocationActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, SearchLocationActivity.class);
    bundler = Bundler.create();
  }

  public Intent build() {
    // Extras are attached only here, so setters called after build do not reach the returned
    // intent until build is called again, which returns the same Intent object.
    intent.putExtras(bundler.get());
    return intent;
  }

  public SearchLocationActivity$$IntentBuilder sourceTag(String sourceTag) {
    bundler.put("sourceTag", sourceTag);
    return this;
  }

  public SearchLocationActivity$$IntentBuilder sourceData(Serializable sourceData) {
    bundler.put("sourceData", sourceData);
    return this;
  }

  public SearchLocationActivity$$IntentBuilder sourceLatLng(LatLng sourceLatLng) {
    bundler.put("sourceLatLng", sourceLatLng);
    return this;
  }

  public SearchLocationActivity$$IntentBuilder userLatLng(LatLng userLatLng) {
    bundler.put("userLatLng", userLatLng);
    return this;
  }

  public SearchLocationActivity$$IntentBuilder sourceLocation(String sourceLocation) {
    bundler.put("sourceLocation", sourceLocation);
    return this;
  }
}
