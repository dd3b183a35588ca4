package app.analytics9;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

/**
 * Analytics tracker for the DeviceId events.
 */
public final class DeviceIdAnalytics {
    /**
     * Shared instance; the private constructor keeps it the only one. Each method logs a button
     * tap with a single parameter keyed by the screen. For a screen whose key is "login",
     * logSendOtp records "screen_login" = "send_otp".
     */
    public static final DeviceIdAnalytics INSTANCE = new DeviceIdAnalytics();

    private DeviceIdAnalytics() {
    }

    /**
     * Logs the send_otp button tap for the given screen.
     */
    public void logSendOtp(AnalyticsScreen screen) {
        // The bundle is filled inside the callback that logButtonTapEvent hands it to. The value
        // goes through putTruncatedString, so a long value may be shortened.
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "send_otp");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the resend_otp button tap for the given screen.
     */
    public void logResendOtp(AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "resend_otp");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the cancel_deviceid button tap for the given screen.
     */
    public void logCancelDeviceId(AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "cancel_deviceid");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the next button tap for the given screen.
     */
    public void logNext(AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "next");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logs the ok_deviceid_complete button tap for the given screen.
     */
    public void logOkDeviceIdComplete(AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "ok_deviceid_complete");
                return Unit.INSTANCE;
            }
        });
    }
}
