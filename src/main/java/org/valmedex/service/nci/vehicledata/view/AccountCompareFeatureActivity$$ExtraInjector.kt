package org.valmedex.service.nci.vehicledata.view

import com.f2prateek.dart.Dart

object `AccountCompareFeatureActivity$$ExtraInjector` {
    /**
     * Copies the required "vehicleVin" extra into the target. A missing extra throws
     * IllegalStateException.
     */
    @JvmStatic
    fun inject(finder: Dart.Finder, target: AccountCompareFeatureActivity, source: Any?) {
        val vin = finder.getExtra(source, "vehicleVin")
            ?: throw IllegalStateException("Required extra with key 'vehicleVin' for field 'vehicleVin' was not found. If this extra is optional add '@Nullable' annotation.")
        target.vehicleVin = vin as String
    }
}
