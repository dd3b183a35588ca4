/*
 * Supplies the shared callback for the passenger seat cooler tap, which HvacAnalytics logs under
 * the tap_button event name.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class PassengerSeatCoolerTap extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final PassengerSeatCoolerTap INSTANCE = new PassengerSeatCoolerTap();

   PassengerSeatCoolerTap() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Key and value are the same string, passenger_seat_cooler, unlike the button form, which
      // splits seat and mode.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "passenger_seat_cooler",
         "passenger_seat_cooler"
      );
      return Unit.INSTANCE;
   }
}
