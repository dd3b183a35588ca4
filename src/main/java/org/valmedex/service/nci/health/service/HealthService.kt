/*
 * Fetches vehicle health data for a VIN from the health server and reports each outcome as a
 * GetDataEvent on the event bus. Three of the async entry points wrap a private fetcher in a
 * runnable and queue it on the application's task executor with argument 3. getHealthStatusV2Async
 * instead does its work directly on the caller's thread. Each fetcher first checks that the
 * current vehicle has the health-status feature, then runs a blocking Retrofit call. It turns the
 * result into a SUCCESS or ERROR event tagged with its request name and posts it. For C1A-family
 * vehicles, the general and V2 results get their lamp tyre-pressure warning rewritten from the
 * pressure data before posting.
 */
package org.valmedex.service.nci.health.service

import app.bottomsheet.GetDataEvent
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.HealthStatusV2
import org.valmedex.service.nci.health.model.Pressure
import org.valmedex.service.nci.health.model.VehicleStatus
import org.valmedex.service.nci.health.model.XFKTyrPressure
import org.valmedex.service.nci.health.model.fixEmptyJsonAttributes
import retrofit2.Response
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager

class HealthService : BaseService(), IHealthService {

    /**
     * Holds the VIN given at construction so that getAllHealthStatus runs later on the executor's
     * thread rather than on the caller's.
     */
    private inner class AllHealthStatusRunnable(var vin: String) : Runnable {
        override fun run() {
            getAllHealthStatus(vin)
        }
    }

    private inner class VehicleHealthStatusRunnable(var vin: String) : Runnable {
        override fun run() {
            getVehicleHealthStatus(vin)
        }
    }

    private inner class XFKHealthStatusRunnable(var vin: String) : Runnable {
        override fun run() {
            getXFKHealthStatus(vin)
        }
    }

    /**
     * Requests tyre-pressure data under the GET_TYRE_PRESSURE tag. Unlike the other fetchers, it
     * sends no CAN generation and does not call fixEmptyJsonAttributes on the body.
     */
    private fun getXFKHealthStatus(vin: String) {
        var event: GetDataEvent? = null
        // The feature check applies only when a current vehicle is set; with no current vehicle,
        // the request goes ahead anyway.
        if (NCIApplication.getInstance2().currentVehicle2 != null) {
            if (!NCIApplication.getInstance2().currentVehicle2!!.hasFeatureHealthStatus()) {
                val exception = IllegalAccessException("UID not available for current vehicle")
                event = GetDataEvent(
                    "ERROR",
                    AppError.fromException(exception),
                    null,
                    "GET_TYRE_PRESSURE"
                )
                // Posting and returning here means no server call is made for a vehicle without
                // the feature.
                if (eventBus != null) eventBus!!.post(event)
                return
            }
        }
        var response: Response<XFKTyrPressure>? = null
        try {
            // execute() blocks until the server answers. Any exception, including a failed cast of
            // appSettings, is caught below and leaves response null.
            response = (application.appSettings as INCIServerManager).healthServer.xfkHealthStatus(vin).execute()
            event = null
        } catch (exception: Exception) {
            event = GetDataEvent(
                "ERROR",
                AppError.fromException(exception),
                null,
                "GET_TYRE_PRESSURE"
            )
        }
        // A null response means the catch block already set the ERROR event, and that event is
        // what gets posted.
        if (response != null) {
            if (response.isSuccessful)
                event = GetDataEvent(
                    "SUCCESS",
                    null,
                    response.body(),
                    "GET_TYRE_PRESSURE"
                )
            else {
                // For a non-2xx status, the raw error body text and the status code are turned
                // into an AppError.
                event = GetDataEvent(
                    "ERROR",
                    AppError.parseKMRError(response.errorBody()!!.string(), response.code()),
                    null,
                    "GET_TYRE_PRESSURE"
                )
                // handleErrorEvents comes from BaseService; all four fetchers pass 2 and
                // "get_health_status" for server errors only, not for exceptions.
                handleErrorEvents(2, event, "get_health_status")
            }
        }
        if (eventBus != null) {
            eventBus!!.post(event)
        }

    }

