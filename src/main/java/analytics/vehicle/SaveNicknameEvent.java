/*
 * Bundle filler built by VehicleAnalytics.logSaveNickname. Unlike the service events, it uses the
 * fixed key "save_nick_name" and puts the screen into the value.
 */
package analytics.vehicle;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class SaveNicknameEvent extends Lambda implements Function1 {

    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // Example: a screen key of "garage" yields save_nick_name=screen_garage.
        AnalyticsTracker.INSTANCE.putTruncatedString(
                bundle,
                "save_nick_name",
                "screen_" + screen.getKey()
        );
    }

    SaveNicknameEvent(AnalyticsScreen analyticsScreen) {
        super(1);
        this.screen = analyticsScreen;
    }
}
