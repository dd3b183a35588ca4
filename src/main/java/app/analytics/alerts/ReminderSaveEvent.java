/*
 * Stateless Kotlin one-argument function: when the tracker passes it an event's Bundle, it writes
 * "save" under close_remind_me_alerts, and its generic invoke casts the argument and returns Unit.
 */
package app.analytics.alerts;

import analytics3.AnalyticsTracker;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReminderSaveEvent extends Lambda implements Function1 {
    public static final ReminderSaveEvent INSTANCE = new ReminderSaveEvent();

    @Override
    public Object invoke(Object value) {
        invoke((Bundle) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "close_remind_me_alerts", "save");
    }

    ReminderSaveEvent() {
        super(1);
    }
}
