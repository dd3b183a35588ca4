/*
 * Lambda that writes key "set_as_destination" with the screen's key and a destination name.
 * ButtonEvents.logSetDestination builds it after null-checking both arguments, then passes it to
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

final class SetDestinationAction extends Lambda implements Function1 {
    final AnalyticsScreen screen;
    final String destinationName;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // Screen key k and destination "Park" give "screen_k_Park". DestinationLocationAction
        // shares this key but uses a "destination_" prefix instead.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "set_as_destination", "screen_" + screen.getKey() + "_" + destinationName);
    }

    SetDestinationAction(AnalyticsScreen screen, String destinationName) {
        super(1);
        this.screen = screen;
        this.destinationName = destinationName;
    }
}
