/*
 * Drives a login screen by turning suspend repository calls and EventBus events into LiveData that
 * the screen observes. Each public fetch method launches a coroutine in viewModelScope, awaits one
 * loginRepository call and assigns the response to its own LiveData. The @Subscribe handlers
 * filter incoming events by tag and publish to the other LiveData fields. The two schedule methods
 * compare a stored token expiry against a clamped buffer, then either refresh at once or hand a
 * delay to a refresh manager. fetchInstallationAndFcmToken stores the installation ID and keeps
 * the push token in fcmToken, posting it when it differs from the stored one; onFcmTokenUpdate
 * later persists or clears it depending on the result.
 */
package app.oneid.login2

import analytics3.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import org.greenrobot.eventbus.Subscribe
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import app.bottomsheet.BottomSheetVisibility
import events.ConnectivityEvent
import app.bottomsheet.GetDataEvent
import app.oneid.OneIdLoginApi2
import kotlinx.coroutines.launch
import app.logging.NciLog
import oauth.OAuthRefreshTokenManager
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.utils.SecureAPIKeyUtil
import org.valmedex.service.core.viewmodel.BaseViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.cross.model.UserContext
import org.valmedex.service.nci.fcmpoc.models.TokenRequest
import org.valmedex.service.nci.oneid.login.data.model.CreateUserRequest
import org.valmedex.service.nci.oneid.login.data.model.CreateUserRequestAttributes
import org.valmedex.service.nci.oneid.login.data.model.CreateUserRequestData
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import app.di.registry.ServiceRegistry
import app.response.NcResponse
import app.oneid.token.OneIdTokenRefreshManager

/**
 * ViewModel for the OneID login flow.
 */
class OneIdLoginViewModel constructor(private val loginRepository: OneIdLoginApi2) : BaseViewModel() {

    companion object

    /**
     * Read-only view of userContextReceived. It becomes true the first time onEventUserContext
     * sees a matching event, whether that event succeeded or failed, and nothing in this class
     * sets it back.
     */
    val isUserContextReceived: Boolean
        get() = userContextReceived

    private var userContextReceived: Boolean = false
    /**
     * Holds the latest push token from onFcmTokenFetched so onFcmTokenUpdate can persist it once
     * the post result arrives; it stays empty until a fetch succeeds.
     */
    private var fcmToken: String = ""

    /**
     * Each LiveData is created on first access by lazy, so observers and coroutines share one
     * instance. Values are assigned through value, which LiveData only allows on the main thread.
     */
    val tokenFetchResult by lazy { MutableLiveData<NcResponse<Any>>() }
    val tokenRefreshResult by lazy { MutableLiveData<NcResponse<Any>>() }
    val userDetailsResult by lazy { MutableLiveData<NcResponse<Any>>() }
    val createUserResult by lazy { MutableLiveData<NcResponse<Any>>() }
    val kmrTokenResult by lazy { MutableLiveData<NcResponse<Any>>() }
    val kmrRefreshResult by lazy { MutableLiveData<NcResponse<Any>>() }
    val loadingState by lazy { MutableLiveData<Boolean>() }
    val appInfoResult by lazy { MutableLiveData<NcResponse<Any>>() }
    val termsResult by lazy { MutableLiveData<NcResponse<Any>>() }
    val userIdResult by lazy { MutableLiveData<NcResponse<Any>>() }
    val remoteConfigResult by lazy { MutableLiveData<BottomSheetVisibility>() }
    val connectivityResult by lazy { MutableLiveData<Boolean>() }

    fun fetchKmrToken() {
        // viewModelScope runs on the main dispatcher and is cancelled when the ViewModel is
        // cleared, so the assignment after the suspend call happens on the main thread or not at
        // all.
        viewModelScope.launch {
            val response = loginRepository.fetchToken()
            NciLog.error("OneIdLoginViewModel", "KMR Token success")
            // The response is posted as is, success or failure; the observer of kmrTokenResult
            // decides how to handle it.
            kmrTokenResult.value = response
        }
    }

