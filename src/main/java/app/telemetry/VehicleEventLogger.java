/*
 * Records vehicle-setup and VIN-scan analytics through the shared AnalyticsTracker singleton. Each
 * method hands the tracker a lambda that fills the tracker-supplied Bundle with one key/value pair
 * and returns Unit, which matches the Kotlin function type the tracker takes. The class keeps no
 * state, so its methods can be called in any order through the static instance. Some methods log
 * named events (vehicle add, VIN scan); the rest log button taps, link taps or system dialogs,
 * which take no event name here.
 */
package app.telemetry;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleEventLogger {

    /**
     * The only instance, created eagerly; the private constructor blocks any other.
     */
    public static final VehicleEventLogger instance = new VehicleEventLogger();

    private VehicleEventLogger() {
    }

    /**
     * The id is a primitive long, so a value is always present when it is put under "add_car".
     */
    public final void logAddVehicleError(long carId) {
        AnalyticsTracker.INSTANCE.logEvent("add_vehicle_error", (Bundle param) -> {
            // getClass() is called only to throw a NullPointerException early if the tracker
            // passes a null Bundle.
            param.getClass();
            AnalyticsTracker.INSTANCE.putLongIfNotNull(param, "add_car", carId);
            return Unit.INSTANCE;
        });
    }

    /**
     * Uses the same "add_car" key as the error event, so success and failure rows can be compared
     * by car id.
     */
    public final void logAddVehicleSuccess(long carId) {
        AnalyticsTracker.INSTANCE.logEvent("add_vehicle_success", (Bundle param) -> {
            param.getClass();
            AnalyticsTracker.INSTANCE.putLongIfNotNull(param, "add_car", carId);
            return Unit.INSTANCE;
        });
    }

    public final void logInputVinManual() {
        // logs the event with the tracker's default parameters
        AnalyticsTracker.logEventDefault(AnalyticsTracker.INSTANCE, "input_vin_manual", null, 2, null);
    }

    /**
     * This method and the two after it share the event name "vin_scan_error" and differ only in
     * the value stored under "error".
     */
    public final void logInvalidScanError() {
        AnalyticsTracker.INSTANCE.logEvent("vin_scan_error", (Bundle param) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(param, "error", "invalid_scan");
            return Unit.INSTANCE;
        });
    }

    public final void logInvalidVinFormatError() {
        AnalyticsTracker.INSTANCE.logEvent("vin_scan_error", (Bundle param) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(param, "error", "invalid_vin_format");
            return Unit.INSTANCE;
        });
    }

    public final void logUpdateVinError() {
        AnalyticsTracker.INSTANCE.logEvent("vin_scan_error", (Bundle param) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(param, "error", "update_vin");
            return Unit.INSTANCE;
        });
    }

    public final void logVinScanSuccess() {
        // logs the event with the tracker's default parameters
        AnalyticsTracker.logEventDefault(AnalyticsTracker.INSTANCE, "vin_scan_success", null, 2, null);
    }

    /**
     * For button taps the key names the button and the value gives its context; several taps use
     * the key "next" with the step as the value, here "activate_service".
     */
    public final void logActivateServiceTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "next", "activate_service");
            return Unit.INSTANCE;
        });
    }

    /**
     * The value is "screen_" plus the screen key, so a screen whose key is "vin" is stored as
     * "screen_vin".
     */
    public final void logCodeNotFoundLinkTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logLinkTapEvent((Bundle linkTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(linkTap, "code_not_found", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    /**
     * Both arguments come from the caller: the action becomes the key and the country code the
     * value. A null for either throws before any event is logged.
     */
    public final void logCustomLinkTap(String mAction, String mCountryCode) {
        Intrinsics.checkNotNullParameter(mAction, "mAction");
        Intrinsics.checkNotNullParameter(mCountryCode, "mCountryCode");
        AnalyticsTracker.INSTANCE.logLinkTapEvent((Bundle linkTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(linkTap, mAction, mCountryCode);
            return Unit.INSTANCE;
        });
    }

    /**
     * The screen string is the key and the action the value, the reverse of how the screen-based
     * tap methods place the screen.
     */
    public final void logCustomSystemDialog(String mScreen, String mAction) {
        Intrinsics.checkNotNullParameter(mScreen, "mScreen");
        Intrinsics.checkNotNullParameter(mAction, "mAction");
        AnalyticsTracker.INSTANCE.logSystemDialogEvent((Bundle systemDialog) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(systemDialog, mScreen, mAction);
            return Unit.INSTANCE;
        });
    }

    /**
     * Key and value are the same string, "enter_code".
     */
    public final void logEnterCodeTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "enter_code", "enter_code");
            return Unit.INSTANCE;
        });
    }

    /**
     * The screen check runs before logging, so a null screen throws and nothing is sent.
     */
    public final void logEnterVinTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "enter_vin", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    public final void logFinishScreenTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "finish", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    public final void logGetOdometerTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "next", "get_odometer");
            return Unit.INSTANCE;
        });
    }

    public final void logInputVinTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "next", "input_vin");
            return Unit.INSTANCE;
        });
    }

    /**
     * Gives the same pair as logScreenButtonTap("retry", screen).
     */
    public final void logRetryTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "retry", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    /**
     * Stores "scan_vin_again" as the key, apart from "scan_vin" in the next method.
     */
    public final void logScanVinAgainTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "scan_vin_again", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    public final void logScanVinTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "scan_vin", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    /**
     * Another "next" tap, with "scanned_vin" as the step.
     */
    public final void logScannedVinTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "next", "scanned_vin");
            return Unit.INSTANCE;
        });
    }

    /**
     * The general form of the screen tap methods: the action is the key and "screen_" plus the
     * screen key is the value.
     */
    public final void logScreenButtonTap(String mAction, AnalyticsScreen mScreen) {
        Intrinsics.checkNotNullParameter(mAction, "mAction");
        Intrinsics.checkNotNullParameter(mScreen, "mScreen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, mAction, "screen_" + mScreen.getKey());
            return Unit.INSTANCE;
        });
    }

    /**
     * Shares the "service_activation" key with logServiceCancel; only the value, "activate" or
     * "cancel", tells the two choices apart.
     */
    public final void logServiceActivate() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent((Bundle systemDialog) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(systemDialog, "service_activation", "activate");
            return Unit.INSTANCE;
        });
    }

    public final void logServiceCancel() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent((Bundle systemDialog) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(systemDialog, "service_activation", "cancel");
            return Unit.INSTANCE;
        });
    }

    /**
     * Like logCodeNotFoundLinkTap, but under the key "vin_not_found".
     */
    public final void logVinNotFoundLinkTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logLinkTapEvent((Bundle linkTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(linkTap, "vin_not_found", "screen_" + screen.getKey());
            return Unit.INSTANCE;
        });
    }

    /**
     * A "next" tap whose value is "accept_terms".
     */
    public final void logAcceptTermsTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "next", "accept_terms");
            return Unit.INSTANCE;
        });
    }

    /**
     * A "next" tap whose value is "input_code".
     */
    public final void logInputCodeTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((Bundle buttonTap) -> {
            AnalyticsTracker.INSTANCE.putTruncatedString(buttonTap, "next", "input_code");
            return Unit.INSTANCE;
        });
    }
}
