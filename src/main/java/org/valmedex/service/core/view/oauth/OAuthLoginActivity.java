/*
 * Runs the authorization-code login for an activity and ends by handing a user id to
 * openApplication. makeAuthorizationRequest2 stores the realm and opens the authorization URL,
 * carrying a random state, in a custom tab or in OAuthWebviewActivity. The redirect comes back
 * through onNewIntent, manageIntent and handleLoginResult, which checks the state and trades the
 * code for a token in fetchToken. An intent without data instead reuses a valid token, refreshes
 * it, or sets manualLoginRequired. Each successful path reaches getUserIdByToken, which uses the
 * session's user id or asks the login service for one, answered in onEventUserId; failures go to
 * the abstract onLoginFailed and onLoginError hooks.
 */
package org.valmedex.service.core.view.oauth;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.Locale;
import java.util.UUID;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.issue.model.NCError;
import org.valmedex.service.core.cross.model.country.CountriesFactory;
import org.valmedex.service.core.cross.model.oauth.OAuthToken;
import org.valmedex.service.core.cross.model.oauth.UserId;
import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.core.view.OAuthWebviewActivity;
import org.valmedex.service.nci.garritix.NCIApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;

import resources.R;

import gc.Logger;
import api.text.RetrofitFactory;
import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import oauth.RefreshTokenManager;
import li.LoadingManager;
import app.util.BrandRegion;
import cc.ServiceChecker;
import xb.AppConfig;

public abstract class OAuthLoginActivity extends BaseActivity {

    /**
     * Read once when the class is initialised; the authorization URL reads the scope from
     * AppConfig again rather than from this constant.
     */
    public static final String SCOPE = AppConfig.getInstance().getScope();

    /**
     * Receives refreshed as true when the token was just obtained by code exchange or refresh,
     * false when a still-valid stored token was reused, together with the resolved user id.
     */
    protected abstract void openApplication(boolean refreshed, String userId);
    /**
     * Called when a code exchange or refresh gets a non-200 reply, when the refresh call fails, or
     * when the user-id lookup reports failure.
     */
    public abstract void onLoginFailed();
    /**
     * Receives the value of the redirect's error query parameter; the activity finishes right
     * after.
     */
    public abstract void onLoginError(String message);


    /**
     * Forwarded to openApplication; set true after a successful exchange or refresh and reset to
     * false when a valid stored token is reused.
     */
    private boolean tokenRefreshed = false;
    /**
     * Kept in a field so that fetchToken, started from handleLoginResult, can send the code from
     * the redirect.
     */
    private String authCode;
    /**
     * Written by makeAuthorizationRequest2 and overwritten in fetchToken from the session, which
     * makeAuthorizationRequest2 also writes.
     */
    private String realm;
    private String serviceName;
    /**
     * Static, so the state generated for the authorization URL is still there when the redirect
     * reaches another instance of this activity in the same process; null means no request is
     * waiting for its redirect.
     */
    private static String pendingState;

    /**
     * Set when there is no user context, or when there is neither a valid token nor a refresh
     * token, so the user has to sign in through the authorization page.
     */
    public boolean manualLoginRequired = false;

    public boolean loginPending = false;

    /**
     * Only redirects with the configured redirect scheme are processed; other schemes fall through
     * with no effect.
     */
    private void handleLoginResult(Uri data) {
        Logger.d("OAuthLoginActivity", "onLoginResult() called with: data = [" + data + "]");

        if (AppConfig.getInstance().getRedirectScheme().equals(data.getScheme())) {
            authCode = data.getQueryParameter("code");
            Logger.d("OAuthLoginActivity", "onLoginResult: handle result of authorization with code :" + authCode);
            // The code is exchanged only when it is non-empty and the redirect's state equals
            // pendingState. pendingState is cleared before fetchToken, so a second delivery of the
            // same redirect does not start another exchange.
            if (!TextUtils.isEmpty(authCode) && pendingState != null && pendingState.equals(data.getQueryParameter("state"))) {
                pendingState = null;
                fetchToken();
            }
            // Checked separately from the code branch: any non-empty error goes to onLoginError,
            // the loading indicator is hidden and the activity finishes.
            if (!TextUtils.isEmpty(data.getQueryParameter("error"))) {
                onLoginError(data.getQueryParameter("error"));
                Logger.d("OAuthLoginActivity", "onLoginResult: handle result of authorization with error :" + data.getQueryParameter("error"));
                LoadingManager.instance.hide();
                finish();
            }
        }
    }


