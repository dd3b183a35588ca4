/*
 * Tracks remote vehicle actions by action id and polls a server for each action's status, turning
 * replies into EventBus events, analytics logs and error messages. Callers register an action's
 * response data with addAction or addActionIfAbsent, which stores it in responseDataMap and
 * enqueues a WorkManager job, while startPolling can also run a Timer per action that calls
 * pollActionStatus at a fixed rate. Each poll enqueues a Retrofit call whose PollingStatusCallback
 * decides from the returned ActionStatus whether to post events and end tracking through
 * stopPolling, which drops the timer, the map entry and the work. launchFetchStatus asks once
 * through OneTimeStatusCallback, which logs analytics and removes the push request. Both maps live
 * in the companion object and are shared by all callers, timer threads and callbacks.
 */
package org.valmedex.service.core.cross.manager.polling

import androidx.work.Data
import android.text.TextUtils
import app.command.VehicleCommandMapper
import events.CallFailedEvent
import org.greenrobot.eventbus.EventBus
import app.logging.NciLog
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import app.util.ErrorUtils
import analytics3.AnalyticsTracker
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.remote.model.ActionStatus
import org.valmedex.service.nci.remote.model.engine.EngineStatusEvent
import org.valmedex.service.nci.remote.model.engine.RequestRESStatus
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent
import org.valmedex.service.nci.remote.model.temperature.Temperature
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Holds no instance state; every entry point and both shared maps sit in the companion object, so
 * callers never need an instance.
 */
abstract class PollingServiceManager {


