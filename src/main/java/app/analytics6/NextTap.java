/*
 * Fills a button-tap bundle for a next tap. The fixed name "next" is the key, and "screen_" plus
 * the captured screen key is the value. The generic invoke casts its argument to Bundle and
 * returns Unit.
 */
package app.analytics6;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsTracker;
import analytics3.AnalyticsScreen;

final class NextTap extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    NextTap(AnalyticsScreen screen) {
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
        // For example, a screen key "home" gives next = screen_home.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "next", "screen_" + this.screen.getKey());
    }
}
