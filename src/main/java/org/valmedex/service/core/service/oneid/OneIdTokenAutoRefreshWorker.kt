package org.valmedex.service.core.service.oneid

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.logging.NciLog
import app.oneid.token.OneIdTokenRefreshManager

/**
 * A Worker to call OneId Refresh Token feature in a deferred mode
 * the token is consumed from the [OneIdTokenRefreshManager] and the OneId Token refresh processus invoke is performed from [OneIdTokenRefreshManager.refreshTokenFromUrl]
 *
 */
class OneIdTokenAutoRefreshWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        private const val TAG = "OneIdTokenAutoRefreshWorker"
    }

    override fun doWork(): Result {
        // The work request id is logged so each rerun can be traced.
        NciLog.warn(TAG, "doWork in action: Call Refresh Token $id")
        OneIdTokenRefreshManager.refreshTokenFromUrl()

        // This always returns retry, so WorkManager keeps rerunning the refresh after its backoff
        // instead of finishing the work.
        return Result.retry()
    }
}
