/*
 * Supplies the shared callback for the driver seat off tap, which HvacAnalytics logs under the
 * tap_button event name.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class DriverSeatOffTap extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final DriverSeatOffTap INSTANCE = new DriverSeatOffTap();

   DriverSeatOffTap() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Key and value are the same string, driver_seat_off, unlike the button form, which splits
      // seat and mode.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "driver_seat_off",
         "driver_seat_off"
      );
      return Unit.INSTANCE;
   }
}
