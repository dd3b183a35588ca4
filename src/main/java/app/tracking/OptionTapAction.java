/*
 * Lambda that writes key "Option" with value "screen_" plus the screen's key.
 * ButtonEvents.logOptionTap creates it and passes it to AnalyticsTracker.logButtonTapEvent.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OptionTapAction extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // The key starts with a capital O, so it does not match a lower-case "option" key.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "Option", "screen_" + screen.getKey());
    }

    OptionTapAction(AnalyticsScreen screen) {
        super(1);
        this.screen = screen;
    }
}
