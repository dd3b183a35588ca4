package app.config.dsl;

import N5.Config;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConfigFactory {

    /**
     * Runs init on a fresh builder and returns the result; init must not be null.
     */
    public static final Config buildConfig(Function1 init) {
        Intrinsics.checkNotNullParameter(init, "init");
        Config.ConfigBuilder builder = new Config.ConfigBuilder();
        init.invoke(builder);
        Config config = builder.build();
        Intrinsics.checkNotNullExpressionValue(config, "builder.build()");
        return config;
    }
}
