package org.valmedex.service.nci.login.view;

import android.os.Bundle;

import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import app.ui.SnackBarUtil;
import app.ui.StartNextActivityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.oauth.OAuthLoginActivity;
import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.RemoteConfigManager;
import org.valmedex.service.nci.login.model.User;

import resources.R;

/**
 * Sign-in screen of the OAuth web flow: with no signed-in user it opens the sign-in page of the
 * app's service and realm, the web view hands it the redirect that carries the code, the base class
 * trades the code for a token and finds the user's id, and the app opens once the user's context
 * (the cars) has come. A maintenance notice that came while the screen was not ready is shown once
 * it is.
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
        if (manualLoginRequired) {
            makeAuthorizationRequest2(NCIApplication.getInstance().getServiceUrl(), SecureAPIKeyUtil.getRealm());
        }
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
        ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getTrackingService()
                .updateUserPreference(new User(userId, false), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserContext(GetDataEvent userContextEvent) {
        if (userContextEvent.matchesTag("EVENT_USER_CONTEXT") && !isFinishing()) {
            StartNextActivityUtils.startNextActivity(this);
            finish();
        }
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
