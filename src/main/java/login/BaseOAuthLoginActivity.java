/*
 * Drives an OAuth login screen. An incoming intent either carries an authorization redirect, whose
 * code is exchanged for a token, or falls back to the stored-token flow, which reuses a valid
 * token, refreshes it or flags a manual login. Every successful path converges on fetchUserId,
 * which launches the app at once when a user id is stored, or otherwise waits for the user-id
 * event. Subclasses supply openMainApplication, onLoginFailed and onLoginError, and loggedIn tells
 * openMainApplication whether a fresh token was obtained in this pass.
 */
package login;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import org.greenrobot.eventbus.Subscribe;
import app.logging.NciLog;
import resources.R;
import app.ui.StartNextActivityUtils;

import analytics5.AnalyticsLogger;

import api.text.RetrofitFactory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import oauth.RefreshTokenManager;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.issue.model.NCError;
import org.valmedex.service.core.cross.model.oauth.OAuthToken;
import org.valmedex.service.core.cross.model.oauth.UserId;
import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.nci.garritix.NCIApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseOAuthLoginActivity extends BaseActivity {

    /**
     * Evaluated once at class load from BaseApplication's country, so that instance must already
     * exist and later changes are not seen.
     */
    public static final String authScheme = BaseApplication.getInstance().getCountry();
    /**
     * Set by handleLoginResult before requestToken reads it.
     */
    private String authCode;
    /**
     * Passed to openMainApplication as launchSplash. It is true after a token exchange or refresh
     * returns 200, and false when an already valid token is reused.
     */
    private boolean loggedIn = false;
    // flag to indicate that we're preparing to show the user the manual login screen
    public boolean showManualLogin = false;
    public boolean pendingLogin = false;
    /**
     * Holds the OAuth realm from the bridge, sent as the first argument of the token form request.
     */
    private String formToken;


    /**
     * Exchanges authCode for a token asynchronously. Only HTTP 200 counts as success: the token is
     * saved, loggedIn is set, the user-id step starts and the bridge is told no login is required.
     * Any other code calls onLoginFailed. A network failure only raises a crash-reporter error
     * with a contact-support message and logs the error, without calling onLoginFailed.
     */
    private void requestToken() {
        NciLog.warn("OAuthLoginActivity", "getTokenFormUrl() called");

        formToken = BaseApplication.getInstance().getBridge().getOauthRealm();
        Call requestTokenFormCall = RetrofitFactory.createAuthServer(this).requestTokenForm(formToken, authCode, BaseApplication.getInstance().getBrand(), BaseApplication.getInstance().getClientId(), BaseApplication.getInstance().getVersionName(), "authorization_code");
        NciLog.warn("OAuthLoginActivity", "GetToken with code " + authCode + " for ClientId " + BaseApplication.getInstance().getBrand() + " client secret ***" + "RedirectURI " + BaseApplication.getInstance().getVersionName() + " grantType=authorization_code");

        requestTokenFormCall.enqueue(new Callback<OAuthToken>() {
            @Override
            public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {
                NciLog.warn("OAuthLoginActivity", "===============New Call==========================");
                NciLog.warn("OAuthLoginActivity", "The call getRequestTokenFormCall succeed with code=" + response.code() + " and has body = " + response.body());
                if (response.code() == 200) {
                    OAuthToken oAuthToken = response.body();
                    oAuthToken.save();
                    loggedIn = true;
                    AnalyticsLogger.INSTANCE.logLogin();
                    fetchUserId();
                    BaseApplication.getInstance().getBridge().setLoginRequired(false);
                } else {
                    onLoginFailed();
                    NciLog.warn("OAuthLoginActivity", "Authentication failed with code=" + response.code() + " and has body = " + response.body());
                    AnalyticsLogger.INSTANCE.logLoginError();

                }
            }

            @Override
            public void onFailure(Call<OAuthToken> call, Throwable t) {

                NciLog.warn("OAuthLoginActivity", "===============New Call==========================");
                NciLog.errorWithThrowable("OAuthLoginActivity", "The call getRequestTokenFormCall failed", t);
                NCError.Builder builder = BaseApplication.getCrashReporterInstance().createErrorBuilder();
                builder.enableReportToDeveloper(getString(R.string.error_message_authentication_failed_contact_support_formatted_arg_contact));
                builder.buildAndManage();
                AnalyticsLogger.INSTANCE.logLoginError();

            }
        });
    }

    /**
     * Routes an incoming intent to the OAuth callback handling or to the usual login flow.
     */
    protected void handleIntent(Intent intent) {
        Uri data = intent.getData();
        // No data or an empty scheme means a plain launch, so the stored-token flow decides what
        // happens.
        if (data == null || TextUtils.isEmpty(data.getScheme())) {
            usualLoginFlow();
            return;
        }
        NciLog.warn("OAuthLoginActivity", "manageIntent: Awoke by the external intent with RedirectUri " + data.getScheme());
        // A scheme equal to the base URL marks the authorization redirect. The second fixed scheme
        // also goes to the stored-token flow, and any other scheme is ignored.
        if (BaseApplication.getInstance().getBaseUrl().equals(data.getScheme())) {
            handleLoginResult(data);
        } else if (data.getScheme().equals("nissanconnectservices")) {
            NciLog.warn("OAuthLoginActivity", "manageIntent data Scheme:nissanconnectservices");
            usualLoginFlow();
        }
    }

    /**
     * Method call when Login is successful
     */
    protected abstract void openMainApplication(boolean launchSplash, String userId);

    /**
     * Forwards loggedIn, so a reused token opens the app with launchSplash false and a fresh one
     * with true.
     */
    private void launchApplication2(String userId) {
        NciLog.warn("OAuthLoginActivity", "launchApplication() called with: userId = [" + userId + "]");
        openMainApplication(loggedIn, userId);
    }

    /**
     * Method call when login  is failed
     */
    public abstract void onLoginFailed();

    /**
     * Method call if error is present
     */
    public abstract void onLoginError(String error);

    /**
     * The code and error parameters are checked independently. A non-empty code starts the token
     * exchange. A non-empty error calls onLoginError, logs it and finishes the activity, so a
     * redirect holding both does both.
     */
    private void handleLoginResult(Uri data) {
        NciLog.warn("OAuthLoginActivity", "onLoginResult() called with: data = [" + data + "]");
        final String scheme = BaseApplication.getInstance().getBaseUrl();

        if (scheme.equals(data.getScheme())) {
            authCode = data.getQueryParameter("code");
            NciLog.warn("OAuthLoginActivity", "onLoginResult: handle result of authorization with code :" + authCode);
            if (!TextUtils.isEmpty(authCode)) {
                requestToken();
                NciLog.warn("OAuthLoginActivity", "onLoginResult: Code is there" + authCode);
            }
            if (!TextUtils.isEmpty(data.getQueryParameter("error"))) {
                NciLog.warn("OAuthLoginActivity", "onLoginResult: error" + data.getQueryParameter("error"));
                onLoginError(data.getQueryParameter("error"));
                NciLog.warn("OAuthLoginActivity", "onLoginResult: handle result of authorization with error :" + data.getQueryParameter("error"));
                AnalyticsLogger.INSTANCE.logLoginError();
                finish();
            }
        }

    }

    /**
     * Requests a token refresh and continues with the user id when it succeeds.
     */
    private void refreshToken() {

        // Unlike requestToken, a 200 here neither saves a token in this class nor clears the
        // login-required flag. It only sets loggedIn and moves to the user-id step. Both a non-200
        // reply and a network failure end in onLoginFailed.
        NciLog.warn("OAuthLoginActivity", "refreshTokenFormUrl() called");

        RefreshTokenManager.refreshToken(new Callback<OAuthToken>() {
            @Override
            public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {

                NciLog.warn("OAuthLoginActivity", "===============New Call==========================");

                NciLog.warn("OAuthLoginActivity", "The call refreshTokenFormUrl succeed with code=" + response.code() + " and has body = " + response.body());
                if (response.code() == 200) {
                    loggedIn = true;
                    fetchUserId();
                } else {
                    onLoginFailed();
                    NciLog.warn("OAuthLoginActivity", "The call refreshTokenFormUrl failed with code=" + response.code() + " and has body = " + response.body());
                }
            }

            @Override
            public void onFailure(Call<OAuthToken> call, Throwable t) {
                NciLog.warn("OAuthLoginActivity", "===============New Call==========================");
                NciLog.errorWithThrowable("OAuthLoginActivity", "The call refreshTokenFormCall failed", t);
                onLoginFailed();
            }
        });
    }

    /**
     * Refreshes the token right away when it expires within the 6 minute buffer,
     * otherwise continues with the user id and schedules the next refresh.
     */
    private void scheduleTokenRefresh() {
        NciLog.warn("OAuthLoginActivity", "scheduleRefreshToken()");
        // Treated as an absolute time in epoch milliseconds, since the current time is subtracted
        // from it.
        long expiredAfter = BaseApplication.getInstance().getBridge().getOauthTokenExpiredAfter();
        NciLog.warn("OAuthLoginActivity", "expiredAfter : " + expiredAfter);
        long expiresInMillis = expiredAfter - System.currentTimeMillis();
        NciLog.warn("OAuthLoginActivity", "expiresInMillis : " + expiresInMillis);
        NciLog.warn("OAuthLoginActivity", "System.currentTimeMillis() : " + System.currentTimeMillis());
        NciLog.warn("OAuthLoginActivity", "Is the validity of the token is less than buffer time (6min) : " + (expiresInMillis < 360000L));
        // 360000 ms is the 6-minute buffer. For example, an expiry 20 minutes away gives 1,200,000
        // ms, so the user id is fetched now and a refresh is scheduled after 840,000 ms. An expiry
        // 5 minutes away gives 300,000 ms, below the buffer, so the token is refreshed first. A
        // past expiry is negative and also refreshes.
        if (expiresInMillis < 360000L) {
            refreshToken();
        } else {
            fetchUserId();
            RefreshTokenManager.scheduleTokenRefresh(expiresInMillis - 360000L);
        }
    }

    /**
     * A stored non-empty user id skips the request and launches at once. Otherwise the login
     * service is asked, and onEventUserId handles its GetDataEvent.
     */
    protected void fetchUserId() {
        NciLog.warn("OAuthLoginActivity", "getUserIDByToken() called");
        if (!BaseApplication.getInstance().getBridge().getUserId().equals("")) {
            launchApplication2(BaseApplication.getInstance().getBridge().getUserId());
        } else {
            BaseApplication.getAppComponentInstance().getLoginService().fetchUserId();
        }
    }

    /**
     * Default behavior executed when manuel flow is executed:
     */
    private void usualLoginFlow() {
        NciLog.warn("OAuthLoginActivity", "usualLoginFlow: called");
        if (OAuthToken.isTokenValid()) {
            NciLog.warn("OAuthLoginActivity", "manageIntent: Token available, just launch MainActivity");
            // Reset because no new token is obtained on this path.
            loggedIn = false;
            scheduleTokenRefresh();
        } else {
            if (!OAuthToken.hasRefreshToken()) {
                NciLog.warn("OAuthLoginActivity", "manageIntent: Launching manuel Login, Token is not valid and has no refresh token ");
                // Only sets the flag; nothing here opens a screen.
                showManualLogin = true;
            } else {
                NciLog.warn("OAuthLoginActivity", "manageIntent: refreshing the token.");
                refreshToken();
            }
        }

    }

    protected void completeLogin() {
        StartNextActivityUtils.startNextActivity(this);
        BaseApplication.getInstance().getBridge().setOauthComplete(true);
        // Called right after starting the next activity so the enter animation applies to that
        // transition, with no exit animation.
        overridePendingTransition(R.anim.activity_enter, 0);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NciLog.warn("OAuthLoginActivity", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // Without a user context, tokens on the bridge are cleared and a manual login is flagged.
        if (NCIApplication.getCurrentUserContext() == null) {
            showManualLogin = true;
            BaseApplication.getInstance().getBridge().clearOauthTokens();
        }
    }

    /**
     * Runs on the main thread and acts only on the user-id tag while the activity is not
     * finishing. On success the app launches first, then the id is stored on the bridge and as the
     * label, so later fetchUserId calls take the stored-id shortcut. On failure the error message,
     * or "empty", is logged and onLoginFailed runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserId(final GetDataEvent userIdEvent) {
        if (userIdEvent.matchesTag("EVENT_GET_USER_ID") && !isFinishing()) {
            NciLog.warn("OAuthLoginActivity", "onEventUserId() called with: userIdEvent = [" + userIdEvent + "]");
            if (userIdEvent.isSuccess()) {
                launchApplication2(((UserId) userIdEvent.getData()).getUserId());
                BaseApplication.getInstance().getBridge().setUserId(((UserId) userIdEvent.getData()).getUserId());
                BaseApplication.getInstance().setLabel(((UserId) userIdEvent.getData()).getUserId());


            } else {
                NciLog.warn("OAuthLoginActivity", "===============onEventUserId==========================");
                NciLog.warn("OAuthLoginActivity", "Retrieving the UserId from the token as failed with message " + (userIdEvent.getError() != null ? userIdEvent.getError().getMessage() : "empty"));
                onLoginFailed();

            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an already running instance follow the same routing.
        handleIntent(intent);
    }
}
