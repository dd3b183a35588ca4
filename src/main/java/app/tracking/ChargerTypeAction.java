/*
 * Lambda that records a charger type under key "charger_type". ButtonEvents.logChargerType creates
 * it after a null check.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChargerTypeAction extends Lambda implements Function1 {
    final String chargerType;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // A type "ac" is written as "charger_type_ac". The key text is repeated as the value's
        // prefix.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "charger_type", "charger_type_" + chargerType);
    }

    ChargerTypeAction(String chargerType) {
        super(1);
        this.chargerType = chargerType;
    }
}
