/*
 * Supplies the shared callback for the driver seat off button, which HvacAnalytics passes to
 * logButtonTapEvent.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class DriverSeatOffButton extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final DriverSeatOffButton INSTANCE = new DriverSeatOffButton();

   DriverSeatOffButton() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Seat key driver_seat with value off; the cooler and heater buttons write the same key.
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "driver_seat", "off");
      return Unit.INSTANCE;
   }
}
