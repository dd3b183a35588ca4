/*
 * Refreshes the OAuth token and schedules background refresh work. refreshToken gets a token
 * object from OneIdLoginFactory and stops when there is no token object or no refresh token.
 * Otherwise it calls the login repository on an IO coroutine and logs out when the response status
 * is ERROR. scheduleRefresh enqueues a one-time WorkManager job for KMRTokenAutoRefreshWorker
 * under one unique name.
 */
package oauth

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.logging.NciLog
import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import app.response.ResponseStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import login2.OneIdLoginFactory
import org.valmedex.service.core.service.oauth.KMRTokenAutoRefreshWorker
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import java.util.concurrent.TimeUnit

object OAuthRefreshTokenManager {

    fun refreshToken() {
        NciLog.error(TAG, "ONEID refreshTokenFormUrl() called")
        val kmrTokenDto =
            OneIdLoginFactory.createKmrLogin() ?: return
        kmrTokenDto.refreshToken?.let { refreshToken ->
            val envApi = OneIdApis.instance.envLoginApi
            val loginApi = OneIdApis.instance.loginApi
            val loginRepository =
                OneIdLoginRepositoryImpl(envApi, loginApi, NCIApplication.getInstance().bridge)
            // The request runs on Dispatchers.IO, so refreshToken returns before the refresh
            // finishes.
            CoroutineScope(Dispatchers.IO).launch {
                val refreshTokenRequest = KmrRefreshTokenRequest("openid profile vehicles")
                val refreshResponse = loginRepository.refreshToken(refreshTokenRequest)
                // A failed refresh ends the session
                if (refreshResponse?.status == ResponseStatus.ERROR) {
                    NCIApplication.getInstance()?.logout(true)
                }
            }
        }

    }

    fun scheduleRefresh(delayMillis: Long) {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // The job runs only while a network connection is available, and its retry backoff starts
        // at 45 seconds and grows exponentially.
        val workRequest = OneTimeWorkRequest
            .Builder(KMRTokenAutoRefreshWorker::class.java)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .addTag(TAG)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 45000L, TimeUnit.MILLISECONDS)
            .build()
        val mgr = WorkManager.getInstance(NCIApplication.getInstance())
        // REPLACE under the shared TAG name makes each call cancel any pending job. For example,
        // scheduling 60000 ms and then 30000 ms leaves only the 30000 ms job.
        mgr.enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, workRequest)
    }

    private const val TAG = "OAuthRefreshTokenManager"
}
