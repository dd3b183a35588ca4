/*
 * Supplies the shared callback for the rear center seat heater button, which HvacAnalytics passes
 * to logButtonTapEvent.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class RearCenterSeatHeaterButton extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final RearCenterSeatHeaterButton INSTANCE = new RearCenterSeatHeaterButton();

   RearCenterSeatHeaterButton() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Seat key rear_center_seat with value heater; the cooler and off buttons reuse this key
      // with other values.
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "rear_center_seat", "heater");
      return Unit.INSTANCE;
   }
}
