/*
 * Builds the login API client on demand: invoke asks RetrofitFactory for a Retrofit bound to the
 * application's default BFF base URL and creates an OneIdLoginApi proxy from it.
 */
package app.network;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.oneid.login.data.api.OneIdLoginApi;

final class LoginApiDefault extends Lambda implements Function0 {
    /**
     * Single shared instance, which OneIdApis passes to LazyKt.lazy so that invoke runs once, on
     * first access.
     */
    public static final LoginApiDefault instance = new LoginApiDefault();

    LoginApiDefault() {
        super(0);
    }

    @Override
    public final OneIdLoginApi invoke() {
        RetrofitFactory retrofitFactory = RetrofitFactory.instance;
        String baseBffUrl = NCIApplication.getInstance().getBaseBffUrlDefault();
        Intrinsics.checkNotNullExpressionValue(baseBffUrl, "getBaseBffUrlDefault(...)");
        return retrofitFactory.createRetrofit(baseBffUrl).create(OneIdLoginApi.class);
    }
}
