/*
 * WorkManager worker that reads an action id from its input and passes it to
 * PollingServiceManager.startPolling, returning success when the id is non-empty and failure when
 * it is null or empty.
 */
package org.valmedex.service.core.cross.manager.polling

import android.content.Context
import android.text.TextUtils

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.logging.NciLog

class PollingApiWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object{}

    override fun doWork(): Result {
        val actionId = inputData.getString("REMOTE_STATUS_ACTION_ID")
        NciLog.warn("PollingApiWorker", "doWork in action: Call Polling api $actionId")

        // startPolling returns at once, so polling keeps running after this work is reported
        // finished.
        actionId?.let { arId->
            PollingServiceManager.startPolling(arId) }
        if(TextUtils.isEmpty(actionId)){
            return Result.failure()
        }
        return Result.success()
    }
}
