/*
 * Supplies the shared callback for the left rear seat off tap, which HvacAnalytics logs under the
 * tap_button event name.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class LeftRearSeatOffTap extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final LeftRearSeatOffTap INSTANCE = new LeftRearSeatOffTap();

   LeftRearSeatOffTap() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Key and value are the same string, left_rear_seat_off, unlike the rear_left_seat button
      // form.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "left_rear_seat_off",
         "left_rear_seat_off"
      );
      return Unit.INSTANCE;
   }
}
