/*
 * A mutable, parcelable schedule entry holding an id, the selected days, a day label, start and
 * end time strings, and three flags. By default it covers Monday through Friday with the label
 * "Weekdays", and both times are midnight as formatted by DateTimeUtils with the pattern
 * 'T'HH:mm'Z'. The companion holds day-label texts and scheduler type keys. equals and hashCode
 * are overridden so that scheduledDays and isDefaultSchedule do not affect comparison.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcelable
import app.util.DateTimeUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedSchedule @JvmOverloads constructor(
    var id: Int,
    var scheduledDays: List<ScheduleDay> = mutableListOf(
        ScheduleDay.MONDAY,
        ScheduleDay.TUESDAY,
        ScheduleDay.WEDNESDAY,
        ScheduleDay.THURSDAY,
        ScheduleDay.FRIDAY
    ),
    var dayString: String = SCHEDULER_WEEKDAY,
    var selectedTime: String = DateTimeUtils.formatMidnight("'T'HH:mm'Z'"),
    var selectedEndTime: String = DateTimeUtils.formatMidnight("'T'HH:mm'Z'"),

    var isActivated: Boolean = false,
    var isUserChanged: Boolean = false,
    var isDefaultSchedule: Boolean = false,
) : Parcelable {
  companion object {
    const val SCHEDULER_EVERYDAY = "Everyday"
    const val SCHEDULER_WEEKDAY = "Weekdays"
    const val SCHEDULER_WEEKEND = "Weekends"
    const val SCHEDULER_TYPE_BATTERY = "SCHEDULER_TYPE_BATTERY"
    const val SCHEDULER_TYPE_HVAC = "SCHEDULER_TYPE_HVAC"
    const val SCHEDULER_SELECT_DAY = "Please select days"
    const val SCHEDULER_PREFIX_EVERY = "Every "
  }

  // scheduledDays and isDefaultSchedule are not part of equality.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The exact-class check runs before the cast below, so the cast can never throw.
    if (other == null || javaClass != other.javaClass) return false

    val data = other as SelectedSchedule

    // Returns false at the first field that differs. Only the six listed fields take part in the
    // comparison.
    return when {
      id != data.id -> false

      dayString != data.dayString -> false

      selectedTime != data.selectedTime -> false

      selectedEndTime != data.selectedEndTime -> false
      isActivated != data.isActivated -> false

      isUserChanged != data.isUserChanged -> false

      else -> true
    }
  }

  /**
   * Every field hashed here is also compared in equals, so equal schedules always get equal
   * hashes. isUserChanged is compared but not hashed, which can only add collisions.
   */
  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + id.hashCode()
    result = 31 * result + isActivated.hashCode()
    result = 31 * result + dayString.hashCode()
    result = 31 * result + selectedTime.hashCode()
    result = 31 * result + selectedEndTime.hashCode()
    result = 31 * result + selectedTime.hashCode()
    return result
  }
}
