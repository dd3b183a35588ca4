/*
 * Runs the launch and sign-in screen: it shows a timed splash, checks the stored tokens, and then
 * either moves on to the next activity or shows a login view whose layout depends on brand and
 * region. Control moves through LiveData results from OneIdLoginViewModel. onCreate binds the
 * views and the observers, the app version answer calls handleIntent, and each token, user and
 * terms result starts the next step. A web login is expected back as an intent whose data URI
 * matches the redirect URI. Its code is exchanged for tokens, and then user details, terms
 * acceptance, user creation, a second token and the user id follow in that order. Shared flags
 * such as isManualLogin, isWelcomeRequired, isRemoteConfigCompleted and isVersionIncompatible feed
 * startNextOrWait, which chooses between launching the next activity and showing the login view,
 * and it waits while the splash message is pending.
 */
package org.valmedex.service.nci.oneid.login.presentation.ui

import analytics5.AnalyticsLogger
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseApplication
import app.ui.binding.FrameContentBinding
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.logging.NciLog
import app.network.OneIdApis
import org.valmedex.service.core.cross.model.oauth.UserId
import org.valmedex.service.core.view.BaseActivity
import org.valmedex.service.core.view.OneIdWebViewActivity
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.utils.SecureAPIKeyUtil
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.garritix.view.DowntimeActivity
import org.valmedex.service.nci.login.model.AppVersion
import org.valmedex.service.nci.login.model.User
import org.valmedex.service.nci.profile.model.UserProfile
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.serviceupdate.model.ServiceUpdateVersionStatus
import app.oneid.login.OneIdLoginRepositoryImpl
import resources.R
import app.response.NcResponse
import app.response.ResponseStatus
import login2.OneIdLoginFactory
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import api.text.ActivityTransitions
import app.ui.StartNextActivityUtils
import app.ui.VersionUtils
import app.util.BrandRegion
import app.util.OneIdUtils
import app.util.PermissionUtils
import app.oneid.login2.OneIdLoginViewModel
import app.oneid.login2.RepositoryViewModelFactory

class OneIdLoginActivity : BaseActivity() {

    companion object

    private var footerLayout: ViewGroup? = null
    /**
     * Set by the remote config result and cleared again by startNextOrWait once it shows the login
     * view, so each manual-login display needs a fresh remote config answer.
     */
    private var isRemoteConfigCompleted = false
    private lateinit var activityLoginBinding: FrameContentBinding
    private var viewModel: OneIdLoginViewModel? = null
    private var isOAuthOver = false
    /**
     * Set by displayLoginState after a reset or an error. Once true, startNextOrWait shows the
     * login view without waiting for remote config.
     */
    private var isWelcomeRequired = false
    private var authorizationCode: String? = null
    private var defaultDialog: AlertDialogFragment? = null
    private var isOneIdLogin = false
    /**
     * Read once in onCreate from the analytics tracker. When it is false, startNextOrWait shows
     * the login view straight away instead of waiting.
     */
    private var hasConnectivity = false
    private var loginContainer: ViewGroup? = null
    private var welcomeContainer: ViewGroup? = null
    private var loginButton: AnimatedCompoundsButton? = null
    private var secondaryLoginButton: AnimatedCompoundsButton? = null
    private var tertiaryLoginButton: TextView? = null
    private var signUpButton: AnimatedCompoundsButton? = null
    private var progressView: ViewGroup? = null
    private var regionSpinner: Spinner? = null
    private var languageSpinner: Spinner? = null
    /**
     * Set when the server's minimum version is newer than this build. It stops startNextOrWait
     * from launching the next activity even when the user context is ready.
     */
    private var isVersionIncompatible = false
    private var descriptionText: TextView? = null
    private var errorText: TextView? = null

