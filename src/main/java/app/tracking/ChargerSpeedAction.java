/*
 * Lambda that records a charger-speed choice under key "charger_speed".
 * ButtonEvents.logChargerSpeed builds it after null-checking chargerValue.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChargerSpeedAction extends Lambda implements Function1 {
    final String chargerValue;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // A charger value of "fast" becomes "speed_settings_fast". The value is prefixed without
        // any checks.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "charger_speed", "speed_settings_" + chargerValue);
    }

    ChargerSpeedAction(String chargerValue) {
        super(1);
        this.chargerValue = chargerValue;
    }
}
