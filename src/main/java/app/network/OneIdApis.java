/*
 * Holds three OneId API proxies behind Kotlin lazy delegates, so each Retrofit client and proxy is
 * built on the first getter call and reused afterwards. The lambdas in LoginApiDefault,
 * GarageApiDefault and LoginApiEnv do the building, and lazy's default mode synchronizes that
 * first call.
 */
package app.network;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import org.valmedex.service.nci.oneid.garage.data.api.OneIdGarageApi;
import org.valmedex.service.nci.oneid.login.data.api.OneIdLoginApi;

public final class OneIdApis {
    public static final OneIdApis instance = new OneIdApis();
    private static final Lazy envLoginApi = LazyKt.lazy(LoginApiEnv.instance);
    private static final Lazy loginApi = LazyKt.lazy(LoginApiDefault.instance);
    private static final Lazy garageApi = LazyKt.lazy(GarageApiDefault.instance);
    public static final int $stable = 8;

    private OneIdApis() {
    }

    public final OneIdLoginApi getLoginApi() {
        Object value = loginApi.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (OneIdLoginApi) value;
    }

    public final OneIdGarageApi getGarageApi() {
        Object value = garageApi.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (OneIdGarageApi) value;
    }

    /**
     * Same interface as getLoginApi, but served from the auth base URL, which gets no certificate
     * pinning in RetrofitFactory.
     */
    public final OneIdLoginApi getEnvLoginApi() {
        Object value = envLoginApi.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (OneIdLoginApi) value;
    }
}