    fun fetchUserDetails() {
        viewModelScope.launch {
            val response = loginRepository.getUserProfile()
            NciLog.error("OneIdLoginViewModel", "Get User Details success ${response?.data}")
            userDetailsResult.value = response
        }
    }

    /**
     * Calls loginRepository.logout(). Its response is posted to tokenRefreshResult.
     */
    fun refreshWso2Token() {
        // Run directly by scheduleWso2RefreshToken when the remaining lifetime is shorter than the
        // buffer.
        viewModelScope.launch {
            val response = loginRepository.logout()
            NciLog.error(
                "OneIdLoginViewModel",
                "Token Refresh success"
            )
            tokenRefreshResult.value = response
        }
    }

    fun fetchToken(code: String) {
        viewModelScope.launch {
            // loadingState is raised before checkEmailExists is awaited with the given code, and
            // nothing in this class sets it back to false.
            loadingState.value = true
            val response = loginRepository.checkEmailExists(code)
            NciLog.error(
                "OneIdLoginViewModel",
                "Token fetch success"
            )
            tokenFetchResult.value = response
        }
    }

    fun scheduleKmrRefreshToken() {
        NciLog.error("OneIdLoginViewModel", "KMR scheduleRefreshToken()")
        val applicationBridge = BaseApplication.getInstance().bridge
        // computeBufferTime turns the lifetime the bridge reports into a lead time between 30000
        // and 360000 ms.
        val bufferTimeInMillis = computeBufferTime(applicationBridge.getOauthTokenExpiresIn())
        NciLog.error("OneIdLoginViewModel", "KMR buffer Time : $bufferTimeInMillis")
        val nowInMillis = System.currentTimeMillis()
        NciLog.error(
            "OneIdLoginViewModel",
            "System.currentTimeMillis() : ${System.currentTimeMillis()}"
        )
        val expiredAfter = applicationBridge.getOauthTokenExpiredAfter()
        NciLog.error("OneIdLoginViewModel", "KMR expiredAfter : $expiredAfter")
        // Remaining lifetime in milliseconds. It is negative once expiredAfter has passed, and
        // that case always takes the immediate-refresh branch because the buffer is at least
        // 30000.
        val expiresInMillis = expiredAfter - nowInMillis
        NciLog.error("OneIdLoginViewModel", "KMR expiresInMillis : $expiresInMillis")

        // Token will expire within the buffer window, so refresh it now
        val tokenExpiresOutsideBufferWindow = expiresInMillis < bufferTimeInMillis
        NciLog.error(
            "OneIdLoginViewModel",
            "KMR Validity of the token is less than buffer time (6min) : $tokenExpiresOutsideBufferWindow"
        )
        // Example: expiresIn 3600 gives a buffer of 60120 ms. With 20000 ms left the flag is true
        // and refreshKmrToken runs now; with 600000 ms left it is false and the refresh is
        // scheduled after 539880 ms.
        if (tokenExpiresOutsideBufferWindow) {
            refreshKmrToken()
        } else {
            // The delay passed is the remaining lifetime less the buffer, so the refresh runs
            // before expiry.
            OAuthRefreshTokenManager.scheduleRefresh(expiresInMillis - bufferTimeInMillis)
        }
    }

