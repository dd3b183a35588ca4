/*
 * Copies the "productId" extra from source into the activity through the Dart finder. It throws
 * IllegalStateException when the extra is absent, and the cast fails when the value is not a
 * String.
 */
package org.valmedex.service.nci.servicestore.view

import com.f2prateek.dart.Dart

object `PurchaseSuccessActivity$$ExtraInjector` {
    @JvmStatic
    fun inject(finder: Dart.Finder, activity: PurchaseSuccessActivity, source: Any?) {
        val extraProductId = finder.getExtra(source, "productId") ?:
                throw IllegalStateException("Required extra with key 'productId' for field 'productId' was not found. " + "If this extra is optional add '@Nullable' annotation.")
        activity.productId = extraProductId as String
    }
}
