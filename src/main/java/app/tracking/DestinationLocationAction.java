/*
 * Lambda that writes key "set_as_destination" with value "destination_" plus a location name.
 * ButtonEvents.logDestinationLocation builds it after a null check.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DestinationLocationAction extends Lambda implements Function1 {
    final String locationName;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // SetDestinationAction shares this key but its value starts with "screen_", which is how
        // the two are told apart.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "set_as_destination", "destination_" + locationName);
    }

    DestinationLocationAction(String locationName) {
        super(1);
        this.locationName = locationName;
    }
}
