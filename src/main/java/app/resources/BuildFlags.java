package app.resources;

/**
 * Switches fixed when the app is built. This is the plain release build, so debugging stays off.
 */
public final class BuildFlags {
    public static final boolean DEBUG_ENABLED = false;

    private BuildFlags() {
    }
}
