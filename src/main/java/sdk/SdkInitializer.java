package sdk;

import sdkconfig.DefaultSdkConfig;

/**
 * Keeps the SDK configuration that the application installs in onCreate; the last one installed
 * is the one in force.
 */
public final class SdkInitializer {
    private static volatile DefaultSdkConfig config;

    private SdkInitializer() {
    }

    public static void install(DefaultSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static DefaultSdkConfig getConfig() {
        return config;
    }
}
