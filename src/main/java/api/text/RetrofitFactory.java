package api.text;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import analytics3.AnalyticsLoggingInterceptor;

import app.base.BaseApplication;
import app.logging.NciLog;
import app.network.interceptor.OAuthInterceptor;
import app.network.interceptor2.NetworkConnectivityInterceptor;
import app.network.interceptor2.PoiInterceptor;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.valmedex.service.core.com.common.oauth.IOAuthServer;
import org.valmedex.service.nci.garritix.NCIApplication;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import network.CertificatePinners;

/**
 * Implements retrofit builder functionality. Provides utility methods to set up the client.
 */
public abstract class RetrofitFactory {
    /**
     * Written only by createAuthServer, which overwrites it on every call.
     */
    private static String baseUrl;

    /** One cache per directory, shared by all clients built here. */
    private static final Map<String, Cache> CACHES = new HashMap<>();

    private static synchronized Cache getCache(File dir, String fileName, int cacheSize) {
        File file = new File(dir, fileName);
        String key = file.getAbsolutePath();
        Cache cache = CACHES.get(key);
        if (cache == null) {
            cache = new Cache(file, cacheSize);
            CACHES.put(key, cache);
        }
        return cache;
    }

    /**
     * Without an application instance no cache is added and the builder is returned unchanged. The
     * default size 1048576 is 1 MiB.
     */
    private static OkHttpClient.Builder addCache(OkHttpClient.Builder builder, String fileName, int cacheSize) {
        if (BaseApplication.getInstance() != null) {
            builder.cache(getCache(BaseApplication.getInstance().getCacheDir(), fileName, cacheSize));
        }
        return builder;
    }

    private static OkHttpClient.Builder addCertificatePinner(OkHttpClient.Builder builder, String... baseUrls) {
        CertificatePinner certificatePinner = CertificatePinners.forUrls(baseUrls);
        // A null pinner leaves the client without pinning.
        if (certificatePinner != null) {
            builder.certificatePinner(certificatePinner);
        }
        return builder;
    }

    protected static Retrofit.Builder addMoshiConverter(Retrofit.Builder builder) {
        // Lenient parsing accepts malformed JSON that strict Moshi would reject.
        return builder.addConverterFactory(MoshiConverterFactory.create().asLenient());
    }

