/*
 * Implements BatteryService by turning each public call into background work. That work is either
 * a Runnable handed to the app's task executor or a coroutine launched on GlobalScope. Every
 * public method does nothing, and posts nothing, while NCIApplication reports isReadyForSync as
 * true. The request a public method triggers is set by the task or function it launches, not by
 * its name; for example, fetchBatteryStatus runs deleteChargeValueForNotification. Each worker
 * follows the same path: an optional feature check on the current vehicle that posts an ERROR
 * GetDataEvent, then a cache lookup keyed by getApiKey, then otherwise a handleCall with an API
 * key name and an event name. Results and errors reach callers only through event-bus posts.
 */
package app.battery

import org.greenrobot.eventbus.EventBus
import androidx.annotation.WorkerThread
import app.bottomsheet.GetDataEvent
import app.events.SyncMessageEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging.NciLog
import org.valmedex.service.core.cross.manager.polling.BatteryPollingManager
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.battery.model.BatteryStatus
import org.valmedex.service.nci.battery.model.ChargeScheduleSettings
import org.valmedex.service.nci.battery.model.ChargeValueAttributes
import org.valmedex.service.nci.battery.model.SetLimitAttributes
import org.valmedex.service.nci.battery.model.TypeOfSummary
import org.valmedex.service.nci.battery.model.V2lStateAttributes
import org.valmedex.service.nci.garritix.NCIApplication
import app.server2.ServerProvider

/**
 * Declares no fields, so each request is described entirely by the arguments captured in its task
 * or coroutine.
 */
class RemoteChargingService : BaseService(), BatteryService {

