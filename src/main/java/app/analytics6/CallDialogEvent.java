/*
 * Fills an event bundle for a call choice in a system dialog. When invoked, it stores "call" under
 * "screen_" plus the key of the screen it was built with. The generic invoke casts its argument to
 * Bundle and returns Unit.
 */
package app.analytics6;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsTracker;
import analytics3.AnalyticsScreen;

final class CallDialogEvent extends Lambda implements Function1 {
    final AnalyticsScreen screen;

    CallDialogEvent(AnalyticsScreen screen) {
        super(1);
        this.screen = screen;
    }

    @Override
    public Object invoke(Object object) {
        this.invoke((Bundle) object);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logSystemDialogEvent");
        // For example, a screen key "home" gives the entry screen_home = call.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + this.screen.getKey(), "call");
    }
}
