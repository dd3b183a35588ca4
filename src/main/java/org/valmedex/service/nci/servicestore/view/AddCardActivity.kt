/*
 * Loads a payment page named by the EXTRA_PAYMENT_URL extra into a web view. The screen ends at
 * the first navigation that page attempts, returning a payment id. onCreate hides the web view,
 * installs the client and its settings, then clears web storage and cookies, shows a loading frame
 * with a placeholder page and loads the payment URL. onPageFinished or onReceivedError swaps the
 * frame for the web view, and shouldOverrideUrlLoading sends every navigation to
 * handleRedirectUrl, which returns EXTRA_PAYMENT_ID and finishes.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics3.AnalyticsScreen
import resources.R
import app.ui.binding.SecuredWebviewBinding2
import app.logging.NciLog
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class AddCardActivity : BaseToolBarActivity(), ScreenContract {

    /**
     * Assigned only in handleRedirectUrl.
     */
    lateinit var urlExtra: Intent

    private lateinit var addCreditCardBinding: SecuredWebviewBinding2

    private fun handleIntent(startIntent: Intent) {
        // If the extra is missing, url is null and loadPaymentUrl only clears data and shows the
        // placeholder.
        val url = startIntent.getStringExtra("EXTRA_PAYMENT_URL")
        NciLog.warnLegacy("AddCardActivity", "Manage Intent load URL $url")
        loadPaymentUrl(url)
    }

    private fun handleRedirectUrl(url: String) {
        // Example: "a/id=42/b" splits into ["a", "id=42", "b"] and yields "42". With fewer than
        // two parts, or no "=" in the second part, the id is null and RESULT_OK is still returned.
        val words = url.split("/")
        // The payment id is the value after "=" in the second "/"-separated part
        val paymentId = words.getOrNull(1)?.split("=")?.getOrNull(1)
        urlExtra = Intent().apply {
            putExtra("EXTRA_PAYMENT_ID", paymentId)
        }
        setResult(RESULT_OK, urlExtra)
        finish()
        NciLog.warn("AddCardActivity", url)
    }

    private fun initializeListeners() {

        // The client is installed before handleIntent starts any load, so the first navigation is
        // caught.
        addCreditCardBinding.webview.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                NciLog.warnLegacy("AddCardActivity", "Page loaded")
                addCreditCardBinding.webview.visibility = View.VISIBLE
                addCreditCardBinding.frame.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                addCreditCardBinding.webview.visibility = View.VISIBLE
                addCreditCardBinding.frame.visibility = View.GONE
                NciLog.warn("AddCardActivity", error?.description.toString())
            }

            // Returning true for every request stops the web view from navigating on its own, and
            // any non-null request ends the activity. Loads started through loadUrl do not pass
            // through here, so the placeholder and payment pages still load.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                request?.let {
                    NciLog.warnLegacy("AddCardActivity", "ShouldOverrideCalled")
                    handleRedirectUrl(request.url.toString())
                }
                return true
            }

        }

        addCreditCardBinding.webview.settings.apply {
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptEnabled = true
        }
    }

    /**
     * Cookie removal runs asynchronously and its outcome is only logged; the loads that follow do
     * not wait for it.
     */
    private fun clearWebData() {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies { onCookiesCleared(it) }
    }

    private fun onCookiesCleared(cookiesRemoved: Boolean?) {
        NciLog.warn("AddCardActivity", "onReceiveValue $cookiesRemoved")
    }

    private fun hideWebView() {
        addCreditCardBinding.webview.visibility = View.GONE
    }

    /**
     * Each call resets web data and shows the loading frame before loading the given URL, which
     * replaces the placeholder.
     */
    fun loadPaymentUrl(paymentUrl: String?) {
        clearWebData()
        showWebView()
        paymentUrl?.let {
            addCreditCardBinding.webview.loadUrl(it)
        }
    }

    // Shows the loading frame and loads the placeholder page into the web view
    fun showWebView() {
        addCreditCardBinding.frame.visibility = View.VISIBLE
        addCreditCardBinding.webview.loadUrl(getString(R.string.paymentLoadingPageUrl))
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.PRODUCT_DETAIL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The web view stays hidden until the first page finishes or an error arrives.
        hideWebView()
        initializeListeners()
        handleIntent(intent)
    }

    override fun getContentLayout(): ViewGroup {
        addCreditCardBinding = SecuredWebviewBinding2.inflate(layoutInflater)
        return addCreditCardBinding.root
    }

    companion object
}
