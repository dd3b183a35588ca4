/*
 * Lambda that writes key "charge_time" with the screen's key and an extra value.
 * ButtonEvents.logChargeTimeFor builds it after null-checking both arguments.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChargeTimeForAction extends Lambda implements Function1 {
    final AnalyticsScreen screen;
    final String value;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // Screen key k and value "30" give "screen_k_30". ChargeTimeTapAction writes the same key
        // without the "_" suffix.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "charge_time", "screen_" + screen.getKey() + "_" + value);
    }

    ChargeTimeForAction(AnalyticsScreen screen, String value) {
        super(1);
        this.screen = screen;
        this.value = value;
    }
}
