/*
 * Copies the required "address" extra from a source into the activity's address field. It throws
 * IllegalStateException when the extra is absent.
 */
package org.valmedex.service.nci.navigationsettings.view

import com.f2prateek.dart.Dart
import org.valmedex.service.nci.profile.model.UserAddress

object `EditHomeAddressActivity$$ExtraInjector` {

    @JvmStatic
    fun inject(finder: Dart.Finder, target: EditHomeAddressActivity, source: Any?) {
        val extra: Any? = finder.getExtra(source, "address")
        if (extra == null) throw IllegalStateException("""Required extra with key 'address' for field 'address' was not found. If this extra is optional add '@Nullable' annotation.""")
        // The cast fails if the extra is not a UserAddress.
        target.address = extra as UserAddress
    }
}
