/*
 * Copies intent extras into an EvreZaActivity's fields through a Dart Finder, which reads each key
 * from the given source. The "vin" extra is optional, and the field keeps its old value when it is
 * absent. Both boolean flags are required, so a missing one stops injection with an
 * IllegalStateException.
 */
package org.valmedex.service.nci.srp.view

import com.f2prateek.dart.Dart

object `EvreZaActivity$$ExtraInjector` {
    @JvmStatic
    fun inject(finder: Dart.Finder, target: org.valmedex.service.nci.srp.view.EvreZaActivity, source: Any?): Unit {
        var value: Any?
        value = finder.getExtra(source, "vin")
        if (value != null) {
            target.vin = value as String
        }
        value = finder.getExtra(source, "isAccessedFromAddVehicle")
        if (value == null) {
            throw IllegalStateException("Required extra with key 'isAccessedFromAddVehicle' for field 'isAccessedFromAddVehicle' was not found. If this extra is optional add '@Nullable' annotation.")
        }
        // A present value of another type fails this cast with a ClassCastException instead of
        // being skipped.
        target.isAccessedFromAddVehicle = value as Boolean
        value = finder.getExtra(source, "isAccessedFromCCS2")
        if (value == null) {
            throw IllegalStateException("Required extra with key 'isAccessedFromCCS2' for field 'isAccessedFromCCS2' was not found. If this extra is optional add '@Nullable' annotation.")
        }
        target.isAccessedFromCCS2 = value as Boolean
    }
}
