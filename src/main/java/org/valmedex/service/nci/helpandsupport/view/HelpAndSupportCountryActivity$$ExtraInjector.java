/*
 * Copies the three extras written by the matching intent builder into the activity's
 * package-private fields. An extra that is absent or null leaves its field at its current value,
 * and the key strings must stay identical to the builder's.
 */
package org.valmedex.service.nci.helpandsupport.view;

import com.f2prateek.dart.Dart;

import org.valmedex.service.core.cross.model.country.CountryList;

public class HelpAndSupportCountryActivity$$ExtraInjector {
  public static void inject(Dart.Finder binder, HelpAndSupportCountryActivity target,
      Object source) {
    Object value = null;
    value = binder.getExtra(source, "currentValue");
    if (value != null) {
      target.currentValue = (java.lang.String) value;
    }
    value = binder.getExtra(source, "country");
    if (value != null) {
      target.country = (CountryList) value;
    }
    value = binder.getExtra(source, "selectedIndex");
    if (value != null) {
      // Casting the Object to int unboxes an Integer, and the null check above keeps this from
      // unboxing null.
      target.selectedIndex = (int) value;
    }
  }
}
