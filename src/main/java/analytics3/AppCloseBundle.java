package analytics3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class AppCloseBundle extends Lambda implements Function1 {
    final long openedDuration;

    /**
     * The argument name marks the value as seconds; it is stored unchanged, with no conversion.
     */
    AppCloseBundle(long openedDurationInSec) {
        super(1);
        this.openedDuration = openedDurationInSec;
    }

    public final void invoke(Bundle logEvent) {
        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
        AnalyticsTracker.INSTANCE.putLongIfNotNull(logEvent, "opened_duration", Long.valueOf(this.openedDuration));
    }

    /**
     * Casts and delegates, returning Unit.
     */
    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }
}
