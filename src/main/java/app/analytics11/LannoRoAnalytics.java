/*
 * Singleton that logs unlink_vehicle analytics through AnalyticsTracker. Confirm and continue go
 * out as button-tap events and remove as a system-dialog event, each through a lambda that writes
 * its value under the "unlink_vehicle" key with putTruncatedString.
 */
package app.analytics11;

import analytics3.AnalyticsTracker;


import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LannoRoAnalytics {
    public static final LannoRoAnalytics INSTANCE = new LannoRoAnalytics();

    private LannoRoAnalytics() {
    }

    public final void logUnlinkConfirm() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((bundle) -> {
            Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "unlink_vehicle", "confirm");
            return Unit.INSTANCE;
        });
    }

    public final void logUnlinkContinue() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((bundle) -> {
            Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "unlink_vehicle", "continue");
            return Unit.INSTANCE;
        });
    }

    public final void logUnlinkRemoveDialog() {
        // This uses the same key as the button events above, so only the tracker method decides
        // the event kind; swapping logSystemDialogEvent for logButtonTapEvent changes how this
        // step is reported.
        AnalyticsTracker.INSTANCE.logSystemDialogEvent((bundle) -> {
            Intrinsics.checkNotNullParameter(bundle, "$this$logSystemDialogEvent");
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "unlink_vehicle", "remove");
            return Unit.INSTANCE;
        });
    }
}
