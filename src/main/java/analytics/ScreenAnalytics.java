package analytics;

import kotlin.Unit;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import android.text.TextUtils;

/**
 * Single shared instance; the private constructor keeps it the only one.
 */
public final class ScreenAnalytics {

    public static final ScreenAnalytics instance = new ScreenAnalytics();

    private ScreenAnalytics() {
        // hide constructor
    }

    /**
     * Log tap system dialog "cancel" analytics event.
     *
     * param screen analytics screen (required)
     */
    public void logDialogCancel(final AnalyticsScreen screen) {
        // The key names the screen and the value holds the choice. For example, screen key "inbox"
        // gives screen_inbox = cancel. screen is read only when the tracker runs the lambda, so a
        // null screen fails then, not at this call.
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "cancel");
            return Unit.INSTANCE;
        });
    }

    /**
     * Log tap system dialog "ok" analytics event.
     *
     * param screen analytics screen (required)
     */
    public void logDialogOk(final AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "ok");
            return Unit.INSTANCE;
        });
    }

    /**
     * Log tap "mark all as read" event.
     *
     * param screen analytics screen (required)
     */
    public void logMarkAllAsRead(final AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logLinkTapEvent(bundle -> {
            // Unlike the dialog events, the key is fixed here and the screen goes into the value.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "mark_all_as_read", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    /**
     * Log infinite scroll analytics event.
     *
     * param screen analytics screen (required)
     * param notificationsNumber number of notifications
     */
    public void logInfiniteScroll(final AnalyticsScreen screen, final long notificationsNumber) {
        AnalyticsTracker.INSTANCE.logEvent("infinite_scroll", (bundle) -> {
            // notificationsNumber is a primitive, so it can never be null and the value is always
            // passed.
            AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "screen_" + screen.getKey(), notificationsNumber);
            return Unit.INSTANCE;
        });
    }

    /**
     * Log privacy view analytics event.
     *
     * param screen analytics screen (required)
     */
    public void logPrivacyView(final AnalyticsScreen screen){
        AnalyticsTracker.INSTANCE.logEvent("privacy_view", bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "view_privacy_on", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    /**
     * Log refresh complete event.
     *
     * param screen analytics screen (required)
     * param notificationsCount count of notifications
     */
    public void logRefreshComplete(final AnalyticsScreen screen, final long notificationsCount) {
        AnalyticsTracker.INSTANCE.logEvent("refresh_complete", (bundle) -> {
            AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "screen_" + screen.getKey(), notificationsCount);
            return Unit.INSTANCE;
        });
    }

    /**
     * Log pull down refresh event.
     *
     * param screen analytics screen (required)
     */
    public void logPullDownRefresh(final AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logEvent("pull_down_refresh", bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "refresh", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    /**
     * Log unread filter selected event.
     */
    public void logUnreadFilterOn() {
        // Selected and unselected share the key view_only_unread, so only the value tells them
        // apart.
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "view_only_unread", "selected");
            return Unit.INSTANCE;
        });
    }

    /**
     * Log unread filter unselected event.
     */
    public void logUnreadFilterOff() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "view_only_unread", "unselected");
            return Unit.INSTANCE;
        });
    }

    /**
     * Log tap notification event.
     *
     * param category key of notification category
     * param rule key of notification rule
     */
    public void logTapNotification(final String category,
                                   final String rule) {
        AnalyticsTracker.INSTANCE.logEvent("tap_notification", bundle -> {
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;

            // category is always added, even when null or empty.
            tracker.putTruncatedString(bundle, "category_key", category);
            // TextUtils.isEmpty is true for both null and "", so either one leaves rule_key out of
            // the event.
            if (!TextUtils.isEmpty(rule)) {
                tracker.putTruncatedString(bundle, "rule_key", rule);
            }

            return Unit.INSTANCE;
        });
    }
}
