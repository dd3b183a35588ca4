/*
 * Wraps android.util.Log so that each call first asks the application whether logging is on and
 * drops the message when it is off. The short names d and e do the work, and debug and error
 * forward to them. log writes at info level under a fixed tag.
 */
package gc;

import app.base.BaseApplication;

import android.util.Log;

/**
 * Static logger of the legacy screens, at Android's log levels; it logs only when the
 * application enables logging.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "NCILog";

    private Logger() {
    }

    /**
     * Read anew on each call, so a change to the application's logging switch applies from the
     * next message on.
     */
    private static boolean enabled() {
        return BaseApplication.getInstance().isLoggingEnabled();
    }

    public static void verbose(String tag, String message) {
        if (enabled()) {
            Log.v(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (enabled()) {
            Log.d(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled()) {
            Log.i(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (enabled()) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable error) {
        if (enabled()) {
            Log.e(tag, message, error);
        }
    }

    public static void error(String tag, String message, Throwable error) {
        e(tag, message, error);
    }

    public static void log(String message) {
        info(DEFAULT_TAG, message);
    }
}
