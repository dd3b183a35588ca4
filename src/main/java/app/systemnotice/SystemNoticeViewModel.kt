/*
 * Runs a system-notice screen for maintenance mode, a maintenance notice or a minimum OS notice,
 * chosen by currentNotice, and decides where the app goes next. After checkAfterDelay waits two
 * seconds, the maintenance notices fetch remote config and go on through restartApp and
 * continueFlow, while the minimum OS notice asks for app version details. The answers arrive as
 * EventBus GetDataEvent messages, and their tags send each one to the user-context, service-update
 * or app-version handler. Results reach the screen through three LiveData streams: uiState says
 * which notice to show, navigationEvent carries navigation or snackbars, and checkNavigate carries
 * the NAVIGATE_NEXT and NOT_FOUND_DATA codes.
 */
package app.systemnotice

import android.os.Handler
import android.os.Looper
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import oauth.OAuthRefreshTokenManager
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.deviceinfo.MinVersionChecker
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent
import org.greenrobot.eventbus.Subscribe
import app.lifecycle.NoticeType
import app.logging.NciLog
import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import app.response.ResponseStatus
import app.ui.StartNextActivityUtils
import app.ui.VersionUtils
import java.util.Objects
import kotlinx.coroutines.launch
import login2.OneIdLoginFactory
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.BaseViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.garritix.model.MaintenanceMode
import org.valmedex.service.nci.garritix.model.MaintenanceNotice
import org.valmedex.service.nci.garritix.model.MinimumOSNotice
import org.valmedex.service.nci.login.model.AppVersion
import org.valmedex.service.nci.login.model.User
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.serviceupdate.model.ServiceUpdateVersionStatus

class SystemNoticeViewModel : BaseViewModel() {
    /**
     * Starts as MAINTENANCE_MODE and only setCurrentNoticeFromName changes it; checkAfterDelay,
     * emitUiState and onServiceUpdateStatus all branch on it, so set it before calling them.
     */
    var currentNotice:NoticeType = NoticeType.MAINTENANCE_MODE
        private set
    /**
     * maintenanceMode and maintenanceNotice are refreshed from RemoteConfigManager in
     * onScheduleChangeEvent.
     */
    var maintenanceMode: MaintenanceMode? = null
    var maintenanceNotice: MaintenanceNotice? = null
    var minimumOSNotice: MinimumOSNotice? = null

    // STATES
    private val _uiState = MutableLiveData<NoticeUiState>()
    val uiState: LiveData<NoticeUiState>
        get() = _uiState

    // Navigation Events
    private val _navigationEvent = MutableLiveData<SystemNoticeEvent>()
    val navigationEvent: LiveData<SystemNoticeEvent> = _navigationEvent

    /**
     * Carries plain Int codes from the companion object: NAVIGATE_NEXT comes from
     * onServiceUpdateStatus, onRetrieveAppInfo and continueFlow, and NOT_FOUND_DATA comes only
     * from a failed remote config fetch.
     */
    private val _checkNavigate = MutableLiveData<Int>()
    val checkNavigate: LiveData<Int> = _checkNavigate

    // INITIALIZATION
    fun setCurrentNoticeFromName(name: String?) {
        // A null name, or one that does not exactly match a NoticeType constant (valueOf is
        // case-sensitive), falls back to MAINTENANCE_MODE; for example "MINIMUM_OS_NOTICE" selects
        // that notice, while "minimum_os_notice" makes valueOf throw and falls back.
        currentNotice = name?.let {
            runCatching { NoticeType.valueOf(it) }.getOrElse {
                NoticeType.MAINTENANCE_MODE
            }
        }?: NoticeType.MAINTENANCE_MODE
    }

