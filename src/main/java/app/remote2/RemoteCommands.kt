/*
 * Turns the vehicle remote-control requests of ClimateControlView into remote-server calls,
 * covering lock, engine, horn and lights, charging, climate, HVAC schedule, PIN code and wake-up.
 * Each public override does nothing while NCIApplication reports isReadyForSync. Otherwise it
 * hands the work to a private method, either as a Runnable on the app's task executor or as a
 * GlobalScope coroutine, so the caller never blocks. Most private methods check a vehicle feature
 * flag, build a key with getApiKey, and post the event that getDataEventFromCache returns for that
 * key if there is one. Otherwise they create a Retrofit Call and pass it to handleCall with the
 * key, an action name and the event id that listeners wait for. A failed feature check posts an
 * "ERROR" GetDataEvent under that same event id.
 */
package app.remote2

import app.base.BaseApplication
import app.climate.ClimateUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.bottomsheet.GetDataEvent
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging.NciLog
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.climate.model.HvacRepeatStatus
import org.valmedex.service.nci.climate.model.HvacScheduleSettings
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.nci.remote.model.LockStatus
import org.valmedex.service.nci.remote.model.PinCodeStatus
import org.valmedex.service.nci.remote.model.VehicleControls
import org.valmedex.service.nci.remote.model.VehicleControlsRES
import org.valmedex.service.nci.remote.model.WakeUpStatus
import org.valmedex.service.nci.remote.model.engine.EngineStatus
import org.valmedex.service.nci.remote.model.temperature.RefreshTemperatureStatus
import org.valmedex.service.nci.remote.model.temperature.Temperature
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import retrofit2.Call
import app.crypto.NciPreferences
import app.util.BrandRegion

/**
 * Every override returns silently while isReadyForSync is true, and no event is posted in that
 * case. A screen waiting on an event id gets no answer for a request made then.
 */
class RemoteCommands : BaseService(), ClimateControlView {

