/*
 * Supplies the shared callback for the passenger seat off button, which HvacAnalytics passes to
 * logButtonTapEvent.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class PassengerSeatOffButton extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final PassengerSeatOffButton INSTANCE = new PassengerSeatOffButton();

   PassengerSeatOffButton() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Seat key passenger_seat with value off; the cooler and heater buttons write the same key.
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "passenger_seat", "off");
      return Unit.INSTANCE;
   }
}
