/*
 * Lambda that records a spot card under key "spot_card". ButtonEvents.logSpotCard builds it after
 * null-checking the spot name.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SpotCardAction extends Lambda implements Function1 {
    final String spotName;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // A spot name "A1" becomes "spot_A1". The name is prefixed without changes.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "spot_card", "spot_" + spotName);
    }

    SpotCardAction(String spotName) {
        super(1);
        this.spotName = spotName;
    }
}
