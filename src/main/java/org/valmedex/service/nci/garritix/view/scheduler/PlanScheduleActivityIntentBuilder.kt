/*
 * Builds the Intent that starts PlanScheduleActivity in a fixed order: scheduleType, then
 * selectedSchedule, then build. Each step returns only the next step, so both extras must be
 * supplied, under the keys the extra injector reads, before build can be reached.
 */
package org.valmedex.service.nci.garritix.view.scheduler

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import org.valmedex.service.nci.garritix.model.SelectedSchedule

class `PlanScheduleActivity$$IntentBuilder`(context: Context) {
  private val intent: Intent

  private val bundler: Bundler

  /**
   * Both are created once per builder, and every step writes into this shared bundler.
   */
  init {
    intent = android.content.Intent(context, PlanScheduleActivity::class.java)
    bundler = Bundler.create()
  }

  fun scheduleType(scheduleType: String):
      `PlanScheduleActivity$$IntentBuilder`.SelectedScheduleStep {
    bundler.put("scheduleType", scheduleType)
    return SelectedScheduleStep()
  }

  inner class BuildStep {
    fun build(): Intent {
      // Copies all collected extras into the one Intent; calling build again adds them to the same
      // object.
      intent.putExtras(bundler.get())
      return intent
    }
  }

  inner class SelectedScheduleStep {
    fun selectedSchedule(selectedSchedule: SelectedSchedule):
        `PlanScheduleActivity$$IntentBuilder`.BuildStep {
      bundler.put("selectedSchedule", selectedSchedule)
      return BuildStep()
    }
  }
}
