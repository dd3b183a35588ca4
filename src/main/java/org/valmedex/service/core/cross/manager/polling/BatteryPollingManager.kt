/*
 * Polls the battery status API on a timer and posts each result on the EventBus. restartPolling
 * resets the counter and enqueues two WorkManager jobs: a PollingBatteryApiWorker that calls
 * startPolling, which starts a Timer running fetchBatteryStatus every three seconds, and a delayed
 * TimeoutWorkerBattery. Timers are held per action id in a shared map, while pollingCount is one
 * counter shared by all of them. The response handler itself calls stopPolling when the charging
 * status reads 0.0 or 1.0 on any poll except the sixth.
 */
package org.valmedex.service.core.cross.manager.polling

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.EventBus
import app.logging.NciLog

import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.cross.push.manager.TimeoutWorkerBattery
import org.valmedex.service.nci.battery.model.BatteryStatus
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * All state and behaviour live in the companion object, so callers use the class name directly.
 */
abstract class BatteryPollingManager {

    companion object {
        /**
         * Poll number with special handling of a 0.3 status; since the first poll runs at once and
         * the rest follow every 3 s, poll 6 happens about 15 s after the timer starts.
         */
        private const val MAX_PROGRESS_COUNT = 6

        const val TIMER_INTERVAL_MILLIS = 1000L * 3
        /**
         * Delay before TimeoutWorkerBattery runs, counted from when that job is enqueued in
         * restartPolling, not from when the timer starts.
         */
        const val TIMEOUT_IN_SECONDS = 18L
        const val ACTION_ID ="ACTION_ID"
        const val REMOTE_ACTION_ID ="get_battery_action_id"
        const val REMOTE_STATUS_UNIQUE_NAME = "get_battery_status_xfk"
        const val TIME_OUT_UNIQUE_NAME = "timeout_work_manger"
        /**
         * Maps an action id to its running Timer; startPolling checks it so that a repeated start
         * for the same id is ignored.
         */
        private var timers: ConcurrentHashMap<String, Timer> = ConcurrentHashMap()
        // Number of battery status requests made since the polling was last reset.
        @Volatile
        var pollingCount = 0

        /**
         * Cancels and forgets every timer, but leaves pollingCount and any enqueued WorkManager
         * jobs as they are.
         */
        fun cancelAllPolling() {
            if (timers.isNotEmpty()) {
                for ((key, value) in timers) {
                    val timer = timers[key]
                    timer?.cancel()
                }
            }
            timers.clear()
        }

        fun startPolling(actionID: String) {
            // start this polling
            if (!timers.containsKey(actionID)) {
                val timer = Timer().also { timers[actionID] = it }
                // A delay of 0 runs the first fetch at once on the timer's own thread; fixed-rate
                // scheduling then aims at 0, 3, 6 s and so on, running missed ticks back to back
                // after a stall.
                timer.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        fetchBatteryStatus()
                    }
                }, 0, TIMER_INTERVAL_MILLIS)
            }
        }

        /**
         * The key must match the one PollingBatteryApiWorker reads, or the worker gets null and
         * fails.
         */
        private fun buildInputData(actionId: String): Data {
            val data = Data.Builder()
                .putString("REMOTE_STATUS_ACTION_ID", actionId)
                .build()
            return data
        }

        private fun cancelUniqueWork(it: String) {
            val workName = getBatteryStatusWorkName(it)
            WorkManager.getInstance(NCIApplication.getInstance2()).cancelUniqueWork(workName)
        }

        private fun getTimeoutWorkName(): String {
            return String.format(Locale.getDefault(), TIME_OUT_UNIQUE_NAME, REMOTE_ACTION_ID)
        }

        private fun getBatteryStatusWorkName(it: String): String {
            return String.format(Locale.getDefault(), REMOTE_STATUS_UNIQUE_NAME, it)
        }
        /**
         * Starts a polling round: the count returns to zero so the sixth-poll rule counts afresh,
         * then the worker that starts the timer and the timeout job are enqueued, both keyed by
         * REMOTE_ACTION_ID.
         */
        fun restartPolling() {
            synchronized(this) { pollingCount = 0 }
            schedulePollingWork(REMOTE_ACTION_ID)
            scheduleTimeoutWork(REMOTE_ACTION_ID)
        }
        /**
         * Uses a plain enqueue rather than unique work, so each restart adds another timeout job;
         * the action id goes to TimeoutWorkerBattery under ACTION_ID.
         */
        private fun scheduleTimeoutWork(actionId: String) {
            val inputData: Data = Data.Builder()
                .putString(ACTION_ID, actionId)
                .build()
            val work: OneTimeWorkRequest = OneTimeWorkRequest.Builder(TimeoutWorkerBattery::class.java)
                .setInitialDelay(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .setInputData(inputData)
                .addTag(getTimeoutWorkName())
                .build()
            WorkManager.getInstance(NCIApplication.getInstance2()).enqueue(work)
        }

        /**
         * Cancels the timer for the id, cancels the unique polling work by the fixed name used in
         * schedulePollingWork, and resets the count; the timeout job is not cancelled here.
         */
        fun stopPolling(actionID: String) {
            NciLog.warn("BatteryStatusServiceManager", "called stop polling$actionID")
            if (timers.containsKey(actionID)) {
                val timer = timers[actionID]
                timer!!.cancel()
                timers.remove(actionID)
            }
            WorkManager.getInstance(NCIApplication.getInstance2()).cancelUniqueWork("BatteryStatusServiceManager")
            synchronized(this) { pollingCount = 0 }
        }

        /**
         * REPLACE under one fixed unique name cancels any pending polling request when a new one
         * is enqueued; the worker waits for a network connection, and a retry would back off
         * exponentially from 45 s.
         */
        private fun schedulePollingWork(actionId: String) {
            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(PollingBatteryApiWorker::class.java)
                .addTag(getBatteryStatusWorkName(actionId))
                .setInputData(buildInputData(actionId))
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    45000L, TimeUnit.MILLISECONDS
                )
                .build()
            WorkManager.getInstance(NCIApplication.getInstance2())
                .enqueueUniqueWork(
                    "BatteryStatusServiceManager", ExistingWorkPolicy.REPLACE,
                    workRequest
                )
        }

        /**
         * Runs on the timer thread. The count rises before the checks, so a tick skipped for
         * missing vin, app id or CAN generation still counts toward MAX_PROGRESS_COUNT. The
         * request is asynchronous, and its callback posts a GetDataEvent tagged
         * EVENT_GET_BATTERY_STATUS.
         */
        private fun fetchBatteryStatus() {
            synchronized(this) { pollingCount++ }
            var respState: WorkInfo.State? = WorkInfo.State.ENQUEUED
            NciLog.warn("BatteryStatusServiceManager", " Get battery API called  polling count=$pollingCount")

            if(!NCIApplication.hasVehicleVin() || NCIApplication.getInstance2().appId == null){
                return
            }
            val serviceHelper =
                NCIApplication.getInstance2().appSettings as INCIServerManager
            if (NCIApplication.getInstance2() == null || NCIApplication.getInstance2().currentVehicle2 == null
                || NCIApplication.getInstance2().currentVehicle2?.canGeneration == null){
                return
            }
            var getBatteryServer =
                serviceHelper.getBatteryServer(true)
           var getBatteryStatusCallClient = getBatteryServer.getBatteryStatus(
                        vin = NCIApplication.getInstance2().currentVehicle2!!.vin,
                        canGen = NCIApplication.getInstance2().currentVehicle2!!.canGeneration
                    )
            getBatteryStatusCallClient.enqueue(object : Callback<BatteryStatus?> {

                // A failed call is only logged: no event is posted for that tick and the timer
                // keeps running.
                override fun onFailure(call: Call<BatteryStatus?>, t: Throwable) {
                    NciLog.error("BatteryStatusServiceManager",
                        "===============New Call==========================")
                    NciLog.errorWithThrowable(
                        "BatteryStatusServiceManager",
                        "The call get battery call failed",
                        t
                    )

                }

                override fun onResponse(
                    call: Call<BatteryStatus?>, response: Response<BatteryStatus?>
                ) {
                    NciLog.warn(
                        "BatteryStatusServiceManager",
                        "The call get battery call success $response"
                    )
                    val getDataEvent: GetDataEvent
                    if (response.isSuccessful) {

                        val chargingStatus = response.body()?.chargingStatus
                        if (chargingStatus != null) {

                            val chargingInProgress = chargingStatus.toFloat()
                            NciLog.warn(
                                "BatteryStatusServiceManager",
                                "The charging in progress : $chargingInProgress"
                            )
                            // pollingCount is read when the response arrives, so a later tick may
                            // already have raised it. Example: if this reads 6, a 0.3 becomes 0.0
                            // and polling is not stopped, even for 0.0; if it reads 4 and the
                            // status is 1.0, polling stops and the body is still posted.
                            if (pollingCount == MAX_PROGRESS_COUNT) {
                                // on the last expected poll a 0.3 status is reported as 0.0
                                if (chargingInProgress == 0.3f) {
                                    // The body object itself is changed, so the event below
                                    // carries 0.0.
                                    response.body()?.chargingStatus = 0.0f
                                }
                            } else if (chargingInProgress == 0.0f

                                || chargingInProgress == 1.0f) {
                                NciLog.warn(
                                    "BatteryStatusServiceManager",
                                    "The charging completed : $chargingInProgress")
                                // Once the charging is finished we stop the polling
                                BatteryPollingManager.stopPolling(BatteryPollingManager.REMOTE_ACTION_ID)
                            }
                            NciLog.warn(
                                "BatteryStatusServiceManager",
                                "The charging final : $chargingInProgress"
                            )
                        }

                        getDataEvent = GetDataEvent(
                            "SUCCESS", null, response.body(), "EVENT_GET_BATTERY_STATUS")
                    }else{
                        NciLog.error("BatteryStatusServiceManager",
                            "The call get battery call failed success")
                        // string() reads the whole error body and closes it, so the error body can
                        // be read only once.
                        getDataEvent = GetDataEvent("ERROR", AppError.parseKMRError(response.errorBody()?.string(), response.code()), null,
                            "EVENT_GET_BATTERY_STATUS")
                    }
                    // Posted for both success and HTTP error; Retrofit on Android runs this
                    // callback on the main thread by default.
                    EventBus.getDefault().post(getDataEvent)
                }
            })

        }
    }
}