    /**
     * Delegates the call to RefreshTokenManager. A 200 reply marks the token as refreshed and
     * moves on to the user-id lookup; a non-200 reply or a transport failure ends in
     * onLoginFailed.
     */
    private void refreshToken() {
        Logger.d("OAuthLoginActivity", "refreshTokenFormUrl() called");

        RefreshTokenManager.refreshToken(new Callback<OAuthToken>() {
            @Override
            public void onFailure(Call<OAuthToken> call, Throwable t) {
                Logger.d("OAuthLoginActivity", "===============New Call==========================");
                Logger.e("OAuthLoginActivity", "The call refreshTokenFormCall failed", t);
                onLoginFailed();
            }

            @Override
            public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {
                Logger.d("OAuthLoginActivity", "===============New Call==========================");
                Logger.d("OAuthLoginActivity", "The call refreshTokenFormUrl succeed with code=" + response.code() + " and has body = " + response.body());
                if (response.code() == 200) {
                    tokenRefreshed = true;
                    getUserIdByToken();
                } else {
                    onLoginFailed();
                    Logger.d("OAuthLoginActivity", "The call refreshTokenFormUrl failed with code=" + response.code() + " and has body = " + response.body());
                }
            }
        });
    }


    /**
     * Used when the stored token is still valid. With less than six minutes (360000 ms) left it
     * refreshes at once; otherwise it continues with the current token and asks
     * RefreshTokenManager to refresh six minutes before expiry. Example: 600000 ms left schedules
     * the refresh in 240000 ms, while 300000 ms left refreshes now.
     */
    private void scheduleRefreshToken2() {
        Logger.d("OAuthLoginActivity", "scheduleRefreshToken()");
        long expiredAfter = AppConfig.getInstance().getSession().getTokenExpiry();
        Logger.d("OAuthLoginActivity", "expiredAfter : " + expiredAfter);
        // The expiry is compared with the wall clock, so it is treated as an absolute time in
        // epoch milliseconds; an expiry in the past gives a negative value and takes the refresh
        // branch.
        long expiresInMillis = expiredAfter - System.currentTimeMillis();
        Logger.d("OAuthLoginActivity", "expiresInMillis : " + expiresInMillis);
        Logger.d("OAuthLoginActivity", "System.currentTimeMillis() : " + System.currentTimeMillis());
        Logger.d("OAuthLoginActivity", "Is the validity of the token is less than buffer time (6min) : " + (expiresInMillis < 360000L));
        if (expiresInMillis < 360000L) {
            refreshToken();
        } else {
            getUserIdByToken();
            RefreshTokenManager.scheduleTokenRefresh(expiresInMillis - 360000L);
        }
    }


    /**
     * Exchanges authCode at the auth server with grant type authorization_code. It sends the realm
     * read back from the session, which makeAuthorizationRequest2 wrote, along with the client id,
     * secret and redirect URI.
     */
    private void fetchToken() {
        Logger.d("OAuthLoginActivity", "getTokenFormUrl() called");
        realm = AppConfig.getInstance().getSession().getRealm();
        Call<OAuthToken> getRequestTokenFormCall = RetrofitFactory.createAuthServer(this).requestTokenForm(realm, authCode, AppConfig.getInstance().getClientId(),
                AppConfig.getInstance().getClientSecret(), AppConfig.getInstance().getRedirectUri(), "authorization_code");
        Logger.d("OAuthLoginActivity", "GetToken with code " + authCode + " for ClientId " + AppConfig.getInstance().getClientId()
                + "RedirectURI " + AppConfig.getInstance().getRedirectUri() + " grantType=authorization_code");
        getRequestTokenFormCall.enqueue(new Callback<OAuthToken>() {
            @Override
            public void onFailure(Call<OAuthToken> call, Throwable t) {
                Logger.d("OAuthLoginActivity", "===============New Call==========================");
                Logger.e("OAuthLoginActivity", "The call getRequestTokenFormCall failed", t);
                NCError.Builder builder = BaseApplication.getCrashReporterInstance().createErrorBuilder();
                builder.enableReportToDeveloper(getString(R.string.reportErrorMessage));
                builder.buildAndManage();
                LoadingManager.instance.hide();
            }

            @Override
            public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {
                Logger.d("OAuthLoginActivity", "===============New Call==========================");
                Logger.d("OAuthLoginActivity", "The call getRequestTokenFormCall succeed with code=" + response.code() + " and has body = " + response.body());
                // On 200 the token is saved before getUserIdByToken runs, and the loading
                // indicator stays shown while the user id is resolved.
                if (response.code() == 200) {
                    OAuthToken token = response.body();
                    token.save();
                    tokenRefreshed = true;
                    LoadingManager.instance.show();
                    getUserIdByToken();
                    AppConfig.getInstance().getSession().setLoggedIn(false);
                } else {
                    onLoginFailed();
                    Logger.d("OAuthLoginActivity", "Authentication failed with code=" + response.code() + " and has body = " + response.body());
                    LoadingManager.instance.hide();
                }
            }
        });
    }