    override fun wakeUpVehicle(vin: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            // The Runnable calls wakeUpVehicleNow when the executor runs it. Its privacy, SVT and
            // cross-badged guards are therefore read at run time, not at the moment of this call.
            application.appComponent.taskExecutor.execute(3, WakeUpVehicleTask(vin))
        }
    }

    /**
     * Takes no VIN; postPinCodeStatus2 reads the VIN of the current vehicle when the task runs,
     * and sends nothing if there is none.
     */
    override fun setPinCodeStatus(status: Boolean) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(0, SetPinCodeStatusTask(status))
        }
    }

    /**
     * The task ends in hvacSchedule, which returns without posting any event for a vehicle that
     * doesn't qualify.
     */
    override fun requestHvacSchedule(vin: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(0, HvacScheduleTask(vin))
        }
    }

    /**
     * Reads the same schedule endpoint as requestHvacSchedule, but answers on
     * EVENT_GET_HVAC_SCHEDULE_FOR_REPEAT so the two callers can tell their results apart.
     */
    override fun requestHvacRepeat(vin: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(3, HvacRepeatTask(vin))
        }
    }

    override fun lockUnlock(vin: String, action: String, target: String, pin: String?, id: String?) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so
            // lockUnlockVehicle and handleCall run off the calling thread and are not cancelled
            // when the caller goes away.
            val scope = GlobalScope
            scope.launch(block = {
                lockUnlockVehicle(vin, action, target, pin, id)
            })
        }
    }

    /**
     * The caller's eventType is used both as the action part of the cache key and as the event id
     * the answer is posted under.
     */
    override fun requestPinCodeStatus(vin: String, eventType: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(0, PinCodeStatusTask(vin, eventType))
        }
    }

    override fun postHvacSchedule(vin: String, hvacSchedules: HvacScheduleSettings) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(0, PostHvacScheduleTask(vin, hvacSchedules))
        }
    }

    override fun postHvacRepeat(vin: String, hvacSchedules: HvacRepeatStatus) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(0, PostHvacRepeatTask(vin, hvacSchedules))
        }
    }

    /**
     * The caller chooses eventType, which becomes the event id of the cached or fresh result in
     * lanveVik.
     */
    override fun sendLanveVik(targetType: String, vin: String, action: String, duration: Int,
                                target: String, pin: String?, eventType: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            val scope = GlobalScope
            scope.launch(block = {
                lanveVik(targetType, vin, action, duration, target, pin, eventType)
            })
        }
    }

    override fun engineStart(vin: String, action: String, id: String?) {
        // Early-return form of the same isReadyForSync guard the other overrides use; the
        // behaviour is the same.
        if (NCIApplication.getInstance2().isReadyForSync) return
        val scope = GlobalScope
        scope.launch(block = {
            engineStartNow(vin, action, id)
        })
    }

    override fun requestEngineStatus(vin: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            val scope = GlobalScope
            scope.launch(block = {
                if (BrandRegion.isIndia()) {
                    engineStatus(vin, action = "get_res_status", id = "EVENT_RES_STATUS_REQUEST")
                } else
                    engineStatus(vin, action = "post_request_res_status", id = "EVENT_REQUEST_REMOTE_ENGINE_STATUS")
            })
        }
    }

    override fun requestLockStatus(vin: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            val scope = GlobalScope
            scope.launch(block = {
                lockStatus(vin)
            })
        }
    }

    /**
     * apiKeyType is passed on as the action, so it forms the cache key and is what handleCall
     * receives as the action name.
     */
    override fun requestHvacStatus(vin: String, apiKeyType: String, eventType: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            val scope = GlobalScope
            scope.launch(block = {
                hvacStatus(vin, apiKeyType, eventType)
            })
        }
    }

    override fun refreshHvacStatus(vin: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            val scope = GlobalScope
            scope.launch(block = {
                refreshHvacStatusNow(vin)
            })
        }
    }

    // the count argument is not used, the lock status is always fetched once
    override fun refreshLockStatus(vin: String, count: Int) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            val scope = GlobalScope
            scope.launch(block = {
                lockStatus(vin)
            })
        }
    }

    override fun startCharging(vin: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            val scope = GlobalScope
            scope.launch(block = {
                chargingStart(vin)
            })
        }
    }

    /**
     * Engine start/stop/adjust that carries heater and defrost settings, sent to the
     * engineStartRES endpoint instead of engineStart.
     */
    private fun engineStartWithStatus(vin: String, action: String, temperature: TemperatureStatus?) {
        // createSeatHeaterControls returns null when temperature is null. The let block is then
        // skipped: nothing is sent and no event is posted.
        val controls = createSeatHeaterControls(temperature, action)
        controls?.let {
            // The command is stored in the bridge before the cache lookup, so it is recorded even
            // when a cached event answers the request.
            BaseApplication.getInstance().bridge.ccs2HvacCommand = action
            // Same key as engineStartNow, so for the same VIN and action an event cached by either
            // path can answer the other.
            val api = getApiKey("$vin-$action", "post_engine_start")
            // Only "start" maps to the start event. "stop", "adjust" and any other action are
            // reported as EVENT_REMOTE_ENGINE_STOP.
            val id = if (action.equals("start", ignoreCase = true)) "EVENT_REMOTE_ENGINE_START" else "EVENT_REMOTE_ENGINE_STOP"
            val event = getDataEventFromCache(api, id)
            if (event != null) {
                eventBus.post(event)
                return
            }
            val call = (application.appSettings as? INCIServerManager)?.remoteServerDefault?.engineStartRES(vin, controls.createRequestBody())
            call?.let { handleCall(it, api, "post_engine_start", id) }
        }
    }

    override fun startEngineWithStatus(vin: String, action: String, temperature: TemperatureStatus?) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            val scope = GlobalScope
            scope.launch(block = {
                engineStartWithStatus(vin, action, temperature)
            })
        }
    }

    override fun updateTemperature(vin: String, temperature: Temperature, eventType: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            val scope = GlobalScope
            scope.launch(block = {
                updateTemperatureNow(vin, temperature, eventType)
            })
        }
    }

    /**
     * Goes through the executor to updateTemperatureStatusNow, which uses the
     * updateTemperatureForPz1d endpoint rather than updateTemperature.
     */
    override fun setTemperatureStatus(vin: String, temperatureStatus: TemperatureStatus, eventType: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(0, TemperatureStatusTask(vin, temperatureStatus, eventType))
        }
    }

    override fun stopCharging(vin: String) {
        if (!NCIApplication.getInstance2().isReadyForSync) {
            application.appComponent.taskExecutor.execute(0, ChargingStopTask(vin))
        }
    }

    /**
     * Horn and lights command. The key includes VIN, action and target, so "V1-flash-X" and
     * "V1-horn-X" are looked up separately.
     */
    private fun lanveVik(targetType: String, vin: String, action: String, duration: Int, target: String, pin: String?, eventType: String) {
        val key = getApiKey("$vin-$action-$target", "post_horn_lights")
        val body = VehicleControls(targetType, action, null, duration, target, pin)
        val evt = getDataEventFromCache(key, eventType)
        if (evt != null) {
            eventBus.post(evt)
            return
        }
        // Logs only the action of a copy built without the pin, writing a single space when the
        // action is null.
        NciLog.warnDefault(VehicleControls(targetType, action, null, duration, target, "").action ?: " ")
        val call = (application.appSettings as? INCIServerManager)?.remoteServerDefault?.lanveVik(vin, body)
        call?.let { handleCall(it, key, "post_horn_lights", eventType) }
    }

    /**
     * Plain engine start/stop without heater settings. It mirrors engineStartWithStatus's key and
     * event id choice but calls the engineStart endpoint.
     */
    private fun engineStartNow(vin: String, action: String, id: String?) {
        val body = VehicleControls("EngineStart", action, null, 0, "", id)
        val apiKey = getApiKey("$vin-$action", "post_engine_start")
        val event_id = if (action.equals("start", ignoreCase = true)) "EVENT_REMOTE_ENGINE_START" else "EVENT_REMOTE_ENGINE_STOP"
        val event = getDataEventFromCache(apiKey, event_id)
        if (event != null) {
            eventBus.post(event)
        } else {
            val call = (application.appSettings as? INCIServerManager)?.remoteServerDefault?.engineStart(vin, body)
            call?.let { handleCall(it, apiKey, "post_engine_start", event_id) }
        }
    }

    private fun engineStatus(vin: String, action: String, id: String) {
        val vehicle = NCIApplication.getInstance2().currentVehicle2
        // Proceeds when there is no current vehicle, or when hasFeatureRemoteStartEngine() is not
        // false. A vehicle that reports false gets the ERROR event under the caller's id instead
        // of a request.
        if (vehicle == null || NCIApplication.getInstance2().currentVehicle2?.hasFeatureRemoteStartEngine() != false) {
            val api = getApiKey(vin, action)
            val event = getDataEventFromCache(api, id)
            if (event != null) {
                eventBus.post(event)
                return
            }
            // The endpoint choice must match the action and id chosen in requestEngineStatus: the
            // India path has no request body, the other path sends a fresh EngineStatus body.
            if (BrandRegion.isIndia()) {
                (application.appSettings as? INCIServerManager)?.remoteServerDefault
                        ?.getEngineStatusRES(vin)
                        ?.let { handleCall(it, api, action, id) }
            } else {
                (application.appSettings as? INCIServerManager)?.remoteServerDefault
                        ?.getEngineStatus(vin, EngineStatus().createRequestBody())
                        ?.let { handleCall(it, api, action, id) }
            }
        } else {
            // The error reuses the request's event id, so the listener waiting for the engine
            // status receives the failure on the same channel.
            val uidError = GetDataEvent("ERROR", AppError.fromException(IllegalAccessException("UID not available for current vehicle")),  null, id)
            eventBus.post(uidError)
        }
    }

    /**
     * Skips the cache lookup that the other readers do. It builds the same "get_hvac_schedule" key
     * as hvacSchedule, differing only in the event id passed to handleCall.
     */
    private fun hvacRepeatSchedule(vin: String) {
        if (NCIApplication.getInstance2().getCurrentVehicle2() == null) return
        val api = getApiKey(vin, "get_hvac_schedule")
        var response: Call<HvacRepeatStatus>? = null
        (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
            response = it.getHvacScheduleSettings(vin)
            response?.let { handleCall(it, api, "get_hvac_schedule", "EVENT_GET_HVAC_SCHEDULE_FOR_REPEAT") }
        }
    }

    private fun hvacSchedule(vin: String) {
        val vehicle = NCIApplication.getInstance2().currentVehicle2
        // Because && binds tighter than ||, this returns when there is no vehicle, or when the app
        // is not cross-badged CCS, the vehicle is not FE0, and it is either not FE0-24 or lacks
        // the HVAC scheduler. Example: an FE0-24 with the scheduler proceeds, while an FE0-24
        // without it returns with no event.
        if (vehicle == null || !NCIApplication.getInstance2().isCrossBadgedCcs
                && !vehicle.isCurrentVehicle("FE0") && (!vehicle.isCurrentVehicle("FE0-24")
                        || !vehicle.hasFeatureHvacScheduler()))
            return
        val api = getApiKey(vin, "get_hvac_schedule")
        var response: Call<HvacScheduleSettings>? = null
        (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
            response = it.getHvacSettings(vin)
            response?.let { handleCall(it, api, "get_hvac_schedule", "EVENT_GET_HVAC_SCHEDULE")}
        }
    }

    private fun lockStatus(vin: String) {
        val vehicle = NCIApplication.getInstance2().currentVehicle2
        // Gated on hasGetFeatureLockUnlock, which is separate from hasFeatureLockUnlock used by
        // lockUnlockVehicle. Reading and sending a lock command can therefore be allowed
        // independently.
        if (vehicle == null ||
                NCIApplication.getInstance2().currentVehicle2?.hasGetFeatureLockUnlock() != false) {
            val api = getApiKey(vin, "get_lock_status")
            val event = getDataEventFromCache(api, "EVENT_GET_LOCK_STATUS")
            if (event != null) {
                eventBus.post(event)
                return
            }
            var response: Call<LockStatus>? = null
            (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
                response = it.getLockStatus(vin)
                response?.let { handleCall(it, api, "get_lock_status", "EVENT_GET_LOCK_STATUS") }
            }
        } else {
            val uidError = GetDataEvent("ERROR", AppError.fromException(IllegalAccessException("UID not available for current vehicle")),  null, "EVENT_GET_LOCK_STATUS")
            eventBus.post(uidError)
        }
    }

    /**
     * No feature check and no cache lookup. The caller's event id is also the action part of the
     * key, while handleCall always receives "get_pincode_status".
     */
    private fun pinCodeStatus(vin: String, id: String) {
        val cacheKey = getApiKey(vin, id)
        // Requires appSettings to be an INCIServerManager, since the unchecked cast throws
        // otherwise. It uses remoteServer, not remoteServerDefault like most other methods here.
        val remoteServer = (application.appSettings as INCIServerManager).remoteServer
        val call = remoteServer.getPinCodeStatus(vin)
        handleCall(call, cacheKey, "get_pincode_status", id)

    }

    private fun hvacStatus(vin: String, action: String, id: String) {
        NciLog.warnDefault("Remote get hvac status  " + action)
        val vehicle = NCIApplication.getInstance2().currentVehicle2
        // EVENT_GET_HVAC_STATUS_FOR_ENGINE bypasses the feature flag, so a vehicle without HVAC
        // remote control can still read the temperature for the engine screen.
        if (vehicle == null || NCIApplication.getInstance2().currentVehicle2?.hasFeatureHvacRemoteControl() != false || id == "EVENT_GET_HVAC_STATUS_FOR_ENGINE") {
            val api = getApiKey(vin, action)
            val event = getDataEventFromCache(api, id)
            if (event != null) {
                eventBus.post(event)
                return
            }
            var response: Call<TemperatureStatus>? = null
            (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
                response = it.getTemperature(vin)
                response?.let {handleCall(it, api, action, id)}
            }
        } else {
            val uidError = GetDataEvent("ERROR", AppError.fromException(IllegalAccessException("UID not available for current vehicle")),  null, id)
            eventBus.post(uidError)
        }
    }

    // Builds the engine start request from the current heater states and the saved seat heater defaults
    private fun createSeatHeaterControls(tempstat: TemperatureStatus?, action: String): VehicleControlsRES? {
        // A new Moshi instance and adapter are built on every call. The parsed result goes into
        // the companion field, not a local.
        val moshi = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<SeatHeaterDefault> = moshi.adapter(SeatHeaterDefault::class.java)
        val seatHeaterDefaultString: String? = BaseApplication.getInstance().getBridge().climateDefaultSeatHeater
        try {
            // When the preference string is null, lastSeatHeaterDefault keeps whatever an earlier
            // call, on any instance, parsed.
            if (seatHeaterDefaultString != null) {
                lastSeatHeaterDefault = jsonAdapter.fromJson(seatHeaterDefaultString)
                NciLog.warnDefault("SEATHEATERPREF>>>" + lastSeatHeaterDefault.toString())
            }
        } catch (ex: IOException) {
            // On an IOException from parsing, the error is only logged and the previous
            // lastSeatHeaterDefault stays in place.
            NciLog.errorDefault("exception = $ex")
        }
        // Also covers a preference holding JSON null, for which fromJson returns null. All heater
        // defaults then become 0.
        if (lastSeatHeaterDefault == null) {
            lastSeatHeaterDefault = SeatHeaterDefault(null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null)
        }
        // Without a current status there is nothing to base the request on, and the method falls
        // through to return null.
        if (tempstat != null) {
            val frontLeftSeat: Int?
            val frontRightSeat: Int?
            val rearLeftSeat: Int?
            val rearRightSeat: Int?
            val rearCenterSeat: Int?
            val thirdLeftSeat: Int?
            val thirdRightSeat: Int?
            val steeringHeater: Int?
            val frontDefrost: Int?
            val rearDefrost: Int?
            val savedTemp: String?
            val stop: Int?
            val start: Int?
            stop = if (action.equals("stop", ignoreCase = true)) null else 0
            // Flags by action: "stop" gives stop=null and start=0, "start" gives stop=0 and
            // start=1, and "adjust" gives stop=0 and start=null. Any other action gives 0 and 0.
            start = if (action.equals("adjust", ignoreCase = true)) null else if (action.equals("start", ignoreCase = true)) 1 else 0
            // Each field follows the same rule. If the status value is null the field stays null,
            // and "stop" also gives null. A negative value (e.g. -1) gives 0, and otherwise the
            // saved default is used. Example: action "start", status 2, saved default 3 sends 3.
            frontLeftSeat = tempstat.frontLeftSeat?.let {
                val increment = it.toInt()
                if (action.equals("stop", ignoreCase = true)) null else if (increment < 0) 0 else lastSeatHeaterDefault?.frontLeftSeat
            }
            frontRightSeat = tempstat.frontRightSeat?.let {
                val increment = it.toInt()
                if (action.equals("stop", ignoreCase = true)) null else if (increment < 0) 0 else lastSeatHeaterDefault?.frontRightSeat
            }
            rearLeftSeat = tempstat.rearLeftSeat?.let {
                val increment = it.toInt()
                if (action.equals("stop", ignoreCase = true)) null else if (increment < 0) 0 else lastSeatHeaterDefault?.rearLeftSeat
            }
            rearRightSeat = tempstat.rearRightSeat?.let {
                val increment = it.toInt()
                if (action.equals("stop", ignoreCase = true)) null else if (increment < 0) 0 else lastSeatHeaterDefault?.rearRightSeat
            }
            rearCenterSeat = tempstat.rearCenterSeat?.let {
                val increment = it.toInt()
                if (action.equals("stop", ignoreCase = true)) null else if (increment < 0) 0 else lastSeatHeaterDefault?.rearCenterSeat
            }
            thirdLeftSeat = tempstat.thirdLeftSeat?.let {
                val increment = it.toInt()
                if (action.equals("stop", ignoreCase = true)) null else if (increment < 0) 0 else lastSeatHeaterDefault?.thirdLeftSeat
            }
            thirdRightSeat = tempstat.thirdRightSeat?.let {
                val increment = it.toInt()
                if (action.equals("stop", ignoreCase = true)) null else if (increment < 0) 0 else lastSeatHeaterDefault?.thirdRightSeat
            }
            steeringHeater = tempstat.steeringHeater?.let {
                val increment = it.toInt()
                if (action.equals("stop", ignoreCase = true)) null else if (increment < 0) 0 else lastSeatHeaterDefault?.steeringHeater
            }
            frontDefrost = tempstat.frontDefrost?.let {
                val increment = it.toInt()
                if (action.equals("stop", ignoreCase = true)) null else if (increment < 0) 0 else lastSeatHeaterDefault?.frontDefrost
            }
            rearDefrost = tempstat.rearDefrost?.let {
                val increment = it.toInt()
                if (action.equals("stop", ignoreCase = true)) null else if (increment < 0) 0 else lastSeatHeaterDefault?.rearDefrost
            }
            // ClimateUtils.getSavedTemperature() is sent as a string unless stopping, where the
            // temperature is left out as null.
            savedTemp = if (action.equals("stop", ignoreCase = true)) null else ClimateUtils.getSavedTemperature().toString()
            return VehicleControlsRES(
                    "EngineStart",
                    action,
                    0,
                    stop,
                    start,
                    frontLeftSeat,
                    frontRightSeat,
                    rearLeftSeat,
                    rearRightSeat,
                    rearCenterSeat,
                    thirdLeftSeat,
                    thirdRightSeat,
                    steeringHeater,
                    frontDefrost,
                    rearDefrost,
                    "",
                    savedTemp)
        }
        // Reached only when tempstat is null; engineStartWithStatus treats this as "send nothing".
        return null
    }

    private fun lockUnlockVehicle(vin: String, action: String, location: String, pin: String?, id: String?) {
        var response: Call<VehicleControls>? = null
        // The request is allowed when there is no current vehicle or hasFeatureLockUnlock() is not
        // false. Otherwise the ERROR event is posted under EVENT_POST_LOCK_UNLOCK.
        if (NCIApplication.getInstance2().getCurrentVehicle2() == null || NCIApplication.getInstance2().getCurrentVehicle2()?.hasFeatureLockUnlock() != false) {
            // Key includes VIN, action and location. A cached result for "V1-lock-X" will not
            // answer a request for "V1-unlock-X".
            val api = getApiKey("$vin-$action-$location", "post_lock_unlock")
            val body = VehicleControls("LockUnlock", action, id, 0, location, pin)
            val event = getDataEventFromCache(api, "EVENT_POST_LOCK_UNLOCK")
            if (event != null) {
                eventBus.post(event)
                return
            }
            (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
                response = it.lockUnlockVehicle(vin, body)
                response?.let {handleCall(it, api, "post_lock_unlock", "EVENT_POST_LOCK_UNLOCK") }
            }
        } else {
            val uidError = GetDataEvent("ERROR", AppError.fromException(IllegalAccessException("UID not available for current vehicle")),  null, "EVENT_POST_LOCK_UNLOCK")
            eventBus.post(uidError)
        }
    }

    private fun postHvacScheduleSettings(vin: String, requestBody: HvacScheduleSettings) {
        val vehicle = NCIApplication.getInstance2().currentVehicle2
        // Unlike hvacSchedule, an FE0 or FE0-24 vehicle passes this first test regardless of the
        // scheduler feature. The separate check below then rejects any vehicle without it, so both
        // vehicle kinds need the feature to post.
        if (vehicle == null || !NCIApplication.getInstance2().isCrossBadgedCcs
                && !vehicle.isCurrentVehicle("FE0") && !vehicle.isCurrentVehicle("FE0-24"))
            return
        // Returns without posting any event, so the caller gets no response when the scheduler
        // feature is missing.
        if (!vehicle.hasFeatureHvacScheduler()) return
        val cacheKey = getApiKey(vin, "post_hvac_schedule")
        var response: Call<HvacScheduleSettings>? = null
        (application.appSettings as? INCIServerManager)?.let {
            val remoteServer = it.remoteServerDefault
            if (remoteServer != null) {
                response = remoteServer.postHvacSettings(vin, requestBody.createRequestBody())
                if (response != null) {
                    handleCall(response!!, cacheKey, "post_hvac_schedule", "EVENT_POST_HVAC_SCHEDULE")
                }
            }
        }
    }

    /**
     * Only requires some current vehicle; no feature or model check is made before posting the
     * repeat settings.
     */
    private fun postHvacRepeatSettings(vin: String, requestBody: HvacRepeatStatus) {
        if (NCIApplication.getInstance2().getCurrentVehicle2() == null) return
        // Uses the same key, action and event id as postHvacScheduleSettings. Listeners receive a
        // repeat post and a schedule post both under EVENT_POST_HVAC_SCHEDULE.
        val apiKey = getApiKey(vin, "post_hvac_schedule")
        var call: Call<HvacRepeatStatus>? = null
        (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
            call = it.postHvacRepeatSettings(vin, requestBody.createRequestBody())
            if (call != null) {
                call?.let { handleCall(it, apiKey, "post_hvac_schedule", "EVENT_POST_HVAC_SCHEDULE") }
            }
        }
    }

    private fun postPinCodeStatus2(status: Boolean) {
        // The key is built without a VIN, so it does not vary with the vehicle.
        val apiKey = getApiKey(null, "post_pincode_status")
        val vehicle = NCIApplication.getInstance2().getCurrentVehicle2()
        if (vehicle != null) {
            val vin = vehicle.getVin()
            val requestBody = PinCodeStatus(vin, status)
            // Same unchecked cast and remoteServer as pinCodeStatus; appSettings must be an
            // INCIServerManager.
            val call = (application.appSettings as INCIServerManager).remoteServer.postPinCodeStatus(requestBody)
            handleCall(call, apiKey, "post_pincode_status", "EVENT_POST_PIN_CODE_STATUS")
        }
    }

    private fun wakeUpVehicleNow(vin: String) {
        // Each guard returns with no event. A wake-up is sent only with a stored VIN, a current
        // vehicle with privacy and SVT off, and an app that is not cross-badged.
        if (!NCIApplication.hasVehicleVin()) return
        // This local shadows the class's application property, which is why the server lookup
        // below has to write this.application.
        val application: NCIApplication? = NCIApplication.getInstance2()
        val vehicle = application?.currentVehicle2
        if (vehicle == null || vehicle.isPrivacyOn) return
        val app: NCIApplication? = NCIApplication.getInstance2()
        val currentVehicle = app?.currentVehicle2
        if (currentVehicle == null || currentVehicle.isSVTOn) return
        val localNCIApplication: NCIApplication? = NCIApplication.getInstance2()
        if (localNCIApplication == null || localNCIApplication.isCrossBadgedVehicle) return
        val app2: BaseApplication? = NCIApplication.getInstance2()
        val bridge: NciPreferences? = app2?.bridge
        // The wake-up time is recorded before the call is built, so it is updated even when no
        // remote server is available and nothing is sent.
        bridge?.setWakeupCallLastUpdatedTime(System.currentTimeMillis())
        var call: Call<WakeUpStatus>? = null
        (this.application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
            call = it.postWakeUpVehicle(vin, WakeUpStatus.createWakeUpRequestBody())
        }
        val apiKey = getApiKey(vin, "post_wake_up_vehicle")
        call?.let {
            handleCall(it, apiKey, "post_wake_up_vehicle", "EVENT_POST_WAKE_UP_VEHICLE")
        }
    }

    private fun refreshHvacStatusNow(vin: String) {
        val vehicle = NCIApplication.getInstance2().currentVehicle2
        // Gated on hasFeatureHvacForRemoteCommands, which differs from the
        // hasFeatureHvacRemoteControl flag used by hvacStatus.
        if (vehicle == null || NCIApplication.getInstance2().currentVehicle2?.hasFeatureHvacForRemoteCommands() != false) {
            val api = getApiKey(vin, "post_refresh_hvac_status")
            val event = getDataEventFromCache(api, "EVENT_POST_REFRESH_HVAC_STATUS")
            if (event != null) {
                eventBus.post(event)
                return
            }
            var response: Call<RefreshTemperatureStatus>? = null
            (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
                response = it.refreshTemperatureStatus(vin, RefreshTemperatureStatus.createRefreshTemperatureRequestBody())
                response?.let { handleCall(it, api, "post_refresh_hvac_status", "EVENT_POST_REFRESH_HVAC_STATUS") }
            }
        } else {
            val uidError = GetDataEvent("ERROR", AppError.fromException(IllegalAccessException("UID not available for current vehicle")),  null, "EVENT_POST_REFRESH_HVAC_STATUS")
            eventBus.post(uidError)
        }
    }

    private fun chargingStart(vin: String) {
        val vehicle = NCIApplication.getInstance2().currentVehicle2
        // && binds tighter than ||. The request goes out when there is no vehicle, or when neither
        // hasFeatureBattery() nor hasFeatureRemoteCharging() is false. Example: battery true with
        // remote charging false posts the ERROR event.
        if (vehicle == null || NCIApplication.getInstance2().currentVehicle2?.hasFeatureBattery() != false
                && NCIApplication.getInstance2().currentVehicle2?.hasFeatureRemoteCharging() != false) {
            val body = VehicleControls("ChargingStart", "start", null, 0, "", null)
            val api = getApiKey(vin, "post_charging_start")
            val event = getDataEventFromCache(api, "EVENT_POST_CHARGING_START")
            if (event != null) {
                eventBus.post(event)
                return
            }
            var response: Call<VehicleControls>? = null
            (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
                response = it.chargingStart(vin, body)
                response?.let {handleCall(it, api, "post_charging_start", "EVENT_POST_CHARGING_START") }
            }
        } else {
            val uidError = GetDataEvent("ERROR", AppError.fromException(IllegalAccessException("UID not available for current vehicle")),  null, "EVENT_POST_CHARGING_START")
            eventBus.post(uidError)
        }
    }

    private fun chargingStop(vin: String) {
        // Only the battery flag is checked here, so stopping is allowed on vehicles where
        // chargingStart would be refused for lacking remote charging.
        if (NCIApplication.getInstance2().getCurrentVehicle2() == null || NCIApplication.getInstance2().getCurrentVehicle2()?.hasFeatureBattery() != false) {
            val body = VehicleControls("ChargingStart", "stop", null, 0, "", null)
            val api = getApiKey(vin, "post_charging_stop")
            val event = getDataEventFromCache(api, "EVENT_POST_CHARGING_STOP")
            if (event != null) {
                eventBus.post(event)
                return
            }
            var response: Call<VehicleControls>? = null
            (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
                response = it.chargingStop(vin, body)
                response?.let { handleCall(it, api, "post_charging_start", "EVENT_POST_CHARGING_STOP") }
            }
        } else {
            val uidError = GetDataEvent("ERROR", AppError.fromException(IllegalAccessException("UID not available for current vehicle")),  null, "EVENT_POST_CHARGING_STOP")
            eventBus.post(uidError)
        }
    }

    private fun updateTemperatureNow(vin: String, temperature: Temperature, d: String) {
        val vehicle = NCIApplication.getInstance2().currentVehicle2
        if (vehicle == null || NCIApplication.getInstance2().currentVehicle2?.hasFeatureHvacRemoteControl() != false) {
            // Shares the "post_hvac_start" key with updateTemperatureStatusNow; only the caller's
            // event id d separates their cached events.
            val api = getApiKey(vin, "post_hvac_start")
            val event = getDataEventFromCache(api, d)
            if (event != null) {
                eventBus.post(event)
                return
            }
            var response: Call<Temperature>? = null
            (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
                response = it.updateTemperature(vin, temperature.createRequestBody())
                response?.let { handleCall(it, api, "post_hvac_start", d) }
            }
        } else {
            val uidError = GetDataEvent("ERROR", AppError.fromException(IllegalAccessException("UID not available for current vehicle")),  null, d)
            eventBus.post(uidError)
        }
    }

    /**
     * Like updateTemperatureNow, but gated on hasFeatureHvac and sending a TemperatureStatus body
     * to updateTemperatureForPz1d.
     */
    private fun updateTemperatureStatusNow(vin: String, temperature: TemperatureStatus, d: String) {
        val vehicle = NCIApplication.getInstance2().currentVehicle2
        if (vehicle == null || NCIApplication.getInstance2().currentVehicle2?.hasFeatureHvac() != false) {
            val api = getApiKey(vin, "post_hvac_start")
            val event = getDataEventFromCache(api, d)
            if (event != null) {
                eventBus.post(event)
                return
            }
            var response: Call<Temperature>? = null
            (application.appSettings as? INCIServerManager)?.remoteServerDefault?.let {
                response = it.updateTemperatureForPz1d(vin, temperature.createRequestBody())
                response?.let { handleCall(it, api, "post_hvac_start", d) }
            }
        } else {
            val uidError = GetDataEvent("ERROR", AppError.fromException(IllegalAccessException("UID not available for current vehicle")),  null, d)
            eventBus.post(uidError)
        }
    }

    /**
     * Each inner task only captures its arguments and calls the matching private method of the
     * enclosing instance when the executor runs it.
     */
    private inner class WakeUpVehicleTask(vin: String) : Runnable {
        val vin: String
        override fun run() {
            wakeUpVehicleNow(vin)
        }

        init {
            this.vin = vin
        }
    }

    /**
     * eventType is passed on as pinCodeStatus's id, which forms the key and names the event.
     */
    private inner class PinCodeStatusTask(vin: String, eventType: String) : Runnable {
        val vin: String
        val eventType: String
        override fun run() {
            pinCodeStatus(vin, eventType)
        }

        init {
            this.vin = vin
            this.eventType = eventType
        }
    }

    private inner class ChargingStopTask(vin: String) : Runnable {
        val vin: String
        override fun run() {
            chargingStop(vin)
        }

        init {
            this.vin = vin
        }
    }

    private inner class HvacRepeatTask(vin: String) : Runnable {
        val vin: String
        override fun run() {
            hvacRepeatSchedule(vin)
        }

        init {
            this.vin = vin
        }
    }

    private inner class HvacScheduleTask(vin: String) : Runnable {
        val vin: String
        override fun run() {
            hvacSchedule(vin)
        }

        init {
            this.vin = vin
        }
    }

    private inner class PostHvacRepeatTask(vin: String, requestBody: HvacRepeatStatus) : Runnable {
        val vin: String
        val requestBody: HvacRepeatStatus
        override fun run() {
            postHvacRepeatSettings(vin, requestBody)
        }

        init {
            this.vin = vin
            this.requestBody = requestBody
        }
    }

    private inner class PostHvacScheduleTask(vin: String, requestBody: HvacScheduleSettings) : Runnable {
        val vin: String
        val requestBody: HvacScheduleSettings
        override fun run() {
            postHvacScheduleSettings(vin, requestBody)
        }

        init {
            this.vin = vin
            this.requestBody = requestBody
        }
    }

    /**
     * Holds only the flag; the VIN comes from the current vehicle inside postPinCodeStatus2 at run
     * time.
     */
    private inner class SetPinCodeStatusTask(status: Boolean) : Runnable {
        val status: Boolean
        override fun run() {
            postPinCodeStatus2(status)
        }

        init {
            this.status = status
        }
    }

    /**
     * id becomes the event id (d) in updateTemperatureStatusNow and also decides which cached
     * event is found.
     */
    private inner class TemperatureStatusTask(vin: String, status: TemperatureStatus, id: String) : Runnable {
        val vin: String
        val status: TemperatureStatus
        val id: String
        override fun run() {
            updateTemperatureStatusNow(vin, status, id)
        }

        init {
            this.vin = vin
            this.status = status
            this.id = id
        }
    }

    companion object {

        /**
         * Shared by all instances and written from background coroutines in
         * createSeatHeaterControls. It holds the last successfully parsed seat heater defaults, or
         * the all-zero fallback.
         */
        private var lastSeatHeaterDefault: SeatHeaterDefault? = null

    }

}
