/*
 * Sends analytics events for the SRP code flow through the shared AnalyticsTracker singleton, in
 * three shapes: events logged by name alone, button taps whose bundle carries one key/value pair
 * naming the place and the button, and named events whose bundle carries a screen key, a code or a
 * reason. Each bundle-filling method passes an anonymous Function1 that writes into the Bundle the
 * tracker supplies and returns Unit. The class keeps no state of its own, so its methods may be
 * called in any order. Screen-based keys are built as "screen_" followed by the screen's getKey()
 * value.
 */
package app.analytics9;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

/**
 * Analytics tracker for the SRP events.
 */
public final class SrpAnalytics {
    /**
     * Sole instance; the private constructor below stops any other from being made, so callers
     * always go through INSTANCE.
     */
    public static final SrpAnalytics INSTANCE = new SrpAnalytics();

    private SrpAnalytics() {
    }

    /**
     * Logs the confirm_code event.
     */
    public void logConfirmCode() {
        // Logs the event by name alone and passes no bundle-filling function, so no parameters are
        // added; the four methods below follow the same pattern with other names.
        AnalyticsTracker.logEventDefault(AnalyticsTracker.INSTANCE, "confirm_code", (Function1)null, 2, (Object)null);
    }

    /**
     * Logs the confirm_new_code event.
     */
    public void logConfirmNewCode() {
        AnalyticsTracker.logEventDefault(AnalyticsTracker.INSTANCE, "confirm_new_code", (Function1)null, 2, (Object)null);
    }

    /**
     * Logs the input_code event.
     */
    public void logInputCode() {
        AnalyticsTracker.logEventDefault(AnalyticsTracker.INSTANCE, "input_code", (Function1)null, 2, (Object)null);
    }

    /**
     * Logs the input_new_code event.
     */
    public void logInputNewCode() {
        AnalyticsTracker.logEventDefault(AnalyticsTracker.INSTANCE, "input_new_code", (Function1)null, 2, (Object)null);
    }

    /**
     * Logs the save_code event.
     */
    public void logSaveCode() {
        AnalyticsTracker.logEventDefault(AnalyticsTracker.INSTANCE, "save_code", (Function1)null, 2, (Object)null);
    }

    /**
     * Logs the srp_success continue event
     */
    public void logSrpSuccessContinue() {
        // A button tap whose bundle holds srp_success=continue; the tracker supplies the event
        // name, so this pair is what tells this tap apart from the others.
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "srp_success", "continue");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the srp_error cancel event
     */
    public void logSrpCancel() {
        // Cancel, try_again and retry all write under the same srp_error key, so these three taps
        // differ only in the value.
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "srp_error", "cancel");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the srp_error try_again event
     */
    public void logSrpTryAgain() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "srp_error", "try_again");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the continue button tap for the given screen.
     */
    public void logContinueTap(AnalyticsScreen screen) {
        // The key depends on the screen: a screen whose key is "pin" gives the pair
        // screen_pin=continue.
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "continue");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the screen_srp_code event, with "srp_sets" for the given screen.
     */
    public void logScreenSrpCode(AnalyticsScreen screen) {
        // A named screen event rather than a tap: the screen-derived key maps to srp_sets here,
        // while the new-code variant below maps it to srp_initiates.
        AnalyticsTracker.INSTANCE.logEvent("screen_srp_code", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "srp_sets");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the screen_srp_new_code event, with "srp_initiates" for the given screen.
     */
    public void logScreenSrpNewCode(AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logEvent("screen_srp_new_code", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "srp_initiates");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the srp_new_code_complete event.
     */
    public void logNewCodeComplete(final long srpNewCode) {
        // The code is captured as a final parameter so the anonymous function can read it when the
        // tracker runs it.
        AnalyticsTracker.INSTANCE.logEvent("srp_new_code_complete", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "srp_new_code", srpNewCode);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the srp_new_code_error event.
     */
    public void logNewCodeError(final long srpNewCode, final String status) {
        // Writes the same srp_new_code key as the complete event and adds the status text under
        // reason.
        AnalyticsTracker.INSTANCE.logEvent("srp_new_code_error", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "srp_new_code", srpNewCode);
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "reason", status);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the srp_error retry event
     */
    public void logSrpErrorRetry() {
        // Writes retry under srp_error, next to the cancel and try_again values above.
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "srp_error", "retry");
                return Unit.INSTANCE;
            }
        });
    }
}
