/*
 * Reads the required "address" extra through Dart's finder and assigns it to the target's address.
 * If the extra is missing, it throws IllegalStateException.
 */
package org.valmedex.service.nci.navigationsettings.view

import com.f2prateek.dart.Dart
import org.valmedex.service.nci.profile.model.UserAddress

object `EditAddressActivity$$ExtraInjector` {
    @JvmStatic
    fun inject(finder: Dart.Finder, target: EditAddressActivity, source: Any?) {
        val extraAddress = finder.getExtra(source, "address")
        if (extraAddress == null) {
            throw IllegalStateException("Required extra with key 'address' for field 'address' was not found. If this extra is optional add '@Nullable' annotation.")
        }
        // If the extra is not a UserAddress, the cast throws ClassCastException.
        target.address = extraAddress as UserAddress
    }
}
