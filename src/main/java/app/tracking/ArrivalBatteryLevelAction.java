/*
 * Lambda that writes key "battery_level_arrival" with value "screen_" plus the captured screen's
 * key. ButtonEvents.logArrivalBatteryLevel builds it and passes it to
 * AnalyticsTracker.logButtonTapEvent.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ArrivalBatteryLevelAction extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        // If the Bundle is null, the check throws before anything is written, and its message
        // carries this receiver name.
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "battery_level_arrival", "screen_" + screen.getKey());
    }

    ArrivalBatteryLevelAction(AnalyticsScreen screen) {
        super(1);
        this.screen = screen;
    }
}
