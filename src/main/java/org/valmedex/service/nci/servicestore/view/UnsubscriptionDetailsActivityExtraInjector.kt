/*
 * Copies the required "productId" extra from an intent or bundle source into an
 * UnsubscriptionDetailsActivity.
 */
package org.valmedex.service.nci.servicestore.view

import com.f2prateek.dart.Dart

object `UnsubscriptionDetailsActivity$$ExtraInjector` {
    @JvmStatic
    fun inject(finder: Dart.Finder, target: UnsubscriptionDetailsActivity, source: Any?) {
        // A missing key gives null and aborts with IllegalStateException; a value of another type
        // fails the cast with ClassCastException.
        var object_: Any? = finder.getExtra(source, "productId")
        if (object_ == null) {
            throw IllegalStateException("Required extra with key 'productId' for field 'productId' was not found. If this extra is optional add '@Nullable' annotation.")
        }
        target.productId = object_ as String
    }
}