    /**
     * Handles one reply to pollActionStatus for actionId. While the action is tracked in
     * responseDataMap, a final status, or a CREATED for SEND_NAVIGATION or DATA_RESET, ends
     * tracking. An untracked action only gets a log line, except a non-final CREATED DATA_RESET,
     * which is matched through the vehicle cache.
     */
    class PollingStatusCallback(
        private val notifyOnFailure: Boolean,
        private val actionId: String
    ) : Callback<ActionStatus> {

        /**
         * Transport failures are logged. CallFailedEvent is posted from here when notifyOnFailure
         * is set.
         */
        override fun onFailure(call: Call<ActionStatus>, t: Throwable) {
            // Tracking state is left untouched here, so a transport failure does not end polling;
            // the next timer tick asks again.
            NciLog.warn(TAG, "===============New Call==========================")
            NciLog.errorWithThrowable(TAG, "The call getPollingStatus failed", t)
            if (notifyOnFailure) {
                EventBus.getDefault().post(CallFailedEvent())
            }
        }

        override fun onResponse(
            call: Call<ActionStatus>,
            response: Response<ActionStatus>
        ) {
            NciLog.warn(TAG, "===============New Call==========================")

            NciLog.warn(
                TAG,
                "The call getPollingStatus succeed with code=" + response.code() + " and has body = " + response.body()
            )


            // Only HTTP 200 is read as a status reply; every other code, including other 2xx
            // codes, goes to the branch at the end.
            if (response.code() == 200) {
                // A 200 reply without a body is only logged, and the action stays tracked.
                response.body()?.let { status ->
                    if (status.isFinalStatus) {

                        NciLog.warn(TAG, "INSIDE FINAL STATUS")
                        // Final statuses act only while the action is still tracked, so a reply
                        // that arrives after stopPolling has already run is just logged.
                        if (responseDataMap.containsKey(actionId)) {
                            // A successful REQUEST_RES_STATUS carries remoteEngineStatus, which is
                            // turned into an int with toInt and mapped through
                            // RequestRESStatus.getRESStatus; the raw int travels with the event
                            // too.
                            if (TextUtils.equals(status.type, "REQUEST_RES_STATUS") && status.isSuccess) {
                                val value = status.remoteEngineStatus
                                if (value != null) {
                                    val `val` = value.toInt()
                                    val currentStatus =
                                        RequestRESStatus.getRESStatus(`val`)
                                    val engineStatusEvent =
                                        EngineStatusEvent(currentStatus, `val`)
                                    EventBus.getDefault().post(engineStatusEvent)
                                }
                            } else if (TextUtils.equals(status.type, "ENGINE_STATE")) {
                                val ruleKey = status.ruleKey
                                if (ruleKey != null) {
                                    val engineStatusEvent =
                                        EngineStatusEvent(ruleKey, null)
                                    EventBus.getDefault().post(engineStatusEvent)
                                }

                            } else {
                                // Every other final status lands here, including a
                                // REQUEST_RES_STATUS that was not a success. type is the mapped
                                // remote command name, or empty when status.type or the stored
                                // data is null.
                                val data = responseDataMap[actionId] as BaseResponseData?
                                val type = status.type?.let { statusType ->
                                    data?.let { VehicleCommandMapper.toRemoteCommand(it, statusType) } ?: ""
                                } ?: ""
                                // With stored data the logged error code is taken from the posted
                                // event and an error message is shown; without it only analytics
                                // is logged, using the status's own error code.
                                data?.let {
                                    val actionMatchEvent =
                                        ActionMatchEvent(data, status)
                                    EventBus.getDefault().post(actionMatchEvent)
                                    NciLog.warn(TAG, "Polling action event error code=${actionMatchEvent.actionStatus.errorCode} action status=${status.status}  type=${type}")
                                    AnalyticsTracker.logSilentPush(type, status.status, status.ruleKey, status.actionId, actionMatchEvent.actionStatus.errorCode)
                                    ErrorUtils.showActionErrorMessage(actionMatchEvent)
                                } ?: AnalyticsTracker.logSilentPush(type, status.status, status.ruleKey, status.actionId, status.errorCode)

                            }
                            // Tracking ends after any of the three final branches, even when
                            // REQUEST_RES_STATUS or ENGINE_STATE posted nothing because its value
                            // was null.
                            stopPolling(actionId)

                            NCIApplication.getInstance().pushManager.removeRequestResponse(actionId, false)
                        } else {
                            NciLog.warn(
                                TAG,
                                "Action ID not available in responseDataMap"
                            )
                        }
                    } else if (responseDataMap.containsKey(actionId) && (TextUtils.equals(status.status, CREATED) && (TextUtils.equals(status.type, "SEND_NAVIGATION") || TextUtils.equals(status.type, DATA_RESET)))) {
                        // These two types count as done once CREATED is seen, so the match event
                        // is posted and polling stops, while other non-final statuses keep
                        // polling.
                        val data = responseDataMap[actionId] as BaseResponseData?
                        if (data != null) {
                            val actionMatchEvent = ActionMatchEvent(data, status)
                            EventBus.getDefault().post(actionMatchEvent)
                            ErrorUtils.showActionErrorMessage(actionMatchEvent)
                        }
                        NciLog.warn(
                            TAG,
                            "stop the polling once received status 200=" + status.status + " " + status.type
                        )
                        stopPolling(actionId)

                        NCIApplication.getInstance().pushManager.removeRequestResponse(actionId, false)
                    }
                    else {
                        // Non-final statuses never stop polling in this branch, except the HVAC
                        // case below.
                        NciLog.warn(TAG, "INSIDE INITIAL STATUS")

                        if (responseDataMap.containsKey(actionId)
                        ) {
                            (responseDataMap[actionId] as BaseResponseData?)?.let { data ->

                                val type = status.type?.let {
                                    VehicleCommandMapper.toRemoteCommand(data, it)
                                } ?: ""
                                // CREATED, PRISTINE and PENDING each reach analytics at most once
                                // per stored response, guarded by the is...Logged flags on that
                                // object; repeat polls with the same status only write a log line.
                                // addAction stores a new object and so resets the flags, while
                                // addActionIfAbsent keeps them.
                                when(status.status) {
                                    CREATED -> {
                                        if(!data.isCREATEDLogged) {
                                            AnalyticsTracker.logSilentPush(type,status.status, status.ruleKey, status.actionId)
                                            data.isCREATEDLogged = true
                                            // For HVAC_START with a Temperature payload, CREATED
                                            // already ends the action when it is a cancel or
                                            // carries the one-time schedule tag; other HVAC starts
                                            // keep polling for a final status. This check runs
                                            // only the first time CREATED is seen, because it sits
                                            // inside the isCREATEDLogged guard.
                                            if (TextUtils.equals(status.type, "HVAC_START")) {
                                                (responseDataMap[actionId] as BaseResponseData?)?.let { hvacData ->
                                                    if (hvacData is Temperature) {
                                                        if (TextUtils.equals(hvacData.action, "cancel") || (hvacData.tag != null && (TextUtils.equals("EVENT_POST_HVAC_SCHEDULE_ONETIME", hvacData.tag))))
                                                        {
                                                            val actionMatchEvent =
                                                                ActionMatchEvent(data, status)
                                                            EventBus.getDefault().post(actionMatchEvent)
                                                            ErrorUtils.showActionErrorMessage(
                                                                actionMatchEvent
                                                            )
                                                            stopPolling(actionId)
                                                            NCIApplication.getInstance().pushManager.removeRequestResponse(actionId, false)

                                                        }
                                                    }
                                                }
                                            } else {
                                                // Unit just gives the if expression a value inside
                                                // the when branch; nothing happens for other types.
                                                Unit
                                            }
                                        }
                                        else {
                                            NciLog.warn(
                                                TAG,
                                                "STATUS_CREATED is logged infor actionId $actionId"
                                            )
                                        }
                                    }
                                    PRISTINE -> {
                                        if(!data.isPRISTINELogged) {
                                            AnalyticsTracker.logSilentPush(type, status.status, status.ruleKey, status.actionId)
                                            data.isPRISTINELogged= true
                                        }
                                        else {
                                            NciLog.warn(
                                                TAG,
                                                "STATUS_PRISTINE is logged in analytics for actionId $actionId"
                                            )
                                        }
                                    }
                                    PENDING -> {
                                        if(!data.isPENDINGLogged) {
                                            AnalyticsTracker.logSilentPush(type, status.status, status.ruleKey, status.actionId)
                                            data.isPENDINGLogged = true
                                        }
                                        else {
                                            NciLog.warn(
                                                TAG,
                                                "STATUS_PENDING is logged in analytics for actionId $actionId"
                                            )
                                        }
                                    }
                                    else -> {
                                        // Any other non-final status, such as a null status, is
                                        // only logged and the action stays tracked.
                                        NciLog.warn(
                                            TAG,
                                            "Action Status is neither CREATED nor PRISTINE nor PENDING"
                                        )
                                    }
                                }
                            }




                        } else {

                            // Untracked action: match a stored response through the vehicle VIN
                            if ((TextUtils.equals(status.status, CREATED)) && TextUtils.equals(status.type, DATA_RESET)) {
                                // The cached entry matches when its stored actionId contains the
                                // status actionId as a substring, e.g. stored "abc-123" and status
                                // "123". Nothing is stopped or removed here, since the action is
                                // not tracked.
                                status.vehicleVIN?.let { vin ->
                                    NCIApplication.getInstance().bridge.getVehicleDataResetCache(vin)?.let { data ->
                                        val storedActionId = data.actionId
                                        val statusActionId = status.actionId
                                        if (storedActionId != null && statusActionId != null && storedActionId.contains(statusActionId)) {
                                            val actionMatchEvent = ActionMatchEvent(data, status)
                                            EventBus.getDefault().post(actionMatchEvent)
                                            ErrorUtils.showActionErrorMessage(actionMatchEvent)
                                        }
                                    }
                                }
                            }
                            else {
                                NciLog.warn(
                                    TAG,
                                    "Action ID not available in responseDataMap"
                                )
                            }
                        }
                    }
                } ?: NciLog.warn(
                    TAG,
                    "The getPollingStatus empty response $response"
                )
            } else {
                // Nothing here stops the timer, so an error code is retried on the next tick.
                NciLog.warn(
                    TAG,
                    "The call getPollingStatus failed$response"
                )
                // Only callers that asked for it get CallFailedEvent.
                if (notifyOnFailure) {
                    EventBus.getDefault().post(CallFailedEvent())
                }
            }
        }
    }

