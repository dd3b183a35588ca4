/*
 * Fills an analytics event Bundle with the called API's name under "type" and its parameter string
 * under "parameters", as a one-argument Kotlin function the tracker can run on a Bundle.
 */
package analytics3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class ApiCallBundle extends Lambda implements Function1 {
    final String apiName;
    final String parameters;

    ApiCallBundle(String apiName, String parameters) {
        super(1);
        this.apiName = apiName;
        this.parameters = parameters;
    }

    public final void invoke(Bundle logEvent) {
        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.putTruncatedString(logEvent, "type", this.apiName);
        tracker.putTruncatedString(logEvent, "parameters", this.parameters);
    }

    /**
     * Generic entry point: casts the argument to Bundle, delegates to the typed invoke, and
     * returns Unit.
     */
    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }
}
