/*
 * Singleton that sends analytics events through AnalyticsTracker. Each method hands the tracker a
 * callback, and the callback writes one entry into the event's Bundle by passing an event string
 * and a screen-derived string to putTruncatedString. logErrorView and logVerifyPrompt log under
 * the event name "error_view". logButtonTap and logOtpButtonTap go through logButtonTapEvent, so
 * the tracker chooses that event's name.
 */
package app.analytics12;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLogger {
    /**
     * The only instance, because the constructor is private.
     */
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    private AnalyticsLogger() {
    }

    public final void logErrorView(final String eventString, final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(eventString, "eventString");
        Intrinsics.checkNotNullParameter(screen, "screen");
        // The callback runs against the Bundle that the tracker supplies, and it captures
        // eventString and screen from this call.
        AnalyticsTracker.INSTANCE.logEvent("error_view", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                // "$this$logEvent" is only the parameter name that appears in the null-check
                // message.
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, eventString, "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Shares the "error_view" event with logErrorView and uses a fixed string and screen.
     */
    public final void logVerifyPrompt() {
        AnalyticsTracker.INSTANCE.logEvent("error_view", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // Same event name as logErrorView, but both strings are fixed: the screen part is
                // always "screen_" plus the ABOUT_ME key.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "view_please_verify_your_number", "screen_" + AnalyticsScreen.ABOUT_ME.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logButtonTap(final String eventString, final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(eventString, "eventString");
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                // A screen whose key is "home" produces "screen_home" here.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, eventString, "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logOtpButtonTap(final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                // Unlike the other methods, the second string uses the prefix "OTP_validation_"
                // rather than "screen_", and the first string is always "verify".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "verify", "OTP_validation_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }
}
