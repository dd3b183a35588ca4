/*
 * Shows a sign-in or account web page in a WebView and turns the page's JavaScript callbacks and
 * auth-code redirects into native navigation and activity results. onCreate builds the views,
 * clears web storage and cookies, sets up the WebView and loads the address given in the launching
 * intent, and onNewIntent loads again from a new intent. Bridge callbacks move to the main thread,
 * are dropped unless the current page is on an app host, and are sent by action name to handlers
 * that finish, restart or set a result. A loading frame covers the WebView until a page finishes.
 */
package org.valmedex.service.core.view

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.net.toUri
import api.text.ActivityTransitions
import app.addon.LifecycleAppCompatAddon
import app.base.BaseApplication
import app.base.WebAppInterface
import app.dialog.AlertDialogFragment2
import app.logging.NciLog
import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R
import app.response.ResponseStatus
import app.ui.binding.SecuredWebviewBinding
import app.util.OneIdUtils
import app.util.ServerEndpoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login2.OneIdLoginFactory
import org.valmedex.service.core.viewmodel.CollisionReportViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.login.model.Data
import org.valmedex.service.nci.login.model.OneIdWebCallbackModel
import org.valmedex.service.nci.notifications.activity.NotificationActivity
import org.valmedex.service.nci.oneid.login.data.api.OneIdLoginApi
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity
import org.valmedex.service.nci.vehicle.view.VehicleActivity
import android.webkit.WebView
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import java.util.HashMap
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

open class OneIdWebViewActivity : BaseActivity(), RefreshListener {

    /**
     * Set in initViews during onCreate; being lateinit, any access before that throws.
     */
    private lateinit var webViewBinding: SecuredWebviewBinding

    /**
     * Address last read from the intent; reloadWithUrl reuses it when starting a fresh copy of
     * this screen.
     */
    private var url: String? = null

    /**
     * When true, loadUrlFromIntent sends the stored token as an "access-token" request header with
     * the page load.
     */
    private var includeHeader: Boolean = false

    private val viewModel by viewModels<CollisionReportViewModel>()

    /**
     * Registered as a field initializer because registration must happen before the activity
     * starts. An OK result and its data are passed on to this screen's caller, and then this
     * screen closes; any other result code leaves it open.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, result.data)
                finish()
            }
        }

    // The bridge answers only pages of the app's own sign-in and customer hosts. The page's address
    // is read on the main thread, where the web view lives.
    private val callbackListener = { data: OneIdWebCallbackModel ->
        runOnUiThread {
            if (isAppHost(webViewBinding.webview.url)) handleCallback(data)
        }
    }

    /**
     * Only the hosts are compared, so scheme, port and path play no part: any path on the login
     * host passes. A null or unparsable page address gives false. If an endpoint string does not
     * parse, its host is null and cannot equal the page's non-null host.
     */
    private fun isAppHost(pageUrl: String?): Boolean {
        val host = pageUrl?.toHttpUrlOrNull()?.host ?: return false
        return host == ServerEndpoints.INSTANCE.getCustomerUrl().toHttpUrlOrNull()?.host ||
            host == ServerEndpoints.INSTANCE.getLoginUrl().toHttpUrlOrNull()?.host
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        // Runs before setupWebView, so the first load starts without earlier cookies or DOM
        // storage. Cookie removal is asynchronous, and its callback only logs the outcome.
        clearWebData()
        setupWebView()
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(LifecycleAppCompatAddon())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes loadUrlFromIntent read the new extras instead of the
        // ones from the first launch.
        setIntent(intent)
        loadUrlFromIntent()
    }

    override fun onAddonClear() {

    }

    override fun attachedToAddon(IRefreshAddon: RefreshAddon) {

    }

    override fun startRefresh() {
        // Hides the page behind the loading frame; onPageFinished swaps them back when the reload
        // completes.
        webViewBinding.webview.reload()
        webViewBinding.webview.visibility = View.GONE
        webViewBinding.frame.visibility = View.VISIBLE
    }

    private fun initViews() {
        webViewBinding = SecuredWebviewBinding.inflate(layoutInflater).apply {
            setContentView(root)
            // The frame stays shown and the WebView hidden until the first onPageFinished.
            frame.visibility = View.VISIBLE
            webview.visibility = View.GONE
            headerBinding.root.visibility = View.GONE
        }
        registerBackHandler()
    }

