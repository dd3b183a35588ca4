/*
 * Copies the required "photosList" extra from the source into the activity's field through Dart's
 * finder. A missing or null extra throws IllegalStateException instead of leaving the field unset.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import com.f2prateek.dart.Dart

open class `PlacesPhotoActivity$$ExtraInjector` {
    companion object {
        @JvmStatic
        fun inject(dart: Dart.Finder, target: PlacesPhotoActivity, source: Any) {
            target.photosList = dart.getExtra(
                source,
                "photosList"
            ) as ArrayList<String>?
                ?: throw IllegalStateException("Required extra with key 'photosList' for field 'photosList' was not found. If this extra is optional add '@Nullable' annotation.")

        }
    }
}
