/*
 * Singleton that records a tab switch by logging a "switch_tab" analytics event that carries the
 * chosen screen's key.
 */
package app.navigation;

import kotlin.Unit;

import analytics3.AnalyticsScreen;

import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenNavigator {
    public static final ScreenNavigator INSTANCE = new ScreenNavigator();

    private ScreenNavigator() {
    }

    public final void switchTab(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logEvent("switch_tab", bundle -> {
            Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
            // The value is "screen_" plus the key, so a key "map" is logged as "screen_map" under
            // bottom_navigation.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "bottom_navigation", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }
}
