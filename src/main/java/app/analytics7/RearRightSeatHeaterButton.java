/*
 * Supplies the shared callback for the rear right seat heater button, which HvacAnalytics passes
 * to logButtonTapEvent.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class RearRightSeatHeaterButton extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final RearRightSeatHeaterButton INSTANCE = new RearRightSeatHeaterButton();

   RearRightSeatHeaterButton() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Seat key rear_right_seat with value heater; the cooler and off buttons reuse this key with
      // other values.
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "rear_right_seat", "heater");
      return Unit.INSTANCE;
   }
}
