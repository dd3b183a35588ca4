/*
 * Lambda that writes key "favourite" with value "favourite_" plus a location string.
 * ButtonEvents.logFavouriteLocation creates it after a null check.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FavouriteLocationAction extends Lambda implements Function1 {
    final String favouriteLocation;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // FavouriteTapAction writes the same key with a "screen_" value, so the value prefix is
        // what separates the two events.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "favourite", "favourite_" + favouriteLocation);
    }

    FavouriteLocationAction(String favouriteLocation) {
        super(1);
        this.favouriteLocation = favouriteLocation;
    }
}