    /**
     * Runs getChargingSettingsForEvent, and the caller's eventType becomes the event name for the
     * cache lookup, the error event and the reply, so listeners must subscribe to whatever string
     * the caller passes.
     */
    override fun setChargeMode(vin: String, eventType: String) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            // The first argument to execute is 0 here and in most methods; fetchChargeSettings and
            // updateChargeSchedule pass 3 instead.
            application.appComponent.taskExecutor.execute(
                0,
                EventChargingSettingsTask(vin, eventType)
            )
        }
    }


    /**
     * Runs getCharges through ChargesTask, passing offset and limit through unchanged, nulls
     * included.
     */
    override fun setChargeRange(vin: String?, offset: Int?, limit: Int?) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            application.appComponent.taskExecutor.execute(
                0,
                ChargesTask(vin, offset, limit)
            )
        }
    }

    /**
     * Runs getChargeHistory through ChargeHistoryTask; the typeOfSummary enum is turned into a
     * string only inside the worker.
     */
    override fun fetchSummary(vin: String?, typeOfSummary: TypeOfSummary, offset: Int?, limit: Int?) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            application.appComponent.taskExecutor.execute(
                0,
                ChargeHistoryTask(vin, typeOfSummary, offset, limit)
            )
        }
    }

    override fun setChargeValue(vin: String, chargeValue: ChargeValueAttributes) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            // GlobalScope coroutines are not tied to any caller's lifecycle, so the request keeps
            // running after the caller goes away.
            GlobalScope.launch {
                postChargeValueForNotification(vin, chargeValue)
            }
        }
    }

    /**
     * Launches postSetLimitMinimumCharge, which replies under EVENT_POST_SETLIMITMINIMUM_CHARGE.
     */
    override fun setChargeLimits(vin: String, chargeValue: SetLimitAttributes) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            GlobalScope.launch {
                postSetLimitMinimumCharge(vin, chargeValue)
            }
        }
    }


    /**
     * Launches getV2lSettings, so listeners receive EVENT_GET_V2L_SETTINGS from this call.
     */
    override fun cancelScheduledCharge(vin: String) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            GlobalScope.launch {
                getV2lSettings(vin)
            }
        }
    }

    /**
     * Runs postChargeSchedule on the executor; that worker checks the vehicle's schedule features
     * before sending anything.
     */
    override fun setChargeSchedule(vin: String, chargeSchedule: ChargeScheduleSettings) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            application.appComponent.taskExecutor.execute(
                0,
                PostChargeScheduleTask(vin, chargeSchedule)
            )
        }
    }

    /**
     * Launches postV2lMinimumBatteryLevel, which sends the V2lStateAttributes object as given,
     * without calling createRequestBody.
     */
    override fun setV2lState(vin: String, socLimitationValue: V2lStateAttributes) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            GlobalScope.launch {
                postV2lMinimumBatteryLevel(vin, socLimitationValue)
            }
        }
    }

    /**
     * Runs refreshBatteryStatus through RefreshBatteryStatusTask, which also posts a
     * SyncMessageEvent for ChargingCardViewModel when it finishes.
     */
    override fun fetchV2lState(vin: String) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            application.appComponent.taskExecutor.execute(
                0,
                RefreshBatteryStatusTask(vin)
            )
        }
    }

    /**
     * Launches deleteChargeValueForNotification, replying under
     * EVENT_DELETE_CHARGE_VALUE_FOR_NOTIFICATION.
     */
    override fun fetchBatteryStatus(vin: String) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            GlobalScope.launch {
                deleteChargeValueForNotification(vin)
            }
        }
    }

    /**
     * Runs getChargingSettings, which has no feature check or cache lookup and always replies
     * under EVENT_GET_CHARGING_SETTINGS.
     */
    override fun fetchChargeSettings(vin: String) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            application.appComponent.taskExecutor.execute(
                3,
                ChargingSettingsTask(vin)
            )
        }
    }

    /**
     * Launches getChargingLimit, which goes straight to handleCall with no cache lookup.
     */
    override fun refreshBattery(vin: String) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            GlobalScope.launch {
                getChargingLimit(vin)
            }
        }
    }

    /**
     * Runs getBatteryStatus; with forceRefresh set and no cached event, this starts
     * BatteryPollingManager polling instead of a single request.
     */
    override fun updateChargeSchedule(vin: String, apiKeyType: String, apiKeyLabel: String?, forceRefresh: Boolean) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            application.appComponent.taskExecutor.execute(
                3,
                BatteryStatusTask(vin, apiKeyType, apiKeyLabel, forceRefresh)
            )
        }
    }

    /**
     * The task classes are inner so that run() can call the outer class's private workers. Each
     * one captures its arguments at construction and forwards them unchanged.
     */
    private inner class ChargesTask(private val vin: String?, private val offset: Int?, private val limit: Int?) :
        Runnable {
        override fun run() {
            getCharges(vin, offset, limit)
        }
    }

    private inner class ChargingSettingsTask(private val vin: String) : Runnable {
        override fun run() {
            getChargingSettings(vin)
        }
    }

    private inner class BatteryStatusTask(
        private val vin: String,
        private val apiKeyType: String,
        private val apiKeyLabel: String?,
        private val forceRefresh: Boolean
    ) : Runnable {
        override fun run() {
            getBatteryStatus(vin, apiKeyType, apiKeyLabel, forceRefresh)
        }
    }

    private inner class ChargeHistoryTask(
        private val vin: String?,
        private val typeOfSummary: TypeOfSummary,
        private val offset: Int?,
        private val limit: Int?
    ) : Runnable {
        override fun run() {
            getChargeHistory(vin, typeOfSummary, offset, limit)
        }
    }

    private inner class PostChargeScheduleTask(
        private val vin: String,
        private val chargeSchedule: ChargeScheduleSettings
    ) : Runnable {
        override fun run() {
            postChargeSchedule(vin, chargeSchedule)
        }
    }

    private inner class EventChargingSettingsTask(private val vin: String, private val eventType: String) : Runnable {
        override fun run() {
            getChargingSettingsForEvent(vin, eventType)
        }
    }

    /**
     * Used only by fetchV2lState.
     */
    private inner class RefreshBatteryStatusTask(private val vin: String) : Runnable {
        override fun run() {
            refreshBatteryStatus(vin)
        }
    }

    /**
     * Deletes the charge value set for notifications.
     */
    @WorkerThread
    private fun deleteChargeValueForNotification(vin: String) {
        // The same type from getApiKey is used for the cache lookup and as handleCall's type, so
        // both work with one key.
        val type = getApiKey(vin, "delete_charge_value_for_notification")
        val event: GetDataEvent? = getDataEventFromCache(type, "EVENT_DELETE_CHARGE_VALUE_FOR_NOTIFICATION")
        // On a cache hit, the return inside let leaves the whole function after posting. The elvis
        // run block executes only when the cache gave null. The other cached workers repeat this
        // shape.
        event?.let {
            eventBus.post(event)
            return
        } ?: run {
            // The server call is built inside run, so no request object is created when the cache
            // answers.
            handleCall(
                (this.application.appSettings as ServerProvider).getBatteryServer(true)
                    .deleteChargeValueForNotification(vin),
                type,
                "delete_charge_value_for_notification",
                "EVENT_DELETE_CHARGE_VALUE_FOR_NOTIFICATION",
            )
        }
    }


    /**
     * Fetches the minimum charge limit.
     */
    @WorkerThread
    private fun getChargingLimit(vin: String) {
        // Unlike its neighbours, this worker never checks getDataEventFromCache, so each call
        // reaches handleCall.
        handleCall(
            (this.application.appSettings as ServerProvider).getBatteryServer(true).getChargingLimit(vin),
            getApiKey(vin, "get_minimum_charge_limit"),
            "get_minimum_charge_limit",
            "EVENT_GET_CHARGING_LIMIT",
        )
    }

    /**
     * Posts the minimum charge limit.
     */
    @WorkerThread
    private fun postSetLimitMinimumCharge(vin: String, attributes: SetLimitAttributes) {
        val type = getApiKey(vin, "post_minimum_charge_limit")
        val event: GetDataEvent? = getDataEventFromCache(type, "EVENT_POST_SETLIMITMINIMUM_CHARGE")
        event?.let {
            eventBus.post(event)
            return
        } ?: run {
            // attributes.createRequestBody() is evaluated only on a cache miss.
            handleCall(
                (this.application.appSettings as ServerProvider).getBatteryServer(true)
                    .postSetLimitMinimumCharge(vin, attributes.createRequestBody()),
                type,
                "post_minimum_charge_limit",
                "EVENT_POST_SETLIMITMINIMUM_CHARGE",
            )
        }
    }

    /**
     * Fetches the charges of the vehicle.
     */
    @WorkerThread
    private fun getCharges(vin: String?, offset: Int?, limit: Int?) {
        // The feature check runs only when currentVehicle is non-null. With no current vehicle,
        // the code goes straight to the cache and network. A vehicle without charging history gets
        // an error event and no request.
        NCIApplication.getInstance().currentVehicle?.let {
            if (!it.hasChargingHistory()) {
                // The error event carries "ERROR", an AppError built from the exception, null data
                // and the same event name a normal reply uses, so one subscriber sees both
                // outcomes.
                val errorEvent = GetDataEvent(
                    "ERROR",
                    AppError.fromException(IllegalAccessException("UID not available for current vehicle")),
                    null,
                    "EVENT_GET_CHARGES"
                )
                eventBus.post(errorEvent)
                return
            }
        }
        val type = getApiKey(vin, "get_charges")
        val event: GetDataEvent? = getDataEventFromCache(type, "EVENT_GET_CHARGES")
        event?.let {
            eventBus.post(event)
            return
        } ?: run {
            // Uses getBatteryServerDefault instead of getBatteryServer. vin.orEmpty() sends an
            // empty string for a null vin, while getApiKey above received the nullable vin as it
            // was.
            handleCall(
                (this.application.appSettings as ServerProvider).getBatteryServerDefault()
                    .getCharges(vin.orEmpty(), offset, limit),
                type,
                "get_charges",
                "EVENT_GET_CHARGES",
            )
        }
    }

    /**
     * Fetches the charge history, summarised by day or by month.
     */
    @WorkerThread
    private fun getChargeHistory(vin: String?, summaryType: TypeOfSummary, offset: Int?, limit: Int?) {
        // Same gate as getCharges, but the error is reported under EVENT_GET_CHARGE_HISTORY.
        NCIApplication.getInstance().currentVehicle?.let {
            if (!it.hasChargingHistory()) {
                val errorEvent = GetDataEvent(
                    "ERROR",
                    AppError.fromException(IllegalAccessException("UID not available for current vehicle")),
                    null,
                    "EVENT_GET_CHARGE_HISTORY"
                )
                eventBus.post(errorEvent)
                return
            }
        }
        val type = getApiKey(vin, "get_charge_history")
        val event: GetDataEvent? = getDataEventFromCache(type, "EVENT_GET_CHARGE_HISTORY")
        event?.let {
            eventBus.post(event)
            return
        } ?: run {
            // Only TypeOfSummary.DAY maps to "day"; every other constant maps to "month". For
            // example, a DAY summary requests "day" and anything else requests "month".
            val charge : String
            if(summaryType == TypeOfSummary.DAY){
                charge = "day"
            }else{
                charge = "month"
            }
            handleCall(
                (this.application.appSettings as ServerProvider).getBatteryServerDefault()
                    .getChargeHistory(vin.orEmpty(), charge, offset, limit),
                type,
                "get_charge_history",
                "EVENT_GET_CHARGE_HISTORY",
            )
        }
    }

    /**
     * Fetches the battery status, or hands over to the polling manager when [forceRefresh] is set.
     */
    private fun getBatteryStatus(vin: String, apiKeyType: String, apiKeyLabel: String?, forceRefresh: Boolean) {
        // Logs the raw apiKeyType before the feature check, so the log line appears even when the
        // request is refused.
        NciLog.warnDefault("Refresh api key$apiKeyType")
        NCIApplication.getInstance().currentVehicle?.let {
            if (!it.hasFeatureBattery()) {
                val errorEvent = GetDataEvent(
                    "ERROR",
                    AppError.fromException(IllegalAccessException("UID not available for current vehicle")),
                    null,
                    "EVENT_GET_BATTERY_STATUS"
                )
                eventBus.post(errorEvent)
                return
            }
        }
        val type = getApiKey(vin, apiKeyType)
        val event: GetDataEvent? = getDataEventFromCache(type, "EVENT_GET_BATTERY_STATUS")
        // Branch order matters: a cached event wins over forceRefresh. For example, forceRefresh =
        // true with a cache hit posts the cached event and never starts polling.
        when {
            event != null -> {
                eventBus.post(event)
            }

            // The polling branch posts nothing from this method and does not call handleCall.
            forceRefresh -> {
                NciLog.warn("Battery service :", "Its Polling call for battery")
                BatteryPollingManager.startPolling(BatteryPollingManager.REMOTE_ACTION_ID)
            }

            else -> {
                // apiKeyType serves both as the getApiKey name and as handleCall's key name, while
                // apiKeyLabel goes only to the server call.
                handleCall(
                    (this.application.appSettings as ServerProvider).getBatteryServer(true)
                        .getBatteryStatus(vin, apiKeyLabel),
                    type,
                    apiKeyType,
                    "EVENT_GET_BATTERY_STATUS",
                )
            }
        }
    }

    /**
     * Fetches the V2L settings.
     */
    @WorkerThread
    private fun getV2lSettings(vin: String) {
        // No vehicle feature check is made before the V2L lookup, unlike the battery and schedule
        // workers.
        val type = getApiKey(vin, "get_v2l_status")
        val event: GetDataEvent? = getDataEventFromCache(type, "EVENT_GET_V2L_SETTINGS")
        event?.let {
            eventBus.post(event)
            return
        } ?: run {
            handleCall(
                (this.application.appSettings as ServerProvider).getBatteryServer(true).getV2lSettings(vin),
                type,
                "get_v2l_status",
                "EVENT_GET_V2L_SETTINGS",
            )
        }
    }

    /**
     * Fetches the charging settings and reports them under the given event type.
     */
    @WorkerThread
    private fun getChargingSettingsForEvent(vin: String, eventType: String) {
        NCIApplication.getInstance().currentVehicle?.let {
            // Refuses only when the vehicle has neither schedule feature; either
            // hasFeatureBatteryChargeSchedule or hasFeatureBatteryChargeSchedulePZ1D lets the
            // request through.
            if (!it.hasFeatureBatteryChargeSchedule() && !it.hasFeatureBatteryChargeSchedulePZ1D()) {
                val errorEvent = GetDataEvent(
                    "ERROR",
                    AppError.fromException(IllegalAccessException("UID not available for current vehicle")),
                    null,
                    eventType
                )
                eventBus.post(errorEvent)
                return
            }
        }
        val type = getApiKey(vin, "get_charging_settings")
        // The cache type is the fixed get_charging_settings key, while the event name is the
        // caller's eventType.
        val event: GetDataEvent? = getDataEventFromCache(type, eventType)
        event?.let {
            eventBus.post(event)
            return
        } ?: run {
            // Uses getBatteryServer(false), the same as getChargingSettings and
            // postChargeSchedule, while most other workers pass true.
            handleCall(
                (this.application.appSettings as ServerProvider).getBatteryServer(false).getChargingSettings(vin),
                type,
                "get_charging_settings",
                eventType,
            )
        }
    }

    /**
     * Fetches the charging settings without checking the vehicle's features or the cache.
     */
    @WorkerThread
    private fun getChargingSettings(vin: String) {
        // Performs no feature check and no cache lookup; every call goes straight to handleCall.
        handleCall(
            (this.application.appSettings as ServerProvider).getBatteryServer(false).getChargingSettings(vin),
            getApiKey(vin, "get_charging_settings"),
            "get_charging_settings",
            "EVENT_GET_CHARGING_SETTINGS",
        )
    }

    /**
     * Posts the charge schedule.
     */
    @WorkerThread
    private fun postChargeSchedule(vin: String, settings: ChargeScheduleSettings) {
        NCIApplication.getInstance().currentVehicle?.let {
            // Written as !(a || b), this is the same condition as in getChargingSettingsForEvent:
            // the error applies only when both schedule features are absent.
            if (!(it.hasFeatureBatteryChargeSchedule() || it.hasFeatureBatteryChargeSchedulePZ1D())) {
                val errorEvent = GetDataEvent(
                    "ERROR",
                    AppError.fromException(IllegalAccessException("UID not available for current vehicle")),
                    null,
                    "EVENT_POST_CHARGE_SCHEDULE"
                )
                eventBus.post(errorEvent)
                return
            }
        }
        val type = getApiKey(vin, "post_charge_schedule")
        val event: GetDataEvent? = getDataEventFromCache(type, "EVENT_POST_CHARGE_SCHEDULE")
        event?.let {
            eventBus.post(event)
            return
        } ?: run {
            // settings.createRequestBody() runs only when the cache has no event for this type.
            handleCall(
                (this.application.appSettings as ServerProvider).getBatteryServer(false)
                    .postChargeSchedule(vin, settings.createRequestBody()),
                type,
                "post_charge_schedule",
                "EVENT_POST_CHARGE_SCHEDULE",
            )
        }
    }

    /**
     * Posts the charge value for notifications.
     */
    @WorkerThread
    private fun postChargeValueForNotification(vin: String, attributes: ChargeValueAttributes) {
        val type = getApiKey(vin, "post_charge_value_for_notification")
        val event: GetDataEvent? = getDataEventFromCache(type, "EVENT_POST_CHARGEVALUEFORNOTIFICATION")
        event?.let {
            eventBus.post(event)
            return
        } ?: run {
            // The event name EVENT_POST_CHARGEVALUEFORNOTIFICATION has no separators, unlike the
            // key name, so subscribers must match this exact string.
            handleCall(
                (this.application.appSettings as ServerProvider).getBatteryServer(true)
                    .postChargeValueForNotification(vin, attributes.createRequestBody()),
                type,
                "post_charge_value_for_notification",
                "EVENT_POST_CHARGEVALUEFORNOTIFICATION",
            )
        }
    }

    /**
     * Posts the minimum battery level (SOC limitation) for V2L.
     */
    @WorkerThread
    private fun postV2lMinimumBatteryLevel(vin: String, attributes: V2lStateAttributes) {
        val type = getApiKey(vin, "post_v2l_minimum_battery_level")
        val event: GetDataEvent? = getDataEventFromCache(type, "EVENT_POST_SOCLIMITATIONLEVEL")
        event?.let {
            eventBus.post(event)
            return
        } ?: run {
            // Passes attributes directly to postSocLimitationLevel rather than a built request
            // body.
            handleCall(
                (this.application.appSettings as ServerProvider).getBatteryServer(true)
                    .postSocLimitationLevel(vin, attributes),
                type,
                "post_v2l_minimum_battery_level",
                "EVENT_POST_SOCLIMITATIONLEVEL",
            )
        }
    }

    /**
     * Requests a battery status refresh, then tells the charging card that syncing has ended.
     */
    @WorkerThread
    private fun refreshBatteryStatus(vin: String) {
        NCIApplication.getInstance().currentVehicle?.let {
            if (!it.hasFeatureBattery()) {
                // On the error path the GetDataEvent goes to eventBus, and then a SyncMessageEvent
                // is posted before returning, so the charging card is told syncing ended even when
                // nothing was sent.
                val errorEvent = GetDataEvent(
                    "ERROR",
                    AppError.fromException(IllegalAccessException("UID not available for current vehicle")),
                    null,
                    "EVENT_POST_REFRESH_BATTERY_STATUS"
                )
                eventBus.post(errorEvent)
                // The sync message goes through EventBus.getDefault() rather than the eventBus
                // property used for data events.
                EventBus.getDefault().post(SyncMessageEvent("ChargingCardViewModel", false))
                return
            }
        }
        val apiKeyType = getApiKey(vin, "post_refresh_battery_status")
        val event: GetDataEvent? = getDataEventFromCache(apiKeyType, "EVENT_POST_REFRESH_BATTERY_STATUS")
        // Unlike the other workers, this let has no return, so both the cache-hit and the network
        // branches fall through to the sync message below.
        event?.let {
            eventBus.post(event)
        } ?: run {
            handleCall(
                (this.application.appSettings as ServerProvider).getBatteryServer(false)
                    .getBatteryRefreshServer(vin, BatteryStatus.createRequestBody()),
                apiKeyType,
                "post_refresh_battery_status",
                "EVENT_POST_REFRESH_BATTERY_STATUS",
            )
        }
        // Posted right after the cache post or the handleCall invocation returns, with false as
        // its flag, on every non-error path.
        EventBus.getDefault().post(SyncMessageEvent("ChargingCardViewModel", false))
    }
}
