/*
 * WorkManager worker that stops battery polling for the action id passed in its input data under
 * the key ACTION_ID.
 */
package org.valmedex.service.core.cross.push.manager

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.valmedex.service.core.cross.manager.polling.BatteryPollingManager

class TimeoutWorkerBattery(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val actionId = inputData.getString("ACTION_ID")
        // A missing or empty id fails the work without touching polling. Past this check the id is
        // non-null, which covers the !! below.
        if (TextUtils.isEmpty(actionId)) {
            return Result.failure()
        } else {
            BatteryPollingManager.stopPolling(actionId!!)

            return Result.success()
        }
    }

    companion object
}
