/*
 * A singleton that emits fixed analytics events. Each method asks AnalyticsTracker to log either a
 * button-tap or a system-dialog event and fills that event's bundle through a callback with one
 * key/value pair written by putTruncatedString. The callbacks return Unit.INSTANCE because the
 * tracker takes Kotlin function types, which a Java lambda satisfies only by returning Unit. Only
 * logSupportTap takes input; every other method sends constant strings.
 */
package app.analytics10;

import analytics3.AnalyticsTracker;

import kotlin.Unit;

public final class AnalyticsLogger {
    /**
     * Created eagerly, and the private constructor keeps it the only instance.
     */
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    private AnalyticsLogger() {
    }

    public final void logLoginTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "login", "load_login");
            return Unit.INSTANCE;
        });
    }

    public final void logSupportTap(String milonType) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            // The argument is appended to "milon_type_", so "chat" gives "milon_type_chat" and
            // null gives "milon_type_null" through Java string concatenation.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "get_support", "milon_type_" + milonType);
            return Unit.INSTANCE;
        });
    }

    public final void logAddVehicleTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "start_vehicle_setup", "Add_vehicle_from_pace");
            return Unit.INSTANCE;
        });
    }

    public final void logProfileTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "profile_screen", "profile");
            return Unit.INSTANCE;
        });
    }

    public final void logStoreTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "acme_store", "store");
            return Unit.INSTANCE;
        });
    }

    /**
     * Dialog events differ from the tap methods above only in going through logSystemDialogEvent.
     */
    public final void logLoginFailedDialog() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "login_failed", "login_failed");
            return Unit.INSTANCE;
        });
    }

    public final void logSessionExpiredDialog() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(bundle -> {
            // Here the key and value differ, unlike the other dialog events, where both strings
            // are the same.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "session_expired", "session_closed");
            return Unit.INSTANCE;
        });
    }

    public final void logPasswordChangedDialog() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "password_changed", "password_changed");
            return Unit.INSTANCE;
        });
    }

    public final void logDeleteSuccessDialog() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "delete_account_success", "delete_success");
            return Unit.INSTANCE;
        });
    }
}
