/*
 * Lambda that writes key "delete" with a value naming a route's type and name.
 * ButtonEvents.logDeleteRoute builds it and passes it to logButtonTapEvent.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DeleteRouteAction extends Lambda implements Function1 {
    final String routeType;
    final String routeName;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // Type "saved" and name "Home" give "delete_route_saved_Home". The constructor order, type
        // then name, must match the caller.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "delete", "delete_route_" + routeType + "_" + routeName);
    }

    DeleteRouteAction(String routeType, String routeName) {
        super(1);
        this.routeType = routeType;
        this.routeName = routeName;
    }
}
