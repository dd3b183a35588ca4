/*
 * Shows a web page in a WebView, with the address and screen title taken from the url and title
 * fields. onCreate sets up the WebView, hooks page callbacks that hide the progress view, and
 * loads the url; tapping the message text loads it again. When the page asks to pick a file, the
 * inner chrome client launches a chooser activity and parks the page's callback in
 * fileChooserCallback until onActivityResult delivers the picked URIs.
 */
package org.valmedex.service.core.view.browser;

import resources.R;

import app.ui.binding.WebLayoutBinding;

import app.logging.NciLog;

import analytics3.AnalyticsScreen;

import org.valmedex.service.core.view.BaseActivity2;
import org.valmedex.service.core.view.ScreenContract;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserActivity extends BaseActivity2 implements ScreenContract {

    /**
     * Filled from the "url" and "title" extras by the extra injector; url is what onCreate and
     * reload load.
     */
    String url;
    String title;

    /**
     * The page's pending file-chooser callback; at most one is held, and it is cleared once a
     * value, real or null, has been delivered so it is never answered twice.
     */
    public ValueCallback fileChooserCallback;
    private final String TAG = "BrowserActivity";
    private WebLayoutBinding binding;
    private View progressView;

    private void onRefreshClick(View view) {
        reload();
    }

    private void reload() {
        loadUrl(url);
    }

    private void initializeListeners() {
        binding.webView.getSettings().setDomStorageEnabled(true);
        // onPageFinished swaps the progress view for the WebView; on an error only the progress
        // view is hidden.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressView.setVisibility(View.GONE);
                binding.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressView.setVisibility(View.GONE);
            }
        });

        // Tapping the message text reloads the current url.
        binding.messageText.setOnClickListener(this::onRefreshClick);

    }

    private void initializeViews() {
        binding.webView.setVerticalScrollBarEnabled(true);
        binding.webView.setWebChromeClient(new FileChooserChromeClient());
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setAllowContentAccess(true);
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // The progress view shows and the WebView stays hidden until a page finishes or loadUrl
        // shows it.
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);
        binding.webView.setVisibility(View.GONE);
    }


    public BrowserActivity() {
    }

    public void loadDefaultUrl() {
        binding.webView.loadUrl(getString(R.string.default_url));
    }

    @Override
    public View getContentLayout() {
        binding = WebLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.BROWSER;
    }

    /**
     * Requests the default page and then the given url on the same WebView, and shows the WebView
     * in place of the body layout.
     */
    public void loadUrl(String url) {
        loadDefaultUrl();
        binding.webView.setVisibility(View.VISIBLE);
        binding.bodyLayout.setVisibility(View.GONE);
        binding.webView.loadUrl(url);
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only results for the chooser's request code are handled; parseResult turns the result
        // code and returned Intent into the URI array the page receives.
        if (requestCode == FileChooserChromeClient.REQUEST_CODE_LOAD_FILE) {
            if (this.fileChooserCallback == null) {
                return;
            }
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);

            this.fileChooserCallback.onReceiveValue(results);

            this.fileChooserCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must already be set by getContentLayout, since both setup methods dereference
        // it.
        initializeViews();
        initializeListeners();

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        loadUrl(url);

    }

    /**
     * Non-static inner class so it can read and write the activity's fileChooserCallback and call
     * startActivityForResult.
     */
    class FileChooserChromeClient extends WebChromeClient {

        public static final int REQUEST_CODE_LOAD_FILE = 100;

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> localFileCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            // A newer request answers any still-pending callback with null so that page request is
            // not left waiting.
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }

            fileChooserCallback = localFileCallback;
            Intent intent = fileChooserParams.createIntent();
            // If no activity can handle the chooser intent, the stored callback is dropped and
            // false tells the WebView this callback will not be invoked.
            try {
                startActivityForResult(intent, REQUEST_CODE_LOAD_FILE);
            } catch (ActivityNotFoundException ex) {
                // No application can handle it.
                fileChooserCallback = null;
                NciLog.warn(TAG, "onShowFileChooser: Cannot Open File Chooser");
                return false;
            }

            return true;
        }
    }


}
