package analytics3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class ApiCallCompleteBundle extends Lambda implements Function1 {
    final String actionId;
    final String apiName;
    final int httpStatus;
    final String parameters;
    final long responseTime;

    ApiCallCompleteBundle(String apiName, String parameters, int httpStatus, long responseTime, String actionId) {
        super(1);
        this.apiName = apiName;
        this.parameters = parameters;
        this.httpStatus = httpStatus;
        this.responseTime = responseTime;
        this.actionId = actionId;
    }

    /**
     * A null receiver is rejected before any key is written. Status and time are boxed from
     * primitives, so the IfNotNull helpers always receive a non-null value here.
     */
    public final void invoke(Bundle logEvent) {
        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.putTruncatedString(logEvent, "type", this.apiName);
        tracker.putTruncatedString(logEvent, "parameters", this.parameters);
        tracker.putIntIfNotNull(logEvent, "http_status", Integer.valueOf(this.httpStatus));
        tracker.putLongIfNotNull(logEvent, "response_time", Long.valueOf(this.responseTime));
        tracker.putTruncatedString(logEvent, "action_id", this.actionId);
    }

    /**
     * Casts and delegates; a non-Bundle argument throws ClassCastException.
     */
    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }
}
