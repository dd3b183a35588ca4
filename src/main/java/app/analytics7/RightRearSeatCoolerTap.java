/*
 * Supplies the shared callback for the right rear seat cooler tap, which HvacAnalytics logs under
 * the tap_button event name.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class RightRearSeatCoolerTap extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final RightRearSeatCoolerTap INSTANCE = new RightRearSeatCoolerTap();

   RightRearSeatCoolerTap() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Key and value are the same string, right_rear_seat_cooler, unlike the rear_right_seat
      // button form, which splits seat and mode.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "right_rear_seat_cooler",
         "right_rear_seat_cooler"
      );
      return Unit.INSTANCE;
   }
}
