/*
 * Supplies the shared callback for the left rear seat cooler tap, which HvacAnalytics logs under
 * the tap_button event name.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class LeftRearSeatCoolerTap extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final LeftRearSeatCoolerTap INSTANCE = new LeftRearSeatCoolerTap();

   LeftRearSeatCoolerTap() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Key and value are the same string, left_rear_seat_cooler, unlike the rear_left_seat button
      // form.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "left_rear_seat_cooler",
         "left_rear_seat_cooler"
      );
      return Unit.INSTANCE;
   }
}