    fun checkAfterDelay(){
        // Posting to the main looper runs the check on the main thread after 2000 ms; requests
        // started here answer later through the fetch callback or the EventBus handlers below.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            when(currentNotice) {
                NoticeType.MAINTENANCE_MODE,
                NoticeType.MAINTENANCE_NOTICE -> addStatusListener()
                // The minimum OS path logs a refresh tap and then requests app version details,
                // whose answer is handled in onRetrieveAppInfo.
                NoticeType.MINIMUM_OS_NOTICE -> {
                    logRefreshTap(AnalyticsScreen.MINIMUM_OS_SUPPORT_INFO_SCREEN)
                    requestAppVersionDetail()
                }
            }
        }, 2000L)
    }

    /**
     * Only logs the given screen to analytics; it starts no navigation.
     */
    fun openHelpScreen(screen: AnalyticsScreen)  {
        AnalyticsTracker.logScreen(screen)
    }

    fun emitUiState() {
        // Used as an expression, this when must cover every NoticeType, so these three branches
        // are all of its constants, and each state sets exactly one flag to true.
        val state = when(currentNotice) {
            NoticeType.MAINTENANCE_MODE -> NoticeUiState(showMaintenanceMode = true)
            NoticeType.MAINTENANCE_NOTICE -> NoticeUiState(showMaintenanceNotice = true)
            NoticeType.MINIMUM_OS_NOTICE -> NoticeUiState(showMinimumOSNotice = true)
        }
        _uiState.value = state
    }

    /**
     * Request service update for check tc version
     */
    private fun requestServiceUpdate() {
        (NCIApplication.getInstance().appComponent as INCIServiceManager)
            .getRemoteService().removeItem("EVENT_GET_SERVICE_UPDATE")
    }

    /**
     * Request app version for check minimum os version
     */
    private fun requestAppVersionDetail() = (NCIApplication.getInstance().appComponent as INCIServiceManager)
        .profileService.setVin("APP_VERSION_DETAIL")

    /**
     * If tc is updated, redirect to updated TC screen,
     * otherwise redirect to dashboard
     */
    fun onServiceUpdateStatus(status: ServiceUpdateVersionStatus?) {
        // A null status, which onReceiveTCVersion passes on failure, counts as no terms update and
        // so heads toward the dashboard.
        val tcUpdated: Boolean = status?.termsAndConditionUpdate ?: false
        if (tcUpdated) {
            // Navigation is held back in two cases: terms updated while on the minimum OS notice,
            // and no terms update while on the maintenance notice.
            if(currentNotice != NoticeType.MINIMUM_OS_NOTICE) {
                _navigationEvent.value = SystemNoticeEvent.Navigate(
                    destination = Destination2.TC,
                    dynamicTermsContent = status?.termsContent
                )
            }
        } else {
            if(currentNotice != NoticeType.MAINTENANCE_NOTICE) {
                _navigationEvent.value = SystemNoticeEvent.Navigate(Destination2.Dashboard)
            }
        }
        // Posted after every branch, so an observer of checkNavigate gets NAVIGATE_NEXT even when
        // no Navigate event was sent.
        _checkNavigate.value = NAVIGATE_NEXT
    }

    /**
     * Once this object is registered with EventBus, each GetDataEvent goes on the main thread to
     * all three GetDataEvent handlers, so each handler acts only on its own tag and ignores the
     * rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserContext(userContextEvent: GetDataEvent) {
        if (userContextEvent.matchesTag("EVENT_USER_CONTEXT")) {
            // Sets downtimeShown before the service request; continueFlow and restartApp read this
            // flag, so from now on continueFlow posts NAVIGATE_NEXT instead of requesting app
            // version details.
            NCIApplication.getInstance().downtimeShown = true
            // requestServiceUpdate calls removeItem on the remote service with
            // "EVENT_GET_SERVICE_UPDATE", the same tag onReceiveTCVersion handles.
            requestServiceUpdate()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveTCVersion(statusEvent: GetDataEvent) {
        if (statusEvent.matchesTag("EVENT_GET_SERVICE_UPDATE")) {
            if (statusEvent.isSuccess) {
                // The cast is to a nullable type, so null data is accepted and handled the same
                // way as a failure.
                onServiceUpdateStatus(statusEvent.data as ServiceUpdateVersionStatus?)
            } else {
                onServiceUpdateStatus(null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetrieveAppInfo(appInfo: GetDataEvent) {
        if (appInfo.matchesTag("APP_VERSION_DETAIL")) {
            val checker = MinVersionChecker()
            // On success the data must be an AppVersion for the cast to hold; if its
            // minimumRequiredVersion is null, nothing is sent at all.
            if (appInfo.isSuccess) {
                (appInfo.data as AppVersion).let { versionInfo ->
                    if (versionInfo.minimumRequiredVersion != null) {
                        val currentAppVersion = "4.0.0"
                        val minVersion = Objects.requireNonNull(versionInfo.minimumRequiredVersion)
                        val isVersionSupported =
                            VersionUtils.compareVersions(currentAppVersion, minVersion)

                        // Only a compareVersions result of 2 goes on to the Android version check;
                        // any other result goes back through checkStartupState, as a failed
                        // request does.
                        if (isVersionSupported == 2) {
                            // If the device meets minimumRequiredAndroidVersion the flow moves on;
                            // otherwise the screen goes to MINIMUM_OS with both the Android and
                            // the iOS minimums from the response.
                            if (checker.isVersionAtLeast(versionInfo.minimumRequiredAndroidVersion)) {
                                _checkNavigate.value = NAVIGATE_NEXT
                            } else {
                                _navigationEvent.value = SystemNoticeEvent.Navigate(
                                    Destination2.MINIMUM_OS,
                                    MinimumOSNotice(
                                        versionInfo.minimumRequiredAndroidVersion,
                                        versionInfo.minimumRequirediOSVersion
                                    )
                                )
                            }
                        } else {
                            checkStartupState()
                        }
                    }
                }
            } else {
                checkStartupState()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScheduleChangeEvent(event: ScheduleChangeEvent) {
        NciLog.warn("TAG", event.toString())
        // Update maintenance data
        maintenanceMode             = RemoteConfigManager.getMaintenanceMode()
        maintenanceNotice           = RemoteConfigManager.getMaintenanceNotice()
        emitUiState()
    }

    /**
     * Both log helpers record a button tap, keyed by the button name, with the value "screen_"
     * followed by the screen's key.
     */
    fun logHelpTap(screen:AnalyticsScreen) =
        AnalyticsTracker.logButtonTapEvent {
            AnalyticsTracker.putTruncatedString(this, "help_support", "screen_${screen.key}")
        }

    fun logRefreshTap(screen:AnalyticsScreen) =
        AnalyticsTracker.logButtonTapEvent {
            AnalyticsTracker.putTruncatedString(this, "refresh", "screen_${screen.key}")
        }

    /**
     * If maintenance is no longer active, restart the startup flow
     * when no user context is set or downtime was already shown,
     * then let the remote config handle the maintenance state
     */
    private fun restartApp() {
        // Nothing happens while maintenance is active; otherwise the next activity starts only
        // when there is no user context or downtime was already shown, and handleMaintenance runs
        // in both cases, after that start.
        if (!RemoteConfigManager.isMaintenanceActive()) {
            if (NCIApplication.getCurrentUserContext() == null || NCIApplication.getInstance().downtimeShown) {
                // With no current activity the start is skipped and nothing reports it.
                NCIApplication.getInstance()?.currentActivity?.let { activity ->
                    StartNextActivityUtils.startNextActivity(activity)
                }
            }
            RemoteConfigManager.handleMaintenance()
        }
    }

    /**
     * Wraps the id, which may be null, in a User and hands it to trackingService.
     */
    private fun persistUser(result: String?) {
        val serviceRegistry = (NCIApplication.getInstance().appComponent as INCIServiceManager)
        serviceRegistry.trackingService.updateUserPreference(
            User(result, false), true
        )
    }

    /**
     * Fetch remote config, then restart or continue the flow;
     * on failure show an error snackbar
     */
    private fun addStatusListener() {
        // On success restartApp runs before continueFlow, and both check isMaintenanceActive, so
        // once maintenance is off the next activity can start and NAVIGATE_NEXT or a version
        // request can also follow.
        RemoteConfigManager.fetchRemoteConfig(object : RemoteConfigManager.FetchCallback {
            override fun onSuccess() {
                restartApp()
                continueFlow()
            }
            override fun onFailure() {
                // Failure posts NOT_FOUND_DATA and a failure snackbar; it does not navigate or
                // retry.
                _checkNavigate.value = NOT_FOUND_DATA
                _navigationEvent.value = SystemNoticeEvent.ShowSnackbar(false)
            }
        })
    }

    private fun checkStartupState() {
        // Progress is shown only while countries is still null.
        if (NCIApplication.countries == null) {
            val serviceRegistry = (NCIApplication.getInstance().appComponent as INCIServiceManager)
            serviceRegistry.storageService.showProgress()
        }
        // A valid token goes to the expiry check, and an invalid one with a refresh token
        // refreshes first; with neither, this method sends nothing and the screen stays as it was.
        if (OneIdLoginFactory.INSTANCE.isKmrTokenValid()) {
            checkMaintenanceTiming()
        } else if (OneIdLoginFactory.INSTANCE.hasKmrRefreshToken()) {
            refreshAccessToken()
        }
    }

    /**
     * If maintenance is not active, a user context exists and downtime
     * was not shown yet, request app version details;
     * otherwise navigate next
     */
    private fun continueFlow() {
        // Example: with maintenance off, a user context set and downtimeShown false, app version
        // details are requested; once onEventUserContext has set downtimeShown, or with no user
        // context, NAVIGATE_NEXT is posted.
        if (!RemoteConfigManager.isMaintenanceActive() && NCIApplication.getCurrentUserContext() != null
            && !NCIApplication.getInstance().downtimeShown) {
            requestAppVersionDetail()
        } else {
          _checkNavigate.value = NAVIGATE_NEXT
        }
    }

    private fun checkMaintenanceTiming() {
        val currentTimeMillis =System.currentTimeMillis()
        val mAuthTimeOut = BaseApplication.getInstance().bridge.getOauthTokenExpiredAfter()
        // Example: expiry 10 minutes away gives 600000 ms, above the threshold, so a refresh is
        // scheduled in 240000 ms, 6 minutes before expiry. Three minutes away, or already expired
        // (negative), refreshes now.
        var timeToExpire = mAuthTimeOut - currentTimeMillis

        /*6 min.*/
        val mTimeToRefreshBeforeMaintenance = (6 * 60 * 1000).toLong()
        if (timeToExpire < mTimeToRefreshBeforeMaintenance) {
            refreshAccessToken()
        } else {
            initStoredUser()
            //Start Scheduler for refresh oauth token
            OAuthRefreshTokenManager.scheduleRefresh(timeToExpire - mTimeToRefreshBeforeMaintenance)
        }
    }

    /**
     * Reached after the expiry check finds enough time left, or after a successful token refresh.
     */
    fun initStoredUser() {
        // An empty userId asks for the user id instead of persisting a user; the screen passes the
        // answer to initUser.
        if (BaseApplication.getInstance().bridge.userId != "") {
            initUser(BaseApplication.getInstance().bridge.userId)
        } else {
            BaseApplication.getAppComponentInstance().loginService.fetchUserId()
        }
    }

    fun initUser(userId: String) {
        persistUser(userId)
    }

    /**
     * Refresh the access token if a refresh token is stored,
     * otherwise redirect to login
     */
    private fun refreshAccessToken() {
        NciLog.error("SystemNoticeViewmodel", "refreshTokenFormUrl() called")
        // createKmrLogin may return null; a null result or a missing refresh token goes straight
        // to Login.
        val kmrToken = OneIdLoginFactory.createKmrLogin()
        if (kmrToken?.refreshToken != null) {
            val oneIdLoginApi = OneIdApis.instance.envLoginApi
            val sessionManager = NCIApplication.getInstance().bridge
            val oneIdLoginRepository =
                OneIdLoginRepositoryImpl(oneIdLoginApi, sessionManager)
            // viewModelScope runs on the main dispatcher and is cancelled when the ViewModel is
            // cleared, so the LiveData values here are set on the main thread, and a cleared model
            // sends nothing.
            viewModelScope.launch {
                val request: KmrRefreshTokenRequest =
                    KmrRefreshTokenRequest("openid profile vehicles")
                val result = oneIdLoginRepository.refreshToken(request)
                // A null result counts as failure, like any status other than SUCCESS, and goes to
                // Login; on success the flow goes on to initStoredUser without checking expiry
                // again.
                if (result?.status == ResponseStatus.SUCCESS) {
                    initStoredUser()
                } else {
                    _navigationEvent.value = SystemNoticeEvent.Navigate(Destination2.Login)
                }
            }
        } else {
            _navigationEvent.value = SystemNoticeEvent.Navigate(Destination2.Login)
        }
    }

    companion object {
        const val NOT_FOUND_DATA   = 102
        const val NAVIGATE_NEXT   = 101
    }
}
