package sdkconfig;

/**
 * The SDK configuration that the application installs at start, with the SDK's defaults.
 */
public class DefaultSdkConfig {
}