    /**
     * Handles the single reply from requestActionStatus; it never reads or changes
     * responseDataMap, timers or work.
     */
    class OneTimeStatusCallback(private val actionId: String?) : Callback<ActionStatus> {

        /**
         * On a transport failure the push request is not removed, since removeRequestResponse is
         * only reached from onResponse.
         */
        override fun onFailure(call: Call<ActionStatus>, t: Throwable) {
            NciLog.warn(TAG, "===============New Call==========================")
            NciLog.errorWithThrowable(TAG, "The call getPollingStatus failed", t)
        }

        override fun onResponse(
            call: Call<ActionStatus>,
            response: Response<ActionStatus>
        ) {

            NciLog.warn(TAG, "===============New Call==========================")

            NciLog.warn(
                TAG,
                "The call getPollingStatus succeed with code=" + response.code() + " and has body = " + response.body()
            )


            if (response.code() == 200) {
                val status = response.body()
                if (status != null) {
                    if (status.isFinalStatus) {
                        NciLog.warn(TAG, "INSIDE FINAL STATUS")
                        // No stored response exists for a one-time check, so the command is mapped
                        // from the status type alone with null data.
                        val type = status.type?.let { VehicleCommandMapper.toRemoteCommand(null, it) }
                            ?: ""
                        NciLog.warn(TAG, "Polling action for one time action status="+status.status+"  type="+type)
                        AnalyticsTracker.logSilentPush(type, status.status, status.ruleKey, status.actionId, status.errorCode)
                    }
                }
            }

            // Runs for every reply, including non-200 codes, empty bodies and non-final statuses,
            // so the push request is dropped whatever the status; a null actionId is passed on as
            // an empty string.
            NCIApplication.getInstance().pushManager.removeRequestResponse(actionId ?: "",false)
        }

    }

