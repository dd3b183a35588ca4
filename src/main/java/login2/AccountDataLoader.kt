/*
 * Starts one-shot background loads of the user profile, the garage and the tokens, each in a new
 * coroutine scope built on the main dispatcher, and hands the NcResponse to the caller's callback.
 * Each method builds its own repository from the shared OneIdApis instance and the application's
 * bridge preferences, so the methods share no state and can be called in any order.
 */
package login2

import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import oneid.garage.UserGarageRepositoryImpl
import app.response.NcResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest

/**
 * General-purpose helper that loads the user's profile, garage and token data.
 *
 * Every call is a one-shot: the result is delivered via a callback.
 */
object AccountDataLoader {

    fun refreshIfLoggedIn(callback: (NcResponse<*>) -> Unit) {
        // If any one of the three flags is true, the profile load is skipped entirely and the
        // callback is never called.
        val shouldSkip = (
                NCIApplication.getInstance2().isReadyForSync()
                        || NCIApplication.pendingSync
                        || NCIApplication.pendingRefresh
                )
        if (!shouldSkip) {
            // User profile
            val scope = CoroutineScope(Dispatchers.Main)
            // Runs on the IO dispatcher, so the callback is invoked on a background thread.
            scope.launch(Dispatchers.IO) {
                val envLoginApi = OneIdApis.instance.envLoginApi
                val loginApi = OneIdApis.instance.loginApi
                val preferences = NCIApplication.getInstance2().bridge
                val loginRepository = OneIdLoginRepositoryImpl(envLoginApi, loginApi, preferences)
                val response = loginRepository.getUserProfile()
                // A null profile response is dropped without calling the callback.
                response?.let(callback)
            }
        }
    }


    /**
     * Refresh only the garage-level data.
     */
    fun refreshGarage(callback: (NcResponse<*>) -> Unit) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch(Dispatchers.IO) {
            val apiUserGarage = OneIdApis.instance.garageApi
            val preferences = NCIApplication.getInstance2().bridge
            val repo = UserGarageRepositoryImpl(apiUserGarage, preferences)
            val response = repo.getUserGarage()
            // Unlike the profile and token loads, the callback gets whatever response the
            // repository returns.
            callback(response)
        }
    }

    /**
     * Refresh only the token data.
     */
    fun refreshTokens(callback: (NcResponse<*>) -> Unit) {
        val scope = CoroutineScope(Dispatchers.Main)
        // No dispatcher is given, so this coroutine runs on the scope's main dispatcher and the
        // callback runs on the main thread.
        scope.launch {
            val envLoginApi = OneIdApis.instance.envLoginApi
            val loginApi = OneIdApis.instance.loginApi
            val preferences = NCIApplication.getInstance2().bridge
            val repo = OneIdLoginRepositoryImpl(envLoginApi, loginApi, preferences)
            val request = KmrRefreshTokenRequest("openid profile vehicles")
            val response = repo.refreshToken(request)
            response?.let(callback)
        }
    }
}
