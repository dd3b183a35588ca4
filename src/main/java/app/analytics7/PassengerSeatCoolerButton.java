/*
 * Supplies the shared callback for the passenger seat cooler button, which HvacAnalytics passes to
 * logButtonTapEvent.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class PassengerSeatCoolerButton extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final PassengerSeatCoolerButton INSTANCE = new PassengerSeatCoolerButton();

   PassengerSeatCoolerButton() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Seat key passenger_seat with value cooler; the heater and off buttons reuse this key with
      // other values.
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "passenger_seat", "cooler");
      return Unit.INSTANCE;
   }
}
