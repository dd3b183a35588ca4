package app.util;

/** Build constants of the app; the application id is the package that the manifest names. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "org.valmedex.service.nci";

    private BuildConfig() {
    }
}
