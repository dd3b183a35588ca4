/*
 * Stateless parameter builder for the device choice of move_to_location; LocationAnalytics passes
 * its shared INSTANCE instead of creating a callback per call.
 */
package analytics4;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import analytics3.AnalyticsTracker;

import android.os.Bundle;

final class DeviceLocationSelected extends Lambda<Unit> implements Function1<Bundle, Unit> {
    public static final DeviceLocationSelected INSTANCE = new DeviceLocationSelected();

    DeviceLocationSelected() {
        super(1);
    }

    @Override
    public Unit invoke(Bundle bundle) {
        Bundle eventParams = bundle;
        Intrinsics.checkNotNullParameter(eventParams, "$this$logEvent");
        // The value device is all that sets this event apart from the car selection, which uses
        // the same event name and key.
        AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "location", "device");
        return Unit.INSTANCE;
    }
}
