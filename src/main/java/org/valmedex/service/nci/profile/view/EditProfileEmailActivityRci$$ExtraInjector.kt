/*
 * Fills an EditProfileEmailActivityRci's four String fields from extras, reading each key through
 * a Dart.Finder that is handed the source object unchanged.
 */
package org.valmedex.service.nci.profile.view

import com.f2prateek.dart.Dart

object `EditProfileEmailActivityRci$$ExtraInjector` {
    /**
     * Callable from Java as a static method. Fields are set one by one in the order itemId,
     * currentValue, label, itemValue, so a failure on label leaves itemId and currentValue already
     * assigned.
     */
    @JvmStatic
    fun inject(finder: Dart.Finder, target: EditProfileEmailActivityRci, source: Any) {
        // All four extras are required: a missing one throws IllegalStateException, and a
        // non-String value fails the cast.
        target.itemId = (finder.getExtra(source, "itemId") ?: throw IllegalStateException("Required extra with key 'itemId' for field 'itemId' was not found. If this extra is optional add '@Nullable' annotation.")) as String
        target.currentValue = (finder.getExtra(source, "currentValue") ?: throw IllegalStateException("Required extra with key 'currentValue' for field 'currentValue' was not found. If this extra is optional add '@Nullable' annotation.")) as String
        target.label = (finder.getExtra(source, "label") ?: throw IllegalStateException("Required extra with key 'label' for field 'label' was not found. If this extra is optional add '@Nullable' annotation.")) as String
        target.itemValue = (finder.getExtra(source, "itemValue") ?: throw IllegalStateException("Required extra with key 'itemValue' for field 'itemValue' was not found. If this extra is optional add '@Nullable' annotation.")) as String
    }
}
