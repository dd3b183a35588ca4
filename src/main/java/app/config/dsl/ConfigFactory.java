/*
 * Builds Firebase Remote Config settings by passing a fresh builder to a caller-supplied function
 * and then building it.
 */
package app.config.dsl;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConfigFactory {

    public static final FirebaseRemoteConfigSettings buildConfig(Function1 init) {
        Intrinsics.checkNotNullParameter(init, "init");
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // The function configures the builder in place, and whatever it returns is ignored.
        init.invoke(builder);
        FirebaseRemoteConfigSettings config = builder.build();
        Intrinsics.checkNotNullExpressionValue(config, "builder.build()");
        return config;
    }
}