    /**
     * Both buttons of the generic error dialog only dismiss it; the screen itself is reset
     * separately by displayLoginState.
     */
    private val dialogListener = object : DialogClickListener {
        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Main-thread handler that ends the splash. Message 0 is posted in onResume with a 2000 ms
     * delay; when it fires, it clears the bridge splash flag and re-runs startNextOrWait. While
     * that message is pending, startNextOrWait does nothing, so results that arrive during the
     * splash are only acted on through this call.
     */
    private val splashHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                NciLog.warn("OneIdLoginActivityLog", "Splash handler called")
                BaseApplication.getInstance().bridge.setSplashDisplay(false)
                startNextOrWait()
            }
        }
    }

    /**
     * Set by checkTokenValid when no usable token is left. Combined with isRemoteConfigCompleted,
     * it lets startNextOrWait show the login view.
     */
    private var isManualLogin = false

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity reaches STARTED. Acceptance, read from the boolean extra, creates the
     * user. A decline or a non-OK result hides progress and clears cookies. A RESULT_OK without
     * data does nothing.
     */
    private val termsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val isTermsAccepted = it.getBooleanExtra("extra_is_from_terms_of_use", false)
                NciLog.warn("OneIdLoginActivityLog", "terms accepted =$isTermsAccepted")

                if (isTermsAccepted) {
                    viewModel?.createUser()
                } else {
                    clearWebDataAndRetry()
                }

            }
        } else {
            clearWebDataAndRetry()
        }
    }

    /**
     * Read once when the activity object is constructed, before onCreate. The splash handler sets
     * the bridge flag to false, and launchNextActivity sets it back to true for the next launch.
     */
    private val isSplashScreenWanted = BaseApplication.getInstance().bridge.getSplashDisplay()

    /**
     * The isOneIDLogin extra skips the splash in onResume and opens the login web view immediately
     * from onCreate.
     */
    private fun checkOneIdIntent() {
        isOneIdLogin = intent.getBooleanExtra("isOneIDLogin", false)
        NciLog.warn("OneIdLoginActivityLog", "IsOneIDLogin = $isOneIdLogin")

        if (isOneIdLogin) {
            openLoginPage()
        }
    }

    /**
     * Builds the view model through RepositoryViewModelFactory with both login APIs and the
     * bridge. If the application has no bridge, viewModel stays null and each viewModel?. call in
     * this class becomes a no-op.
     */
    private fun initViewModel() {
        val bridge = BaseApplication.getInstance()?.bridge
        if (bridge != null) {
            viewModel = ViewModelProvider(
                this,
                RepositoryViewModelFactory(
                    OneIdLoginRepositoryImpl(
                        OneIdApis.instance.envLoginApi,
                        OneIdApis.instance.loginApi,
                        bridge
                    )
                )
            )[OneIdLoginViewModel::class.java]
        }
    }

    /**
     * Opens the maintenance screen when remote config reports maintenance, unless DowntimeActivity
     * is already the current activity, which keeps onResume from opening it again.
     */
    private fun checkDowntimeRedirect() {
        if (RemoteConfigManager.isMaintenanceActive() &&
            NCIApplication.getInstance2().currentActivity !is DowntimeActivity
        ) {
            // Launch maintenance screen
            NCIApplication.getInstance2().showMaintenanceScreen()
        }
    }

    /**
     * Reuses a dialog fragment already registered under the default tag, so repeated failures do
     * not add a second copy. Each call still logs a login error to analytics, even when the dialog
     * is already on screen.
     */
    private fun showDefaultDialog() {
        AnalyticsLogger.INSTANCE.logLoginError()

        defaultDialog = supportFragmentManager.findFragmentByTag("default") as AlertDialogFragment?
        defaultDialog = defaultDialog ?: AlertDialogFragment()
        showDialog(defaultDialog!!, dialogListener)
    }

    /**
     * Shows the welcome container when the brand check is true and the login container otherwise.
     * It returns early when the views are not bound yet or the target container is already
     * visible, so the LOGIN screen is tracked only once per display.
     */
    private fun showLoginView() {
        val shownContainer = if (NCIApplication.isAnyNissanBrand()) welcomeContainer else loginContainer
        if (loginContainer == null || shownContainer?.visibility == View.VISIBLE) {
            return
        }

        trackScreen(AnalyticsScreen.LOGIN)

        if (NCIApplication.isAnyNissanBrand()) {
            welcomeContainer?.visibility = View.VISIBLE
            loginContainer?.visibility = View.GONE
        } else {
            loginContainer?.visibility = View.VISIBLE
            welcomeContainer?.visibility = View.GONE
        }

        progressView?.visibility = View.GONE
    }

    /**
     * Walks the stored token state, and does nothing while a sync or refresh is pending. With a
     * Wso2 refresh token, its refresh is scheduled; then a Kmr refresh token schedules that
     * refresh too and resolves the user id, a valid Kmr token triggers refreshKmrToken, and
     * anything else means manual login. Without a Wso2 refresh token, a valid Wso2 token triggers
     * refreshWso2Token, and anything else means manual login. Refresh results return through
     * onTokenRefresh, which calls this method again, so each pass moves one step further.
     */
    private fun checkTokenValid() {
        NciLog.warn("Login flow", "OneIdLoginActivity checkTokenValid() called")
        if (NCIApplication.pendingSync || NCIApplication.pendingRefresh) {
            NciLog.warn("Login flow", "checkTokenValid() not called as token in progress")
            NciLog.warn("Login flow", "checkTokenValid() WSO2 in progress" + NCIApplication.pendingSync)
            NciLog.warn("Login flow", "checkTokenValid() KMR in progress" + NCIApplication.pendingRefresh)
            return
        }

        val factory = OneIdLoginFactory.INSTANCE
        if (factory.hasWso2RefreshToken()) {
            viewModel?.scheduleWso2RefreshToken()
            if (factory.hasKmrRefreshToken()) {
                viewModel?.scheduleKmrRefreshToken()
                getUserIdByToken()
            } else if (factory.isKmrTokenValid()) {
                NciLog.warn("Login flow", "OneIdLoginActivity checkTokenValid hasKMRRefreshToken() called")
                viewModel?.refreshKmrToken()
            } else {
                isManualLogin = true
                displayLoginState()
            }
        } else if (factory.isWso2TokenValid()) {
            NciLog.warn("tokenSequenceCheck", "loginactivity refresh called")
            viewModel?.refreshWso2Token()
        } else {
            isManualLogin = true
            displayLoginState()
        }
    }

    /**
     * Hands the authorization error to the crash reporter with the message marked for display to
     * the user, then resets the screen like any other failure.
     */
    private fun displayLoginError(reportMessage: String) {
        NciLog.warn("OneIdLoginActivityLog", "displayLoginError() error message : $reportMessage")
        val errorBuilder = BaseApplication.getCrashReporterInstance().createErrorBuilder()
        errorBuilder.enableReportToUser(reportMessage)
        errorBuilder.buildAndManage()
        displayLoginState()
    }

    /**
     * Loads the user context for the id and requests the installation and FCM token. The actual
     * launch happens later, in startNextOrWait, once the view model reports the user context as
     * received.
     */
    private fun startMainActivity(userId: String) {
        NciLog.warn("OneIdLoginActivityLog", "startMainActivity() called with userId = [$userId]")
        loadUserContext(userId)
        viewModel?.fetchInstallationAndFcmToken()
    }

    /**
     * Uses the user id cached on the bridge when it is non-empty; otherwise it asks the login
     * service to fetch it. The userIdResult observer stores a received id on the bridge, so later
     * calls take the cached path.
     */
    private fun getUserIdByToken() {
        NciLog.warn("OneIdLoginActivityLog", "getUserIDByToken() called")
        if (BaseApplication.getInstance().bridge.userId != "") {
            startMainActivity(BaseApplication.getInstance().bridge.userId)
        } else {
            BaseApplication.getAppComponentInstance().getLoginService().fetchUserId()
        }
    }

    /**
     * Starts the activity chosen by StartNextActivityUtils, sets the splash flag again for the
     * next launch, and finishes this screen.
     */
    private fun launchNextActivity() {
        StartNextActivityUtils.startNextActivity(this)
        BaseApplication.getInstance().bridge.setSplashDisplay(true)
        ActivityTransitions.overrideTransition(this, R.anim.enter_transition, 0)
        finish()
    }

    /**
     * Re-enables login once the server version info arrives. A null minimum version stops here, so
     * the token check inside handleIntent does not start.
     */
    private fun onAppVersionReceived(appVersion: AppVersion) {
        loginButton?.isEnabled = true

        NciLog.warn("OneIdLoginActivityLog", VersionUtils.compareVersions("1.10.1", "1.10.20").toString())
        NciLog.warn("OneIdLoginActivityLog", "onAppVersionReceived " + appVersion.minimumRequiredBuild + "   4.0.0")

        val minimumRequiredVersion = appVersion.minimumRequiredVersion
        if (minimumRequiredVersion == null) {
            NciLog.warn("Login Flow", "OneIdLoginActivity: appCompatibleVersion() minimumRequiredVersion is null")
            return
        }

        // Only a compareVersions result of 2 marks this build as incompatible; any other result
        // continues with the activity's intent.
        if (VersionUtils.compareVersions("4.0.0", minimumRequiredVersion) == 2) {
            isVersionIncompatible = true
            AnalyticsLogger.INSTANCE.logForceUpdateDialog()
        } else {
            NciLog.warn("Login flow", "OneIdLoginActivity appCompatibleVersion manageIntent() called")

            handleIntent(intent)

            // When the countries list has not been loaded yet, the storage service shows its
            // progress.
            if (NCIApplication.countries == null) {
                (NCIApplication.getInstance2().getAppComponent() as INCIServiceManager).getStorageService().showProgress()
            }
        }
    }

    /**
     * Does nothing while the splash message is pending. Otherwise, a received user context with a
     * compatible version launches the next activity. Failing that, the login view appears when
     * offline, after a reset, or when manual login is needed and remote config has answered.
     * Because && binds tighter than ||, isManualLogin set to true while remote config is still
     * pending waits for remoteConfigResult to call again.
     */
    private fun startNextOrWait() {
        NciLog.warn(
            "OneIdLoginActivityLog",
            "startNextOrWait() called with: isOAuthOver = [$isOAuthOver] userContextIsLoaded = [${viewModel?.isUserContextReceived}] isManualLogin =[$isManualLogin] isRemoteConfig completed [$isRemoteConfigCompleted]"
        )
        if (!splashHandler.hasMessages(0)) {
            if (viewModel?.isUserContextReceived == true && !isVersionIncompatible) {
                NciLog.warn("OneIdLoginActivityLog", "startNextOrWait: launch next activity")
                launchNextActivity()
            } else if (!hasConnectivity || isWelcomeRequired || isManualLogin && isRemoteConfigCompleted) {
                isRemoteConfigCompleted = false
                NciLog.warn("OneIdLoginActivityLog", "startNextOrWait: display the welcome view ")
                showLoginView()
            }
        }
    }

    /**
     * Shared by both refresh observers. Success re-runs checkTokenValid for the next step, an
     * error logs the user out, and loading or null results are ignored.
     */
    private fun onTokenRefresh(resource: NcResponse<*>?) {
        when (resource?.status) {
            ResponseStatus.SUCCESS -> {
                NciLog.warn("OneIdLoginActivityLog", "Token Refresh Success")
                checkTokenValid()
            }
            ResponseStatus.ERROR -> {
                NciLog.warn("OneIdLoginActivityLog", "Token Refresh Error")
                NCIApplication.getInstance2()?.logout(true)
            }
            else -> {}
        }
    }

    private fun clearWebDataAndRetry() {
        hideProgress()
        NCIApplication.clearCookies()
    }

    /**
     * When connected, shows the login and sign-up buttons and hides the error text; when offline,
     * it does the reverse. The EU-account branch and the JP region also toggle the extra entry
     * each of them uses.
     */
    private fun updateConnectivityViews(hasConnectivity: Boolean) {
        // Nothing to update before the views are bound
        if (loginButton == null) return

        if (hasConnectivity) {
            if (NCIApplication.getNissanEuAccount()) {
                tertiaryLoginButton?.visibility = View.VISIBLE
                footerLayout?.visibility = View.VISIBLE
            } else if ("JP".equals(NCIApplication.getRegion2(), ignoreCase = true)) {
                secondaryLoginButton?.visibility = View.VISIBLE
            }

            loginButton?.visibility = View.VISIBLE
            signUpButton?.visibility = View.VISIBLE
            errorText?.visibility = View.GONE
        } else {
            if (NCIApplication.getNissanEuAccount()) {
                tertiaryLoginButton?.visibility = View.GONE
                footerLayout?.visibility = View.GONE
            } else if ("JP".equals(NCIApplication.getRegion2(), ignoreCase = true)) {
                secondaryLoginButton?.visibility = View.GONE
            }

            loginButton?.visibility = View.GONE
            signUpButton?.visibility = View.GONE
            errorText?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides binding.container, the same view that the loadingState observer toggles.
     */
    private fun hideProgress() {
        activityLoginBinding.container.visibility = View.GONE
    }

    /**
     * Pins the sign-up button to the bottom of its RelativeLayout parent and hides the first row
     * and the options row. Assigning layoutParams back makes the view request a new layout with
     * the added rule.
     */
    private fun adjustBottomLayout() {
        val begLayoutRules = activityLoginBinding.footer.secondToggle.layoutParams as RelativeLayout.LayoutParams
        begLayoutRules.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        activityLoginBinding.footer.secondToggle.layoutParams = begLayoutRules

        activityLoginBinding.body.firstRow.visibility = View.GONE
        activityLoginBinding.footer.optionsRow.visibility = View.GONE
    }

    /**
     * Connects the view-model results to their steps in the login chain and the buttons to their
     * actions. initViews must run first, or the safe calls on the still-null buttons skip the
     * listeners.
     */
    private fun observeViewModel() {
        viewModel?.tokenFetchResult?.observe(this, Observer { resource ->
            when (resource.status) {
                ResponseStatus.SUCCESS -> {
                    NciLog.warn("OneIdLoginActivityLog", "Authentication Success")
                    onOneIdLoginSuccess()
                }
                ResponseStatus.ERROR -> {
                    NciLog.warn("OneIdLoginActivityLog", "Authentication failed")
                    onLoginFailed()
                }
                else -> {}
            }
        })

        viewModel?.tokenRefreshResult?.observe(this, Observer { resource ->
            NciLog.warn("OneIdLoginActivityLog", "WSO2 Token Refresh observer called")
            onTokenRefresh(resource)
        })

        viewModel?.userDetailsResult?.observe(this, Observer { resource ->
            when (resource.status) {
                ResponseStatus.SUCCESS -> {
                    handleUserProfile(resource.data as UserProfile?)
                }
                ResponseStatus.ERROR -> {
                    onLoginFailed()
                }
                else -> {}
            }
        })

        // An error with code 409000 is handled like success and still fetches the Kmr token; any
        // other error fails the login.
        viewModel?.createUserResult?.observe(this, Observer { resource ->
            when (resource.status) {
                ResponseStatus.SUCCESS -> {
                    viewModel?.fetchKmrToken()
                }
                ResponseStatus.ERROR -> {
                    val error = resource.error

                    if (error?.code == "409000") {
                        NciLog.warn("OneIdLoginActivityLog", "WSO2 Token Refresh observer called")
                        viewModel?.fetchKmrToken()
                    } else {
                        NciLog.warn("OneIdLoginActivityLog", "WSO2 Token Refresh observer called")
                        onLoginFailed()
                    }
                }
                else -> {}
            }
        })

        viewModel?.kmrTokenResult?.observe(this, Observer { resource ->
            when (resource.status) {
                ResponseStatus.SUCCESS -> {
                    getUserIdByToken()
                }
                ResponseStatus.ERROR -> {
                    onLoginFailed()
                }
                else -> {}
            }
        })

        viewModel?.kmrRefreshResult?.observe(this, Observer { resource ->
            NciLog.warn("OneIdLoginActivityLog", "KMR Token Refresh observer called")
            onTokenRefresh(resource)
        })

        // Results that arrive while the activity is finishing are ignored.
        viewModel?.userIdResult?.observe(this, Observer { resource ->
            if (isFinishing) return@Observer

            when (resource.status) {
                ResponseStatus.SUCCESS -> {
                    val userId = resource.data as UserId?
                    val id = userId?.userId

                    if (id != null) {
                        // The id is stored on the bridge so that later getUserIdByToken calls skip
                        // the fetch.
                        startMainActivity(id)
                        BaseApplication.getInstance().bridge.setUserId(id)
                    }
                }
                // A failed lookup resets to the login view without showing the error dialog.
                ResponseStatus.ERROR -> displayLoginState()
                else -> {}
            }
        })

        // Results that are not SUCCESS, or that carry no data, are dropped, so the login button
        // keeps its current enabled state.
        viewModel?.appInfoResult?.observe(this, Observer { resource ->
            if (resource.status == ResponseStatus.SUCCESS) {
                resource.data?.let { appVersion ->
                    val versionData = appVersion as AppVersion
                    onAppVersionReceived(versionData)
                }
            }
        })

        // An error is treated as no terms update, so the flow continues through startNextOrWait.
        viewModel?.termsResult?.observe(this, Observer { resource ->
            when (resource.status) {
                ResponseStatus.SUCCESS -> {
                    (resource.data as ServiceUpdateVersionStatus?)?.let { handleTermsStatus(it) }
                }
                ResponseStatus.ERROR -> {
                    handleTermsStatus(null)
                }
                else -> {}
            }
        })

        // Any remote config answer marks remote config as done, whatever its status.
        viewModel?.remoteConfigResult?.observe(this, Observer { resource ->
            NciLog.warn("OneIdLoginActivityLog", "RemoteConfig response observer called")
            isRemoteConfigCompleted = true
            startNextOrWait()
        })

        // Only button and error-text visibility follow connectivity changes here.
        viewModel?.connectivityResult?.observe(this, Observer { hasConnectivity ->
            updateConnectivityViews(hasConnectivity!!)
        })

        viewModel?.loadingState?.observe(this, Observer { isLoading ->
            activityLoginBinding.container.visibility = if (isLoading) View.VISIBLE else View.GONE
        })

        // Login either resumes with the stored tokens or opens the web login, as decided in
        // startOAuthProcess.
        loginButton?.setOnClickListener { startOAuthProcess() }

        val region = BrandRegion
        // Only the EU-account branch and the JP region have the extra sign-up entry; both open the
        // same registration page as signUpButton.
        if (NCIApplication.getNissanEuAccount()) {
            tertiaryLoginButton?.setOnClickListener {
                openSignUpPage()
                AnalyticsLogger.INSTANCE.logCreateAccountTap(AnalyticsScreen.LOGIN)
            }
        } else if ("JP".equals(NCIApplication.getRegion2(), ignoreCase = true)) {
            secondaryLoginButton?.setOnClickListener {
                openSignUpPage()
                AnalyticsLogger.INSTANCE.logCreateAccountTap(AnalyticsScreen.LOGIN)
            }
        }

        signUpButton?.setOnClickListener {
            openSignUpPage()
            AnalyticsLogger.INSTANCE.logCreateAccountTap(AnalyticsScreen.LOGIN)
        }
    }

    /**
     * A pending terms update opens the service update screen with the new terms text and finishes
     * this one. No update, or a null status, hands control back to startNextOrWait.
     */
    private fun handleTermsStatus(serviceUpdateStatus: ServiceUpdateVersionStatus?) {
        NciLog.warn("OneIdLoginActivityLog", "UpdateNavigationByTCStatus method called")

        serviceUpdateStatus?.let {
            if (it.termsAndConditionUpdate == true) {
                val serviceUpdateIntent = Henson.with(NCIApplication.getInstance2())
                    .serviceUpdateIntent().build()
                serviceUpdateIntent.putExtra("KEY_SERVICE_UPDATE_CONTENT", it.termsContent)
                startActivity(serviceUpdateIntent)
                finish()
            } else {
                startNextOrWait()
            }
        } ?: startNextOrWait()
    }

    /**
     * When both refresh tokens are present, the session continues without the web login and only
     * the user id is resolved.
     */
    private fun startOAuthProcess() {
        NciLog.warn("OneIdLoginActivityLog", "launch OneID OAuthProcess() called")
        val factory = OneIdLoginFactory.INSTANCE
        if (factory.hasWso2RefreshToken() && factory.hasKmrRefreshToken()) {
            getUserIdByToken()
        } else {
            openLoginPage()
        }
    }

    private fun openSignUpPage() {
        val intent = Intent(this, OneIdWebViewActivity::class.java)
        intent.putExtra("EXTRA_URL", OneIdUtils.getRegistrationUrl())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Starts the web login. The result is handled as an intent carrying the redirect URI through
     * onNewIntent and handleIntent, not as an activity result.
     */
    private fun openLoginPage() {
        val intent = Intent(this, OneIdWebViewActivity::class.java)
        intent.putExtra("EXTRA_URL", OneIdUtils.getLoginUrl())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Unlike the login and sign-up pages, the terms page is launched for a result through
     * termsLauncher and shows the web view header.
     */
    private fun openTermsPage() {
        val termsIntent = Intent(this, OneIdWebViewActivity::class.java)
        termsIntent.putExtra("EXTRA_URL", OneIdUtils.getTermsOfUseUrl())
        termsIntent.putExtra("EXTRA_INCLUDE_HEADER", true)
        termsLauncher.launch(termsIntent)
    }

    private fun loadUserContext(userId: String) {
        NciLog.warn("OneIdLoginActivityLog", "loadUserContext() called with: userId = [$userId]")
        (NCIApplication.getInstance2().getAppComponent() as INCIServiceManager).getTrackingService().updateUserPreference(User(userId, false), true)
    }

    private fun handleIntent(intent: Intent) {
        val data = intent.data
        NciLog.warn("Login flow", "manageIntent: Awoke by the external intent with intent data = $data")
        if (data != null && !TextUtils.isEmpty(data.scheme)) {
            val intentRedirectUri = data.scheme + "://" + data.authority
            NciLog.warn("OneIdLoginActivityLog", "manageIntent: Awoke by the external intent with RedirectUri = $intentRedirectUri,${OneIdUtils.getRedirectUriValue()}")
            if (OneIdUtils.getRedirectUriValue() == intentRedirectUri) {
                onLoginResult(data)
            }
        } else {
            checkTokenValid()
        }
    }

    /**
     * Hands the launch intent to StartNextActivityUtils before any launch decision is made in
     * onCreate.
     */
    private fun processLaunchIntent() {
        StartNextActivityUtils.setInitialIntent(intent)
    }

    /**
     * Each failing step of the login chain that calls this hides progress, shows the error dialog
     * and resets the screen.
     */
    private fun onLoginFailed() {
        hideProgress()
        showDefaultDialog()
        displayLoginState()
    }

    /**
     * The code and error query parameters are checked separately. A URI carrying both starts the
     * token exchange and also reports the error and finishes the activity, while an empty code is
     * not exchanged.
     */
    private fun onLoginResult(data: Uri) {
        NciLog.warn("OneIdLoginActivityLog", "onLoginResult() called with: data = [$data]")
        val intentRedirectUri = data.scheme + "://" + data.authority
        // verify redirect URI
        if (OneIdUtils.getRedirectUriValue() == intentRedirectUri) {
            // Kept in a mutable field, so the local copy below is what lets the null check
            // smart-cast.
            authorizationCode = data.getQueryParameter("code")
            NciLog.warn(
                "OneIdLoginActivityLog",
                "onLoginResult: handle result of authorization with code :" +
                    if (authorizationCode.isNullOrEmpty()) "none" else "received"
            )
            val code = authorizationCode
            if (code != null && !TextUtils.isEmpty(code)) {
                viewModel?.fetchToken(code)
            }
            val error = data.getQueryParameter("error")
            if (error != null && !TextUtils.isEmpty(error)) {
                displayLoginError(error)
                NciLog.warn("OneIdLoginActivityLog", "onLoginResult: handle result of authorization with error :" + data.getQueryParameter("error"))
                AnalyticsLogger.INSTANCE.logLoginError()
                // After an authorization error, this screen closes instead of staying on the login
                // view.
                finish()
            }
        }
    }

    /**
     * Binds widgets for three layouts. The brand branch uses the footer widgets with a
     * transparent, full-screen status bar. The EU-account branch uses body.toggleOne and an HTML
     * label, and all others use body.toggleTwo and toggleThree. The when below then restyles icons
     * and backgrounds per region.
     */
    private fun initViews() {
        loginContainer = activityLoginBinding.body.contentContainer
        welcomeContainer = activityLoginBinding.footer.container
        progressView = activityLoginBinding.header.contentContainer

        if (NCIApplication.isAnyNissanBrand()) {
            window.statusBarColor = 0x00000000
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            loginButton = activityLoginBinding.footer.firstToggle
            regionSpinner = activityLoginBinding.footer.firstSpinner
            languageSpinner = activityLoginBinding.footer.secondSpinner
            errorText = activityLoginBinding.footer.firstLabel
        } else {
            if (NCIApplication.getNissanEuAccount()) {
                loginButton = activityLoginBinding.body.toggleOne
                tertiaryLoginButton = activityLoginBinding.body.label1
                tertiaryLoginButton?.let { setSpannedText(it, R.string.uaoa_neu_confirmm4) }
            } else {
                loginButton = activityLoginBinding.body.toggleTwo
                secondaryLoginButton = activityLoginBinding.body.toggleThree
                secondaryLoginButton?.let { setSpannedText(it, R.string.login) }
            }
            regionSpinner = activityLoginBinding.body.spinnerOne
            languageSpinner = activityLoginBinding.body.spinnerTwo
            errorText = activityLoginBinding.body.label2
        }

        footerLayout = activityLoginBinding.body.footerLayout
        signUpButton = activityLoginBinding.footer.secondToggle
        signUpButton?.isAllCaps = false
        signUpButton?.text = getString(R.string.login)
        descriptionText = activityLoginBinding.body.label3

        updateOAuthInstanceLabel()
        NciLog.warn("OneIdLoginActivityLog", "isEuNissanAccount=" + NCIApplication.getNissanEuAccount())
        NciLog.warn("OneIdLoginActivityLog", "hiding switch bar for nissan")
        // Runs for every layout and again when the brand check is true. Adding the same
        // ALIGN_PARENT_BOTTOM rule twice leaves the params as they were.
        adjustBottomLayout()
        activityLoginBinding.footer.secondToggle.isAllCaps = false
        activityLoginBinding.footer.secondToggle.text = getString(R.string.login)
        // Resets the app-down notice end time and sets the remote engine status on the bridge each
        // time the views are set up.
        NCIApplication.getInstance2().bridge.appDownNoticeEndTime = 0L
        NCIApplication.getInstance2().bridge.setRemoteEngineStatus(2)
        if (NCIApplication.isAnyNissanBrand()) {
            adjustBottomLayout()
        }

        val region = BrandRegion
        // The first matching branch wins, so the specific regions must stay above the JP region
        // and the EU account checks.
        when {
            region.isGcc() || region.isJapanConnect() -> {
                activityLoginBinding.footer.icon.visibility = View.GONE
                activityLoginBinding.footer.container.background = ContextCompat.getDrawable(this, R.drawable.bg_welcome_gcc)
            }
            region.isJapan() -> {
                activityLoginBinding.footer.icon.visibility = View.GONE
                activityLoginBinding.footer.container.background = ContextCompat.getDrawable(this, R.drawable.bg_welcome_japan)
            }
            region.isAustralia() -> {
                activityLoginBinding.footer.icon.visibility = View.GONE
                activityLoginBinding.footer.container.background = ContextCompat.getDrawable(this, R.drawable.bg_welcome_australia)
            }
            "JP".equals(NCIApplication.getRegion2(), ignoreCase = true) -> {
                window.statusBarColor = 0x00000000
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                activityLoginBinding.body.iconOne.visibility = View.VISIBLE
                activityLoginBinding.body.iconTwo.visibility = View.GONE
                activityLoginBinding.body.titleText.visibility = View.GONE
                footerLayout!!.visibility = View.GONE
                activityLoginBinding.body.toggleOne.visibility = View.GONE
                activityLoginBinding.body.contentContainer.background = ContextCompat.getDrawable(this, R.drawable.bg_login_japan)
            }
            NCIApplication.getNissanEuAccount() -> {
                activityLoginBinding.body.iconTwo.visibility = View.VISIBLE
                activityLoginBinding.body.titleText.visibility = View.VISIBLE
                footerLayout!!.visibility = View.VISIBLE
                activityLoginBinding.body.toggleOne.visibility = View.VISIBLE
                activityLoginBinding.body.iconOne.visibility = View.GONE
            }
            else -> {
                activityLoginBinding.footer.icon.visibility = View.VISIBLE
                activityLoginBinding.footer.container.background = ContextCompat.getDrawable(this, R.drawable.bg_welcome_default)
            }
        }
    }

    /**
     * Accepted terms go straight to user creation. Otherwise, the profile's language, sub-country
     * and country are stored for the terms page, with the sub-country falling back to an empty
     * string, and the terms page opens.
     */
    private fun handleUserProfile(userDetails: UserProfile?) {
        if (userDetails?.oneIdTermsAccepted == true) {
            viewModel?.createUser()
        } else {
            OneIdUtils.setLanguage(userDetails?.preferredLanguageCode.toString())
            OneIdUtils.setSubCountry(if (userDetails?.subCountry != null) userDetails.subCountry.toString() else "")
            OneIdUtils.setCountry(userDetails?.primaryCountryCode.toString())
            openTermsPage()
        }
    }

    /**
     * Logs only whether a token is present, not its value, then fetches the user details that
     * decide on the terms page.
     */
    private fun onOneIdLoginSuccess() {
        NciLog.warn(
            "OneIdLoginActivityLog",
            "OneId token available: " + !BaseApplication.getInstance().bridge.wso2Token.isNullOrEmpty()
        )
        viewModel?.fetchUserDetails()
    }

    /**
     * Asks for POST_NOTIFICATIONS with request code 34 unless the app is in limited access mode;
     * the answer arrives in onRequestPermissionsResult.
     */
    private fun requestStoragePermission() {
        if (!NCIApplication.isLimitedAccess()) {
            PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 34)
        }
    }

    /**
     * Renders the string resource as HTML so that its markup shows as styled text.
     */
    private fun setSpannedText(textView: TextView, @StringRes textRes: Int) {
        textView.text = Html.fromHtml(getString(textRes), Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Common reset after errors and when no token is usable. It clears cookies, hides progress and
     * sets isWelcomeRequired so that startNextOrWait shows the login view. While the splash is
     * pending, the splash handler's later call shows it instead.
     */
    private fun displayLoginState() {
        NciLog.warn("OneIdLoginActivityLog", "displayLoginState() : Resets the Login screen on error")
        NCIApplication.clearCookies()
        hideProgress()
        isWelcomeRequired = true
        startNextOrWait()
        loginButton?.visibility = View.VISIBLE
    }

    private fun trackScreen(screen: AnalyticsScreen) {
        AnalyticsTracker.logScreen(screen, false)
    }

    /**
     * Picks the notes text by comparing the configured API key with getOAuthInstanceRu(); any
     * other key gets the other notes string.
     */
    private fun updateOAuthInstanceLabel() {
        if (TextUtils.equals(NCIApplication.getSecureApiKey(), SecureAPIKeyUtil.getOAuthInstanceRu())) {
            descriptionText?.text = getString(R.string.uaoa_nru_notes)
        } else {
            descriptionText?.text = getString(R.string.uaoa_neu_notes)
        }
    }

    /**
     * Adds the dialog under the default tag that showDefaultDialog looks up, only when it is not
     * already attached, with an empty title and the downtime message.
     */
    private fun showDialog(dialogFragment: AlertDialogFragment, alertDialogListener: DialogClickListener?) {
        if (!dialogFragment.isAdded) {
            dialogFragment.setDialogType(1)
            dialogFragment.setTitleAndMessage("", getString(R.string.downtimemessage))
            dialogFragment.setListener(alertDialogListener)
            supportFragmentManager.beginTransaction().add(dialogFragment, "default").commit()
        }
    }

    /**
     * Window setup runs before super.onCreate. After that, the order matters: the launch intent is
     * stored first, the view model must exist before observers attach, and the views must exist
     * before their listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        shouldApplyWindowInsets = false
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)

        processLaunchIntent()
        NciLog.warn("Login flow", "OneIdLoginActivity onCreate() called")

        // Connectivity is sampled once here; later changes reach only the views, through
        // connectivityResult.
        hasConnectivity = NCIApplication.getInstance2().analyticsTracker.isConnected()

        val factory = OneIdLoginFactory.INSTANCE
        val hasValidToken = factory.hasWso2RefreshToken() && factory.hasKmrRefreshToken()

        NciLog.warn("OneIdLoginActivityLog", "onCreate().hasConnectivity: $hasConnectivity, hasValidToken: $hasValidToken")

        // Offline with both refresh tokens, the user goes straight to the next activity. finish()
        // only schedules closing, so the rest of onCreate still runs.
        if (!hasConnectivity && hasValidToken) {
            NciLog.warn("OneIdLoginActivityLog", "onCreate().!hasConnectivity && hasValidToken, start degraded dashboard")
            launchNextActivity()
        }

        activityLoginBinding = FrameContentBinding.inflate(layoutInflater)
        setContentView(activityLoginBinding.getRoot())

        initViewModel()
        initViews()
        observeViewModel()
        checkOneIdIntent()
        // the app version's answer (onAppVersionReceived) enables the login and goes on to the token check
        (NCIApplication.getInstance2().getAppComponent() as INCIServiceManager).profileService.setVin("APP_VERSION_DETAIL")

        // With notification permission already granted, the session check starts now; otherwise it
        // starts from onRequestPermissionsResult if the user grants it.
        if (PermissionUtils.hasPostNotificationsPermission(this)) {
            NCIApplication.getInstance2().scheduleSessionCheck()
        } else {
            requestStoragePermission()
        }
    }

    /**
     * Drops any pending splash message so that the handler cannot call into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        splashHandler.removeCallbacksAndMessages(null)
    }

    /**
     * A plain relaunch from the launcher icon is ignored so that it does not re-run the token
     * check; other intents, such as the login redirect, go to handleIntent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == Intent.ACTION_MAIN && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            return
        }
        NciLog.warn("OneIdLoginActivityLog", "onNewIntent() " + intent.data)
        NciLog.warn("Login flow", "OneIdLoginActivity onNewIntent manageIntent() called")
        handleIntent(intent)
    }

    /**
     * Cancels the pending splash. onResume posts it again, so leaving and returning restarts the
     * 2000 ms wait.
     */
    override fun onPause() {
        super.onPause()
        splashHandler.removeMessages(0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 34 matches requestStoragePermission. Only the first result is checked,
        // which covers the single permission requested there.
        if (requestCode == 34) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NCIApplication.getInstance2().scheduleSessionCheck()
            } else {
                NciLog.warn("OneIdLoginActivityLog", "Storage Permission Denied")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        NciLog.warn("OneIdLoginActivityLog", "onResume() : isSplashScreenWanted : $isSplashScreenWanted")

        // The splash runs only when it is wanted and this is not a direct login launch; otherwise
        // the login view shows at once.
        if (isSplashScreenWanted && !isOneIdLogin) {
            trackScreen(AnalyticsScreen.SPLASH)
            splashHandler.sendEmptyMessageDelayed(0, 2000L)
        } else {
            showLoginView()
        }

        if (NCIApplication.getInstance2().loginRedirected) {
            NciLog.warn("Login flow", "OneIdLoginActivity onResume manageIntent() called")
            // The flag is cleared before handling, so the activity's intent is processed once per
            // redirect.
            NCIApplication.getInstance2().loginRedirected = false
            handleIntent(intent)
        }
        checkDowntimeRedirect()
    }

    override fun onStart() {
        NciLog.warn("Login flow", "OneIdLoginActivity onStart() called")
        super.onStart()
        NciLog.warn("OneIdLoginActivityLog", "onStart() called")
        // Copied from the bridge each time the activity starts, so the value reflects any change
        // made while it was in the background.
        isOAuthOver = BaseApplication.getInstance().bridge.isOauthComplete
        NciLog.warn("OneIdLoginActivityLog", "onStart Over: We have recovered from Shp : isOAuthOver=$isOAuthOver")
    }
}
