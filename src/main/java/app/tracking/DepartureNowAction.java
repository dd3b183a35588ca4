/*
 * Lambda that writes key "Departure_now", with its capital D, holding the screen's key and a dates
 * string. ButtonEvents.logDepartureNow builds it after null-checking both arguments.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DepartureNowAction extends Lambda implements Function1 {
    final AnalyticsScreen screen;
    final String dates;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // Screen key k and dates "d" give "screen_k_d". The dates string is appended exactly as
        // received.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "Departure_now", "screen_" + screen.getKey() + "_" + dates);
    }

    DepartureNowAction(AnalyticsScreen screen, String dates) {
        super(1);
        this.screen = screen;
        this.dates = dates;
    }
}
