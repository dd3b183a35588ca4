/*
 * Holds two property sets, loaded once in the static initializer from the classpath resources
 * secret.properties and vinSecret.properties. getSecret and getVinSecret each look a key up in
 * their own set. If either resource fails to load, the exception leaves the initializer, the class
 * fails to initialize, and no lookup ever runs on a half-filled set.
 */
package crypto;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.util.Properties;

public final class ConfigProperties {
    public static final ConfigProperties INSTANCE = new ConfigProperties();
    private static final Properties secretProperties = new Properties();
    private static final Properties vinSecretProperties = new Properties();
    public static final int CONFIG_VERSION = 8;

    private ConfigProperties() {
    }

    public final String getSecret(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String property = secretProperties.getProperty(key);
        // A missing key makes getProperty return null, and this check turns that into an exception
        // instead of a null result.
        Intrinsics.checkNotNullExpressionValue(property, "getProperty(...)");
        return property;
    }

    public final String getVinSecret(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String property = vinSecretProperties.getProperty(key);
        Intrinsics.checkNotNullExpressionValue(property, "getProperty(...)");
        return property;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            InputStream secretStream = null;
            // With no class loader or no such resource, the stream stays null and load then
            // throws.
            ClassLoader classLoader = INSTANCE.getClass().getClassLoader();
            if (classLoader != null) {
                secretStream = classLoader.getResourceAsStream("secret.properties");
            }

            try {
                secretProperties.load(secretStream);
            } catch (Throwable caught) {
                Throwable ex = caught;

                try {
                    throw ex;
                } finally {
                    // closeFinally closes the stream and attaches any close failure to ex as
                    // suppressed before ex propagates.
                    CloseableKt.closeFinally(secretStream, ex);
                }
            }

            // On success the stream is closed with no pending cause.
            CloseableKt.closeFinally(secretStream, (Throwable)null);
            InputStream vinSecretStream = null;
            ClassLoader vinClassLoader = INSTANCE.getClass().getClassLoader();
            if (vinClassLoader != null) {
                vinSecretStream = vinClassLoader.getResourceAsStream("vinSecret.properties");
            }

            try {
                vinSecretProperties.load(vinSecretStream);
            } catch (Throwable caught) {
                Throwable ex = caught;

                try {
                    throw ex;
                } finally {
                    CloseableKt.closeFinally(vinSecretStream, ex);
                }
            }

            CloseableKt.closeFinally(vinSecretStream, (Throwable)null);
        } catch (Throwable e) {
            // A checked or runtime exception thrown here surfaces as ExceptionInInitializerError
            // on first use of the class.
            throw sneakyThrow(e);
        }
    }
}
