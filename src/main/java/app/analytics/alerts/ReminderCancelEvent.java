/*
 * Stateless Kotlin one-argument function: when the tracker passes it an event's Bundle, it writes
 * "cancel" under close_remind_me_alerts, and its generic invoke casts the argument and returns
 * Unit.
 */
package app.analytics.alerts;

import analytics3.AnalyticsTracker;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReminderCancelEvent extends Lambda implements Function1 {
    public static final ReminderCancelEvent INSTANCE = new ReminderCancelEvent();

    @Override
    public Object invoke(Object value) {
        invoke((Bundle) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "close_remind_me_alerts", "cancel");
    }

    ReminderCancelEvent() {
        super(1);
    }
}