    /**
     * Same steps as scheduleKmrRefreshToken, but it reads the WSO2 lifetime and expiry from the
     * bridge, refreshes through refreshWso2Token and schedules through OneIdTokenRefreshManager. A
     * change to the buffer rule has to be made in both methods.
     */
    fun scheduleWso2RefreshToken() {
        NciLog.error("OneIdLoginViewModel", "WSO2 scheduleRefreshToken()")
        val applicationBridge = BaseApplication.getInstance().bridge
        val bufferTimeInMillis = computeBufferTime(applicationBridge.getWso2TokenExpiresIn())
        NciLog.error("OneIdLoginViewModel", "Wso2 buffer Time : $bufferTimeInMillis")
        val nowInMillis = System.currentTimeMillis()
        NciLog.error(
            "OneIdLoginViewModel",
            "System.currentTimeMillis() : ${System.currentTimeMillis()}"
        )
        val expiredAfter = applicationBridge.getWso2TokenExpiredAfter()
        NciLog.error("OneIdLoginViewModel", "Wso2 expiredAfter : $expiredAfter")
        val expiresInMillis = expiredAfter - nowInMillis
        NciLog.error("OneIdLoginViewModel", "WSO2 expiresInMillis : $expiresInMillis")

        // Token will expire within the buffer window, so refresh it now
        val tokenExpiresOutsideBufferWindow = expiresInMillis < bufferTimeInMillis
        NciLog.error(
            "OneIdLoginViewModel",
            "WSO2 Validity of the token is less than buffer time (6min) : $tokenExpiresOutsideBufferWindow"
        )
        // Example: expiresIn 600 gives 10020 ms, raised to the 30000 ms floor. With 45000 ms left
        // the refresh is scheduled after 15000 ms; with 25000 ms left refreshWso2Token runs at
        // once.
        if (tokenExpiresOutsideBufferWindow) {
            refreshWso2Token()
        } else {
            // The delay passed is the remaining lifetime less the buffer, so the refresh runs
            // before expiry.
            OneIdTokenRefreshManager.scheduleTokenRefresh(expiresInMillis - bufferTimeInMillis)
        }
    }

