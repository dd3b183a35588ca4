/*
 * Singleton that logs button-tap events through AnalyticsTracker. Both methods write the
 * "full_screen_mode" key and differ only in its value.
 */
package app.analytics5;

import analytics3.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Analytics for screen mode tracking events.
 * Handles logging of full screen mode and normal mode interactions.
 */
public final class ScreenModeAnalytics {

    public static final ScreenModeAnalytics INSTANCE = new ScreenModeAnalytics();

    private ScreenModeAnalytics() {}

    public final void logFullScreenMode() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
            // The callback receives the event's bundle and adds one truncated string. It returns
            // Unit because the tracker expects a Kotlin function.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "full_screen_mode", "full_screen");
            return Unit.INSTANCE;
        });
    }

    public final void logNormalMode() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "full_screen_mode", "normal");
            return Unit.INSTANCE;
        });
    }
}
