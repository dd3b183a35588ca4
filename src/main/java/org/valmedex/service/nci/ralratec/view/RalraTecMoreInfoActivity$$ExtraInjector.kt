/*
 * Copies the "contactNo" extra into the target's contactNo when present; an absent extra leaves
 * the field's existing value unchanged.
 */
package org.valmedex.service.nci.ralratec.view

import com.f2prateek.dart.Dart

object `RalraTecMoreInfoActivity$$ExtraInjector` {

    @JvmStatic
    fun inject(finder: Dart.Finder, target: RalraTecMoreInfoActivity, source: Any) {
        val contactNo = finder.getExtra(source, "contactNo");
        if (contactNo != null) {
            target.contactNo = contactNo as String
        }
    }

}
