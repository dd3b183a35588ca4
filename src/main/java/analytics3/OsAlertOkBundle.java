package analytics3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class OsAlertOkBundle extends Lambda implements Function1 {
    final String pushType;
    final String ruleKey;

    OsAlertOkBundle(String pushType, String ruleKey) {
        super(1);
        this.pushType = pushType;
        this.ruleKey = ruleKey;
    }

    public final void invoke(Bundle logEvent) {
        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.putTruncatedString(logEvent, "push_notification", this.pushType);
        tracker.putTruncatedString(logEvent, "rule_key", this.ruleKey);
        tracker.putTruncatedString(logEvent, "push_action", "ok");
    }

    /**
     * Casts the argument to Bundle, delegates, and returns Unit; a null argument is rejected by
     * the parameter check.
     */
    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }
}
