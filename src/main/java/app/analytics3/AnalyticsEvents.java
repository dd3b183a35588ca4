/*
 * Holds no state of its own: each method hands AnalyticsTracker a callback that writes its params
 * into the Bundle the tracker supplies. Tap methods go through logButtonTapEvent and carry no
 * event name of their own. Completion and error methods pass a fixed event name to logEvent.
 * String params go through putTruncatedString and numbers through putLongIfNotNull.
 */
package app.analytics3;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import android.os.Bundle;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Logs the remote action and refresh analytics events with their params.
 */
public final class AnalyticsEvents {

    /**
     * Shared single instance; the private constructor keeps callers from making others.
     */
    public static final AnalyticsEvents INSTANCE = new AnalyticsEvents();

    public final void logApiFailureButton(final String btnName){
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                // The value is the button name with "button_" in front, so btnName "retry" gives
                // "button_retry"; a null btnName gives "button_null" through Java string
                // concatenation.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle,"api_failure_detail","button_"+btnName);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRemoteRefreshTapped(){
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle,"remote_refresh","refresh_battery");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logChargeStartTapped(){
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle,"remote_action","charge_start");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRefreshComplete(final AnalyticsScreen screen, final long value){
        AnalyticsTracker.INSTANCE.logEvent("refresh_complete", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                // The key is built from the screen, so a screen whose getKey() returns "home"
                // stores value under "screen_home"; a null screen throws when the callback runs.
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle,"screen_"+screen.getKey(),value);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRefreshBatteryComplete(final long value){
        AnalyticsTracker.INSTANCE.logEvent("refresh_battery_complete",new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                // value is a primitive long and is boxed here, so this caller never passes null to
                // putLongIfNotNull.
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle,"refresh_battery_status",value);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRefreshBatteryError(final long value, final String status){
        AnalyticsTracker.INSTANCE.logEvent("refresh_battery_error",new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle,"refresh_battery_status",value);
                // The error event reuses the status key of the complete event and adds the status
                // text under "reason".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle,"reason",status);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRemoteChargeComplete(final long value){
        AnalyticsTracker.INSTANCE.logEvent("remote_charge_complete",new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                // The charge complete and charge error events both store value under
                // "charge_start", the same string the start tap logs as its action value.
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle,"charge_start",value);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRemoteChargeError(final long value, final String status){
        AnalyticsTracker.INSTANCE.logEvent("remote_charge_error",new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle,"charge_start",value);
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle,"reason",status);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Private so that INSTANCE stays the only object.
     */
    private AnalyticsEvents(){}
}
