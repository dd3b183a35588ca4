/*
 * Bundle filler for a terms-link tap, built by TermsAnalytics.logTermsLinkTap. The screen is
 * encoded in the key, "screen_" plus getKey(), while the value is always "terms_conditions".
 */
package analytics.terms;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class TermsLinkTapEvent extends Lambda implements Function1 {

    final AnalyticsScreen screen;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logLinkTapEvent");
        // Example: a screen whose getKey() returns "login" yields screen_login=terms_conditions.
        AnalyticsTracker.INSTANCE.putTruncatedString(
                bundle,
                "screen_" + screen.getKey(),
                "terms_conditions"
        );
    }

    TermsLinkTapEvent(AnalyticsScreen analyticsScreen) {
        super(1);
        this.screen = analyticsScreen;
    }
}
