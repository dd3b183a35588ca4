/*
 * Records support-screen taps and settings through the shared AnalyticsTracker, one method per
 * action. Nine methods log a button-tap event whose bundle holds one string: the key is "screen_"
 * plus the screen's key, and the value names the button, such as "faq". logCountrySelected and
 * logSvtSettingsToggle instead log the named events select_country and svt_settings. The class is
 * a stateless singleton reached through INSTANCE.
 */
package app.support.analytics;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.Unit;

public final class SupportAnalytics {
    /**
     * The only instance, since the constructor below is private.
     */
    public static final SupportAnalytics INSTANCE = new SupportAnalytics();

    private SupportAnalytics() {
    }

    public final void logAboardCallTap(AnalyticsScreen analyticsScreen) {
        // Each lambda fills the event bundle and returns Unit.INSTANCE, because the tracker takes
        // a Kotlin function that returns Unit. For a screen whose key is home, this puts
        // screen_home = aboard_call.
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + analyticsScreen.getKey(), "aboard_call");
            return Unit.INSTANCE;
        });
    }

    public final void logContactUsTap(AnalyticsScreen analyticsScreen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + analyticsScreen.getKey(), "contact_us");
            return Unit.INSTANCE;
        });
    }

    public final void logCountrySelected(String str) {
        AnalyticsTracker.INSTANCE.logEvent("select_country", bundle -> {
            // Stores the country code as given under country_code, with no screen key.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "country_code", str);
            return Unit.INSTANCE;
        });
    }

    public final void logEmailTap(AnalyticsScreen analyticsScreen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + analyticsScreen.getKey(), "email");
            return Unit.INSTANCE;
        });
    }

    public final void logFaqTap(AnalyticsScreen analyticsScreen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + analyticsScreen.getKey(), "faq");
            return Unit.INSTANCE;
        });
    }

    public final void logLocalCallTap(AnalyticsScreen analyticsScreen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + analyticsScreen.getKey(), "local_call");
            return Unit.INSTANCE;
        });
    }

    public final void logOnlineServiceBookingTap(AnalyticsScreen analyticsScreen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + analyticsScreen.getKey(), "online_service_booking");
            return Unit.INSTANCE;
        });
    }

    public final void logSendFeedbackTap(AnalyticsScreen analyticsScreen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + analyticsScreen.getKey(), "send_feedback");
            return Unit.INSTANCE;
        });
    }

    public final void logSubscriptionStatusTap(AnalyticsScreen analyticsScreen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + analyticsScreen.getKey(), "subscriptionStatus");
            // This value is camel case, subscriptionStatus, unlike the snake-case values of the
            // other taps.
            return Unit.INSTANCE;
        });
    }

    public final void logSvtSettingsToggle(AnalyticsScreen analyticsScreen, boolean z) {
        AnalyticsTracker.INSTANCE.logEvent("svt_settings", bundle -> {
            // The boolean is stored as the string "true" or "false" under the screen key.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + analyticsScreen.getKey(), String.valueOf(z));
            return Unit.INSTANCE;
        });
    }

    public final void logRalraTecTap(AnalyticsScreen analyticsScreen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + analyticsScreen.getKey(), "vehicle_recovery");
            return Unit.INSTANCE;
        });
    }
}
