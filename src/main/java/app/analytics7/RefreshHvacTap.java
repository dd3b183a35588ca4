/*
 * Supplies the shared callback for the refresh HVAC tap, which HvacAnalytics logs under the
 * tap_button event name.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class RefreshHvacTap extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final RefreshHvacTap INSTANCE = new RefreshHvacTap();

   RefreshHvacTap() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Unlike every other tap callback here, the key remote_refresh differs from the value
      // refresh_hvac.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "remote_refresh",
         "refresh_hvac"
      );
      return Unit.INSTANCE;
   }
}
