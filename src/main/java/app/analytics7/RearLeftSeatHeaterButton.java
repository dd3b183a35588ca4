/*
 * Supplies the shared callback for the rear left seat heater button, which HvacAnalytics passes to
 * logButtonTapEvent.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class RearLeftSeatHeaterButton extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final RearLeftSeatHeaterButton INSTANCE = new RearLeftSeatHeaterButton();

   RearLeftSeatHeaterButton() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Seat key rear_left_seat with value heater; the cooler and off buttons write the same key.
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "rear_left_seat", "heater");
      return Unit.INSTANCE;
   }
}
