/*
 * Copies the "category" extra from the source into SetCategoryActivity.category, leaving the field
 * unchanged when the extra is absent.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import com.f2prateek.dart.Dart

object `SetCategoryActivity$$ExtraInjector` {
    @JvmStatic
    fun inject(finder: Dart.Finder, target: SetCategoryActivity, source: Any?) {
        var value = finder.getExtra(source, "category")
        if (value != null) target.category = value as String

    }
}
