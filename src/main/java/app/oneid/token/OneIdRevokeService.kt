/*
 * Logs the user out on the server in two chained background steps, both using one
 * OneIdLoginRepositoryImpl created when the object is first accessed. logoutOfTheServer starts
 * revokeKMRToken, which calls the repository's revokeWso2Token. A non-null status there leads to
 * revokeKmrToken, and a non-null status from that calls resetAndLogin. If either status is null,
 * the chain stops and no reset happens.
 */
package app.oneid.token

import app.logging.NciLog
import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.valmedex.service.nci.garritix.NCIApplication

object OneIdRevokeService {
    private const val TAG = "OneIdRevokeService"

    private var revokeManager = OneIdLoginRepositoryImpl(
        OneIdApis.instance.envLoginApi, OneIdApis.instance.loginApi, NCIApplication.getInstance2().bridge)

    @JvmStatic
    fun getRevokeManager(): OneIdLoginRepositoryImpl {
        return revokeManager
    }

    @JvmStatic
    fun logoutOfTheServer() {
        NciLog.warnLegacy(TAG, "logoutOfTheServer()")
        revokeKMRToken()
    }

    // A response with a status continues with revokeWso2Token().
    private fun revokeKMRToken() {
        NciLog.error(TAG, "revokeKMRToken() called")
        // Each step gets its own new CoroutineScope, and nothing cancels it, so the step runs on
        // IO after this method has returned.
        CoroutineScope(Dispatchers.Default).launch(Dispatchers.IO) {
            val repositoryResponse = getRevokeManager().revokeWso2Token()
            if (repositoryResponse.status != null) {
                revokeWso2Token()
            }
        }
    }

    private fun revokeWso2Token() {
        NciLog.error(TAG, "revokeWso2Token() called")
        CoroutineScope(Dispatchers.Default).launch(Dispatchers.IO) {
            val repositoryResponse = getRevokeManager().revokeKmrToken()
            if (repositoryResponse.status != null) {
                NCIApplication.getInstance2().resetAndLogin()
            }
        }
    }
}
