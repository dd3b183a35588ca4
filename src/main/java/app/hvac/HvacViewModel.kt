/*
 * Keeps an in-memory picture of the vehicle's climate state and rebroadcasts it on the default
 * EventBus as a GetDataEvent that wraps a Climate snapshot of the six state fields. The instance
 * registers itself on the bus when constructed, so shutdown must be called to unregister it.
 * Incoming bus results go through handleSetTemperature or applyStatus, which update the state, and
 * then publishUpdate or publishStatus posts a fresh snapshot. The ClimateCallbacks overrides work
 * in the other direction: each resolves a VIN and forwards a request to the remote config service
 * from the ServiceRegistry, and silently does nothing when no usable VIN exists.
 */
package app.hvac

import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.climate.ClimateUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.di.registry.ServiceRegistry
import app.util.DateTimeUtils
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.nci.climate.model.Climate
import org.valmedex.service.nci.climate.model.HvacRepeatStatus
import org.valmedex.service.nci.climate.model.HvacScheduleSettings
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.remote.model.temperature.Temperature
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import java.util.Calendar

class HvacViewModel : ClimateCallbacks {
    /**
     * activeTemperature is the request currently running and scheduledTemperature is a pending
     * future start; handleSetTemperature and applyStatus are the only writers of both.
     */
    private var activeTemperature: Temperature? = null
    private var scheduledTemperature: Temperature? = null
    private var internalTemperature: Float? = null
    private var externalTemperature: Float? = null
    private var hvacStatusOn = false
    private var nextHvacStartDate: String? = null

