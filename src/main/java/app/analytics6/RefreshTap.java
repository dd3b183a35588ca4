/*
 * Fills a button-tap bundle for a refresh tap. It writes "refresh" under "screen_" plus the key of
 * the captured screen. The generic invoke casts its argument to Bundle and returns Unit.
 */
package app.analytics6;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsTracker;
import analytics3.AnalyticsScreen;

final class RefreshTap extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    RefreshTap(AnalyticsScreen screen) {
        super(1);
        this.screen = screen;
    }

    @Override
    public Object invoke(Object object) {
        this.invoke((Bundle) object);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // For example, a screen key "home" gives screen_home = refresh.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + this.screen.getKey(), "refresh");
    }
}
