/*
 * Singleton that records delete-account analytics events through AnalyticsTracker. Each method
 * hands the tracker a lambda that puts one value under the "delete_account" key into the event
 * bundle with putTruncatedString and returns Unit. The confirm and ok steps are logged as
 * button-tap events, while delete and my_vehicle are logged as system-dialog events.
 */
package app.analytics11;

import analytics3.AnalyticsTracker;


import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteAccountAnalytics {
    /**
     * The constructor is private, so callers use this instance.
     */
    public static final DeleteAccountAnalytics INSTANCE = new DeleteAccountAnalytics();

    private DeleteAccountAnalytics() {
    }

    public final void logDeleteAccountConfirm() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((bundle) -> {
            // The tracker supplies the bundle when it runs the lambda, and a null bundle is
            // rejected before any value is written.
            Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "delete_account", "confirm");
            return Unit.INSTANCE;
        });
    }

    public final void logDeleteAccountDialogDelete() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent((bundle) -> {
                Intrinsics.checkNotNullParameter(bundle, "$this$logSystemDialogEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "delete_account", "delete");
                return Unit.INSTANCE;
            });
    }

    public final void logDeleteAccountMyVehicleDialog() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent((bundle) -> {
            Intrinsics.checkNotNullParameter(bundle, "$this$logSystemDialogEvent");
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "delete_account", "my_vehicle");
            return Unit.INSTANCE;
        });
    }

    public final void logDeleteAccountOk() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent((bundle) -> {
            Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
            AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "delete_account", "ok");
            return Unit.INSTANCE;
        });
    }
}