    init {
        // The guard avoids a second registration of the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Posts the current snapshot tagged EVENT_HVAC_STATUS. With a null source event the status is
     * "SUCCESS" with no error; otherwise the source's status and error are copied, so listeners
     * also learn about failed status requests.
     */
    private fun publishStatus(
        getHvacStatusEvent: GetDataEvent?
    ) {
        val climate = Climate(
            activeTemperature,
            scheduledTemperature,
            internalTemperature,
            externalTemperature,
            hvacStatusOn,
            nextHvacStartDate
        )
        var temperatureEvent = GetDataEvent(
            "SUCCESS",
            null,
            climate,
            "EVENT_HVAC_STATUS"
        )
        if (getHvacStatusEvent != null) {
            temperatureEvent = GetDataEvent(
                getHvacStatusEvent.getStatus(),
                getHvacStatusEvent.getError(),
                climate,
                "EVENT_HVAC_STATUS"
            )
        }
        EventBus.getDefault().post(temperatureEvent)
    }

    /**
     * Always reports "SUCCESS" under the EVENT_HVAC_UPDATE tag, even when it is called after a
     * failed or non-final result; listeners must inspect the Climate contents rather than the
     * status.
     */
    private fun publishUpdate() {
        val climate = Climate(
            activeTemperature,
            scheduledTemperature,
            internalTemperature,
            externalTemperature,
            hvacStatusOn,
            nextHvacStartDate
        )
        val temperatureEvent = GetDataEvent(
            "SUCCESS",
            null,
            climate,
            "EVENT_HVAC_UPDATE"
        )
        EventBus.getDefault().post(temperatureEvent)
    }

    /**
     * Returns null when hasVehicleVin is false, and also when any link of the user context,
     * vehicle and VIN chain is null.
     */
    private val contextVin: String?
        get() = if (!NCIApplication.hasVehicleVin()) null else NCIApplication.getCurrentUserContext()
            ?.getCurrentVehicle()
            ?.getVin()

    /**
     * Matches either action name without regard to case, so "hvacstart" qualifies. Any other
     * action makes onCallActionSetTemperatureEvent ignore the event.
     */
    private fun isHvacStartAction(action: String): Boolean {
        return action.equals("HvacStart", ignoreCase = true) || action.equals(
            "HvacStartOneTIme",
            ignoreCase = true
        )
    }

    /**
     * Uses the same null rule as contextVin, but reads the VIN through getCurrentVehicle2. Only
     * onRepeatStatusUpdated uses it.
     */
    private val vehicleVin: String?
        get() = if (!NCIApplication.hasVehicleVin() || NCIApplication.getInstance2() == null || NCIApplication.getInstance2()
                .getCurrentVehicle2() == null || NCIApplication.getInstance2()
                .getCurrentVehicle2()?.getVin() == null
        ) {
            null
        } else {
            NCIApplication.getInstance2().getCurrentVehicle2()?.getVin()
        }

    /**
     * Routes by action, ignoring case. A "start" with no start date, or one already started,
     * becomes active; any other "start" becomes scheduled. "stop" clears active and "cancel"
     * clears scheduled. Unknown actions change nothing but still publish.
     */
    private fun handleSetTemperature(temperature: Temperature?) {
        if (temperature == null) return
        if ("start".equals(temperature.action, ignoreCase = true)) {
            if (temperature.getStartDate() == null || temperature.isStarted) {
                activeTemperature = temperature
            } else {
                scheduledTemperature = temperature
            }
        } else if ("stop".equals(temperature.action, ignoreCase = true)) {
            activeTemperature = null
        } else if ("cancel".equals(temperature.action, ignoreCase = true)) {
            scheduledTemperature = null
        }
        publishUpdate()
    }

    private fun applyStatus(status: TemperatureStatus?) {
        if (status == null) return
        // When the server reports HVAC on but no active request is known, this synthesizes a
        // "start" request stamped with the current time and the saved target temperature. An
        // existing active request is never replaced here.
        if (status.isHvacStatusOn && activeTemperature == null) {
            activeTemperature = Temperature()
            activeTemperature?.action = "start"
            val now = Calendar.getInstance()
            now.timeInMillis = now.timeInMillis
            activeTemperature?.startDateTime = DateTimeUtils.formatIsoTimestamp(now.time)
            activeTemperature?.targetTemperature = ClimateUtils.getSavedTemperature()
        }
        hvacStatusOn = status.isHvacStatusOn
        // A schedule is synthesized only if none is known yet. Its target is the current internal
        // reading widened to Double, so 21.5f becomes 21.5.
        if (status.nextHvacStartDate != null && scheduledTemperature == null) {
            scheduledTemperature = Temperature()
            scheduledTemperature?.startDateTime = status.nextHvacStartDate
            val internalTemperature = status.internalTemperature
            scheduledTemperature?.targetTemperature = internalTemperature?.toDouble()
        }
        // The readings are overwritten even when the status carries null, so stale values do not
        // survive a partial status.
        internalTemperature = status.internalTemperature
        externalTemperature = status.externalTemperature
        nextHvacStartDate = status.nextHvacStartDate
        publishUpdate()
    }

    /**
     * Hands a successfully posted start or schedule to the push manager with the flag set to true;
     * a null result is ignored.
     */
    private fun postTemperature(temperature: Temperature?) {
        if (temperature != null) {
            BaseApplication.getPushManagerInstance().addRequestResponse(temperature, true)
        }
    }

    override fun onTemperatureUpdated(temperature: Temperature, eventType: String) {
        val vin = contextVin
        if (vin != null) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .getRemoteConfigService().updateTemperature(vin, temperature, eventType)
        }
    }

    override fun onTemperatureStatusUpdated(
        status: TemperatureStatus?,
        eventType: String?
    ) {
        val vin = contextVin
        // The request is dropped silently unless the VIN, the status and the eventType are all
        // present.
        if (vin != null && status != null) {
            val serviceRegistry = NCIApplication.getInstance2().getServiceManager() as ServiceRegistry
            if (eventType != null) {
                serviceRegistry.getRemoteConfigService().setTemperatureStatus(vin, status, eventType)
            }
        }
    }

