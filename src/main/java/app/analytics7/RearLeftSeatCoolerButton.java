/*
 * Supplies the shared callback for the rear left seat cooler button, which HvacAnalytics passes to
 * logButtonTapEvent.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class RearLeftSeatCoolerButton extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final RearLeftSeatCoolerButton INSTANCE = new RearLeftSeatCoolerButton();

   RearLeftSeatCoolerButton() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Seat key rear_left_seat with value cooler; the heater and off buttons write the same key.
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "rear_left_seat", "cooler");
      return Unit.INSTANCE;
   }
}
