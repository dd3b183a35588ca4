/*
 * Lambda that writes key "delete" with value "screen_" plus the screen's key.
 * ButtonEvents.logDeleteTap creates it for AnalyticsTracker.logButtonTapEvent.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DeleteTapAction extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // The same key is used by DeletePlanAction and DeleteRouteAction, so only the value shape
        // separates the three delete events.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "delete", "screen_" + screen.getKey());
    }

    DeleteTapAction(AnalyticsScreen screen) {
        super(1);
        this.screen = screen;
    }
}