    override fun onClimateStarted() {
        if (!NCIApplication.hasVehicleVin()) return
        val vin = contextVin
        // The registry is cast before the VIN is checked, so a failed cast surfaces even when no
        // request would be sent.
        val serviceRegistry = NCIApplication.getInstance2().getServiceManager() as ServiceRegistry
        if (vin != null) {
            serviceRegistry.getRemoteConfigService().requestHvacRepeat(vin)
        }
    }

    override fun onClimateStopped() {
        val vin = contextVin
        // Unlike onTemperatureUpdated, this check also rejects an empty VIN string.
        if (NCIApplication.hasVehicleVin() && vin != null && vin.isNotEmpty()) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .getRemoteConfigService().requestHvacSchedule(vin)
        }
    }

    override fun onScheduleSettingsUpdated(hvacScheduleSettings: HvacScheduleSettings) {
        val vin = contextVin
        if (NCIApplication.hasVehicleVin() && vin != null && vin.isNotEmpty()) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .getRemoteConfigService().postHvacSchedule(vin, hvacScheduleSettings)
        }
    }

    override fun onClimateRefresh() {
        val vin = contextVin
        if (vin != null) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .getRemoteConfigService().refreshHvacStatus(vin)
        }
    }

    override fun onRepeatStatusUpdated(status: HvacRepeatStatus?) {
        val vin = vehicleVin
        // This override resolves its VIN through vehicleVin rather than contextVin.
        if (NCIApplication.hasVehicleVin() && vin != null && status != null) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .getRemoteConfigService().postHvacRepeat(vin, status)
        }
    }

    /**
     * Re-requests the HVAC status under the same tag that onResultTemperatureStatus listens for.
     */
    override fun onClimateError(apiKeyType: String) {
        val vin = contextVin
        if (vin != null) {
            (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry)
                .getRemoteConfigService().requestHvacStatus(vin, apiKeyType, "EVENT_GET_HVAC_STATUS")
        }
    }

    /**
     * Handles only the final status of an HVAC start action. On success the response is cast to
     * Temperature, and any other type throws ClassCastException. A snapshot is published for
     * failures as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallActionSetTemperatureEvent(event: PushMatchEvent) {
        val actionType = event.getActionType()
        if (!isHvacStartAction(actionType)) {
            return
        }
        if (event.isFinalStatus) {
            if (event.isSuccess) {
                val data = event.getResponse()
                val temperature = data as Temperature
                handleSetTemperature(temperature)
            }
            publishUpdate()
        }
    }

    /**
     * All three GetDataEvent subscribers receive every GetDataEvent, including the snapshots this
     * class posts itself, so each filters by tag. On success the status is applied, and the
     * outcome is then always forwarded through publishStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultTemperatureStatus(statusEvent: GetDataEvent) {
        if (statusEvent.matchesTag("EVENT_GET_HVAC_STATUS")) {
            if (statusEvent.isSuccess()) {
                val status = statusEvent.getData() as TemperatureStatus?
                applyStatus(status)
            }
            publishStatus(statusEvent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultTemperatureUpdateEvent(updateEvent: GetDataEvent) {
        // The event's tag is copied onto the Temperature before it reaches the push manager, which
        // lets the posted object be matched to the request type that produced it.
        if (updateEvent.matchesTag("EVENT_POST_HVAC_START") || updateEvent.matchesTag("EVENT_POST_HVAC_SCHEDULE_ONETIME")) {
            val getData = updateEvent.getData()
            if (getData != null) {
                val temperature = getData as Temperature?
                if (temperature != null) {
                    temperature.tag = updateEvent.tag
                }
            }
            if (updateEvent.isSuccess()) {
                postTemperature(updateEvent.getData() as Temperature?)
            }
            publishUpdate()
        }
    }

    /**
     * After this call the instance receives no more bus events, but its callbacks can still send
     * requests.
     */
    override fun shutdown() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
