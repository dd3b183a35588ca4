/*
 * Singleton that turns app analytics calls into AnalyticsTracker events. Each method hands the
 * tracker a Function1 that fills the event's parameter Bundle, mostly through putTruncatedString.
 * The object holds no state, so calls can come in any order.
 */
package analytics5;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import android.os.Bundle;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnalyticsLogger {
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    private AnalyticsLogger() {
    }

    public final void logCreateAccountTap(final AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logLinkTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                // The parameter key is built from the screen, so a screen whose getKey() returns
                // "home" gives the key "screen_home" with the value "create_account"; screen is
                // only read when the tracker runs the callback.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "create_account");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logUserProperty(String value) {
        // Despite the method name, the value goes to logFcmToken on the tracker.
        AnalyticsTracker.INSTANCE.logFcmToken(value);
    }

    public final void logForceUpdateDialog() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(final Bundle bundle) {
                // The value is the fixed literal "4.0.0", not one read at runtime.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "force_update", "4.0.0");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logLoginError() {
        AnalyticsTracker.INSTANCE.logEvent("login_error", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(final Bundle bundle) {
                // The "error" parameter holds the device's default locale language code, not
                // details of the failure.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "error", Locale.getDefault().getLanguage());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logLogin() {
        // logs "login" with the default (empty) parameter block
        AnalyticsTracker.logEventDefault(AnalyticsTracker.INSTANCE, "login", null, 2, null);
    }
}
