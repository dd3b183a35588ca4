/*
 * Handles OAuth token refresh in two ways. refreshToken reads the stored token and sends a
 * "refresh_token" form request asynchronously through Retrofit. On HTTP 200 it saves the new token
 * and passes the result to an optional callback. scheduleTokenRefresh instead enqueues a single
 * named WorkManager job that runs TokenAutoRefreshWorker after a delay.
 */
package oauth;

import api.text.RetrofitFactory;
import app.base.BaseApplication;
import app.logging.NciLog;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import org.valmedex.service.core.cross.model.oauth.OAuthToken;
import org.valmedex.service.core.service.oauth.TokenAutoRefreshWorker;
import org.valmedex.service.nci.garritix.NCIApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class RefreshTokenManager {

    public static void refreshToken(final Callback<OAuthToken> callback) {
        NciLog.error("RefreshTokenManager", "refreshTokenFormUrl() called");
        String url = BaseApplication.getInstance().getBridge().getOauthRealm();
        OAuthToken oAuthToken = OAuthToken.Factory.create();

        // With no stored token or no refresh token, no request is made and the callback is never
        // called.
        if (oAuthToken != null && oAuthToken.getRefreshToken() != null) {
            Call<OAuthToken> call = RetrofitFactory.createAuthServer(NCIApplication.getInstance2()).refreshTokenForm(url, oAuthToken.getRefreshToken(), BaseApplication.getInstance().getBrand(),
                    BaseApplication.getInstance().getClientId(), "refresh_token");
            call.enqueue(new Callback<OAuthToken>() {
                @Override
                public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {
                    NciLog.error("RefreshTokenManager", "===============New Call==========================");
                    NciLog.error("RefreshTokenManager", "The call refreshTokenFormUrl succeed with code=" + response.code() + " and has body = " + (response.body() != null));
                    // Only exactly 200 counts as success; any other code, including other 2xx
                    // codes, takes the failure branch. The body is saved before the callback runs,
                    // so the callback sees the new token already persisted.
                    if (response.code() == 200) {
                        response.body().save();
                        if (callback != null) {
                            callback.onResponse(call, response);
                        }
                    } else {
                        if (callback != null) {
                            // A non-200 reply is wrapped in an HttpException for the callback.
                            // With no callback, the app logs out with false instead.
                            callback.onFailure(call, new HttpException(response));
                        } else {
                            NCIApplication.getInstance2().logout(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<OAuthToken> call, Throwable t) {
                    NciLog.error("RefreshTokenManager", "===============New Call==========================");
                    NciLog.errorWithThrowable("RefreshTokenManager", "The call refreshTokenFormCall failed", t);
                    // A failure with no response, such as a network error, is only logged when the
                    // callback is null; unlike the non-200 branch, it doesn't log the user out.
                    if (callback != null) {
                        callback.onFailure(call, t);
                    }
                }
            });
        }
    }

    public static void scheduleTokenRefresh(long preRefreshTime) {
        // The work waits until the device has a connected network.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest oneTimeAutoPinWork = new OneTimeWorkRequest.Builder(TokenAutoRefreshWorker.class)
                .setInitialDelay(preRefreshTime, TimeUnit.MILLISECONDS)
                .addTag("RefreshTokenManager")
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 45000, TimeUnit.MILLISECONDS)
                .build();
        // A unique name with REPLACE cancels any pending job of the same name, so only the latest
        // schedule counts. For example, calling with 60000 and then 30000 leaves only the
        // 30-second job.
        WorkManager.getInstance(NCIApplication.getInstance2())
                .enqueueUniqueWork("RefreshTokenManager", ExistingWorkPolicy.REPLACE, oneTimeAutoPinWork);
    }
}
