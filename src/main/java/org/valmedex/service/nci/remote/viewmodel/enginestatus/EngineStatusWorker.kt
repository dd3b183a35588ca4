/*
 * WorkManager worker that only checks its input: it succeeds when the WM_ENGINE_STATUS_ACTION_ID
 * string is present and non-empty, and fails when it is missing or empty.
 */
package org.valmedex.service.nci.remote.viewmodel.enginestatus

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

class EngineStatusWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {


    override fun doWork(): Result {
        return if (TextUtils.isEmpty(inputData.getString("WM_ENGINE_STATUS_ACTION_ID")))
            Result.failure()
        else
            Result.success()
    }

    companion object
}
