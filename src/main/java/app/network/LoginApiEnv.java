/*
 * Builds an OneIdLoginApi against the auth base URL from OneIdUtils instead of the default BFF
 * URL, and RetrofitFactory skips certificate pinning for that URL.
 */
package app.network;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.util.OneIdUtils;

import org.valmedex.service.nci.oneid.login.data.api.OneIdLoginApi;

final class LoginApiEnv extends Lambda implements Function0 {
    public static final LoginApiEnv instance = new LoginApiEnv();

    LoginApiEnv() {
        super(0);
    }

    @Override
    public final OneIdLoginApi invoke() {
        return RetrofitFactory.instance.createRetrofit(OneIdUtils.INSTANCE.getAuthBaseUrl()).create(OneIdLoginApi.class);
    }
}
