/*
 * Copies launch extras into an SRPNewCodeActivity. The parent theme activity's injector runs
 * first. Then the required isUpdate extra is read and cast to Boolean, and a missing value stops
 * injection with an IllegalStateException.
 */
package org.valmedex.service.nci.srp.view;

import com.f2prateek.dart.Dart;

import org.valmedex.service.nci.garritix.view.VehicleThemeActivity$$ExtraInjector;

@SuppressWarnings("ConstantConditions")
public class SRPNewCodeActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final SRPNewCodeActivity target, Object source) {
    VehicleThemeActivity$$ExtraInjector.inject(finder, target, source);
    Object extraIsUpdate = finder.getExtra(source, "isUpdate");
    if (extraIsUpdate == null) {
      throw new IllegalStateException("Required extra with key 'isUpdate' for field 'isUpdate' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.isUpdate = (java.lang.Boolean) extraIsUpdate;
  }
}
