/*
 * Central entry point for map and location analytics. Each method picks an event, either through
 * the tracker's button-tap logger or through logEvent with an explicit name, and hands it a
 * callback that fills the event's Bundle. Screen-specific callbacks capture the screen and build a
 * key or a value from its getKey result, while the two move_to_location methods reuse stateless
 * singleton callbacks. The object holds no state of its own, so the methods can be called in any
 * order.
 */
package analytics4;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

public final class LocationAnalytics {
    /**
     * Single shared instance; the private constructor keeps callers on it.
     */
    public static final LocationAnalytics INSTANCE = new LocationAnalytics();

    private LocationAnalytics() {
    }

    public final void logAddWaypoint(AnalyticsScreen screen) {
        // Checks screen before logging, so a null screen fails here rather than inside the
        // callback, which dereferences it.
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Bundle eventParams = bundle;
                Intrinsics.checkNotNullParameter(eventParams, "$this$logButtonTapEvent");
                // Button taps use the screen as the key and the action as the value: a screen
                // whose key is map yields screen_map = add_waypoint.
                AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "screen_" + screen.getKey(), "add_waypoint");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logNoVehicleView(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logEvent("error_view", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Bundle eventParams = bundle;
                Intrinsics.checkNotNullParameter(eventParams, "$this$logEvent");
                // Here the layout is reversed: the key is fixed and the screen is the value, so a
                // screen key of map gives view_no_vehicle = screen_map.
                AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "view_no_vehicle", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * duration is a primitive and is boxed when passed to putLongIfNotNull, so the argument it
     * receives is never null.
     */
    public final void logRefreshLocationComplete(final long duration) {
        AnalyticsTracker.INSTANCE.logEvent("refresh_location_complete", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Bundle eventParams = bundle;
                Intrinsics.checkNotNullParameter(eventParams, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putLongIfNotNull(eventParams, "refresh_location", duration);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRefreshLocationError(final long duration, final String status) {
        // status must be non-null. It becomes the reason parameter next to the same
        // refresh_location duration key used by the success event, so both outcomes share one
        // duration key.
        Intrinsics.checkNotNullParameter(status, "status");
        AnalyticsTracker.INSTANCE.logEvent("refresh_location_error", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Bundle eventParams = bundle;
                Intrinsics.checkNotNullParameter(eventParams, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putLongIfNotNull(eventParams, "refresh_location", duration);
                AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "reason", status);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRefreshLocationTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Bundle eventParams = bundle;
                Intrinsics.checkNotNullParameter(eventParams, "$this$logButtonTapEvent");
                // Same button-tap layout as logAddWaypoint, with refresh_location as the value.
                AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "screen_" + screen.getKey(), "refresh_location");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logSearchTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Bundle eventParams = bundle;
                Intrinsics.checkNotNullParameter(eventParams, "$this$logButtonTapEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "screen_" + screen.getKey(), "search");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logCarLocationSelected() {
        // Car and device selections share the event name move_to_location and differ only in the
        // location parameter set by their singleton callbacks.
        AnalyticsTracker.INSTANCE.logEvent("move_to_location", CarLocationSelected.INSTANCE);
    }

    public final void logDeviceLocationSelected() {
        AnalyticsTracker.INSTANCE.logEvent("move_to_location", DeviceLocationSelected.INSTANCE);
    }

    public final void logNavigateToCar(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logEvent("open_map_app", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Bundle eventParams = bundle;
                Intrinsics.checkNotNullParameter(eventParams, "$this$logEvent");
                // Logged as an open_map_app event rather than a button tap, but keeps the
                // button-tap layout of a screen key mapped to the action name.
                AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "screen_" + screen.getKey(), "navigate_to_car");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logPrivacyViewed(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logEvent("privacy_view", new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Bundle eventParams = bundle;
                Intrinsics.checkNotNullParameter(eventParams, "$this$logEvent");
                // Like the no-vehicle view, the screen goes into the value under the fixed
                // view_privacy_on key.
                AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "view_privacy_on", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logSendNavigationTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Bundle eventParams = bundle;
                Intrinsics.checkNotNullParameter(eventParams, "$this$logButtonTapEvent");
                // send_navigation and send_to_car are separate action values under the same screen
                // key, so they are told apart only by value.
                AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "screen_" + screen.getKey(), "send_navigation");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logSendToCar(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                Bundle eventParams = bundle;
                Intrinsics.checkNotNullParameter(eventParams, "$this$logButtonTapEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "screen_" + screen.getKey(), "send_to_car");
                return Unit.INSTANCE;
            }
        });
    }
}
