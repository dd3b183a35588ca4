/*
 * Kotlin one-argument function that keeps the screen given at construction; when invoked with an
 * event's Bundle it writes "screen_" plus that screen's key under remind_me_alert_settings. The
 * screen is read only at invoke time.
 */
package app.analytics.alerts;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReminderScreenLinkTapEvent extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object value) {
        invoke((Bundle) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remind_me_alert_settings", "screen_" + this.screen.getKey());
    }

    ReminderScreenLinkTapEvent(AnalyticsScreen analyticsScreen) {
        super(1);
        this.screen = analyticsScreen;
    }
}
