/*
 * Copies isFromPurchase and then isAdvancePurchase from the extras into the activity, using the
 * keys its IntentBuilder writes.
 */
package org.valmedex.service.nci.servicestore.view

import com.f2prateek.dart.Dart

/**
 * Reads both flags from the intent extras. A missing extra throws IllegalStateException.
 */
object `ServiceStoreConfirmationActivity$$ExtraInjector` {
    @JvmStatic
    fun inject(finder: Dart.Finder, target: ServiceStoreConfirmationActivity, source: Any?) {
        var object_: Any? = finder.getExtra(source, "isFromPurchase")
        if (object_ == null) {
            throw IllegalStateException("Required extra with key 'isFromPurchase' for field 'isFromPurchase' was not found. If this extra is optional add '@Nullable' annotation.")
        }
        // A value of another type fails this cast with ClassCastException.
        target.isFromPurchase = object_ as Boolean
        // If this second extra is missing, isFromPurchase has already been set on the target when
        // the exception is thrown.
        object_ = finder.getExtra(source, "isAdvancePurchase")
        if (object_ == null) {
            throw IllegalStateException("Required extra with key 'isAdvancePurchase' for field 'isAdvancePurchase' was not found. If this extra is optional add '@Nullable' annotation.")
        }
        target.isAdvancePurchase = object_ as Boolean
    }
}
