/*
 * Lambda that records an outside temperature under key "outside_temp". ButtonEvents.logOutsideTemp
 * builds it after a null check.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OutsideTempAction extends Lambda implements Function1 {
    final String value;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // A value of "20" is written as "temperature_20". The text is not parsed as a number.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "outside_temp", "temperature_" + value);
    }

    OutsideTempAction(String value) {
        super(1);
        this.value = value;
    }
}
