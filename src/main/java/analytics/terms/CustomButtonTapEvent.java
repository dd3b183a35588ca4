/*
 * Bundle filler that writes a caller-chosen key and value through
 * AnalyticsTracker.putTruncatedString; TermsAnalytics.logCustomEvent builds one for every extra
 * key/value it records as a button tap event.
 */
package analytics.terms;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class CustomButtonTapEvent extends Lambda implements Function1 {

    final String name;
    final String value;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, name, value);
    }

    /**
     * super(1) gives the lambda an arity of one, the Bundle.
     */
    CustomButtonTapEvent(String name, String value) {
        super(1);
        this.name = name;
        this.value = value;
    }
}
