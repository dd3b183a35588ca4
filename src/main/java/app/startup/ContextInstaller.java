package app.startup;

import android.content.Context;

/**
 * Holds the application context once the application has attached its base context, for code
 * that runs before any component hands one over.
 */
public final class ContextInstaller {
    private static volatile Context context;

    private ContextInstaller() {
    }

    public static void install(Context application) {
        context = application.getApplicationContext() != null ? application.getApplicationContext() : application;
    }

    public static Context getContext() {
        return context;
    }
}