    private fun getAllHealthStatus(vin: String) {
        var event: GetDataEvent? = null
        if (NCIApplication.getInstance2().currentVehicle2 != null) {
            if (!NCIApplication.getInstance2().currentVehicle2!!.hasFeatureHealthStatus()) {
                val exception = IllegalAccessException("UID not available for current vehicle")
                event = GetDataEvent(
                    "ERROR",
                    AppError.fromException(exception),
                    null,
                    "EVENT_GET_HEALTH_STATUS"
                )
                if (eventBus != null) eventBus!!.post(event)
                return
            }
        }
        var response: Response<HealthStatus>? = null
        try {
            // With no user context or no current vehicle, the safe-call chain yields null, and
            // toString() then sends the text "null" as the generation.
            response = (application.appSettings as INCIServerManager).healthServer.healthStatus(
                vin,
                NCIApplication.getCurrentUserContext()?.currentVehicle?.canGeneration.toString()
            ).execute()
            event = null
        } catch (exception: Exception) {
            event = GetDataEvent(
                "ERROR",
                AppError.fromException(exception),
                null,
                "EVENT_GET_HEALTH_STATUS"
            )
        }
        if (response != null) {
            // This runs before the success check. Retrofit leaves body() null for unsuccessful
            // responses, so the fix is skipped in that case.
            response.body()?.fixEmptyJsonAttributes()
            if (response.isSuccessful) {
                event = GetDataEvent(
                    "SUCCESS",
                    null,
                    response.body(),
                    "EVENT_GET_HEALTH_STATUS"
                )
                // The lamp rewrite below happens after the event is built but before it is posted
                // at the end of the method.
                val healthStatus = event.getData() as HealthStatus?
                healthStatus?.let {
                    val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
                    // C1A-family vehicles: copy the tyre pressure status into the lamps, or -1 without pressure data
                    if (currentVehicle != null && (currentVehicle.isCanGenerationC1a
                        || currentVehicle.isCanGenerationC1aHs
                        || currentVehicle.isCanGenerationC1aHsEvo
                        || currentVehicle.isCanGenerationC1aH2)
                    ) {
                        val pressure: Pressure? = healthStatus.pressure
                        pressure?.let {
                            healthStatus.malfunctionIndicatorLamps?.tyrePressureWarning = pressure.getTypePressureStatus()
                        } ?: run {
                            // Nothing is written when malfunctionIndicatorLamps is null, in both
                            // this branch and the one above.
                            healthStatus.malfunctionIndicatorLamps?.tyrePressureWarning = -1
                        }
                    }
                }
            } else {
                event = GetDataEvent(
                    "ERROR",
                    AppError.parseKMRError(response.errorBody()!!.string(), response.code()),
                    null,
                    "EVENT_GET_HEALTH_STATUS"
                )
                handleErrorEvents(2, event, "get_health_status")
            }
        }
        // Posts whichever event was set last: the SUCCESS event, the parsed server ERROR, or the
        // exception ERROR from the catch block.
        if (eventBus != null) eventBus!!.post(event)
    }

    /**
     * Follows the same steps as getAllHealthStatus but for VehicleStatus under
     * EVENT_GET_VEHICLE_HEALTH_STATUS, and without the C1A tyre-pressure rewrite.
     */
    private fun getVehicleHealthStatus(vin: String) {
        var event: GetDataEvent? = null
        if (NCIApplication.getInstance2().currentVehicle2 != null) {
            if (!NCIApplication.getInstance2().currentVehicle2!!.hasFeatureHealthStatus()) {
                val exception = IllegalAccessException("UID not available for current vehicle")
                event = GetDataEvent(
                    "ERROR",
                    AppError.fromException(exception),
                    null,
                    "EVENT_GET_VEHICLE_HEALTH_STATUS"
                )
                eventBus.post(event)
                return
            }
        }
        var response: Response<VehicleStatus>? = null
        try {
            response = (application.appSettings as INCIServerManager).healthServer.vehicleHealthStatus(
                vin,
                NCIApplication.getCurrentUserContext()?.currentVehicle?.canGeneration.toString()
            ).execute()
            event = null
        } catch (exception: Exception) {
            event = GetDataEvent(
                "ERROR",
                AppError.fromException(exception),
                null,
                "EVENT_GET_VEHICLE_HEALTH_STATUS"
            )
        }
        if (response != null) {
            response.body()?.fixEmptyJsonAttributes()
            if (response.isSuccessful) {
                event = GetDataEvent(
                    "SUCCESS",
                    null,
                    response.body(),
                    "EVENT_GET_VEHICLE_HEALTH_STATUS"
                )
            } else {
                event = GetDataEvent(
                    "ERROR",
                    AppError.parseKMRError(response.errorBody()!!.string(), response.code()),
                    null,
                    "EVENT_GET_VEHICLE_HEALTH_STATUS"
                )
                handleErrorEvents(2, event, "get_health_status")
            }
        }
        if (eventBus != null) eventBus!!.post(event)
    }