    /**
     * Interceptors run in the order added, so the body logger sees each request before the
     * analytics, connectivity and OAuth interceptors. Body logging is off in limited access.
     */
    private static OkHttpClient.Builder addDefaultInterceptors(OkHttpClient.Builder builder) {
        if (!NCIApplication.isLimitedAccess()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        builder.addInterceptor(new AnalyticsLoggingInterceptor());
        builder.addInterceptor(new NetworkConnectivityInterceptor(NCIApplication.getInstance()));
        builder.addInterceptor(new OAuthInterceptor());
        return builder;
    }

    /** Adds the interceptors of the light client config. */
    private static OkHttpClient.Builder addLightInterceptors(OkHttpClient.Builder builder) {
        if (!NCIApplication.isLimitedAccess()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        // Unlike the default set, there is no connectivity or OAuth interceptor; PoiInterceptor
        // runs before analytics.
        builder.addInterceptor(new PoiInterceptor());
        builder.addInterceptor(new AnalyticsLoggingInterceptor());
        return builder;

    }

    /**
     * Creates a retrofit with the default interceptors, the default cache and the Moshi converter.
     *
     * @param baseUrl       the root url for the retrofit
     * @param cacheFileName not used, the default cache file is always taken
     * @param builder       the OkHttp builder to use to create the client. If this value is null, a new default
     *                      builder will be generated.
     * @return retrofit instance
     */
    protected static Retrofit createRetrofit(String baseUrl, String cacheFileName, OkHttpClient.Builder builder) {
        return buildRetrofit(baseUrl, cacheFileName, builder, "OkHttpCache", 1048576);
    }

    private static Retrofit buildRetrofit(String baseUrl, String cacheFileName, OkHttpClient.Builder builder, String cacheFileNameC, int cacheC) {
        return addMoshiConverter(buildRetrofitBuilder(baseUrl, cacheFileName, builder, cacheFileNameC, cacheC)).build();
    }

    /**
     * Same as createRetrofit() but provides the retrofit builder, without the Moshi converter.
     *
     * @param baseUrl       the root url for the retrofit
     * @param cacheFileName not used, the default cache file is always taken
     * @param builder       the OkHttp builder to use to create the client. If this value is null, a new default
     *                      builder will be generated.
     */
    protected static Retrofit.Builder createRetrofitBuilder(String baseUrl, String cacheFileName, OkHttpClient.Builder builder) {
        return buildRetrofitBuilder(baseUrl, cacheFileName, builder, "OkHttpCache", 1048576);
    }

    /**
     * The passed builder is modified in place; building twice from the same builder adds every
     * interceptor twice.
     */
    private static Retrofit.Builder buildRetrofitBuilder(String baseUrl, String cacheFileName, OkHttpClient.Builder builder, String cacheFileNameC, int cacheC) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }

        if (cacheFileNameC == null) {
            addCache(builder, "OkHttpCache", 1048576);
        } else {
            addCache(builder, cacheFileNameC, cacheC);
        }

        addDefaultInterceptors(builder);

        addCertificatePinner(builder, baseUrl);

        // The client is built here, so later changes to the caller's builder do not affect it.
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl);
    }

    /**
     * No cache, interceptors, pinning or converter are added.
     */
    protected static Retrofit.Builder createBasicRetrofitBuilder(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().build());
    }

    /**
     * Same as createRetrofitBuilder() but with the light interceptors.
     *
     * @param baseUrl       the root url for the retrofit
     * @param cacheFileName not used, the default cache file is always taken
     * @param builder       the OkHttp builder to use to create the client. If this value is null, a new default
     *                      builder will be generated.
     * @return retrofit builder
     */
    protected static Retrofit.Builder createLightRetrofitBuilder(String baseUrl, String cacheFileName, OkHttpClient.Builder builder) {
        return buildLightRetrofitBuilder(baseUrl, cacheFileName, builder, "OkHttpCache", 1048576);
    }

    private static Retrofit.Builder buildLightRetrofitBuilder(String baseUrl, String cacheFileName, OkHttpClient.Builder builder, String cacheFileNameC, int cacheC) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }

        if (cacheFileNameC == null) {
            addCache(builder, "OkHttpCache", 1048576);
        } else {
            addCache(builder, cacheFileNameC, cacheC);
        }

        addLightInterceptors(builder);

        addCertificatePinner(builder, baseUrl);

        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl);
    }

    /**
     * Creates the OAuth server API with its own client.
     */
    public static IOAuthServer createAuthServer(Context context) {
        // Reads the environment on every call; the static baseUrl is overwritten each time.
        baseUrl = BaseApplication.getInstance().getBaseUrl();

        // Retrofit tries converter factories in order, so any type StringConverterFactory handles
        // never reaches Moshi.
        Retrofit retrofit = new Retrofit.Builder()
                .client(createOkHttpClient(context))
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(MoshiConverterFactory.create().asLenient())
                .baseUrl(baseUrl)
                .build();

        return retrofit.create(IOAuthServer.class);
    }

    public static OkHttpClient createOkHttpClient(Context context) {
        // Shares the OkHttpCache instance of the default clients.
        Cache cache = getCache(context.getCacheDir(), "OkHttpCache", 1048576);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder =
                new OkHttpClient.Builder()
                        .cache(cache);
        // OAuth bodies carry credentials and tokens, so they are only logged like the other clients.
        if (!NCIApplication.isLimitedAccess()) {
            builder.addInterceptor(logging);
        }
        builder.addInterceptor(new AnalyticsLoggingInterceptor());

        // Runs after the interceptors are added, so anything it adds to the builder comes after
        // them.
        ClientConfigurer.configure(builder);
        return builder.build();
    }

    protected static Retrofit.Builder createMoshiRetrofitBuilder(String baseUrl) {
        // No client is set, so Retrofit creates its own default OkHttpClient on build, without
        // this file's interceptors or cache.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create().asLenient());

    }

    /**
     * Logs every header name and value, one line each, at error level.
     */
    public static void logHeaders(Request request, String logTag) {
        Headers headers = request.headers();
        for (int i = 0; i < headers.size(); i++) {
            NciLog.error(logTag + " Retrofit Header Detection", headers.name(i) + ": " + headers.value(i));
        }
    }
}
