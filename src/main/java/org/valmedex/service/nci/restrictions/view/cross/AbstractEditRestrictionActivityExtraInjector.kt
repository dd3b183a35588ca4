/*
 * Copies the required postType extra into the activity's field and throws IllegalStateException
 * when the extra is absent. Dart looks this object up by its name at runtime.
 */
package org.valmedex.service.nci.restrictions.view.cross

import com.f2prateek.dart.Dart

// Looked up by name at runtime by Dart.
object `AbstractEditRestrictionActivity$$ExtraInjector` {

  @JvmStatic
  fun inject(finder: Dart.Finder, target: AbstractEditRestrictionActivity, source: Any?) {
    val `object` = finder.getExtra(source, "postType")
    if (`object` == null)
        throw IllegalStateException("Required extra with key 'postType' for field 'postType' was not found. If this extra is optional add '@Nullable' annotation.")
    // A value that is not an Int fails here with ClassCastException.
    target.postType = `object` as Int
  }
}
