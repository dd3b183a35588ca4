package analytics3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class AppOpenBundle extends Lambda implements Function1 {
    final AnalyticsTracker.AppOpenTrigger trigger;

    AppOpenBundle(AnalyticsTracker.AppOpenTrigger trigger) {
        super(1);
        this.trigger = trigger;
    }

    public final void invoke(Bundle logEvent) {
        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
        // A null trigger fails here with a NullPointerException when getLabel is called.
        AnalyticsTracker.INSTANCE.putTruncatedString(logEvent, "trigger", this.trigger.getLabel());
    }

    /**
     * Casts and delegates.
     */
    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }
}
