/*
 * Holds display-ready values for one schedule program alongside the ScheduleProgram it came from;
 * every field is optional and defaults to null.
 */
package org.valmedex.service.nci.xddschedules.model

data class ScheduleProgramViewItem(
    val scheduleId: String? = null,
    val formattedTime: String? = null,
    val activeDaysText: String? = null,
    val isProgramActive: Boolean? = null,
    val isChargePlanVisible: Boolean? = null,
    val isTemperatureVisible: Boolean? = null,
    val program: ScheduleProgram? = null
)
