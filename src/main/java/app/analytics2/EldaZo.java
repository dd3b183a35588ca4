/*
 * Records UI analytics events through the AnalyticsTracker singleton, with one method per user
 * action. Each method picks an event kind (link tap, switch toggle, button tap or system dialog).
 * It hands the tracker a callback that writes a single key and value into that event's bundle via
 * putTruncatedString. Screen-based values prefix AnalyticsScreen.getKey() with "screen_", so a
 * screen whose key is "home" yields "screen_home". The class keeps no state of its own, and
 * callers reach it through INSTANCE.
 */
package app.analytics2;

import kotlin.Unit;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class EldaZo {
    /**
     * Single shared instance; the private constructor below keeps it the only one.
     */
    public static final EldaZo INSTANCE = new EldaZo();

    private EldaZo() {
    }

    public final void logSetEndTime(AnalyticsScreen screen) {
        // Throws on a null screen before any event is sent; the other non-null checks in this
        // class behave the same way.
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logLinkTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "set_end_time", "screen_" + screen.getKey());
            // Unit.INSTANCE is returned because the tracker takes a Kotlin function type whose
            // result is Unit.
            return Unit.INSTANCE;
        });
    }

    public final void logSetStartTime(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logLinkTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "set_start_time", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    public final void logChargeSettings(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logLinkTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "charge_settings", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    public final void logChargeEnabler(String checkedStatus) {
        Intrinsics.checkNotNullParameter(checkedStatus, "checkedStatus");
        AnalyticsTracker.INSTANCE.logSwitchToggleEvent(bundle -> {
            // The toggle state string is logged as passed, with charge_enabler as its key.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "charge_enabler", checkedStatus);
            return Unit.INSTANCE;
        });
    }

    public final void logClimateEnabler(String checkedStatus) {
        Intrinsics.checkNotNullParameter(checkedStatus, "checkedStatus");
        AnalyticsTracker.INSTANCE.logSwitchToggleEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "climate_enabler", checkedStatus);
            return Unit.INSTANCE;
        });
    }

    public final void logSaveTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            // Here the screen string is the key and the fixed text Save is the value, the reverse
            // of the link-tap methods above.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "Save");
            return Unit.INSTANCE;
        });
    }

    public final void logUnsavedSettings(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Sent as a system dialog event rather than a tap, keyed by unsaved_settings.
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "unsaved_settings", type);
            return Unit.INSTANCE;
        });
    }

    public final void logSetTimeTap() {
        AnalyticsTracker.INSTANCE.logLinkTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "time_settings", "set_time");
            return Unit.INSTANCE;
        });
    }

    public final void logScheduleScreen(int index, AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logLinkTapEvent(bundle -> {
            // Index and screen key join into one value, e.g. index 2 and key home give
            // schedule_2_screen_home.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "settings", "schedule_" + index + "_screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    public final void logProgramSettings(String screen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            // The caller's string is written as the value under program_settings, the same key
            // logContinueTap uses with the value continue.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "program_settings", screen);
            return Unit.INSTANCE;
        });
    }

    public final void logContinueTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "program_settings", "continue");
            return Unit.INSTANCE;
        });
    }

    public final void logProgramEnabler(int index, String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        AnalyticsTracker.INSTANCE.logSwitchToggleEvent(bundle -> {
            // Value is built as schedule_<index>_<status>, e.g. index 1 with status on gives
            // schedule_1_on.
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "program_enabler", "schedule_" + index + "_" + status);
            return Unit.INSTANCE;
        });
    }

    public final void logTemperatureSettings(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logLinkTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "temperature_settings", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    public final void logTurnOnClimate() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(bundle -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "climate_settings", "turn_on_climate");
            return Unit.INSTANCE;
        });
    }
}