    /**
     * Single exit to the subclass, carrying tokenRefreshed as it stands when the user id becomes
     * available.
     */
    private void launchApplication2(String userId) {
        Logger.d("OAuthLoginActivity", "launchApplication() called with: userId = [" + userId + "]");
        openApplication(tokenRefreshed, userId);
    }

    /**
     * Without a current user context, the stored session is cleared and manual login is flagged.
     * manageIntent is called from onNewIntent, not from here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("OAuthLoginActivity", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        if(NCIApplication.getCurrentUserContext() == null){
            manualLoginRequired = true;
            AppConfig.getInstance().getSession().clear();
        }
    }

    /**
     * Runs on the main thread for GetDataEvents tagged EVENT_GET_USER_ID and ignores them once the
     * activity is finishing. On success the app is opened with the user id, which is then stored
     * in the session and in AppConfig so later getUserIdByToken calls skip the lookup. On failure,
     * onLoginFailed is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserId(GetDataEvent userIdEvent) {

        if(userIdEvent.matchesTag("EVENT_GET_USER_ID") && !isFinishing()) {
            Logger.d("OAuthLoginActivity", "onEventUserId() called with: userIdEvent = [" + userIdEvent + "]");
            if (userIdEvent.isSuccess()) {
                launchApplication2(((UserId) userIdEvent.getData()).getUserId());
                AppConfig.getInstance().getSession().setUserId(((UserId) userIdEvent.getData()).getUserId());
                AppConfig.getInstance().storeUserId(((UserId) userIdEvent.getData()).getUserId());
            } else {
                Logger.d("OAuthLoginActivity", "===============onEventUserId==========================");
                Logger.d("OAuthLoginActivity", "Retrieving the UserId from the token as failed with message "
                        + (userIdEvent.getError() != null ? userIdEvent.getError().getMessage() : "empty"));
                onLoginFailed();
            }
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        manageIntent(intent);
    }

    /**
     * A redirect whose scheme matches the configured redirect scheme goes to handleLoginResult;
     * data with another scheme is ignored. Without data the order is: a valid token is reused
     * through scheduleRefreshToken2, else a refresh token is used to refresh, else manual login is
     * flagged.
     */
    protected void manageIntent(Intent intent){
        Uri data = intent.getData();
        if (data != null && !TextUtils.isEmpty(data.getScheme())) {
            Logger.d("OAuthLoginActivity", "manageIntent: Awoke by the external intent with RedirectUri ");
            if (AppConfig.getInstance().getRedirectScheme().equals(data.getScheme())) {
                handleLoginResult(data);
            }
        }
        else {
            if (OAuthToken.isTokenValid()) {
                Logger.d("OAuthLoginActivity", "manageIntent: Token available, just launch MainActivity");
                tokenRefreshed = false;
                scheduleRefreshToken2();
            } else if (OAuthToken.hasRefreshToken()) {
                Logger.d("OAuthLoginActivity", "manageIntent: refreshing the token.");
                refreshToken();
            } else {
                Logger.d("OAuthLoginActivity", "manageIntent: Launching manuel Login, Token is not valid and has no refresh token ");
                manualLoginRequired = true;
            }
        }
    }

