/*
 * Bundle filler built by VehicleAnalytics.logServiceActivation: it writes the fixed value
 * "service_activation" under the key "screen_" plus the screen's key, so the same screen always
 * maps to the same key.
 */
package analytics.vehicle;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class ServiceActivationEvent extends Lambda implements Function1 {

    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // Example: a screen key of "detail" yields screen_detail=service_activation.
        AnalyticsTracker.INSTANCE.putTruncatedString(
                bundle,
                "screen_" + screen.getKey(),
                "service_activation"
        );
    }

    ServiceActivationEvent(AnalyticsScreen analyticsScreen) {
        super(1);
        this.screen = analyticsScreen;
    }
}
