/*
 * Copies the plan stored under the "routePlan" extra into RouteDetailActivity.routePlan, throwing
 * IllegalStateException when the extra is missing; the cast fails if the stored value is not a
 * RoutePlan.
 */
package org.valmedex.service.nci.smartrouteplanner.view

import com.f2prateek.dart.Dart
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlan

object `RouteDetailActivity$$ExtraInjector` {
  @JvmStatic
  fun inject(finder: Dart.Finder, target: RouteDetailActivity, source: Any) {
    var extraRoutePlan = finder.getExtra(source, "routePlan")
    if (extraRoutePlan == null) {
      throw IllegalStateException("Required extra with key 'routePlan' for field 'routePlan' was not found. If this extra is optional add '@Nullable' annotation.")
    }
    target.routePlan = extraRoutePlan as RoutePlan
  }
}
