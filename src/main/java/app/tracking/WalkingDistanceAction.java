/*
 * Lambda that records a walking-distance choice under key "walking_distance".
 * ButtonEvents.logWalkingDistance builds it after a null check.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WalkingDistanceAction extends Lambda implements Function1 {
    final String walkingDistance;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // A distance "500m" becomes "walking_in_500m". The string is used as given and is not
        // parsed.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "walking_distance", "walking_in_" + walkingDistance);
    }

    WalkingDistanceAction(String walkingDistance) {
        super(1);
        this.walkingDistance = walkingDistance;
    }
}
