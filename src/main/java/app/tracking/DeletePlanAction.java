/*
 * Lambda that writes key "delete" with the screen's key and a plan name.
 * ButtonEvents.logDeletePlan builds it after null-checking both arguments.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DeletePlanAction extends Lambda implements Function1 {
    final AnalyticsScreen screen;
    final String planName;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // Screen key k and plan "Trip" give "screen_k_Trip", which keeps the plan deletion apart
        // from a plain "screen_k" delete tap.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "delete", "screen_" + screen.getKey() + "_" + planName);
    }

    DeletePlanAction(AnalyticsScreen screen, String planName) {
        super(1);
        this.screen = screen;
        this.planName = planName;
    }
}
