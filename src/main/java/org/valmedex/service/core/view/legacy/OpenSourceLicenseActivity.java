/*
 * Shows the open-source license pages in a WebView and offers an info dialog from an action
 * button. onCreate picks a day or night HTML asset from the app's theme setting, and uses the
 * device night mode only when that setting follows the device. binding is assigned only in
 * getContentLayout, and onCreate dereferences it right after super.onCreate, so getContentLayout
 * must already have run by then. The dialog is kept under the fragment tag "info", so repeated
 * taps reuse one fragment instead of stacking new ones.
 */
package org.valmedex.service.core.view.legacy;

import app.dialog.AlertDialogFragment;
import resources.R;
import app.ui.binding.WebViewBinding;

import analytics3.AnalyticsScreen;
import app.base.BaseApplication;
import app.util.ThemeMode;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import org.valmedex.service.core.view.BaseActivity2;

public class OpenSourceLicenseActivity extends BaseActivity2 {

    private WebViewBinding binding;

    /**
     * Reads the message text from resources here but passes the title as a resource id, because
     * the dialog takes the title as a resource and the message as a string.
     */
    public void showInfo() {
        showInfoFragment(R.string.openSourceInfoTitle,
                getResources().getString(R.string.openSourceInfoMessage));
    }

    private void configureInfoFragment(int title, String message, AlertDialogFragment fragment) {
        fragment.setDialogType(1);
        fragment.setTitleResAndMessage(title, message);
        fragment.setListener(null);
    }

    private void showInfoFragment(int title, String message) {
        // A fragment found under "info" is reconfigured and shown rather than added again, so only
        // one info dialog exists under that tag.
        AlertDialogFragment fragment = (AlertDialogFragment)getSupportFragmentManager().findFragmentByTag("info");
        if (fragment == null) {
            fragment = new AlertDialogFragment();
            configureInfoFragment(title, message, fragment);

            getSupportFragmentManager().beginTransaction()
                    .add(fragment, "info")
                    .commit();
        } else {
            configureInfoFragment(title, message, fragment);
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();
        }

    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.OPEN_SOURCES;
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return true;
    }

    @Override
    public View getContentLayout() {
        // Keeps the inflated binding in a field; onCreate reads its action button and web view, so
        // this must run before onCreate's body continues.
        binding = WebViewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.actionButton.setOnClickListener((v -> showInfo()));
        String toggleValue;
        // The stored theme setting is compared case-insensitively with the three ThemeMode values
        // below; if it matches none of them, no URL is loaded and the web view shows only the
        // screen background colour set on the next line.
        toggleValue = (BaseApplication.getInstance().getBridge().getAppTheme());
        binding.webView.setBackgroundColor(getResources().getColor(R.color.screenBackground));

        // Keeps only the night bits of uiMode. This result is read only in the device-theme
        // branch; for example, with the device theme selected and night mode on, the night asset
        // is loaded.
        boolean isDarkMode = (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (toggleValue.equalsIgnoreCase(ThemeMode.DARK_THEME.getValue())) {
            binding.webView.loadUrl("file:///android_asset/licenses_night.html");
        } else if (toggleValue.equalsIgnoreCase(ThemeMode.DEVICE_THEME.getValue())) {
            if (isDarkMode) {
                binding.webView.loadUrl("file:///android_asset/licenses_night.html");
            } else {
                binding.webView.loadUrl("file:///android_asset/licenses.html");
            }
        } else if (toggleValue.equalsIgnoreCase(ThemeMode.LIGHT_THEME.getValue())) {
            binding.webView.loadUrl("file:///android_asset/licenses.html");
        }

    }
}
