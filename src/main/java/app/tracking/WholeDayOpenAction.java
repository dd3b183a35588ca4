/*
 * Lambda that records a whole-day-open filter status under key "whole_day_open".
 * ButtonEvents.logWholeDayOpen creates it after null-checking the status.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WholeDayOpenAction extends Lambda implements Function1 {
    final String status;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // A status of "on" is written as "status_on". Other events use their own prefixes for
        // their values.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "whole_day_open", "status_" + status);
    }

    WholeDayOpenAction(String status) {
        super(1);
        this.status = status;
    }
}
