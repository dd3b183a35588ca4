package app.tracking;

import H6.Unit;
import U6.Function1;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import V6.Intrinsics;
import V6.Lambda;

/**
 * Writes the "add_waypoint" parameter, recording which screen the tap came from.
 */
final class AddWaypointAction extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object obj) {
        invoke((Bundle) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.k(bundle, "$this$logButtonTapEvent");
        // Example: screen key "map" gives the value "screen_map".
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "add_waypoint", "screen_" + screen.getKey());
    }

    AddWaypointAction(AnalyticsScreen screen) {
        super(1);
        this.screen = screen;
    }
}
