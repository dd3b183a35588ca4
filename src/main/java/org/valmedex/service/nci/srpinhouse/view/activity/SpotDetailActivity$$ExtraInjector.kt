/*
 * Copies the "ePoiDetail" extra from the source into target.ePoiDetail, and fails with
 * IllegalStateException when the extra is absent.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import com.f2prateek.dart.Dart

object `SpotDetailActivity$$ExtraInjector` {
    @JvmStatic
    fun inject(finder: Dart.Finder, target: SpotDetailActivity, source: Any) {
		val pPoi = finder.getExtra(source, "ePoiDetail")
        if (pPoi == null) {
          throw IllegalStateException("Required extra with key '" + "ePoiDetail" + "' for field 'ePoiDetail' was not found. If this extra is optional add '@Nullable' annotation.");
        }
        // The unchecked cast throws ClassCastException if the extra holds another type.
        target.ePoiDetail = pPoi as org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel
    }
}
