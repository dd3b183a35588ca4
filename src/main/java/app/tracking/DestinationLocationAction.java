package app.tracking;

import H6.Unit;
import U6.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import V6.Intrinsics;
import V6.Lambda;

/**
 * Shares "set_as_destination" with SetDestinationAction. The "destination_" prefix marks values
 * coming from here.
 */
final class DestinationLocationAction extends Lambda implements Function1 {
    final String locationName;

    @Override
    public Object invoke(Object obj) {
        invoke((Bundle) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.k(bundle, "$this$logButtonTapEvent");
        // Example: "Home" gives "destination_Home".
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "set_as_destination", "destination_" + locationName);
    }

    DestinationLocationAction(String locationName) {
        super(1);
        this.locationName = locationName;
    }
}
