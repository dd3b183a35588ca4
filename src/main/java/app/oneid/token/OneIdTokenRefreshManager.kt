/*
 * Handles OneId token upkeep: forced logout when no refresh token is stored, and scheduled
 * background refresh. refreshTokenFromUrl reads the stored login and, if there is a refresh token,
 * calls the repository's logout in a coroutine. It forces an app logout only when that call
 * reports ERROR. scheduleTokenRefresh queues a single pending OneIdTokenAutoRefreshWorker run,
 * named by TAG, that needs a network connection.
 */
package app.oneid.token

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import app.logging.NciLog
import app.response.ResponseStatus
import org.valmedex.service.core.service.oneid.OneIdTokenAutoRefreshWorker
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.oneid.login.domain.model.OneIdLogin
import login2.OneIdLoginFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

object OneIdTokenRefreshManager {
    private const val TAG = "OneIdRefreshTokenManager"

    fun refreshTokenFromUrl() {
        NciLog.error(TAG, "refreshTokenFormUrl() called")
        val oneIdLogin: OneIdLogin? = OneIdLoginFactory.createWso2Login()
        // A null login and a login without a refresh token both take the else branch and log out
        // right away.
        if (oneIdLogin?.refreshToken != null) {
            val oneIdLoginApi = OneIdApis.instance.envLoginApi
            val loginRepository = OneIdLoginRepositoryImpl(
                oneIdLoginApi,
                NCIApplication.getInstance2().bridge
            )
            CoroutineScope(Dispatchers.Default).launch {
                val logoutRepository = loginRepository.logout()
                // A null response does not equal ERROR, so it leads to no forced logout.
                if (logoutRepository?.status == ResponseStatus.ERROR) {
                    NciLog.error("Login flow", "OneId RefreshToken refreshTokenFromUrl force logOut 1")
                    NCIApplication.getInstance2()?.logout(true)
                }
            }
        } else {
            NciLog.error("Login flow", "OneId RefreshToken refreshTokenFromUrl force logOut 2")
            NCIApplication.getInstance2()?.logout(true)
        }
    }

    fun scheduleTokenRefresh(delayMillSec: Long) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The backoff applies only when the worker asks to retry, waiting about 45 s, then 90 s,
        // then 180 s. The network constraint can hold the run back even after the delay has
        // passed.
        val oneTimeWork: OneTimeWorkRequest = OneTimeWorkRequest.Builder(OneIdTokenAutoRefreshWorker::class.java)
            .setInitialDelay(delayMillSec, TimeUnit.MILLISECONDS)
            .addTag(TAG)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 45 * 1000L, TimeUnit.MILLISECONDS)
            .build()
        // REPLACE with the fixed name TAG cancels any pending request. Scheduling 60000 and then
        // 30000 leaves only the 30000 ms run.
        WorkManager.getInstance(NCIApplication.getInstance2())
            .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, oneTimeWork)
    }
}
