/*
 * Records two power-setting actions as button-tap events on the shared tracker, each by handing it
 * a callback that writes one key and value into the event's bundle.
 */
package app.analytics4;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics events for the vehicle-to-load power settings.
 */
public final class PowerAnalytics {

    /**
     * The only instance, since the constructor is private; callers reach both methods through it.
     */
    public static final PowerAnalytics INSTANCE = new PowerAnalytics();

    private PowerAnalytics() {
    }

    public final void saveMinimumBatteryLevel(final long level) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "save_minimum_battery_level", level);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logPowerOutletsTap(final AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                // The value is built inside the callback, so screen.getKey() runs when the tracker
                // invokes it; a screen keyed "home" gives "screen_home".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "v2l_power_outlets", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }
}
