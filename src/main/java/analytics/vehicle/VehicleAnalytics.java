/*
 * Singleton that turns vehicle-screen actions into analytics events. Each method null-checks the
 * screen, builds a Bundle-filling Function1 that captures it, and passes that to AnalyticsTracker.
 * All methods but logTapButton go through logButtonTapEvent; logTapButton uses logEvent with an
 * explicit name.
 */
package analytics.vehicle;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleAnalytics {

    public static final VehicleAnalytics instance = new VehicleAnalytics();

    private VehicleAnalytics() {
    }

    /**
     * The event's key is fixed and the screen goes into the value.
     */
    public final void logSaveNickname(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new SaveNicknameEvent(screen));
    }

    /**
     * The argument is a screen despite its name, and the event is logged as "tap_button".
     */
    public final void logTapButton(AnalyticsScreen itemValue) {
        Intrinsics.checkNotNullParameter(itemValue, "itemValue");
        AnalyticsTracker.INSTANCE.logEvent("tap_button", new ChargeTapEvent(itemValue));
    }

    /**
     * Activation, deactivation and reactivation differ only in the value written under the screen
     * key.
     */
    public final void logServiceActivation(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ServiceActivationEvent(screen));
    }

    public final void logServiceDeactivation(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ServiceDeactivationEvent(screen));
    }

    public final void logServiceReactivation(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ServiceReactivationEvent(screen));
    }

    /**
     * Logs unlink_vehicle under the screen key.
     */
    public final void logLannoRo(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new LannoRoEvent(screen));
    }

    /**
     * Logs data_wipe under the screen key.
     */
    public final void logDataWipe(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new DataWipeEvent(screen));
    }
}
