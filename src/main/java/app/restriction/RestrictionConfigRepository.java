/*
 * Fetches the restricted configuration for a brand, region, time and language. Each call builds a
 * Retrofit service proxy and forwards the request to it as a Kotlin suspend call.
 */
package app.restriction;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import org.valmedex.service.nci.restrictionconfig.data.IRestrictedConfigServer;
import org.valmedex.service.nci.restrictionconfig.data.RestrictionConfigRequest;

import network.RetrofitProvider;

public final class RestrictionConfigRepository implements RestrictionConfigSource {

    @Override
    public Object fetchRestrictedConfig(String brand, String region, String currentTime, String languageCode, Continuation continuation) {
        // A new IRestrictedConfigServer proxy is created on every call, and this class keeps no
        // state between calls.
        Object value = RetrofitProvider.getRetrofit().create(IRestrictedConfigServer.class);
        // Throws if Retrofit returned null, before any request is built.
        Intrinsics.checkNotNullExpressionValue(value, "create(...)");
        // The Continuation is passed straight through, so the Object returned is whatever the
        // service call returns for this suspend call.
        return ((IRestrictedConfigServer) value).getRestrictedConfig(new RestrictionConfigRequest(brand, region, currentTime, languageCode), continuation);
    }
}
