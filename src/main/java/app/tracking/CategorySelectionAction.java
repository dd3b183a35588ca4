/*
 * Lambda whose Bundle key is the caller's category string rather than a fixed name, paired with
 * value "screen_" plus the screen's key. ButtonEvents.logCategorySelection builds it and passes it
 * to logButtonTapEvent.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CategorySelectionAction extends Lambda implements Function1 {
    final String categorySelection;
    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // Category "food" on a screen keyed k stores key "food" with value "screen_k". Distinct
        // categories therefore produce distinct keys.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, categorySelection, "screen_" + screen.getKey());
    }

    CategorySelectionAction(String categorySelection, AnalyticsScreen screen) {
        super(1);
        this.categorySelection = categorySelection;
        this.screen = screen;
    }
}
