/*
 * Fluent builder for the Intent that opens the country picker. Each setter stores one extra in the
 * Bundler under the key the extra injector reads, and build copies whatever is stored at that
 * moment into the Intent. Call the setters before build, because values put into the Bundler
 * afterwards do not reach the returned Intent.
 */
package org.valmedex.service.nci.helpandsupport.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

import org.valmedex.service.core.cross.model.country.CountryList;

public class HelpAndSupportCountryActivity$$IntentBuilder {
  private Intent intent;

  private Bundler bundler;

  public HelpAndSupportCountryActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, HelpAndSupportCountryActivity.class);
    bundler = Bundler.create();
  }

  public HelpAndSupportCountryActivity$$IntentBuilder currentValue(String value) {
    bundler.put("currentValue", value);
    return this;
  }

  public HelpAndSupportCountryActivity$$IntentBuilder country(CountryList value) {
    bundler.put("country", value);
    return this;
  }

  public HelpAndSupportCountryActivity$$IntentBuilder selectedIndex(int value) {
    bundler.put("selectedIndex", value);
    // The activity uses selectedIndex as an index into the country list, so it must lie within
    // that list's range.
    return this;
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
