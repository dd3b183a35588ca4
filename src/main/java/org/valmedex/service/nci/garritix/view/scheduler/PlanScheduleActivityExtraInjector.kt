/*
 * Reads the two required extras from source through Dart's Finder and assigns them to the
 * activity's lateinit fields. A missing extra throws IllegalStateException, and a value of the
 * wrong type makes the cast throw ClassCastException.
 */
package org.valmedex.service.nci.garritix.view.scheduler

import com.f2prateek.dart.Dart
import org.valmedex.service.nci.garritix.model.SelectedSchedule

/**
 * Copies the required intent extras into a [PlanScheduleActivity].
 */
object `PlanScheduleActivity$$ExtraInjector` {
  /**
   * JvmStatic lets Java code call it as a static method on the object.
   */
  @JvmStatic
  fun inject(finder: Dart.Finder, target: PlanScheduleActivity, source: Any) {
    val selectedSchedule = finder.getExtra(source, "selectedSchedule")
      ?: throw IllegalStateException("Required extra with key 'selectedSchedule' for field 'selectedSchedule' was not found. If this extra is optional add '@Nullable' annotation.")
    target.selectedSchedule = selectedSchedule as SelectedSchedule
    val scheduleType = finder.getExtra(source, "scheduleType")
      ?: throw IllegalStateException("Required extra with key 'scheduleType' for field 'scheduleType' was not found. If this extra is optional add '@Nullable' annotation.")
    target.scheduleType = scheduleType as String
  }
}
