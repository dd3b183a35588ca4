/*
 * Supplies the shared callback for the passenger seat heater tap, which HvacAnalytics logs under
 * the tap_button event name.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class PassengerSeatHeaterTap extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final PassengerSeatHeaterTap INSTANCE = new PassengerSeatHeaterTap();

   PassengerSeatHeaterTap() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Key and value are the same string, passenger_seat_heater, unlike the button form, which
      // splits seat and mode.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "passenger_seat_heater",
         "passenger_seat_heater"
      );
      return Unit.INSTANCE;
   }
}
