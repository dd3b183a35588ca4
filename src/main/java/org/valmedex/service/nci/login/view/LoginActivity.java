package org.valmedex.service.nci.login.view;

import android.os.Bundle;

import app.ui.SnackBarUtil;
import app.ui.StartNextActivityUtils;

import org.valmedex.service.core.view.oauth.OAuthLoginActivity;
import org.valmedex.service.nci.garritix.RemoteConfigManager;

import resources.R;

/**
 * Sign-in screen of the OAuth web flow: the web view hands it the redirect that carries the code,
 * the base class trades the code for a token, and the app then opens. A maintenance notice that
 * came while the screen was not ready is shown once it is.
 */
public class LoginActivity extends OAuthLoginActivity {

    /**
     * False until the screen is shown; until then a maintenance notice waits.
     */
    public boolean canShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legacy_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        canShowDialog = true;
        if (RemoteConfigManager.isPendingNoticeDisplay()) {
            RemoteConfigManager.setPendingNoticeDisplay(false);
            RemoteConfigManager.handleMaintenance();
        }
    }

    @Override
    protected void openApplication(boolean refreshed, String userId) {
        StartNextActivityUtils.startNextActivity2(this);
        finish();
    }

    @Override
    public void onLoginFailed() {
        SnackBarUtil.getInstance().showResMessage(false, R.string.unknownError);
    }

    @Override
    public void onLoginError(String message) {
        SnackBarUtil.getInstance().showTextMessage(false, message);
    }
}
