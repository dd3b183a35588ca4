/*
 * Hosts an OAuth sign-in page in a WebView and hands the authorization redirect to LoginActivity.
 * On creation it wipes web storage and cookies, then loads the URL from the EXTRA_URL extra, and
 * does so again whenever a new intent arrives. Navigations without code= stay in the WebView. The
 * first one carrying code= becomes LoginActivity's intent data, the OAuth-in-progress flag is
 * cleared and this activity finishes. A frame covers the WebView until each page finishes loading,
 * and pull-to-refresh reloads the page behind it.
 */
package org.valmedex.service.core.view

import app.addon.EventBusAddon
import app.addon.LifecycleAppCompatAddon
import app.base.BaseApplication
import app.ui.binding.SecuredWebviewBinding
import app.logging.NciLog
import refresh.PullRefreshAddon
import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R
import toolbar.ToolbarAddon
import toolbar.ToolbarAddonImpl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import org.valmedex.service.nci.login.view.LoginActivity

class OAuthWebviewActivity : AddonActivity(), RefreshListener {
    lateinit var refreshAddon: RefreshAddon
    lateinit var toolbarAddon: ToolbarAddon
    lateinit var binding: SecuredWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate because initializeAddons reads binding.contentLayout, and
        // reading a lateinit before it is assigned throws.
        binding = SecuredWebviewBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.frame.visibility = View.VISIBLE
        binding.webview.visibility = View.GONE

        // Clear Local Stored information
        clearWebData()

        binding.webview.setWebViewClient(object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A substring test on the whole URL: a redirect whose query holds code=abc goes to
                // launchLogin, and anything else is loaded here.
                if (!url.contains("code=")) {
                    // If there is no code in url, no need to get token
                    NciLog.warnLegacy(TAG, "Load Url")
                    binding.webview.loadUrl(url)
                } else {
                    NciLog.warnLegacy(TAG, "Receiving the answer with the code in url")
                    launchLogin(url)
                }
                // Returning true tells the WebView the host handled the navigation, so the WebView
                // does not load the URL on its own.
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                NciLog.warnLegacy(TAG, "Page loaded finished")
                binding.frame.visibility = View.GONE
                binding.webview.visibility = View.VISIBLE
            }
        })

        binding.webview.settings.javaScriptEnabled = true

        loadUrlFromIntent(intent)

        title = getString(R.string.oauthWebviewTitle)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadUrlFromIntent(intent)
    }

    private fun loadUrlFromIntent(startIntent: Intent) {
        val targetUrl = startIntent.getStringExtra("EXTRA_URL")

        NciLog.warnLegacy(TAG, "Manage Intent load URL")

        // Without the extra nothing loads, and the frame stays visible.
        if (null != targetUrl) {
            binding.webview.loadUrl(targetUrl)
        }
    }

    private fun clearWebData() {
        WebStorage.getInstance().deleteAllData()
        // Cookie removal is asynchronous, and its callback only logs the result.
        CookieManager.getInstance().removeAllCookies { b: Boolean? ->
            onCookiesRemoved(
                b
            )
        }
    }

    override fun onAddonClear() {
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        // Nothing
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(LifecycleAppCompatAddon())
        toolbarAddon = ToolbarAddonImpl(true, R.color.toolbarBackground, R.color.toolbarTitleColor, R.color.toolbarIconColor)
        addAddOn(toolbarAddon)

        // Pull-to-refresh wraps contentLayout, and this activity registers as its listener so that
        // startRefresh runs on each pull.
        refreshAddon = PullRefreshAddon(this, binding.contentLayout)
        addAddOn(refreshAddon)
        addAddOn(EventBusAddon())
        refreshAddon.addRefreshListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == android.R.id.home) {
            // Home is routed to the back dispatcher, and returning false leaves the item
            // unconsumed.
            onBackPressedDispatcher.onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun startRefresh() {
        binding.webview.reload()
        // The refresh indicator ends at once, and the frame covers the WebView until
        // onPageFinished swaps them back.
        refreshAddon.finishRefresh(this)
        binding.webview.visibility = View.GONE
        binding.frame.visibility = View.VISIBLE
    }

    private fun launchLogin(url: String?) {
        val loginIntent = Intent(this, LoginActivity::class.java)
        loginIntent.data = Uri.parse(url)
        loginIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Assigning flags replaces any others. REORDER_TO_FRONT brings an existing LoginActivity
        // forward instead of stacking a new one.
        loginIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(loginIntent)
        BaseApplication.getInstance().bridge.setOAuthInProgress(false)
        finish()
    }

    companion object {
        /**
         * Page Identification
         */
        private const val TAG = "OAuthWebviewActivity"

        private fun onCookiesRemoved(aBoolean: Boolean?) {
            NciLog.warn(TAG, "onReceiveValue " + aBoolean)
        }
    }
}
