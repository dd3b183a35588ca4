/*
 * Lambda that records a driving-efficiency level under key "driving_efficiency".
 * ButtonEvents.logDrivingEfficiency picks the level word from an int mode first.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DrivingEfficiencyAction extends Lambda implements Function1 {
    final String level;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // Mode 1 arrives as "low" and is written as "driving_efficiency_low". Unknown modes arrive
        // as "high".
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "driving_efficiency", "driving_efficiency_" + level);
    }

    DrivingEfficiencyAction(String level) {
        super(1);
        this.level = level;
    }
}
