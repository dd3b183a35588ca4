/*
 * Runs as a WorkManager job that logs its work id and asks OAuthRefreshTokenManager to refresh the
 * token.
 */
package org.valmedex.service.core.service.oauth

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.logging.NciLog
import oauth.OAuthRefreshTokenManager

/**
 * <p/>Use Valmedex Token Refresh Manager to retrive the Valmedex Token
 *
 */
class KMRTokenAutoRefreshWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        private const val TAG = "OAuthTokenAutoRefreshWorker"
    }

    override fun doWork(): Result {
        NciLog.warn(TAG, "doWork in action: Call Refresh Token $id")
        OAuthRefreshTokenManager.refreshToken()

        // The worker returns retry and never success, so WorkManager reschedules it after backoff
        // and the refresh keeps recurring.
        return Result.retry()
    }
}
