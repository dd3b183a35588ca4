/*
 * Reads and sends the EV settings of the current vehicle. Each public call only picks its event
 * name and queues a private worker. Both workers first resolve the VIN through currentVin, which
 * answers with an ERROR event when there is none. Reading answers from the cache when it can;
 * sending goes to the server whenever a VIN is found.
 */
package app.scheduler

import androidx.annotation.WorkerThread
import app.bottomsheet.GetDataEvent
import app.server2.ServerProvider
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributesRequest

/**
 * EV settings of the current vehicle through the schedules server. Each call queues its work on
 * the task executor; results are published on the event bus.
 */
class SchedulerServiceImpl : BaseService(), SchedulerService {

    override fun getEvSettings(forProgramSchedule: Boolean) {
        val eventName = if (forProgramSchedule) "EVENT_GET_EV_SETTINGS_FOR_PROGRAMME_SCHEDULE" else "EVENT_GET_EV_SETTINGS"
        // The event name is fixed here on the caller's thread and captured by the runnable, so the
        // result and any VIN error both carry the name the caller asked for.
        application.appComponent.taskExecutor.execute(0, Runnable { fetchEvSettings(eventName) })
    }

    override fun postEvSettings(request: ScheduleAttributesRequest) {
        application.appComponent.taskExecutor.execute(0, Runnable { sendEvSettings(request) })
    }

    private fun currentVin(eventName: String): String? {
        val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin
        // A missing user context, vehicle or VIN all end here; the error is posted under the
        // caller's event name, so that name's subscriber still gets an answer, and the caller only
        // has to return.
        if (vin == null) {
            eventBus.post(
                GetDataEvent(
                    "ERROR",
                    AppError.fromException(IllegalAccessException("VIN not available for current vehicle")),
                    null,
                    eventName
                )
            )
        }
        return vin
    }

    @WorkerThread
    private fun fetchEvSettings(eventName: String) {
        val vin = currentVin(eventName) ?: return
        val type = getApiKey(vin, "get_ev_settings")
        // A cached event is posted again unchanged and no request is made; nothing in this class
        // forces a fresh read.
        val event: GetDataEvent? = getDataEventFromCache(type, eventName)
        if (event != null) {
            eventBus.post(event)
            return
        }
        handleCall(
            (this.application.appSettings as ServerProvider).getXddSchedulesServer(false).getEvSettings(vin),
            type,
            "get_ev_settings",
            eventName,
        )
    }

    @WorkerThread
    private fun sendEvSettings(request: ScheduleAttributesRequest) {
        // Sending does no cache lookup, so every call with a VIN reaches the server.
        val vin = currentVin("EVENT_POST_EV_SETTINGS") ?: return
        handleCall(
            (this.application.appSettings as ServerProvider).getXddSchedulesServer(false).postEvSettings(vin, request),
            getApiKey(vin, "post_ev_settings"),
            "post_ev_settings",
            "EVENT_POST_EV_SETTINGS",
        )
    }
}
