/*
 * Supplies the shared callback for the rear right seat off button, which HvacAnalytics passes to
 * logButtonTapEvent.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class RearRightSeatOffButton extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final RearRightSeatOffButton INSTANCE = new RearRightSeatOffButton();

   RearRightSeatOffButton() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Seat key rear_right_seat with value off; the cooler and heater buttons write the same key.
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "rear_right_seat", "off");
      return Unit.INSTANCE;
   }
}
