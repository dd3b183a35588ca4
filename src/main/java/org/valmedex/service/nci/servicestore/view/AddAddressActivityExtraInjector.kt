/*
 * Copies the required "address" extra from an intent source onto the address field of an
 * AddAddressActivity. It fails at once when the extra is missing.
 */
package org.valmedex.service.nci.servicestore.view

import com.f2prateek.dart.Dart

import org.valmedex.service.nci.profile.model.UserAddress

object `AddAddressActivity$$ExtraInjector` {
  @JvmStatic
  fun inject(finder: Dart.Finder, target: AddAddressActivity, source: Any) {
    val view: Any? = finder.getExtra(source, "address")
    // A missing extra throws IllegalStateException; a value of another type fails at the cast
    // below.
    if (view == null) {
      throw IllegalStateException("Required extra with key 'address' for field 'address' was not found. If this extra is optional add '@Nullable' annotation.")
    }
    target.address = view as UserAddress
  }
}
