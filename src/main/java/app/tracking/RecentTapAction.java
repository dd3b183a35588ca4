/*
 * Lambda that writes key "recent" with value "screen_" plus the screen's key.
 * ButtonEvents.logRecentTap creates it and passes it to AnalyticsTracker.logButtonTapEvent.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RecentTapAction extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    /**
     * Untyped entry point. A non-Bundle argument throws ClassCastException, and the result is
     * always Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "recent", "screen_" + screen.getKey());
    }

    RecentTapAction(AnalyticsScreen screen) {
        super(1);
        this.screen = screen;
    }
}
