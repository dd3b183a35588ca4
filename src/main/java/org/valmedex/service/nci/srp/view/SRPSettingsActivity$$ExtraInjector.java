/*
 * Copies the "vin" extra from the source into the activity's vin field, and throws
 * IllegalStateException when the finder returns null for that key.
 */
package org.valmedex.service.nci.srp.view;

import com.f2prateek.dart.Dart;

public class SRPSettingsActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, SRPSettingsActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "vin");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'vin' for field 'vin' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.vin = (String) object;
  }
}
