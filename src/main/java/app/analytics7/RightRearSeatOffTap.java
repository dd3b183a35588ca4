/*
 * Supplies the shared callback for the right rear seat off tap, which HvacAnalytics logs under the
 * tap_button event name.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class RightRearSeatOffTap extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final RightRearSeatOffTap INSTANCE = new RightRearSeatOffTap();

   RightRearSeatOffTap() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Key and value are the same string, right_rear_seat_off, unlike the rear_right_seat button
      // form.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "right_rear_seat_off",
         "right_rear_seat_off"
      );
      return Unit.INSTANCE;
   }
}
