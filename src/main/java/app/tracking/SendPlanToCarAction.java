/*
 * Lambda that writes key "send_this_plan_to_car" with value "screen_" plus the screen's key.
 * ButtonEvents.logSendPlanToCar builds it for AnalyticsTracker.logButtonTapEvent.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SendPlanToCarAction extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // This key is distinct from the "send_to_car" key that SendToCarAction writes.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "send_this_plan_to_car", "screen_" + screen.getKey());
    }

    SendPlanToCarAction(AnalyticsScreen screen) {
        super(1);
        this.screen = screen;
    }
}
