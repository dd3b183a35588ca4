package app.scheduler

import org.valmedex.service.nci.xddschedules.model.ScheduleAttributesRequest

/**
 * Reads and writes the vehicle's EV settings (charge and preconditioning programs). Results are
 * published on the event bus as GetDataEvent.
 */
interface SchedulerService {

    /**
     * Reads the settings: "EVENT_GET_EV_SETTINGS_FOR_PROGRAMME_SCHEDULE" for the program schedule
     * screen, "EVENT_GET_EV_SETTINGS" otherwise.
     */
    fun getEvSettings(forProgramSchedule: Boolean)

    /**
     * Sends the settings; the answer comes as "EVENT_POST_EV_SETTINGS".
     */
    fun postEvSettings(request: ScheduleAttributesRequest)
}
