/*
 * Singleton that records reminder-alert analytics. Dialog cancel and save share stateless
 * bundle-filling callbacks under the system_dialog event. Taps build a new callback around the
 * given screen, sent either as tap_button or through the link-tap call.
 */
package app.analytics.alerts;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

public final class AlertAnalytics {
    public static final AlertAnalytics INSTANCE = new AlertAnalytics();

    private AlertAnalytics() {
    }

    public final void logSystemDialogCancel() {
        AnalyticsTracker.INSTANCE.logEvent("system_dialog", ReminderCancelEvent.INSTANCE);
    }

    public final void logSystemDialogSave() {
        AnalyticsTracker.INSTANCE.logEvent("system_dialog", ReminderSaveEvent.INSTANCE);
    }

    public final void logScreenTap(AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logEvent("tap_button", new ReminderScreenTapEvent(screen));
    }

    public final void logScreenLinkTap(AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logLinkTapEvent(new ReminderScreenLinkTapEvent(screen));
    }
}