    /**
     * Returns immediately; the caller learns the result only through the EVENT_GET_HEALTH_STATUS
     * event posted later from the executor thread.
     */
    override fun getAllHealthStatusAsync(vin: String) {
        application.appComponent.getTaskExecutor().execute(
            3,
            AllHealthStatusRunnable(vin)
        )
    }

    /**
     * Unlike the other async entry points, nothing is queued here, so the feature check, the
     * blocking execute() and the event post all run on the calling thread.
     */
    override fun getHealthStatusV2Async(vin: String) {
        var event: GetDataEvent? = null
        if (NCIApplication.getInstance2()?.currentVehicle2 != null) {
            // Comparing with false means a null result from the safe-call chain does not block the
            // request.
            if (NCIApplication.getInstance2()?.currentVehicle2?.hasFeatureHealthStatus() == false) {
                val exception = IllegalAccessException("UID not available for current vehicle")
                event = GetDataEvent(
                    "ERROR",
                    AppError.fromException(exception),
                    null,
                    "EVENT_GET_HEALTH_STATUS_V2"
                )
                eventBus?.post(event)
                return
            }
        }
        var response: Response<HealthStatusV2>? = null
        try {
            response = (application.appSettings as INCIServerManager).healthServer.healthStatusV2(
                vin,
                NCIApplication.getCurrentUserContext()?.currentVehicle?.canGeneration.toString()
            ).execute()
        } catch (exception: Exception) {
            event = GetDataEvent(
                "ERROR",
                AppError.fromException(exception),
                null,
                "EVENT_GET_HEALTH_STATUS_V2"
            )
        }
        if (response != null) {
            response.body()?.fixEmptyJsonAttributes()
            if (response.isSuccessful) {
                event = GetDataEvent(
                    "SUCCESS",
                    null,
                    response.body(),
                    "EVENT_GET_HEALTH_STATUS_V2"
                )
                // Here the V2 model nests its data one level deeper. tyrePressure.attributes
                // supplies the status, and the warning is written into
                // healthStatus.malfunctionIndicatorLamps.attributes.
                val healthStatus = event.getData() as HealthStatusV2?
                healthStatus?.let {
                    val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
                    // C1A-family vehicles: copy the tyre pressure status into the lamps, or -1 without pressure data
                    if (currentVehicle != null && (currentVehicle.isCanGenerationC1a
                        || currentVehicle.isCanGenerationC1aHs
                        || currentVehicle.isCanGenerationC1aHsEvo
                        || currentVehicle.isCanGenerationC1aH2)
                    ) {
                        val pressureAttributes = healthStatus.tyrePressure?.attributes
                        pressureAttributes?.let {
                            healthStatus.healthStatus?.malfunctionIndicatorLamps?.attributes?.tyrePressureWarning =
                                pressureAttributes.getTypePressureStatus()
                        } ?: run {
                            healthStatus.healthStatus?.malfunctionIndicatorLamps?.attributes?.tyrePressureWarning =
                                -1
                        }
                    }
                }
            } else {
                event = GetDataEvent(
                    "ERROR",
                    AppError.parseKMRError(response.errorBody()?.string(), response.code()),
                    null,
                    "EVENT_GET_HEALTH_STATUS_V2"
                )
                handleErrorEvents(2, event, "get_health_status")
            }
        }
        // The safe call means the event is silently dropped if no bus is set.
        eventBus?.post(event)
    }

    /**
     * Queues VehicleHealthStatusRunnable with the same executor argument; results arrive as
     * EVENT_GET_VEHICLE_HEALTH_STATUS events.
     */
    override fun getVehicleHealthStatusAsync(vin: String) {
        application.appComponent.getTaskExecutor().execute(
            3,
            VehicleHealthStatusRunnable(vin)
        )
    }

    /**
     * Queues XFKHealthStatusRunnable; results arrive as GET_TYRE_PRESSURE events.
     */
    override fun getXFKHealthStatusAsync(vin: String) {
        application.appComponent.getTaskExecutor().execute(
            3,
            XFKHealthStatusRunnable(vin)
        )
    }

}
