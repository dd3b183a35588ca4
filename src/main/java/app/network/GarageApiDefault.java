/*
 * Builds the garage API client on demand: invoke asks RetrofitFactory for a Retrofit bound to the
 * application's default BFF base URL and creates an OneIdGarageApi proxy from it.
 */
package app.network;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.oneid.garage.data.api.OneIdGarageApi;

final class GarageApiDefault extends Lambda implements Function0 {
    /**
     * Single shared instance, which OneIdApis passes to LazyKt.lazy so that invoke runs once, on
     * first access.
     */
    public static final GarageApiDefault instance = new GarageApiDefault();

    GarageApiDefault() {
        super(0);
    }

    @Override
    public final OneIdGarageApi invoke() {
        RetrofitFactory retrofitFactory = RetrofitFactory.instance;
        String baseBffUrl = NCIApplication.getInstance().getBaseBffUrlDefault();
        Intrinsics.checkNotNullExpressionValue(baseBffUrl, "getBaseBffUrlDefault(...)");
        return retrofitFactory.createRetrofit(baseBffUrl).create(OneIdGarageApi.class);
    }
}
