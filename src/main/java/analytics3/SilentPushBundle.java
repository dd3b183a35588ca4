package analytics3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class SilentPushBundle extends Lambda implements Function1 {
    final String actionId;
    final String errorCode;
    final String ruleKey;
    final String silentPushType;
    final String status;

    SilentPushBundle(String silentPushType, String status, String ruleKey, String actionId, String errorCode) {
        super(1);
        this.silentPushType = silentPushType;
        this.status = status;
        this.ruleKey = ruleKey;
        this.actionId = actionId;
        this.errorCode = errorCode;
    }

    /**
     * Keys are written in a fixed order; a null Bundle is rejected by the check before the first
     * put.
     */
    public final void invoke(Bundle logEvent) {
        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.putTruncatedString(logEvent, "silent_push_type", this.silentPushType);
        tracker.putTruncatedString(logEvent, "status", this.status);
        tracker.putTruncatedString(logEvent, "rule_key", this.ruleKey);
        tracker.putTruncatedString(logEvent, "action_id", this.actionId);
        tracker.putTruncatedString(logEvent, "error_code", this.errorCode);
    }

    /**
     * Generic bridge: casts to Bundle, delegates, returns Unit.
     */
    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }
}
