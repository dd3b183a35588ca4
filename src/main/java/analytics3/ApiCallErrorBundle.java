package analytics3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class ApiCallErrorBundle extends Lambda implements Function1 {
    final String apiName;
    final String errorCode;
    final String errorMsg;
    final int httpStatus;
    final String parameters;
    final long responseTime;

    /**
     * The second argument is stored as parameters and timeInMillis as responseTime, so callers
     * must pass values in exactly this order.
     */
    ApiCallErrorBundle(String apiName, String staticDataModel, int httpStatusCode, String errorCode, String errorMsg, long timeInMillis) {
        super(1);
        this.apiName = apiName;
        this.parameters = staticDataModel;
        this.httpStatus = httpStatusCode;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.responseTime = timeInMillis;
    }

    public final void invoke(Bundle logEvent) {
        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.putTruncatedString(logEvent, "type", this.apiName);
        tracker.putTruncatedString(logEvent, "parameters", this.parameters);
        // Boxing the primitive status, and the time below, means the IfNotNull helper never gets
        // null here.
        tracker.putIntIfNotNull(logEvent, "http_status", Integer.valueOf(this.httpStatus));
        tracker.putTruncatedString(logEvent, "error_code", this.errorCode);
        tracker.putTruncatedString(logEvent, "error_msg", this.errorMsg);
        tracker.putLongIfNotNull(logEvent, "response_time", Long.valueOf(this.responseTime));
    }

    /**
     * Bridge: casts, delegates, returns Unit.
     */
    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }
}
