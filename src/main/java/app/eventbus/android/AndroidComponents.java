/*
 * Holds one process-wide bundle of a logger and main-thread support, built once when the class
 * loads and only when an Android main looper can be found. Otherwise the shared instance stays
 * null.
 */
package app.eventbus.android;

import app.keys.Logger;
import org.greenrobot.eventbus.MainThreadSupport;

public abstract class AndroidComponents {
    private static final AndroidComponents instance;

    static {
        // If the loader fails to construct the implementation it returns null, so isAvailable then
        // reports false even on Android.
        instance = AndroidComponentsLoader.isMainLooperPresent() ? AndroidComponentsLoader.createAndroidComponents() : null;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    /**
     * May return null; callers check isAvailable first.
     */
    public static AndroidComponents getInstance() {
        return instance;
    }

    public final Logger logger;
    public final MainThreadSupport mainThreadSupport;

    public AndroidComponents(Logger logger, MainThreadSupport mainThreadSupport) {
        this.logger = logger;
        this.mainThreadSupport = mainThreadSupport;
    }
}
