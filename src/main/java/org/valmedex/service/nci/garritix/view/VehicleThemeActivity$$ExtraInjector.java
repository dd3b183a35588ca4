/*
 * Copies the required intent extra "vin" into the target activity's vin field. If the extra is
 * missing, it throws IllegalStateException instead of leaving the field at its default.
 */
package org.valmedex.service.nci.garritix.view;

import com.f2prateek.dart.Dart;

public class VehicleThemeActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final org.valmedex.service.nci.garritix.view.VehicleThemeActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "vin");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'vin' for field 'vin' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.vin = (java.lang.String) object;
  }
}