    /**
     * A non-empty session user id opens the app directly. An empty one calls the login service's
     * fetchUserId, and a GetDataEvent tagged EVENT_GET_USER_ID is handled by onEventUserId.
     */
    protected void getUserIdByToken() {
        Logger.d("OAuthLoginActivity", "getUserIDByToken() called");

        if(!AppConfig.getInstance().getSession().getUserId().equals("")){
            launchApplication2(AppConfig.getInstance().getSession().getUserId());
        }else {
            BaseApplication.getAppComponentInstance().getLoginService().fetchUserId();
        }
    }

    /**
     * Stores the realm in this field and in the session, where fetchToken reads it after the
     * redirect. For the listed brand and region cases a ServiceChecker runs first. On Android P
     * and above with custom tabs enabled it tries a custom tab, and any exception from that
     * attempt falls back to the webview activity.
     */
    protected void makeAuthorizationRequest2(String service, String realm) {
        Logger.d("OAuthLoginActivity", "makeAuthorizationRequest() called with: service = [" + service + "], realm = [" + realm + "]");
        this.realm = realm;
        this.serviceName = service;
        AppConfig.getInstance().getSession().setRealm(realm);

        if(BrandRegion.INSTANCE.isAlternateBrand() ||
                BrandRegion.INSTANCE.isDefaultRegion() ||
                BrandRegion.INSTANCE.isEuropeanGom()) {
            new ServiceChecker(this)
                    .check();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && NCIApplication.isCustomTabEnabled()) {
            try {
                Logger.d("OAuthLoginActivity", "calling URL with CustomTab chrome");
                launchAuthorizationPage(true);
            } catch (Exception e) {
                Logger.d("OAuthLoginActivity", "calling url with CustomTab chrome but not supported");
                launchAuthorizationPage(false);
            }
        } else {
            Logger.d("OAuthLoginActivity", "calling url with Native Webview ");
            launchAuthorizationPage(false);
        }
    }

    private void launchAuthorizationPage(boolean openCustomTab) {
        // HttpUrl.parse returns null for a malformed auth URL, in which case nothing is launched.
        HttpUrl base = HttpUrl.parse(NCIApplication.getInstance().getAuthUrl());
        if (base != null) {
            String acr_values = "nissan";
            if (BrandRegion.INSTANCE.isAlternateBrand()) {
                acr_values = "infiniti";
            }
            acr_values = acr_values.toLowerCase();
            // In the custom-tab case the brand value gets a prefix and its first letter is
            // capitalised; for a value abc the result is BiometricAuthAbc.
            if (openCustomTab) {
                final String SCA = "BiometricAuth";
                acr_values = SCA + acr_values.substring(0, 1).toUpperCase() + acr_values.substring(1);
            }

            // A fresh state is stored before the URL is built so handleLoginResult can match it;
            // the nonce is random for each request and is not kept.
            pendingState = UUID.randomUUID().toString();
            HttpUrl mHttpUrl = base.newBuilder()
                    .addQueryParameter("client_id",AppConfig.getInstance().getClientId())
                    .addQueryParameter("redirect_uri", AppConfig.getInstance().getRedirectUri())
                    .addQueryParameter("response_type", "code")
                    .addQueryParameter("scope", AppConfig.getInstance().getScope())
                    .addQueryParameter("state", pendingState)
                    .addQueryParameter("nonce", UUID.randomUUID().toString())
                    .addQueryParameter("locale", CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().getLanguage()).toLowerCase())
                    .addQueryParameter("acr_values", acr_values)
                    .build();

            // The custom tab opens the URL directly; otherwise OAuthWebviewActivity receives it as
            // the EXTRA_URL string extra and is started with FLAG_ACTIVITY_NEW_TASK.
            if (openCustomTab) {
                Logger.d("OAuthLoginActivity", "Loading Custom tab and URL is " + mHttpUrl.url());
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.build().intent.setPackage("com.android.chrome");
                builder.build().launchUrl(this, Uri.parse(mHttpUrl.url().toString()));
            } else {
                Logger.d("OAuthLoginActivity", "Loading Native webView and URL is " + mHttpUrl.url());

                Intent intent = new Intent(this, OAuthWebviewActivity.class);
                Logger.d("OAuthLoginActivity", "the url is : " + mHttpUrl.url());
                intent.putExtra("EXTRA_URL", String.valueOf(mHttpUrl.url()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
