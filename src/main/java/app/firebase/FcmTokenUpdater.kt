/*
 * Uploads the device's FCM token to the notification server when the stored token is empty,
 * differs, or DateTimeUtils reports twenty-nine days passed. sendTokenIfNotPending claims the
 * instanceId in a shared concurrent set, runs the check on an IO coroutine and releases the key in
 * finally. sendTokenToServer needs a logged-in user id, builds a TokenRequest and enqueues the
 * call. On a successful response it stores the token and post time; on any failure it clears the
 * stored token so the next check resends.
 */
package app.firebase

import analytics5.AnalyticsLogger
import app.logging.NciLog
import app.util.DateTimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.nci.fcmpoc.models.TokenRequest
import retrofit2.Call
import retrofit2.Response

class FcmTokenUpdater {

    /**
     * Being in the companion, the set is shared by every FcmTokenUpdater instance.
     */
    companion object {
        // Keys whose token check is still running
        private val pendingTokens: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()
    }

    fun sendTokenIfNotPending(token: String, instanceId: String) {
        // add returns false when the key is already present, so a concurrent call for the same
        // instanceId is dropped, not queued.
        if (!pendingTokens.add(instanceId)) {
            return
        }
        NciLog.warn("Firebase Duplicate called in Usecase", "$token")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val storedToken = NCIApplication.getInstance().bridge.fcmToken
                NciLog.warn("Firebase Duplicate called checkAndSendToken", "$token")
                // Resend when the token changed or the last upload is older than 29 days
                if (storedToken.isEmpty() || storedToken != token || DateTimeUtils.isTwentyNineDaysPassed(System.currentTimeMillis())) {
                    NciLog.warnLegacy(
                        "MyFirebaseMessagingService",
                        "Stored Token : $storedToken, New Token : $token"
                    )
                    sendTokenToServer(token)
                }
            } finally {
                // Runs even if the check throws; the key is released once the call is enqueued,
                // before the HTTP response arrives.
                pendingTokens.remove(instanceId)
            }
        }
    }

    fun sendTokenToServer(token: String){
        val deviceId = NCIApplication.getInstance().bridge.fcmIdentifier
        val deviceInfo = TokenRequest(
            "android",
            NCIApplication.getRegion2(),
            token,
            deviceId
        )
        // Without a user the method returns before any request, leaving the stored token
        // unchanged.
        val userId = NCIApplication.getCurrentUserContext()?.user?.userId
            ?: return
        val firebaseServer = (NCIApplication.getInstance().serverManager as INCIServerManager).getNotificationServer(
            false
        )
        val call = firebaseServer.postFcmTokenToServer(userId, deviceInfo)
        NciLog.warn("Firebase Duplicate called HTTP API call Made", "$token")
        call.enqueue(object : retrofit2.Callback<Any?> {
            override fun onFailure(call: Call<Any?>, t: Throwable) {
                NciLog.error(
                    "MyFirebaseMessagingService",
                    "FCM New token update response is failed"
                )
                // An empty stored token makes the next sendTokenIfNotPending check send again.
                NCIApplication.getInstance().bridge.setFcmToken("")
                AnalyticsLogger.INSTANCE.logUserProperty("token_failure")
            }

            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                NciLog.error(
                    "MyFirebaseMessagingService",
                    "FCM New token update success response is " + response.isSuccessful
                )
                if (response.isSuccessful) {
                    NCIApplication.getInstance().bridge.setLastFirebasePostDate(System.currentTimeMillis())
                    NCIApplication.getInstance().bridge.setFcmToken(token)
                    AnalyticsLogger.INSTANCE.logUserProperty("token_update")
                } else {
                    NCIApplication.getInstance().bridge.setFcmToken("")
                    AnalyticsLogger.INSTANCE.logUserProperty("token_failure")
                }
            }
        })
    }
}
