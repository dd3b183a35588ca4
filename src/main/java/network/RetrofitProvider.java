package network;

import api.text.RetrofitFactory;

import app.base.BaseApplication;

import retrofit2.Retrofit;

/**
 * Holds the Retrofit instance that the server factories create their service proxies from. It is
 * built on first use against the application's base URL and dropped when that URL changes.
 */
public abstract class RetrofitProvider extends RetrofitFactory {
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = createRetrofit(BaseApplication.getInstance().getBaseUrl(), null, null);
        }
        return retrofit;
    }

    public static synchronized void rebuildClient() {
        retrofit = null;
    }
}
