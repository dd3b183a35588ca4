package analytics3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class PushActionBundle extends Lambda implements Function1 {
    final String pushType;
    final String ruleKey;

    PushActionBundle(String pushType, String ruleKey) {
        super(1);
        this.pushType = pushType;
        this.ruleKey = ruleKey;
    }

    public final void invoke(Bundle logEvent) {
        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        // Unlike the OS-alert events, the type goes under "push_type" rather than
        // "push_notification", and no "push_action" key is added.
        tracker.putTruncatedString(logEvent, "push_type", this.pushType);
        tracker.putTruncatedString(logEvent, "rule_key", this.ruleKey);
    }

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }
}
