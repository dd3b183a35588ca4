/*
 * Stateless Bundle filler for a system-dialog continue tap that writes "continue" under the key
 * "tap"; TermsAnalytics.logSystemDialogContinue passes the shared INSTANCE to the tracker.
 */
package analytics.terms;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class ContinueTapEvent extends Lambda implements Function1 {

    /**
     * One shared instance is enough because the lambda holds no state.
     */
    public static final ContinueTapEvent INSTANCE = new ContinueTapEvent();

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logSystemDialogEvent");
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "tap", "continue");
    }

    ContinueTapEvent() {
        super(1);
    }
}