    companion object {
        private const val TAG = "PollingServiceManager"
        private const val CREATED = "CREATED"
        private const val PRISTINE = "PRISTINE"
        private const val PENDING = "PENDING"
        private const val DATA_RESET="DATA_RESET"

        /**
         * One Timer per action id, created by startPolling and cancelled by stopPolling or
         * clearAll.
         */
        private var timerMap = ConcurrentHashMap<String, Timer>()
        /**
         * Maps action id to the BaseResponseData stored by addAction or addActionIfAbsent; an
         * entry's presence is what marks an action as tracked for the callbacks and for
         * stopPolling.
         */
        private var responseDataMap = ConcurrentHashMap<String, Any>()

        /**
         * Cancels every timer and empties both maps, so later replies find nothing tracked;
         * WorkManager jobs are not cancelled here.
         */
        fun clearAll() {
            if (!timerMap.isEmpty()) {
                for (key in timerMap.keys) {
                    val timer = timerMap[key]
                    timer?.cancel()
                }
            }
            responseDataMap.clear()
            timerMap.clear()
        }

        /**
         * Needs both the current vehicle's VIN and an actionId; if either is missing it returns
         * without a call or any CallFailedEvent. Timer ticks pass notifyOnFailure as false.
         */
        fun pollActionStatus(actionId: String?, notifyOnFailure: Boolean) {
            val vin = if (NCIApplication.hasVehicleVin()) {
                NCIApplication.getCurrentUserContext()?.currentVehicle?.vin
            } else {
                null
            }
            if (vin != null && actionId != null) {
                val server =
                    (NCIApplication.getInstance().appSettings as INCIServerManager).pollingServer
                // enqueue returns at once and the callback runs later, so the reply may arrive
                // after the action was stopped or replaced.
                val call = server.getActionStatus(vin, actionId)
                call.enqueue(PollingStatusCallback(notifyOnFailure, actionId))
            }
        }

        /**
         * Starts at most one timer per action id; a second call for the same id is ignored. It
         * does not add to responseDataMap, so final replies are ignored unless the action was also
         * added.
         */
        fun startPolling(actionId: String) {

            if (!timerMap.containsKey(actionId)) {
                val timer = Timer()
                timerMap[actionId] = timer
                // A delay of 0 polls right away, then every interval; at a fixed rate, a late run
                // is followed by quicker ones to catch up.
                timer.scheduleAtFixedRate(
                    PollingTask(actionId),
                    0,
                    getPollingIntervalMillis()
                )
            }
        }

        /**
         * Keeps an existing stored object and its logged flags, but still enqueues work, which the
         * REPLACE policy restarts. A null actionId throws here.
         */
        fun addActionIfAbsent(data: BaseResponseData) {
            val actionId = data.actionId!!
            if (!responseDataMap.containsKey(actionId)) {
                responseDataMap[actionId] = data
            }

            enqueuePollingWork(actionId)
        }

        /**
         * Overwrites any stored object for the id, so analytics flags start fresh, then enqueues
         * work as addActionIfAbsent does.
         */
        fun addAction(data: BaseResponseData) {
            responseDataMap[data.actionId!!] = data
            enqueuePollingWork(data.actionId!!)
        }

        /**
         * Ends tracking for one action; it is called from the callbacks and may run again for the
         * same id from several replies.
         */
        fun stopPolling(actionId: String) {

            // An untracked id returns here before its timer or work is touched.
            if (!responseDataMap.containsKey(actionId)) {
                return
            }

            if (timerMap.containsKey(actionId)) {
                val timer = timerMap[actionId]
                timer?.cancel()
                timerMap.remove(actionId)
            }

            responseDataMap.remove(actionId)
            // Cancelling by tag reaches the job because enqueuePollingWork uses the same string as
            // both unique name and tag.
            cancelPollingWork(actionId)
        }

        /**
         *
         * Get status of the request with this actionId executed once.
         * The related push notification is dismissed once the response arrives.
         *
         * @param actionId the actionId of the request to fetch status of
         */
        fun launchFetchStatus(actionId: String) {
            // GlobalScope ties the launch to no lifecycle; the network call is itself
            // asynchronous, so the coroutine ends once the call is enqueued.
            GlobalScope.launch {
                requestActionStatus(actionId)
            }
        }

        /**
         * Get the Polling interval from Remote Config.
         *
         * @return Polling interval in milliseconds, 3000 when none is set
         */
        private fun getPollingIntervalMillis(): Long {
            NciLog.warn(
                TAG,
                "Polling Interval set in firebase:" + RemoteConfigManager.getPollingInterval()
            )
            // Remote Config gives seconds, so 5 becomes 5000 ms.
            val pollingInterval = RemoteConfigManager.getPollingInterval()

            if (pollingInterval != null) {
                return TimeUnit.SECONDS.toMillis(pollingInterval.toLong())
            }
            // With no value set, the poll runs every 3 seconds.
            return 3000L
        }

        /**
         * Building the tag of the polling work for an actionId
         *
         * @param actionId The actionId we want the status
         * @return the work tag
         */
        private fun buildWorkName(actionId: String): String {
            // For example, action id 42 gives "action_status.42".
            return String.format(Locale.getDefault(), "action_status.%s", actionId)
        }

        /**
         * Enqueuing the polling work
         * Each actionId has its own unique work name with the REPLACE policy
         *
         * @param actionId The actionId we want the status
         */
        private fun enqueuePollingWork(actionId: String) {
            // The job waits until a network connection is available before it runs.
            val constraint = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // If the worker asks for a retry, WorkManager waits 45 s and then doubles the wait
            // each time, giving 90 s, then 180 s and so on.
            val workRequest = OneTimeWorkRequest.Builder(PollingApiWorker::class.java)
                .addTag(buildWorkName(actionId))
                .setInputData(buildInputData(actionId))
                .setConstraints(constraint)
                .setBackoffCriteria(androidx.work.BackoffPolicy.EXPONENTIAL, 45000L, TimeUnit.MILLISECONDS)
                .build()

            // The per-action string from buildWorkName is the unique name and the tag, and
            // cancelPollingWork uses that same per-action string.
            WorkManager.getInstance(NCIApplication.getInstance()).enqueueUniqueWork(
                buildWorkName(actionId),
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }

        /**
         * Unregister polling api work by actionId
         *
         * @param actionId The actionId we want the status
         */
        private fun cancelPollingWork(actionId: String) {
            WorkManager.getInstance(NCIApplication.getInstance())
                .cancelAllWorkByTag(buildWorkName(actionId))
        }

        /**
         * Building the inputData for the polling work
         *
         * @param actionId The actionId we want the status
         * @return The inputData
         */
        private fun buildInputData(actionId: String): Data {
            // Any worker reading the action id must use this exact key.
            return Data.Builder()
                .putString("REMOTE_STATUS_ACTION_ID", actionId)
                .build()
        }

        /**
         * Request remote API to get the request status once.
         * Dismisses the related notification once the response arrives
         *
         * @param actionId The actionId we want the status
         */
        private fun requestActionStatus(actionId: String?) {
            // Returns without a call when there is no vehicle VIN or appId, so no push request is
            // removed in that case.
            if (!NCIApplication.hasVehicleVin() || NCIApplication.getInstance().appId == null) {
                return
            }

            val server =
                (NCIApplication.getInstance().appSettings as INCIServerManager).pollingServer
            // call stays null when pollingServer is null, and then nothing is enqueued.
            var call: Call<ActionStatus>? = null
            if (server != null) {
                // The first argument to getActionStatus is filled from appId, not from the current
                // vehicle's VIN as in pollActionStatus.
                val vin = NCIApplication.getInstance()?.appId ?: ""
                call = server.getActionStatus(vin, actionId ?: "")
            }

            call?.enqueue(OneTimeStatusCallback(actionId))
        }

        /**
         * Runs on its Timer's own background thread; each tick polls with notifyOnFailure false,
         * so failures post no CallFailedEvent.
         */
        class PollingTask(private val actionId: String) : TimerTask() {

            override fun run() {
                pollActionStatus(actionId, false)
            }
        }
    }

}
