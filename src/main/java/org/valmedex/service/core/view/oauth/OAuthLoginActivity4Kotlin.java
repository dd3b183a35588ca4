/*
 * Drives an authorization-code and refresh-token login from an activity whose scheme, client
 * credentials, redirect URI and region come from the subclass's getAuthConfig. onCreate inspects
 * the launching intent: a redirect goes to handleLoginResult and fetchToken; otherwise a valid
 * token is reused, a refresh token triggers refreshToken, or manualLoginRequired is set. A saved
 * token leads to getUserIdByToken, which opens the app with the session's user id or asks the auth
 * service to refresh, and the answer arrives as a BusEvent in onEventUserId. Failures go to
 * onLoginError, with the server's error body text when a reply is not 200.
 */
package org.valmedex.service.core.view.oauth;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.model.oauth.OAuthToken;
import org.valmedex.service.core.cross.model.oauth.UserId;
import org.valmedex.service.core.view.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;

import de.AuthConfig;
import gc.Logger;
import yb.ApiFactory;
import lc.BusEvent;
import xb.AppConfig;

public abstract class OAuthLoginActivity4Kotlin extends BaseActivity {

    public static final String SCOPE = AppConfig.getInstance().getScope();
    /**
     * Read at class initialisation; the value stored under this key in the default shared
     * preferences is sent as the first argument of both token calls.
     */
    private static final String REFRESH_TOKEN_KEY = AppConfig.getInstance().getRefreshTokenKey();
    /**
     * True after a successful exchange or refresh, false when a valid stored token is reused;
     * forwarded to openApplication.
     */
    private boolean tokenRefreshed = false;
    private String authCode;
    /**
     * Reloaded from preferences before each token call; it is an empty string when the key is
     * absent.
     */
    private String refreshToken;


    /**
     * Set when there is neither a valid token nor a refresh token.
     */
    public boolean manualLoginRequired = false;

    private void launchApplication(String userId) {
        openApplication(tokenRefreshed, userId);
    }

    /**
     * Matches the redirect scheme against getAuthConfig. A non-empty code starts fetchToken
     * without any state comparison; a non-empty error parameter, checked separately, goes to
     * onLoginError and finishes the activity.
     */
    private void handleLoginResult(Uri data) {
        if (getAuthConfig().getScheme().equals(data.getScheme())) {
            authCode = data.getQueryParameter("code");
            Logger.d("OAuthLoginActivity", "onLoginResult: handle result of authorization with code :" + authCode);
            if (!TextUtils.isEmpty(authCode)) {
                fetchToken();
            }
            if (!TextUtils.isEmpty(data.getQueryParameter("error"))) {
                onLoginError(data.getQueryParameter("error"));
                Logger.d("OAuthLoginActivity", "onLoginResult: handle result of authorization with error :" + data.getQueryParameter("error"));
                finish();
            }
        }
    }

    /**
     * Sends the stored preference value and the refresh token of OAuthToken.Factory.create(), with
     * the client id and secret, as a refresh_token grant. On 200 the new token is saved before the
     * user-id step. A non-200 reply calls onTokenRefreshFailed and then onLoginError with the
     * error body; a transport failure passes the exception message.
     */
    private void refreshToken() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        refreshToken = pref.getString(REFRESH_TOKEN_KEY, "");

