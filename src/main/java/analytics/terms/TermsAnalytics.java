/*
 * Singleton entry point for terms-and-conditions analytics. Each public method null-checks its
 * arguments, wraps them in a small Function1 that fills a Bundle, and hands that to the matching
 * AnalyticsTracker log method; logTermsAccepted fans out into several button tap events.
 */
package analytics.terms;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class TermsAnalytics {

    public static final TermsAnalytics instance = new TermsAnalytics();

    private TermsAnalytics() {
    }

    public final void logSystemDialogContinue() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(ContinueTapEvent.INSTANCE);
    }

    /**
     * Sends four separate button tap events in this order: click=value, then
     * value=date_<dateTime>, terms_version and terms_date. Example: version "3" logs
     * terms_version=terms_version_3.
     */
    public final void logTermsAccepted(String value, String dateTime, String version, String applicationDate) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(dateTime, "dateTime");
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(applicationDate, "applicationDate");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ButtonTapEvent(value));
        logCustomEvent(value, "date_" + dateTime);
        logCustomEvent("terms_version", "terms_version_" + version);
        logCustomEvent("terms_date", "terms_date_" + applicationDate);
    }

    public final void logTermsLinkTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logLinkTapEvent(new TermsLinkTapEvent(screen));
    }

    /**
     * Also reused by logTermsAccepted; name becomes the Bundle key and value the stored string.
     */
    public final void logCustomEvent(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new CustomButtonTapEvent(name, value));
    }
}
