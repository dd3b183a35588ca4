/*
 * Supplies the parameters of a move_to_location event: the tracker invokes it on the event's
 * Bundle and it stores location as car. It keeps no state, so one shared INSTANCE serves every
 * call.
 */
package analytics4;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import analytics3.AnalyticsTracker;

import android.os.Bundle;

final class CarLocationSelected extends Lambda<Unit> implements Function1<Bundle, Unit> {
    public static final CarLocationSelected INSTANCE = new CarLocationSelected();

    CarLocationSelected() {
        super(1);
    }

    @Override
    public Unit invoke(Bundle bundle) {
        Bundle eventParams = bundle;
        Intrinsics.checkNotNullParameter(eventParams, "$this$logEvent");
        AnalyticsTracker.INSTANCE.putTruncatedString(eventParams, "location", "car");
        return Unit.INSTANCE;
    }
}