        OAuthToken token = OAuthToken.Factory.create();
        Call<OAuthToken> refreshTokenFormCall = ApiFactory.create(this).refreshTokenForm(refreshToken, token.getRefreshToken(), getAuthConfig().getClientId(),
                getAuthConfig().getClientSecret(), "refresh_token");
        refreshTokenFormCall.enqueue(new Callback<OAuthToken>() {
            @Override
            public void onFailure(Call<OAuthToken> call, Throwable t) {
                Logger.d("OAuthLoginActivity", "===============New Call==========================");
                Logger.e("OAuthLoginActivity", "The call refreshTokenFormCall failed", t);
                onLoginError(t.getMessage());
            }

            @Override
            public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {
                Logger.d("OAuthLoginActivity", "===============New Call==========================");
                Logger.d("OAuthLoginActivity", "The call refreshTokenFormUrl succeed with code=" + response.code() + " and has body = " + response.body());
                if (response.code() == 200) {
                    OAuthToken token = response.body();
                    token.save();
                    tokenRefreshed = true;
                    getUserIdByToken();
                } else {
                    onTokenRefreshFailed();
                    onLoginError(readErrorBody(response));
                    Logger.d("OAuthLoginActivity", "The call refreshTokenFormUrl failed with code=" + response.code() + " and has body = " + response.body());
                }
            }
        });
    }

    /**
     * Exchanges authCode through the API client for the configured region. A 200 reply saves the
     * token and marks it refreshed before the user-id step; any other reply reports the error body
     * text.
     */
    private void fetchToken() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        refreshToken = pref.getString(REFRESH_TOKEN_KEY, "");
        Call<OAuthToken> getRequestTokenFormCall = ApiFactory.createForRegion(this, getAuthConfig().getRegion()).requestTokenForm(refreshToken, authCode, getAuthConfig().getClientId(),
                getAuthConfig().getClientSecret(), getAuthConfig().getRedirectUri(), "authorization_code");
        Logger.d("OAuthLoginActivity", "GetToken with code " + authCode + " for ClientId " + getAuthConfig().getClientId()
                + "RedirectURI " + getAuthConfig().getRedirectUri() + " grantType=authorization_code");
        getRequestTokenFormCall.enqueue(new Callback<OAuthToken>() {
            @Override
            public void onFailure(Call<OAuthToken> call, Throwable t) {
                Logger.d("OAuthLoginActivity", "===============New Call==========================");
                Logger.e("OAuthLoginActivity", "The call getRequestTokenFormCall failed", t);
                onLoginError(t.getMessage());
            }

            @Override
            public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {
                Logger.d("OAuthLoginActivity", "===============New Call==========================");
                Logger.d("OAuthLoginActivity", "The call getRequestTokenFormCall succeed with code=" + response.code() + " and has body = " + response.body());
                if (response.code() == 200) {
                    OAuthToken token = response.body();
                    token.save();
                    tokenRefreshed = true;
                    getUserIdByToken();
                } else {
                    onLoginError(readErrorBody(response));
                    Logger.d("OAuthLoginActivity", "Authentication failed with code=" + response.code() + " and has body = " + response.body());
                }
            }
        });
    }


    /**
     * Returns the raw error body text; if reading it throws IOException, the exception message is
     * returned instead.
     */
    private static String readErrorBody(Response<?> response) {
        try {
            return response.errorBody().string();
        } catch (IOException e) {
            return e.getMessage();
        }
    }

    /**
     * A stored session user id opens the app at once; an empty one asks the auth service to
     * refresh, and onEventUserId completes the launch.
     */
    private void getUserIdByToken() {
        if (!AppConfig.getInstance().getSession().getUserId().equals("")) {
            launchApplication(AppConfig.getInstance().getSession().getUserId());
        } else {
            AppConfig.getServices().getAuthService().refresh();
        }
    }


    /**
     * The launching intent is examined once, here. Data that is present with a non-empty scheme
     * takes the redirect branch, and a scheme that does not match is ignored. Missing data or an
     * empty scheme takes the token branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        if (data != null && !TextUtils.isEmpty(data.getScheme())) {
            Logger.d("OAuthLoginActivity", "onCreate: Awoke by the external intent with RedirectUri ");
            if (getAuthConfig().getScheme().equals(data.getScheme())) {
                handleLoginResult(data);
            }
        } else {
            if (OAuthToken.isTokenValid()) {
                Logger.d("OAuthLoginActivity", "onCreate: Token available, just launch MainActivity");
                tokenRefreshed = false;
                getUserIdByToken();
            } else if (OAuthToken.hasRefreshToken()) {
                Logger.d("OAuthLoginActivity", "onCreate: refreshing the token.");
                refreshToken();
            } else {
                Logger.d("OAuthLoginActivity", "onCreate: Launching manuel Login, Token is not valid and has no refresh token ");
                manualLoginRequired = true;
            }
        }
    }



    /**
     * Main-thread handler for EVENT_GET_USER_ID bus events. Status SUCCESS opens the app, then
     * stores the user id in the session and AppConfig. Any other status passes the error message
     * to onLoginError, or null when the event has no error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserId(BusEvent userIdEvent) {
        if(userIdEvent.isEvent("EVENT_GET_USER_ID")) {
            if (userIdEvent.getStatus().equals("SUCCESS")) {
                launchApplication(((UserId) userIdEvent.getData()).getUserId());
                AppConfig.getInstance().getSession().setUserId(((UserId) userIdEvent.getData()).getUserId());
                AppConfig.getInstance().storeUserId(((UserId) userIdEvent.getData()).getUserId());
            } else {
                Logger.d("OAuthLoginActivity", "===============onEventUserId==========================");
                Logger.d("OAuthLoginActivity", "Retrieving the USER_ID from the token as failed with message "
                        + (userIdEvent.getError() != null ? userIdEvent.getError().getMessage() : "empty"));
                onLoginError(userIdEvent.getError() != null ? userIdEvent.getError().getMessage() : null);
            }
        }
    }

    protected abstract void openApplication(boolean refreshed, String userId);

    public abstract void onLoginError(String message);

    /**
     * Called before onLoginError when a refresh gets a non-200 reply.
     */
    protected abstract void onTokenRefreshFailed();

    /**
     * Supplies the scheme, client id, secret, redirect URI and region; it is called again each
     * time one of them is needed.
     */
    protected abstract AuthConfig getAuthConfig();


}
