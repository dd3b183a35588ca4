/*
 * Builds a Retrofit instance for a given base URL, and each call gets its own OkHttpClient and
 * Moshi converter. createRetrofit drives the work. createHttpClient adds logging, analytics and
 * connectivity interceptors, a 180-second read timeout and optional certificate pinning, then
 * hands the builder to ClientConfigurer. createConverterFactory supplies a lenient Moshi converter
 * with Kotlin reflection and the app's custom adapters.
 */
package app.network;

import api.text.ClientConfigurer;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.valmedex.service.core.com.common.adapters.BooleanIntAdapter;
import org.valmedex.service.core.com.common.adapters.FlexibleDoubleAdapter;
import org.valmedex.service.core.com.common.adapters.NullToEmptyStringAdapter;
import org.valmedex.service.nci.garritix.NCIApplication;

import kotlin.jvm.internal.Intrinsics;

import app.logging.NciLog;

import analytics3.AnalyticsLoggingInterceptor;

import app.network.interceptor2.NetworkConnectivityInterceptor;

import app.util.OneIdUtils;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import network.CertificatePinners;

public final class RetrofitFactory {
    public static final RetrofitFactory instance = new RetrofitFactory();

    private RetrofitFactory() {
    }

    /**
     * Pins certificates only when CertificatePinners has a pinner for the URLs and none of them
     * equals the auth base URL, ignoring case; otherwise the builder comes back unchanged. The
     * builder is changed in place and is also returned.
     */
    private final OkHttpClient.Builder applyCertificatePinning(OkHttpClient.Builder builder, String... urls) {
        CertificatePinner pinner = CertificatePinners.forUrls(Arrays.copyOf(urls, urls.length));
        if (pinner == null || !StringsKt.equals("prod", "prod", true)) {
            return builder;
        }
        // No pinning when one of the URLs is the auth base URL
        for (String url : urls) {
            if (StringsKt.equals(url, OneIdUtils.INSTANCE.getAuthBaseUrl(), true)) {
                return builder;
            }
        }
        NciLog.error("RetrofitFactory", "certification pinnner called " + urls[0]);
        builder.certificatePinner(pinner);
        return builder;
    }

    private final OkHttpClient createHttpClient(String apiBaseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Full request and response bodies are logged unless the application runs in
        // limited-access mode.
        if (!NCIApplication.isLimitedAccess()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }
        builder.addInterceptor(new AnalyticsLoggingInterceptor());
        NCIApplication companion = NCIApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(companion, "getInstance(...)");
        builder.addInterceptor(new NetworkConnectivityInterceptor(companion)).readTimeout(180L, TimeUnit.SECONDS);
        // Pinning goes onto the builder before ClientConfigurer.configure runs on it.
        applyCertificatePinning(builder, apiBaseUrl);
        ClientConfigurer.configure(builder);
        return builder.build();
    }

    private final MoshiConverterFactory createConverterFactory() {
        MoshiConverterFactory factory = MoshiConverterFactory.create(new Moshi.Builder().add(new KotlinJsonAdapterFactory()).add(FlexibleDoubleAdapter.INSTANCE).add(NullToEmptyStringAdapter.INSTANCE).add(BooleanIntAdapter.INSTANCE).build());
        Intrinsics.checkNotNullExpressionValue(factory, "create(...)");
        return factory;
    }

    public final Retrofit createRetrofit(String baseUrl) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        // asLenient lets the converter read JSON that strict parsing rejects, such as unquoted
        // names. baseUrl is checked for null, then used both as Retrofit's base and to pick the
        // pinning set.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(createHttpClient(baseUrl)).addConverterFactory(createConverterFactory().asLenient()).build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "build(...)");
        return retrofit;
    }
}