    /**
     * Starts two independent Firebase tasks whose listeners fire later, in an order this code does
     * not fix. The installation ID goes to the bridge as fcmIdentifier, and the push token goes
     * through onFcmTokenFetched.
     */
    fun fetchInstallationAndFcmToken() {

        // Get the application's Firebase Installation ID.
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            logInstallationId(task)
        }
        // Get the registration token through FirebaseMessaging service.
        FirebaseMessaging.getInstance()
            .token.addOnCompleteListener { task ->
                onFcmTokenFetched(task)
            }
    }

    /**
     * Subscribe to connectivity change events.
     *
     * @param eventNotification Event carrying the connectivity state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectivityChangedEvent(eventNotification: ConnectivityEvent) {
        NciLog.error(
            "OneIdLoginViewModel",
            "onConnectivityChangedEvent ${eventNotification.isConnected}"
        )
        // The state is forwarded on every event, repeats included, because no comparison with the
        // previous value is made.
        connectivityResult.value = eventNotification.isConnected
    }

    /**
     * Subscribe to the user context event.
     *
     * @param userContextEvent Event with the response data or error
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserContext(userContextEvent: GetDataEvent) {
        // Every posted GetDataEvent reaches all four GetDataEvent handlers in this class, so each
        // one acts only on its own tag and ignores the rest.
        if (userContextEvent.matchesTag("EVENT_USER_CONTEXT")) {
            // This flag, userContextReceived and requestServiceUpdate are also set or run for
            // failed events; only the OAuth-complete flag and the analytics property need success.
            NCIApplication.getInstance().downtimeShown = true
            NciLog.error(
                "OneIdLoginViewModel",
                "onEventUserContext() called with: userContextEvent = [$userContextEvent]"
            )
            if (userContextEvent.isSuccess) {
                NciLog.warn(
                    "OneIdLoginViewModel",
                    "onEventUserContext: We have the UserContext."
                )
                BaseApplication.getInstance().bridge.setOauthComplete(true)
                // Analytics - Set User Country
                ((userContextEvent.data as UserContext).profile?.countryCode)?.let {
                    AnalyticsTracker.setUserProperty("user_country", it)
                }
            }

            this.userContextReceived = true
            // Uses the EVENT_GET_SERVICE_UPDATE tag, the same one onReceiveTCVersion filters on.
            requestServiceUpdate()
        }

    }

    /**
     * Subscribe to the user id event.
     *
     * @param userIdEvent Event with the response data or error
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserId(userIdEvent: GetDataEvent) {
        if (userIdEvent.matchesTag("EVENT_GET_USER_ID")) {
            NciLog.error(
                "OneIdLoginViewModel",
                "onEventUserId() called with: userIdEvent = [$userIdEvent]"
            )
            when {
                userIdEvent.isSuccess -> userIdResult.value =
                    NcResponse.FACTORY.success(userIdEvent.data)
                else -> {
                    NciLog.error(
                        "OneIdLoginViewModel",
                        "===============onEventUserId=========================="
                    )

                    NciLog.error(
                        "OneIdLoginViewModel",
                        "Retrieving the UserId from the token as failed with message ${if (userIdEvent.error != null) userIdEvent.error?.message else "empty"}"
                    )

                    // A failed lookup reaches observers as an error with an empty message; the
                    // error's own message, or "empty" when there is none, only goes to the log.
                    userIdResult.value = NcResponse.FACTORY.errorWithMessage("")
                }
            }
        }
    }

    /**
     * Subscribe to the result of posting the FCM token.
     *
     * @param event Gets the response data or error
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFcmTokenUpdate(event: GetDataEvent) {
        // On success the value held in fcmToken, the token onFcmTokenFetched last stored, is
        // saved. On failure the stored token is cleared to empty, which makes the next
        // onFcmTokenFetched post the token again.
        if (event.matchesTag("EVENT_POST_FCM_TOKEN")) {
            NciLog.warn(
                "OneIdLoginViewModel",
                "OnFcmTokenUpdate called $event"
            )
            if (event.isSuccess) {
                NCIApplication.getInstance().bridge.setFcmToken(fcmToken)

            } else {
                NCIApplication.getInstance().bridge.setFcmToken("")
            }
        }
    }

    // Submits the FCM token for the current vehicle.
    private fun postFcmToken(token: String?) {
        if (token != null) {
            val deviceId = NCIApplication.getInstance().bridge.fcmIdentifier
            // The request carries the platform, the region, the token and the installation ID that
            // logInstallationId stored as fcmIdentifier.
            val tokenRequest = TokenRequest(
                "android", NCIApplication.getRegion2(),
                token, deviceId
            )
            val vin = NCIApplication.getInstance().currentVehicle?.vin
            (NCIApplication.getInstance().appComponent as ServiceRegistry)
                .databaseService.submitToken("$vin", tokenRequest)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetRemoteConfigEvent(remoteConfigFetchCompletedEvent: BottomSheetVisibility) {
        NciLog.warn("OneIdLoginViewModel", remoteConfigFetchCompletedEvent.toString())
        // Only events whose visible is false reach remoteConfigResult; visible ones are logged and
        // dropped, so observers never receive a visible value here.
        if (!remoteConfigFetchCompletedEvent.visible) {
            remoteConfigResult.value = remoteConfigFetchCompletedEvent
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveTCVersion(statusEvent: GetDataEvent) {
        if (statusEvent.matchesTag("EVENT_GET_SERVICE_UPDATE")) {
            NciLog.error(
                "OneIdLoginViewModel",
                "onEventValidateTermsAndCondition() called with: ValidateTermsAndConditionEvent = [$statusEvent]"
            )
            // Success wraps the event data in a success response. Failure sends an error with an
            // empty message, so observers cannot tell failures apart.
            if (statusEvent.isSuccess) {
                termsResult.value = NcResponse.FACTORY.success(statusEvent.data)
            } else {
                termsResult.value = NcResponse.FACTORY.errorWithMessage("")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetrieveAppInfo(appInfo: GetDataEvent) {
        // Same success and failure shape as onReceiveTCVersion, for the APP_VERSION_DETAIL tag.
        if (appInfo.matchesTag("APP_VERSION_DETAIL")) {
            if (appInfo.isSuccess) {
                appInfoResult.value = NcResponse.FACTORY.success(appInfo.data)
            } else {
                appInfoResult.value = NcResponse.FACTORY.errorWithMessage("")
            }
        }
    }

    private fun logInstallationId(task: Task<String>) {
        if (task.isSuccessful) {
            NciLog.warn(
                "Installations",
                "Installation ID: " + task.result
            )
            val applicationBridge = NCIApplication.getInstance().bridge
            // Stored as fcmIdentifier and later read by postFcmToken as the device ID; on failure
            // the stored value is left as it was.
            applicationBridge.setFcmIdentifier(task.result)

        } else {
            NciLog.error(
                "Installations",
                "Unable to get Installation ID"
            )
        }
    }

    private fun onFcmTokenFetched(task: Task<String>) {
        if (!task.isSuccessful) {
            NciLog.warnWithThrowable(
                "OneIdLoginViewModel",
                "Fetching FCM registration token failed",
                task.exception
            )
            // On failure fcmToken keeps its previous value and nothing is posted.
            return
        }

        fcmToken = task.result

        val applicationBridge = NCIApplication.getInstance().bridge
        val storedToken = applicationBridge.fcmToken
        // Examples: a stored "" with a new token posts it. A stored token equal to a non-empty new
        // one posts nothing. A stored "" with a new "" still posts because of the emptiness check.
        if (storedToken.isEmpty() || storedToken != fcmToken) {
            NciLog.warnLegacy(
                "OneIdLoginViewModel",
                "tokenValue:FCM storedToken"
            )
            postFcmToken(fcmToken)
        }


    }


    /**
     * Reads remoteService from appComponent, which must be a ServiceRegistry or the cast throws,
     * and calls removeItem with the EVENT_GET_SERVICE_UPDATE tag.
     */
    private fun requestServiceUpdate() {
        NciLog.error(
            "OneIdLoginViewModel",
            "checkTermsAndConditionAcceptanceStatus()"
        )
        (NCIApplication.getInstance().appComponent as ServiceRegistry).remoteService
            .removeItem("EVENT_GET_SERVICE_UPDATE")

    }

    /**
     * Takes 0.0167 of expiresIn, multiplies by 1000 to match the millisecond values it is compared
     * with, truncates and clamps the result to 30000..360000. Examples: 3600 gives 60120; 600
     * gives 10020, raised to 30000; 36000 gives 601200, cut to 360000; zero or negative input
     * gives 30000.
     */
    fun computeBufferTime(expiresIn: Long): Long {
        return (0.0167 * expiresIn * 1000).toLong().coerceAtLeast(30000L).coerceAtMost(360000L)
    }

    fun createUser() {
        viewModelScope.launch {
            // Builds a request of type "User" whose attributes are
            // SecureAPIKeyUtil.getOneIdUserRealm and getOneIdUserIDP. The response goes to
            // createUserResult unchanged.
            val createUserRequestData = CreateUserRequestData(
                "User",
                CreateUserRequestAttributes(
                    SecureAPIKeyUtil.getOneIdUserRealm(),
                    SecureAPIKeyUtil.getOneIdUserIDP()
                )
            )
            val createUserRequest = CreateUserRequest(createUserRequestData)
            val response = loginRepository.createUser(createUserRequest)
            NciLog.error("OneIdLoginViewModel", "Create user success ${response.data}")
            createUserResult.value = response
        }
    }

    fun refreshKmrToken() {
        viewModelScope.launch {
            // The refresh request carries the fixed string "openid profile vehicles". The response
            // goes to kmrRefreshResult, including when scheduleKmrRefreshToken calls this at once.
            val kmrRefreshTokenRequest = KmrRefreshTokenRequest(
                "openid profile vehicles"
            )
            val response = loginRepository.refreshToken(kmrRefreshTokenRequest)
            NciLog.error("OneIdLoginViewModel", "KMR Token Refresh success")
            kmrRefreshResult.value = response
        }
    }
}
