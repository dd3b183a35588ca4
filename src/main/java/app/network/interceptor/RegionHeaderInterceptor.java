/*
 * Rebuilds each outgoing OkHttp request with extra headers and then passes it down the chain. The
 * headers are a fresh random context id, the default locale's language, the user's country code
 * when it can be found, and a region from RegionSupplier. Builder.header replaces any earlier
 * value under the same name, so these headers override headers of the same name already on the
 * request.
 */
package app.network.interceptor;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.profile.model.UserProfile;

public final class RegionHeaderInterceptor implements Interceptor {
    private final Function0<String> regionProvider = RegionSupplier.instance;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request possibleAuthenticatedRequest = chain.request();
        Request.Builder builder = possibleAuthenticatedRequest.newBuilder();
        // A new UUID on every call, so no two requests passing through here share a context id.
        String contextId = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(contextId, "toString(...)");
        builder.header("X-ContextId", contextId);
        String language = Locale.getDefault().getLanguage();

        builder.header("language", language);
        UserContext userContext = NCIApplication.getCurrentUserContext();
        UserProfile userProfile;
        String countryCode;
        // The header is added only when the user context, its profile and the country code are all
        // non-null. Otherwise the request goes out without countryCode.
        if (userContext != null && (userProfile = userContext.getProfile()) != null && (countryCode = userProfile.getCountryCode()) != null) {
            builder.header("countryCode", countryCode);
        }

        // The supplier is asked on every request, so the region is read anew each time and never
        // cached here.
        String region = this.regionProvider.invoke();

        builder.header("x-region", region);

        return chain.proceed(builder.build());
    }
}
