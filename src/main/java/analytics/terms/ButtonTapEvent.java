/*
 * Fills an analytics Bundle for a button tap by storing the captured value under the key "click"
 * via AnalyticsTracker.putTruncatedString; TermsAnalytics creates one each time terms acceptance
 * is logged.
 */
package analytics.terms;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class ButtonTapEvent extends Lambda implements Function1 {

    final String value;

    /**
     * Generic Function1 entry point: casts to Bundle and returns Unit.
     */
    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "click", value);
    }

    ButtonTapEvent(String value) {
        super(1);
        this.value = value;
    }
}
