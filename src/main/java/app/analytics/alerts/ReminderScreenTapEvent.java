/*
 * Kotlin one-argument function keeping the screen given at construction; when invoked with a
 * Bundle it writes "screen_" plus the screen's key under remind_me_alert_settings, the same entry
 * the link-tap event writes.
 */
package app.analytics.alerts;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReminderScreenTapEvent extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object value) {
        invoke((Bundle) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remind_me_alert_settings", "screen_" + this.screen.getKey());
    }

    ReminderScreenTapEvent(AnalyticsScreen analyticsScreen) {
        super(1);
        this.screen = analyticsScreen;
    }
}
