/*
 * Configures a Firebase Remote Config settings builder, exposed as a one-argument Kotlin function
 * so it can be handed to a builder factory.
 */
package org.valmedex.service.nci.garritix;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FetchSettingsInitializer extends Lambda implements Function1 {
    public static final FetchSettingsInitializer INSTANCE = new FetchSettingsInitializer();

    FetchSettingsInitializer() {
        super(1);
    }

    public final void applySettings(FirebaseRemoteConfigSettings.Builder configBuilder) {
        // A zero minimum interval lets each fetch reach the server rather than reuse cached
        // values; each fetch times out after 60 seconds.
        configBuilder.setMinimumFetchIntervalInSeconds(0L);
        configBuilder.setFetchTimeoutInSeconds(60L);
    }

    @Override
    public Object invoke(Object builder) {
        applySettings((FirebaseRemoteConfigSettings.Builder) builder);
        return Unit.INSTANCE;
    }
}
