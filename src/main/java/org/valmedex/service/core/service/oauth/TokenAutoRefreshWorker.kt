package org.valmedex.service.core.service.oauth

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.logging.NciLog
import oauth.RefreshTokenManager

/**
 * The work that RefreshTokenManager.scheduleTokenRefresh schedules: refreshes the stored OAuth token.
 */
class TokenAutoRefreshWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        private const val TAG = "TokenAutoRefreshWorker"
    }

    override fun doWork(): Result {
        NciLog.warn(TAG, "doWork in action: Call Refresh Token $id")
        RefreshTokenManager.refreshToken(null)

        // As in KMRTokenAutoRefreshWorker: the saved token schedules the next refresh, which
        // replaces this work; until then it runs again after its backoff.
        return Result.retry()
    }
}
