/*
 * Injects the base VehicleThemeActivity extras first, then copies the required "vin" extra into
 * LannoRoActivity. A missing extra raises IllegalStateException, and a value that is not a String
 * fails the cast.
 */
package org.valmedex.service.nci.lannoro.view

import com.f2prateek.dart.Dart
import org.valmedex.service.nci.garritix.view.`VehicleThemeActivity$$ExtraInjector`

class `LannoRoActivity$$ExtraInjector` {
    companion object {
        @JvmStatic
        fun inject(dart: Dart.Finder, target: LannoRoActivity, source: Any) {
            `VehicleThemeActivity$$ExtraInjector`.inject(dart, target, source)
            var bundleVin: Any? = dart.getExtra(source, "vin")
            if (bundleVin == null) {
                throw IllegalStateException("Required extra with key 'vin' for field 'vin' was not found. If this extra is optional add '@Nullable' annotation.")
            }
            target.vin = bundleVin as String
        }
    }
}
