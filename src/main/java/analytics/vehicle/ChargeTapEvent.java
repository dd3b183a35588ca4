/*
 * Bundle filler that VehicleAnalytics.logTapButton sends through the tracker's generic logEvent
 * under the event name "tap_button". Here the key is fixed and the value is "screen_" plus the
 * screen's key, the reverse of the screen-in-key layout most other vehicle events use.
 */
package analytics.vehicle;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class ChargeTapEvent extends Lambda implements Function1 {

    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        AnalyticsTracker.INSTANCE.putTruncatedString(
                bundle,
                "acme_charge",
                "screen_" + screen.getKey()
        );
    }

    ChargeTapEvent(AnalyticsScreen analyticsScreen) {
        super(1);
        this.screen = analyticsScreen;
    }
}