    private fun setupWebView() {
        webViewBinding.webview.apply {
            // JavaScript must be on for the page to reach the bridge added below.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    NciLog.warnLegacy("OneIdWebViewActivity", "Page loaded finished")
                    // Called for every finished load, so each reload or navigation ends by showing
                    // the page.
                    webViewBinding.frame.visibility = View.GONE
                    this@apply.visibility = View.VISIBLE
                }

                // A redirect that carries an auth code is handed over to the native login screen
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val urlWithCode = request?.url.toString()
                    // This is a plain substring test on the whole request URL. Returning true
                    // keeps the WebView from loading that URL itself; false lets it load as usual.
                    return if (urlWithCode.contains("code=")) {
                        NciLog.warnLegacy(
                            "OneIdWebViewActivity",
                            "Receiving the answer with the code in url = ${this@apply.url}"
                        )
                        openLogin(urlWithCode)
                        true
                    } else {
                        false
                    }
                }
            }
            // The page's scripts reach callbackListener under this name. The listener switches to
            // the main thread before it touches the WebView.
            addJavascriptInterface(WebAppInterface(callbackListener), "paceWebViewHandler")
        }
        // Loading comes after the client and bridge are set, so the first page's redirects and
        // callbacks are handled.
        loadUrlFromIntent()
    }

    private fun loadUrlFromIntent() {
        // If EXTRA_URL is absent, nothing loads and the loading frame stays shown.
        url = intent.getStringExtra("EXTRA_URL")
        includeHeader = intent.getBooleanExtra("EXTRA_INCLUDE_HEADER", false)
        NciLog.warnLegacy("OneIdWebViewActivity", "Manage Intent load URL $url and isFrom Profile $includeHeader")
        url?.let {
            if (includeHeader) {
                val token =
                    NCIApplication.getInstance2().bridge.wso2Token
                val headerMap: MutableMap<String, String> = HashMap()
                // A string template turns a null token into the text "null", which is then sent as
                // the header value.
                headerMap["access-token"] = "$token"
                webViewBinding.webview.loadUrl(it, headerMap)
            } else {
                webViewBinding.webview.loadUrl(it)
            }
        }
    }

    private fun clearWebData() {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies { value ->
            NciLog.warn("OneIdWebViewActivity", "onReceiveValue $value")
        }
    }

    private fun handleCallback(callbackResponse: OneIdWebCallbackModel?) {
        NciLog.warn("OneIdWebViewActivity", "callback Response = $callbackResponse")
        // A null action, or one not listed below, is ignored and the page stays open.
        callbackResponse?.action?.let { action ->
            when (action) {
                "downloadPdf" -> {
                    // A PDF is saved only when the payload carries the base64 content.
                    callbackResponse.data?.pdfBase64String?.let { downloadPdf(it) }
                }
                "termsofuse" -> {
                    handleTermsOfUse(callbackResponse.data)
                }
                "redirect" -> {
                    handleRedirect(callbackResponse.data)
                }
                "externalLink" -> {
                    openExternalLink(callbackResponse.data)
                }
                "deleteAccount" -> {
                    val isSuccess = callbackResponse.data?.success
                    // Comparing with true treats a null success as false, and finishWithDeletion
                    // does nothing for false, so the page stays open.
                    finishWithDeletion(isSuccess == true)
                }
                "tokenExpired" -> {
                    handleTokenExpired()
                }
                "close" -> {
                    finish()
                }
                "forceLogout" -> {
                    handleForceLogout(callbackResponse.data)
                }
            }
        }
    }

    private fun handleForceLogout(data: Data?) {
        // equals on a nullable string gives false for a null path, so a missing path takes the
        // logout branch. "ChangeEmail" matches regardless of case.
        if (data?.path.equals("changeemail", ignoreCase = true)){
            finish()
        }else {
            NCIApplication.getInstance2()?.apply{
                forceLogoutShown = true
                logout(false)
            }
            // The caller gets RESULT_OK with the action "PROFILE_ACTION" after the app-level
            // logout.
            val intent = Intent().apply {
                action = "PROFILE_ACTION"
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun handleTermsOfUse(data: Data?) {
        // A null accepted value does nothing. true or false is passed on unchanged as the
        // terms-of-use extra.
        data?.accepted?.let {
            if (it) {
                finishWithTerms(true)
            } else {
                finishWithTerms(false)
            }
        }
    }

    private fun finishWithTerms(isTermsOfUse: Boolean) {
        val intent = Intent().apply {
            putExtra("extra_is_from_terms_of_use", isTermsOfUse)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back first steps through the WebView's history and closes the screen only when
                // no history is left.
                if (webViewBinding.webview.canGoBack()) {
                    webViewBinding.webview.goBack()
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Only a confirmed deletion logs out and returns RESULT_OK with the action "deleteAccount".
     * Otherwise nothing happens.
     */
    private fun finishWithDeletion(isDeletion: Boolean) {
        val intent = Intent()
        if (isDeletion) {
            NCIApplication.getInstance2()?.apply {
                forceLogoutShown = true
                logout(false)
            }
            intent.apply {
                action = "deleteAccount"
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun handleTokenExpired() {
        // While the stored token is valid, the page is reloaded with it as a header. Otherwise the
        // refresh path runs first.
        if (OneIdLoginFactory.INSTANCE.isWso2TokenValid()) {
            reloadWithUrl()
        } else {
            refreshToken()
        }
    }

    private fun openLogin(url: String) {
        val intent = Intent(this, OneIdLoginActivity::class.java).apply {
            // The full redirect URL, including its code parameter, goes to the login screen as
            // intent data. This screen finishes so that back does not return to it.
            data = url.toUri()
            addCategory(Intent.CATEGORY_BROWSABLE)
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        startActivity(intent)
        BaseApplication.getInstance().bridge.setSplashDisplay(false)
        finish()
    }

    private fun reloadWithUrl() {
        // Starts a new copy of this screen at the same address with the token header turned on.
        val intent = Intent(this, OneIdWebViewActivity::class.java).apply {
            putExtra("EXTRA_URL", url)
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            putExtra("EXTRA_INCLUDE_HEADER", true)
        }
        url.let {
            // A terms-of-use address is started for a result, so its answer flows back through
            // resultLauncher. Any other address replaces this screen in a new task.
            if (url?.startsWith(OneIdUtils.getTermsOfUseUrl(), false) == true) {
                resultLauncher.launch(intent)
            } else {
                finish()
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    private fun restartForLogin() {
        val intent = Intent(this, OneIdWebViewActivity::class.java).apply {
            // No header extra is set, so the login page loads without the token. The first-launch
            // flag is set after the new screen is started.
            putExtra("EXTRA_URL", OneIdUtils.getLoginUrl())
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        finish()
        startActivity(intent)
        NCIApplication.getInstance2().bridge.isUserFirstLaunch = true
    }

    private fun refreshToken() {
        NciLog.error("OneIdWebViewActivity", "refreshTokenFormUrl() called")
        // Without a refresh token, the app logs out and this screen closes. With one, the
        // repository call runs on the IO dispatcher: success reloads the page, and any other
        // status logs out and closes.
        val wso2Login = OneIdLoginFactory.createWso2Login()
        if (wso2Login?.refreshToken != null) {
            val apiService: OneIdLoginApi =
                OneIdApis.instance.envLoginApi
            val sessionCache = NCIApplication.getInstance2().bridge
            val repository = OneIdLoginRepositoryImpl(apiService, sessionCache)
            CoroutineScope(Dispatchers.IO).launch {
                val response = repository.logout()
                if (response?.status == ResponseStatus.SUCCESS) {
                    reloadWithUrl()
                } else {
                    NCIApplication.getInstance2()?.logout(true)
                    finish()
                }
            }
        } else {
            NCIApplication.getInstance2()?.logout(true)
            finish()
        }
    }

    private fun openExternalLink(data: Data?) {
        data?.url?.let { url ->
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(intent)
        }
    }

    private fun handleRedirect(data: Data?) {
        data?.page?.let { page ->
            when (page) {
                "login" -> {
                    restartForLogin()
                }

                "back",
                "profile",
                "welcome",
                "deleteAccount",
                "vehicleHealth"
                -> {
                    finish()
                }
                "dashboard" -> {
                    navigateTo(VehicleActivity::class.java)
                }

                "notification" -> {
                    navigateTo(NotificationActivity::class.java)
                }
            }
        }
    }

    private fun showExitDialog() {
        // Shown after a PDF is saved; the positive button opens the downloads view.
        AlertDialogFragment2.Builder()
                .setDialogType(2)
                .setTitle(getString(R.string.pdf_download_success))
                .setMessage(getString(R.string.pdf_download_success_msg))
                .setPositiveButtonText(getString(R.string.open))
                .setNegativeButtonText(getString(R.string.cancel))
                .setPositiveClickListener { di, _ ->
                    di?.dismiss()
                    openDownloads()
                }
                .setNegativeClickListener { di, _ ->
                    di?.dismiss()
                }
                .build()
                .show(supportFragmentManager, "")
    }

    private fun openDownloads() {
        val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // If no app handles the downloads view, a document-tree picker is opened instead, with an
        // initial location passed as an extra.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            val documentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            documentIntent.putExtra(
                "android.provider.extra.INITIAL_URI", Uri.parse(
                    "content://com.android.externalstorage.documents/document/primary:Download"
                )
            )
            startActivity(documentIntent)
        }
    }

    private fun navigateTo(toClazz: Class<*>) {
        val intent = Intent(this@OneIdWebViewActivity, toClazz)
        // The transition override with 0 and 0 switches off the animation, and this screen then
        // finishes.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        ActivityTransitions.overrideTransition(this@OneIdWebViewActivity, 0, 0)
        finish()
    }

    private fun downloadPdf(pdfBase64String: String) {
        lifecycleScope.launch {
            try {
                // The PDF is saved off the main thread. A null URI shows no dialog, yet "parse
                // success" is still logged. Exceptions are caught and logged, so a failed save
                // leaves the screen open.
                val actionURI = withContext(Dispatchers.IO) {
                    viewModel.savePdf(pdfBase64String, this@OneIdWebViewActivity)
                }
                actionURI?.let {
                    NciLog.errorDefault("ActionURI: $it")
                    showExitDialog()
                }
                NciLog.warnLegacy("OneIdWebViewActivity", "parse success")
            } catch (e: Exception) {
                e.printStackTrace()
                NciLog.warnLegacy("OneIdWebViewActivity", "parse exception")

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button runs the default back handling and reports the item as not
            // consumed.
            android.R.id.home -> {
                super.onBackPressed()
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
